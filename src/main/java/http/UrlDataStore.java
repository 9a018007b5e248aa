/*
 * Gives the header list for a URL and accepts a changed list for it.
 */
package http;

import java.util.List;

public interface UrlDataStore {
    List getUrlHeaders(WebUrl url);

    void onUrlsChanged(WebUrl url, List list);
}

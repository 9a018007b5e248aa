/*
 * Wraps a URL string as given, without parsing or checking it.
 */
package http;

public class WebUrl {
    public final String url;

    public WebUrl(String url) {
        this.url = url;
    }
}

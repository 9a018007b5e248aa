/*
 * Shares one immutable empty list; its raw type lets any element type take it.
 */
package collections;

import java.util.Collections;
import java.util.List;

public class EmptyItemList {
    public static final List INSTANCE = Collections.emptyList();
}

/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package l;

import java.util.List;

/**
 * Parameters of a product query: a holds the product ids.
 */
public final class g {
    public List<String> a;
}

/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package l;

/**
 * Parameters of a consume or acknowledge call: a is the purchase token.
 */
public final class a {
    public String a;
}

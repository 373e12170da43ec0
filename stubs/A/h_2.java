/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package A;

/**
 * Settings for pending purchases, which the client must be told are supported.
 */
public final class h_2 {
}

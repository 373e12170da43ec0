/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package l;

/**
 * The result of a billing call; a is its response code (0 ok, 1 cancelled, -1 disconnected).
 */
public final class f_2 {
    public final int a;

    public f_2(int a) {
        this.a = a;
    }
}

/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package l;

/**
 * The results the client answers with when it cannot serve a call.
 */
public final class x_2 {
    public static final f_2 l_3 = new f_2(-1);
    public static final f_2 g = new f_2(5);
}

/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package com.google.android.gms.internal.play_billing;

/**
 * The answer a purchases query gets when it cannot run: no purchases.
 */
public final class S_2 {
    public static final z_2 e = C_2.b;
}

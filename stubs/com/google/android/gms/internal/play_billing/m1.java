/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package com.google.android.gms.internal.play_billing;

public interface m1 {
}

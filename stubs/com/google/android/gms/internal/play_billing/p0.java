/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * The library's logger.
 */
public final class p0 {
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}

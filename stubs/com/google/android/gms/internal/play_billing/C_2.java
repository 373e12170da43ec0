/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Collections;

public final class C_2 {
    public static final z_2 b = new z_2(Collections.emptyList());
}

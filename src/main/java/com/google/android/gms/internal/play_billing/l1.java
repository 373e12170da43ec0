/*
 * Declares l1 as an interface that adds no members to m1.
 */
package com.google.android.gms.internal.play_billing;

public interface l1 extends m1 {}

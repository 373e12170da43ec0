/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package app.purchase;

/**
 * Extra settings of a purchase flow.
 */
public final class BillingExtraParams {
    public boolean enabled;
}

package billing;

/**
 * An activity that BillingManager shows its messages on while it is resumed.
 */
public interface BillingListener {
}

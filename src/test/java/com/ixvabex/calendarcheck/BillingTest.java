/*
 * Robolectric tests of donation billing through the application's BillingManager and MainActivity:
 * product details loaded at start, donation buttons launching purchase flows, the waiting rules of
 * the donation dialog, purchase handling and signature checks, the stored purchase map, toasts and
 * teardown. Tests start the activity and drain the main looper so queued billing work runs before
 * each assert.
 */
package com.ixvabex.calendarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import app.billing.BillingManager;
import app.donation.DonationView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import l.f_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * One day in milliseconds, used to move stored timestamps whole days into the past.
     */
    private static final long DAY = 86400000L;
    /**
     * Purchase JSON for one donation product; the pending-purchase test turns it pending by
     * changing purchaseState from 1 to 4.
     */
    private static final String SIGNED = "{\"productId\":\"tiny_calendar_donation_1_cons\",\"purchaseToken\":\"t1\",\"purchaseState\":1}";

    private CalendarApplication app;
    private BillingManager manager;

    @Before
    public void setUp() {
        app = (CalendarApplication) RuntimeEnvironment.getApplication();
        // The manager belongs to the application, so every activity a test starts works with this
        // same instance.
        manager = app.billingManager;
    }

    /**
     * Runs every task queued on the main looper, which is where posted billing work gets done in
     * these tests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passes only when run throws a RuntimeException whose message starts with the
     * key-specification text, the error expected from verifying a signature here.
     */
    private static void assertKeyRefused(org.junit.function.ThrowingRunnable run) {
        assertTrue(assertThrows(RuntimeException.class, run).getMessage().startsWith("Invalid key specification"));
    }

    /**
     * Creates, starts and resumes a new MainActivity, then drains queued work so what it started
     * has finished.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private SharedPreferences preferences() {
        return app.preferenceStore.preferences;
    }

    @Test
    public void startConnectsKeepsTheProductDetailsAndHandsPurchasesOn() throws Exception {
        start();
        assertTrue(manager.billingClient.d());
        List<String> skus = new ArrayList<>();
        for (SkuDetails details : manager.skuDetails) {
            skus.add(details.getSku());
        }
        // List.equals compares element by element, so the kept details must follow the order of
        // the app's donation product ids.
        assertEquals(app.donationProductIds, skus);

        // Nothing is processed until queued work runs, so the expected exception comes from idle,
        // not from queryPurchases.
        manager.billingClient.ownedPurchases.add(new Purchase(SIGNED, "c2lnbmF0dXJl"));
        manager.queryPurchases();
        // The placeholder is no RSA key, so a signed purchase never gets past it.
        assertKeyRefused(BillingTest::idle);
    }

    private static DonationView donationView(MainActivity activity) {
        // Opens the settings tab and returns the first DonationView in it; its second child holds
        // the donation buttons.
        activity.contentView.tabBar.settingsTab.performClick();
        return CalendarScreenTest.find((ViewGroup) activity.contentView.currentTab, DonationView.class);
    }

    @Test
    public void donationButtonLaunchesAnUnpaidFlowForItsProduct() {
        MainActivity activity = start();
        ViewGroup buttons = (ViewGroup) donationView(activity).getChildAt(1);
        assertEquals(5, buttons.getChildCount());
        // The third button is expected to start the flow for the third donation product id.
        buttons.getChildAt(2).performClick();
        idle();
        // The flow ends unpaid, so it is only logged: no purchase is recorded and no toast
        // appears.
        assertEquals("Purchase flow for tiny_calendar_donation_3_cons ended unpaid", ShadowLog.getLogsForTag("BillingClient").get(0).msg);
        assertTrue(manager.purchaseMap.isEmpty());
        assertNull(ShadowToast.getLatestToast());

        // With no product details kept, a click shows a toast instead of launching a flow, so the
        // log still holds only the earlier entry.
        manager.skuDetails.clear();
        buttons.getChildAt(0).performClick();
        idle();
        assertEquals("SKU details not available", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowLog.getLogsForTag("BillingClient").size());
    }

    @Test
    public void donationDialogWaitsSevenDaysAfterFirstUseAndAfterItShowed() {
        start();
        // The first start records the activation time; it only has to lie within a day of now.
        long activated = preferences().getLong("donation.activation_time", -1);
        assertTrue(Math.abs(System.currentTimeMillis() - activated) < DAY);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        long now = System.currentTimeMillis();
        // Six days since activation is under the seven-day wait, so no dialog.
        preferences().edit().putLong("donation.activation_time", now - 6 * DAY).commit();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Eight days since activation but shown three days ago: the second wait still blocks it.
        preferences().edit().putLong("donation.activation_time", now - 8 * DAY).putLong("donation.last_displayed", now - 3 * DAY).commit();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Both times past seven days: the dialog shows and last_displayed moves to now or later.
        preferences().edit().putLong("donation.last_displayed", now - 8 * DAY).commit();
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(preferences().getLong("donation.last_displayed", 0) >= now);

        DonationView donation = CalendarScreenTest.find(dialog.getWindow().getDecorView(), DonationView.class);
        ((ViewGroup) donation.getChildAt(1)).getChildAt(0).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(preferences().getBoolean("donation.disabled", false));
    }

    @Test
    public void donationDialogNeverShowsOnceDisabled() {
        // Timestamps that would pass both waits show that the disabled flag alone keeps the dialog
        // away.
        preferences().edit().putBoolean("donation.disabled", true).putLong("donation.activation_time", 1)
            .putLong("donation.last_displayed", 1).commit();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void handlePurchasesSkipsPendingAndUnsignedAndVerifiesNothingWithThePlaceholderKey() throws Exception {
        start();
        // The pending purchase and the one without a signature must be passed over without
        // reaching signature checks, since neither this call nor idle throws.
        Purchase pending = new Purchase(SIGNED.replace("\"purchaseState\":1", "\"purchaseState\":4"), "c2lnbmF0dXJl");
        Purchase unsigned = new Purchase(SIGNED, "");
        manager.handlePurchases(new HashSet<>(Arrays.asList(pending, unsigned)));
        idle();

        HashSet<Purchase> signed = new HashSet<>(Arrays.asList(new Purchase(SIGNED, "c2lnbmF0dXJl")));
        // Here the exception comes from handlePurchases itself, so checking a signed purchase
        // happens synchronously.
        assertKeyRefused(() -> manager.handlePurchases(signed));
        idle();
        assertTrue(manager.purchaseMap.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void purchaseMapUpdatesToastsAndTermination() throws Exception {
        MainActivity activity = start();
        // Entries split by ';' and key from value by '='; as the expected map shows, 'TRUE' reads
        // as true, '1' as false, and 'z' without '=' is dropped.
        preferences().edit().putString("billing_purchase_map", "x=true;y=1;z;w=TRUE").commit();
        manager.loadPurchaseMap();
        assertEquals(Map.of("x", true, "y", false, "w", true), manager.purchaseMap);

        manager.billingClient.ownedPurchases.add(new Purchase(SIGNED, "c2lnbmF0dXJl"));
        // Response code 7 with a null list still leads to the owned purchases being processed,
        // raising the key error once queued work runs.
        manager.onPurchasesUpdated(new f_2(7), null);
        assertKeyRefused(BillingTest::idle);
        manager.billingClient.ownedPurchases.clear();

        manager.billingClient.endConnection();
        // After the connection ends, response code -1 must bring the client back into the state
        // asserted after start.
        manager.onPurchasesUpdated(new f_2(-1), null);
        idle();
        assertTrue(manager.billingClient.d());

        // With a second activity set up, a single showToast call is expected to bring the shown
        // count to two.
        Robolectric.buildActivity(MainActivity.class).setup();
        manager.showToast("hello");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // Terminating the application must drop the client and clear every registered listener.
        app.onTerminate();
        assertNull(manager.billingClient);
        assertTrue(manager.listeners.isEmpty());
    }
}

/*
 * Shows a donation message and a row of five icon buttons, each tied to a fixed SKU string, and
 * starts a Play Billing purchase when one is tapped. A tap runs the optional donationHandler, then
 * finds the SkuDetails with that SKU in the application's BillingManager list. It builds a flow
 * request carrying only that item. A missing SKU, or any error while building or launching the
 * flow, ends in a toast.
 */
package app.donation;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.BillingManager;
import app.billing.SkuPredicate;
import app.builder.BillingFlowParamsBuilder;
import app.purchase.BillingExtraParams;
import app.purchase.BillingFlowRequest;
import common.Theme;
import app.calendar.util.ViewUtils;

import com.android.billingclient.api.SkuDetails;
import com.ixvabex.calendarcheck.CalendarApplication;
import com.ixvabex.calendarcheck.R;

import java.util.ArrayList;
import java.util.Optional;

public final class DonationView extends LinearLayout {

    public Runnable donationHandler;

    public DonationView(Context context) {
        super(context);
        // In the layout editor the theme is filled with the light colors before any are read
        // below.
        if (isInEditMode()) {
            Theme.getInstance().applyLightColors();
        }

        Theme theme = Theme.getInstance();

        setOrientation(LinearLayout.VERTICAL);

        TextView donationMessage = new TextView(getContext());
        donationMessage.setAlpha(0.7f);
        donationMessage.setTextColor(theme.textColor);
        donationMessage.setText(R.string.label_donation);
        donationMessage.setPadding(ViewUtils.dp(24), 0, ViewUtils.dp(24), ViewUtils.dp(16));
        addView(donationMessage);

        LinearLayout donationGroup = new LinearLayout(getContext());
        donationGroup.setPadding(ViewUtils.dp(24), 0, ViewUtils.dp(24), ViewUtils.dp(16));
        // A weight sum of 5 with five weight-1 buttons of width 0 gives each button a fifth of the
        // row, after padding and margins.
        donationGroup.setWeightSum(5);
        donationGroup.setOrientation(HORIZONTAL);

        int dp4 = ViewUtils.dp(4);
        donationGroup.addView(createDonationButton(R.drawable.coffee_cons, dp4, "tiny_calendar_donation_1_cons"));
        donationGroup.addView(createDonationButton(R.drawable.kava_cons, dp4, "tiny_calendar_donation_2_cons"));
        donationGroup.addView(createDonationButton(R.drawable.pizza_cons, dp4, "tiny_calendar_donation_3_cons"));
        donationGroup.addView(createDonationButton(R.drawable.burger_cons, dp4, "tiny_calendar_donation_4_cons"));
        // The last button gets no end margin so the row ends flush with its padding.
        donationGroup.addView(createDonationButton(R.drawable.donut_cons, 0, "tiny_calendar_donation_5_cons"));
        ViewUtils.setWidth(donationGroup, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(donationGroup);
    }

    public static void launchPurchase(DonationView donationView, String sku) {
        // The handler runs before the SKU lookup, so it fires even when the purchase cannot start.
        if (donationView.donationHandler != null) donationView.donationHandler.run();
        BillingManager billingService = donationView.getBillingService();
        // activity is null when the view's context is not an Activity, and that null is passed on
        // to launchFlow.
        Activity activity = donationView.getContext() instanceof Activity ? (Activity) donationView.getContext() : null;
        // skuDetails must already hold the loaded details; the first entry matching sku is used.
        Optional donationDetail = billingService.skuDetails.stream().filter(new SkuPredicate(sku)).findFirst();
        if (!donationDetail.isPresent()) {
            billingService.showToast("SKU details not available");
            return;
        }

        try {
            BillingFlowParamsBuilder builder = new BillingFlowParamsBuilder(8, false);
            BillingExtraParams extraParams = new BillingExtraParams();
            extraParams.enabled = true;
            builder.extraParams = extraParams;
            SkuDetails details = (SkuDetails) donationDetail.get();
            ArrayList list = new ArrayList<>();
            list.add(details);
            builder.skuDetailsList = list;
            BillingFlowRequest request = builder.build();
            billingService.billingClient.launchFlow(activity, request);
        } catch (Throwable t) {
            billingService.showToast("Failed to launch billing flow");
        }
    }

    private BillingManager getBillingService() {
        CalendarApplication application = CalendarApplication.fromView(this);
        return application == null ? null : application.billingManager;
    }

    public final ImageButton createDonationButton(int drawable, int marginEnd, String sku) {
        ImageButton ib = new ImageButton(getContext());
        ib.setOnClickListener(new DonationClickListener(this, sku));
        ib.setBackground(ViewUtils.roundedBackground(Theme.getInstance().surfaceColor, Theme.getInstance().highlightColor, ViewUtils.dp(180)));
        ib.setImageResource(drawable);
        ViewUtils.layoutParams(ib).weight = 1;
        ViewGroup.MarginLayoutParams params = ViewUtils.marginParams(ib);
        if (params != null) {
            params.setMarginEnd(marginEnd);
        }
        // A width of 0 lets the weight alone decide the button's width.
        ViewUtils.setWidth(ib, 0);
        ViewUtils.setHeight(ib, ViewUtils.dp(50));
        return ib;
    }

    public void setOnDonationButtonClickedHandler(Runnable handler) {
        donationHandler = handler;
    }
}

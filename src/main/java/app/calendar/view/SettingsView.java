/*
 * Builds one of two screens, chosen once by mode: mode 1 gives an about page with author, email,
 * donation and version rows, and any other mode gives a help page that explains calendar visuals
 * with sample cells and icons. Both screens put a centered-title Toolbar above a vertical
 * ScrollView whose LinearLayout holds the content. setPadding2 pads only that toolbar, and reset
 * has no effect. The create helpers build the text rows in a shared style.
 */
package app.calendar.view;

import static app.calendar.util.ViewUtils.dp;
import static app.calendar.util.ViewUtils.layoutParams;
import static app.calendar.util.ViewUtils.marginParams;
import static app.calendar.util.ViewUtils.roundedBackground;
import static app.calendar.util.ViewUtils.setBottomMargin;
import static app.calendar.util.ViewUtils.setHeight;
import static app.calendar.util.ViewUtils.setTopMargin;
import static app.calendar.util.ViewUtils.setWidth;
import static app.calendar.util.ViewUtils.tint;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import app.calendar.settings.SettingsItemClickListener;
import app.calendar.settings.SettingsItemView;
import common.Theme;
import app.calendar.ui.Paddable;
import app.donation.DonationView;

import com.ixvabex.calendarcheck.R;

public final class SettingsView extends LinearLayout implements Paddable{

	/**
	 * Kept after construction because setPadding2 and reset switch on it again.
	 */
	public final int mode;
	/**
	 * Final, so every switch branch below must assign it exactly once.
	 */
	public final Toolbar toolbar;
	public SettingsView(Context context, int mode){
		super(context);
		this.mode = mode;
		
		// Mode 1 builds the about page. Every other value, 0 included, falls to the help layout.
		switch(mode){
			case 1 -> {
				toolbar = new Toolbar(getContext());
				setBackgroundColor(Theme.getInstance().backgroundColor);
				setOrientation(LinearLayout.VERTICAL);
				toolbar.setBackgroundColor(Theme.getInstance().surfaceVariantColor);
				toolbar.setTitle(R.string.about);
				// setTitle must run first. The title view is taken as the toolbar's first child
				// and stretched to full width, so centered text alignment centers it across the
				// whole bar.
				TextView title = (TextView)toolbar.getChildAt(0);
				title.setTextAlignment(TEXT_ALIGNMENT_CENTER);

				setWidth(title, LayoutParams.MATCH_PARENT);

				addView(toolbar);

				ScrollView scrollView = new ScrollView(getContext());
				// Added after the toolbar, so it sits below it in this vertical layout.
				addView(scrollView);

				LinearLayout linearLayout = new LinearLayout(getContext());
				linearLayout.setOrientation(LinearLayout.VERTICAL);

				{
					linearLayout.addView(createSectionLabel(R.string.about_author));
					
					SettingsItemView artistItem = new SettingsItemView(getContext());
					artistItem.setIcon(R.drawable.ic_cake);
					artistItem.setLabel(R.string.artist);
					artistItem.setDescription(R.string.artist_name);
					// Codes 0 and 1 let the shared SettingsItemClickListener tell the artist row
					// from the email row.
					artistItem.setOnClickListener(new SettingsItemClickListener(this, 0));
					
					setTopMargin(artistItem, dp(8));

					linearLayout.addView(artistItem);
					
					SettingsItemView emailItem = new SettingsItemView(getContext());
					emailItem.setIcon(R.drawable.ic_email);
					emailItem.setLabel(R.string.send_email);
					emailItem.setDescription("contact@mail.example");
					emailItem.setOnClickListener(new SettingsItemClickListener(this, 1));
					
					linearLayout.addView(emailItem);

					linearLayout.addView(createSectionLabel(R.string.donate_me));

					linearLayout.addView(new DonationView(getContext()));

					linearLayout.addView(createSectionLabel(R.string.about_application));
					
					SettingsItemView version = new SettingsItemView(getContext());
					version.setIcon(R.drawable.ic_gear);
					version.setLabel(R.string.version);
					version.setDescription("1.0.3");
					
					linearLayout.addView(version);
				}

				// Leaves 100dp of empty space below the last row of the about page.
				linearLayout.setPadding(0, 0, 0, dp(100));

				scrollView.addView(linearLayout);
			}
			default -> {
				toolbar = new Toolbar(getContext());
				setBackgroundColor(Theme.getInstance().backgroundColor);
				setOrientation(LinearLayout.VERTICAL);
				toolbar.setBackgroundColor(Theme.getInstance().surfaceVariantColor);
				toolbar.setTitle(R.string.configure_application);
				TextView title = (TextView)toolbar.getChildAt(0);
				title.setTextAlignment(TEXT_ALIGNMENT_CENTER);
				
				setWidth(title, LayoutParams.MATCH_PARENT);
				
				addView(toolbar);
				
				ScrollView scrollView = new ScrollView(getContext());
				addView(scrollView);
				
				LinearLayout linearLayout = new LinearLayout(getContext());
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				// The help page uses 64dp of bottom space instead of the about page's 100dp.
				linearLayout.setPadding(0, 0, 0, dp(64));
				
				{
					TextView colorsHeader = createSectionHeader(R.string.which_colors_do_you_see);
					linearLayout.addView(colorsHeader);
					
					LinearLayout sampleRow = new LinearLayout(getContext());
					CalendarItemView day1 = new CalendarItemView(getContext());
					// A null text leaves the marker hidden. day1 shows the unchecked look and day2
					// the checked look, side by side at 50 by 65dp.
					day1.bind(null, false);
					CalendarItemView day2 = new CalendarItemView(getContext());
					day2.bind(null, true);
					sampleRow.addView(day1);
					sampleRow.addView(day2);
					setWidth(day1, dp(50));
					setHeight(day1, dp(65));
					setBottomMargin(day1, dp(8));
					setWidth(day2, dp(50));
					setHeight(day2, dp(65));
					setBottomMargin(day2, dp(8));
					linearLayout.addView(sampleRow);
					setHeight(sampleRow, LayoutParams.WRAP_CONTENT);
					setWidth(sampleRow, LayoutParams.WRAP_CONTENT);
					// The row is sized to wrap its two cells, so horizontal centering applies to
					// the pair as a whole.
					layoutParams(sampleRow).gravity = Gravity.CENTER_HORIZONTAL;
					
					linearLayout.addView(createLabel(R.string.select_status));
					TextView symbolHeader = createSectionHeader(R.string.do_you_care_about_symbol);
					linearLayout.addView(symbolHeader);
					ImageView iconCheck = new ImageView(getContext());
					iconCheck.setImageResource(R.drawable.ic_delete);
					// Each help icon is tinted with textColor so it matches the text in the
					// current theme.
					tint(iconCheck.getDrawable(), Theme.getInstance().textColor);

					linearLayout.addView(iconCheck);
					setWidth(iconCheck, dp(50));
					setHeight(iconCheck, dp(65));
					layoutParams(iconCheck).gravity = Gravity.CENTER_HORIZONTAL;
					
					linearLayout.addView(createLabel(R.string.symbol_explanation));
					TextView headerLocation = createSectionHeader(R.string.do_you_care_about_location);
					linearLayout.addView(headerLocation);
					TextView location1 = new TextView(getContext());
					location1.setText(R.string.some_location);
					location1.setTextSize(16);
					location1.setTextColor(Theme.getInstance().textColor);
					location1.setPadding(dp(16), dp(10), dp(16), dp(10));
					location1.setGravity(Gravity.CENTER_VERTICAL);
					location1.setBackground(roundedBackground(Theme.getInstance().surfaceHighColor, Theme.getInstance().outlineColor, dp(20)));

					linearLayout.addView(location1);
					
					int margin = dp(16);
					// marginParams can return null, so each margin is set only when it is not
					// null. Both lookups are for location1, giving it 16dp at start and end.
					ViewGroup.MarginLayoutParams margins = marginParams(location1);
					if(margins != null){
						margins.setMarginEnd(margin);
					}
					ViewGroup.MarginLayoutParams startMargins = marginParams(location1);
					if(startMargins != null){
						startMargins.setMarginStart(margin);
					}
					layoutParams(location1).gravity = Gravity.CENTER_HORIZONTAL;
					
					linearLayout.addView(createLabel(R.string.location_explanation));
					
					TextView meaningHeader = createSectionHeader(R.string.do_you_care_color_symbol_mean);
					linearLayout.addView(meaningHeader);
					
					ImageView plusIcon = new ImageView(getContext());
					plusIcon.setImageResource(R.drawable.ic_plus);
					tint(plusIcon.getDrawable(), Theme.getInstance().textColor);

					linearLayout.addView(plusIcon);
					setWidth(plusIcon, dp(50));
					setHeight(plusIcon, dp(65));
					layoutParams(plusIcon).gravity = Gravity.CENTER_HORIZONTAL;
					
					linearLayout.addView(createLabel(R.string.symbol_marks));
					
					TextView headerIcon = createSectionHeader(R.string.icon_looks_like_this);
					linearLayout.addView(headerIcon);
					
					ImageView visibilityIcon = new ImageView(getContext());
					visibilityIcon.setImageResource(R.drawable.ic_visibility_on);
					tint(visibilityIcon.getDrawable(), Theme.getInstance().textColor);

					linearLayout.addView(visibilityIcon);
					setWidth(visibilityIcon, dp(50));
					setHeight(visibilityIcon, dp(65));
					layoutParams(visibilityIcon).gravity = Gravity.CENTER_HORIZONTAL;
					
					linearLayout.addView(createLabel(R.string.visibility_of_calendars));
					
					TextView headerItem = createSectionHeader(R.string.calendar_item_looks_like);
					linearLayout.addView(headerItem);
					
					CalendarItemView item = new CalendarItemView(getContext());
					// "Note" has non-whitespace text, so this example shows the marker together
					// with checked styling.
					item.bind("Note", true);
					linearLayout.addView(item);
					setWidth(item, dp(50));
					setHeight(item, dp(65));
					layoutParams(item).gravity = Gravity.CENTER_HORIZONTAL;
					
					linearLayout.addView(createLabel(R.string.edit_calendar_items));
				}
				
				scrollView.addView(linearLayout);
			}
		}
	}

	@Override
	public final void setPadding2(int left, int top, int right, int bottom){
		switch(mode){
			case 0 -> {
				// Both modes pad only the toolbar. The ScrollView content below keeps its own
				// padding.
				toolbar.setPadding(left, top, right, bottom);
			}
			default -> {
				toolbar.setPadding(left, top, right, bottom);
			}
		}
	}
	
	@Override
	public final void reset(){
		// Neither mode changes anything on reset.
		switch(mode){
			case 0 -> {
			}
			default -> {

			}
		}
	}
	
	/**
	 * Plain 16sp body text, padded 24dp on the start side and 16dp on the others.
	 */
	public TextView createLabel(int resource){
		TextView label = new TextView(getContext());
		label.setTextColor(Theme.getInstance().textColor);
		label.setText(resource);
		label.setTextSize(16);
		label.setPadding(dp(24), dp(16), dp(16), dp(16));
		return label;
	}
	
	/**
	 * A bold 20sp heading used for each question on the help page.
	 */
	public TextView createSectionHeader(int label){
		TextView textView = new TextView(getContext());
		textView.setTextColor(Theme.getInstance().textColor);
		textView.setText(label);
		textView.setTextSize(20);
		textView.setTypeface(null, Typeface.BOLD);
		textView.setPadding(dp(24), dp(16), dp(16), dp(16));
		return textView;
	}
	
	/**
	 * Builds the same style as createSectionHeader and is used for the about page's section
	 * titles.
	 */
	public TextView createSectionLabel(int label){
		TextView textView = new TextView(getContext());
		textView.setTextColor(Theme.getInstance().textColor);
		textView.setText(label);
		textView.setTextSize(20);
		textView.setTypeface(null, Typeface.BOLD);
		textView.setPadding(dp(24), dp(16), dp(16), dp(16));
		return textView;
	}
	
}

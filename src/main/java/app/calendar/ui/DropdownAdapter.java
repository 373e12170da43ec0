/*
 * Array adapter for the calendar dropdown that recolors each row's text to the theme accent color.
 */
package app.calendar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import common.Theme;

import java.util.List;

public final class DropdownAdapter extends ArrayAdapter {
    public DropdownAdapter(Context context, int i, List list) {
        super(context, i, list);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        // With android.R.layout.simple_list_item_1 the row contains the text1 TextView that the
        // lookup below needs. The color is reapplied on every call, including for recycled views.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Theme.getInstance().accentColor);
        return view;
    }
}

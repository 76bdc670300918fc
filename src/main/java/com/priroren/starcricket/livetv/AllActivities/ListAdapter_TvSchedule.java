/*
 * Fills each schedule row: the base ArrayAdapter inflates list_tv_schedule and puts the match text
 * into R.id.match, then getView sets the detail text and icon taken from parallel arrays at the
 * same position.
 */
package com.priroren.starcricket.livetv.AllActivities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroren.starcricket.livetv.R;

public class ListAdapter_TvSchedule extends ArrayAdapter<String> {

    /**
     * Indexed by the same position as the match array, so it must be at least as long as that
     * array.
     */
    private final String[] detail;
    private final int[] images;

    public ListAdapter_TvSchedule(Context context, String[] match, String[] detail, int[] images) {
        super(context, R.layout.list_tv_schedule, R.id.match, match);
        this.detail = detail;
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class reuses convertView when given and already sets the match text, so only
        // the detail and icon are set here.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(R.id.detail)).setText(detail[position]);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(images[position]);
        return row;
    }
}

/*
 * Adapts a list of coach names to rows of coach_location_list, each showing a position number and
 * a name, and shows a single no-data row when the list is empty.
 */
package com.fensabex.railways.pnr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vector.media.livetrainstatus.app.R;

public class CoachLocationAdapter extends BaseAdapter {

    /**
     * Static, so all adapters share it, and it is reassigned whenever a new row view is inflated.
     */
    private static LayoutInflater inflater = null;
    ArrayList<String> items = new ArrayList<>();
    private Context context;

    public CoachLocationAdapter(Context context, ArrayList<String> items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {

        // An empty list still reports one row, so the placeholder below can show.
        if (items.size() <= 0) {
            return 1;
        }

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        CoachViewHolder holder;

        // Views are inflated once and their TextViews cached in a CoachViewHolder tag, so recycled
        // views skip findViewById.
        if (view == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.coach_location_list, null);

            holder = new CoachViewHolder();
            holder.positionView = (TextView) view
                    .findViewById(R.id.coach_list_position);
            holder.nameView = (TextView) view.findViewById(R.id.coach_list_name);

            view.setTag(holder);
        } else {

            holder = (CoachViewHolder) view.getTag();
        }

        if (items.size() <= 0) {

            holder.positionView.setText("0");
            holder.nameView.setText(context.getResources().getString(
                    R.string.text_no_data));

        } else {

            // The number shown is the zero-based position: items A and B give rows 0 A and 1 B.
            holder.positionView.setText(String.valueOf(position));
            holder.nameView.setText(String.valueOf(items
                    .get(position)));
        }

        return view;
    }

    public static class CoachViewHolder {

        public TextView nameView;
        public TextView positionView;
    }
}

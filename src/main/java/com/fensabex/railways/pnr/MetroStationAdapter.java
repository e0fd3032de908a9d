/*
 * Adapts three parallel lists to list rows: the name, code and distance at the same index fill one
 * row. getCount follows the names list, so the other two must be at least as long, or getView
 * throws.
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

/** Rows of the nearest stations: name, code and distance (in miles, as the caller computes it). */
public class MetroStationAdapter extends BaseAdapter {
    private final ArrayList<String> names, codes;
    private final ArrayList<Double> distances;
    private final Context context;

    public MetroStationAdapter(ArrayList<String> names, ArrayList<String> codes, ArrayList<Double> distances, Context context) {
        this.names = names;
        this.codes = codes;
        this.distances = distances;
        this.context = context;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the station name alone; code and distance come only through getView.
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused as is; all three fields are then overwritten, so nothing stale
        // remains.
        if (row == null) row = LayoutInflater.from(context).inflate(R.layout.metro_station_row, parent, false);
        ((TextView) row.findViewById(R.id.station_row_name)).setText(names.get(position));
        ((TextView) row.findViewById(R.id.station_row_code)).setText(codes.get(position));
        ((TextView) row.findViewById(R.id.station_row_distance)).setText(
                context.getString(R.string.station_row_distance, distances.get(position)));
        return row;
    }
}

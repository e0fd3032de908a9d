/*
 * RecyclerView adapter that shows one timetable stop per row from a list of string maps.
 * onCreateViewHolder inflates R.layout.timetable_row through createRow, and the holder looks up
 * its views once; onBindViewHolder delegates to bindRow, which copies seven map entries into those
 * views.
 */
package com.fensabex.railways.pnr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import vector.media.livetrainstatus.app.R;

public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.TimetableViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * One map per stop, read by the keys station, arrival, departure, halt, distance, platform and
     * day.
     */
    List<HashMap<String, String>> items;
    Activity activity;
    SharedPreferences prefs;

    /**
     * A failure here is printed and leaves the later fields unset; createRow sets its own inflater
     * regardless.
     */
    public TimetableAdapter(Activity a, List<HashMap<String, String>> trains) {
        try {
            this.items = trains;
            activity = a;
            inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            prefs = activity.getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's views so binding does no lookups.
     */
    public class TimetableViewHolder extends RecyclerView.ViewHolder {
        TextView stationView, arrivalView, departureView, haltView, distanceView, platformView, dayView;
        com.alorma.timeline.TimelineView timelineView;

        public TimetableViewHolder(View view, int type) {
            super(view);
            stationView = (TextView)view.findViewById(R.id.station);
            arrivalView = (TextView)view.findViewById(R.id.arr);
            departureView = (TextView)view.findViewById(R.id.dep);
            haltView = (TextView)view.findViewById(R.id.halt);
            distanceView = (TextView)view.findViewById(R.id.dist);
            platformView = (TextView) view.findViewById(R.id.platform);
            dayView = (TextView) view.findViewById(R.id.day);
            timelineView = (com.alorma.timeline.TimelineView)view.findViewById(R.id.timeline);
        }
    }

    @Override
    public TimetableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TimetableViewHolder holder, int position) {
        bindRow(holder, position);
    }

    /**
     * A missing key gives null, which a TextView shows as empty text.
     */
    public void bindRow(TimetableViewHolder holder, final int position) {
        holder.stationView.setText(items.get(position).get("station"));
        holder.arrivalView.setText(items.get(position).get("arrival"));
        holder.departureView.setText(items.get(position).get("departure"));
        holder.haltView.setText(items.get(position).get("halt"));
        holder.distanceView.setText(items.get(position).get("distance"));
        holder.platformView.setText(items.get(position).get("platform"));
        holder.dayView.setText(items.get(position).get("day"));
        // Every row gets the same fixed timeline type and alignment, whatever its position in the
        // list.
        holder.timelineView.setTimelineType(1);
        holder.timelineView.setTimelineAlignment(0);
    }

    public TimetableViewHolder createRow(ViewGroup parent, int type) {
        // Takes the context and inflater from the parent on each call; attachToRoot is false
        // because RecyclerView attaches the row itself.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        return new TimetableViewHolder(inflater.inflate(R.layout.timetable_row, parent, false), type);
    }
}

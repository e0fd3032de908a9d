/*
 * ListView adapter that lists trains with their from and to stations and, on a tap, saves the
 * train code and opens a detail screen. getView binds each map's from, to and stationname values
 * into R.layout.trainschedulelistdata and attaches a click listener. The listener writes
 * "traincode" to shared preferences before starting TimeTable or RouteResult, chosen by the host
 * activity's "flag" extra.
 */
package com.fensabex.railways.pnr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import vector.media.livetrainstatus.app.R;

public class TrainScheduleAdapter extends BaseAdapter
{
    /**
     * One map per train, read by the keys from, to and stationname.
     */
    List<HashMap<String, String>> trains;
    Activity activity;
    LayoutInflater inflater;
    SharedPreferences prefs;

    public TrainScheduleAdapter(Activity a, List<HashMap<String, String>> trains)
    {
        try
        {
            this.trains = trains;
            activity = a;
            inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            prefs = activity.getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount()
    {
        return trains.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the position itself, not the train map.
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {

        // Inflates only when no recycled row is offered; a recycled view is rebound below.
        if (view == null)
        {
            try
            {
                view = inflater.inflate(R.layout.trainschedulelistdata, null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        TextView trainname = (TextView) view.findViewById(R.id.trainname);
        TextView dest = (TextView) view.findViewById(R.id.to);
        TextView src = (TextView) view.findViewById(R.id.from);
        src.setText(trains.get(position).get("from"));
        dest.setText(trains.get(position).get("to"));
        // The stationname value fills the train-name view.
        trainname.setText(trains.get(position).get("stationname"));
        view.setOnClickListener(new View.OnClickListener()
        {
            private Intent intent;

            @Override
            public void onClick(View v)
            {
                // The extra defaults to true, so an intent without "flag" opens TimeTable.
                if (activity.getIntent().getBooleanExtra("flag", true))
                {
                    intent = new Intent(activity, TimeTable.class);
                    // Saves the text before the first space, e.g. "12345 EXPRESS" gives "12345",
                    // before the screen starts.
                    prefs.edit().putString("traincode", trains.get(position).get("stationname").split(" ")[0]).commit();
                    activity.startActivity(intent);

                }
                else
                {
                    intent = new Intent(activity, RouteResult.class);
                    // Same stored value as the TimeTable branch; only the target screen differs.
                    prefs.edit().putString("traincode", trains.get(position).get("stationname").split(" ")[0]).commit();
                    activity.startActivity(intent);

                }


            }
        });
        return view;
    }
}

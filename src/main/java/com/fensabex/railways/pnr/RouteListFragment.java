package com.fensabex.railways.pnr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vector.media.livetrainstatus.app.R;

/** RouteResult's list tab: the stops of the train in "traincode"; its GET feeds the map tab too. */
public class RouteListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_stops, container, false);
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        TimeTable.showStops(getActivity(), view.findViewById(R.id.stop_list));
        return view;
    }
}

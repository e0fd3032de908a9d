package com.fensabex.railways.pnr;

import android.os.Bundle;

/** The FindTrain search with "flag" false: a tapped train opens RouteResult. */
public class RouteSchedule extends FindTrain {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("flag", false);
        super.onCreate(savedInstanceState);
    }
}

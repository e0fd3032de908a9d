package com.fensabex.railways.pnr;

import vector.media.livetrainstatus.app.R;

public class RailwayHelpline extends WebPageActivity {
	public RailwayHelpline() { super(R.string.railway_helpline1, "https://railmadad.indianrailways.gov.in/"); }
}

/*
 * Opens the railway helpline site in WebPageActivity, titled card_railway_helpline.
 */
package com.fensabex.railways.pnr;

import vector.media.livetrainstatus.app.R;

public class RailwayHelpline extends WebPageActivity {
	public RailwayHelpline() { super(R.string.card_railway_helpline, "https://railmadad.indianrailways.gov.in/"); }
}

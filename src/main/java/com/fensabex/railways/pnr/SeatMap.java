/*
 * Opens a seat map page in WebPageActivity, titled seat_map1.
 */
package com.fensabex.railways.pnr;

import vector.media.livetrainstatus.app.R;

public class SeatMap extends WebPageActivity {
	public SeatMap() { super(R.string.seat_map1, "https://www.railyatri.in/seat-map"); }
}

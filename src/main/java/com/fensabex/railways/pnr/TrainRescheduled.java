/*
 * Opens the rescheduled trains page in the shared web screen, titled train_rescheduled1.
 */
package com.fensabex.railways.pnr;

import vector.media.livetrainstatus.app.R;

public class TrainRescheduled extends WebPageActivity {
	public TrainRescheduled() { super(R.string.train_rescheduled1, "https://www.railyatri.in/rescheduled-trains"); }
}

/*
 * Opens the diverted trains page in the shared web screen, titled train_diverted1.
 */
package com.fensabex.railways.pnr;

import vector.media.livetrainstatus.app.R;

public class TrainDiverted extends WebPageActivity {
	public TrainDiverted() { super(R.string.train_diverted1, "https://www.railyatri.in/diverted-trains"); }
}

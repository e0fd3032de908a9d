/*
 * Opens the e-catering site in WebPageActivity, titled meal_charges1.
 */
package com.fensabex.railways.pnr;

import vector.media.livetrainstatus.app.R;

public class MealCharge extends WebPageActivity {
	public MealCharge() { super(R.string.meal_charges1, "https://www.ecatering.irctc.co.in/"); }
}

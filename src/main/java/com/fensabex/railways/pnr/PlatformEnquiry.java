/*
 * Opens a platform locator page in WebPageActivity, titled platform_location1.
 */
package com.fensabex.railways.pnr;

import vector.media.livetrainstatus.app.R;

public class PlatformEnquiry extends WebPageActivity {
	public PlatformEnquiry() { super(R.string.platform_location1, "https://www.railyatri.in/platform-locator"); }
}

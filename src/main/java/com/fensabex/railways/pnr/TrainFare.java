/*
 * Opens the fare enquiry page in the shared web screen, titled fare_enquiry1.
 */
package com.fensabex.railways.pnr;

import vector.media.livetrainstatus.app.R;

public class TrainFare extends WebPageActivity {
	public TrainFare() { super(R.string.fare_enquiry1, "https://www.indianrail.gov.in/enquiry/FARE/FareEnquiryInput.html"); }
}

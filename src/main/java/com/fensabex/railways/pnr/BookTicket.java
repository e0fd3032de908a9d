/*
 * Opens the ticket booking site in WebPageActivity, titled book_ticket.
 */
package com.fensabex.railways.pnr;

import vector.media.livetrainstatus.app.R;

public class BookTicket extends WebPageActivity {
	public BookTicket() { super(R.string.book_ticket, "https://www.irctc.co.in/nget/train-search"); }
}

package com.fensabex.railways.pnr;

import vector.media.livetrainstatus.app.aa.PageFetcher;

/**
 * Fetches the PNR status body through PageFetcher. Returns null when the fetch failed, so
 * PnrStatusResult shows its error dialog.
 */
public class PnrStatusFetcher {
	public String fetch(String url) {
		try {
			String body = new PageFetcher().fetchPage(url, "");
			// PageFetcher answers "Done" when reading fails and the error text when the connection
			// cannot be opened; neither gives a JSON object.
			return body != null && body.startsWith("{") ? body : null;
		} catch (Exception e) {
			return null;
		}
	}
}

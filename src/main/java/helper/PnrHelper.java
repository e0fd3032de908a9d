package helper;

import android.content.Context;

import database.StationOpener;

/** The station database as the PNR result screen prepares it. */
public class PnrHelper extends StationOpener {

    public PnrHelper(Context context) {
        super(context);
    }

    public void initialize() {
        createDatabase();
    }

    public void start() {
        openDatabase();
    }
}

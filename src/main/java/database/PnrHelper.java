package database;

import android.content.Context;
import android.database.Cursor;

/** Station suggestions for the live status search. */
public class PnrHelper extends StationOpener {

    public PnrHelper(Context context) {
        super(context);
    }

    /** On its first row (null when there are none); column 4 is "NAME - CODE". */
    public Cursor getStations() {
        Cursor c = db.rawQuery("select name, code, latitude, longitude, name || ' - ' || code from stations order by name", null);
        if (c.moveToFirst()) return c;
        c.close();
        return null;
    }
}

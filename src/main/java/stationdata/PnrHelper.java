/*
 * Lists every station, sorted by name, as rows of three strings (name, latitude and longitude)
 * read through the shared table, and needs openDatabase to have run first.
 */
package stationdata;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;

import database.StationOpener;

/** Stations as rows of name, latitude and longitude, for the station alarm. */
public class PnrHelper extends StationOpener {

    public PnrHelper(Context context) {
        super(context);
    }

    public ArrayList<ArrayList<String>> getStations() {
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery("select name, latitude, longitude from stations order by name", null)) {
            while (c.moveToNext()) rows.add(new ArrayList<>(Arrays.asList(c.getString(0), c.getString(1), c.getString(2))));
        }
        return rows;
    }

    /**
     * Closes the helper's open database, so db then holds a closed handle until openDatabase runs
     * again.
     */
    public void closeDatabase() {
        close();
    }
}

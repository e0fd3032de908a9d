/*
 * Reads every station into a list with one map per row, keyed by the query's column names, using
 * the db handle that openDatabase must already have set.
 */
package database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

/** Stations as maps with the keys name, code, latitude and longitude. */
public class StationDatabase extends StationOpener {

    public StationDatabase(Context context) {
        super(context);
    }

    public ArrayList<HashMap<String, String>> getStations() {
        ArrayList<HashMap<String, String>> stations = new ArrayList<>();
        try (Cursor c = db.rawQuery("select name, code, latitude, longitude from stations", null)) {
            while (c.moveToNext()) {
                HashMap<String, String> s = new HashMap<>();
                // Columns 0 to 3 of the select, with latitude and longitude returned as text
                // through getString.
                for (int i = 0; i < 4; i++) s.put(c.getColumnName(i), c.getString(i));
                stations.add(s);
            }
        }
        return stations;
    }
}

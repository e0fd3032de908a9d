/*
 * Keeps station alarms in the SQLite table alarm_records of database AlarmDB, with every field
 * stored as text. saveAlarm inserts one row, getAlarms reads all rows back as lists of strings,
 * and deleteAlarm removes rows by uuid; each call opens its own database handle through the
 * helper.
 */
package com.fensabex.railways.pnr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AlarmDbHelper extends SQLiteOpenHelper {

    public AlarmDbHelper(Context context) {
        super(context, "AlarmDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // IF NOT EXISTS lets onUpgrade call this after its drop. The uuid column has no uniqueness
        // rule, so saving the same uuid twice gives two rows.
        db.execSQL("create table IF NOT EXISTS " + "alarm_records"
                + " (uuid text, station_name text, radius text, station_lat text, station_long text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change drops the table, so all saved alarms are lost.
        db.execSQL("DROP TABLE IF EXISTS " + "alarm_records");
        onCreate(db);
    }

    public ArrayList<ArrayList<String>> getAlarms() {

        ArrayList<ArrayList<String>> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Each inner list holds uuid, station name, radius, latitude and longitude in that order.
        // An empty table gives an empty outer list, since moveToFirst then leaves the cursor after
        // the last row.
        Cursor res = db.rawQuery("select * from alarm_records", null);

        res.moveToFirst();

        while (!res.isAfterLast()) {

            ArrayList<String> alarm = new ArrayList<>();

            alarm.add(res.getString(res.getColumnIndex("uuid")));
            alarm.add(res.getString(res.getColumnIndex("station_name")));
            alarm.add(res.getString(res.getColumnIndex("radius")));
            alarm.add(res.getString(res.getColumnIndex("station_lat")));
            alarm.add(res.getString(res.getColumnIndex("station_long")));

            array_list.add(alarm);

            res.moveToNext();
        }
        res.close();

        return array_list;
    }

    public boolean deleteAlarm(String uuid) {

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            // Deletes every row with this uuid. Matching no row still returns true; false comes
            // only when delete or close throws.
            db.delete("alarm_records", "uuid = ?", new String[]{uuid});
            db.close();

        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    public boolean saveAlarm(String uuid, String station_name, String radius, String station_lat, String station_long) {

        // Returns false only when opening, inserting or closing throws, after printing the
        // message.
        try {

            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("uuid", uuid);
            cv.put("station_name", station_name);
            cv.put("radius", radius);
            cv.put("station_lat", station_lat);
            cv.put("station_long", station_long);
            db.insert("alarm_records", null, cv);
            db.close();

        } catch (Exception e) {
            System.out.println("Exception::: " + e.getMessage());
            return false;
        }
        return true;
    }
}

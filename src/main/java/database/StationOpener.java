/*
 * Owns the stations.db SQLite file at version 1 and builds its single table from the bundled
 * stations.csv when the database is first created. createDatabase triggers that creation through a
 * writable open. openDatabase stores a readable handle in db, which every subclass query uses, so
 * it has to run before any of them. A version change drops the table and rebuilds it from the CSV.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The station table (name, code, latitude, longitude), filled on first creation from the
 * stations.csv asset. The station helpers of the database, stationdata and helper packages share it.
 */
public class StationOpener extends SQLiteOpenHelper {
    private final Context context;
    /**
     * Stays null until openDatabase runs.
     */
    protected SQLiteDatabase db;

    public StationOpener(Context context) {
        super(context, "stations.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table stations (name text, code text, latitude real, longitude real)");
        SQLiteStatement insert = db.compileStatement("insert into stations values (?, ?, ?, ?)");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open("stations.csv"), StandardCharsets.UTF_8))) {
            in.readLine(); // header
            for (String line; (line = in.readLine()) != null; ) {
                // A plain comma split: "A,B,1.5,2.5" gives four fields, extra fields are ignored,
                // and lines with fewer than four are skipped.
                String[] f = line.split(",");
                if (f.length < 4) continue;
                insert.bindString(1, f[0].trim());
                insert.bindString(2, f[1].trim());
                // A coordinate that is not a number throws NumberFormatException out of onCreate.
                insert.bindDouble(3, Double.parseDouble(f[2].trim()));
                insert.bindDouble(4, Double.parseDouble(f[3].trim()));
                insert.executeInsert();
            }
        } catch (IOException e) {
            // Rethrown unchecked because onCreate's signature allows no checked exceptions.
            throw new IllegalStateException("stations.csv unreadable", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists stations");
        onCreate(db);
    }

    /** Creates and fills the table if this is the first use. */
    public void createDatabase() {
        // The returned handle is discarded; the call only matters for triggering onCreate or
        // onUpgrade.
        getWritableDatabase();
    }

    public void openDatabase() {
        db = getReadableDatabase();
    }
}

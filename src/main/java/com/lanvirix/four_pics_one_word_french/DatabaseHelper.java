package com.lanvirix.four_pics_one_word_french;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves the prebuilt database shipped in assets. It is copied on first use; a shipped copy with a
 * higher version replaces the installed one through updateDataBase.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "game.db";
    // Must match PRAGMA user_version of the shipped file; raise both when a new database ships.
    private static final int DB_VERSION = 1;

    private final Context mContext;
    private final File mDbFile;
    private boolean mNeedUpdate = false;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
        mDbFile = context.getDatabasePath(DB_NAME);
        if (!mDbFile.exists()) {
            try {
                copyDataBase();
            } catch (IOException mIOException) {
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Must run before the database is opened for writing, which stamps the installed file with
     * DB_VERSION.
     */
    public boolean itsNewDB() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mDbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        mNeedUpdate = db.getVersion() < DB_VERSION;
        db.close();
        return mNeedUpdate;
    }

    public boolean updateDataBase() throws IOException {
        if (!mNeedUpdate) {
            return false;
        }
        close();
        SQLiteDatabase.deleteDatabase(mDbFile);
        copyDataBase();
        mNeedUpdate = false;
        return true;
    }

    private void copyDataBase() throws IOException {
        mDbFile.getParentFile().mkdirs();
        InputStream in = mContext.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(mDbFile);
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.flush();
        out.close();
        in.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

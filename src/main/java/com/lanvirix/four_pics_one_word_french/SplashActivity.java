/*
 * Entry screen that prepares the game database and then hands off to MainActivity. It first copies
 * the user's progress row into fields; if DatabaseHelper reports a new database, setUserData
 * replaces it, writes that progress back and rebuilds the current level's board. Otherwise, on a
 * first run (_open 0), wordsToLevels assigns words to levels in random order and builds level 1;
 * on later runs it goes straight to MainActivity. A board is twelve rows in buttons (letter tiles)
 * plus twelve in letters, and NewWord fills them from the level's word padded with random letters.
 */
package com.lanvirix.four_pics_one_word_french;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    public DatabaseHelper mDBHelper;
    public SQLiteDatabase mDb;
    /**
     * bdUpdated holds updateDataBase's result; itsHaveNewDB is read once, before the database is
     * opened.
     */
    private boolean bdUpdated, itsHaveNewDB;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Static cache: screen size is checked once per process and reused by later isTablet calls.
     */
    private static boolean isTabletModeDetermined;
    private static boolean isTabletMode;
    private static boolean isTablet;

    /**
     * Each field mirrors one column of user row 1; getUserData fills them and setUserData writes
     * them back.
     */
    public int _open = 0;
    public int _level = 0;
    public int _coin = 0;
    public int _star = 0;
    public int _sound = 0;
    public int _gift = 0;
    public int _gift_massage = 0;
    public int _gdpr = 0;
    public int _click = 0;
    public int _coin_all = 0;
    public int _coin_pay = 0;
    public int _help_count = 0;
    public int _start_game = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        isTablet = isTablet(this);

        mDBHelper = new DatabaseHelper(this);
        itsHaveNewDB = mDBHelper.itsNewDB();
        try {
            mDb = mDBHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }

        // Progress must be read from the current database before setUserData replaces it, or it
        // would be lost.
        getUserData();

        if (itsHaveNewDB) {
            setUserData();
        } else {
            startGame();
        }
    }

    /**
     * Column index 13 is _open; 0 means words have not yet been assigned to levels, and a missing
     * row also leaves 0.
     */
    public void startGame() {
        Cursor cursorMaps = this.mDb.rawQuery("SELECT * FROM user WHERE _id = 1", null);
        cursorMaps.moveToFirst();
        while (!cursorMaps.isAfterLast()) {
            _open = Integer.parseInt(cursorMaps.getString(13));
            cursorMaps.moveToNext();
        }
        cursorMaps.close();

        if (_open == 0) {
            wordsToLevels();
        } else {
            openMainActivity();
        }
    }

    public void openMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, 0);
        // Finishing removes the splash screen from the back stack.
        finish();
    }

    /**
     * Shuffles 0..n-1 and stores one value as _parent of each level row. With 3 words shuffled to
     * [2,0,1], level 1 gets 2, level 2 gets 0 and level 3 gets 1. With zero words nothing is
     * written and MainActivity is not opened.
     */
    public void wordsToLevels() {
        Cursor words = mDb.rawQuery("SELECT * FROM words", null);
        int words_int = words.getCount();
        words.close();

        if (words_int > 0) {
            List<Integer> list = new ArrayList<>(words_int);
            for (int i = 0; i < words_int; i++) {
                list.add(i);
            }

            Collections.shuffle(list);

            for (int i = 1; i <= words_int; i++) {
                ContentValues v = new ContentValues();
                v.put("_parent", "" + list.get(i - 1));
                this.mDb.update("levels", v, "_id = ?", new String[]{String.valueOf(i)});

                // Runs only after the last level is written: it marks the user as opened at level
                // 1 and builds that level's board, which opens MainActivity.
                if (i == words_int) {
                    ContentValues v2 = new ContentValues();
                    v2.put("_open", "1");
                    v2.put("_level", "1");
                    this.mDb.update("user", v2, "_id = ?", new String[]{String.valueOf(1)});
                    NewWord("" + getWordDataBase(getLevelID(1)));
                }
            }
        }
    }

    public void MakeToast(String alert) {
        Toast.makeText(getApplicationContext(), "" + alert, Toast.LENGTH_SHORT).show();
    }

    /**
     * A smallest width of 600dp or more counts as a tablet; a 411dp phone returns false. The
     * result is cached for the process and never recomputed.
     */
    public static boolean isTablet(Context context) {
        if (!isTabletModeDetermined) {
            Configuration config = context.getResources().getConfiguration();
            if (config.smallestScreenWidthDp >= 600) {
                isTabletMode = true;
            }
            isTabletModeDetermined = true;
        }
        return isTabletMode;
    }

    // Получить данные
    public void getUserData() {

        // Column indexes follow the user table's order: 1 _level, 2 _star, 3 _sound, 4 _coin
        // through 8 _click, 10 to 12 the coin and help counts, 13 _open, 14 _start_game; index 9
        // is not read. With no row the fields stay 0.
        Cursor cursorMaps = this.mDb.rawQuery("SELECT * FROM user WHERE _id = 1", null);
        cursorMaps.moveToFirst();
        while (!cursorMaps.isAfterLast()) {
            _open = Integer.parseInt(cursorMaps.getString(13));
            _level = Integer.parseInt(cursorMaps.getString(1));
            _coin = Integer.parseInt(cursorMaps.getString(4));
            _star = Integer.parseInt(cursorMaps.getString(2));
            _sound = Integer.parseInt(cursorMaps.getString(3));
            _gift = Integer.parseInt(cursorMaps.getString(5));
            _gift_massage = Integer.parseInt(cursorMaps.getString(6));
            _gdpr = Integer.parseInt(cursorMaps.getString(7));
            _click = Integer.parseInt(cursorMaps.getString(8));
            _coin_all = Integer.parseInt(cursorMaps.getString(10));
            _coin_pay = Integer.parseInt(cursorMaps.getString(11));
            _help_count = Integer.parseInt(cursorMaps.getString(12));
            _start_game = Integer.parseInt(cursorMaps.getString(14));
            cursorMaps.moveToNext();
        }
        cursorMaps.close();
    }

    // Установить данные
    public void setUserData() {

        // An IOException becomes an Error that ends the app; a false result skips the rest, so
        // MainActivity is not opened from here.
        try {
            bdUpdated = mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        if (bdUpdated) {

            // The database file was replaced, so a fresh writable handle is opened before writing.
            try {
                mDb = mDBHelper.getWritableDatabase();
            } catch (SQLException mSQLException) {
                throw mSQLException;
            }

            // Every value is stored as text, the same form getUserData parses back.
            ContentValues v = new ContentValues();
            v.put("_level", "" + _level);
            v.put("_star", "" + _star);
            v.put("_sound", "" + _sound);
            v.put("_coin", "" + _coin);
            v.put("_gift", "" + _gift);
            v.put("_gift_massage", "" + _gift_massage);
            v.put("_gdpr", "" + _gdpr);
            v.put("_click", "" + _click);
            v.put("_coin_all", "" + _coin_all);
            v.put("_coin_pay", "" + _coin_pay);
            v.put("_help_count", "" + _help_count);
            v.put("_open", "" + _open);
            v.put("_start_game", "" + _start_game);

            this.mDb.update("user", v, "_id = ?", new String[]{String.valueOf(1)});

            gameReset();
        }
    }

    /**
     * Clears all 12 answer slots and letter buttons so no half-solved board from the old data
     * remains, then builds the stored level's board, which opens MainActivity.
     */
    public void gameReset() {
        for (int i = 1; i <= 12; i++) {
            resetLetters(i);
            resetButtons(i);
        }
        // getLevelID turns the level number into that level's _parent, which is then looked up as
        // a words _id; level 5 with _parent 17 loads word row 17.
        NewWord("" + getWordDataBase(getLevelID(_level)));
    }

    /**
     * Clears one answer slot: no parent tile and no key.
     */
    public void resetLetters(int _id) {
        ContentValues v = new ContentValues();
        v.put("_parent", "0");
        v.put("_key", "0");
        this.mDb.update("letters", v, "_id = ?", new String[]{String.valueOf(_id)});
    }

    /**
     * Empties one letter tile and clears its key and value flags.
     */
    public void resetButtons(int _id) {
        ContentValues v1 = new ContentValues();
        v1.put("_letter", "");
        v1.put("_key", "0");
        v1.put("_value", "0");
        this.mDb.update("buttons", v1, "_id = ?", new String[]{String.valueOf(_id)});
    }

    /**
     * Builds a board for one answer. Random letters are prepended to reach twelve characters, the
     * twelve positions are shuffled onto buttons 1 to 12, and one unused tile per answer letter is
     * marked _value 1. For a 4-letter word, 8 random letters come first, then all twelve are
     * scattered. An empty word marks nothing and does not open MainActivity.
     */
    public void NewWord(String dataBaseWord) {

        // Вставить случайные буквы взависимости от длинны
        StringBuilder s = new StringBuilder();
        // Runs 12 minus the word length times; a word of 12 letters or more gets no padding.
        for (int l = 1; l <= 12 - dataBaseWord.length(); l++) {
            s.append(GameActivity.alphabet[GameActivity.RandomABC()]);
        }
        s.append(dataBaseWord);
        String word = s.toString();

        // Смешать буквы
        List<Integer> list = new ArrayList<>(12);
        for (int i = 0; i < 12; i++) {
            list.add(i);
        }
        Collections.shuffle(list);

        for (int i = 1; i <= 12; i++) {
            resetButtons(i);
            resetLetters(i);
        }

        // Button i+1 receives the character at shuffled position list.get(i), so each of the
        // twelve characters lands on exactly one button.
        for (int i = 0; i < 12; i++) {
            ContentValues v1 = new ContentValues();
            v1.put("_letter", "" + word.charAt(list.get(i)));
            v1.put("_key", "0");
            v1.put("_value", "0");
            this.mDb.update("buttons", v1, "_id = ?", new String[]{String.valueOf(i + 1)});
        }
        // Marking one letter at a time means a repeated letter such as the two L's in "ALLO" marks
        // two different tiles, since setButtonValue only selects tiles still at _value 0.
        for (int i = 0; i < dataBaseWord.length(); i++) {

            // В кнопке найти такую букву и вывести значение
            setButtonValue("" + dataBaseWord.charAt(i));

            // MainActivity opens only after the last answer letter is marked.
            if (i + 1 == dataBaseWord.length()) {
                openMainActivity();
            }
        }
    }

    /**
     * Returns column index 1 (_parent) of the levels row with this _id, or 0 if there is none.
     */
    public int getLevelID(int level_id) {
        int level_get_values = 0;
        Cursor cursorMaps = this.mDb.rawQuery("SELECT * FROM levels WHERE _id = " + level_id, null);
        cursorMaps.moveToFirst();
        while (!cursorMaps.isAfterLast()) {
            level_get_values = Integer.parseInt(cursorMaps.getString(1));
            cursorMaps.moveToNext();
        }
        cursorMaps.close();
        return level_get_values;
    }

    /**
     * Returns column index 1 of the words row with this _id, or an empty string if there is none.
     */
    public String getWordDataBase(int level_id) {
        String word = "";
        Cursor cursorMaps = this.mDb.rawQuery("SELECT * FROM words WHERE _id = " + level_id, null);
        cursorMaps.moveToFirst();
        while (!cursorMaps.isAfterLast()) {
            word = cursorMaps.getString(1);
            cursorMaps.moveToNext();
        }
        cursorMaps.close();
        return word;
    }

    /**
     * Marks the first tile holding this letter that is not yet marked; if none matches, nothing
     * changes.
     */
    public void setButtonValue(String letter) {
        int button_get_id = 0;
        Cursor cursorMaps = this.mDb.rawQuery("SELECT * FROM buttons WHERE _value == 0 AND _letter = ? LIMIT 1", new String[]{letter});
        if (cursorMaps.getCount() > 0) {
            cursorMaps.moveToFirst();
            while (!cursorMaps.isAfterLast()) {
                // Column index 0 is the button's _id.
                button_get_id = Integer.parseInt(cursorMaps.getString(0));
                cursorMaps.moveToNext();
            }
            cursorMaps.close();

            // Записать значение буквы 1
            ContentValues v1 = new ContentValues();
            v1.put("_value", "1");
            this.mDb.update("buttons", v1, " _id = ?", new String[]{String.valueOf(button_get_id)});
        }
    }
}

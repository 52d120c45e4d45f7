/*
 * Robolectric tests run the splash screen, which must always hand over to the main menu, then
 * inspect the SQLite database with raw queries. A first start must set _open and _level to 1, use
 * every word index exactly once in levels, and fill the 12-button board for level 1. A later start
 * must leave the level order, board and progress alone. When the installed database reports
 * version 0, a start must keep the stored progress, raise the version to 1 and rebuild the board
 * for the stored level, which the game then accepts.
 */
package com.lanvirix.four_pics_one_word_french;

import static com.lanvirix.four_pics_one_word_french.Screens.assertOpens;
import static com.lanvirix.four_pics_one_word_french.Screens.click;
import static com.lanvirix.four_pics_one_word_french.Screens.db;
import static com.lanvirix.four_pics_one_word_french.Screens.open;
import static com.lanvirix.four_pics_one_word_french.Screens.setUser;
import static com.lanvirix.four_pics_one_word_french.Screens.splash;
import static com.lanvirix.four_pics_one_word_french.Screens.type;
import static com.lanvirix.four_pics_one_word_french.Screens.user;
import static com.lanvirix.four_pics_one_word_french.Screens.words;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs a query and returns the first column of each row as a string; the cursor is closed even
     * if reading fails.
     */
    private static List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    private static String levelWord(int level) {
        // The level's _parent points at a row of words; the level number is bound as a string
        // argument.
        return column("SELECT _word FROM words WHERE _id = (SELECT _parent FROM levels WHERE _id = ?)", "" + level).get(0);
    }

    /** The 12 buttons hold one letter each, and the marked ones spell the word. */
    private static void assertBoardFor(String word) {
        assertEquals(12, column("SELECT _letter FROM buttons WHERE length(_letter) = 1").size());
        List<String> marked = column("SELECT _letter FROM buttons WHERE _value = 1");
        List<String> answer = new ArrayList<>();
        for (char c : word.toCharArray()) {
            answer.add("" + c);
        }
        // Sorting both lists compares the letters as a multiset, so their order on the board does
        // not matter: for CHAT both lists become A, C, H, T.
        Collections.sort(marked);
        Collections.sort(answer);
        assertEquals(answer, marked);
    }

    @Test
    public void firstStartShufflesOnceAndBuildsLevelOne() {
        assertOpens(MainActivity.class, splash());

        assertEquals(1, user("_open"));
        assertEquals(1, user("_level"));
        // Adding 0 makes SQLite sort _parent as a number; as text, 10 would come before 2. With 3
        // words the expected list is 0, 1, 2, which shows each word is used exactly once.
        List<String> order = column("SELECT _parent FROM levels ORDER BY _parent + 0");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < words(); i++) {
            expected.add("" + i);
        }
        assertEquals(expected, order);
        assertBoardFor(levelWord(1));
    }

    @Test
    public void laterStartKeepsProgressAndOrder() {
        splash();
        setUser("_level", 3);
        List<String> order = column("SELECT _parent FROM levels ORDER BY _id");
        List<String> board = column("SELECT _letter FROM buttons ORDER BY _id");

        assertOpens(MainActivity.class, splash());

        assertEquals(3, user("_level"));
        assertEquals(order, column("SELECT _parent FROM levels ORDER BY _id"));
        assertEquals(board, column("SELECT _letter FROM buttons ORDER BY _id"));
    }

    @Test
    public void newerShippedDatabaseKeepsProgressAndBuildsTheStoredLevel() {
        splash();
        setUser("_level", 4);
        setUser("_coin", 250);
        setUser("_star", 7);
        setUser("_coin_all", 90);
        SQLiteDatabase installed = db();
        // Marks every button and makes the stored schema version look older, so the next start
        // takes its upgrade path; the later _key = 0 check shows that every button row was
        // rebuilt.
        installed.execSQL("UPDATE buttons SET _key = 1");
        installed.setVersion(0);

        Intent started = splash();
        assertOpens(MainActivity.class, started);

        assertEquals(4, user("_level"));
        assertEquals(250, user("_coin"));
        assertEquals(7, user("_star"));
        assertEquals(90, user("_coin_all"));
        // _sound and _open were not changed by this test and must still read 1.
        assertEquals(1, user("_sound"));
        assertEquals(1, user("_open"));
        assertEquals(1, db().getVersion());
        String word = levelWord(4);
        assertBoardFor(word);
        assertEquals(12, column("SELECT _id FROM buttons WHERE _key = 0").size());

        MainActivity menu = open(started);
        GameActivity game = open(click(menu, menu.play));
        // The game must serve the word of the stored level; typing it wins and moves _level from 4
        // to 5.
        assertEquals(word, game.word);
        type(game, word);
        assertEquals(View.VISIBLE, game.dialogWin.getVisibility());
        assertEquals(5, user("_level"));
    }
}

/*
 * Test helpers that reach each screen the way the app does: the splash runs first, and every later
 * screen is built from the intent the previous one started, by setup or by a click. Other helpers
 * read and write user row 1 and count words through a new DatabaseHelper, so state set here is
 * what the activities load when they are created.
 */
package com.lanvirix.four_pics_one_word_french;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user starts it: SplashActivity first, then the screens opened by their own
 * buttons.
 */
final class Screens {

    private Screens() {
    }

    /** Runs SplashActivity and returns the intent it starts. */
    static Intent splash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts the activity an intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // The target class is loaded by the name in the intent's component; a class that does
            // not exist fails the test as an assertion error.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static MainActivity menu() {
        return open(splash());
    }

    /** Clicks a view and returns the activity the click starts. */
    static Intent click(Activity activity, View view) {
        // getNextStartedActivity returns null when the click started nothing, and it removes the
        // intent it returns, so each started intent is read only once.
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static GameActivity game() {
        MainActivity menu = menu();
        return open(click(menu, menu.play));
    }

    static Button button(GameActivity game, int i) {
        return game.findViewById(game.getButtonID(i));
    }

    /** Presses, for each letter, the first letter button that still shows it. */
    static void type(GameActivity game, String letters) {
        // A letter that no button shows is skipped without failing.
        for (char letter : letters.toCharArray()) {
            for (int i = 1; i <= 12; i++) {
                if (button(game, i).getText().toString().equals("" + letter)) {
                    button(game, i).performClick();
                    break;
                }
            }
        }
    }

    static void assertOpens(Class<? extends Activity> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    static SQLiteDatabase db() {
        // Each call builds a new helper, which copies the bundled database only if no file exists
        // yet, so it opens the same database file the app's helper uses.
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    static int user(String column) {
        // The column name is pasted into the SQL as given. The value is read as a string and
        // parsed, so a non-numeric value throws NumberFormatException.
        try (Cursor cursor = db().rawQuery("SELECT " + column + " FROM user WHERE _id = 1", null)) {
            cursor.moveToFirst();
            return Integer.parseInt(cursor.getString(0));
        }
    }

    /**
     * Changes nothing when row 1 does not exist.
     */
    static void setUser(String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db().update("user", values, "_id = 1", null);
    }

    static int words() {
        // Counts every row of words; the tests use this as the number of the last level.
        try (Cursor cursor = db().rawQuery("SELECT * FROM words", null)) {
            return cursor.getCount();
        }
    }

    /** From now on only a browser handles links, and only these. */
    static void onlyBrowserFor(Uri... links) {
        // The resolve entry names a package and class that exist only so the link resolves.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        for (Uri link : links) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), browser);
        }
        // With activity checking on, starting an intent that nothing resolves throws, so any
        // intent other than these links fails as if no app could handle it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }
}

/*
 * Robolectric tests open the settings screen through the main menu's settings button and check
 * what each row does. The sound row switches a stored _sound value between 1 and 0, swaps its
 * icon, and a game screen opened afterwards reads the new value. The store, developer and policy
 * rows give intents whose URIs are compared, the problem row gives a chooser around a mail intent,
 * and back finishes the screen. A third test expects https store URLs instead of market: ones once
 * onlyBrowserFor has been called with them.
 */
package com.lanvirix.four_pics_one_word_french;

import static com.lanvirix.four_pics_one_word_french.Screens.click;
import static com.lanvirix.four_pics_one_word_french.Screens.game;
import static com.lanvirix.four_pics_one_word_french.Screens.menu;
import static com.lanvirix.four_pics_one_word_french.Screens.onlyBrowserFor;
import static com.lanvirix.four_pics_one_word_french.Screens.open;
import static com.lanvirix.four_pics_one_word_french.Screens.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity settings() {
        MainActivity menu = menu();
        return open(click(menu, menu.buttonSetting));
    }

    private static int icon(SettingActivity settings) {
        // Compares resource ids instead of pixels: the Robolectric shadow of the drawable reports
        // which resource it was created from.
        return shadowOf(settings.imageSound.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundRowSwitchesIconAndTheGameFollows() throws Exception {
        SettingActivity settings = settings();
        assertEquals(R.drawable.song_on, icon(settings));
        // Reflection checks every int field whose name starts with sound; -1 in any of them fails
        // the test and names that field.
        for (Field sound : SettingActivity.class.getDeclaredFields()) {
            if (sound.getName().startsWith("sound") && sound.getType() == int.class) {
                sound.setAccessible(true);
                assertNotEquals(sound.getName() + " did not open", -1, sound.getInt(settings));
            }
        }

        // The first click turns sound off: stored value 0, the off icon, and a game opened
        // afterwards reads soundValue as false; the second click restores 1 and the on icon.
        settings.buttonSound.performClick();
        assertEquals(0, user("_sound"));
        assertEquals(R.drawable.song_off, icon(settings));
        assertFalse(game().soundValue);

        settings.buttonSound.performClick();
        assertEquals(1, user("_sound"));
        assertEquals(R.drawable.song_on, icon(settings));
        assertTrue(game().soundValue);
    }

    @Test
    public void rowsOpenStoreDeveloperMailAndPolicyAndBackCloses() {
        SettingActivity settings = settings();
        // The rate row must point at this app's own package in the store.
        String store = "market://details?id=" + settings.getPackageName();
        assertEquals(Uri.parse(store), click(settings, settings.buttonStar).getData());
        assertEquals(Uri.parse("market://developer?id=EXAMPLE_DEVELOPER"), click(settings, settings.buttonGames).getData());
        assertEquals(Uri.parse("https://policy.example/privacy"), click(settings, settings.buttonPolicy).getData());

        // The problem row must wrap its mail intent in a chooser, so the mail intent is read from
        // EXTRA_INTENT.
        Intent chooser = click(settings, settings.buttonProblem);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body must carry brand and model lines; only the labels are checked, not their
        // values.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("BRAND: "));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("MODEL: "));

        settings.buttonBack.performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void storeLinksFallBackToTheWebWithoutTheStoreApp() {
        Uri details = Uri.parse("https://play.google.com/store/apps/details?id=com.lanvirix.four_pics_one_word_french");
        Uri developer = Uri.parse("https://play.google.com/store/apps/developer?id=EXAMPLE_DEVELOPER");
        onlyBrowserFor(details, developer);
        SettingActivity settings = settings();

        // These are the same rows as in the previous test, but here the data must be the https
        // form of the store URLs.
        assertEquals(details, click(settings, settings.buttonStar).getData());
        assertEquals(developer, click(settings, settings.buttonGames).getData());
    }
}

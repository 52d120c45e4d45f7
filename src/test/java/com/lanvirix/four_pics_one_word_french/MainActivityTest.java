/*
 * Robolectric tests of the menu screen, each starting from the splash and, where some state must
 * hold first, writing one column of user row 1 between the splash and the menu. They cover where
 * play leads for a stored level, the rating panel, the Instagram code gift, the daily reminder
 * alarm, and the gift and consent shown on entry. The reminder tests move the JVM default time
 * zone so that the current instant reads as a chosen local time, and the saved zone is restored
 * after each test.
 */
package com.lanvirix.four_pics_one_word_french;

import static com.lanvirix.four_pics_one_word_french.Screens.assertOpens;
import static com.lanvirix.four_pics_one_word_french.Screens.click;
import static com.lanvirix.four_pics_one_word_french.Screens.menu;
import static com.lanvirix.four_pics_one_word_french.Screens.onlyBrowserFor;
import static com.lanvirix.four_pics_one_word_french.Screens.open;
import static com.lanvirix.four_pics_one_word_french.Screens.setUser;
import static com.lanvirix.four_pics_one_word_french.Screens.splash;
import static com.lanvirix.four_pics_one_word_french.Screens.user;
import static com.lanvirix.four_pics_one_word_french.Screens.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Captured when the test instance is built, before any test changes the default zone.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    /**
     * The column is written after the splash and before the menu is built, so the menu reads the
     * new value.
     */
    private static MainActivity menuWith(String column, int value) {
        Intent intent = splash();
        setUser(column, value);
        return open(intent);
    }

    private static void press(Button... buttons) {
        for (Button button : buttons) {
            button.performClick();
        }
    }

    /**
     * Fresh data gives 100 coins and level 1, and the sun view must carry an animation.
     */
    @Test
    public void menuShowsCoinsLevelPicturesAndSun() {
        MainActivity menu = menu();

        assertEquals("100", menu.textCoin.getText().toString());
        assertEquals("1", menu.textLevel.getText().toString());
        assertNotNull(menu.imageMain_left_top.getDrawable());
        assertNotNull(menu.imageMain_right_top.getDrawable());
        assertNotNull(menu.imageMain_left_bottom.getDrawable());
        assertNotNull(menu.imageMain_right_bottom.getDrawable());
        assertNotNull(menu.imageSun.getAnimation());
    }

    /**
     * Level words() is the last puzzle and still opens the game; one level past it opens the
     * finish screen.
     */
    @Test
    public void playOpensTheGameUpToTheLastLevelThenTheFinish() {
        MainActivity last = menuWith("_level", words());
        assertOpens(GameActivity.class, click(last, last.play));

        MainActivity done = menuWith("_level", words() + 1);
        assertOpens(FinishActivity.class, click(done, done.play));
    }

    @Test
    public void settingsButtonOpensSettings() {
        MainActivity menu = menu();
        assertOpens(SettingActivity.class, click(menu, menu.buttonSetting));
    }

    /**
     * A _star of 0 shows the rating panel over the menu. Three stars show only the message, and
     * four reveal the store link, whose intent targets the market details page for this package.
     * Closing writes 20 to _star and brings the menu back.
     */
    @Test
    public void ratingPanelShowsStoreLinkFromFourStarsAndCloses() {
        MainActivity menu = menuWith("_star", 0);
        assertEquals(View.VISIBLE, menu.layoutStar.getVisibility());
        assertEquals(View.GONE, menu.viewMain.getVisibility());

        menu.ratingBar.setRating(3f);
        assertEquals(View.VISIBLE, menu.textStarMassage.getVisibility());
        assertEquals(View.GONE, menu.starGooglePlay.getVisibility());

        menu.ratingBar.setRating(4f);
        assertEquals(View.VISIBLE, menu.starGooglePlay.getVisibility());
        Intent market = click(menu, menu.starGooglePlay);
        assertEquals(Uri.parse("market://details?id=" + menu.getPackageName()), market.getData());

        menu.buttonRatingClose.performClick();
        assertEquals(20, user("_star"));
        assertEquals(View.GONE, menu.layoutStar.getVisibility());
        assertEquals(View.VISIBLE, menu.viewMain.getVisibility());
    }

    /**
     * While the gift is not yet taken, the Instagram button opens the code dialog; once _gift is
     * 0, it opens the Instagram app's profile link instead.
     */
    @Test
    public void instagramButtonOpensCodeDialogUntilTheGiftIsTaken() {
        MainActivity menu = menu();
        menu.goInstagram.performClick();
        assertEquals(View.VISIBLE, menu.dialogCode.getVisibility());
        assertEquals(View.GONE, menu.viewMain.getVisibility());

        MainActivity taken = menuWith("_gift", 0);
        Intent app = click(taken, taken.goInstagram);
        assertEquals("com.instagram.android", app.getPackage());
        assertEquals(Uri.parse("http://instagram.com/_u/example"), app.getData());

        // Without the app, the browser opens the profile.
        Uri web = Uri.parse("http://instagram.com/example");
        // Registers a browser for the web link alone and turns on activity checking, so the app
        // intent has no handler.
        onlyBrowserFor(web);
        assertEquals(web, click(taken, taken.goInstagram).getData());
    }

    /**
     * Keying 9, 4, 9, 8 pays 500 once: coins go from 100 to 600, _coin_all to 500, _gift is set to
     * 0 so the dialog is no longer offered, and the link text changes to the profile label.
     */
    @Test
    public void rightCodePaysFiveHundredCoinsOnce() {
        MainActivity menu = menu();
        menu.goInstagram.performClick();
        press(menu.button_code_9, menu.button_code_4, menu.button_code_9, menu.button_code_8);

        assertEquals(600, user("_coin"));
        assertEquals("600", menu.textCoin.getText().toString());
        assertEquals(0, user("_gift"));
        assertEquals(500, user("_coin_all"));
        assertEquals(View.GONE, menu.dialogCode.getVisibility());
        assertEquals(menu.getString(R.string.text_my_instagram), menu.myInstagram.getText().toString());
    }

    /**
     * A wrong code warns by toast and pays nothing. Reset clears the typed digits, and close hides
     * the dialog and brings the menu back.
     */
    @Test
    public void wrongCodeWarnsAndResetAndCloseWork() {
        MainActivity menu = menu();
        menu.goInstagram.performClick();
        press(menu.button_code_9, menu.button_code_9, menu.button_code_8, menu.button_code_4);

        assertEquals(menu.getString(R.string.text_code), ShadowToast.getTextOfLatestToast());
        assertEquals(100, user("_coin"));
        assertEquals(1, user("_gift"));

        menu.button_code_reset.performClick();
        assertEquals("", menu.getCodeText());
        menu.buttonCodeClose.performClick();
        assertEquals(View.GONE, menu.dialogCode.getVisibility());
        assertEquals(View.VISIBLE, menu.viewMain.getVisibility());
    }

    /** Local time of the alarm set when the menu opens at the given local time of day. */
    private static Calendar reminderWhenOpenedAt(int hour, int minute) {
        // Picks a zone whose local time is now hour:minute. The offset is the wanted minutes of
        // the day minus the current UTC minutes, folded into -720..719. For UTC 12:00 and 3:30,
        // 210 - 720 = -510, which folds to -510 and gives GMT-08:30.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int offset = hour * 60 + minute - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        offset = Math.floorMod(offset + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadow = shadowOf(alarms);
        // getNextScheduledAlarm removes the alarm it returns, so the empty loop drains the queue
        // until it yields null.
        while (shadow.getNextScheduledAlarm() != null) {
            // Drops the alarms of an earlier menu.
        }
        // Clearing _date lets this menu schedule a reminder again.
        menuWith("_date", 0);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadow.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(MyAlarmReceiver.class.getName(),
                shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());
        // Calendar.getInstance uses the zone set above, so the hour read here is local to that
        // zone.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).triggerAtTime);
        return at;
    }

    /**
     * Opened at 3:30 the reminder is set for 7:00, at 20:30 for 6:00, and at 10:30 four hours
     * later, at 14:30. _date holds the trigger time in seconds.
     */
    @Test
    public void openingTheMenuSchedulesTheReminderInDaytime() throws InterruptedException {
        Calendar night = reminderWhenOpenedAt(3, 30);
        assertEquals(7, night.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, night.get(Calendar.MINUTE));

        Calendar evening = reminderWhenOpenedAt(20, 30);
        assertEquals(6, evening.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, evening.get(Calendar.MINUTE));

        Calendar day = reminderWhenOpenedAt(10, 30);
        assertEquals(14, day.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, day.get(Calendar.MINUTE));

        // The stored reminder time keeps a later visit from setting a second alarm.
        assertEquals(day.getTimeInMillis() / 1000, user("_date"));
        // A later second: without it, a new alarm would have the same id and replace the first.
        Thread.sleep(1100);
        menu();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    /**
     * A _gift_massage of 3 shows the gift with 3 as its counter, and tapping it toasts the
     * 100-coin message. After the menu opens, consent reads OBTAINED and no activity has been
     * started.
     */
    @Test
    public void storedGiftDayShowsTheGiftWithToastAndConsentFormRunsOnce() {
        MainActivity menu = menuWith("_gift_massage", 3);
        assertEquals(View.VISIBLE, menu.giftImage.getVisibility());
        assertEquals(View.VISIBLE, menu.coinGift.getVisibility());
        assertEquals("3", menu.textCoinGift.getText().toString());
        menu.giftImage.performClick();
        assertEquals("Coin 100", ShadowToast.getTextOfLatestToast());

        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(menu);
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent.getConsentStatus());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}

/*
 * Fires the reminder alarm that a fresh menu schedules and checks the single notification
 * MyAlarmReceiver posts. Its channel must exist, its small icon must match, its title and text
 * must form one of the known French pairs, and its tap intent must open the menu.
 */
package com.lanvirix.four_pics_one_word_french;

import static com.lanvirix.four_pics_one_word_french.Screens.assertOpens;
import static com.lanvirix.four_pics_one_word_french.Screens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyAlarmReceiverTest {

    /**
     * Maps each possible title to the text that must come with it. The test reads whichever title
     * was posted and looks up its partner, so any of the ten pairs passes, while a title and a
     * text from different pairs fail.
     */
    private static final Map<String, String> PAIRS = new HashMap<>();

    static {
        PAIRS.put("Former votre esprit à votre", "Vous êtes les meilleurs! Vous allez réussir");
        PAIRS.put("Il est temps de former votre cerveau", "Tâche quotidienne, renforce l'esprit");
        PAIRS.put("Jouez et entraînez votre cerveau", "Jouez dans votre temps libre avec des avantages");
        PAIRS.put("Nous jouerons si vous n'êtes pas occupé", "Désolé si c'est le mauvais temps.");
        PAIRS.put("Avez-vous trouvé la réponse?", "N'oubliez pas que vous aurez à réaliser tout!");
        PAIRS.put("Mmm. Allons-nous jouer à un jeu?", "Cette fois, vous serez immédiatement deviner.");
        PAIRS.put("Allons-nous passer ce niveau?", "Ahaaa, tu pensais que je t'oublierais?");
        PAIRS.put("Le temps de revenir!", "Devenir grand! Continuer...");
        PAIRS.put("J'espère que vous ne m'ont pas oublié.", "Parfois, nous oublions, mais nous ne trahissons pas");
        PAIRS.put("Avez-vous joué aujourd'hui, avez-vous monté de niveau?", "Même une petite victoire est un résultat!");
    }

    @Test
    public void menuAlarmPostsOneReminderThatOpensTheMenu() {
        menu();
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm leaves the alarm queued; fireAlarm sends its pending intent, and
        // idling the main looper delivers the broadcast before the notifications are read.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        // A notification whose channel was never created fails here, since getNotificationChannel
        // then returns null.
        assertNotNull(manager.getNotificationChannel(reminder.getChannelId()));
        assertEquals(R.drawable.icon_smail_logo, reminder.getSmallIcon().getResId());
        String title = reminder.extras.getString(Notification.EXTRA_TITLE);
        assertEquals(PAIRS.get(title), reminder.extras.getString(Notification.EXTRA_TEXT));
        assertOpens(MainActivity.class, shadowOf(reminder.contentIntent).getSavedIntent());
    }
}

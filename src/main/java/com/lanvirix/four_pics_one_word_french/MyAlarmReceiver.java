/*
 * Posts a reminder notification each time this receiver gets a broadcast. One of ten French title
 * and description pairs is picked at random, and the notification opens MainActivity in a fresh
 * task when tapped. On Android 8 and later the notification channel is created just before notify,
 * because those versions only show notifications that belong to an existing channel.
 */
package com.lanvirix.four_pics_one_word_french;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyAlarmReceiver extends BroadcastReceiver {

    /**
     * A fixed id means each new reminder replaces the one already shown instead of stacking a
     * second one.
     */
    private static final int NOTIFY_ID = 1;
    /**
     * The same string serves as both the channel id and its user-visible name in
     * createChannelIfNeeded.
     */
    private static final String CHANNEL_ID = "CHANNEL_ID";

    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Both arrays have ten entries and are read with the same index, so title[i] goes with
        // description[i]; an entry added to one needs a partner in the other.
        String[] title = new String[]{
                "Former votre esprit à votre",
                "Il est temps de former votre cerveau",
                "Jouez et entraînez votre cerveau",
                "Nous jouerons si vous n'êtes pas occupé",
                "Avez-vous trouvé la réponse?",
                "Mmm. Allons-nous jouer à un jeu?",
                "Allons-nous passer ce niveau?",
                "Le temps de revenir!",
                "J'espère que vous ne m'ont pas oublié.",
                "Avez-vous joué aujourd'hui, avez-vous monté de niveau?"
        };

        String[] description = new String[]{
                "Vous êtes les meilleurs! Vous allez réussir",
                "Tâche quotidienne, renforce l'esprit",
                "Jouez dans votre temps libre avec des avantages",
                "Désolé si c'est le mauvais temps.",
                "N'oubliez pas que vous aurez à réaliser tout!",
                "Cette fois, vous serez immédiatement deviner.",
                "Ahaaa, tu pensais que je t'oublierais?",
                "Devenir grand! Continuer...",
                "Parfois, nous oublions, mais nous ne trahissons pas",
                "Même une petite victoire est un résultat!",
        };

        // This must match the arrays' length; a larger value could pick an index past their end
        // and throw.
        int num_random_time = 10;

        List<Integer> random_time = new ArrayList<>(num_random_time);
        for (int i = 0; i < num_random_time; i++) {
            random_time.add(i);
        }

        // Shuffling 0..9 and taking the first element gives a uniform pick; if the list starts
        // with 4, the title is "Avez-vous trouvé la réponse?" with description[4].
        Collections.shuffle(random_time);

        String text_title = title[random_time.get(0)];
        String text_description = description[random_time.get(0)];

        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent iClick = new Intent(context, MainActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context, and CLEAR_TASK
        // drops any existing task so MainActivity starts alone.
        iClick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, iClick, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setAutoCancel(false)
                        .setSmallIcon(R.drawable.icon_smail_logo)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(contentIntent)
                        .setContentTitle(text_title)
                        .setContentText(text_description)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);

        createChannelIfNeeded(notificationManager);
        this.notificationManager.notify(NOTIFY_ID, builder.build());
    }

    public static void createChannelIfNeeded(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Importance on the channel governs Android 8 and later; the builder's PRIORITY_HIGH
            // only affects older versions.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

}

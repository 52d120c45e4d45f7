/*
 * Drives the settings screen: a sound toggle plus links to the store listing, the developer page,
 * a support email and the privacy policy. The sound setting is stored as the _sound column of the
 * user table's row with _id 1; setSound flips it there and mirrors it in soundValue and the icon.
 * Every button plays the soundRain click through a SoundPool, but only while soundValue is true.
 * onCreate must open mDb before getSound, and create the pool and set mAssetManager before any
 * loadSound call.
 */
package com.lanvirix.four_pics_one_word_french;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;

public class SettingActivity extends AppCompatActivity {

    public LinearLayout buttonSound, buttonStar, buttonGames, buttonProblem, buttonPolicy;
    public ImageView buttonBack, imageSound;

    private FirebaseAnalytics mFirebaseAnalytics;
    public DatabaseHelper mDBHelper;
    public SQLiteDatabase mDb;
    /**
     * Mirror of the stored setting, checked by playSound, so turning sound off silences clicks at
     * once without a database read.
     */
    public boolean soundValue = true;

    private int soundButton, soundLetter, soundClose, soundCoin, soundDialog,
            soundError, soundHide, soundClick, soundNo, soundRain, soundShow, soundWin;

    /**
     * Last stream id returned by SoundPool.play; it stays 0 until something actually plays.
     */
    private int mStreamID;
    private SoundPool mSoundPool;
    private AssetManager mAssetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        buttonSound = findViewById(R.id.buttonSound);
        imageSound = findViewById(R.id.imageSound);

        buttonBack = findViewById(R.id.buttonBack);
        buttonStar = findViewById(R.id.buttonStar);
        buttonGames = findViewById(R.id.buttonGames);
        buttonProblem = findViewById(R.id.buttonProblem);
        buttonPolicy = findViewById(R.id.buttonPolicy);

        mDBHelper = new DatabaseHelper(this);
        // The exception is rethrown, so a database that cannot be opened stops the activity here;
        // everything below relies on mDb.
        try {
            mDb = mDBHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }

        // A stored 0 means off; any other number means on.
        if (getSound() == 0) {
            imageSound.setImageResource(R.drawable.song_off);
            soundValue = false;
        } else {
            imageSound.setImageResource(R.drawable.song_on);
            soundValue = true;
        }

        // SoundPool.Builder exists only from API 21, so older devices use the deprecated
        // constructor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            createOldSoundPool();
        } else {
            createNewSoundPool();
        }

        mAssetManager = getAssets();

        // Each call returns a sample id, or -1 when the asset cannot be opened; playSound's sound
        // > 0 check then skips that sample. Loading itself runs asynchronously.
        soundButton = loadSound("soundbutton.mp3");
        soundLetter = loadSound("soundletter.mp3");
        soundClose = loadSound("soundclose.mp3");
        soundCoin = loadSound("soundcoin.mp3");
        soundDialog = loadSound("sounddialog.mp3");
        soundError = loadSound("soundfiled.mp3");
        soundHide = loadSound("soundhide.mp3");
        soundClick = loadSound("soundclick.mp3");
        soundNo = loadSound("soundno.mp3");
        soundRain = loadSound("soundrain.mp3");
        soundShow = loadSound("soundshow.mp3");
        soundWin = loadSound("soundwin.mp3");


        buttonSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is played before setSound flips the flag, so turning sound off still
                // plays this click while turning it on stays silent.
                mStreamID = playSound(soundRain);
                setSound();
            }
        });

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving is requested first and the click started after; the pool stays usable
                // until onDestroy releases it.
                onBackPressed();
                mStreamID = playSound(soundRain);
            }
        });

        buttonStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MakeToast(getString(R.string.text_just));
                mStreamID = playSound(soundRain);
                playMarket();
            }
        });

        buttonGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MakeToast(getString(R.string.text_just));
                mStreamID = playSound(soundRain);
                LanvirixApps();
            }
        });

        buttonProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MakeToast(getString(R.string.text_just));
                mStreamID = playSound(soundRain);
                sendEmail();
            }
        });

        buttonPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MakeToast(getString(R.string.text_just));
                mStreamID = playSound(soundRain);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"));
                startActivity(intent);
            }
        });
    }

    /**
     * A market: link opens the store app; if no app handles it, ActivityNotFoundException falls
     * back to the store's https page for the same package name.
     */
    private void playMarket() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Opens the developer listing, with the same store-app-then-web fallback as playMarket.
     */
    public void LanvirixApps() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=EXAMPLE_DEVELOPER")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=EXAMPLE_DEVELOPER")));
        }
    }

    /**
     * Reads column index 3 of user row 1 as text and parses it; with no such row the loop never
     * runs and 0 is returned, and non-numeric text throws NumberFormatException.
     */
    public int getSound() {
        int get_sound_value = 0;
        Cursor cursorMaps = this.mDb.rawQuery("SELECT * FROM user WHERE _id = 1", null);
        cursorMaps.moveToFirst();
        while (!cursorMaps.isAfterLast()) {
            get_sound_value = Integer.parseInt(cursorMaps.getString(3));
            cursorMaps.moveToNext();
        }
        cursorMaps.close();
        return get_sound_value;
    }

    /**
     * Reads the stored value rather than soundValue, so the database decides the new state: stored
     * 0 writes "1" and shows song_on, any other value writes "0" and shows song_off.
     */
    public void setSound() {

        int set_sound_value = 0;

        if (getSound() == 0) {
            imageSound.setImageResource(R.drawable.song_on);
            soundValue = true;
            set_sound_value = 1;
        } else {
            imageSound.setImageResource(R.drawable.song_off);
            soundValue = false;
            set_sound_value = 0;
        }

        ContentValues cv = new ContentValues();
        cv.put("_sound", "" + set_sound_value);
        // Only row _id 1 is updated; if it does not exist nothing is written and getSound keeps
        // returning 0.
        this.mDb.update("user", cv, "_id = ?", new String[]{String.valueOf(1)});

    }

    /**
     * Concatenating with "" turns a null argument into the text "null" instead of throwing.
     */
    public void MakeToast(String alert) {
        Toast.makeText(getApplicationContext(), "" + alert, Toast.LENGTH_SHORT).show();
    }

    /**
     * The body carries the device brand and model, each on its own line, between the two string
     * resources.
     */
    protected void sendEmail() {
        String deviceInformation = "BRAND: " + Build.BRAND + "\n";
        deviceInformation += "MODEL: " + Build.MODEL + "\n";

        // Splitting on commas lets the address string list several recipients; here it yields a
        // single one.
        String[] to = "support@example.com".split(",");
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setData(Uri.parse("mailto:"));
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_EMAIL, to);
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.text_email_title) + " " + getString(R.string.app_name));
        email.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_email_device) + "\n" + deviceInformation + "\n" + getString(R.string.text_problem));
        try {
            startActivity(Intent.createChooser(email, "EMail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(SettingActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Fades in the screen being returned to, with no exit animation for this one.
        overridePendingTransition(R.anim.fadein, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release frees the pool's native resources; no sound can be loaded or played afterwards.
        mSoundPool.release();
    }


    @SuppressWarnings("deprecation")
    private void createOldSoundPool() {
        // Allows up to 3 simultaneous streams on the music stream; the last argument is the
        // sample-rate converter quality, unused by SoundPool.
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createNewSoundPool() {
        // Tags the clicks as game sonification so the system routes and mixes them as UI effects.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    /**
     * Plays at full volume on both channels, priority 1, no looping (0) and normal rate (1); when
     * nothing plays it returns the previous mStreamID unchanged.
     */
    private int playSound(int sound) {
        if (sound > 0 && soundValue) {
            mStreamID = mSoundPool.play(sound, 1, 1, 1, 0, 1);
        }
        return mStreamID;
    }

    /**
     * Returns the SoundPool sample id for an asset file, or -1 if the asset is missing.
     */
    private int loadSound(String fileName) {
        AssetFileDescriptor afd;
        try {
            afd = mAssetManager.openFd(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        // SoundPool keeps its own copy of the descriptor, so this one can be closed.
        int sound = mSoundPool.load(afd, 1);
        try {
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sound;
    }
}

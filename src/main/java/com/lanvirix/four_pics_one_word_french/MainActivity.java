/*
 * Runs the game's start screen: it opens the SQLite database, loads user row 1 (level, stars,
 * coins, gift flags) into fields, and fills the on-screen labels and the four preview pictures
 * from it. Button handlers start the game, finish or settings screens, open the store page or a
 * social profile, and run a four-slot code pad that credits coins once. The screen also shows a
 * star rating prompt, schedules one reminder alarm at a time through a stored timestamp, and
 * starts the ads SDK and the consent flow. Most getters and setters read or write user row 1 by
 * column index or column name, so they depend on that table's layout.
 */
package com.lanvirix.four_pics_one_word_french;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each user getter re-queries row 1 rather than using the cached fields. So a value written by a
 * setter is seen by the next getter, while fields such as _star or _coin stay stale until
 * getUserData runs again.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Held so the consent callbacks can read whether a form is available and the current consent
     * status.
     */
    private ConsentInformation consentInformation;

    /**
     * Opened in onCreate before any view work, because getUserData and every click handler query
     * it.
     */
    public SQLiteDatabase mDb;
    public DatabaseHelper mDBHelper;

    /**
     * These mirror columns of user row 1 as filled by getUserData. They keep their zero defaults
     * when that row is absent.
     */
    public int _coin = 0;
    public int _level = 0;
    public int _gift_day = 0;
    public int _gift_code = 0;

    /**
     * Read from column 3 of the user row. The value 1 only holds until getUserData overwrites it.
     */
    public int _sound = 1;

    /**
     * Compared with _level in getUserData to decide whether the rating prompt is shown.
     */
    public int _star = 0;

    //планшетный режим
    private static boolean isTabletMode = false;
    //режим по размеру экрана уже определён
    private static boolean isTabletModeDetermined = false;
    /**
     * Set in onCreate from the static isTablet check, which caches its answer for the whole
     * process.
     */
    private static boolean isTablet;

    public String _image = "image_";

    public ImageView imageMain_left_top;
    public ImageView imageMain_right_top;
    public ImageView imageMain_left_bottom;
    public ImageView imageMain_right_bottom;

    public ImageView imageSun;
    public ImageView logoGame;

    public ImageView giftImage;
    public LinearLayout coinGift;

    public LinearLayout layoutRating;
    public RatingBar ratingBar;
    public TextView ratingText;
    public Button buttonRatingClose;

    public RelativeLayout layoutStar;
    public TextView textStarTittle;
    public ImageView starGooglePlay;
    public TextView textStarMassage;
    public TextView textStarGoogleTittle;

    public TextView textLevel;

    public LinearLayout getCoinInstagram;
    public TextView textCoinGift;
    public ImageView coinInstagramImage;
    public TextView coinInstagram;
    public TextView myInstagram;

    public TextView textCoin;

    public RelativeLayout dialogCode;
    public RelativeLayout viewMain;

    public ImageView button_code_reset;
    public Button buttonCodeClose;
    public Button button_code_9;
    public Button button_code_8;
    public Button button_code_4;

    public TextView text_code_1;
    public TextView text_code_2;
    public TextView text_code_3;
    public TextView text_code_4;

    public LinearLayout clickInstagram;
    public Button play;

    public TextView buttonLevel;
    public ImageView buttonSetting;
    public LinearLayout goInstagram;

    private ConsentForm consentForm;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * requestWindowFeature has to run before setContentView, so the title removal and full-screen
     * flags are applied first. The bar colours are only set on API 21 and up because
     * setNavigationBarColor and setStatusBarColor do not exist earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //NO_ACTION_BAR
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //FULL_SCREEN
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.background_color));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.background_color));
        }

        // The layout must be inflated before any findViewById call below, and getWritableDatabase
        // must succeed before getUserData reads from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //ORIENTATION ПОРТРЕТНЫЙ
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        isTablet = isTablet(this);

        //CREATE DATABASE
        mDBHelper = new DatabaseHelper(this);
        // The SQLException is rethrown, so a database that cannot open stops onCreate at this
        // point.
        try {
            mDb = mDBHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }

        // setClipToOutline lets each picture be cut to its view's outline, for example the rounded
        // shape of its background.
        imageMain_left_top = findViewById(R.id.imageMain_left_top);
        imageMain_left_top.setClipToOutline(true);
        imageMain_right_top = findViewById(R.id.imageMain_right_top);
        imageMain_right_top.setClipToOutline(true);
        imageMain_left_bottom = findViewById(R.id.imageMain_left_bottom);
        imageMain_left_bottom.setClipToOutline(true);
        imageMain_right_bottom = findViewById(R.id.imageMain_right_bottom);
        imageMain_right_bottom.setClipToOutline(true);

        imageSun = findViewById(R.id.imageSun);

        logoGame = findViewById(R.id.logoGame);

        giftImage = findViewById(R.id.giftImage);
        coinGift = findViewById(R.id.coinGift);

        textLevel = findViewById(R.id.textLevel);

        getCoinInstagram = findViewById(R.id.getCoinInstagram);
        textCoinGift = findViewById(R.id.textCoinGift);
        coinInstagramImage = findViewById(R.id.coinInstagramImage);
        coinInstagram = findViewById(R.id.coinInstagram);
        myInstagram = findViewById(R.id.myInstagram);

        textCoin = findViewById(R.id.textCoin);

        dialogCode = findViewById(R.id.dialogCode);
        viewMain = findViewById(R.id.viewMain);
        button_code_reset = findViewById(R.id.button_code_reset);
        button_code_9 = findViewById(R.id.button_code_9);
        button_code_8 = findViewById(R.id.button_code_8);
        button_code_4 = findViewById(R.id.button_code_4);

        text_code_1 = findViewById(R.id.text_code_1);
        text_code_2 = findViewById(R.id.text_code_2);
        text_code_3 = findViewById(R.id.text_code_3);
        text_code_4 = findViewById(R.id.text_code_4);

        clickInstagram = findViewById(R.id.clickInstagram);
        play = findViewById(R.id.play);

        buttonSetting = findViewById(R.id.buttonSetting);
        buttonLevel = findViewById(R.id.buttonLevel);
        goInstagram = findViewById(R.id.goInstagram);
        buttonCodeClose = findViewById(R.id.buttonCodeClose);

        ratingBar = findViewById(R.id.ratingBar);
        ratingText = findViewById(R.id.ratingText);
        buttonRatingClose = findViewById(R.id.buttonRatingClose);
        layoutStar = findViewById(R.id.layoutStar);
        layoutRating = findViewById(R.id.layoutRating);
        textStarTittle = findViewById(R.id.textStarTittle);
        starGooglePlay = findViewById(R.id.starGooglePlay);
        textStarMassage = findViewById(R.id.textStarMassage);
        textStarGoogleTittle = findViewById(R.id.textStarGoogleTittle);

        // One full turn takes 16000 ms. It repeats forever at constant speed.
        Rotate(16000, imageSun, true);

        // Only these three digit buttons get handlers. Each one writes its own label into the next
        // empty code slot.
        clickCode(button_code_9);
        clickCode(button_code_8);
        clickCode(button_code_4);

        // Loading the user data here also fills the labels and pictures, may show the rating
        // prompt, and may schedule a reminder through Gift and setPush.
        getUserData();

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingText.setText("Рейтинг: " + rating);
                // A rating of 4 or more shows the store link and its title. A lower rating hides
                // both and keeps only the message. For example, 3.5 leaves the store link hidden.
                if (rating >= 4) {
                    textStarGoogleTittle.setVisibility(View.VISIBLE);
                    starGooglePlay.setVisibility(View.VISIBLE);
                    textStarMassage.setVisibility(View.VISIBLE);
                } else {
                    textStarMassage.setVisibility(View.VISIBLE);
                    textStarGoogleTittle.setVisibility(View.GONE);
                    starGooglePlay.setVisibility(View.GONE);
                }
            }
        });

        starGooglePlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playMarket();
            }
        });

        // Closing the prompt adds 20 to the stored stars. Since getUserData shows the prompt while
        // stars are below the level, a player with 0 stars at level 5 gets 20 stars and sees it
        // again only from level 21.
        buttonRatingClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewStar(false);
                setStar(getStar() + 20);
            }
        });

        button_code_reset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetCode();
            }
        });

        clickInstagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goMyInstagram();
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the row count is used. A cursor over all rows gives that count without
                // reading any values.
                String countQuery = "SELECT * FROM words";
                Cursor cursor = mDb.rawQuery(countQuery, null);
                //СЧИТАЕМ СКОЛЬКО СЛОВ У НАС В ТАБЛИЦЕ
                int count = cursor.getCount();
                cursor.close();
                // With count rows in words, levels 1..count start a game and anything higher
                // shows the finish screen. Only the game path closes this activity, so Back from
                // the finish screen returns here.
                if (_level > count) {
                    //Если все уровни закончились.
                    Intent intent = new Intent(MainActivity.this, FinishActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, 0);
                } else {
                    Intent intent = new Intent(MainActivity.this, GameActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, 0);
                    finish();
                }
            }
        });

        buttonSetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, 0);
            }
        });

        // A nonzero _gift_code means the code reward has not been claimed yet, so the code pad
        // opens. At 0 the profile opens directly.
        goInstagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (_gift_code == 0) {
                    goMyInstagram();
                } else {
                    dialogCode(true);
                }
            }
        });

        buttonCodeClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogCode(false);
            }
        });

        // Only a short message is shown here. No coins are added by this tap.
        giftImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MakeToast("Coin 100");
            }
        });

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Debug settings force the non-EEA geography for the listed test device id. On other
        // devices this has no effect.
        ConsentDebugSettings debugSettings =
                new ConsentDebugSettings.Builder(this)
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA)
                        .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
                        .build();

        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder()
                        .setConsentDebugSettings(debugSettings)
                        .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Update failures are ignored. When the update succeeds, a form is loaded only if the
        // platform reports one is available.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {}
                });
    }

    /**
     * The form is shown only while the status is REQUIRED. On dismissal the form is loaded again
     * and the status checked again, so it reappears until consent is no longer required. Load
     * failures are ignored.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                MainActivity.this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // The loaded form is kept in a field, although this class reads it only
                        // through the callback's own parameter.
                        MainActivity.this.consentForm = consentForm;
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            loadForm();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {}
                }

        );
    }

    /**
     * The empty-string prefix turns the argument into a CharSequence for makeText. A null argument
     * shows the text "null".
     */
    public void MakeToast(String alert) {
        Toast toast = Toast.makeText(getApplicationContext(),
                "" + alert, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The market: scheme opens the store app. If no activity handles it, the same details page is
     * opened as a web URL.
     */
    private void playMarket() {
        String appPackageName = getPackageName(); // Ваш пакет
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Loads a picture from the classpath path /assets/images/<name><parts>.jpg. For example, name
     * "cat" and parts 2 load /assets/images/cat2.jpg. Only IOException is caught, and it is just
     * printed.
     */
    public void setImages(ImageView image, int parts, String name) {
        try (InputStream istr = getClass().getResourceAsStream("/assets/images/" + name + parts + ".jpg")) {
            Drawable dr = Drawable.createFromStream(istr, null);
            image.setImageDrawable(dr);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The answer is computed once per process from the first context passed in, then cached in the
     * static fields. A smallest width of 600dp or more counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        if (!isTabletModeDetermined) {
            if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
                isTabletMode = true;
            }
            isTabletModeDetermined = true;
        }
        return isTabletMode;
    }

    /**
     * Throws NumberFormatException for null or non-numeric text. Every column read through it must
     * hold digits.
     */
    public int getInt(String str) {
        return Integer.parseInt(str);
    }

    /**
     * Pivots at the view's centre, 0.5 of its own width and height. When rotate is false it only
     * stops any running animation.
     */
    public void Rotate(int time, View view, boolean rotate) {
        if (rotate) {
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(time);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setInterpolator(new LinearInterpolator());
            view.startAnimation(anim);
        } else {
            view.clearAnimation();
        }
    }

    //функция показать и спрятать бесплатные монеты.
    public void Gift(int day) {
        // A day value of 0 hides the gift count and icon. Any other value is shown as the count.
        // In both cases a reminder may be scheduled afterwards.
        if (day == 0) {
            coinGift.setVisibility(View.GONE);
            giftImage.setVisibility(View.GONE);
        } else {
            coinGift.setVisibility(View.VISIBLE);
            textCoinGift.setText("" + day);
            giftImage.setVisibility(View.VISIBLE);
        }
        //НАСТРОИТЬ ТАЙМЕР НАПОМИНАНИЕ
        setPush();
    }

    /**
     * Schedules a new reminder only when none is stored (date 0) or the stored time in epoch
     * seconds has already passed. A still-pending alarm therefore is not duplicated. The return
     * value is always false.
     */
    public boolean setPush() {
        if (getDate() == 0) {
            setTimer();
        } else if (getDate() <= System.currentTimeMillis() / 1000) {
            setTimer();
        }
        return false;
    }

    /**
     * Hours 6 through 17 give a fixed delay of 14400 s (4 h). Before 6 the delay runs to 7:00, so
     * at 3:30 it is 4*3600 - 30*60 = 12600 s. After 17 it runs to 6:00 the next day, so at 20:15
     * it is (24-20+6)*3600 - 15*60 = 35100 s.
     */
    public void setTimer() {
        Calendar calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int min = calendar.get(Calendar.MINUTE);
        //с 6:00 до 17:59
        if (hour >= 6 && hour <= 17) {
            //запустить через 14400 секунд
            setAlarm(1, 14400);
        } else {
            if (hour < 6) {
                //получить сколько ещё осталось до 7 часов
                setAlarm(1, ((6 - hour + 1) * 60 * 60 - min * 60));
            }
            if (hour > 17) {
                setAlarm(1, ((24 - hour + 6) * 60 * 60) - min * 60);
            }
        }
    }

    /**
     * The seconds value is stored as text in the _date column of user row 1. getDate parses it
     * back.
     */
    public void setDate(int date) {
        ContentValues values = new ContentValues();
        values.put("_date", "" + date);
        String selection = BaseColumns._ID + " = ?";
        String[] selectionArgs = {String.valueOf(1)};
        mDb.update(
                "user",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Reads column 20 of user row 1 as the stored reminder time in seconds. The index must match
     * the table's column order, and a null or non-numeric value makes parseInt throw. It returns 0
     * when the row is missing.
     */
    public int getDate() {
        // The loop runs at most once, because the query matches one _id. An empty cursor reports
        // isAfterLast, so the 0 default is returned.
        String countQuery = "SELECT * FROM user WHERE _id = 1";
        Cursor cursor = mDb.rawQuery(countQuery, null);
        cursor.moveToFirst();

        int date = 0;

        while (!cursor.isAfterLast()) {
            date = Integer.parseInt(cursor.getString(20));
            cursor.moveToNext();
        }
        cursor.close();
        return date;
    }

    /**
     * The empty-string prefix makes setText receive a String rather than an int, which it would
     * treat as a resource id.
     */
    public void setLevelText(int level) {
        textLevel.setText("" + level);
    }

    /**
     * A nonzero number means a coin reward is still available. The label switches to the "get"
     * text and the coin icon and amount are shown. At 0 both are hidden.
     */
    public void coinInstagram(int number) {
        if (number == 0) {
            myInstagram.setText(getString(R.string.text_my_instagram));
            coinInstagram.setVisibility(View.GONE);
            coinInstagramImage.setVisibility(View.GONE);
        } else {
            myInstagram.setText(getString(R.string.text_get));
            coinInstagram.setVisibility(View.VISIBLE);
            coinInstagramImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setPackage sends the view intent to the profile app only. If that app is missing,
     * startActivity throws ActivityNotFoundException and the same profile opens as a plain web
     * URL.
     */
    public void goMyInstagram() {
        Uri uri = Uri.parse("http://instagram.com/_u/" + getString(R.string.instagram));
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + getString(R.string.instagram))));
        }
        overridePendingTransition(R.anim.fadein, 0);
    }

    /**
     * The code pad and the main view swap visibility. Closing the pad always shows the main view,
     * even if the rating prompt set it GONE.
     */
    public void dialogCode(boolean on) {
        if (on) {
            dialogCode.setVisibility(View.VISIBLE);
            viewMain.setVisibility(View.GONE);
        } else {
            dialogCode.setVisibility(View.GONE);
            viewMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Columns are read by index: 1 level, 2 stars, 3 sound, 4 coins, 5 gift code, 6 gift day. Any
     * null or non-numeric value throws in getInt. With no row the fields keep their defaults.
     */
    public void getUserData() {
        String countQuery = "SELECT * FROM user WHERE _id = 1";
        Cursor cursor = mDb.rawQuery(countQuery, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            _level = getInt(cursor.getString(1));
            _star = getInt(cursor.getString(2));
            _coin = getInt(cursor.getString(4));
            _sound = getInt(cursor.getString(3));
            _gift_code = getInt(cursor.getString(5));
            _gift_day = getInt(cursor.getString(6));

            cursor.moveToNext();
        }
        cursor.close();

        //ВЫВОД МОНЕТ
        setCoin(_coin);

        //ВЫВОД УРОВНЯ
        setLevelText(_level);

        //ВЫВОД ИНСТАГРАМ
        coinInstagram(_gift_code);

        //ВЫВОД КАРТИНОК
        String img = getImageName(getLevelID(_level));

        setImages(imageMain_left_top, 1, img);
        setImages(imageMain_right_top, 2, img);
        setImages(imageMain_left_bottom, 3, img);
        setImages(imageMain_right_bottom, 4, img);

        //ЕСЛИ ЗВЕЗДЫ ЕЩЕ НЕ ПОЛУЧЕНЫ
        if (_star < _level) {
            viewStar(true);
        }

        // Both branches pass the same value. Gift(0) is reached exactly when _gift_day is 0.
        if (_gift_day != 0) {
            Gift(_gift_day);
        } else {
            Gift(0);
        }
    }

    /**
     * Returns column 2 of the words row whose _id equals the given number. If there is no such
     * row, it returns "".
     */
    public String getImageName(int level) {
        String countQuery = "SELECT * FROM words WHERE _id = " + level;
        Cursor cursor = mDb.rawQuery(countQuery, null);
        cursor.moveToFirst();

        String level_image = "";

        while (!cursor.isAfterLast()) {
            level_image = cursor.getString(2);
            cursor.moveToNext();
        }
        cursor.close();

        return level_image;
    }

    /**
     * Returns column 1 of the levels row as an int. If the row is missing, it returns 0, which
     * then finds no words row in getImageName.
     */
    public int getLevelID(int level) {
        String countQuery = "SELECT * FROM levels WHERE _id = " + level;
        Cursor cursor = mDb.rawQuery(countQuery, null);
        cursor.moveToFirst();

        int level_id = 0;

        while (!cursor.isAfterLast()) {
            level_id = getInt(cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();

        return level_id;
    }

    /**
     * Reads column 2 of user row 1 fresh from the database. The buttonRatingClose handler relies
     * on this to add to the stored value rather than to the field.
     */
    public int getStar() {
        String countQuery = "SELECT * FROM user WHERE _id = 1";
        Cursor cursor = mDb.rawQuery(countQuery, null);
        cursor.moveToFirst();

        int star = 0;

        while (!cursor.isAfterLast()) {
            star = Integer.parseInt(cursor.getString(2));
            cursor.moveToNext();
        }
        cursor.close();
        return star;
    }

    /**
     * Only the database is updated. The _star field changes on the next getUserData call.
     */
    public void setStar(int star) {
        ContentValues values = new ContentValues();
        values.put("_star", "" + star);

        String selection = BaseColumns._ID + " = ?";
        String[] selectionArgs = {String.valueOf(1)};

        mDb.update(
                "user",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Works like dialogCode but swaps the rating prompt and the main view.
     */
    public void viewStar(boolean on) {
        if (on) {
            layoutStar.setVisibility(View.VISIBLE);
            viewMain.setVisibility(View.GONE);
        } else {
            layoutStar.setVisibility(View.GONE);
            viewMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads column 4 (coins) of user row 1 with Integer.parseInt, so a null value throws.
     */
    public int getCoin() {
        String countQuery = "SELECT * FROM user WHERE _id = 1";
        Cursor cursor = mDb.rawQuery(countQuery, null);
        cursor.moveToFirst();

        int coin = 0;

        while (!cursor.isAfterLast()) {
            coin = Integer.parseInt(cursor.getString(4));
            cursor.moveToNext();
        }
        cursor.close();
        return coin;
    }

    /**
     * Updates the label and the _coin column together. The _coin field itself is not changed here.
     */
    public void setCoin(int coin) {
        textCoin.setText(coin + "");
        ContentValues values = new ContentValues();
        values.put("_coin", "" + coin);
        String selection = BaseColumns._ID + " = ?";
        String[] selectionArgs = {String.valueOf(1)};
        mDb.update(
                "user",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Writing "0" marks the code reward as claimed. After the reload in getCode, goInstagram then
     * opens the profile instead of the code pad.
     */
    public void setCode() {
        ContentValues values = new ContentValues();
        values.put("_gift", "0");
        String selection = BaseColumns._ID + " = ?";
        String[] selectionArgs = {String.valueOf(1)};
        mDb.update(
                "user",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Concatenates the four slots in order. The length reaches 4 only when every slot holds one
     * character.
     */
    public String getCodeText() {
        return text_code_1.getText().toString()
                + text_code_2.getText().toString()
                + text_code_3.getText().toString()
                + text_code_4.getText().toString();
    }

    /**
     * The check runs only once all four slots are filled. A wrong code shows a message on that tap
     * and on every later tap until resetCode clears the slots. A match adds 500 to stored coins,
     * marks the gift claimed, reloads user data and adds 500 to the lifetime total.
     */
    public void getCode() {
        String code = getCodeText();
        if (code.length() == 4) {
            if (code.equals("9498")) {
                dialogCode(false);
                setCoin(getCoin() + 500);
                setCode();
                getUserData();
                coinInstagram(_gift_code);
                setAllCoin(500);
            } else {
                MakeToast(getString(R.string.text_code));
            }
        }
    }

    /**
     * Fills the first empty slot. When all four are full the tap changes nothing, but getCode
     * still runs.
     */
    public void clickCode(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (text_code_1.getText().length() == 0) {
                    text_code_1.setText(button.getText());
                } else if (text_code_2.getText().length() == 0) {
                    text_code_2.setText(button.getText());
                } else if (text_code_3.getText().length() == 0) {
                    text_code_3.setText(button.getText());
                } else if (text_code_4.getText().length() == 0) {
                    text_code_4.setText(button.getText());
                }
                getCode();
            }
        });
    }

    public void resetCode() {
        text_code_1.setText("");
        text_code_2.setText("");
        text_code_3.setText("");
        text_code_4.setText("");
    }

    /**
     * Reads column 10 of user row 1, which setAllCoin treats as a running total written to
     * _coin_all.
     */
    public int getAllCoin() {
        String countQuery = "SELECT * FROM user WHERE _id = 1";
        Cursor cursor = mDb.rawQuery(countQuery, null);
        cursor.moveToFirst();

        int coin = 0;

        while (!cursor.isAfterLast()) {
            coin = Integer.parseInt(cursor.getString(10));
            cursor.moveToNext();
        }
        cursor.close();
        return coin;
    }

    /**
     * Read-modify-write: the current total is read first, then the sum is written. For example,
     * 1200 plus 500 stores "1700".
     */
    public void setAllCoin(int coin) {
        int plus = getAllCoin() + coin;
        ContentValues values = new ContentValues();
        values.put("_coin_all", "" + plus);
        String selection = BaseColumns._ID + " = ?";
        String[] selectionArgs = {String.valueOf(1)};
        mDb.update(
                "user",
                values,
                selection,
                selectionArgs);
    }

    public void setAlarm(int count, int second) {
        // Sets reminder alarms second seconds from now. Each of the count entries is the same
        // Calendar object, so every pass adds second again to that one instance; with count = 1,
        // the only value passed here, exactly one alarm is set.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendarEvening = Calendar.getInstance();

        List<Calendar> calendarSet = new ArrayList<>();

        for (int i = 1; i <= count; i++) calendarSet.add(calendarEvening);

        // ставим будильник на каждое время из массива
        for (Calendar calendar : calendarSet) {

            //прибавляем интервал в секундах
            calendar.add(Calendar.SECOND, second);

            // The request code is the alarm time in epoch seconds. Alarms set for different
            // seconds therefore get separate PendingIntents and do not replace each other.
            int id = (int) (calendarEvening.getTimeInMillis() / 1000);
            Intent alarmIntent = new Intent(MainActivity.this, MyAlarmReceiver.class);
            alarmIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, id, alarmIntent, 0);
            // On API 30 and up, setExactAndAllowWhileIdle lets the alarm fire in Doze. Older
            // versions use setExact, and both wake the device under RTC_WAKEUP.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
        }

        // Stores the last alarm's time in seconds, so setPush waits until it has passed.
        setDate((int) (calendarEvening.getTimeInMillis() / 1000));
    }

    /**
     * Column 7 of user row 1 counts as consent given when nonzero. Non-numeric text throws in
     * getInt.
     */
    public boolean getGdpr() {
        String countQuery = "SELECT * FROM user WHERE _id = 1";
        Cursor cursor = mDb.rawQuery(countQuery, null);
        cursor.moveToFirst();

        int gdpr = 0;

        while (!cursor.isAfterLast()) {
            gdpr = getInt(cursor.getString(7));
            cursor.moveToNext();
        }
        cursor.close();
        return gdpr != 0;
    }

    /**
     * The default back handling runs first. The fade-in transition then replaces the default exit
     * animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, 0);
    }
}

/*
 * Runs a word-guessing round: four pictures, a row of letter slots sized to the answer, and twelve
 * letter buttons that hold the answer's letters mixed with random fillers. Almost all game state
 * lives in a SQLite database opened in onCreate. It holds the user row with _id 1 (level, coins,
 * sound, shop counters), twelve buttons rows, and twelve letters rows that link each slot to the
 * button that filled it. The levels and words tables map a level to its answer, image prefix and
 * captions. Taps on buttons and slots update both the views and those rows, and Word compares the
 * filled slots with the answer after each change; a match credits coins, and createLevel writes
 * the next word into the tables and reloads every view from them. Coins are spent on hints in the
 * help dialog and earned through rewarded ads in the shop, while a repeating 15-second timer
 * decides when an interstitial ad follows a win.
 */
package com.lanvirix.four_pics_one_word_french;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Every view of the game layout sits in its own field; the numbered letter_, button_ and
 * screen_text_ fields are reached by number through getLetterID, getButtonID and getScreenID, so
 * number n always means the nth field.
 */
public class GameActivity extends AppCompatActivity {

    /**
     * The twelve letter buttons. Each button's content description is parsed as its row _id in the
     * buttons table, and code such as setButtonKey finds the view again through getButtonID, so
     * button_n must carry n for both paths to reach the same button.
     */
    public Button button_1, button_2, button_3, button_4, button_5, button_6, button_7, button_8, button_9, button_10, button_11, button_12;
    /**
     * The twelve answer slots; only the first word.length() are visible. Each content description
     * is parsed as the slot's _id in the letters table and must equal its number n, so that
     * getLetterID(n) points back to the same slot.
     */
    public TextView letter_1, letter_2, letter_3, letter_4, letter_5, letter_6, letter_7, letter_8, letter_9, letter_10, letter_11, letter_12;
    public DatabaseHelper mDBHelper;
    public ImageView imageGameTopLeft, imageGameTopRight, imageGameBottomLeft, imageGameBottomRight;
    public ImageView imageGameFull;
    public ImageView imageStarWinLeft, imageStarWinRight, imageX3Coins;
    public ImageView logoGame, buttonBack;
    public ImageView imageScreenTopLeft, imageScreenTopRight, imageScreenBottomLeft, imageScreenBottomRight;
    public TextView textWin, imageCopy;
    public TextView textCoin, textCoinShop, screenText, textNextLevel;
    public TextView textShopTittleTop, textShopTittleCenterLeft, textShopTittleCenterRight, textShopTittleBottomLeft, textShopTittleBottomRight, textLevel;
    public TextView buttonCoinTop, buttonCoinCenterLeft, buttonCoinCenterRight, buttonCoinBottomLeft, buttonCoinBottomRight;
    public ImageView screen_text_1, screen_text_2, screen_text_3, screen_text_4, screen_text_5, screen_text_6, screen_text_7, screen_text_8, screen_text_9, screen_text_10, screen_text_11, screen_text_12;
    public LinearLayout layoutButtons, dialogButtonFriends, dialogButtonShowLetter, dialogButtonHideLetters, dialogButtonNext;
    public RelativeLayout layoutBlock, imageBlock, LayoutMenu, LayoutGame, dialogHelp, dialogShop, dialogWin;
    public LinearLayout LayoutLetters;
    public Button buttonHelp, buttonVideoAds, buttonHelpClose, buttonShopClose, testLevel;
    /**
     * Screen size in pixels, taken in onCreate. On tablets width is replaced with 960 before
     * setSizeGame uses it, and createLevel reuses it to resize the board for each new word.
     */
    public int width = 0, height = 0;
    /**
     * The countdown currently running; TimerCheck replaces it each time it starts a new one.
     */
    public CountDownTimer countDownTimer;
    /**
     * timerCount is play time counted in steps of 15 seconds since the last interstitial or
     * reward, and textNextLevel shows an interstitial once it reaches 30. coinAds is the coin
     * amount of the rewarded ad in progress, which onUserEarnedReward uses to tell which offer was
     * watched.
     */
    public int timerCount = 0, coinAds = 0;
    /**
     * seeAds is the flag the timer passes to Banner, and the dialogs set it to false while they
     * are open. While timerTick is false, the timer's onFinish neither counts nor restarts.
     */
    public boolean gdpr = true, timerAds = false, seeAds = true, timerTick = true;

    /**
     * Copies of the user row (_id 1) made by getUserData. The balance and the shop counters are
     * read from the database again whenever they are needed, so these fields only reflect the last
     * getUserData call; createLevel relies on _level from it.
     */
    public int _level, _star, _coin, _sound, _coin_all , _coin_pay, _coin_5, _coin_4, _coin_3 , _coin_2 ,_coin_1 ,_help_count, _start_game;

// Word
    public static String[] alphabet = {
            "Q","W","E","R","T","Y","U","I","O","P","A","S","D","F","G","H","J","K","L","Z","X","C","V","B","N","M"
    };
    /**
     * Must equal the length of alphabet; RandomABC scales Math.random() by it, which yields
     * indexes 0 to 25.
     */
    public static int alphabet_count = 26;

    /**
     * Captions for the four pictures of the current word, read by getImageName from columns 3 to 6
     * of its words row and shown under the enlarged picture.
     */
    public static  String copy_1,copy_2,copy_3,copy_4;
    /**
     * Prefix of the picture files: picture n of the current word is loaded from /assets/images/
     * followed by imageName, n and ".jpg".
     */
    public static String imageName;
    /**
     * isTabletMode caches the answer of isTablet once isTabletModeDetermined is set; being static,
     * both last for the whole process.
     */
    private static boolean isTablet;
    private static boolean isTabletMode;
    private static boolean isTabletModeDetermined;
    public static String[] lettersArray = new String[12];
    /**
     * Static so that the static lookups can query it; onCreate opens it, and every read and write
     * in the class goes through it.
     */
    public static SQLiteDatabase mDb;
    public InputStream full_img;
    private RewardedAd rewardedAd;
    private InterstitialAd mInterstitialAd;
    /**
     * The current answer. getUserData replaces the initial value in onCreate, and its length
     * decides how many slots and preview boxes are visible and how large the slots are drawn.
     */
    public String word = "ПРИВЕТ";
    private FirebaseAnalytics mFirebaseAnalytics;

    private ConsentForm consentForm;
    private ConsentInformation consentInformation;
    public boolean soundValue = true;
    private SoundPool mSoundPool;
    private AssetManager mAssetManager;
    /**
     * Stream id of the most recent sound; playSound returns it unchanged when it plays nothing.
     */
    private int mStreamID;
    /**
     * Sample ids returned by loadSound; -1 marks a file that failed to open, and playSound skips
     * it.
     */
    private int soundClick, soundError, soundNo, soundButton, soundCoin, soundClose, soundDialog, soundHide, soundShow, soundWin, soundRain;

    public void MakeToast (String text){
        Toast.makeText(getApplicationContext(), "" + text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses the numeric columns, which the database returns as text; a non-numeric value throws
     * NumberFormatException.
     */
    public static int getInt(String intString) {
        return Integer.parseInt(intString);
    }

    /**
     * Wires every view and listener, opens the database, restores the saved round, sets up sounds,
     * sizes the board for the screen and starts the ads and the play timer. Android requires
     * requestWindowFeature to be called before setContentView, so the window flags are set ahead
     * of super.onCreate and the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //remove title//
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //remove notification bar//
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
               WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // Portrait is forced because setSizeGame derives every size from the portrait width
        // measured once below.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // analitics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Letters
        letter_1 = findViewById(R.id.letter_1);
        // Each slot is wired once here to a listener that hands its letter back to the button it
        // came from.
        clickLetter(letter_1);
        letter_2 = findViewById(R.id.letter_2);
        clickLetter(letter_2);
        letter_3 = findViewById(R.id.letter_3);
        clickLetter(letter_3);
        letter_4 = findViewById(R.id.letter_4);
        clickLetter(letter_4);
        letter_5 = findViewById(R.id.letter_5);
        clickLetter(letter_5);
        letter_6 = findViewById(R.id.letter_6);
        clickLetter(letter_6);
        letter_7 = findViewById(R.id.letter_7);
        clickLetter(letter_7);
        letter_8 = findViewById(R.id.letter_8);
        clickLetter(letter_8);
        letter_9 = findViewById(R.id.letter_9);
        clickLetter(letter_9);
        letter_10 = findViewById(R.id.letter_10);
        clickLetter(letter_10);
        letter_11 = findViewById(R.id.letter_11);
        clickLetter(letter_11);
        letter_12 = findViewById(R.id.letter_12);
        clickLetter(letter_12);

        // Each button gets a listener that moves its letter into the first empty slot.
        button_1 = findViewById(R.id.button_1);
        clickButtons(button_1);
        button_2 = findViewById(R.id.button_2);
        clickButtons(button_2);
        button_3 = findViewById(R.id.button_3);
        clickButtons(button_3);
        button_4 = findViewById(R.id.button_4);
        clickButtons(button_4);
        button_5 = findViewById(R.id.button_5);
        clickButtons(button_5);
        button_6 = findViewById(R.id.button_6);
        clickButtons(button_6);
        button_7 = findViewById(R.id.button_7);
        clickButtons(button_7);
        button_8 = findViewById(R.id.button_8);
        clickButtons(button_8);
        button_9 = findViewById(R.id.button_9);
        clickButtons(button_9);
        button_10 = findViewById(R.id.button_10);
        clickButtons(button_10);
        button_11 = findViewById(R.id.button_11);
        clickButtons(button_11);
        button_12 = findViewById(R.id.button_12);
        clickButtons(button_12);

        imageGameTopLeft = findViewById(R.id.imageGameTopLeft);
        // Clipping to the outline lets a rounded background shape also round the picture drawn
        // inside it.
        imageGameTopLeft.setClipToOutline(true);
        imageGameTopRight = findViewById(R.id.imageGameTopRight);
        imageGameTopRight.setClipToOutline(true);
        imageGameBottomLeft = findViewById(R.id.imageGameBottomLeft);
        imageGameBottomLeft.setClipToOutline(true);
        imageGameBottomRight = findViewById(R.id.imageGameBottomRight);
        imageGameBottomRight.setClipToOutline(true);
        imageGameFull = findViewById(R.id.imageGameFull);
        imageGameFull.setClipToOutline(true);

        imageCopy = findViewById(R.id.imageCopy);
        logoGame = findViewById(R.id.logoGame);
        textWin = findViewById(R.id.textWin);
        imageStarWinLeft = findViewById(R.id.imageStarWinLeft);
        imageStarWinRight = findViewById(R.id.imageStarWinRight);
        textCoin = findViewById(R.id.textCoin);
        textCoinShop = findViewById(R.id.textCoinShop);
        screenText = findViewById(R.id.screenText);
        layoutButtons = findViewById(R.id.layoutButtons);
        LayoutMenu = findViewById(R.id.LayoutMenu);
        LayoutGame = findViewById(R.id.LayoutGame);
        dialogHelp = findViewById(R.id.dialogHelp);
        dialogShop = findViewById(R.id.dialogShop);
        dialogWin = findViewById(R.id.dialogWin);

        textShopTittleTop = findViewById(R.id.textShopTittleTop);
        buttonCoinTop = findViewById(R.id.buttonCoinTop);
        buttonCoinCenterLeft = findViewById(R.id.buttonCoinCenterLeft);
        textShopTittleCenterLeft = findViewById(R.id.textShopTittleCenterLeft);
        buttonCoinCenterRight = findViewById(R.id.buttonCoinCenterRight);
        textShopTittleCenterRight = findViewById(R.id.textShopTittleCenterRight);
        buttonCoinBottomLeft = findViewById(R.id.buttonCoinBottomLeft);
        textShopTittleBottomLeft = findViewById(R.id.textShopTittleBottomLeft);
        buttonCoinBottomRight = findViewById(R.id.buttonCoinBottomRight);
        textShopTittleBottomRight = findViewById(R.id.textShopTittleBottomRight);

        screen_text_1 = findViewById(R.id.screen_text_1);
        screen_text_2 = findViewById(R.id.screen_text_2);
        screen_text_3 = findViewById(R.id.screen_text_3);
        screen_text_4 = findViewById(R.id.screen_text_4);
        screen_text_5 = findViewById(R.id.screen_text_5);
        screen_text_6 = findViewById(R.id.screen_text_6);
        screen_text_7 = findViewById(R.id.screen_text_7);
        screen_text_8 = findViewById(R.id.screen_text_8);
        screen_text_9 = findViewById(R.id.screen_text_9);
        screen_text_10 = findViewById(R.id.screen_text_10);
        screen_text_11 = findViewById(R.id.screen_text_11);
        screen_text_12 = findViewById(R.id.screen_text_12);

        imageScreenBottomRight = findViewById(R.id.imageScreenBottomRight);
        imageScreenBottomLeft = findViewById(R.id.imageScreenBottomLeft);
        imageScreenTopRight = findViewById(R.id.imageScreenTopRight);
        imageScreenTopLeft = findViewById(R.id.imageScreenTopLeft);

        testLevel = findViewById(R.id.testLevel);

        // First shop offer: 140 coins after 5 rewarded ads. While the stored counter for offer 1
        // is below 5, a tap plays an ad, and onUserEarnedReward adds 1 to the counter. Once the
        // counter reaches 5, a tap pays the coins, resets the counter to 0 and redraws the shop.
        // Example: counter 5 and balance 12 give balance 152 and counter 0.
        buttonCoinTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // coinX also serves as the key by which onUserEarnedReward recognises this offer.
                // Each offer's amount must therefore differ from the others and from the 30 used
                // by imageX3Coins.
                int coinX = 140;
                int sees = 5;
                int watched = getShopSee(1);
                if (watched < sees) {
                    Rewarded(coinX);
                } else {
                    setCoin(getCoin() + coinX);
                    setShopSee(1, 0);
                    getShop();
                    mStreamID = playSound(soundCoin);
                }
            }
        });

        // Offer 2: 99 coins after 4 ads, with the same flow as offer 1 and its counter in _coin_4.
        buttonCoinCenterLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int coinX = 99;
                int sees = 4;
                int watched = getShopSee(2);
                if (watched < sees) {
                    Rewarded(coinX);
                } else {
                    setCoin(getCoin() + coinX);
                    setShopSee(2, 0);
                    getShop();
                    mStreamID = playSound(soundCoin);
                }
            }
        });

        // Offer 3: 75 coins after 3 ads, counter in _coin_3.
        buttonCoinCenterRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int coinX = 75;
                int sees = 3;
                int watched = getShopSee(3);
                if (watched < sees) {
                    Rewarded(coinX);
                } else {
                    setCoin(getCoin() + coinX);
                    setShopSee(3, 0);
                    getShop();
                    mStreamID = playSound(soundCoin);
                }
            }
        });

        // Offer 4: 45 coins after 2 ads, counter in _coin_2.
        buttonCoinBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int coinX = 45;
                int sees = 2;
                int watched = getShopSee(4);
                if (watched < sees) {
                    Rewarded(coinX);
                } else {
                    setCoin(getCoin() + coinX);
                    setShopSee(4, 0);
                    getShop();
                    mStreamID = playSound(soundCoin);
                }
            }
        });

        // Offer 5: 20 coins after a single ad, counter in _coin_1.
        buttonCoinBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int coinX = 20;
                int sees = 1;
                int watched = getShopSee(5);
                if (watched < sees) {
                    Rewarded(coinX);
                } else {
                    setCoin(getCoin() + coinX);
                    setShopSee(5, 0);
                    getShop();
                    mStreamID = playSound(soundCoin);
                }
            }
        });

        // Tapping a picture enlarges it. The number picks the file imageName + n + ".jpg", and the
        // caption comes from the matching copy_ field.
        imageGameTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImage(1, copy_1 + "");

            }
        });
        imageGameTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImage(2, copy_2 + "");

            }
        });

        imageGameBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImage(3, copy_3 + "");
            }
        });
        imageGameBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImage(4, copy_4 + "");

            }
        });

        // Tapping the enlarged picture closes it and its caption.
        imageGameFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageGameFull.setVisibility(View.GONE);
                imageCopy.setVisibility(View.GONE);
                imageCopy.setText("");
                mStreamID = playSound(soundButton);
            }
        });

        buttonHelp = findViewById(R.id.buttonHelp);
        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help dialog disables the board until one of its options or its close button
                // hides it again.
                dialogHelp(true);
            }
        });

        buttonHelpClose = findViewById(R.id.buttonHelpClose);
        buttonHelpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelp(false);
                mStreamID = playSound(soundClose);
            }
        });

        // Free hint: closes the dialog, shares a screenshot of the screenImage layout, whose
        // pictures and letter boxes getUserData fills, and adds one to the hint count.
        dialogButtonFriends = findViewById(R.id.dialogButtonFriends);
        dialogButtonFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelp(false);

                RelativeLayout screenImage = findViewById(R.id.screenImage);
                ScreenShot(screenImage);

                setHelps();
                mStreamID = playSound(soundButton);

            }
        });

        // Reveals a letter for 30 coins; with a smaller balance the shop opens instead and nothing
        // is charged. The balance is lowered before showLetter runs, and setPayCoin adds the 30 to
        // the lifetime spent total.
        dialogButtonShowLetter = findViewById(R.id.dialogButtonShowLetter);
        dialogButtonShowLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelp(false);

                if (getCoin() < 30) {
                    dialogShop(true);
                } else {
                    int pay = 30;
                    setCoin(getCoin() - pay);

                    showLetter();
                    setHelps();
                    setPayCoin(pay);
                }

            }
        });

        // Removes every filler button for 80 coins, or opens the shop when the balance is smaller;
        // see hideButtons.
        dialogButtonHideLetters = findViewById(R.id.dialogButtonHideLetters);
        dialogButtonHideLetters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelp(false);

                if (getCoin() < 80) {
                    dialogShop(true);
                } else {
                    int pay = 80;
                    setCoin(getCoin() - pay);

                    hideButtons();
                    setHelps();
                    setPayCoin(pay);
                }

            }
        });

        // Skips the word for 100 coins: createLevel(0) advances the level without the win reward.
        dialogButtonNext = findViewById(R.id.dialogButtonNext);
        dialogButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelp(false);

                if (getCoin() < 100) {
                    dialogShop(true);
                } else {
                    int pay = 100;
                    setCoin(getCoin() - pay);

                    createLevel(0);
                    setHelps();
                    setPayCoin(pay);
                }

            }
        });

        buttonVideoAds = findViewById(R.id.buttonVideoAds);
        buttonVideoAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShop(true);
            }
        });

        buttonShopClose = findViewById(R.id.buttonShopClose);
        buttonShopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShop(false);
                mStreamID = playSound(soundClose);
            }
        });

        // The back arrow behaves exactly like the system back key.
        buttonBack = findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textLevel = findViewById(R.id.textLevel);
        textLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Continues from the win dialog. Once at least 30 seconds have been counted, an
        // interstitial is shown if one has loaded, and Interstitial resets timerCount only when it
        // actually shows one. Below 30 the dialog just closes with the coin sound.
        textNextLevel = findViewById(R.id.textNextLevel);
        textNextLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWin(false);

                if (timerCount >= 30) {
                    seeAds = false;
                    Banner(seeAds);
                    dialogWin(false);
                    Interstitial();
                } else {
                    seeAds = true;
                    dialogWin(false);
                    mStreamID = playSound(soundCoin);
                }
            }
        });

        // Plays an ad worth 30 extra coins on top of the 10 that createLevel already credited for
        // the win; the dialog closes at once while the ad plays.
        imageX3Coins = findViewById(R.id.imageX3Coins);
        imageX3Coins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rewarded(30);
                dialogWin(false);
            }
        });

        mDBHelper = new DatabaseHelper(this);

        try {
            // mDb is static and the static lookups (getWordDataBase, getLevelID, getImageName) use
            // it, so it must be open before getUserData. An SQLException is rethrown and ends
            // onCreate.
            mDb = mDBHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }

        // getUserData sets word, imageName and the coin display from the database, and getLetters
        // needs the length of word, so getUserData must run first. getShop fills in the shop offer
        // texts.
        getUserData();
        getShop();
        getButtons();
        getLetters();

        // Column 3 of the user row; 0 turns off every playSound call.
        if (getSound() == 0) {
            soundValue = false;
        } else {
            soundValue = true;
        }

        // SoundPool.Builder exists only from Android 5.0 (LOLLIPOP), so older devices use the
        // deprecated constructor. The pool must exist before the loadSound calls below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            createOldSoundPool();
        } else {
            createNewSoundPool();

        }

        // loadSound reads through mAssetManager, so it is set before the first load; each load
        // returns a sample id, or -1 when the file cannot be opened.
        mAssetManager = getAssets();

        soundButton = loadSound("soundbutton.mp3");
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

        // Determine Screen Size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Pixel size of the default display.
        width = size.x;
        height = size.y;

        isTablet = isTablet(this);

        layoutBlock = findViewById(R.id.layoutBlock);
        ViewGroup.LayoutParams layoutParams = layoutBlock.getLayoutParams();
        // Tablets (smallest width of 600 dp or more) get a fixed game width of 960, and the block
        // height is capped at 1920 when the screen is at least that tall. Example: a 1200 by 1920
        // tablet gets width 960 and a 900-pixel picture block.
        if (isTablet) {
            if (height >= 1920) {
                layoutParams.height = 1920;
            }
            width = 960;
        }

        // Sizes the pictures, buttons and slots for the current word.
        setSizeGame(width);

        // Starts the Google Mobile Ads SDK; nothing waits for its completion callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // A rewarded ad is requested up front so that Rewarded can show it at once. Until loading
        // finishes, isLoaded is false, and Rewarded only shows a toast.
        rewardedAd = new RewardedAd(this,
                    getString(R.string.ad_mob_rewarded)
           );
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        // Interstitial ADs
        mInterstitialAd = new InterstitialAd(this);
        // The interstitial is loaded here and again in onAdClosed, so after each one closes
        // another is on its way for the next win.
        mInterstitialAd.setAdUnitId(getString(R.string.ad_mob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Banner ADs
        mAdView = findViewById(R.id.adView);
        // The banner is only requested on displays taller than 720 pixels.
        if (height > 720) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        // Starts the 15-second play timer; Banner(true) sets the logo to match the banner's
        // current loading state.
        TimerCheck(15);
        Banner(true);
    }

/**
 * Lets a slot tap return its letter. The slot is emptied, and if its letters row records a source
 * button, that button gets its letter back from the buttons table and both rows go back to key 0.
 * Revealed slots (key 2) and empty slots ignore the tap. Example: slot 3 filled from button 7
 * becomes empty, and button 7 shows its letter at full opacity again.
 */
public void clickLetter(TextView let) {
    let.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The slot's content description is its row _id in the letters table.
            int charID = Integer.parseInt(let.getContentDescription().toString());
            String text = let.getText() + "";
            if (text.length() != 0 && getLetterKey(charID) != 2) {
                let.setText("");
                let.setBackgroundResource(R.drawable.icon_buttons_no);
                int button_id = getParentLetter(charID);
                if (button_id != 0) {
                    Button newBut = findViewById(getButtonID(button_id));
                    int but_id = Integer.parseInt(newBut.getContentDescription().toString());
                    newBut.setText(getButtonText(but_id));
                    setButtonKey(but_id,0);
                    setLetterKey(charID, 0, 0);
                }
                mStreamID = playSound(soundDialog);
            }
        }
    });
}

    /**
     * Returns the _parent column of a letters row: the number (1 to 12) of the button whose letter
     * fills the slot. It is 0 when the slot is empty or no row matches, and the loop keeps the
     * value from the last matching row.
     */
    public int getParentLetter(int _id) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM letters WHERE _id = "+_id,null);
        int db_id = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            db_id = getInt(cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        return db_id;
    }

    /**
     * Slot state from column 2: 0 empty, 1 filled by the player, 2 revealed by a hint and locked.
     * It is 0 when no row matches.
     */
    public int getLetterKey(int _id) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM letters WHERE _id = "+_id,null);
        int _key = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            _key = getInt(cursor.getString(2));
            cursor.moveToNext();
        }
        cursor.close();
        return _key;
    }

    /**
     * Writes both columns of one slot row. Callers pass (0, 0) to empty a slot, a button number
     * with 1 after the player fills it, and a button number with 2 for a revealed letter.
     */
    public void setLetterKey(int _id, int _parent, int _key) {
        ContentValues values = new ContentValues();
        values.put("_parent", _parent+"");
        values.put("_key", _key+"");
        mDb.update("letters", values, "_id = ?", new String[]{String.valueOf(_id)});
    }

    /**
     * A slot row keeps no letter of its own, so the text is resolved through the stored parent
     * button's _letter; the result is empty when the slot has no parent.
     */
    public String getLetterText(int _id) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM letters WHERE _id = "+_id,null);
        int db_id = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            db_id = getInt(cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        if (db_id != 0) {
            return getButtonText(db_id);
        }
        return "";
    }

    /**
     * Returns the number (1 to 12) of the first slot with empty text, or 0 when all twelve have
     * text; setting i to 99 ends the loop after the first match. Hidden slots are empty too, so
     * callers first check that the answer is not yet full, as clickButtons does.
     */
    public int getLetterValue() {
        int result = 0;
        for (int i=1;i<=12;i++){
            TextView let = findViewById(getLetterID(i));
            String text = let.getText()+"";
            if (text.length() == 0) {
                result = i;
                i = 99;
            }
        }
        return result;
    }

    /**
     * Maps slot numbers 1 to 12 to the view ids of letter_1 to letter_12; any other number returns
     * 0.
     */
    public int getLetterID(int id) {
        int _id = 0;
        if (id == 1) {
            _id = letter_1.getId();
        }
        else if (id == 2) {
            _id = letter_2.getId();
        }
        else if (id == 3) {
            _id = letter_3.getId();
        }
        else if (id == 4) {
            _id = letter_4.getId();
        }
        else if (id == 5) {
            _id = letter_5.getId();
        }
        else if (id == 6) {
            _id = letter_6.getId();
        }
        else if (id == 7) {
            _id = letter_7.getId();
        }
        else if (id == 8) {
            _id = letter_8.getId();
        }
        else if (id == 9) {
            _id = letter_9.getId();
        }
        else if (id == 10) {
            _id = letter_10.getId();
        }
        else if (id == 11) {
            _id = letter_11.getId();
        }
        else if (id == 12) {
            _id = letter_12.getId();
        }
        return _id;
    }

    /**
     * Rebuilds the slot row from the database. All twelve slots are hidden, then the first
     * word.length() are shown with their parent button's letter and the background for their key.
     * Example: a 5-letter word shows slots 1 to 5, and slot 2 with key 2 gets the revealed
     * background.
     */
    public void getLetters() {
        int len = word.length();

        for(int i=1;i<=12;i++){
            TextView text = findViewById(getLetterID(i));
            text.setVisibility(View.GONE);
        }

        for(int i=1;i<=len;i++){
            TextView let = findViewById(getLetterID(i));
            let.setVisibility(View.VISIBLE);

            let.setText(getLetterText(i));
            int key = getLetterKey(i);
            if (key == 0) {
                let.setBackgroundResource(R.drawable.icon_buttons_no);
            }
            if (key == 1) {
                let.setBackgroundResource(R.drawable.icon_buttons_yes);
            }
            if (key == 2) {
                let.setBackgroundResource(R.drawable.icon_buttons_alpha);
            }
        }
    }

    /**
     * Lets a button tap place its letter. When the answer is not yet full and the button still
     * shows a letter, the button is dimmed and marked used (key 1). Its letter goes into the first
     * empty slot with key 1 and the button's number as parent, and then Word checks the result.
     * Taps on a used or removed button do nothing, because their text is empty.
     */
    public void clickButtons(Button but) {

        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int but_id = but.getId();
                int in_id = Integer.parseInt(but.getContentDescription().toString());

                // ConnectLetter joins the text of all twelve slots; hidden slots are empty, so its
                // length equals the number of filled visible slots.
                String value = ConnectLetter();

                int lenTest = word.length();
                int lenButton = value.length();
                String textButton = but.getText()+"";
                int lenText = textButton.length();

                if (lenTest != lenButton && lenText > 0) {

                    // setButton writes the slot row with the button's view id as parent. The
                    // setLetterKey below then rewrites the same slot with in_id, so the stored
                    // parent ends up as the button number that getParentLetter callers expect, and
                    // this order must stay.
                    setButton(but_id, in_id, 1, 0.1f);
                    // getLetterValue picks the same first empty slot that setButton just wrote,
                    // because setButton changes only the button view and leaves the slot's text
                    // empty.
                    int charID = getLetterValue();
                    TextView let = findViewById(getLetterID(charID));
                    String charText = getButtonText(in_id);
                    let.setText(charText+"");
                    let.setBackgroundResource(R.drawable.icon_buttons_yes);
                    setLetterKey(charID,in_id,1);
                    Word();
                }

            }
        });

    }

    /**
     * Letter stored in column 1 of a buttons row; empty when no row matches.
     */
    public String getButtonText(int _id) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM buttons WHERE _id = "+_id,null);
        String _letter = "";
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            _letter = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();
        return _letter;
    }

    /**
     * Id of the first button that shows _letter and has not been removed, or 0 when there is none.
     */
    public int getButtonDataBaseID(String _letter) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM buttons WHERE _key != 2 AND _letter = ? LIMIT 1",new String[]{_letter});
        int _id = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                _id = getInt(cursor.getString(0));
                cursor.moveToNext();
            }

        }
        cursor.close();
        return _id;
    }

    /**
     * Button state from column 2: 0 available, 1 placed in a slot, 2 removed by a hint.
     */
    public int getButtonKey(int _id) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM buttons WHERE _id = "+_id,null);
        int _key = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            _key = getInt(cursor.getString(2));
            cursor.moveToNext();
        }
        cursor.close();

        return _key;
    }

    /**
     * Maps button numbers 1 to 12 to the view ids of button_1 to button_12; any other number
     * returns 0.
     */
    public int getButtonID(int id) {
        int _id = 0;
        if (id == 1) {
            _id = button_1.getId();
        }
        else if (id == 2) {
            _id = button_2.getId();
        }
        else if (id == 3) {
            _id = button_3.getId();
        }
        else if (id == 4) {
            _id = button_4.getId();
        }
        else if (id == 5) {
            _id = button_5.getId();
        }
        else if (id == 6) {
            _id = button_6.getId();
        }
        else if (id == 7) {
            _id = button_7.getId();
        }
        else if (id == 8) {
            _id = button_8.getId();
        }
        else if (id == 9) {
            _id = button_9.getId();
        }
        else if (id == 10) {
            _id = button_10.getId();
        }
        else if (id == 11) {
            _id = button_11.getId();
        }
        else if (id == 12) {
            _id = button_12.getId();
        }
        return _id;
    }

    /**
     * Stores a button's state and shows it through opacity: full for key 0, 10 % for key 1,
     * invisible for key 2. The text is left alone; callers clear or restore it.
     */
    public void setButtonKey(int _id, int _key) {
        int button_id = getButtonID(_id);
        Button but = findViewById(button_id);
        if (_key == 0) {
            but.setAlpha(1.0f);
        }
        if (_key == 1) {
            but.setAlpha(0.1f);
        }
        if (_key == 2) {
            but.setAlpha(0.0f);
        }
        ContentValues values = new ContentValues();
        values.put("_key", _key+"");
        mDb.update("buttons", values, "_id = ?", new String[]{String.valueOf(_id)});
    }

    /**
     * Syncs one button view with its row: the key sets the opacity, and only available buttons
     * (key 0) show their letter.
     */
    public void checkButton(int but_id) {
        Button but = findViewById(but_id);
        int in_id = Integer.parseInt(but.getContentDescription().toString());
        int buttonKey = getButtonKey(in_id);
        if (buttonKey == 0) {
            but.setAlpha(1.0f);
            but.setText(getButtonText(in_id));
        }
        if (buttonKey == 1) {
            but.setAlpha(0.1f);
            but.setText("");
        }
        if (buttonKey == 2) {
            but.setAlpha(0.0f);
            but.setText("");
        }

    }

    /**
     * Refreshes all twelve buttons from the database, in onCreate and after each new word.
     */
    public void getButtons() {
        checkButton(button_1.getId());
        checkButton(button_2.getId());
        checkButton(button_3.getId());
        checkButton(button_4.getId());
        checkButton(button_5.getId());
        checkButton(button_6.getId());
        checkButton(button_7.getId());
        checkButton(button_8.getId());
        checkButton(button_9.getId());
        checkButton(button_10.getId());
        checkButton(button_11.getId());
        checkButton(button_12.getId());
    }

    /**
     * Returns the view id of the first slot, in order 1 to 12, whose text is empty, or 0 when all
     * are filled. It chooses the same slot as getLetterValue but returns a view id instead of a
     * number.
     */
    public int getLetterNoValueID() {
        int result = 0;
        String let_1 = letter_1.getText()+"";
        if (let_1.length() == 0) {
            result = letter_1.getId();
        } else {
            String let_2 = letter_2.getText()+"";
            if (let_2.length() == 0) {
                result = letter_2.getId();
            } else {
                String let_3 = letter_3.getText()+"";
                if (let_3.length() == 0) {
                    result = letter_3.getId();
                } else {
                    String let_4 = letter_4.getText()+"";
                    if (let_4.length() == 0) {
                        result = letter_4.getId();
                    } else {
                        String let_5 = letter_5.getText()+"";
                        if (let_5.length() == 0) {
                            result = letter_5.getId();
                        } else {
                            String let_6 = letter_6.getText()+"";
                            if (let_6.length() == 0) {
                                result = letter_6.getId();
                            } else {
                                String let_7 = letter_7.getText()+"";
                                if (let_7.length() == 0) {
                                    result = letter_7.getId();
                                } else {
                                    String let_8 = letter_8.getText()+"";
                                    if (let_8.length() == 0) {
                                        result = letter_8.getId();
                                    } else {
                                        String let_9 = letter_9.getText()+"";
                                        if (let_9.length() == 0) {
                                            result = letter_9.getId();
                                        } else {
                                            String let_10 = letter_10.getText()+"";
                                            if (let_10.length() == 0) {
                                                result = letter_10.getId();
                                            } else {
                                                String let_11 = letter_11.getText()+"";
                                                if (let_11.length() == 0) {
                                                    result = letter_11.getId();
                                                } else {
                                                    String let_12 = letter_12.getText()+"";
                                                    if (let_12.length() == 0) {
                                                        result = letter_12.getId();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return result;
    }

    /**
     * Column 3 of a buttons row: 1 when the button holds one of the answer's letters, 0 for a
     * filler, as set by NewWord and setButtonValue.
     */
    public int getValueButton(int _id) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM buttons WHERE _id = "+_id,null);
        int _value = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            _value = getInt(cursor.getString(3));
            cursor.moveToNext();
        }
        cursor.close();
        return _value;
    }

    /**
     * Marks a button as placed: the button row and the row of the first empty slot both get _key,
     * and the button's text is cleared and its opacity set to _alpha. The slot's row _id comes
     * from its content description.
     */
    public void setButton(int but_id, int in_id, int _key, float _alpha) {
        int charID = getLetterNoValueID();
        TextView let = findViewById(charID);
        int letter_in_id = Integer.parseInt(let.getContentDescription().toString());
        setButtonKey(in_id, _key);
        setLetterKey(letter_in_id,but_id, _key);
        Button but = findViewById(but_id);
        but.setText("");
        but.setAlpha(_alpha);
    }

    public String getViewText(TextView view) {
        return view.getText().toString();
    }

    /**
     * Joins the twelve slot texts in order, so gaps vanish. Example: slots C, H, empty, T give
     * "CHT".
     */
    public String ConnectLetter() {
        return getViewText(letter_1) + getViewText(letter_2) + getViewText(letter_3) + getViewText(letter_4) + getViewText(letter_5) + getViewText(letter_6) + getViewText(letter_7) + getViewText(letter_8) + getViewText(letter_9) + getViewText(letter_10) + getViewText(letter_11) + getViewText(letter_12);
    }

    /**
     * The two lengths match only when the number of placed letters equals the word's length, and
     * only then is the order compared exactly. Example: for the word CHAT, slots C, H, T, A give
     * length 4 on both sides but differ, so the error sound plays; the right order calls winGame.
     */
    public void Word() {
        String value = ConnectLetter();

        int lenTest = word.length();
        int lenButton = value.length();

        if (lenTest == lenButton) {
            if (word.equals(value)) {
                mStreamID = playSound(soundWin);
                winGame(word);
            } else {
                mStreamID = playSound(soundError);
            }
        } else {
            mStreamID = playSound(soundButton);
        }

    }

    /**
     * Removes every filler button (_value 0): its text is cleared, it turns invisible with key 2,
     * and hideLetter empties the slot it had filled, if any. Buttons that hold answer letters keep
     * their state.
     */
    public void hideButtons() {
        mStreamID = playSound(soundHide);
        for (int i=1;i<=12;i++){
            int value = getValueButton(i);
            if (value == 0) {
                Button button = findViewById(getButtonID(i));
                    button.setText("");
                    setButtonKey(i, 2);
                    hideLetter(i);
            }
        }
    }

    /**
     * Empties the first slot whose parent is the given button number and resets that slot's row.
     * Setting i to 99 stops after one, because a used button shows no text and cannot fill a
     * second slot.
     */
    public void hideLetter(int _parent) {
        for (int i=1;i<=12;i++){
            int parent_id = getParentLetter(i);
                if (parent_id == _parent) {
                    TextView let = findViewById(getLetterID(i));
                    let.setText("");
                    setLetterKey(i, 0,0);
                    i = 99;
                }

        }

    }

    /**
     * Counts the answer buttons not yet removed; this is the pool that showLetter draws from.
     */
    public int countButtons() {
        Cursor cursor = mDb.rawQuery("SELECT * FROM buttons WHERE _value != 0 AND _key != 2 ",null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Reveals one answer letter. A random answer button that has not been removed is removed, and
     * its letter goes into the first word position with that letter whose slot is not already
     * revealed. If the player had filled that slot from another button, that button gets its
     * letter back. The slot is then locked with key 2 and the removed button as parent, and Word
     * runs in case the answer is now complete. When no answer button is left, only the sound
     * plays.
     */
    public void showLetter() {
        mStreamID = playSound(soundShow);
        if (countButtons() != 0) {
            int _id = getRandomButton();
            String _letter = getButtonText(_id);

            Button butt = findViewById(getButtonID(_id));
            butt.setAlpha(0.0f);
            butt.setText("");
            setButtonKey(_id, 2);

            // Example: for the word ELLE, drawing an L button with slot 2 empty writes a locked L
            // into slot 2. A later L is skipped at slot 2 because its key is 2, so slot 3 receives
            // it.
            for(int i =1;i<=word.length();i++){
                String letter = word.charAt(i-1)+"";
                if (letter.equals(_letter)) {
                    if (getLetterKey(i) != 2) {
                        if (getLetterKey(i) == 1) {
                            int _parent = getParentLetter(i);
                            if (_id != _parent) {
                                Button but = findViewById(getButtonID(_parent));
                                but.setText(getButtonText(_parent) + "");
                                setButtonKey(_parent, 0);
                                Button new_button = findViewById(getButtonID(_id));
                                new_button.setAlpha(0.0f);
                                new_button.setText("");
                            }
                        }
                        TextView let = findViewById(getLetterID(i));
                        let.setText(_letter + "");
                        let.setBackgroundResource(R.drawable.icon_buttons_alpha);
                        setLetterKey(i, _id, 2);
                        i = 99;
                        Word();
                    }
                }
            }

        }
    }

    /**
     * Picks a random answer button that has not been removed and marks it removed (key 2) in the
     * database right away. It returns 0 when none is left, and the update then matches no row.
     */
    public int getRandomButton() {
        int _id = 0;
        Cursor cursor = mDb.rawQuery("SELECT * FROM buttons WHERE _key != 2 AND _value != 0 ORDER BY RANDOM() LIMIT 1",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            _id = Integer.parseInt(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();

        // установить в базе что нажали на кнопку
        ContentValues values = new ContentValues();
        values.put("_key", "2");

        mDb.update("buttons", values, "_id = ?", new String[]{String.valueOf(_id)});

        return _id;
    }
    /**
     * Id of the first answer button that has not been removed and shows the given letter, or 0.
     */
    public int getCharID(String _letter) {
        int _id = 0;
        Cursor cursor = mDb.rawQuery("SELECT * FROM buttons WHERE _key != 2 AND _value != 0 AND _letter = ? Limit 1",new String[]{_letter});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            _id = Integer.parseInt(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return _id;
    }

    /**
     * Ends the game once val exceeds the number of rows in words: FinishActivity starts with a
     * fade, and this activity finishes. For values within range nothing happens.
     */
    public void nextGame(int val) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM words", null);
        int counter = cursor.getCount();
        cursor.close();
        if (val > counter) {
            Intent intent = new Intent(this, FinishActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, 0);
            finish();
        }
    }

    /**
     * The win dialog is opened before createLevel so that textWin is built from the word just
     * solved; createLevel then credits 10 coins and loads the next word behind the dialog.
     */
    public void winGame(String strWord) {
        dialogWin(true);
        seeAds = false;
        Banner(seeAds);

        createLevel(10);
    }

    /**
     * While the win dialog is shown, the board is disabled and both stars spin one turn every 2000
     * ms. The spaced text is rebuilt from word on both paths. Example: CHAT becomes " C  H  A  T
     * ".
     */
    public void dialogWin(boolean status) {
        if (status) {
            dialogWin.setVisibility(View.VISIBLE);
            setEnabledButtons(false);
            Banner(false);
            seeAds = false;

            Rotate(2000,imageStarWinLeft,true);
            Rotate(2000,imageStarWinRight,true);

        } else {
            dialogWin.setVisibility(View.GONE);
            setEnabledButtons(true);
            Banner(true);
            seeAds = true;

            Rotate(0,imageStarWinLeft,false);
            Rotate(0,imageStarWinRight,false);
        }

        String text = "";
        for (int i=0; i < word.length(); i++) {
            String str = word.charAt(i) + "";
            text = text + " " + str + " ";
        }

        textWin.setText(text);
    }

    /**
     * Shows or hides the help dialog and disables the board while it is shown; the close sound is
     * played by buttonHelpClose's listener, not here.
     */
    public void dialogHelp(boolean status) {
        if (status) {
            dialogHelp.setVisibility(View.VISIBLE);
            setEnabledButtons(false);
            Banner(false);
            seeAds = false;

            mStreamID = playSound(soundDialog);

        } else {
            dialogHelp.setVisibility(View.GONE);
            setEnabledButtons(true);
            Banner(true);
            seeAds = true;
        }
    }

    /**
     * The shop dialog works the same way, and it also redraws the offer counters when it opens.
     */
    public void dialogShop(boolean status) {
        if (status) {
            dialogShop.setVisibility(View.VISIBLE);
            setEnabledButtons(false);
            Banner(false);
            seeAds = false;

            mStreamID = playSound(soundDialog);

            getShop();

        } else {
            dialogShop.setVisibility(View.GONE);
            setEnabledButtons(true);
            Banner(true);
            seeAds = true;
        }
    }

    /**
     * Advances one level. A nonzero val (10 after a win) is added to both the balance and the
     * lifetime earned total. Then the next level number is saved, its word id is looked up in
     * levels, and NewWord writes the word onto the buttons; getUserData, getLetters, getButtons
     * and setSizeGame reload everything. Example: _level 7 saves level 8 and loads the word of
     * levels row 8. NewWord must run before getUserData, whose preview text reads the button
     * letters.
     */
    public void createLevel(int val) {
        if (val != 0) {
            setCoin(getCoin() + val);
            setAllCoin(val);
        }

        int nextLVL = _level + 1;

        nextGame(nextLVL);

        setLevel(nextLVL);

        int id = getNextLevel(nextLVL);
        String stWord = getNextWord(id);
        NewWord(stWord);

        getUserData();
        getLetters();
        getButtons();
        setSizeGame(width);
    }

    /**
     * Loads picture id of the current word from the classpath resource /assets/images/ followed by
     * imageName, id and ".jpg". The stream is closed by try-with-resources, and read errors are
     * only printed.
     */
    public void setImages(ImageView image, int id) {
        try (InputStream ims = getClass().getResourceAsStream("/assets/images/"+imageName + id + ".jpg")) {
            image.setImageDrawable(Drawable.createFromStream(ims, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the chosen picture full size over the board, with its caption; the listener on
     * imageGameFull hides both.
     */
    public void clickImage(int img, String title) {
        mStreamID = playSound(soundButton);
        imageGameFull.setVisibility(View.VISIBLE);
        try (InputStream ims = getClass().getResourceAsStream("/assets/images/"+imageName + img + ".jpg")) {
            Drawable bmp = Drawable.createFromStream(ims, null);
            imageGameFull.setImageDrawable(bmp);
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageCopy.setVisibility(View.VISIBLE);
        imageCopy.setText(""+title);

    }

    /**
     * Balance from column 4 of the user row, read fresh on each call; 0 when the row is missing.
     */
    public int getCoin() {
        Cursor cursor = mDb.rawQuery("SELECT * FROM user WHERE _id = 1",null);
        int coin = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            coin = Integer.parseInt(cursor.getString(4));
            cursor.moveToNext();
        }
        cursor.close();
        return coin;
    }

    /**
     * Shows the balance in the game bar and in the shop and stores it. Callers compute the new
     * value themselves, for example getCoin() - 30.
     */
    public void setCoin(int digit) {
        textCoin.setText(""+digit);
        textCoinShop.setText(""+digit);
        ContentValues values = new ContentValues();
        values.put("_coin", ""+digit);
        mDb.update("user", values, "_id = ?", new String[]{String.valueOf(1)});
    }

    public void setLevelText(int digit) {
        textLevel.setText(""+digit);
    }

    /**
     * Stores only the level number; _level and the level text change the next time getUserData
     * runs.
     */
    public void setLevel(int digit) {
        ContentValues values = new ContentValues();
        values.put("_level", ""+digit);
        mDb.update("user", values, "_id = ?", new String[]{String.valueOf(1)});
    }

    /**
     * Maps a level number to a word id through column 1 of levels; 0 when the level has no row.
     */
    public int getNextLevel(int _id) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM levels WHERE _id = "+_id,null);
        int db_id = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            db_id = Integer.parseInt(cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        return db_id;
    }

    /**
     * Answer text from column 1 of a words row; empty when the id has no row.
     */
    public String getNextWord(int _id) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM words WHERE _id = "+_id,null);
        String _word = "";
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            _word = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();
        return _word;
    }

    /**
     * Counts play time in 15-second steps. While timerTick is true, each finished countdown adds
     * 15 to timerCount, sets timerAds once 30 is reached, updates the logo through Banner and
     * starts the next countdown. onTick is empty; only the end matters. Example: after 30 seconds
     * of play timerCount is 30, and the next win shows an interstitial.
     */
    public void TimerCheck(int sec) {
        // onCreate and onResume both start one; a second countdown would count play time twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(sec*1000,1000)
        {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                if (timerTick) {
                    timerCount = timerCount + 15;
                    if (timerCount >= 30) {
                        timerAds = true;
                    } else {
                        timerAds = false;
                    }

                    Banner(seeAds);

                    TimerCheck(15);
                }
            }

        };
        countDownTimer.start();
    }

    /**
     * Spins the view around its centre at constant speed, one turn every ms milliseconds with no
     * end; start false stops it.
     */
    public void Rotate(int ms, View view, boolean start) {
        if (start) {
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(ms);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            view.startAnimation(rotate);
        } else {
            view.clearAnimation();
        }
    }

    /**
     * True when the smallest screen width is at least 600 dp. The answer is worked out on the
     * first call and cached in static fields, so later calls return it unchanged, even from new
     * instances.
     */
    public static boolean isTablet(Context context) {
        if (!isTabletModeDetermined) {
            // Smallest width does not change with orientation
            if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
                isTabletMode = true;
            }
            isTabletModeDetermined = true;
        }
        return isTabletMode;
    }

    public void helpFriend() {
    }

    public void nextLevel() {
    }

    /**
     * Returns a random element of array; an empty array makes nextInt(0) throw
     * IllegalArgumentException.
     */
    private int RandomArray(int[] array) {
        int rnd = new Random().nextInt(array.length);
        return array[rnd];
    }
    /**
     * Random index from 0 to alphabet_count - 1 into alphabet.
     */
    public static int RandomABC() {
        return (int) Math.floor(Math.random() * alphabet_count);
    }

    /**
     * Writes a new answer into the buttons table: the word is padded to 12 letters with random
     * ones, and the 12 letters are shuffled over buttons 1 to 12. Then one button per answer
     * letter is marked as part of the answer. All slot and button rows are reset first.
     */
    public void NewWord(String new_word) {
        // дополним слово случайными буквами до 12
        StringBuilder str = new StringBuilder();
        for (int i = 1; i <= (12-new_word.length()); i++) {
           char a = alphabet[RandomABC()].charAt(0);
           str.append(a);
        }
       str.append(new_word);
       String wordNew = str.toString();

        // заполню список от 0 до 11
        List<Integer> list = new ArrayList<>(12);
        for (int i = 0; i < 12; i++) {
            list.add(i);
        }

        // перемешаю список
        Collections.shuffle(list);

        // обнуляю таблицу
        for (int i = 1; i <= 12; i++) {
            resetButtons(i);
            resetLetters(i);
        }

        // Button i + 1 gets the character at shuffled position list.get(i). Example: for CHAT,
        // eight random letters come first, so position 9 holds H, and if list.get(0) is 9 the
        // first button shows H.
        for (int i = 0; i < 12; i++) {
            char a = wordNew.charAt(list.get(i));
            ContentValues values = new ContentValues();
            values.put("_letter", ""+a);
            values.put("_key", "0");
            values.put("_value", "0");
            mDb.update("buttons", values, "_id = ?", new String[]{String.valueOf(i+1)});
        }

        // добавляю значения
        int len = new_word.length();
        // setButtonValue only picks buttons still at _value 0, so a repeated letter marks a
        // different button each time. A filler that happens to share the letter can be the one
        // marked.
        for (int i = 0; i < len; i++) {
            String a = new_word.charAt(i) + "";
            setButtonValue(a);
        }

    }

    /**
     * Sets _value to 1 on one button that shows _letter and is not yet marked; if none matches,
     * nothing is written.
     */
    public void setButtonValue(String _letter) {
        int _id = 0;
        Cursor cursor = mDb.rawQuery("SELECT * FROM buttons WHERE _value == 0 AND _letter = ? LIMIT 1",new String[]{_letter});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                _id = Integer.parseInt(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
            ContentValues values = new ContentValues();
            values.put("_value", "1");
            mDb.update("buttons", values, " _id = ?", new String[]{String.valueOf(_id)});
        }
    }

    /**
     * Clears one slot row and also empties the text of all twelve slot views.
     */
    public void resetLetters(int _id) {
        ContentValues values = new ContentValues();
        values.put("_parent", "0");
        values.put("_key", "0");
        mDb.update("letters", values, "_id = ?", new String[]{String.valueOf(_id)});
        for(int i=1;i<=12;i++){
            TextView text = findViewById(getLetterID(i));
            text.setText("");
        }
    }

    /**
     * Clears a button row: no letter, available, not part of the answer.
     */
    public void resetButtons(int _id) {
        ContentValues values = new ContentValues();
        values.put("_letter", "");
        values.put("_key", "0");
        values.put("_value", "0");
        mDb.update("buttons", values, "_id = ?", new String[]{String.valueOf(_id)});
    }

    /**
     * game = width - 60 is the side of the square picture block. Each picture is game / 2 - 10,
     * and each letter button and both round buttons are game / 7. Slots shrink as the word grows,
     * from game / 8 for up to 7 letters down to game / 13 for 12. Example: width 1080 gives game
     * 1020, pictures 500, buttons 145 and slots 127 for a 5-letter word. Words longer than 12
     * leave the slot sizes as they were.
     */
    public void setSizeGame(int width) {
        int imageW = 0;
        int game = width - 60;
        int len = word.length();

        LayoutLetters = findViewById(R.id.LayoutLetters);
        imageBlock = findViewById(R.id.imageBlock);
        imageBlock.getLayoutParams().width = game;
        imageBlock.getLayoutParams().height = game;

        int imageTW = (game / 2);
        imageGameTopLeft.getLayoutParams().width = imageTW - 10;
        imageGameTopLeft.getLayoutParams().height = imageTW - 10;
        imageGameTopRight.getLayoutParams().width = imageTW - 10;
        imageGameTopRight.getLayoutParams().height = imageTW - 10;
        imageGameBottomLeft.getLayoutParams().width = imageTW - 10;
        imageGameBottomLeft.getLayoutParams().height = imageTW - 10;
        imageGameBottomRight.getLayoutParams().width = imageTW - 10;
        imageGameBottomRight.getLayoutParams().height = imageTW - 10;

        int buttonSize = (game / 7);
        for(int i=1;i<=12;i++){
            Button but = findViewById(getButtonID(i));
            but.getLayoutParams().width = buttonSize;
            but.getLayoutParams().height = buttonSize;
        }

        /* other */
        buttonHelp.getLayoutParams().width = buttonSize;
        buttonHelp.getLayoutParams().height = buttonSize;

        buttonVideoAds.getLayoutParams().width = buttonSize;
        buttonVideoAds.getLayoutParams().height = buttonSize;


        if (len <= 7) {
            imageW = game / 8;
            setLetterSize(imageW);
        }
        else if (len == 8) {
            imageW = game / 9;
            setLetterSize(imageW);
        }
        else if (len == 9) {
            imageW = game / 10;
            setLetterSize(imageW);
        }
        else if (len == 10) {
            imageW = game / 11;
            setLetterSize(imageW);
        }
        else if (len == 11) {
            imageW = game / 12;
            setLetterSize(imageW);
        }
        else if (len == 12) {
            imageW = game / 13;
            setLetterSize(imageW);
        }

    }

    /**
     * Applies one size to all twelve slots, hidden ones included.
     */
    public void setLetterSize(int size) {
        for(int i=1;i<=12;i++){
            TextView let = findViewById(getLetterID(i));
            let.getLayoutParams().width = size;
            let.getLayoutParams().height = size;

        }

    }

    /**
     * Turns every interactive view of the board on or off around a dialog, and updates the logo
     * through Banner.
     */
    public void setEnabledButtons(boolean status) {
        for (int i=1;i<=12;i++){
            Button button = findViewById(getButtonID(i));
            button.setEnabled(status);
        }

        for(int j=1;j<=12;j++){
            TextView let = findViewById(getLetterID(j));
            let.setEnabled(status);
        }

        imageGameTopLeft.setEnabled(status);
        imageGameTopRight.setEnabled(status);
        imageGameBottomLeft.setEnabled(status);
        imageGameBottomRight.setEnabled(status);
        imageGameFull.setEnabled(status);

        buttonBack.setEnabled(status);

        textLevel.setEnabled(status);

        buttonHelp.setEnabled(status);
        buttonVideoAds.setEnabled(status);

        Banner(status);
    }

    // ADs
    private AdView mAdView;
    /**
     * Only sets the logo's opacity: with status true the logo is hidden while the banner request
     * is still loading and shown otherwise, and with false it is always shown. The banner view
     * itself is left as it is.
     */
    public void Banner(boolean status) {
        if (status) {
            if (mAdView.isLoading()) {
                logoGame.setAlpha(0.0f);
            } else {
                logoGame.setAlpha(1.0f);
            }
        } else {
            logoGame.setAlpha(1.0f);
        }
    }

    /**
     * Shows the interstitial only if one has loaded, and only then resets timerCount, so after a
     * miss the next win tries again.
     */
    public void Interstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            timerCount = 0;
        }
    }

    /**
     * Shows the rewarded ad if it has loaded, and otherwise a toast and the refusal sound. coinX
     * is stored in coinAds when the ad opens, and onUserEarnedReward reads it: 30 adds coins
     * directly, while each shop amount raises that offer's counter up to its limit. Every reward
     * also adds coinAds to the lifetime earned total, redraws the shop and resets timerCount. A
     * failure to show clears coinAds.
     */
    public void Rewarded(int coinX) {
        mStreamID = playSound(soundButton);
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened

                    coinAds = coinX;

                }

                // Once the ad is closed, a fresh one is requested so that the next tap has one to
                // show.
                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    rewardedAd = createAndLoadRewardedAd();
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    // User earned reward.

                    if (coinAds != 0) {

                        if (coinAds == 30) {
                            setCoin(getCoin() + coinAds);
                            mStreamID = playSound(soundCoin);
                        }

                        // Each counter stops at its offer's limit. For example, offer 2 goes 0, 1,
                        // 2, 3, 4 and stays at 4 until the shop button pays out and resets it.
                        if (coinAds == 140) {
                            int watched = getShopSee(1);
                            if (watched < 5) {
                                setShopSee(1, watched + 1);
                            }
                        } else if (coinAds == 99) {
                            int watched = getShopSee(2);
                            if (watched < 4) {
                                setShopSee(2, watched + 1);
                            }
                        } else if (coinAds == 75) {
                            int watched = getShopSee(3);
                            if (watched < 3) {
                                setShopSee(3, watched + 1);
                            }
                        } else if (coinAds == 45) {
                            int watched = getShopSee(4);
                            if (watched < 2) {
                                setShopSee(4, watched + 1);
                            }
                        } else if (coinAds == 20) {
                            int watched = getShopSee(5);
                            if (watched < 1) {
                                setShopSee(5, watched + 1);
                            }
                        }

                        setAllCoin(coinAds);
                        seeAds = true;
                        getShop();
                        timerCount = 0;
                    }
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    // Ad failed to display.
                    coinAds = 0;
                }
            };
            rewardedAd.show(this, adCallback);
        } else {
            MakeToast(getString(R.string.text_no_video_ads));
            mStreamID = playSound(soundNo);
        }
    }

    /**
     * Creates a new rewarded ad and starts loading it; the caller keeps the returned object.
     */
    public RewardedAd createAndLoadRewardedAd() {
        RewardedAd rewardedAd = new RewardedAd(this,
                getString(R.string.ad_mob_rewarded));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    /**
     * Restores the saved round. It copies the user row into the fields, finds the current word and
     * its pictures through levels and words, and updates the coin and level texts. It then shows
     * one preview box per letter, writes the twelve button letters into screenText, and loads the
     * four pictures into both the board and the preview. The column indexes follow the layout of
     * the user table, which getShopSee and the coin getters also rely on.
     */
    public void getUserData() {
        Cursor cursor = mDb.rawQuery("SELECT * FROM user WHERE _id = 1",null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                _level = getInt(cursor.getString(1));
                _star = getInt(cursor.getString(2));
                _sound = getInt(cursor.getString(3));
                _coin = getInt(cursor.getString(4));

                _coin_all = getInt(cursor.getString(10));
                _coin_pay = getInt(cursor.getString(11));
                _help_count = getInt(cursor.getString(12));

                _start_game = getInt(cursor.getString(14));

                _coin_5 = getInt(cursor.getString(15));
                _coin_4 = getInt(cursor.getString(16));
                _coin_3 = getInt(cursor.getString(17));
                _coin_2 = getInt(cursor.getString(18));
                _coin_1 = getInt(cursor.getString(19));

                cursor.moveToNext();
            }
        cursor.close();

        // levels maps the level number to a words id; getImageName sets imageName and the captions
        // as a side effect.
        word = getWordDataBase(getLevelID(_level));

        getImageName(getLevelID(_level));

        // setCoin also writes back the value just read.
        setCoin(_coin);
        setLevelText(_level);

        for(int i=1; i<=12; i++){
            ImageView img = findViewById(getScreenID(i));
            img.setVisibility(View.GONE);
        }

        for (int i=1;i<=word.length();i++){
            ImageView img = findViewById(getScreenID(i));
            img.setVisibility(View.VISIBLE);
        }

        // Example: buttons A, B, C and so on give " A  B  C ...", with two spaces between letters.
        String text = "";
        for (int i=1;i<=12;i++){
            String j = getButtonText(i)+"";
            text = text + " " + j + " ";
        }
        screenText.setText(text);

        setImages(imageGameTopLeft, 1);
        setImages(imageGameTopRight,2);
        setImages(imageGameBottomLeft,3);
        setImages(imageGameBottomRight,4);

        setImages(imageScreenTopLeft, 1);
        setImages(imageScreenTopRight,2);
        setImages(imageScreenBottomLeft,3);
        setImages(imageScreenBottomRight,4);
    }

    /**
     * Maps numbers 1 to 12 to the view ids of screen_text_1 to screen_text_12; any other number
     * returns 0.
     */
    public int getScreenID(int i) {
        int _id = 0;
        if (i == 1) {
            _id = screen_text_1.getId();
        }
        else if (i == 2) {
            _id = screen_text_2.getId();
        }
        else if (i == 3) {
            _id = screen_text_3.getId();
        }
        else if (i == 4) {
            _id = screen_text_4.getId();
        }
        else if (i == 5) {
            _id = screen_text_5.getId();
        }
        else if (i == 6) {
            _id = screen_text_6.getId();
        }
        else if (i == 7) {
            _id = screen_text_7.getId();
        }
        else if (i == 8) {
            _id = screen_text_8.getId();
        }
        else if (i == 9) {
            _id = screen_text_9.getId();
        }
        else if (i == 10) {
            _id = screen_text_10.getId();
        }
        else if (i == 11) {
            _id = screen_text_11.getId();
        }
        else if (i == 12) {
            _id = screen_text_12.getId();
        }

        return _id;
    }

    /**
     * Answer text from column 1 of a words row, or an empty string when no row matches.
     */
    public static String getWordDataBase(int _id) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM words WHERE _id = "+_id,null);
        String _word = "";
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            _word = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();
        return _word;
    }

    /**
     * Word id for a level from column 1 of levels, or 0 when the level has no row.
     */
    public static int getLevelID(int _id) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM levels WHERE _id = "+_id,null);
        int db_id = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            db_id = getInt(cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        return db_id;
    }

    /**
     * Sets imageName and copy_1 to copy_4 from columns 2 to 6 of the words row; when no row
     * matches, the previous values stay.
     */
    public static void getImageName(int _id) {
        Cursor cursor = mDb.rawQuery("SELECT * FROM words WHERE _id = "+_id,null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            imageName = cursor.getString(2);

            copy_1 = cursor.getString(3);
            copy_2 = cursor.getString(4);
            copy_3 = cursor.getString(5);
            copy_4 = cursor.getString(6);

            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Writes one shop counter: offer 1 uses _coin_5, offer 2 _coin_4, and so on down to offer 5
     * with _coin_1, so each suffix equals the number of ads that offer needs.
     */
    public void setShopSee(int _id, int _value) {
        ContentValues values = new ContentValues();
        if (_id == 1) {
            values.put("_coin_5", ""+_value);
        } else if (_id == 2) {
            values.put("_coin_4", ""+_value);
        } else if (_id == 3) {
            values.put("_coin_3", ""+_value);
        } else if (_id == 4) {
            values.put("_coin_2", ""+_value);
        } else if (_id == 5) {
            values.put("_coin_1", ""+_value);
        }
        mDb.update("user", values, "_id = ?", new String[]{String.valueOf(1)});
    }

    /**
     * Reads the counter from columns 15 to 19 of the user row in the same offer order; any other
     * id gives 0.
     */
    public int getShopSee(int _id) {
        int value = 0;
        Cursor cursor = mDb.rawQuery("SELECT * FROM user WHERE _id = 1",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            if (_id == 1) {
                value = Integer.parseInt(cursor.getString(15));
            } else if (_id == 2) {
                value = Integer.parseInt(cursor.getString(16));
            } else if (_id == 3) {
                value = Integer.parseInt(cursor.getString(17));
            } else if (_id == 4) {
                value = Integer.parseInt(cursor.getString(18));
            } else if (_id == 5) {
                value = Integer.parseInt(cursor.getString(19));
            }
            cursor.moveToNext();
        }
        cursor.close();
        return value;
    }

    /**
     * Writes "watched/needed" and the button label for one offer, and at the limit the label
     * switches to the collect text. Example: offer 3 with counter 2 shows "2/3" and text_see_ads.
     * Offer 1 uses text_see where the others use text_see_ads.
     */
    public void getShopText(TextView _text, TextView _button, int _id) {
        String text = "/";
        int key = getShopSee(_id);
        if (_id == 1) {
            if (key == 0) {
                text = "0/5";
                _button.setText(getString(R.string.text_see));
            } else if (key == 5) {
                text = "5/5";
                _button.setText(getString(R.string.text_get_coin_ads));
            } else {
                text = key+"/5";
                _button.setText(getString(R.string.text_see));
            }
        } else if (_id == 2) {
            if (key == 0) {
                text = "0/4";
                _button.setText(getString(R.string.text_see_ads));
            } else if (key == 4) {
                text = "4/4";
                _button.setText(getString(R.string.text_get_coin_ads));
            } else {
                text = key+"/4";
                _button.setText(getString(R.string.text_see_ads));
            }
        } else if (_id == 3) {
            if (key == 0) {
                text = "0/3";
                _button.setText(getString(R.string.text_see_ads));
            } else if (key == 3) {
                text = "3/3";
                _button.setText(getString(R.string.text_get_coin_ads));
            } else {
                text = key+"/3";
                _button.setText(getString(R.string.text_see_ads));
            }
        } else if (_id == 4) {
            if (key == 0) {
                text = "0/2";
                _button.setText(getString(R.string.text_see_ads));
            } else if (key == 2) {
                text = "2/2";
                _button.setText(getString(R.string.text_get_coin_ads));
            } else {
                text = key+"/2";
                _button.setText(getString(R.string.text_see_ads));
            }
        } else if (_id == 5) {
            if (key == 0) {
                text = "0/1";
                _button.setText(getString(R.string.text_see_ads));
            } else if (key == 1) {
                text = "1/1";
                _button.setText(getString(R.string.text_get_coin_ads));
            } else {
                text = key+"/1";
                _button.setText(getString(R.string.text_see_ads));
            }
        }

        _text.setText(text);
    }

    /**
     * Redraws all five offers from the stored counters.
     */
    public void getShop() {
        getShopText(textShopTittleTop, buttonCoinTop, 1);
        getShopText(textShopTittleCenterLeft, buttonCoinCenterLeft, 2);
        getShopText(textShopTittleCenterRight, buttonCoinCenterRight, 3);
        getShopText(textShopTittleBottomLeft, buttonCoinBottomLeft, 4);
        getShopText(textShopTittleBottomRight, buttonCoinBottomRight, 5);
    }

    /**
     * Shares a picture of view. It is drawn into a bitmap, saved as sharepic.png in the external
     * cache, exposed through the FileProvider authority built from the package name plus
     * ".GenericFileProvider", and sent in an ACTION_SEND intent together with text_screen and the
     * store listing address. The authority must match a provider declared in the manifest; any
     * failure in saving or sending is only printed.
     */
    private void ScreenShot(View view) {
        Bitmap bitmap = getBitmapFromView(view);
        String appPackageName = getPackageName();
        try {
            String text = getString(R.string.text_screen) + " " + "https://play.google.com/store/apps/details?id=" + appPackageName;

            File file = new File(this.getExternalCacheDir(), "sharepic.png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            file.setReadable(true, false);
            Uri photoURI = FileProvider.getUriForFile(GameActivity.this,
                    getApplicationContext().getPackageName() + ".GenericFileProvider", file);
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setDataAndType(photoURI, "image/*");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the view's background, or white when there is none, and then the view itself into an
     * ARGB_8888 bitmap of its current size. The view must already be laid out, since createBitmap
     * rejects a zero width or height.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable!=null) {
            bgDrawable.draw(canvas);
        }   else{
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Lifetime earned coins, from column 10 of the user row.
     */
    public int getAllCoin() {
        Cursor cursor = mDb.rawQuery("SELECT * FROM user WHERE _id = 1",null);
        int value = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            value = Integer.parseInt(cursor.getString(10));
            cursor.moveToNext();
        }
        cursor.close();
        return value;
    }

    /**
     * Adds value to the lifetime earned total by reading it and writing the sum back.
     */
    public void setAllCoin(int value) {
        int new_val = getAllCoin() + value;
        ContentValues values = new ContentValues();
        values.put("_coin_all", ""+new_val);
        mDb.update("user", values, "_id = ?", new String[]{String.valueOf(1)});
    }

    /**
     * Lifetime spent coins, from column 11 of the user row.
     */
    public int getPayCoin() {
        Cursor cursor = mDb.rawQuery("SELECT * FROM user WHERE _id = 1",null);
        int value = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            value = Integer.parseInt(cursor.getString(11));
            cursor.moveToNext();
        }
        cursor.close();
        return value;
    }

    /**
     * Adds value to the lifetime spent total; the hint listeners pass the price they just charged.
     */
    public void setPayCoin(int value) {
        int new_val = getPayCoin() + value;
        ContentValues values = new ContentValues();
        values.put("_coin_pay", ""+new_val);
        mDb.update("user", values, "_id = ?", new String[]{String.valueOf(1)});
    }

    /**
     * Hint count, from column 12 of the user row.
     */
    public int getHelps() {
        Cursor cursor = mDb.rawQuery("SELECT * FROM user WHERE _id = 1",null);
        int value = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            value = Integer.parseInt(cursor.getString(12));
            cursor.moveToNext();
        }
        cursor.close();
        return value;
    }
    /**
     * Adds one to the hint count each time a hint is used.
     */
    public void setHelps() {
        int new_val = getHelps() + 1;
        ContentValues values = new ContentValues();
        values.put("_help_count", ""+new_val);
        mDb.update("user", values, "_id = ?", new String[]{String.valueOf(1)});
    }

    /**
     * Pool for game sound effects, tagged as game sonification audio.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void createNewSoundPool(){
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    @SuppressWarnings("deprecation")
    private  void createOldSoundPool(){
        // Plays up to three sounds at once on the music stream.
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
    }
    /**
     * Plays a sample once at full volume, only when sound effects are on and the sample id is
     * positive, so loadSound's -1 is skipped.
     */
    private int playSound(int sound){
        if(sound > 0 && soundValue) {
            mStreamID =  mSoundPool.play(sound, 1, 1, 1, 0, 1);
        }
        return mStreamID;
    }
    /**
     * Loads an asset file into the pool with priority 1 and returns its sample id, or -1 when the
     * file cannot be opened.
     */
    private int loadSound(String fileName){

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

    /**
     * Sound setting from column 3 of the user row; 0 means off.
     */
    public int getSound() {
        Cursor cursor = mDb.rawQuery("SELECT * FROM user WHERE _id = 1",null);
        int value = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            value = Integer.parseInt(cursor.getString(3));
            cursor.moveToNext();
        }
        cursor.close();
        return value;
    }

    /**
     * super.onBackPressed finishes this activity, and MainActivity starts with a fade. With
     * timerTick false, the direct onFinish call returns without counting or restarting, and the
     * countdown still pending does nothing when it ends either. The banner view is destroyed last.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        timerTick = false;
        countDownTimer.onFinish();
        Banner(false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, 0);
        mAdView.destroy();
    }

    /**
     * Restarts the timer after a pause; TimerCheck cancels any countdown still running.
     */
    @Override
    public void onResume() {
        super.onResume();
        timerTick = true;
        TimerCheck(15);
    }

    /**
     * Stops counting while the game is not visible; the pending countdown ends without effect
     * because timerTick is false.
     */
    @Override
    public void onPause() {
        super.onPause();
        timerTick = false;
        countDownTimer.onFinish();
    }

    /**
     * Stops the timer and releases the sound pool along with all loaded samples.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timerTick = false;
        countDownTimer.onFinish();
        mSoundPool.release();
    }
}

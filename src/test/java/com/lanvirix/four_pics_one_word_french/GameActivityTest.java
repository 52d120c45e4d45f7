/*
 * Robolectric tests of the puzzle screen, each reaching it through Screens as a player would:
 * splash, then menu, then play. Outcomes are read both from views and from the user row of the app
 * database, so coin, level and help counters are checked where they are stored. Some tests first
 * rewrite the stored coin balance to choose prices the player can or cannot afford. Answers are
 * entered by pressing the letter buttons whose text matches the current word.
 */
package com.lanvirix.four_pics_one_word_french;

import static com.lanvirix.four_pics_one_word_french.Screens.assertOpens;
import static com.lanvirix.four_pics_one_word_french.Screens.button;
import static com.lanvirix.four_pics_one_word_french.Screens.click;
import static com.lanvirix.four_pics_one_word_french.Screens.db;
import static com.lanvirix.four_pics_one_word_french.Screens.game;
import static com.lanvirix.four_pics_one_word_french.Screens.open;
import static com.lanvirix.four_pics_one_word_french.Screens.setUser;
import static com.lanvirix.four_pics_one_word_french.Screens.splash;
import static com.lanvirix.four_pics_one_word_french.Screens.type;
import static com.lanvirix.four_pics_one_word_french.Screens.user;
import static com.lanvirix.four_pics_one_word_french.Screens.words;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Writes the balance into user row 1 after the splash has run and before the game screen is
     * built, so the board opens with that coin count; the price tests show the value survives the
     * second splash that game() runs.
     */
    private static GameActivity gameWithCoins(int coins) {
        splash();
        setUser("_coin", coins);
        return game();
    }

    /**
     * Slots and buttons are numbered from 1 to 12, the range every loop here uses.
     */
    private static TextView slot(GameActivity game, int i) {
        return game.findViewById(game.getLetterID(i));
    }

    /**
     * Reads game.word at call time, so after a win it solves the next level's word.
     */
    private static void solve(GameActivity game) {
        type(game, game.word);
    }

    /** Index of the slot a hint locked, or 0. */
    private static int lockedSlot() {
        // An empty result gives 0, which no slot uses since slots start at 1. Each call opens a
        // fresh helper through db(), so it sees what the game has just written.
        try (Cursor cursor = db().rawQuery("SELECT _id FROM letters WHERE _key = 2", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * The last loop removes each answer letter from the pooled button letters, so a repeated
     * letter must appear on as many buttons as it occurs in the word; the remaining buttons are
     * not checked.
     */
    @Test
    public void boardShowsPicturesSlotsAndLetters() {
        GameActivity game = game();

        assertNotNull(game.imageGameTopLeft.getDrawable());
        assertNotNull(game.imageGameTopRight.getDrawable());
        assertNotNull(game.imageGameBottomLeft.getDrawable());
        assertNotNull(game.imageGameBottomRight.getDrawable());
        assertEquals("100", game.textCoin.getText().toString());
        assertEquals("1", game.textLevel.getText().toString());
        int shown = 0;
        StringBuilder letters = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            shown += slot(game, i).getVisibility() == View.VISIBLE ? 1 : 0;
            assertEquals(1, button(game, i).getText().length());
            letters.append(button(game, i).getText());
        }
        assertEquals(game.word.length(), shown);
        for (char letter : game.word.toCharArray()) {
            int at = letters.indexOf("" + letter);
            assertTrue(at >= 0);
            letters.deleteCharAt(at);
        }
    }

    /**
     * The answer is copied first because a win replaces game.word. The win text spaces each
     * letter, so a word such as ABC must read " A  B  C ". Coins go from 100 to 110, and every
     * slot and button is refilled for level 2.
     */
    @Test
    public void rightAnswerWinsTenCoinsAndBuildsTheNextLevel() {
        GameActivity game = game();
        String answer = game.word;
        solve(game);

        assertEquals(View.VISIBLE, game.dialogWin.getVisibility());
        assertEquals(answer.replaceAll("(.)", " $1 "), game.textWin.getText().toString());
        assertEquals(110, user("_coin"));
        assertEquals(2, user("_level"));
        assertEquals("2", game.textLevel.getText().toString());
        assertNotEquals(answer, game.word);
        for (int i = 1; i <= 12; i++) {
            assertEquals(1, button(game, i).getText().length());
            assertEquals("", slot(game, i).getText().toString());
        }
    }

    /**
     * Reversing the word fills every slot with the right letters in the wrong order. ConnectLetter
     * joining to the full length shows the board is complete, yet nothing is paid and the level
     * does not advance.
     */
    @Test
    public void wrongFullAnswerWinsNothing() {
        GameActivity game = game();
        type(game, new StringBuilder(game.word).reverse().toString());

        assertEquals(game.word.length(), game.ConnectLetter().length());
        assertEquals(View.GONE, game.dialogWin.getVisibility());
        assertEquals(100, user("_coin"));
        assertEquals(1, user("_level"));
    }

    /**
     * The first empty button found is the one the typed letter came from, and the loop condition
     * stops there. Tapping slot 1 must send the letter back to that same button at full opacity.
     * After a hint, tapping the locked slot leaves its letter in place.
     */
    @Test
    public void tappingAFilledSlotGivesItsLetterBackButHintLettersStay() {
        GameActivity game = game();
        String first = "" + game.word.charAt(0);
        type(game, first);
        int used = 0;
        for (int i = 1; i <= 12 && used == 0; i++) {
            used = button(game, i).getText().length() == 0 ? i : 0;
        }
        assertEquals(first, slot(game, 1).getText().toString());

        slot(game, 1).performClick();
        assertEquals("", slot(game, 1).getText().toString());
        assertEquals(first, button(game, used).getText().toString());
        assertEquals(1.0f, button(game, used).getAlpha(), 0f);

        game.dialogButtonShowLetter.performClick();
        TextView locked = slot(game, lockedSlot());
        String hint = locked.getText().toString();
        locked.performClick();
        assertEquals(hint, locked.getText().toString());
    }

    /**
     * Presses, in order, the buttons whose getValueButton is 0 until as many letters as the word
     * has are placed, so the hint acts on a full board. The twelve button texts after the hint are
     * then compared with a fresh game screen opened from the menu. This shows that the hint's
     * effect on the buttons lasts past leaving the screen.
     */
    @Test
    public void revealedLetterGivesBackTheButtonThatFilledItsSlotForGood() {
        GameActivity game = game();
        for (int i = 1, filled = 0; i <= 12 && filled < game.word.length(); i++) {
            if (game.getValueButton(i) == 0) {
                button(game, i).performClick();
                filled++;
            }
        }
        game.dialogButtonShowLetter.performClick();
        String[] shown = new String[12];
        for (int i = 1; i <= 12; i++) {
            shown[i - 1] = button(game, i).getText().toString();
        }

        MainActivity menu = open(click(game, game.buttonBack));
        GameActivity again = open(click(menu, menu.play));
        for (int i = 1; i <= 12; i++) {
            assertEquals(shown[i - 1], button(again, i).getText().toString());
        }
    }

    /**
     * Prices traced from 300 coins: a letter costs 30 (300 to 270), hiding letters 80 (270 to
     * 190), and skipping the level 100 (190 to 90). _coin_pay sums 30 + 80 + 100 = 210, and
     * _help_count counts the three helps. After hiding, only word length minus one buttons keep
     * their text, one letter having gone to the hinted slot, and each of them has getValueButton
     * 1.
     */
    @Test
    public void helpOptionsPayTheirPrice() {
        GameActivity game = gameWithCoins(300);

        game.dialogButtonShowLetter.performClick();
        assertEquals(270, user("_coin"));
        int locked = lockedSlot();
        assertEquals("" + game.word.charAt(locked - 1), slot(game, locked).getText().toString());

        game.dialogButtonHideLetters.performClick();
        assertEquals(190, user("_coin"));
        int left = 0;
        for (int i = 1; i <= 12; i++) {
            if (button(game, i).getText().length() > 0) {
                left++;
                assertEquals(1, game.getValueButton(i));
            }
        }
        assertEquals(game.word.length() - 1, left);

        game.dialogButtonNext.performClick();
        assertEquals(90, user("_coin"));
        assertEquals(2, user("_level"));
        assertEquals(30 + 80 + 100, user("_coin_pay"));
        assertEquals(3, user("_help_count"));
    }

    /**
     * 20 coins is below the 30 a letter costs, so the shop opens instead, nothing is charged and
     * no slot is locked.
     */
    @Test
    public void tooFewCoinsOpenTheShopInsteadOfAHint() {
        GameActivity game = gameWithCoins(20);
        game.dialogButtonShowLetter.performClick();

        assertEquals(View.VISIBLE, game.dialogShop.getVisibility());
        assertEquals(20, user("_coin"));
        assertEquals(0, lockedSlot());
    }

    /**
     * Two taps on the bottom-right shop slot raise the stored coins from 20 to 40, enough for the
     * 30-coin letter, which leaves 10; so the price check reads the balance the shop just saved.
     * In the second game, hiding letters takes 100 down to 20, and the letter then opens the shop
     * with the balance unchanged.
     */
    @Test
    public void hintPricesAreCheckedAgainstTheStoredBalance() {
        GameActivity earned = gameWithCoins(20);
        earned.buttonCoinBottomRight.performClick();
        earned.buttonCoinBottomRight.performClick();
        assertEquals(40, user("_coin"));
        earned.buttonShopClose.performClick();
        earned.dialogButtonShowLetter.performClick();
        assertEquals(10, user("_coin"));
        assertNotEquals(0, lockedSlot());

        GameActivity spent = gameWithCoins(100);
        spent.dialogButtonHideLetters.performClick();
        spent.dialogButtonShowLetter.performClick();
        assertEquals(20, user("_coin"));
        assertEquals(View.VISIBLE, spent.dialogShop.getVisibility());
    }

    /**
     * The shared stream must come from the app's GenericFileProvider authority and start with the
     * PNG signature bytes, so a real image file was written.
     */
    @Test
    public void askFriendsSharesAPictureOfThePuzzle() throws Exception {
        GameActivity game = game();
        Intent share = click(game, game.dialogButtonFriends);

        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(game.getPackageName() + ".GenericFileProvider", picture.getAuthority());
        byte[] header = new byte[4];
        try (InputStream in = game.getContentResolver().openInputStream(picture)) {
            assertEquals(4, in.read(header));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, header);
    }

    /**
     * The first five taps on the top slot only advance the counter from 1/5 to 5/5 and pay
     * nothing. The button then shows the collect text, and the sixth tap pays 140 (100 to 240),
     * updates the shop's balance and resets the counter to 0/5.
     */
    @Test
    public void shopSlotCountsWatchedAdsThenPaysItsCoins() {
        GameActivity game = game();
        game.buttonVideoAds.performClick();
        assertEquals(View.VISIBLE, game.dialogShop.getVisibility());
        for (int watched = 1; watched <= 5; watched++) {
            game.buttonCoinTop.performClick();
            assertEquals(watched + "/5", game.textShopTittleTop.getText().toString());
        }
        assertEquals(game.getString(R.string.text_get_coin_ads), game.buttonCoinTop.getText().toString());
        assertEquals(100, user("_coin"));

        game.buttonCoinTop.performClick();
        assertEquals(240, user("_coin"));
        assertEquals("240", game.textCoinShop.getText().toString());
        assertEquals("0/5", game.textShopTittleTop.getText().toString());
    }

    /**
     * Time is passed by advancing the main looper by hand. After 20 seconds the first next-level
     * tap leaves timerCount at 15; after 10 more, 30 in all, the second tap leaves it at 0. On the
     * third win, the triple-coin image adds 30 on top of the balance the win already stored and
     * closes the dialog.
     */
    @Test
    public void winDialogNextShowsInterstitialAfterThirtySecondsAndTripleAddsThirty() {
        GameActivity game = game();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        solve(game);
        game.textNextLevel.performClick();
        assertEquals(View.GONE, game.dialogWin.getVisibility());
        assertEquals(15, game.timerCount);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        solve(game);
        game.textNextLevel.performClick();
        assertEquals(0, game.timerCount);

        solve(game);
        int coins = user("_coin");
        game.imageX3Coins.performClick();
        assertEquals(coins + 30, user("_coin"));
        assertEquals(View.GONE, game.dialogWin.getVisibility());
    }

    /**
     * The credit line ends with the picture's position, 4 for bottom right.
     */
    @Test
    public void tappingAPictureShowsItFullSizeWithItsCredit() {
        GameActivity game = game();
        game.imageGameBottomRight.performClick();

        assertEquals(View.VISIBLE, game.imageGameFull.getVisibility());
        assertNotNull(game.imageGameFull.getDrawable());
        assertEquals("Illustration : " + GameActivity.imageName + " 4", game.imageCopy.getText().toString());

        game.imageGameFull.performClick();
        assertEquals(View.GONE, game.imageGameFull.getVisibility());
        assertEquals(View.GONE, game.imageCopy.getVisibility());
    }

    /**
     * Back must start the menu and finish the game screen.
     */
    @Test
    public void backReturnsToTheMenu() {
        GameActivity game = game();
        assertOpens(MainActivity.class, click(game, game.buttonBack));
        assertTrue(game.isFinishing());
    }

    /**
     * Skips every level but the last with the next-level help, which costs 100 coins each as
     * helpOptionsPayTheirPrice traces, so 1000 coins last for at most ten skips. Solving the last
     * word must then start FinishActivity and finish the game screen.
     */
    @Test
    public void winningTheLastLevelOpensTheFinish() {
        GameActivity game = gameWithCoins(1000);
        for (int level = 1; level < words(); level++) {
            game.dialogButtonNext.performClick();
        }
        assertEquals(words(), user("_level"));

        solve(game);
        assertOpens(FinishActivity.class, shadowOf(game).getNextStartedActivity());
        assertTrue(game.isFinishing());
    }
}

/*
 * Drives the puzzle app's activities under Robolectric to check menu navigation, tile moves, the
 * win dialog's buttons, the picture dialog's pause of the clock, and how best times are stored and
 * shown. Each Level describes one board, and the helpers start its activity, tap tiles by number
 * and read back the latest alert dialog. Time passes only when idle advances the main looper's
 * clock. Stored records persist between activities within one test, so the order of win calls
 * inside a test decides which message each run gets.
 */
package com.game.play.playpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Robolectric resets the app for each test, so every test starts with no stored records.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayPuzzleTest {

    /**
     * A level's screen: its tiles are tv{One..Tweleve}{name}, blank starts empty, stuck has no
     * neighbour beside the blank, and solve holds the taps that solve the starting board.
     */
    static class Level {
        /**
         * The activity launched for this level, and the class a replay intent must name.
         */
        final Class<? extends Activity> activity;
        /**
         * Suffix of every tile id and, lowercased, prefix of the chronometer and picture-dialog
         * back button ids.
         */
        final String name;
        /**
         * Tile numbers from 1: blank starts with the white background, and tapping stuck must
         * change nothing.
         */
        final int blank, stuck;
        /**
         * Tile numbers to tap in order from the starting board; solve[0] is a piece beside the
         * blank, and the last tap completes the level.
         */
        final int[] solve;

        Level(Class<? extends Activity> activity, String name, int blank, int stuck, int... solve) {
            this.activity = activity;
            this.name = name;
            this.blank = blank;
            this.stuck = stuck;
            this.solve = solve;
        }
    }

    /**
     * Easy starts blank at tile 1 and is solved by 14 taps.
     */
    static final Level EASY = new Level(EasyLevelActivity.class, "Easy", 1, 9,
            4, 7, 8, 9, 6, 3, 2, 1, 4, 5, 8, 7, 4, 1);
    static final Level MEDIUM = new Level(MediumLevelActivity.class, "Medium", 3, 7,
            2, 5, 8, 7, 4, 5, 6, 3, 2, 5, 4, 1, 2, 3);
    static final Level HARD = new Level(HardLevelActivity.class, "Hard", 12, 1,
            9, 6, 5, 8, 7, 10, 11, 12, 9, 6, 3, 2, 1, 4, 5, 6, 9, 12);
    /**
     * Entry n-1 names tile n in its id, so tile 12 of HARD resolves to "tvTwelevehard"-style
     * "tvTweleveHard".
     */
    static final String[] TILES = {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight",
            "Nine", "Ten", "Eleven", "Tweleve"};

    /**
     * NATIVE graphics mode makes draw() produce real pixels for the colour check at the end.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mainMenuStartsEachScreenUnderATintedBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] words = {"Easy", "Medium", "Hard", "Records", "How to Play"};
        Class<?>[] screens = {EasyLevelActivity.class, MediumLevelActivity.class, HardLevelActivity.class,
                SeeRecordActivity.class, HelpActivity.class};
        for (int i = 0; i < words.length; i++) {
            withText(main.getWindow().getDecorView(), words[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        View bar = main.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        Bitmap picture = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(picture));
        // 0xFF87CEFA is #87CEFA made fully opaque, read two pixels in from the bar's right edge at
        // half its height.
        assertEquals(0xFF87CEFA, picture.getPixel(bar.getWidth() - 2, bar.getHeight() / 2));
    }

    @Test
    public void levelsMovePiecesIntoTheBlankAndOfferPlayAgainMenuAndBack() {
        for (Level level : new Level[] {EASY, MEDIUM, HARD}) {
            Activity activity = start(level);
            TextView blank = tile(activity, level, level.blank);
            TextView stuck = tile(activity, level, level.stuck);
            TextView moved = tile(activity, level, level.solve[0]);
            // Drawables loaded from one resource share a ConstantState, so assertSame identifies a
            // tile's background by its resource.
            Drawable.ConstantState white = activity.getResources().getDrawable(R.drawable.whitebground).getConstantState();
            Drawable.ConstantState piece = moved.getBackground().getConstantState();
            Drawable.ConstantState stuckPiece = stuck.getBackground().getConstantState();
            assertSame(white, blank.getBackground().getConstantState());
            assertNotSame(white, piece);

            stuck.performClick();
            assertSame(stuckPiece, stuck.getBackground().getConstantState());
            assertSame(white, blank.getBackground().getConstantState());

            moved.performClick();
            assertSame(piece, blank.getBackground().getConstantState());
            assertSame(white, moved.getBackground().getConstantState());
            // The text "0" travels with the blank, so after the swap the tapped tile holds it.
            assertEquals("0", moved.getText().toString());
            assertFalse(blank.getText().toString().equals("0"));

            // Starts at index 1 because solve[0] was already tapped above.
            AlertDialog won = solve(activity, level, 1);
            assertEquals("Level Completed.", shadowOf(won).getTitle());
            click(won, DialogInterface.BUTTON_POSITIVE);
            assertTrue(activity.isFinishing());
            Intent again = shadowOf(activity).getNextStartedActivity();
            assertEquals(level.activity.getName(), again.getComponent().getClassName());

            // Builds the replayed level from the intent the positive button sent, as the system
            // would launch it.
            Activity fresh = Robolectric.buildActivity(level.activity, again).setup().get();
            // The fresh board is back at its start, so every tap from index 0 is needed.
            click(solve(fresh, level, 0), DialogInterface.BUTTON_NEGATIVE);
            assertEquals(MainActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
            assertFalse(fresh.isFinishing());
            fresh.onBackPressed();
            assertTrue(fresh.isFinishing());
        }
    }

    @Test
    public void pictureDialogPausesTheClock() {
        for (Level level : new Level[] {EASY, MEDIUM, HARD}) {
            Activity activity = start(level);
            Chronometer clock = activity.findViewById(id(activity, level.name.toLowerCase() + "Chronometer"));
            idle(10);
            // A chronometer shows now minus its base, so this is the time played before the dialog
            // opens.
            long played = SystemClock.elapsedRealtime() - clock.getBase();
            withText(activity.getWindow().getDecorView(), "Picture").performClick();
            Dialog picture = ShadowDialog.getLatestDialog();
            assertTrue(picture.isShowing());
            idle(30);
            long resumed = SystemClock.elapsedRealtime();
            picture.findViewById(id(activity, level.name.toLowerCase() + "DialogBackbtn")).performClick();
            assertFalse(picture.isShowing());
            // Closing must set base to now minus the time played, hiding the 30 paused seconds:
            // after 10 seconds played, base equals resumed - 10.
            assertEquals(resumed - played, clock.getBase());
            // The system back key or an outside tap cancels the dialog; the clock resumes too.
            played = SystemClock.elapsedRealtime() - clock.getBase();
            withText(activity.getWindow().getDecorView(), "Picture").performClick();
            idle(30);
            resumed = SystemClock.elapsedRealtime();
            ShadowDialog.getLatestDialog().cancel();
            // Runs the cancel callback that the dialog posts to the main looper, before the base
            // is read.
            idle(0);
            assertEquals(resumed - played, clock.getBase());
        }
    }

    @Test
    public void recordsScreenShowsStoredTimesOrNoRecord() {
        // Built but never set up; it only supplies a context for writing the preference files.
        Activity any = Robolectric.buildActivity(MainActivity.class).get();
        any.getSharedPreferences("easyData", 0).edit().putInt("Minutes", 1).putInt("Seconds", 5).commit();
        any.getSharedPreferences("hardData", 0).edit().putInt("Minutes", 2).putInt("Seconds", 7).commit();
        assertEquals("1 Minute 5 Seconds", record(R.id.textViewEasyRecord));
        // Nothing was written to "mediumData", so that line falls back to "No Record!".
        assertEquals("No Record!", record(R.id.textViewMediumRecord));
        assertEquals("2 Minutes 7 Seconds", record(R.id.textViewHardRecord));
    }

    @Test
    public void helpScreenShowsHowToPlay() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(withText(help.getWindow().getDecorView(), help.getString(R.string.help_text)).isShown());
    }

    /**
     * Each win compares total seconds with the stored best: 80 and 90 exceed 75 or 40 and keep it,
     * while 40 replaces it, and a zero minute part is left out of "40 Seconds".
     */
    @Test
    public void easyKeepsTheBestWholeTimeAcrossBothBranches() {
        assertTrue(win(EASY, 75).startsWith("Your Score"));
        assertEquals("1 Minute 15 Seconds", record(R.id.textViewEasyRecord));
        assertTrue(win(EASY, 80).startsWith("Your Score"));
        assertEquals("1 Minute 15 Seconds", record(R.id.textViewEasyRecord));
        assertTrue(win(EASY, 40).startsWith("New High Record!"));
        assertEquals("40 Seconds", record(R.id.textViewEasyRecord));
        assertTrue(win(EASY, 90).startsWith("Your Score"));
        assertEquals("40 Seconds", record(R.id.textViewEasyRecord));
    }

    @Test
    public void mediumAndHardReplaceASlowerRunOfAMinuteOrMore() {
        Level[] levels = {MEDIUM, HARD};
        int[] records = {R.id.textViewMediumRecord, R.id.textViewHardRecord};
        for (int i = 0; i < levels.length; i++) {
            assertTrue(win(levels[i], 90).startsWith("Your Score"));
            assertEquals("1 Minute 30 Seconds", record(records[i]));
            assertTrue(win(levels[i], 75).startsWith("Your New Record!"));
            assertEquals("1 Minute 15 Seconds", record(records[i]));
        }
    }

    private static Activity start(Level level) {
        return Robolectric.buildActivity(level.activity).setup().get();
    }

    /** Plays a fresh board of the level for the given seconds and returns the win dialog's message. */
    private static String win(Level level, int seconds) {
        Activity activity = start(level);
        idle(seconds);
        return shadowOf(solve(activity, level, 0)).getMessage().toString();
    }

    /**
     * Taps solve[from..] in order; the latest alert dialog is the win dialog only if those taps
     * finish the board.
     */
    private static AlertDialog solve(Activity activity, Level level, int from) {
        for (int i = from; i < level.solve.length; i++) {
            tile(activity, level, level.solve[i]).performClick();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * A new records screen is built on each call, so it reads whatever the preferences hold now.
     */
    private static String record(int id) {
        return ((TextView) Robolectric.buildActivity(SeeRecordActivity.class).setup().get().findViewById(id)).getText().toString();
    }

    /**
     * number runs from 1 to 12; anything else indexes outside TILES and throws.
     */
    private static TextView tile(Activity activity, Level level, int number) {
        return activity.findViewById(id(activity, "tv" + TILES[number - 1] + level.name));
    }

    /**
     * getIdentifier gives 0 for an unknown name, and findViewById then returns null.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the work the button posted, such as the activity start or finish the assertions
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Searches depth-first in child order for a text equal to the whole string, returning the
     * first match or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

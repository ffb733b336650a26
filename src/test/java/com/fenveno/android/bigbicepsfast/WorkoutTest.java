/*
 * Checks the workout list in `MainActivity` and the day fragments it opens, under Robolectric.
 * `openWorkoutList` registers the click sound, opens the list from the start screen's training
 * button, and keeps the controller for lifecycle steps. The helpers share `main`. `addWorkouts`
 * clicks the add button, `row` scrolls to a row and reads it, and `tap` clicks a row and returns
 * whatever now fills `fragmentTab`. `dayView`, `dayText` and `next` act on that fragment, and
 * `wait` advances the main looper's clock so countdowns run. Each helper that triggers work idles
 * the main looper, so posted layout and fragment transactions finish before the assertions read
 * them.
 */
package com.fenveno.android.bigbicepsfast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    /**
     * The controller is kept so a test can pause, stop and destroy the activity, then build a new
     * one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openWorkoutList() {
        // The sound is registered before any activity starts, so a countdown in any test can reach
        // its clicks.
        StartApp.registerClickSound();
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        ((Button) starter.findViewById(R.id.starttraining)).performClick();
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(starter).getNextStartedActivity())
                .setup();
        main = controller.get();
    }

    private void addWorkouts(int clicks) {
        for (int i = 0; i < clicks; i++) {
            main.findViewById(R.id.buttonAdd).performClick();
        }
        // Idling once after all the clicks lets the adapter updates and layout settle before rows
        // are read.
        shadowOf(getMainLooper()).idle();
    }

    private RecyclerView list() {
        return main.findViewById(R.id.item_list);
    }

    /** The row shown at a position, scrolled into view. */
    private TextView row(int position) {
        // A `RecyclerView` keeps view holders only for rows near the screen. Scrolling and idling
        // first means a far row, such as 24, has a holder.
        list().scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        // Each row is expected to be a single `TextView`; any other item view fails this cast.
        return (TextView) list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row and returns the fragment that then fills fragmentTab. */
    private Fragment tap(int position) {
        row(position).performClick();
        shadowOf(getMainLooper()).idle();
        // The result is null when the tap opened no fragment, as with the notice row at position
        // 24.
        return main.getFragmentManager().findFragmentById(R.id.fragmentTab);
    }

    private View dayView(int id) {
        // The fragment is looked up on every call, so the result reflects whatever day currently
        // fills `fragmentTab`; with none there, this throws.
        return main.getFragmentManager().findFragmentById(R.id.fragmentTab).getView().findViewById(id);
    }

    private String dayText(int id) {
        return ((TextView) dayView(id)).getText().toString();
    }

    private void next(int presses) {
        for (int i = 0; i < presses; i++) {
            // The next button is fetched again on each press, from the current day view.
            dayView(R.id.next).performClick();
        }
        shadowOf(getMainLooper()).idle();
    }

    private void wait(int seconds) {
        // `idleFor` advances the looper clock and runs every task that falls due. From "1:00",
        // `wait(55)` shows "0:05".
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void addAppendsWorkoutsUpTo24ThenOneNoticeThenNothing() {
        addWorkouts(1);
        assertEquals("New Workout", row(0).getText().toString());
        // After 1 + 30 clicks there are 25 rows: 24 workouts plus one notice row at position 24.
        // Clicks beyond that add nothing.
        addWorkouts(30);
        assertEquals(25, list().getAdapter().getItemCount());
        assertEquals("New Workout", row(23).getText().toString());
        assertEquals("You added maximum numbers of exercises", row(24).getText().toString());
    }

    @Test
    public void openingAWorkoutMarksItShowsItsDayAndSavesTheList() {
        addWorkouts(2);
        // Position 1 is the second workout, so it opens `Day2` and relabels only that row; row 0
        // keeps "New Workout".
        Fragment day = tap(1);
        assertTrue(day instanceof Day2);
        assertTrue(day.getView().isShown());
        assertEquals("Training 2 finished!", row(1).getText().toString());
        assertEquals("New Workout", row(0).getText().toString());
        // Only the start of the toast text is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Dont leave until you finish all exercises"));
        // The saved list is read under the file "shared preferences" and key "task list". If the
        // key is missing, the empty default fails `contains`.
        assertTrue(main.getSharedPreferences("shared preferences", 0).getString("task list", "")
                .contains("Training 2 finished!"));
    }

    @Test
    public void rowsBeyond16RepeatLaterDaysAndRow24OpensDay24() {
        addWorkouts(25);
        // The notice row opens no day.
        assertNull(tap(24));
        // Position 16, the 17th workout, opens `Day10`, while position 23 opens `Day24`; rows past
        // 16 reuse earlier days.
        assertTrue(tap(16) instanceof Day10);
        assertEquals("Training 17 finished!", row(16).getText().toString());
        Fragment day24 = tap(23);
        assertTrue(day24 instanceof Day24);
        assertEquals("14 repetitions", dayText(R.id.repetitions));
        assertEquals("Training 24 finished!", row(23).getText().toString());
    }

    @Test
    public void savedListComesBackWhenTheListIsOpenedAgain() {
        addWorkouts(3);
        tap(2);
        // The old activity is ended completely, and the new one is built without an intent, so its
        // rows can come only from what was saved.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("New Workout", row(0).getText().toString());
        // The tapped third row keeps its finished label across the restart.
        assertEquals("Training 3 finished!", row(2).getText().toString());
    }

    @Test
    public void aDayStepsThroughRestsAndExercisesToItsFinish() {
        addWorkouts(1);
        tap(0);
        assertEquals("7 repetitions", dayText(R.id.repetitions));
        assertEquals(main.getString(R.string.ezbarpreachcurl), dayText(R.id.description));
        assertTrue(dayView(R.id.imageView).isShown());
        assertFalse(dayView(R.id.countdown).isShown());

        // Presses alternate: an odd press shows a rest with its countdown, and an even press shows
        // the next set.
        next(1);
        assertEquals("Take a rest!", dayText(R.id.repetitions));
        assertTrue(dayView(R.id.countdown).isShown());
        assertFalse(dayView(R.id.imageView).isShown());
        assertFalse(dayView(R.id.description).isShown());

        next(1);
        assertEquals("7 repetitions", dayText(R.id.repetitions));
        assertFalse(dayView(R.id.countdown).isShown());
        assertTrue(dayView(R.id.imageView).isShown());

        // After six presses the exercise shown is the dumbbell curl. It is still shown after
        // fourteen, which is the last exercise of `Day1`.
        next(4);
        assertEquals(main.getString(R.string.dumbellcurl), dayText(R.id.description));
        next(8);
        assertEquals(main.getString(R.string.dumbellcurl), dayText(R.id.description));
        assertTrue(dayView(R.id.description).isShown());

        // The fifteenth press finishes the day, shows the finish toast and starts `MainActivity`
        // again.
        next(1);
        assertEquals("You finished for today", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void daysWithMoreSetsShowEachOfThemBeforeTheirFinish() {
        addWorkouts(16);
        // Row, presses up to the last exercise, and that exercise: Day8, Day10, Day11, Day16.
        int[][] days = {{7, 18, R.string.dumbellcurl}, {9, 20, R.string.closegripcurl},
                {10, 16, R.string.cheatcurl}, {15, 18, R.string.concentrationcurl}};
        for (int[] day : days) {
            tap(day[0]);
            // The reset comes after the tap because tapping a row shows its own toast, and the
            // null check must see only what the presses produce.
            ShadowToast.reset();
            next(day[1]);
            // No toast during the presses means the day did not finish before its last exercise.
            assertNull(ShadowToast.getLatestToast());
            assertEquals(main.getString(day[2]), dayText(R.id.description));
            next(1);
            assertEquals("You finished for today", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void restCountsDownFromOneMinuteWithClicksNearItsEnd() {
        addWorkouts(1);
        Day1 day = (Day1) tap(0);
        next(1);
        // Each rest starts at one minute: 0:05 remains after 55 s, 0:03 after 57 s, and 0:01 after
        // 59 s.
        assertEquals("1:00", dayText(R.id.countdown));
        wait(55);
        assertEquals("0:05", dayText(R.id.countdown));
        // There is no player before the clicks begin, one is playing at 0:03, and it is released
        // to null again by 0:01.
        assertNull(day.mediaPlayer);
        wait(2);
        assertEquals("0:03", dayText(R.id.countdown));
        assertTrue(day.mediaPlayer.isPlaying());
        wait(2);
        assertNull(day.mediaPlayer);
    }

    @Test
    public void leavingADayDuringALaterRestStopsItsCountdown() {
        addWorkouts(24);
        // Positions 16–22 are skipped, so each checked row opens a different day.
        for (int position : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 23}) {
            tap(position);
            // Three presses run exercise, rest, exercise and then a rest, so ten seconds later
            // that rest shows "0:50".
            next(3);
            wait(10);
            String shown = dayText(R.id.countdown);
            assertEquals("0:50", shown);
            // The countdown view is kept because `dayView` cannot reach it once the day is popped.
            TextView countdown = (TextView) dayView(R.id.countdown);

            // Back on a device pops the day off the activity's back stack; Robolectric's
            // Activity.onBackPressed only finishes, so the pop is done as the device does it.
            main.getFragmentManager().popBackStackImmediate();
            // The pop leaves `fragmentTab` empty.
            assertNull(main.getFragmentManager().findFragmentById(R.id.fragmentTab));
            // Seventy seconds is longer than the 50 s left, so a countdown still running would
            // have changed the detached view's text. An unchanged "0:50" means it stopped with the
            // day.
            wait(70);
            assertEquals(shown, countdown.getText().toString());
        }
    }
}

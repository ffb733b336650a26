/*
 * Checks the start screen under Robolectric: its three button labels, which activity each button
 * starts, and the back behaviour of every screen. `open` is the shared path: it clicks a button,
 * takes the intent the click fired, asserts the target class, and builds that activity from the
 * intent. Back is expected to finish each opened screen and explicitly start `StarterActivity`
 * again. Back on the start screen itself only finishes it.
 */
package com.fenveno.android.bigbicepsfast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * JUnit creates a new test instance for every test method, so each test gets its own freshly
     * set-up start screen and an empty queue of started intents.
     */
    private final StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();

    /** Clicks a start screen button and opens the screen it starts, as the app would. */
    private Activity open(int buttonId, Class<? extends Activity> expected) {
        ((Button) starter.findViewById(buttonId)).performClick();
        // `getNextStartedActivity` removes the intent it returns. Each call to `open` therefore
        // sees only the intent from its own click, even when several screens are opened in a row.
        Intent next = shadowOf(starter).getNextStartedActivity();
        // If the click started nothing, `next` is null and this line throws a NullPointerException
        // rather than failing the assertion.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void startScreenShowsItsThreeButtons() {
        // The labels are compared as literal text, so any change to the button strings breaks
        // these assertions.
        assertEquals("Start training", ((Button) starter.findViewById(R.id.starttraining)).getText().toString());
        assertEquals("Exercises", ((Button) starter.findViewById(R.id.exercises)).getText().toString());
        assertEquals("Instructions", ((Button) starter.findViewById(R.id.Instructions)).getText().toString());
        // `isShown` also requires every ancestor to be visible, so it checks that the whole path
        // to the button is displayed.
        assertTrue(starter.findViewById(R.id.Instructions).isShown());
    }

    @Test
    public void startTrainingOpensTheWorkoutList() {
        Activity list = open(R.id.starttraining, MainActivity.class);
        assertTrue(list.findViewById(R.id.buttonAdd).isShown());
        assertTrue(list.findViewById(R.id.item_list).isShown());
    }

    @Test
    public void instructionsOpensTheInstructionsText() {
        Activity instructions = open(R.id.Instructions, Instructions.class);
        ViewGroup content = instructions.findViewById(android.R.id.content);
        // This assumes the instructions layout's root holds the text as its first child; any other
        // layout makes the cast or the lookup fail.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(instructions.getString(R.string.instructions), text.getText().toString());
        assertTrue(text.isShown());
    }

    @Test
    public void backReturnsToTheStartScreenWhichClosesTheApp() {
        // All three are opened from the same start screen, and each consumes its own started
        // intent in turn.
        Activity[] screens = {
                open(R.id.starttraining, MainActivity.class),
                open(R.id.exercises, Exercises.class),
                open(R.id.Instructions, Instructions.class)};
        for (Activity screen : screens) {
            // For each screen, back must both finish it and start `StarterActivity`. Checking only
            // `isFinishing` would miss a screen that does not start the start screen again.
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            assertEquals(StarterActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // The start screen's back comes last and is only checked for finishing.
        starter.onBackPressed();
        assertTrue(starter.isFinishing());
    }
}

/*
 * Runs the exercises screen under Robolectric and checks its pager and its row of page dots. Both
 * tests reach the screen the way a user does: `openExercises` clicks the start screen's exercises
 * button, then builds `Exercises` from the intent that click fired. `page` then finds a page by
 * the title it shows. It searches only the pages the pager has already created near its current
 * item, so a test must move to a far page before it looks that page up.
 */
package com.fenveno.android.bigbicepsfast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    /**
     * Building from the captured intent, rather than a bare one, gives `Exercises` whatever extras
     * the start screen puts on it.
     */
    private Exercises openExercises() {
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        ((Button) starter.findViewById(R.id.exercises)).performClick();
        return Robolectric.buildActivity(Exercises.class, shadowOf(starter).getNextStartedActivity())
                .setup().get();
    }

    /** The page of the pager that shows the given title, or null. */
    private static View page(ViewPager pager, String title) {
        // The children are only the pages the pager has created, not all 13 adapter items, so a
        // distant title is not found here.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The cast and call assume every child page has a `textView3`; a page without one
            // would throw instead of being skipped.
            if (title.equals(((TextView) page.findViewById(R.id.textView3)).getText().toString())) {
                return page;
            }
        }
        // Callers dereference the result directly, so a title that is not found ends the test with
        // a NullPointerException.
        return null;
    }

    @Test
    public void exercisesPagerShowsThirteenCurlsWithPictureTitleAndDescription() {
        Exercises exercises = openExercises();
        ViewPager pager = exercises.findViewById(R.id.viewpager);
        // Thirteen pages means index 12 is the last one, which the later `setCurrentItem(12, …)`
        // relies on.
        assertEquals(13, pager.getAdapter().getCount());

        // At start the current item is 0, so only pages near the start exist and the first title
        // can be found.
        View first = page(pager, "Behind the back cable curl");
        assertEquals(exercises.getString(R.string.behindthebackcablecurl),
                ((TextView) first.findViewById(R.id.textView4)).getText().toString());
        assertTrue(first.findViewById(R.id.imageView2).isShown());

        // Passing false skips the scroll animation, so page 12 and its neighbours are created at
        // once.
        pager.setCurrentItem(12, false);
        View last = page(pager, "Wide grip curl");
        assertEquals(exercises.getString(R.string.widegripcurl),
                ((TextView) last.findViewById(R.id.textView4)).getText().toString());
    }

    @Test
    public void onlyTheDotOfTheShownPageIsHighlighted() {
        Exercises exercises = openExercises();
        ViewPager pager = exercises.findViewById(R.id.viewpager);
        LinearLayout dots = exercises.findViewById(R.id.linearlayout);
        int highlight = exercises.getResources().getColor(R.color.colorPrimary);

        // The first, a middle and the last page cover both ends of the dot row.
        for (int shown : new int[] {0, 5, 12}) {
            pager.setCurrentItem(shown, false);
            // The count is checked after every page change: if the dots were appended instead of
            // rebuilt, the count would grow past 13 and fail here.
            assertEquals(13, dots.getChildCount());
            for (int i = 0; i < dots.getChildCount(); i++) {
                // Exactly one dot carries the primary colour. For shown = 5, dot 5 is highlighted
                // and dots 0–4 and 6–12 must be `Color.GRAY`.
                assertEquals(i == shown ? highlight : Color.GRAY,
                        ((TextView) dots.getChildAt(i)).getCurrentTextColor());
            }
        }
    }
}

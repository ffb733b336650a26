package com.fenveno.android.bigbicepsfast;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app in Robolectric, its host on this machine, and prints the text of each view the
 * start screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Does a device's part for the click sound: Robolectric decodes no media, so the sound is made
     * known to it before any countdown plays it.
     */
    static void registerClickSound() {
        // Robolectric clears this media info between tests, so every test that reaches a countdown
        // must call this first.
        Context context = RuntimeEnvironment.getApplication();
        // MediaInfo(40, 0) gives the click a 40 ms duration and no preparation delay on the
        // scheduler's clock.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.klikkil),
                new ShadowMediaPlayer.MediaInfo(40, 0));
    }

    @Test
    public void start() {
        registerClickSound();
        Activity activity = Robolectric.buildActivity(StarterActivity.class).setup().get();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped along with its whole subtree, so only what is on screen is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons are TextViews, so their labels print too.
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}

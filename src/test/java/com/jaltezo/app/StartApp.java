/*
 * Robolectric test that boots the app the way a device would and prints what ends up on screen. It
 * follows the chain of started activities: each intent the current activity started is built and
 * set up as the next activity, until one starts nothing. It then walks the final view tree depth
 * first and prints every non-empty visible text.
 */
package com.jaltezo.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltezo.app.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * The README's start command: Robolectric plays the host. It launches SplashActivity, lets the
 * splash run its 2.4 s, starts each activity the app asks for, and prints the screen that shows.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper is paused under Robolectric, so the splash's delayed tasks only run once
        // the clock is advanced like this.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        Intent next;
        // getNextStartedActivity consumes the intent it returns, so the loop moves on. After each
        // launch the looper runs 1.5 s more, so starts posted within that window are caught too.
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning at a non-visible view skips its whole subtree, since none of its text would be
        // on screen.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}

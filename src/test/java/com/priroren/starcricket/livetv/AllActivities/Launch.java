/*
 * Used as a Robolectric entry point that drives the app end to end against WebHost and prints what
 * shows, rather than asserting anything. openSchedule and runUntil are shared with the other
 * tests, to start the launcher and to pump the main looper while network answers arrive.
 */
package com.priroren.starcricket.livetv.AllActivities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.priroren.starcricket.livetv.R;
import com.rw.videowebview.VideoWebview;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import webhost.WebHost;

/**
 * The start: runs the app's launcher under Robolectric, its host here, against the stand-in web host, and prints
 * what its screen shows. With -Drow=N it then taps row N and prints the player screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // The host must be up before the schedule's fetch; a second start leaves a running host
        // alone.
        WebHost.start();
        TvSchedule schedule = openSchedule();
        // Ends on an adapter, or on a second toast as the failed fetch in TvScheduleTest waits
        // for; otherwise it gives up after runUntil's five seconds.
        runUntil(() -> schedule.adapter != null || ShadowToast.shownToastCount() > 1);
        print(schedule.getActivity().getWindow().getDecorView());
        if (System.getProperty("row") != null) {
            // The position comes from -Drow; a click with a null view still reaches the list's
            // item click listener, and Robolectric records the started activity instead of
            // launching it.
            schedule.listView.performItemClick(null, Integer.parseInt(System.getProperty("row")), 0);
            Intent intent = shadowOf(schedule.getActivity()).getNextStartedActivity();
            // Null when the tap starts nothing, as for a live match in TvScheduleTest.
            if (intent != null) {
                // Built from the recorded intent so the player gets the same link extra.
                Activity player = Robolectric.buildActivity(TvScheduleDetail.class, intent).setup().get();
                WebView web = ((VideoWebview) player.findViewById(R.id.webview)).getWebView();
                // With a two-part link the URL is set only after a network answer, so the looper
                // is pumped until one is loaded.
                runUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
                print(player.getWindow().getDecorView());
            }
        }
        // The toast text is read by reflection from the shadow's private text field.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
    }

    /** Starts the launcher and gives its schedule. */
    static TvSchedule openSchedule() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (TvSchedule) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Runs the main looper until settled is true, for five seconds at most. */
    static void runUntil(BooleanSupplier settled) throws InterruptedException {
        // The condition is checked before each round, so a true condition returns at once; 100
        // rounds of a 50 ms sleep and an idle of queued main-looper tasks give the five-second
        // cap, and on timeout the method returns silently.
        for (int i = 0; i < 100 && !settled.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof WebView) {
            System.out.println("web view: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        // Depth-first in child order, so the output follows the layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Robolectric tests of the schedule fragment against WebHost: the launcher setup, the fetched list
 * and its reuse from AppController, and the error path. They also cover a fragment that leaves
 * before the answer arrives and what a row tap starts. openLoaded waits until the fragment has set
 * its adapter, which is the sign that fetched matches are shown.
 */
package com.priroren.starcricket.livetv.AllActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroren.starcricket.livetv.App.AppController;
import com.priroren.starcricket.livetv.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webhost.WebHost;

@RunWith(RobolectricTestRunner.class)
public class TvScheduleTest {

    @Before
    public void startWebHost() throws Exception {
        WebHost.start();
    }

    private static TvSchedule openLoaded() throws Exception {
        TvSchedule schedule = Launch.openSchedule();
        Launch.runUntil(() -> schedule.adapter != null);
        return schedule;
    }

    @Test
    public void launcherIsTheScheduleInTheAppController() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The manifest must name AppController as the application, otherwise getInstance would
        // return null.
        assertTrue(app instanceof AppController);
        assertNotNull(Launch.openSchedule());
    }

    @Test
    public void listsFetchedMatchesAndKeepsThem() throws Exception {
        TvSchedule schedule = openLoaded();
        // Two rows come from the served test data; row 1 is checked for all three views the
        // adapter fills.
        assertEquals(2, schedule.adapter.getCount());
        View row = schedule.adapter.getView(1, null, schedule.listView);
        assertEquals("England vs Pakistan", ((TextView) row.findViewById(R.id.match)).getText().toString());
        assertEquals("2nd ODI, 14:00", ((TextView) row.findViewById(R.id.detail)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());

        // Without any looper pumping, a second schedule already has both rows and showed no toast,
        // so it builds its list from the data kept in AppController instead of fetching again.
        ShadowToast.reset();
        assertEquals(2, Launch.openSchedule().adapter.getCount());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failedFetchShowsServerError() throws Exception {
        // A folder that does not exist makes every request answer 404.
        System.setProperty("site", "no-such-folder");
        try {
            Launch.openSchedule();
            // Waits up to five seconds for a second toast.
            Launch.runUntil(() -> ShadowToast.shownToastCount() > 1);
        } finally {
            // Cleared even on failure so later tests get the default folder.
            System.clearProperty("site");
        }
        assertTrue(ShadowToast.showedToast("Server Error! try after few minutes"));
        // A failed fetch stores nothing in AppController.
        assertNull(AppController.getInstance().getMatchDataInApp());
    }

    @Test
    public void leavingBeforeTheAnswerKeepsItWithoutACrash() throws Exception {
        TvSchedule shown = openLoaded(), left = new TvSchedule();
        // Clearing the kept data makes the new fragment fetch again.
        AppController.getInstance().setMatchDataInApp(null);
        // commitNow adds and then removes the fragment at once, so it is gone before its request
        // is answered.
        shown.getFragmentManager().beginTransaction().add(left, null).commitNow();
        shown.getFragmentManager().beginTransaction().remove(left).commitNow();
        // The late answer is still stored, and the test passes only if handling it after removal
        // does not crash.
        Launch.runUntil(() -> AppController.getInstance().getMatchDataInApp() != null);
        assertNotNull(AppController.getInstance().getMatchDataInApp());
    }

    @Test
    public void tapOpensThatRowsLink() throws Exception {
        TvSchedule schedule = openLoaded();
        schedule.listView.performItemClick(null, 1, 0);
        Intent started = shadowOf(schedule.getActivity()).getNextStartedActivity();
        assertEquals(TvScheduleDetail.class.getName(), started.getComponent().getClassName());
        // The extra carries row 1's raw two-part, comma-separated link.
        assertEquals("http://localhost/key,http://localhost/backup", started.getStringExtra("livetvchannellink"));
    }

    @Test
    public void tapOnALiveMatchOpensNothing() throws Exception {
        // org.json's lenient parser accepts the unquoted keys and values.
        AppController.getInstance().setMatchDataInApp(
                new JSONObject("{isMatchLive: yes, matchData: [{match: m, detail: d, link: l}]}"));
        TvSchedule schedule = Launch.openSchedule();
        schedule.listView.performItemClick(null, 0, 0);
        // With the live flag set, a tap starts no activity.
        assertNull(shadowOf(schedule.getActivity()).getNextStartedActivity());
    }
}

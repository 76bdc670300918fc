/*
 * Robolectric tests of the player screen opened with a "livetvchannellink" extra. A plain link
 * loads directly, with a loading dialog, an error toast and a full-screen button that shows once a
 * page finishes. A comma-separated two-part link is resolved through WebHost to a stream URL, or
 * falls back to its second part. The full-screen button and the back key switch orientation before
 * the screen closes.
 */
package com.priroren.starcricket.livetv.AllActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;

import com.priroren.starcricket.livetv.R;
import com.rw.videowebview.VideoWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webhost.WebHost;

@RunWith(RobolectricTestRunner.class)
public class TvScheduleDetailTest {

    /**
     * Kept so the full-screen test can push configuration changes into the same activity.
     */
    private ActivityController<TvScheduleDetail> controller;

    @Before
    public void startWebHost() throws Exception {
        // Runs before each test; once the ports are taken, later starts leave the running host in
        // place.
        WebHost.start();
    }

    /** Opens the player as a tap on a schedule row does. */
    private TvScheduleDetail open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvScheduleDetail.class);
        // The same extra key that TvScheduleTest finds on the intent a row tap starts.
        controller = Robolectric.buildActivity(TvScheduleDetail.class, intent.putExtra("livetvchannellink", link));
        return controller.setup().get();
    }

    private static WebView webView(TvScheduleDetail player) {
        return ((VideoWebview) player.findViewById(R.id.webview)).getWebView();
    }

    private String loadedUrl(String link) throws Exception {
        WebView web = webView(open(link));
        // A two-part link loads only after a network answer, so the looper is pumped until a URL
        // is set.
        Launch.runUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void plainLinkLoadsWithLoadingDialogErrorToastAndFullScreenButton() {
        TvScheduleDetail player = open("http://localhost/channel.html");
        WebView web = webView(player);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("http://localhost/channel.html", shadowOf(web).getLastLoadedUrl());

        // The client is called directly with a null request and error, and must handle them for
        // this test to pass.
        shadowOf(web).getWebViewClient().onReceivedError(web, null, null);
        assertFalse(loading.isShowing());
        assertTrue(ShadowToast.showedToast("This channel is down, try other!"));

        // The full-screen button starts hidden and shows only once a page has finished.
        assertEquals(View.GONE, player.findViewById(R.id.fullscreen).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost/channel.html");
        assertEquals(View.VISIBLE, player.findViewById(R.id.fullscreen).getVisibility());
    }

    @Test
    public void twoPartLinkResolvesToTheBalancersHost() throws Exception {
        // The first part is fetched from WebHost, and the expected URL is built from its answer.
        assertEquals("http://edge7.p3g.tv:8088/hls/k42.m3u8", loadedUrl("http://localhost/key,http://localhost/backup"));
    }

    @Test
    public void twoPartLinkWithoutKeyFallsBackToThePrefix() throws Exception {
        // When the first part's answer has no key, the second part is loaded unchanged.
        assertEquals("http://localhost/backup", loadedUrl("http://localhost/no-key,http://localhost/backup"));
    }

    @Test
    public void fullScreenTurnsToLandscapeAndBackTurnsBackThenLeaves() {
        TvScheduleDetail player = open("http://localhost/channel.html");
        View button = player.findViewById(R.id.fullscreen);
        button.performClick();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        // Robolectric does not rotate on request, so the landscape configuration is applied by
        // hand.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // In landscape, back only asks for portrait and keeps the activity open.
        player.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // The same instance shows the activity handled the change itself instead of being
        // recreated.
        assertSame(player, controller.get());
        assertEquals(View.VISIBLE, button.getVisibility());
        // Back in portrait finishes the screen.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}

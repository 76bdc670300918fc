package com.priroren.starcricket.livetv.AllActivities;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.priroren.starcricket.livetv.R;
import com.rw.videowebview.VideoWebview;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TvScheduleDetail extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    private VideoWebview livetvWebview;
    private String liveTvChannelLink;
    private String liveTvChannelSource;
    private ProgressDialog showProgressDialog;
    private Button fullScreen;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //when in landscape
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livetv);

        livetvWebview = (VideoWebview) findViewById(R.id.webview);

        liveTvChannelLink = getIntent().getExtras().getString("livetvchannellink");
        fullScreen = (Button) findViewById(R.id.fullscreen);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen.setVisibility(View.GONE);
                try {
                    TvScheduleDetail.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } catch (Exception e) {
                    Toast.makeText(TvScheduleDetail.this.getBaseContext(), "Not supported on your device!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        interstitialAd.loadAd();

        liveTvChannelSource = "http://www.p3g.tv/membedplayer/channel_key/1/600/420";
        showProgressDialog = new ProgressDialog(this);
        showProgressDialog.setTitle("Loading...");
        showProgressDialog.setMessage("Please wait");
        showProgressDialog.setCancelable(false);
        showProgressDialog.show();

        livetvWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                showProgressDialog.dismiss();
                fullScreen.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                showProgressDialog.dismiss();
                Toast.makeText(getBaseContext(), "This channel is down, try other!", Toast.LENGTH_LONG).show();
            }
        });

        if (liveTvChannelLink.split(",").length == 2) {
            new createTvChannelLink().execute(liveTvChannelLink.split(",")[0]);
        } else {
            // load videoWebView link
            livetvWebview.getWebView().loadUrl(liveTvChannelLink);
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private class createTvChannelLink extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... Url) {
            try {
                String key = Jsoup.connect(Url[0]).get().body().html();
                liveTvChannelSource = liveTvChannelSource.replace("channel_key", key);
            } catch (Throwable t) {
                liveTvChannelSource = "aaiusafsafqihdi";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // load videoWebView link
            new loadTvChannelData().execute(liveTvChannelSource);
        }
    }

    private class loadTvChannelData extends AsyncTask<String, Void, Void> {
        String sourceUrl = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... Url) {
            String sourcePattern = "\":443[^\" ]+\"";
            String linkPattern = "\"https://[^\" ]+\"";
            String link = "";
            try {
                Connection connection = Jsoup.connect(Url[0]);
                connection.referrer("http://p3g.tv/");
                Document doc = connection.get();
                Elements scriptElements = doc.getElementsByTag("script");
                Element setupScript = null, balancerScript = null;
                for (int i = 0; i < scriptElements.size(); i++) {
                    Element temp = scriptElements.get(i);
                    if (setupScript == null || balancerScript == null) {
                        if (temp.html().contains("function setupVideo")) {
                            setupScript = temp;
                        } else if (temp.html().contains("loadbalancer")) {
                            balancerScript = temp;
                        }
                    } else {
                        break;
                    }
                }

                if (setupScript != null && balancerScript != null) {
                    Matcher m = Pattern.compile(sourcePattern).matcher(setupScript.toString());
                    if (m.find()) {
                        sourceUrl = m.group();
                        sourceUrl = sourceUrl.replace("\"", "");
                    }
                    sourceUrl = sourceUrl.replace(":443", ":8088");

                    m = Pattern.compile(linkPattern).matcher(balancerScript.toString());
                    if (m.find()) {
                        link = m.group();
                    }

                    doc = Jsoup.connect(link.replace("\"", "")).get();
                    link = doc.body().html();
                    sourceUrl = "http://" + link.split("=")[1] + sourceUrl;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (sourceUrl.contains("http://")) {
                    livetvWebview.getWebView().loadUrl(sourceUrl);
                } else {
                    livetvWebview.getWebView().loadUrl(liveTvChannelLink.split(",")[1] + sourceUrl);
                }
            } catch (Throwable t) {
                showProgressDialog.dismiss();
                Toast.makeText(getBaseContext(), "This channel is down, try other!", Toast.LENGTH_LONG).show();
            }
        }
    }
}

package com.priroren.starcricket.livetv.AllActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.priroren.starcricket.livetv.App.AppController;
import com.priroren.starcricket.livetv.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvSchedule extends Fragment {

    ListView listView;
    ListAdapter_TvSchedule adapter;
    String[] link, match, detail;
    int[] images;
    RelativeLayout content_main;
    private String isMatchLive;
    private InterstitialAd mInterstitialAd;
    private int clickedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.ipl_sch, container, false);
        content_main = rootView.findViewById(R.id.content_main);
        listView = rootView.findViewById(R.id.androidList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                if (mInterstitialAd.isLoaded()) {
                    clickedPosition = position;
                    mInterstitialAd.show();
                    loadAdmobInterstitial();
                } else {
                    if (!isMatchLive.equals("yes")) {
                        Intent intent = new Intent(getContext(), TvScheduleDetail.class);
                        intent.putExtra("livetvchannellink", link[position]);
                        startActivity(intent);
                    }
                }
            }
        });
        loadAdmobInterstitial();
        getMatchData();
        return rootView;
    }

    private void getMatchData() {
        if (AppController.getInstance().getMatchDataInApp() != null) {
            parseAndLoadMatchData(AppController.getInstance().getMatchDataInApp());
        } else {
            Toast.makeText(getContext(), "Loading data, please wait !", Toast.LENGTH_SHORT).show();
            // Tag used to cancel the request
            String url = "https://matchdata.example/LiveStarSportsCricketTv.json";
            String tag_obj_req = "obj_req";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Matches data loaded in app
                    AppController.getInstance().setMatchDataInApp(response);
                    if (getContext() != null) {
                        parseAndLoadMatchData(response);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Server Error! try after few minutes", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_obj_req);
        }
    }

    private void parseAndLoadMatchData(JSONObject obj) {
        try {
            isMatchLive = obj.getString("isMatchLive");
            JSONArray jsonArray = obj.getJSONArray("matchData");
            link = new String[jsonArray.length()];
            images = new int[jsonArray.length()];
            match = new String[jsonArray.length()];
            detail = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                link[i] = jsonArray.getJSONObject(i).getString("link");
                images[i] = R.mipmap.ic_launcher;
                match[i] = jsonArray.getJSONObject(i).getString("match");
                detail[i] = jsonArray.getJSONObject(i).getString("detail");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new ListAdapter_TvSchedule(getContext(), match, detail, images);
        listView.setAdapter(adapter);
    }

    private void loadAdmobInterstitial() {
        mInterstitialAd = new InterstitialAd(getContext());
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("");
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                if (!isMatchLive.equals("yes")) {
                    Intent i = new Intent(getContext(), TvScheduleDetail.class);
                    i.putExtra("livetvchannellink", link[clickedPosition]);
                    startActivity(i);
                }
            }
        });
    }
}

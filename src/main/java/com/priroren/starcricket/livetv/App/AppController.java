/*
 * Application-wide holder: keeps the instance set in onCreate, the last fetched match JSON that
 * screens share, and one Volley request queue built on first use.
 */
package com.priroren.starcricket.livetv.App;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private JSONObject matchDataInApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Null until the Application's onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public JSONObject getMatchDataInApp() {
        return matchDataInApp;
    }

    public void setMatchDataInApp(JSONObject matchDataInApp) {
        this.matchDataInApp = matchDataInApp;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        // The queue is built from the application context on the first request and reused for
        // every later one.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}

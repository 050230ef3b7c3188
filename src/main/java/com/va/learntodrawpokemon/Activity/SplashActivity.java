/*
 * Shows the splash layout, runs a background task whose work step just reports success, and then
 * waits 500 ms on the UI thread before continuing. On the first run with internet access, it sends
 * device and app details to a web service and records the install in SharedPrefs before opening
 * HomePage. In every other case it opens HomePage directly. HomePage is opened either way, and
 * this activity finishes.
 */
package com.va.learntodrawpokemon.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.va.learntodrawpokemon.R;
import com.va.learntodrawpokemon.Share.NetworkManager;
import com.va.learntodrawpokemon.Share.SharedPrefs;
import com.va.learntodrawpokemon.Share.UserUtil;
import com.va.learntodrawpokemon.WebService.Webservice;

import java.lang.reflect.Method;
import java.net.URLEncoder;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private Runnable updateTask;
    private Handler guiThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        new InsertTask().execute();
    }

    private class InsertTask extends AsyncTask<String, Void, Boolean> {
        @SuppressLint("SdCardPath")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean success = false;
            try {
                success = true;
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    e.printStackTrace();
                }
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
               // Runs on the UI thread, so the Handler created in initThreading is bound to the
               // main looper and the delayed task runs there.
               startDelay();
        }
    }


    public void startDelay() {
        initThreading();
        guiThread.postDelayed(updateTask, 500);
    }

    private void initThreading() {
        guiThread = new Handler();
        updateTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // The report is sent only while the installed flag is not "true" and a
                    // connection exists; when already installed or offline, the home page opens at
                    // once.
                    if (!SharedPrefs.getString(SplashActivity.this, SharedPrefs.IS_INSTALLTED).equals("true") && NetworkManager.isInternetConnected(SplashActivity.this)) {
                        if (NetworkManager.isInternetConnected(SplashActivity.this)) {
                            new AppUserDataRequest().execute();
                        }
                    } else {
                        openHomePage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The transition is applied right after startActivity and finish so it animates the switch to
     * HomePage.
     */
    private void openHomePage() {
        try {
            Intent intent = new Intent(SplashActivity.this, HomePage.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setActivityAnimation(SplashActivity.this, R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * Calls overridePendingTransition through reflection; any failure to find or invoke it is
     * ignored and the default animation is used.
     */
    public static void setActivityAnimation(Activity mContext, int transitionIn, int transitionOut) {
        try {
            Method overridePendingTransitionMethod = Activity.class.getMethod(
                    "overridePendingTransition", new Class[]{int.class,
                            int.class});
            overridePendingTransitionMethod.invoke(mContext, transitionIn,
                    transitionOut);
        } catch (Exception e) {
            /** Just ignore */
        }
    }

    private class AppUserDataRequest extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The email is URL-encoded, while brand, product and manufacturer only have spaces
                // turned into %20. The user_name and birth_date fields are sent empty, and cat_id
                // is fixed at 1.
                String url = "http://appreview.studio.example/webservice?op=insert_appdata&user_name=&email=" + URLEncoder.encode(UserUtil.getEmail(SplashActivity.this), "UTF-8") + "&android_sdk_int=" + UserUtil.getSDKVersion() + "&birth_date=&localizenodel=" + UserUtil.getDefaultLanguage() + "&brand=" + UserUtil.getBrandName().replace(" ", "%20") + "&product=" + UserUtil.getProduct().replace(" ", "%20") + "&manufacturer=" + UserUtil.getManufacturer().replace(" ", "%20") + "&system_version=" + UserUtil.getAppVersion() + "&app_name=" + getPackageName() + "&cat_id=" + 1;
                String response = Webservice.GET(url);
                // The response is only logged; a failed request is printed and otherwise ignored.
                Log.e(TAG, "response : " + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Runs whether or not the request succeeded, so the flag is set after the first
                // attempt and later launches skip the report.
                SharedPrefs.setString(SplashActivity.this, SharedPrefs.IS_INSTALLTED, "true");
                openHomePage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Keeps one shared Retrofit instance in a static field and rebuilds it whenever the base URL read
 * from default shared preferences differs from the URL it was built with. Each call re-reads the
 * preference, so a changed address takes effect on the next getClient call.
 */
package com.alvatia.apiInterface;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alvatia.vamos.Const;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for ApiInterface, on the server the settings name ("ip_adds"), else Const.API_URL;
 * callbacks come on the main thread, as Retrofit gives them on a phone.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String baseUrl = sp.getString("ip_adds", "");
        if (baseUrl == null || baseUrl.trim().length() == 0) {
            baseUrl = Const.API_URL;
        }
        baseUrl = baseUrl.trim();
        // Retrofit rejects a base URL whose path does not end in a slash, so ".../api" becomes
        // ".../api/".
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // synchronized keeps two threads from building or swapping the cached instance at the same
        // time.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}

/*
 * Fetches the selected user's sites once when the screen opens and lists them, flattening every
 * organisation's site array into one list of Site objects. The background task shows a dialog and
 * downloads the reply. On the main thread it then rebuilds mSiteList and sets a new adapter over
 * it. When the list ends up empty, the no-record text is shown in place of the list.
 */
package com.alvatia.vamos;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvatia.adapter.GeoFencesAdapter;
import com.alvatia.model.Site;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's sites (geofences) from viewSite, name and type per row.
 */
public class GeoFencesActivity extends AppCompatActivity {

    ListView lv;
    TextView mTxtNoRecord;
    /**
     * Reused across loads: it is cleared, not replaced, before each reply is parsed, so every new
     * adapter gets this same list object.
     */
    List<Site> mSiteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.activity_geo_fences);
        setTitle(R.string.menu_geo_fences);
        // GeoFencesAdapter sizes its rows from the screen size kept in Constant.
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        Constant.ScreenWidth = displaymetrics.widthPixels;
        Constant.ScreenHeight = displaymetrics.heightPixels;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A non-blank saved server address replaces the API base URL before the request below is
        // built.
        if (sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        lv = findViewById(R.id.geo_fences_list);
        mTxtNoRecord = findViewById(R.id.geo_fences_no_record_txt);
        // Offline, no request is made and only a toast is shown.
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            new getSiteList().execute();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private class getSiteList extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(GeoFencesActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Errors of any kind are printed and turned into null, which onPostExecute handles
                // like an empty reply.
                return new HttpConfig().httpGet(Const.API_URL + "mobile/viewSite?userId=" + Constant.SELECTED_USER_ID, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /** The reply is {"orgIds":[...], "siteParent":[{"orgId":..., "site":[{"siteName","siteType","latLng"}]}]}. */
        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            mSiteList.clear();
            if (result != null && result.length() > 0) {
                try {
                    JSONObject mainObject = new JSONObject(result.trim());
                    JSONArray siteParentArray = mainObject.optJSONArray("siteParent");
                    // A missing siteParent or site array is skipped rather than treated as an
                    // error, leaving the list empty or partly filled.
                    for (int i = 0; siteParentArray != null && i < siteParentArray.length(); i++) {
                        JSONObject siteObject = siteParentArray.getJSONObject(i);
                        JSONArray siteArray = siteObject.optJSONArray("site");
                        for (int j = 0; siteArray != null && j < siteArray.length(); j++) {
                            JSONObject childObject = siteArray.getJSONObject(j);
                            Site site = new Site();
                            // Each site takes the orgId of the parent entry it is nested in;
                            // optString fills absent fields with an empty string.
                            site.setOrgId(siteObject.optString("orgId"));
                            site.setSiteName(childObject.optString("siteName"));
                            site.setSiteType(childObject.optString("siteType"));
                            site.setLatLng(childObject.optString("latLng"));
                            mSiteList.add(site);
                        }
                    }
                } catch (JSONException e) {
                    // On malformed JSON the sites added so far stay in the list and are shown.
                    e.printStackTrace();
                }
            } else {
                // A null or empty reply gets this toast as well as the no-record text below.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.fetching_exist_site), Toast.LENGTH_SHORT).show();
            }
            // Every reply, empty or not, ends with a new adapter, so the view reflects the latest
            // load.
            lv.setAdapter(new GeoFencesAdapter(GeoFencesActivity.this, mSiteList));
            mTxtNoRecord.setVisibility(mSiteList.isEmpty() ? View.VISIBLE : View.GONE);
            lv.setVisibility(mSiteList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the vehicle list and finishes this screen.
        startActivity(new Intent(GeoFencesActivity.this, VehicleListNewActivity.class));
        finish();
    }
}

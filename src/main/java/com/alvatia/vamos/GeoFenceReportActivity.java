/*
 * Asks the server for one day's geofence report for the selected user and group and shows it in an
 * expandable list keyed by site name, or a no-record text when nothing comes back. The date label
 * opens a date picker; choosing a day stores it in mDate and calls loadReport again, which starts
 * a fresh background request. mDate is the state shared by the picker, the label and the request.
 * Each reply replaces both site collections before a new adapter is set.
 */
package com.alvatia.vamos;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvatia.adapter.GeoFenceReportAdapter;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * For one day (today unless the user picks another) and the selected group: each site with the
 * vehicles that entered or left it, as "vehicleId:status:position:durationMs" rows.
 */
public class GeoFenceReportActivity extends AppCompatActivity {

    ExpandableListView lv;
    TextView mTxtDate, mTxtNoRecord;
    String mDate;
    List<String> mSiteNames = new ArrayList<>();
    /**
     * Maps a site name to its vehicle rows; the adapter reads children from here using the names
     * in mSiteNames.
     */
    HashMap<String, List<String>> mSiteVehicles = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.activity_geo_fence_report);
        setTitle(R.string.menu_geo_fences_report);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A non-blank saved server address overrides the API base URL before any request is built
        // from it.
        if (sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        lv = findViewById(R.id.geo_fence_report_list);
        mTxtNoRecord = findViewById(R.id.geo_fence_report_no_record_txt);
        mTxtDate = findViewById(R.id.geo_fence_report_date_txt);
        mDate = Const.getCurrentDate();
        mTxtDate.setOnClickListener(v -> {
            // The split expects mDate as year-month-day joined by dashes, the form written below;
            // DatePickerDialog months are 0-based, hence the -1 here and the +1 when formatting.
            String[] date = mDate.split("-");
            new DatePickerDialog(GeoFenceReportActivity.this, (view, year, month, day) -> {
                // Zero-padded, so the value goes to the server in that form and splits again
                // correctly on the next pick.
                mDate = String.format("%04d-%02d-%02d", year, month + 1, day);
                loadReport();
            }, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2])).show();
        });
        loadReport();
    }

    void loadReport() {
        // The label shows the new date even when offline, while the list keeps the previous rows.
        mTxtDate.setText(getString(R.string.geo_report_date, mDate));
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            new getGeoFenceReport().execute();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private class getGeoFenceReport extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(GeoFenceReportActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The same date is sent as fromDate and toDate, so the report covers that single
                // day; the group name is URL-encoded as UTF-8. Any failure yields null, which ends
                // up shown as no records.
                return new HttpConfig().httpGet(Const.API_URL + "mobile/getGeoFenceReport?userId=" + Constant.SELECTED_USER_ID
                        + "&groupId=" + URLEncoder.encode(Constant.SELECTED_GROUP, "UTF-8") + "&fromDate=" + mDate + "&toDate=" + mDate, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /** The reply is [{"siteName":..., "vehicles":["vehicleId:status:position:durationMs", ...]}, ...]. */
        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // New collections are created rather than cleared, so the adapter built for the
            // previous reply keeps its own data until it is replaced.
            mSiteNames = new ArrayList<>();
            mSiteVehicles = new HashMap<>();
            if (result != null && result.length() > 0) {
                try {
                    JSONArray sites = new JSONArray(result.trim());
                    for (int i = 0; i < sites.length(); i++) {
                        JSONObject site = sites.getJSONObject(i);
                        List<String> vehicles = new ArrayList<>();
                        JSONArray vehicleArray = site.optJSONArray("vehicles");
                        // A site without a vehicles array still gets a group, with no children.
                        for (int j = 0; vehicleArray != null && j < vehicleArray.length(); j++) {
                            vehicles.add(vehicleArray.getString(j));
                        }
                        mSiteNames.add(site.getString("siteName"));
                        // If a site name repeats, it is listed twice and the map keeps only the
                        // later site's vehicles for both entries.
                        mSiteVehicles.put(site.getString("siteName"), vehicles);
                    }
                } catch (JSONException e) {
                    // Sites parsed before a malformed entry are kept and shown.
                    e.printStackTrace();
                }
            }
            lv.setAdapter(new GeoFenceReportAdapter(GeoFenceReportActivity.this, mSiteNames, mSiteVehicles));
            mTxtNoRecord.setVisibility(mSiteNames.isEmpty() ? View.VISIBLE : View.GONE);
            lv.setVisibility(mSiteNames.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the vehicle list as a new activity and closes this one.
        startActivity(new Intent(GeoFenceReportActivity.this, VehicleListNewActivity.class));
        finish();
    }
}

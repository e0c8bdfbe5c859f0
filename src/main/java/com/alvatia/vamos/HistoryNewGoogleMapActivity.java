/*
 * Draws the same history route as the osmdroid screen on a Google map, reusing
 * HistoryNewActivity's static helpers for the range, request, parsing and labels. The map and the
 * reply arrive independently, both on the main thread. getMapAsync ends in onMapReady and the
 * background task ends in onPostExecute, and each stores its result and calls drawRoute. Only the
 * second of the two to arrive gets past drawRoute's guard, so the route is drawn once in either
 * order.
 */
package com.alvatia.vamos;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alvatia.utils.Constant;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected vehicle's route on the Google map, as HistoryNewActivity draws it on OSM: the
 * range of the "from_date"/"to_date" extras (else today so far), the path from getVehicleHistory
 * as a line, its start and end marked.
 */
public class HistoryNewGoogleMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    GoogleMap map;
    TextView mTxtInfo;
    long mFromTime, mToTime;
    /**
     * Null until the reply is handled, which tells drawRoute the data has not arrived; it stays
     * null after a failed request, so nothing is drawn then.
     */
    List<double[]> mPositions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.activity_vehicle_route_google);
        setTitle(VehicleTrackingActivity.vehicleName());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        long[] range = HistoryNewActivity.historyRange(getIntent());
        mFromTime = range[0];
        mToTime = range[1];
        mTxtInfo = findViewById(R.id.route_info_txt);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.route_google_map)).getMapAsync(this);
        new getVehicleHistory().execute();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        drawRoute();
    }

    /** Draws once both the map and the positions are there. */
    void drawRoute() {
        if (map == null || mPositions == null) {
            return;
        }
        // The info text and any no-record toast appear only once both the map and the data are
        // ready.
        mTxtInfo.setText(HistoryNewActivity.describe(this, mFromTime, mToTime, mPositions));
        if (mPositions.isEmpty()) {
            return;
        }
        // Width 6 is in screen pixels; points are added in reply order.
        PolylineOptions path = new PolylineOptions().width(6).color(ContextCompat.getColor(this, R.color.history_polyline_color));
        for (double[] position : mPositions) {
            path.add(new LatLng(position[0], position[1]));
        }
        map.addPolyline(path);
        double[] start = mPositions.get(0), end = mPositions.get(mPositions.size() - 1);
        addMarker(start, HistoryNewActivity.positionTime(start, mFromTime), R.drawable.green_custom_marker_icon);
        addMarker(end, HistoryNewActivity.positionTime(end, mToTime), R.drawable.red_custom_marker_icon);
        // The camera moves to the start at zoom 14, the zoom the osmdroid screen uses.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(start[0], start[1]), 14));
    }

    void addMarker(double[] position, String title, int icon) {
        // The drawable resource is decoded into a bitmap for the marker's icon descriptor.
        map.addMarker(new MarkerOptions().position(new LatLng(position[0], position[1])).title(title)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), icon))));
    }

    private class getVehicleHistory extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        Exception mError;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(HistoryNewGoogleMapActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return HistoryNewActivity.fetchHistory(mFromTime, mToTime, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                mError = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // A failed request leaves mPositions null, so the error text stays and no route is
            // drawn even when the map becomes ready.
            if (mError != null) {
                mTxtInfo.setText(R.string.oops_error);
                return;
            }
            // Non-null from here on, even for an empty or malformed reply, so drawRoute can run
            // and report zero positions.
            mPositions = new ArrayList<>();
            try {
                if (result != null && result.length() > 0) {
                    mPositions = HistoryNewActivity.parseHistory(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            drawRoute();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the trip summary when a from_date extra was given, else to the map view,
        // and this screen finishes.
        startActivity(new Intent(HistoryNewGoogleMapActivity.this, getIntent().hasExtra("from_date") ? TripSummaryActivity.class : MapViewActivity.class));
        finish();
    }
}

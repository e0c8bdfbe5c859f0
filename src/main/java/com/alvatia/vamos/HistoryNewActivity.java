/*
 * Works out the time range, requests the vehicle's positions for it in a background task, parses
 * them into {latitude, longitude, time} arrays and draws them on an osmdroid map built in code.
 * historyRange, fetchHistory, parseHistory, describe and positionTime are static, so the Google
 * map screen reuses the same range, request, parsing and labels. A failed request stops at an
 * error text. An empty or unreadable reply still reaches drawRoute, which reports zero positions.
 */
package com.alvatia.vamos;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The selected vehicle's route on the OSM map for a time range: the extras "from_date" and
 * "to_date" (epoch ms, from a trip-summary row), else today from midnight to now. The positions
 * come from getVehicleHistory at the user's history interval; the path is drawn as a line with
 * its start and end marked.
 */
public class HistoryNewActivity extends AppCompatActivity {

    MapView mapview;
    TextView mTxtInfo;
    /**
     * Range bounds in epoch milliseconds, fixed in onCreate and used for the request, the info
     * text and the marker time fallbacks.
     */
    long mFromTime, mToTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        Context ctx = getApplicationContext();
        // The osmdroid configuration is loaded from the default preferences before the MapView is
        // created, so the map starts with those settings.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));
        setContentView(R.layout.activity_vehicle_route_osm);
        setTitle(VehicleTrackingActivity.vehicleName());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        if (sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        long[] range = historyRange(getIntent());
        mFromTime = range[0];
        mToTime = range[1];
        mTxtInfo = findViewById(R.id.route_info_txt);
        mapview = new MapView(this);
        ((RelativeLayout) findViewById(R.id.route_osm_map_layout)).addView(mapview,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapview.setMultiTouchControls(true);
        mapview.getController().setZoom(14.0);
        // The tile overlay goes in first; osmdroid draws overlays in list order, so the route and
        // markers added later are drawn above it.
        mapview.getOverlays().add(Constant.getTilesOverlay(ctx));
        new getVehicleHistory().execute();
    }

    static long[] historyRange(Intent intent) {
        if (intent.getStringExtra("from_date") != null && intent.getStringExtra("to_date") != null) {
            // Both extras must be decimal epoch milliseconds, with surrounding spaces trimmed; if
            // either extra is missing, the range falls back to today.
            return new long[]{Long.parseLong(intent.getStringExtra("from_date").trim()), Long.parseLong(intent.getStringExtra("to_date").trim())};
        }
        // For the fallback, at 15:30 local time the range runs from today 00:00:00.000 to the
        // current instant.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return new long[]{midnight.getTimeInMillis(), System.currentTimeMillis()};
    }

    static String fetchHistory(long from, long to, Context context) throws Exception {
        // from and to are sent as fromDateUTC and toDateUTC exactly as given, with the history
        // interval kept in Constant.
        return new HttpConfig().httpGet(Const.API_URL + "mobile/getVehicleHistory?vehicleId=" + Constant.SELECTED_VEHICLE_ID
                + "&interval=" + Constant.db_history_interval + "&fromDateUTC=" + from + "&toDateUTC=" + to
                + "&userId=" + Constant.SELECTED_USER_ID, context);
    }

    /** The positions of a getVehicleHistory reply in their order, each {latitude, longitude, date ms or 0}. */
    static List<double[]> parseHistory(String result) throws JSONException {
        List<double[]> positions = new ArrayList<>();
        JSONObject parentObj = new JSONObject(result.trim());
        // A reply without vehicleLocations yields an empty list; entries lacking either coordinate
        // are skipped, and a missing date is stored as 0 in the double array.
        if (parentObj.has("vehicleLocations")) {
            JSONArray locations = parentObj.getJSONArray("vehicleLocations");
            for (int i = 0; i < locations.length(); i++) {
                JSONObject location = locations.getJSONObject(i);
                if (location.has("latitude") && location.has("longitude")) {
                    positions.add(new double[]{location.getDouble("latitude"), location.getDouble("longitude"), location.optLong("date", 0)});
                }
            }
        }
        return positions;
    }

    /** The range and the number of positions, with a toast when there are none. */
    static String describe(Context context, long from, long to, List<double[]> positions) {
        // Only the toast depends on emptiness; the text is returned in every case, with a count of
        // 0 when there are no positions.
        if (positions.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.no_record), Toast.LENGTH_SHORT).show();
        }
        return context.getString(R.string.route_history_info, Const.getTripTimefromserver(String.valueOf(from)),
                Const.getTripTimefromserver(String.valueOf(to)), positions.size());
    }

    static String positionTime(double[] position, long fallback) {
        // A stored time of 0 means no date came with the position, so the given range bound is
        // shown instead; for the first point that is mFromTime.
        return new Const().getHistoryTimefromserver(String.valueOf(position[2] > 0 ? (long) position[2] : fallback));
    }

    void drawRoute(List<double[]> positions) {
        mTxtInfo.setText(describe(this, mFromTime, mToTime, positions));
        if (positions.isEmpty()) {
            return;
        }
        // One polyline through every position in reply order, then a green marker at the first and
        // a red one at the last; with a single position, both markers sit on the same point.
        Polyline path = new Polyline(mapview);
        path.getOutlinePaint().setColor(ContextCompat.getColor(this, R.color.history_polyline_color));
        for (double[] position : positions) {
            path.addPoint(new GeoPoint(position[0], position[1]));
        }
        mapview.getOverlays().add(path);
        double[] start = positions.get(0), end = positions.get(positions.size() - 1);
        addMarker(start, positionTime(start, mFromTime), R.drawable.green_custom_marker_icon);
        addMarker(end, positionTime(end, mToTime), R.drawable.red_custom_marker_icon);
        // The map centres on the start, keeping the zoom of 14 set in onCreate.
        mapview.getController().setCenter(new GeoPoint(start[0], start[1]));
        mapview.invalidate();
    }

    void addMarker(double[] position, String title, int icon) {
        Marker marker = new Marker(mapview);
        marker.setPosition(new GeoPoint(position[0], position[1]));
        // Anchoring at the bottom centre puts the middle of the icon's bottom edge on the
        // position.
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        marker.setIcon(ContextCompat.getDrawable(this, icon));
        marker.setTitle(title);
        mapview.getOverlays().add(marker);
    }

    private class getVehicleHistory extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        /**
         * Set only when the request throws, so onPostExecute can tell a failed request from an
         * empty reply.
         */
        Exception mError;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(HistoryNewActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return fetchHistory(mFromTime, mToTime, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                mError = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (mError != null) {
                // On failure the route is not drawn and the info text shows the error message
                // instead of the range.
                mTxtInfo.setText(R.string.oops_error);
                return;
            }
            // Starts empty, so a null, blank or malformed reply still reaches drawRoute, which
            // shows zero positions and the no-record toast.
            List<double[]> positions = new ArrayList<>();
            try {
                if (result != null && result.length() > 0) {
                    positions = parseHistory(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            drawRoute(positions);
        }
    }

    @Override
    public void onBackPressed() {
        // The back target depends on whether a from_date extra is present: the trip summary if so,
        // otherwise the map view.
        startActivity(new Intent(HistoryNewActivity.this, getIntent().hasExtra("from_date") ? TripSummaryActivity.class : MapViewActivity.class));
        finish();
    }
}

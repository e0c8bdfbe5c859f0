/*
 * Shows a list of vehicles near the currently selected vehicle, within a distance in kilometres
 * that the user types into a prompt. onCreate binds and sizes the views, reads the server address
 * and map-type preferences, and opens the distance prompt if a connection check passes. A valid
 * distance starts getNearbyVehicleList, which fetches JSON from the server off the UI thread,
 * parses it into mNearestVehicleList and hands it to setData for display. Tapping a row copies
 * that vehicle's details into public static fields and offers a choice between a map screen and a
 * vehicle info screen. The back arrow, the back key and the prompt's cancel button each go to
 * MapMenuActivity and finish this activity.
 */
package com.alvatia.vamos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvatia.adapter.NearByVehiclesAdapter;
import com.alvatia.model.NearestVehicle;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.TypefaceUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class NearByVehicleListActivity extends Activity {
    ListView lv;
    TextView mTxtNoRecord;
    /**
     * Holds the rows shown in the list; onItemClick indexes it by row position, so it must be the
     * same list handed to the adapter in setData.
     */
    List<NearestVehicle> mNearestVehicleList = new ArrayList<NearestVehicle>();
    View v3;
    TextView mTxtSelectedVehicle, mHeadTitle;
    ConnectionDetector cd;
    SharedPreferences sp;
    ImageView mBackArrow;
    /**
     * Starts true and changes only when the "enabled_map" preference is non-empty; it decides
     * which map activity the row dialog opens.
     */
    boolean isOsmEnabled = true;
    /**
     * These static fields keep the tapped vehicle's values after this activity finishes and are
     * reachable from any class; they are written only in onItemClick.
     */
    public static double mSELCETED_NEARBY_VEHICLE_LAT;
    public static double mSELCETED_NEARBY_VEHICLE_LNG;
    public static String mSELECTED_VEHICLE_SHORT_NAME;
    public static String mSELECTED_VEHICLE_ID;
    public static String mSELECTED_VEHICLE_ADDRESS;
    public static double mSELECTED_VEHICLE_DISTANCE;
    /**
     * Starts at 10 and is replaced by the typed kilometres times 1000 once the prompt's input
     * parses, e.g. "5" gives 5000.
     */
    public static int mCircleMeters = 10;
    Timer t;
    ImageView mImgShowAlertDialog;

    CommonPreference cp;

    /**
     * Raw text from the distance prompt; it goes into the request URL as typed, without encoding.
     */
    String mNoOfKms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cp = new CommonPreference(getApplicationContext());
        // Runs before setContentView, so the layout is inflated after the locale from the stored
        // language setting has been applied.
        LocaleHelper.setLocale(this, cp.getLanguage());

        this.setContentView(R.layout.nearby_vehiclelist_layout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Must run before screenArrange, the setText below and the listener setup, since all of
        // them use the view fields that init assigns.
        init();

        screenArrange();

        cd = new ConnectionDetector(getApplicationContext());

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A non-empty stored address replaces the static API_URL for every later request in the
        // process; an empty or blank value keeps whatever API_URL already holds.
        if (sp.getString("ip_adds", "") != null
                && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }

        if (sp.getString("enabled_map", "") != null
                && sp.getString("enabled_map", "").trim().length() > 0) {
            // Any non-blank value other than the osm string, compared ignoring case, selects the
            // Google map screen.
            if (sp
                    .getString("enabled_map", "")
                    .equalsIgnoreCase(getResources().getString(R.string.osm))) {
                isOsmEnabled = true;
            } else {
                isOsmEnabled = false;
            }
        }

        mTxtSelectedVehicle.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);

        // Without a connection only a toast is shown and no prompt opens; the user can still open
        // the prompt from the alert icon.
        if (cd.isConnectingToInternet()) {
            mNearestVehicleList.clear();
            getKmsData();

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
        }

        mImgShowAlertDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reopens the distance prompt so the user can run the search again with a new
                // distance.
                getKmsData();
            }
        });

        mBackArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(NearByVehicleListActivity.this,
                        MapMenuActivity.class));
                finish();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // arg2 is the tapped row's position, which matches the index into
                // mNearestVehicleList because the adapter was built from that same list.
                Constant.mUserLocationNearby = false;
                mSELCETED_NEARBY_VEHICLE_LAT = mNearestVehicleList.get(arg2).getLatitude();
                mSELCETED_NEARBY_VEHICLE_LNG = mNearestVehicleList.get(arg2).getLongitude();
                mSELECTED_VEHICLE_DISTANCE = mNearestVehicleList.get(arg2).getDistance();
                mSELECTED_VEHICLE_SHORT_NAME = mNearestVehicleList.get(arg2).getShortName();
                mSELECTED_VEHICLE_ID = mNearestVehicleList.get(arg2).getVehicleId();
                mSELECTED_VEHICLE_ADDRESS = mNearestVehicleList.get(arg2).getAddress();
                Constant.mUserLocationNearbyActivityCalled = false;
                showAlert();
            }
        });
    }

    /**
     * Non-cancelable dialog offering two routes for the tapped vehicle: a map screen, which leaves
     * this activity on the back stack, or the info screen, which finishes it.
     */
    public void showAlert() {
        AlertDialog.Builder alertDialogB = new AlertDialog.Builder(
                NearByVehicleListActivity.this);
        alertDialogB.setTitle(getResources().getString(R.string.nearby));
        alertDialogB
                .setMessage(getResources().getString(R.string.click_anyone))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.map),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Chooses the OSM map screen or the Google map screen from the
                                // preference read in onCreate.
                                if (isOsmEnabled) {
                                    startActivity(new Intent(
                                            NearByVehicleListActivity.this,
                                            NearByMapViewActivity.class));
                                } else {

                                    startActivity(new Intent(
                                            NearByVehicleListActivity.this,
                                            NearByGoogleMapViewActivity.class));
                                }

                                dialog.cancel();
                            }
                        }).setNegativeButton(getResources().getString(R.string.info), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Looks up the full vehicle object before starting the info screen, so
                        // SELECTED_VEHICLE_LOCATION_OBJECT is set when the next activity starts.
                        getSelectedVehicleObj();

                        startActivity(new Intent(NearByVehicleListActivity.this,
                                NewVehicleInfoActivity.class));
                        finish();
                        dialog.cancel();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogB.create();
        // show alert
        alertDialog.show();
    }

    /**
     * Scans VEHILCE_LIST_DATA for the vehicle whose trimmed id equals mSELECTED_VEHICLE_ID,
     * ignoring case. The loop does not stop at a match, so with duplicate ids the last one wins;
     * with no match the object stays null because of the reset on the first line.
     */
    public void getSelectedVehicleObj() {
        Constant.SELECTED_VEHICLE_LOCATION_OBJECT = null;
        Log.d("kok ", "" + Constant.VEHILCE_LIST_DATA.size());
        for (int i = 0; i < Constant.VEHILCE_LIST_DATA.size(); i++) {
            Log.d("kok ", "i " + Constant.VEHILCE_LIST_DATA.get(i).getVehicleId());
            if (Constant.VEHILCE_LIST_DATA.get(i).getVehicleId().trim()
                    .equalsIgnoreCase(NearByVehicleListActivity.mSELECTED_VEHICLE_ID)) {

                Constant.SELECTED_VEHICLE_LOCATION_OBJECT = Constant.VEHILCE_LIST_DATA.get(i);

            }
        }
    }

    /**
     * Builds and shows a non-cancelable prompt for the search distance. OK validates the text and
     * either starts the fetch or shows a toast and opens a new prompt; Cancel leaves for
     * MapMenuActivity.
     */
    public void getKmsData() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(
                R.string.distance));
        alertDialogBuilder.setMessage(getResources().getString(
                R.string.no_kms));
        getLayoutInflater();
        LayoutInflater li = LayoutInflater
                .from(getApplicationContext());
        View promptsView = li.inflate(R.layout.textview_layout,
                null);
        // attach the input view to the dialog
        alertDialogBuilder.setView(promptsView);
        // The EditText comes from the inflated textview_layout, so the click listener reads the
        // typed value straight from this view.
        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.popup_edt_text);
        userInput.setHint(getResources().getString(
                R.string.no_kms));
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Blank or whitespace-only input shows a toast and opens a fresh
                                // prompt through the else branch below.
                                if (userInput.getText().toString()
                                        .trim().length() > 0) {
                                    mNoOfKms = userInput.getText().toString();

                                    try {
                                        if (mNoOfKms != null) {
                                            // Integer.valueOf throws on anything other than a
                                            // plain integer, including text with spaces around it
                                            // such as " 5"; the catch then shows a toast and no
                                            // new prompt opens.
                                            mCircleMeters = Integer.valueOf(mNoOfKms) * 1000;
                                        }

                                        // A typed "0" is rejected here and re-prompted, even
                                        // though mCircleMeters has already been set to 0 on the
                                        // line above.
                                        if (!mNoOfKms.equalsIgnoreCase("0") && mNoOfKms.trim().length() != 0) {
                                            dialog.cancel();
                                            // Starts the network fetch, which reads mNoOfKms, so
                                            // that field must be set before this line.
                                            new getNearbyVehicleList().execute();
                                        } else {
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    getResources()
                                                            .getString(
                                                                    R.string.correct_data),
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                            getKmsData();
                                        }

                                        // Hides the keyboard tied to the prompt's input field; on
                                        // a toast-and-reprompt path this runs after the new prompt
                                        // has been shown.
                                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                                INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(userInput.getWindowToken(), 0);

                                        imm = (InputMethodManager) getSystemService(
                                                INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(userInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(
                                                getApplicationContext(),
                                                getResources()
                                                        .getString(
                                                                R.string.correct_data),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            getResources().getString(R.string.correct_data), Toast.LENGTH_SHORT).show();
                                    getKmsData();
                                }
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                // Cancelling the prompt leaves this screen entirely rather than
                                // showing an empty list.
                                startActivity(new Intent(
                                        NearByVehicleListActivity.this,
                                        MapMenuActivity.class));
                                finish();
                            }
                        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /******
     * To get nearby vehicle details AsyncTask
     *****/
    private class getNearbyVehicleList extends
            AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... arg0) {
            // Runs on a background thread. Any exception is swallowed and null is returned, which
            // onPostExecute treats as no data.
            String url = null;
            String result = null;
            try {
                // Only groupId is URL-encoded; userId, kms and vehicleId are appended as they are.
                // Example: with kms "5" the query reads ?userId=U&kms=5&vehicleId=V&groupId=G,
                // where G is the encoded group name.
                url = Const.API_URL
                        + "/mobile/getNearestVehicle"
                        + "?userId="
                        + Constant.SELECTED_USER_ID
                        + "&kms="
                        + mNoOfKms
                        + "&vehicleId="
                        + Constant.SELECTED_VEHICLE_ID
                        + "&groupId="
                        + Uri.encode(Constant.SELECTED_GROUP);
                // Passes 30 * 1000, that is 30000, as the second argument to sendGet.
                result = new Const().sendGet(url, 30 * 1000);

            } catch (Exception e) {

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, so it closes even when the result is null or does not
            // parse.
            progressDialog.dismiss();


            // Cancels t when it has been assigned.
            if (t != null) {
                t.cancel();
            }

            // A null or empty result leaves the existing list and views unchanged.
            if (result != null && result.length() > 0) {
                Gson gson = new Gson();
                InputStream inputStream = new ByteArrayInputStream(
                        result.getBytes());
                Reader reader = new InputStreamReader(inputStream);
                // TypeToken captures the generic List<NearestVehicle> type so Gson can build typed
                // elements from a JSON array.
                java.lang.reflect.Type type = new TypeToken<List<NearestVehicle>>() {
                }
                        .getType();
                List<NearestVehicle> parsed = null;
                try {
                    // Malformed JSON throws here; it is caught and parsed stays null, so the
                    // previous list is kept.
                    parsed = gson.fromJson(reader, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A parsed empty array still replaces the list, and setData then shows the
                // no-record text.
                if (parsed != null) {
                    mNearestVehicleList = parsed;
                    setData();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NearByVehicleListActivity.this,
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog
                    .setMessage(getResources().getString(
                            R.string.progress_dialog));
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLUE);
            progressDialog.setProgressDrawable(colorDrawable);
            // Back can dismiss the progress dialog while the request continues, but touching
            // outside it cannot.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }


    /**
     * Shows the list with a new adapter when mNearestVehicleList has rows; otherwise hides the
     * list and shows the no-record text.
     */
    public void setData() {
        if (mNearestVehicleList.size() > 0) {
            mTxtNoRecord.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            NearByVehiclesAdapter adapter = new NearByVehiclesAdapter(NearByVehicleListActivity.this,
                    mNearestVehicleList);
            lv.setAdapter(adapter);
        } else {
            mTxtNoRecord.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MapMenuActivity is started explicitly, matching the
        // back arrow's behaviour.
        super.onBackPressed();
        startActivity(new Intent(NearByVehicleListActivity.this,
                MapMenuActivity.class));
        finish();
    }

    /**
     * Sizes header, separator and list as percentages of the screen in pixels, using integer
     * division. Example at 1080x1920: the back arrow is 162x192, the title 918x192, the
     * selected-vehicle text 810 wide, the alert icon 129x115 and the list 1058 wide.
     */
    private void screenArrange() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Also stores the screen size in Constant's static fields, where any class can read it.
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.width = 15 * width / 100;
        layoutParams1.height = 10 * height / 100;
        layoutParams1.gravity = Gravity.CENTER;
        mBackArrow.setLayoutParams(layoutParams1);
        mBackArrow.setPadding(1 * width / 100, 1 * height / 100, 1 * width / 100,
                1 * height / 100);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.width = 85 * width / 100;
        layoutParams2.height = 10 * height / 100;
        mHeadTitle.setLayoutParams(layoutParams2);
        mHeadTitle.setPadding(2 * width / 100, 0, 0, 0);
        mHeadTitle.setGravity(Gravity.LEFT | Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.width = 75 * width / 100;
        // 0.25 * height / 100 is computed in double and truncated by the cast, e.g. 1920 gives
        // 4.8, which becomes 4 pixels.
        layoutParams3.topMargin = (int) (0.25 * height / 100);
        layoutParams3.leftMargin = 2 * width / 100;
        layoutParams3.rightMargin = 2 * width / 100;
        mTxtSelectedVehicle.setLayoutParams(layoutParams3);
        mTxtSelectedVehicle.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams10.width = 12 * width / 100;
        layoutParams10.height = 6 * height / 100;
        layoutParams10.topMargin = (int) (0.25 * height / 100);
        layoutParams10.leftMargin = 2 * width / 100;
        layoutParams10.rightMargin = 2 * width / 100;
        mImgShowAlertDialog.setLayoutParams(layoutParams10);

        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams6.width = width;
        // Evaluated left to right as (height / 2) / 100, e.g. 1920 gives 960 / 100 = 9 pixels for
        // the separator line.
        layoutParams6.height = 1 * height / 2 / 100;
        v3.setLayoutParams(layoutParams6);

        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams9.width = (98 * width) / 100;
        layoutParams9.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams9.bottomMargin = (1 * height) / 100;
        layoutParams9.leftMargin = (1 * width) / 100;
        layoutParams9.rightMargin = (1 * width) / 100;

        lv.setLayoutParams(layoutParams9);

        // Picks text sizes from the pixel width; setTextSize with one argument uses scaled pixels.
        // The branches cover every width once: 600 and up, 500 to 599, 261 to 499, and 260 or
        // below.
        if (width >= 600) {
            mTxtNoRecord.setTextSize(17);
            mHeadTitle.setTextSize(18);
            mTxtSelectedVehicle.setTextSize(18);
        } else if (width >= 500 && width < 600) {
            mTxtNoRecord.setTextSize(16);
            mHeadTitle.setTextSize(17);
            mTxtSelectedVehicle.setTextSize(17);
        } else if (width > 260 && width < 500) {
            mTxtNoRecord.setTextSize(15);
            mHeadTitle.setTextSize(16);
            mTxtSelectedVehicle.setTextSize(16);
        } else if (width <= 260) {
            mTxtNoRecord.setTextSize(14);
            mHeadTitle.setTextSize(15);
            mTxtSelectedVehicle.setTextSize(15);
        }
    }

    /**
     * Looks up the views from the layout set in onCreate and applies the shared typeface; it must
     * run after setContentView, or every lookup returns null.
     */
    private void init() {
        lv = (ListView) findViewById(R.id.nearby_vehiclelist);
        v3 = (View) findViewById(R.id.view_horizontal);
        mTxtNoRecord = (TextView) findViewById(R.id.nearby_no_record_txt);
        mTxtSelectedVehicle = (TextView) findViewById(R.id.selected_vehicle_text);
        mBackArrow = (ImageView) findViewById(R.id.nearby_vehiclelist_view_Back);
        mHeadTitle = (TextView) findViewById(R.id.tv_nearby_vehiclelist_title);

        // Applying font
        Typeface myTypeface = TypefaceUtil.getMyFont(getApplicationContext());
        mTxtNoRecord.setTypeface(myTypeface);
        mHeadTitle.setTypeface(myTypeface);
        mTxtSelectedVehicle.setTypeface(myTypeface);

        // The alert icon is looked up after the fonts are applied; it reopens the distance prompt
        // when tapped.
        mImgShowAlertDialog = (ImageView) findViewById(R.id.img_nearby_showalert);

    }


}

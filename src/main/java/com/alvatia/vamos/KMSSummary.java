/*
 * Screen that loads the user id and group list from the local database, lets the user pick a group
 * in a spinner, downloads that group's KMS summary as JSON off the main thread and lists it,
 * narrowing the rows by short name as the user types. onCreate binds and sizes the views, fills
 * the date labels and then the spinner. A spinner selection clears the search and starts
 * getKmsSummaryData, whose onPostExecute parses the response into mKmsSummaryList and calls
 * setData. Text typed in either the search field or the toolbar SearchView goes through
 * getSearchText, which filters mKmsSummaryList into mKmsSummaryAdapterList. Each way back opens
 * VehicleListNewActivity and finishes this screen.
 */
package com.alvatia.vamos;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alvatia.adapter.KMSSummaryAdapter;
import com.alvatia.model.ExecutiveReportData;
import com.alvatia.model.ExecutiveReportDataEnv;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;
import com.alvatia.utils.TypefaceUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KMSSummary extends AppCompatActivity {
    ListView lv;
    TextView fromdate;
    Spinner groupSpinner;
    TextView todate;
    View v1, v2, v3;
    CommonPreference cp;
    ConnectionDetector cd;
    /**
     * Full result of the last fetch, which getSearchText filters and setData shows whole. A fetch
     * clears it before starting and replaces it only when the response parses.
     */
    List<ExecutiveReportData> mKmsSummaryList = new ArrayList<>();
    /**
     * Rows currently shown. When no filter is active this is the same list object as
     * mKmsSummaryList, so a change to one then shows in the other.
     */
    List<ExecutiveReportData> mKmsSummaryAdapterList = new ArrayList<>();
    TextView fromdatevalue;
    TextView todatevalue;
    /**
     * Raw mGroupList entry for the chosen spinner row, including any text after ':'. It is sent
     * URL-encoded as groupId.
     */
    String mSelectedGroup;
    SharedPreferences sp;
    /**
     * Group entries as stored, index-aligned with mGroupSpinnerList, which holds the display name
     * of each entry.
     */
    List<String> mGroupList = new ArrayList<>();
    List<String> mGroupSpinnerList = new ArrayList<>();
    String mUserId;
    TextView mTxtNoRecord;
    ImageView mBackArrow;
    TextView mHeadTitle;
    EditText mEdtSearch;
    private Toolbar mToolbar;
    /**
     * Order matters here: views are bound and sized before sp is read, and sp is assigned before
     * queryUserDB, because setDropDownData reads the saved group from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp = new CommonPreference(getApplicationContext());
        // Applies the language from CommonPreference before the layout is inflated.
        LocaleHelper.setLocale(this, cp.getLanguage());
        setContentView(R.layout.kms_summary_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.kms_summary));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        setSupportActionBar(mToolbar);
        init();
        screenArrange();
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        // A non-blank "ip_adds" preference replaces the static Const.API_URL, so it affects every
        // later request that reads that field, not just this screen's.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        // The labels show one month back through today as dd-MMM-yyyy. Calendar.add clamps the
        // day, so from the 31st it lands on the last day of the month before. The request URL
        // carries only userId and groupId, not these dates.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        Date oneMonthBack = cal.getTime();
        SimpleDateFormat sf = new SimpleDateFormat("dd-MMM-yyyy");
        String catchToDate = sf.format(new Date());
        String catchFromDate = sf.format(oneMonthBack);
        fromdatevalue.setText(catchFromDate);
        todatevalue.setText(catchToDate);
        // A database failure is only logged. The screen then keeps its empty group list and shows
        // no spinner rows.
        try {
            queryUserDB();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The toolbar navigation, the back arrow and onBackPressed all open VehicleListNewActivity
        // and finish this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(KMSSummary.this, VehicleListNewActivity.class));
                finish();
            }
        });

        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KMSSummary.this, VehicleListNewActivity.class));
                finish();
            }
        });
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // mGroupList and mGroupSpinnerList share indices, so position gives both the raw
                // entry and its display name.
                mSelectedGroup = mGroupList.get(position);

                // The display name is saved, not the raw entry, because setDropDownData looks it
                // up among the spinner's display rows.
                saveSelectedGroup(mGroupSpinnerList.get(position));
                // The "Select" placeholder, which is added when no groups exist, starts no
                // request.
                if (!mSelectedGroup.equalsIgnoreCase("Select")) {
                    // Clearing the field runs the text watcher with empty text, which resets the
                    // filter before the list is emptied and refetched.
                    mEdtSearch.setText("");
                    Context context = getApplicationContext();
                    ConnectionDetector cd = new ConnectionDetector(context);
                    if (cd.isConnectingToInternet()) {
                        // Emptied before the fetch so that a failed or unparseable response ends
                        // in the no-record state rather than showing the previous group's rows.
                        mKmsSummaryList.clear();
                        new getKmsSummaryData().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text passes null, which makes getSearchText show the full list.
                if (s.length() > 0) {
                    String groupText = String.valueOf(s);
                    getSearchText(groupText.trim());
                } else {
                    getSearchText(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The toolbar SearchView feeds the same filter as mEdtSearch. Both act on mKmsSummaryList, so
     * whichever was typed into last decides what is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);

        final SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    getSearchText(null);
                } else {
                    String groupText = String.valueOf(newText);
                    getSearchText(groupText.trim());
                }


                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView's default behaviour.
                // Filtering already happens on each change.
                return false;
            }
        });
        return true;
    }

    /**
     * commit() writes synchronously, so the name is stored before the fetch starts. Any failure is
     * only logged.
     */
    private void saveSelectedGroup(String mGroupName) {
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("selected_group", mGroupName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps rows whose short name contains ch as a case-insensitive literal substring.
     * Pattern.quote stops characters like '.' or '(' from acting as regex. Example: "ab" keeps
     * "TAB-12" and drops "T-12". Null or empty ch shows the full list. No match shows an empty
     * list and the no-record text.
     */
    public void getSearchText(String ch) {
        List<ExecutiveReportData> tempList = new ArrayList<>();

        if (ch != null && ch.length() > 0) {
            tempList.clear();
            for (int i = 0; i < mKmsSummaryList.size(); i++) {
                ExecutiveReportData device = new ExecutiveReportData();
                Pattern p = Pattern.compile(Pattern.quote(ch), Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(mKmsSummaryList.get(i).getShortName());
                boolean result = m.find();
                if (result) {
                    tempList.add(mKmsSummaryList.get(i));
                }
            }
        } else {
            // Aliases the full list rather than copying it.
            tempList = mKmsSummaryList;
        }


        if (tempList.size() > 0) {
            mKmsSummaryAdapterList = tempList;


            if (mKmsSummaryAdapterList.size() > 0) {

                // A new adapter is built for every filter change instead of updating the existing
                // one.
                KMSSummaryAdapter eventAdapter = new KMSSummaryAdapter(KMSSummary.this, mKmsSummaryAdapterList);

                lv.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                mTxtNoRecord.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
            } else {

                lv.setVisibility(View.GONE);
                mTxtNoRecord.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            }

        } else {
            // With no matching rows an empty list is kept, and the size check below then takes the
            // no-record branch.
            mKmsSummaryAdapterList = new ArrayList<ExecutiveReportData>();

            if (mKmsSummaryAdapterList.size() > 0) {

                KMSSummaryAdapter eventAdapter = new KMSSummaryAdapter(KMSSummary.this, mKmsSummaryAdapterList);

                lv.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                mTxtNoRecord.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
            } else {

                mTxtNoRecord.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Fetches the summary for mUserId and mSelectedGroup off the main thread. Any exception leaves
     * the result null, and then the dialog is dismissed and a message and the no-record text shown.
     */
    private class getKmsSummaryData extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and dismissed first thing in onPostExecute, both on the main
         * thread.
         */
        ProgressDialog progressDialog;

        /**
         * Runs on a background thread, so it only reads mUserId and mSelectedGroup and touches no
         * views.
         */
        @Override
        protected String doInBackground(String... strings) {
            String responseStr = null;
            try {


                Const constclass = new Const();
                // The group entry is URL-encoded, so ':' goes out as %3A. 30000 is passed to
                // sendGet along with the URL.
                responseStr = constclass.sendGet(Const.API_URL + "mobile/getKmsSummary?userId=" + mUserId + "&groupId=" + URLEncoder.encode(mSelectedGroup, "UTF-8"), 30000);

            } catch (Exception e) {

            }

            // Stays null when sendGet or the encoding throws, because the empty catch turns every
            // failure into a null result.
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A null or empty body takes the else branch. Both branches end in setData so the list
            // or no-record text always reflects the current data.
            if (result != null && result.length() > 0) {

                System.out.println("The kms result is ::::" + result);
                Gson gson = new Gson();
                ExecutiveReportDataEnv executiveReportDataEnv = null;
                try {
                    // trim() drops surrounding whitespace before parsing. A JsonParseException
                    // leaves executiveReportDataEnv null, so mKmsSummaryList keeps the empty list
                    // from before the fetch.
                    executiveReportDataEnv = gson.fromJson(result.trim(), ExecutiveReportDataEnv.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (executiveReportDataEnv != null && executiveReportDataEnv.getExecReportData() != null) {
                    // Copied into an ArrayList because Arrays.asList is fixed-size, and this list
                    // is cleared before each later fetch.
                    mKmsSummaryList = new ArrayList<>(Arrays.asList(executiveReportDataEnv.getExecReportData()));
                }
                setData();
            } else {
                // On an empty response setData runs on the list emptied before the fetch, which
                // shows the no-record text under the toast.
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                setData();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(KMSSummary.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            // The back key can close the dialog, but nothing cancels the task, so onPostExecute
            // still runs and updates the list.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    public void setDropDownData() {
        // The "Select" placeholder keeps the spinner from being empty and is skipped by
        // onItemSelected.
        if (mGroupList.size() <= 0) {
            mGroupList.add("Select");
        }

        for (int i = 0; i < mGroupList.size(); i++) {
            // split(":")[0] is the text before the first ':', or the whole entry when there is
            // none. Examples: "North:12" becomes "North", and "Select" stays "Select".
            String[] mSpinnerGroup = mGroupList.get(i).split(":");
            mGroupSpinnerList.add(mSpinnerGroup[0]);
        }

        // Both overrides return the superclass views unchanged, so rows use R.layout.spinner_row
        // and the dropdown uses the platform item layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_row, mGroupSpinnerList) {
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                return v;
            }

            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                return v;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(adapter);
        // Restores the saved display name by matching it against the spinner rows. The listener
        // set later in onCreate still receives this selection, since the spinner reports
        // selections once it is laid out.
        int selectedValue = adapter.getPosition(sp.getString("selected_group", ""));
        groupSpinner.setSelection(selectedValue);

    }

    /**
     * Shows the full fetched list and ignores any search text. onItemSelected clears mEdtSearch
     * before each fetch.
     */
    public void setData() {
        mKmsSummaryAdapterList = mKmsSummaryList;
        if (mKmsSummaryAdapterList.size() > 0) {
            mTxtNoRecord.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            // The adapter gets the same list object as mKmsSummaryList.
            KMSSummaryAdapter eventAdapter = new KMSSummaryAdapter(KMSSummary.this, mKmsSummaryAdapterList);

            lv.setAdapter(eventAdapter);


        } else {
            mTxtNoRecord.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the user id and group list that DaoHandler leaves in Constant. mGroupList is a copy
     * of Constant.mUserGroupList, so the "Select" placeholder stays out of that shared list.
     */
    public void queryUserDB() {
        DaoHandler dh = new DaoHandler(getApplicationContext(), false);
        dh.queryUserDB();
        mUserId = Constant.mDbUserId;
        mGroupList = new ArrayList<>(Constant.mUserGroupList);

        setDropDownData();
    }

    /**
     * Haversine distance in metres on a sphere of radius 6371 km, with inputs in degrees. Example:
     * two points 0.01° of latitude apart on one meridian give 0.01 × π/180 × 6,371,000 ≈ 1112 m.
     * The maths runs in double and is narrowed to float on return.
     */
    public static float distFrom(float lat1, float lng1, float lat2, float lng2) {
        final int R = 6371; // Radius of the earth
        Double latDistance = Math.toRadians(lat2 - lat1);
        Double lonDistance = Math.toRadians(lng2 - lng1);
        Double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        // c is the central angle in radians. atan2 keeps it accurate for both very small and
        // near-antipodal separations.
        Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        Double distance = R * c * 1000; // convert to meters
        return distance.floatValue();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, opens VehicleListNewActivity and finishes this screen.
        startActivity(new Intent(KMSSummary.this, VehicleListNewActivity.class));
        finish();
    }

    /**
     * Sizes views as integer percentages of the raw display pixels and stores those dimensions in
     * Constant.ScreenWidth and Constant.ScreenHeight. Division truncates: on a 720×1280 display
     * the back arrow is 720*15/100 = 108 px wide and 1280*10/100 = 128 px tall. init() must run
     * first.
     */
    private void screenArrange() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.width = width * 15 / 100;
        lparams.height = height * 10 / 100;
        lparams.gravity = Gravity.CENTER;
        mBackArrow.setLayoutParams(lparams);
        mBackArrow.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, height * 1 / 100);

        lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 85% plus the back arrow's 15% fills the header row's width.
        lparams.width = width * 85 / 100;
        lparams.height = height * 10 / 100;
        mHeadTitle.setLayoutParams(lparams);
        mHeadTitle.setPadding(width * 2 / 100, 0, 0, 0);
        mHeadTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        // fromdate and todate share this one LayoutParams object, and so do the value labels and
        // v1 and v2 below. Any later change to it affects both views.
        lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.width = width * 45 / 100;
        lparams.height = height * 6 / 100;
        // 0.25% of height is computed in double, then truncated: 1280 * 0.25 / 100 = 3.2 gives 3
        // px.
        lparams.topMargin = (int) ((height * 0.25) / 100);
        lparams.leftMargin = width * 2 / 100;
        lparams.rightMargin = width * 2 / 100;
        fromdate.setLayoutParams(lparams);
        todate.setLayoutParams(lparams);
        fromdate.setGravity(Gravity.CENTER);
        todate.setGravity(Gravity.CENTER);


        lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.width = width * 45 / 100;
        lparams.height = height * 6 / 100;
        lparams.leftMargin = width * 2 / 100;
        lparams.rightMargin = width * 2 / 100;
        lparams.bottomMargin = (int) ((height * 0.25) / 100);
        fromdatevalue.setLayoutParams(lparams);
        todatevalue.setLayoutParams(lparams);
        fromdatevalue.setGravity(Gravity.CENTER);
        todatevalue.setGravity(Gravity.CENTER);


        lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.width = width * 1 / 100;
        lparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        v1.setLayoutParams(lparams);
        v2.setLayoutParams(lparams);

        lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.width = width;
        // Half a percent of height: (1280 * 1 / 2) / 100 = 640 / 100 gives 6 px.
        lparams.height = (height * 1 / 2) / 100;
        v3.setLayoutParams(lparams);


        lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.width = width * 95 / 100;
        lparams.height = height * 8 / 100;
        lparams.topMargin = (int) ((height * 1.25) / 100);
        lparams.leftMargin = width * 2 / 100;
        lparams.rightMargin = width * 2 / 100;
        lparams.bottomMargin = (int) ((height * 0.25) / 100);
        groupSpinner.setLayoutParams(lparams);

        lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.width = width * 98 / 100;
        lparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lparams.topMargin = height * 2 / 100;
        lparams.bottomMargin = height * 1 / 100;
        lparams.leftMargin = width * 1 / 100;
        lparams.rightMargin = width * 1 / 100;
        lv.setLayoutParams(lparams);

        lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.width = width * 76 / 100;
        lparams.height = height * 8 / 100;
        // The top and bottom margins here come from width, not height, and the right margin is a
        // fixed 1 px.
        lparams.setMargins(width * 4 / 100, width * 2 / 100, 1, width * 1 / 100);
        mEdtSearch.setLayoutParams(lparams);
        mEdtSearch.setPadding(width * 2 / 100, 0, width * 4 / 100, 0);
        mEdtSearch.setGravity(Gravity.CENTER);

        // Thresholds compare raw pixel width.
        if (width >= 600) {
            fromdate.setTextSize(16f);
            todate.setTextSize(16f);
            fromdatevalue.setTextSize(16f);
            todatevalue.setTextSize(16f);
            mTxtNoRecord.setTextSize(18f);
            mHeadTitle.setTextSize(18f);
            mEdtSearch.setTextSize(18f);
        } else if (width >= 500 && width < 600) {
            fromdate.setTextSize(15f);
            todate.setTextSize(15f);
            fromdatevalue.setTextSize(15f);
            todatevalue.setTextSize(15f);
            mTxtNoRecord.setTextSize(17f);
            mHeadTitle.setTextSize(17f);
            mEdtSearch.setTextSize(17f);
        } else if (width > 260 && width < 500) {
            fromdate.setTextSize(14);
            todate.setTextSize(14);
            fromdatevalue.setTextSize(14);
            todatevalue.setTextSize(14);
            mTxtNoRecord.setTextSize(16f);
            mHeadTitle.setTextSize(16f);
            mEdtSearch.setTextSize(16f);
        } else if (width <= 260) {
            fromdate.setTextSize(13);
            todate.setTextSize(13);
            fromdatevalue.setTextSize(13);
            todatevalue.setTextSize(13);
            mTxtNoRecord.setTextSize(15f);
            mHeadTitle.setTextSize(15f);
            mEdtSearch.setTextSize(15f);
        }
    }
    /**
     * Binds every view field and gives the text views TypefaceUtil's font. screenArrange,
     * setDropDownData and the listeners in onCreate all use these fields, so this must run first.
     */
    private void init() {
        lv = (ListView) findViewById(R.id.from_to_list);
        fromdate = (TextView) findViewById(R.id.from_date_text);
        todate = (TextView) findViewById(R.id.to_date_text);
        fromdatevalue = (TextView) findViewById(R.id.from_date_value);
        todatevalue = (TextView) findViewById(R.id.to_date_value);
        groupSpinner = (Spinner) findViewById(R.id.groupspinner);
        v1 = (View) findViewById(R.id.view_vertical);
        v2 = (View) findViewById(R.id.view_vertical1);
        v3 = (View) findViewById(R.id.view_horizontal);
        mTxtNoRecord = (TextView)findViewById(R.id.kms_no_record_txt);
        mBackArrow = (ImageView) findViewById(R.id.noti_list_view_Back);
        mHeadTitle = (TextView) findViewById(R.id.tvTitle);
        mEdtSearch = (EditText)findViewById(R.id.kms_list_search_activity);

        fromdate.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        todate.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        fromdatevalue.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        todatevalue.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        mTxtNoRecord.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        mHeadTitle.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        mEdtSearch.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
    }
}

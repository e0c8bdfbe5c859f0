/*
 * Lets the user choose which notification types to receive for the selected user, then sends that
 * choice to the server. onCreate sizes the views from the screen pixels, may replace the API base
 * URL with a saved "ip_adds" preference, and starts getNotiFilterData, whose GET reply fills
 * mNotiList and mSelectedNotiList. setListData merges those two lists into the shared
 * Constant.mNotificationFilterList and gives it to the list adapter. The Update button joins the
 * selected entries and, when at least one is set, runs updateNotiFilterData; a "success" reply
 * returns to Settings.
 */
package com.alvatia.vamos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.adapter.NotificationFilterAdapter;
import com.alvatia.model.NotificationFilterDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFilterActivity extends Activity{
    TextView mTxtHeader, mTxtListTitle;
    ImageView mImgBack;
    Button mBtnUpdate;
    ListView mNotiFilterLstView;
    /**
     * Screen size in raw pixels, written by screenArrange; being static, these hold the values
     * from whichever instance last ran it.
     */
    public static int height;
    public static int width;
    ConnectionDetector cd;

    SharedPreferences sp;

    /**
     * Every type the server offers, trimmed and in response order; filled by getNotiFilterData
     * once per onCreate.
     */
    List<String> mNotiList = new ArrayList<>();
    /**
     * Types the server reports as already enabled; used only to preset the selected flags in
     * setListData.
     */
    List<String> mSelectedNotiList = new ArrayList<>();
    /**
     * Comma-joined selection captured on the Update tap; updateNotiFilterData reads it on its
     * background thread, so it has to be set before execute() is called.
     */
    String mSelectedFilterValueStr = null;
    /**
     * Kept so onDestroy can cancel the running tasks and dismiss their dialogs.
     */
    getNotiFilterData mGetTask;
    updateNotiFilterData mUpdateTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_filter);

        init();
        screenArrange();

        cd = new ConnectionDetector(getApplicationContext());
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A non-blank saved "ip_adds" value replaces the API base URL for both requests on this
        // screen; a missing or blank one keeps the existing URL.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        // Without a connection no list is loaded, and nothing retries while this screen stays
        // open.
        if(cd.isConnectingToInternet()){
            mGetTask = new getNotiFilterData();
            mGetTask.execute();

        }else {
            Toast.makeText(getApplicationContext(), "Please check your network connection", Toast.LENGTH_SHORT).show();
        }

        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so it reflects whatever selected flags the shared filter list
                // holds then; null means nothing is selected and no request is sent.
                mSelectedFilterValueStr = collectSelectedFilterValue();
                if(mSelectedFilterValueStr != null){
                    if(cd.isConnectingToInternet()){
                        mUpdateTask = new updateNotiFilterData();
                        mUpdateTask.execute();
                    }else {
                        Toast.makeText(getApplicationContext(), ""+getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(getApplicationContext(), ""+getResources().getString(R.string.select_any_value), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotificationFilterActivity.this, Settings.class);
                startActivity(intent);
                NotificationFilterActivity.this.finish();
            }
        });
    }

    public  void init(){
        mNotiFilterLstView = (ListView)findViewById(R.id.noti_filter_listView1); // notification filter listView
        mTxtHeader = (TextView)findViewById(R.id.noti_filter_tvTitle); // header text view
        mTxtListTitle = (TextView)findViewById(R.id.noti_filter_select_txt_view); // list view selection title text view
        mImgBack = (ImageView)findViewById(R.id.noti_filter_view_Back); // header title back Image view
        mBtnUpdate = (Button) findViewById(R.id.btn_noti_filter_update); // update button
    }

    /**
     * Rebuilds the shared filter list from scratch: one DTO for each offered type, marked selected
     * when any enabled entry matches it after trimming and ignoring case. For example, offered
     * "Alarm" and enabled "alarm " give a selected "Alarm". Enabled entries that are not offered
     * are dropped. The adapter receives this same shared list, and collectSelectedFilterValue
     * later reads the flags from it.
     */
    public void setListData(){
        Constant.mNotificationFilterList.clear();
        for(int i=0; i<mNotiList.size(); i++){
            NotificationFilterDto dto = new NotificationFilterDto();
            dto.setFilterName(mNotiList.get(i).trim());
            for(int j=0; j<mSelectedNotiList.size(); j++){
                if(mSelectedNotiList.get(j).trim().equalsIgnoreCase(mNotiList.get(i).trim())){
                    dto.setSelected(true);
                }
            }
            Constant.mNotificationFilterList.add(dto);
        }
        mNotiFilterLstView.setAdapter(new NotificationFilterAdapter(this, Constant.mNotificationFilterList));
    }

    /**
     * Walks the shared filter list in order and joins the names of selected entries with commas
     * and no spaces, e.g. A and C selected out of A, B, C give "A,C". It returns null rather than
     * an empty string when nothing is selected, which the Update handler treats as the
     * nothing-selected signal.
     */
    public  String collectSelectedFilterValue(){
        String mSelectedFilterListString = null;
        for(int i=0; i<Constant.mNotificationFilterList.size(); i++){
            if(Constant.mNotificationFilterList.get(i).isSelected()){
                if(mSelectedFilterListString == null){
                    mSelectedFilterListString  = Constant.mNotificationFilterList.get(i).getFilterName();
                }else  {
                    mSelectedFilterListString  = mSelectedFilterListString + "," + Constant.mNotificationFilterList.get(i).getFilterName();
                }
            }
        }
        return mSelectedFilterListString;
    }

    /**
     * Sizes the back image, header, title and Update button as percentages of the display's pixel
     * size, using integer division that truncates. On a 720 by 1280 screen the back image becomes
     * 108 by 89 (7 * 1280 / 100 = 89.6, truncated), the header 576 by 89, the title 720 by 64 and
     * the button 720 by 89. Must run after init, since it uses the views found there.
     */
    public void screenArrange(){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        Constant.ScreenHeight = height;
        Constant.ScreenWidth = width;

        LinearLayout.LayoutParams mainImgViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainImgViewLayoutParams.width = 15 * width / 100;
        mainImgViewLayoutParams.height = 7 * height / 100;

        mainImgViewLayoutParams.gravity = Gravity.CENTER;
        mImgBack.setLayoutParams(mainImgViewLayoutParams);
        mImgBack.setPadding(1*width/100, 1* height / 100, 1*width/100, 1*height/100);

        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLayoutParams.width = 80 * width / 100;
        headerLayoutParams.height =  7*height / 100;
        mTxtHeader.setLayoutParams(headerLayoutParams);
        mTxtHeader.setPadding(2*width/100, 0, 0, 0);
        mTxtHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams listTitlelayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listTitlelayoutParams.width = width;
        listTitlelayoutParams.height = 5 * height / 100;
        mTxtListTitle.setLayoutParams(listTitlelayoutParams);
        mTxtListTitle.setPadding(2*width/100, 0, 2*width/100,0);
        mTxtListTitle.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams updateBtnlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        updateBtnlayoutParams.width = width;
        updateBtnlayoutParams.height = 7 * height / 100;
        mBtnUpdate.setLayoutParams(updateBtnlayoutParams);
        mBtnUpdate.setPadding(2*width/100, 0, 2*width/100,0);
        mBtnUpdate.setGravity(Gravity.CENTER);

        // Text size tiers go by pixel width: 600 and up, 500 to 599, 261 to 499, and 260 or less.
        // Together they cover every int, so exactly one branch applies; a 720-pixel-wide screen
        // gets 16, 16 and 18 scaled pixels.
        if (width >= 600) {
            mTxtListTitle.setTextSize(16);
            mBtnUpdate.setTextSize(16);
            mTxtHeader.setTextSize(18);
        } else if (width >= 500 && width < 600) {
            mTxtListTitle.setTextSize(15);
            mBtnUpdate.setTextSize(15);
            mTxtHeader.setTextSize(17);
        } else if (width > 260 && width < 500) {
            mTxtListTitle.setTextSize(14);
            mBtnUpdate.setTextSize(14);
            mTxtHeader.setTextSize(16);
        } else if (width <= 260) {
            mTxtListTitle.setTextSize(13);
            mBtnUpdate.setTextSize(13);
            mTxtHeader.setTextSize(15);
        }
    }

    /**
     * Leaves for Settings rather than the previous screen, as the back image does;
     * super.onBackPressed already finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(NotificationFilterActivity.this, Settings.class);
        startActivity(intent);
        NotificationFilterActivity.this.finish();
    }

    /**
     * AsyncTask skips onPostExecute for a cancelled task, so each task's dialog is dismissed here;
     * otherwise it would stay open. The fetch may be interrupted, while the update keeps its
     * running request and only loses its result handling.
     */
    @Override
    protected void onDestroy() {
        if (mGetTask != null) {
            mGetTask.cancel(true);
            if (mGetTask.progressDialog != null && mGetTask.progressDialog.isShowing()) {
                mGetTask.progressDialog.dismiss();
            }
        }
        if (mUpdateTask != null) {
            mUpdateTask.cancel(false);
            if (mUpdateTask.progressDialog != null && mUpdateTask.progressDialog.isShowing()) {
                mUpdateTask.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Fetches the offered and enabled types for Constant.SELECTED_USER_ID. Any exception during
     * the request is swallowed and becomes a null response.
     */
    private class getNotiFilterData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... arg0) {
            String response = null;
            try {
                HttpConfig httpConfig = new HttpConfig();
                response = httpConfig.httpGet(Const.API_URL + "/mobile/getUserNotification?userId=" + Constant.SELECTED_USER_ID, getApplicationContext());
            } catch (Exception ex) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();

            // A null response shows the failure toast; an empty one only closes the dialog and
            // leaves the list unset.
            if (response != null) {
                if (response.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(response.trim());

                        // Each key is optional, and a missing key leaves its list empty. On a JSON
                        // error partway through, the entries already added are kept.
                        if (object.has("notification")) {
                            JSONArray notilistArray = object.getJSONArray("notification");
                            for (int i = 0; i < notilistArray.length(); i++) {
                                mNotiList.add(notilistArray.getString(i).trim());
                            }
                        }

                        if (object.has("selectedNotification")) {
                            JSONArray selectedNotilistArray = object.getJSONArray("selectedNotification");
                            for (int j = 0; j < selectedNotilistArray.length(); j++) {
                                mSelectedNotiList.add(selectedNotilistArray.getString(j).trim());
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even after a JSON error, so a partial or empty list is still shown.
                    setListData();
                }
            } else {
                Toast.makeText(NotificationFilterActivity.this, ""+getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(
                    NotificationFilterActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            // The back key can cancel the dialog but an outside touch cannot; cancelling hides the
            // dialog without stopping the task.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }


    /**
     * Sends the comma-joined selection for Constant.SELECTED_USER_ID as the defaultValue query
     * parameter.
     */
    private class updateNotiFilterData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... arg0) {
            String response = null;
            try {
                HttpConfig httpConfig = new HttpConfig();
                // URL-encodes the joined list, so the commas travel as %2C, e.g. "A,C" becomes
                // "A%2CC". An encoding or request exception is swallowed and leaves the response
                // null, which shows the failure toast.
                String listValues = URLEncoder.encode(mSelectedFilterValueStr, "utf-8");

                response = httpConfig.httpGet(Const.API_URL + "/mobile/updateNotification?" +
                        "userId=" + Constant.SELECTED_USER_ID + "&" +
                        "defaultValue=" + listValues, getApplicationContext());
            } catch (Exception ex) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();

            if (response != null) {
                if (response.length() > 0) {
                    // Only a body of "success", compared ignoring case and without trimming,
                    // counts as done. Any other non-empty body shows the failure toast, as does a
                    // null body. An empty body shows nothing and keeps the screen open.
                    if (response.equalsIgnoreCase("success")) {
                        Toast.makeText(NotificationFilterActivity.this, ""+getResources().getString(R.string.notification_filter_updated), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(NotificationFilterActivity.this, Settings.class);
                        startActivity(intent);
                        NotificationFilterActivity.this.finish();
                    } else {
                        Toast.makeText(NotificationFilterActivity.this, ""+getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(NotificationFilterActivity.this, ""+getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(
                    NotificationFilterActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(""+getResources().getString(R.string.progress_dialog));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}

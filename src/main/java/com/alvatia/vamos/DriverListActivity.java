/*
 * Shows a searchable list of vehicles and their drivers for one user group, which is picked from a
 * spinner. onCreate finds the views and sizes them from the screen metrics, then loads the user id
 * and group list and fills the spinner. Picking a group builds a getVehicleLocations URL and runs
 * PullVehicleInformation off the UI thread. Its onPostExecute parses the JSON into groups, stores
 * the chosen group's vehicles in mVehicleLocationList and calls setData, which rebuilds the
 * DriverListAdapter. Typing in the search box filters mVehicleLocationList locally without a new
 * request, while values such as the API URL, the selected group, the shown list and the screen
 * size go through static fields on Const and Constant.
 */
package com.alvatia.vamos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvatia.adapter.DriverListAdapter;
import com.alvatia.model.VehicleData;
import com.alvatia.model.VehicleLocationsEnv;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.TypefaceUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class DriverListActivity extends Activity {

	SharedPreferences sp;

	/**
	 * Parsed response, one entry per group, each carrying that group's vehicle locations.
	 */
	List<VehicleLocationsEnv> mVehicleGroupList = new ArrayList<VehicleLocationsEnv>();
	/**
	 * Full vehicle list of the chosen group; both setData and the search filter start from it.
	 */
	List<VehicleData> mVehicleLocationList = new ArrayList<VehicleData>();
	/**
	 * Points at the list the ListView currently shows; setData and getSearchText reassign it
	 * rather than edit it in place.
	 */
	List<VehicleData> mVehicleLocationListAdapter = new ArrayList<VehicleData>();
	/**
	 * Raw group entries. A spinner position indexes this list and mGroupSpinnerList at the same
	 * time, so the two must stay the same length and order.
	 */
	List<String> mGroupList = new ArrayList<String>();
	/**
	 * Spinner labels: for each mGroupList entry, the text before its first ':'.
	 */
	List<String> mGroupSpinnerList = new ArrayList<String>();
	TextView mTxtNoRecord, mHeadTitle;
	EditText mEdtSearch;
	ImageView mBackArrow;
	Spinner groupSpinner;
	/**
	 * mSelectedGroup holds the raw mGroupList entry, not the shorter spinner label.
	 */
	String mSelectedGroup, mUserId;
	ListView lv;
	DBHelper dbhelper;

	ConnectionDetector cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_list_main);
		// Keeps the keyboard hidden when the screen opens, even though the search box can take
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Any exception during setup is shown as the network toast rather than ending the
		// activity.
		try {
			// init must run first, because screenArrange sizes the views that init looks up.
			init();
			screenArrange();

			sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

			cd = new ConnectionDetector(getApplicationContext());

			// A non-blank saved "ip_adds" replaces the base URL for every request made here;
			// otherwise Const.API_URL keeps whatever value it already had.
			if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {

				Const.API_URL = sp.getString("ip_adds", "");
			}

			java.util.Calendar c = java.util.Calendar.getInstance();
			c.add(Calendar.MONTH, -1);
			c.getTime();
			try {
				// sp must already be set here, because setDropDownData reads the saved group from
				// it.
				queryUserDB();
			} catch (SQLException e) {
				e.printStackTrace();
			}

			// The back arrow and the back key both open VehicleListNewActivity and finish this
			// screen.
			mBackArrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(DriverListActivity.this, VehicleListNewActivity.class));
					finish();

				}
			});

			groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					// The same position gives the raw entry, which is used in the URL, and the
					// label, which is saved so setDropDownData can restore the selection next
					// time.
					mSelectedGroup = mGroupList.get(position);
					saveSelectedGroup(mGroupSpinnerList.get(position));

					String mUrl;
					// The "Select" placeholder sends no group parameter. Example: user "u1" with
					// group "A B:x" gives ...userId=u1&group=A%20B%3Ax&macid=0&appid=0.
					if (mSelectedGroup.equalsIgnoreCase("Select")) {
						mUrl = Const.API_URL + "mobile/getVehicleLocations?userId=" + mUserId + "&macid=0&appid=0";
					} else {
						mUrl = Const.API_URL + "mobile/getVehicleLocations?userId=" + mUserId + "&group=" + Uri.encode(mSelectedGroup) + "&macid=0&appid=0";
					}

					Constant.SELECTED_GROUP = mSelectedGroup;
					// Without a connection no request is made, and setData("No Record") empties
					// the list and shows the no-record text.
					if (cd.isConnectingToInternet()) {
						new PullVehicleInformation().execute(mUrl);
					} else {
						Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT)
								.show();
						setData("No Record");

					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			mEdtSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Each change refilters; empty text passes null, which restores the full group
					// list.
					if (s.length() > 0) {
						getSearchText(String.valueOf(s).trim());
					} else {
						getSearchText(null);

					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Stores the spinner label under "selected_group" with a synchronous commit; setDropDownData
	 * reads it back.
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
	 * Creates the DBHelper, then creates and opens its database; failures are only printed.
	 */
	void dbSetup() {
		dbhelper = new DBHelper(this);
		try {
			dbhelper.createDataBase();
			dbhelper.openDataBase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setData(String status) {
		// Clearing the search box fires the TextWatcher with empty text, so any earlier filter is
		// dropped before the new list is shown.
		mEdtSearch.setText("");
		List<VehicleData> vehicledata = new ArrayList<VehicleData>();

		// "ALL" shows the whole list, the same reference, and "No Record" shows nothing. Any other
		// status keeps only vehicles whose getStatus equals it, ignoring case; for example, 2
		// matching vehicles out of 5 shows 2.
		if (status.equalsIgnoreCase("ALL")) {
			vehicledata = mVehicleLocationList;

		} else if (status.equalsIgnoreCase("No Record")) {
			vehicledata = null;

		} else {

			for (int i = 0; i < mVehicleLocationList.size(); i++) {
				if (mVehicleLocationList.get(i).getStatus().equalsIgnoreCase(status)) {

					vehicledata.add(mVehicleLocationList.get(i));

				}
			}
		}
		// The shown list is also published on Constant, and it is null in the "No Record" case.
		Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT = vehicledata;
		mVehicleLocationListAdapter = vehicledata;

		System.out.println("The vehicle list is :::::" + (mVehicleLocationListAdapter != null ? mVehicleLocationListAdapter.size() : 0));
		// Null and empty both end with an empty adapter, the list hidden and the no-record text
		// visible; only a non-empty list is displayed.
		if (mVehicleLocationListAdapter != null) {
			if (mVehicleLocationListAdapter.size() > 0) {
				DriverListAdapter adapter = new DriverListAdapter(DriverListActivity.this, mVehicleLocationListAdapter);
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				mTxtNoRecord.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
			} else {
				mVehicleLocationListAdapter = new ArrayList<VehicleData>();
				DriverListAdapter adapter = new DriverListAdapter(DriverListActivity.this, mVehicleLocationListAdapter);
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				mTxtNoRecord.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			}
		} else {
			mVehicleLocationListAdapter = new ArrayList<VehicleData>();
			DriverListAdapter adapter = new DriverListAdapter(DriverListActivity.this, mVehicleLocationListAdapter);
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			mTxtNoRecord.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);

		}

	}

	public void getSearchText(String ch) {
		try {
			// A vehicle is kept when its driver name is non-empty and the text occurs, ignoring
			// case, in the driver name or the short name. Pattern.quote makes characters like '.'
			// or '(' match literally, so "abc" matches "xABCy".
			List<VehicleData> searchArray = new ArrayList<VehicleData>();
			if (ch != null && ch.length() > 0) {
				searchArray.clear();
				for (int i = 0; i < mVehicleLocationList.size(); i++) {
					VehicleData searchTxt = new VehicleData();
					if (mVehicleLocationList.get(i).getDriverName() != null && mVehicleLocationList.get(i).getDriverName().length() > 0) {
						if (Pattern.compile(Pattern.quote(ch), Pattern.CASE_INSENSITIVE).matcher(mVehicleLocationList.get(i).getDriverName())
								.find() ||
								Pattern.compile(Pattern.quote(ch), Pattern.CASE_INSENSITIVE).matcher(mVehicleLocationList.get(i).getShortName())
										.find()) {
							searchArray.add(mVehicleLocationList.get(i));
						}


					}
				}
			} else {
				// No search text falls back to the full group list itself.
				searchArray = mVehicleLocationList;
			}

			// Only the adapter changes here; the visibility of the list and of the no-record text
			// stays as setData left it.
			if (searchArray.size() > 0) {
				mVehicleLocationListAdapter = searchArray;
				DriverListAdapter adapter = new DriverListAdapter(DriverListActivity.this, mVehicleLocationListAdapter);
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				mVehicleLocationListAdapter = new ArrayList<VehicleData>();
				DriverListAdapter adapter = new DriverListAdapter(DriverListActivity.this, mVehicleLocationListAdapter);
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			}
		} catch (Exception e) {


		}
	}

	public void setDropDownData() {

		// mGroupList is a copy of Constant.mUserGroupList, so the placeholder stays out of the
		// shared list.
		if (mGroupList.size() <= 0) {
			mGroupList.add("Select");
		}

		// Each entry is labelled by its part before the first ':'; for example, "North:12" shows
		// as "North", and an entry with no ':' shows unchanged.
		for (int i = 0; i < mGroupList.size(); i++) {

			String[] strGroup = mGroupList.get(i).split(":");
			String value1 = strGroup[0];
			mGroupSpinnerList.add(value1);
		}

		// Both overrides only delegate, so the rows use spinner_row and the dropdown uses the
		// platform's simple dropdown item.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,

				R.layout.spinner_row, mGroupSpinnerList) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return super.getView(position, convertView, parent);
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {


				return super.getDropDownView(position, convertView, parent);
			}

		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		groupSpinner.setAdapter(adapter);

		// Restores the position of the label saved by saveSelectedGroup; "" is looked up when
		// nothing has been saved yet.
		int spinnerPosition = adapter.getPosition(sp.getString("selected_group", ""));
		groupSpinner.setSelection(spinnerPosition);

	}

	public void queryUserDB() {

		// mUserId and mGroupList are read from Constant only after dh.queryUserDB() returns, so
		// that call must come first.
		DaoHandler dh = new DaoHandler(getApplicationContext(), false);
		dh.queryUserDB();

		mUserId = Constant.mDbUserId;
		mGroupList = new ArrayList<String>(Constant.mUserGroupList);
		setDropDownData();
	}

	/**
	 * Runs the HTTP GET on a background thread and handles the response on the UI thread; a
	 * progress dialog is shown in onPreExecute and dismissed in onPostExecute.
	 */
	public class PullVehicleInformation extends AsyncTask<String, Integer, String> {

		ProgressDialog progressDialog;
		int current_group_pos;
		String current_group_name;

		@Override
		public String doInBackground(String... params) {
			// On any exception the result stays "", which onPostExecute treats as no data: the
			// dialog closes and the list stays as it was.
			String result = "";

			try {
				HttpConfig http = new HttpConfig();
				result = http.httpGet(params[0], getApplicationContext());

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(DriverListActivity.this, ProgressDialog.THEME_HOLO_LIGHT);

			progressDialog.setMessage(getResources().getString(R.string.progress_dialog));
			progressDialog.setProgressDrawable(new ColorDrawable(android.graphics.Color.BLUE));
			// The back key can cancel the dialog, but touches outside it cannot.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);

			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					publishProgress(0);

				}
			});
		}

		@Override
		public void onPostExecute(String result) {

			try {
				if (result != null && result.length() > 0) {

					Gson gson = new Gson();
					// The TypeToken carries the full List<VehicleLocationsEnv> type, which a plain
					// class literal cannot express for a generic list.
					InputStream stream = new ByteArrayInputStream(result.getBytes());
					Reader reader = new InputStreamReader(stream);
					Type type = new TypeToken<List<VehicleLocationsEnv>>() {
					}.getType();
					mVehicleGroupList = gson.fromJson(reader, type);

					for (int i = 0; i < mVehicleGroupList.size(); i++) {

						// Only the group whose name equals mSelectedGroup, ignoring case, is
						// shown; with the placeholder selected, the first group is shown. If
						// none matches, the previous list stays on screen.
						if ((mSelectedGroup.equalsIgnoreCase("Select") && i == 0)
								|| mVehicleGroupList.get(i).getGroup().equalsIgnoreCase(mSelectedGroup)) {
							// A matching group whose locations are null clears the screen through
							// setData("No Record").
							if (mVehicleGroupList.get(i).getVehicleLocations() != null) {
								mVehicleLocationList = mVehicleGroupList.get(i).getVehicleLocations();

								System.out.println("The vehicle location list is :::::" + mVehicleGroupList.size());

								setData("ALL");
							} else {
								setData("No Record");
							}

						}
					}
				}

				// The dismissals in catch and finally are guarded by isShowing, so they don't act
				// on a dialog that is already closed.
				progressDialog.dismiss();

			} catch (Exception e) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();

				}
			} finally {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();

				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(DriverListActivity.this, VehicleListNewActivity.class));
		finish();
	}

	private void screenArrange() {
		// Every size below is a percentage of the screen in pixels. Example: at 1080x1920 the back
		// arrow is 162x192, the title 918 wide, the spinner 1026x153 with a 24 px top margin, and
		// the search box 820 wide.
		DisplayMetrics resolution = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(resolution);
		int width = resolution.widthPixels;
		int height = resolution.heightPixels;
		// The screen size is published on Constant for code outside this method.
		Constant.ScreenWidth = width;
		Constant.ScreenHeight = height;
		//Back Arrow
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.width = width * 15 / 100;
		params.height = height * 10 / 100;
		params.gravity = Gravity.CENTER;
		mBackArrow.setLayoutParams(params);
		mBackArrow.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, height * 1 / 100);
		//Title
		LayoutParams tvTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvTitle.width = width * 85 / 100;
		tvTitle.height = params.height;
		mHeadTitle.setLayoutParams(tvTitle);
		mHeadTitle.setPadding(width * 2 / 100, 0, 0, 0);
		mHeadTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		//Group Spinner
		LayoutParams spinnerParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		spinnerParam.width = width * 95 / 100;
		spinnerParam.height = height * 8 / 100;
		spinnerParam.topMargin = (int) (height * 1.25 / 100);
		spinnerParam.leftMargin = width * 2 / 100;
		spinnerParam.rightMargin = width * 2 / 100;
		spinnerParam.bottomMargin = (int) (height * 0.25 / 100);
		groupSpinner.setLayoutParams(spinnerParam);

		//ListView
		LayoutParams listviewparam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		listviewparam.width = width * 98 / 100;
		listviewparam.height = LayoutParams.WRAP_CONTENT;
		listviewparam.topMargin = height * 2 / 100;
		listviewparam.bottomMargin = height * 1 / 100;
		listviewparam.leftMargin = width * 1 / 100;
		listviewparam.rightMargin = width * 1 / 100;
		lv.setLayoutParams(listviewparam);

		//EDITTEXT SEARCH
		LayoutParams editTextparam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		editTextparam.width = width * 76 / 100;
		editTextparam.height = spinnerParam.height;
		// The top and bottom margins are taken from the width, not the height, and the right
		// margin is a fixed 1 px.
		editTextparam.setMargins(width * 4 / 100, width * 2 / 100, 1, width * 1 / 100);
		mEdtSearch.setLayoutParams(editTextparam);
		mEdtSearch.setPadding(width * 2 / 100, 0, width * 4 / 100, 0);
		mEdtSearch.setGravity(Gravity.CENTER);

		//Text size
		if (width >= 600) {
			mTxtNoRecord.setTextSize(18f);
			mHeadTitle.setTextSize(18f);
			mEdtSearch.setTextSize(18f);

		} else if (width >= 500 && width < 600) {
			mTxtNoRecord.setTextSize(17f);
			mHeadTitle.setTextSize(17f);
			mEdtSearch.setTextSize(17f);

		} else if (width > 260 && width < 500) {
			mTxtNoRecord.setTextSize(16f);
			mHeadTitle.setTextSize(16f);
			mEdtSearch.setTextSize(16f);

		} else if (width <= 260) {
			mTxtNoRecord.setTextSize(15f);
			mHeadTitle.setTextSize(15f);
			mEdtSearch.setTextSize(15f);
		}

	}

	private void init() {
		// These lookups search driver_list_main, so init only works after setContentView.
		lv = (ListView) findViewById(R.id.driver_list_listview);
		groupSpinner = (Spinner) findViewById(R.id.driver_list_groupspinner);
		mTxtNoRecord = (TextView) findViewById(R.id.driver_list_no_record_txt);
		mBackArrow = (ImageView) findViewById(R.id.driver_list_view_Back);
		mHeadTitle = (TextView) findViewById(R.id.driver_list_tvTitle);
		mEdtSearch = (EditText) findViewById(R.id.driver_list_search_activity);

		mTxtNoRecord.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
		mHeadTitle.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
		mEdtSearch.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));

	}

}

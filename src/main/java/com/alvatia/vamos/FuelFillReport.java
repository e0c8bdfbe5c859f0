/*
 * Shows a fuel-fill report for the selected vehicle over a start and end date-time, as a
 * horizontally scrollable table that can switch to a map of one row's location. onCreate reads the
 * server base URL and the map choice from default preferences, binds and sizes the views, takes
 * the range from intent extras and starts getKmsSummaryData. That task sends the range as epoch
 * milliseconds through HttpConfig.httpGet and parses the JSON reply into FuelFillDto rows and a
 * cumulative total. The rows live in mFuelFillData, which that task, TableAdapter and the date
 * dialog all share. Tapping a row's Location cell copies its coordinates into static fields and
 * draws a marker with osmdroid or the Google Maps fragment, depending on isOsmEnabled, which must
 * be set before init builds the map views.
 */
package com.alvatia.vamos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alvatia.model.FuelFillDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HorizontalScrollView;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.TypefaceUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IMapController;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

public class FuelFillReport extends FragmentActivity implements OnMapReadyCallback {
	
	/**
	 * Bound to the four value fields of the range dialog each time showVehicleInfoDialog runs. The
	 * picker callbacks write into them, and Done reads them back into the range strings.
	 */
	TextView id_from_date,id_to_date, id_from_time, id_to_time;
	SharedPreferences sp;
	/**
	 * Report rows shared by the fetch task, which appends to this list, and by TableAdapter, which
	 * reads it by position. It is cleared only by the Done handler before a new fetch.
	 */
	private List<FuelFillDto> mFuelFillData=new ArrayList<FuelFillDto>();
	/**
	 * Application context, stored statically in onCreate. setupGoogleMap uses it to get a layout
	 * inflater.
	 */
	static Context mFuelContext;
	/**
	 * Shared instance used by the date-picker callbacks to build and format the chosen date.
	 */
	static Const cons;
	/**
	 * Current report range as text. Each date is joined to its time with one space and parsed as
	 * "yyyy-MM-dd HH:mm:ss", so the date strings must use that date part and the time strings must
	 * end in seconds, as the time pickers produce.
	 */
	String mStrFromDate,mStrToDate,mStrFromTime,mStrToTime;
	String mStrUtcFromDate,mStrUtcToDate;
	TableAdapter adapter;
	ImageView changeView,mImgDataViewChange;
	LinearLayout mFuelDataMapLayout;
	ListView lv;
	
	
	ConnectionDetector cd;
	TextView mTxtVehicleName,mTxtVehicleNameValue;
	TextView mTxtCumulativeFuel,mTxtCumulativeFuelValue;
	
	TextView mTxtNoRecord;
	ImageView mBackArrow,mImgChangeDate;
	TextView mHeadTitle;
	View v1,v2;
	/**
	 * Screen size in pixels, refreshed by screenArrange, opptionPopUp and the osmdroid info
	 * window. Every percentage-based size in this class, including the table cells, is computed
	 * from these static values.
	 */
	static int width,height;
	/**
	 * Coordinates of the row whose Location cell was tapped last. They are set just before
	 * setupOsmMap or setupGoogleMap reads them.
	 */
	static double mLatitude,mLongitude;
	/**
	 * Camera zoom used when the Google map centres on a fill location.
	 */
	static float vehicle_zoom_level = 15.5f;
	DBHelper dbhelper;
	
	/**
	 * Guards the table header so it is added to the list view only once. The header stays across
	 * setAdapter calls, so adding it on every reload would stack duplicate headers.
	 */
	boolean isHeaderPresent = false;
	String mTotalFuelValue=null;
	
	/**
	 * True while the map pane is shown instead of the table. It is set by the Location cell click
	 * and cleared by setListData.
	 */
	boolean mIsMapPresent = false;
	/**
	 * Map type last picked in opptionPopUp. The popup uses it to check the matching radio button,
	 * and its values are the four literal strings compared there.
	 */
	String mSELECTED_MAP_TYPE = "Normal";
	
	LinearLayout mGoogleMapLayout;
	MapView mapview ;	
	private IMapController mapController;
	private GoogleMap map;
	/**
	 * Defaults to true, so osmdroid is used unless the "enabled_map" preference holds a non-blank
	 * value that differs from the osm string resource.
	 */
	boolean isOsmEnabled = true;
	boolean mIsFuelChartEnabled = false;
	int mPopupStartCountNew = 1;
	/**
	 * The range dialog currently on screen. Its button handlers dismiss it through this field.
	 */
	Dialog marker_info_dialog;
	/**
	 * Sensor value from the intent extras, "1" when absent, sent unchanged as the sensor query
	 * parameter.
	 */
	String sensor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuel_fill_report);
		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		cons=new Const();
		dbSetup();
		// A non-blank "ip_adds" preference replaces the static Const.API_URL, so every request
		// built after this line, in this activity or elsewhere, uses that base.
		if(sp.getString("ip_adds", "")!=null && sp.getString("ip_adds", "").trim().length()>0)
		{
		
			Const.API_URL=sp.getString("ip_adds", "");
		}
		// This must run before init, because init creates the osmdroid MapView or requests the
		// Google map fragment depending on isOsmEnabled.
		if(sp.getString("enabled_map", "")!=null && sp.getString("enabled_map", "").trim().length()>0)
		{
			if(sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))){
				isOsmEnabled = true;
			}else{
				isOsmEnabled = false;
			}
		}
		
		init();
		// screenArrange sizes the views that init has just looked up, so the two calls cannot swap
		// places.
		screenArrange();
		cd=new ConnectionDetector(getApplicationContext());
		mFuelContext = getApplicationContext();
		adapter=new TableAdapter(FuelFillReport.this);
		Bundle bundle=getIntent().getExtras();
		// Without extras the activity finishes and the range strings stay null. If the fetch still
		// starts, its trim calls throw inside doInBackground, the exception is swallowed, and
		// onPostExecute gets null and only dismisses the progress dialog.
		if (bundle == null){finish();}
		else{
			mStrFromDate=bundle.getString("start_date");
			mStrFromTime=bundle.getString("start_time");
			mStrToDate=bundle.getString("end_date");
			mStrToTime=bundle.getString("end_time");
			mIsFuelChartEnabled = bundle.getBoolean("is_chart_enabled", false);
			sensor = bundle.getString("sensor","1");
		}
		
		// The first fetch starts only if the connection check passes. Otherwise a toast is shown,
		// and the table stays empty until the range dialog's Done button succeeds.
		if(cd.isConnectingToInternet()){
			new getKmsSummaryData().execute();	
		}else{
			Toast.makeText(getApplicationContext(), ""+getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
        }		
		mBackArrow.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		mImgChangeDate.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				showVehicleInfoDialog();				
			}
		});
		
		changeView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				opptionPopUp();
			}			
		});
		
		mImgDataViewChange.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setListData();
			}
		});
	}
	
	/**
	 * Creates the database helper and opens its database. Any failure is only printed, so the
	 * activity still opens, and getStdTableValue's catch block handles the failed queries later.
	 */
	void dbSetup()
	{
		dbhelper=new DBHelper(this);
		try
		{
			dbhelper.createDataBase();
			dbhelper.openDataBase();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up the views and builds the map for the selected engine. Only the list-return icon is
	 * hidden here; the Location cell click reveals it and setListData hides it again.
	 */
	public void init(){
		changeView=(ImageView)findViewById(R.id.fuel_fill_data_map_ViewIcon);
		mFuelDataMapLayout=(LinearLayout)findViewById(R.id.fuel_fill_data_map_view_layout);
		lv=(ListView)findViewById(R.id.fuelFill_report_listView1);
		mImgDataViewChange=(ImageView)findViewById(R.id.fuelFill_report_change_data_view);
		mImgDataViewChange.setVisibility(View.GONE);
		
		v1=(View)findViewById(R.id.fuelFill_vehicle_name_view);
		v2=(View)findViewById(R.id.fuelFill_cumulative_fuel_view);
		mTxtVehicleName=(TextView)findViewById(R.id.fuelFill_vehicle_name_txt);
		mTxtVehicleNameValue=(TextView)findViewById(R.id.fuelFill_vehicle_name_value_txt);
		mTxtVehicleNameValue.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);
		mTxtCumulativeFuel=(TextView)findViewById(R.id.fuelFill_cumulative_fuel_txt);
		mTxtCumulativeFuelValue=(TextView)findViewById(R.id.fuelFill_cumulative_fuel_value_txt);
		mTxtNoRecord=(TextView)findViewById(R.id.fuelFill_report_no_record_txt);
		mBackArrow=(ImageView)findViewById(R.id.fuelFill_report_view_Back); 
		mHeadTitle=(TextView)findViewById(R.id.fuelFill_report_tvTitle);
		mImgChangeDate=(ImageView)findViewById(R.id.fuelFill_report_change_date);
		mGoogleMapLayout=(LinearLayout)findViewById(R.id.google_map_layout);
		
		RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.map_view_relativelayout);
		// In osmdroid mode the map-type chooser icon and the Google map layout are hidden, because
		// the map types in opptionPopUp apply only to the Google map.
		if(isOsmEnabled){			
			changeView.setVisibility(View.GONE);
			mGoogleMapLayout.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.VISIBLE);
			// The osmdroid MapView is created in code and fills the relative layout. Tiles are
			// scaled to screen density, multi-touch zoom is on and the built-in zoom buttons are
			// off.
			mapview = new MapView(FuelFillReport.this);
			mapview.setTilesScaledToDpi(true);
			relativeLayout.addView(mapview, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mapview.setBuiltInZoomControls(false);
			mapview.setMultiTouchControls(true);
		
			mapController = mapview.getController();
			mapController.setZoom(8);
			// Overlays are cleared before the tiles overlay is added, so the tiles overlay from
			// Constant is the only overlay when the map is first shown.
			mapview.getOverlays().clear();
		    mapview.invalidate();   
		    mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
		}else{
			changeView.setVisibility(View.VISIBLE);
			mGoogleMapLayout.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.GONE);
			SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
		            .findFragmentById(R.id.fuel_fill_data_map);
			// The Google map arrives asynchronously in onMapReady. Until then the map field
			// is null.
			mapFragment.getMapAsync(FuelFillReport.this);
		}
		
	}
	
	/**
	 * Opens a dialog with four map-type radio buttons. The button matching mSELECTED_MAP_TYPE
	 * starts checked, and a tap applies that type to the Google map, stores its name and closes
	 * the dialog. Only the Google-map icon, shown only when osmdroid is off, opens this dialog.
	 */
	private void opptionPopUp() {
		final Dialog dialog = new Dialog(FuelFillReport.this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.radio_popup);
		dialog.show();
		
		RadioGroup rg_home_views = (RadioGroup) dialog.findViewById(R.id.rg_home_views);
		RadioGroup rg_history_views = (RadioGroup) dialog.findViewById(R.id.rg_history_views);
		// The layout holds two radio groups; only the group for the home views is shown here.
		rg_history_views.clearCheck();
		rg_history_views.setVisibility(View.GONE);
		rg_home_views.setVisibility(View.VISIBLE);
		RadioButton rb_home_normal = (RadioButton) dialog.findViewById(R.id.rb_home_normal);
		RadioButton rb_home_satellite = (RadioButton) dialog.findViewById(R.id.rb_home_satellite);
		RadioButton rb_home_terrain = (RadioButton) dialog.findViewById(R.id.rb_home_terrain);
		RadioButton rb_home_hybrid = (RadioButton) dialog.findViewById(R.id.rb_home_hybrid);
		
		// An mSELECTED_MAP_TYPE value matching none of the four strings leaves every button
		// unchecked.
		if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
			rb_home_normal.setChecked(true);
			rb_home_satellite.setChecked(false);
			rb_home_terrain.setChecked(false);
			rb_home_hybrid.setChecked(false);
		} else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
			rb_home_normal.setChecked(false);
			rb_home_satellite.setChecked(true);
			rb_home_terrain.setChecked(false);
			rb_home_hybrid.setChecked(false);
		} else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
			rb_home_normal.setChecked(false);
			rb_home_satellite.setChecked(false);
			rb_home_terrain.setChecked(true);
			rb_home_hybrid.setChecked(false);
		} else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
			rb_home_normal.setChecked(false);
			rb_home_satellite.setChecked(false);
			rb_home_terrain.setChecked(false);
			rb_home_hybrid.setChecked(true);
		}
		
		rb_home_normal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.setMapType(GoogleMap.MAP_TYPE_NORMAL);				
				mSELECTED_MAP_TYPE = "Normal";
				dialog.dismiss();	
			}
		});
		rb_home_satellite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSELECTED_MAP_TYPE = "Satelite";
				map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				dialog.dismiss();	
			}
		});
		rb_home_terrain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSELECTED_MAP_TYPE = "Terrain";
				map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				dialog.dismiss();	
			}
		});
		rb_home_hybrid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSELECTED_MAP_TYPE = "Hybrid";
				map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				dialog.dismiss();	
			}
		});
		
		// Refreshes the static screen size before computing the button sizes, so any later code
		// reading width and height gets the same values.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		height = displayMetrics.heightPixels;
		width = displayMetrics.widthPixels;
		
		// Each button is half the screen width and a tenth of it tall, for example 360 by 72 px on
		// a 720 px wide screen. The normal, satellite and terrain buttons share one params object,
		// and only hybrid gets a bottom margin.
		LinearLayout.LayoutParams params_normal_btn = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_normal_btn.width = (width*50)/100;
		params_normal_btn.height = (width*10)/100;
		params_normal_btn.topMargin = (height*4)/100;
		params_normal_btn.gravity = Gravity.CENTER;
		params_normal_btn.leftMargin = (height*4)/100;
		
		rb_home_normal.setLayoutParams(params_normal_btn);
		rb_home_satellite.setLayoutParams(params_normal_btn);
		rb_home_terrain.setLayoutParams(params_normal_btn);
		
		LinearLayout.LayoutParams params_hybrid_btn = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_hybrid_btn.width = (width*50)/100;
		params_hybrid_btn.height = (width*10)/100;
		params_hybrid_btn.topMargin = (height*4)/100;
		params_hybrid_btn.gravity = Gravity.CENTER;
		params_hybrid_btn.leftMargin = (height*4)/100;
		params_hybrid_btn.bottomMargin = (height*4)/100;
		
		rb_home_hybrid.setLayoutParams(params_hybrid_btn);
		
		// The text size bands cover every width: 600 or more gives 16, 500 to 599 gives 15, 261 to
		// 499 gives 14, and 260 or less gives 13. A width of 540 falls in the second band.
		if (width >= 600) {
			rb_home_normal.setTextSize(16);
			rb_home_satellite.setTextSize(16);
			rb_home_terrain.setTextSize(16);
			rb_home_hybrid.setTextSize(16);
			
		} else if (width >= 500 && width < 600) {
			rb_home_normal.setTextSize(15);
			rb_home_satellite.setTextSize(15);
			rb_home_terrain.setTextSize(15);
			rb_home_hybrid.setTextSize(15);
			
		} else if (width > 260 && width < 500) {
			rb_home_normal.setTextSize(14);
			rb_home_satellite.setTextSize(14);
			rb_home_terrain.setTextSize(14);
			rb_home_hybrid.setTextSize(14);
			
		} else if (width <= 260) {
			rb_home_normal.setTextSize(13);
			rb_home_satellite.setTextSize(13);
			rb_home_terrain.setTextSize(13);
			rb_home_hybrid.setTextSize(13);
		}
		
	}
	
	/**
	 * Redraws the osmdroid map with a single marker at mLatitude and mLongitude. Earlier info
	 * windows and overlays are removed and the tiles overlay is added back, so repeated Location
	 * taps never pile up markers.
	 */
	public void setupOsmMap()
	{		
		if(mapview != null){
			
			InfoWindow.closeAllInfoWindowsOn(mapview);
			
			mapview.getOverlays().clear();
			mapview.invalidate();   
			mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));			
		}
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The marker icon is built by inflating a layout with the green marker image and turning
		// that view into a drawable through Constant.createDrawableFromViewNew.
		View marker_view = inflater.inflate(R.layout.marker_image_view, null);
		ImageView img_marker = (ImageView)marker_view.findViewById(R.id.img_marker_icon);
		img_marker.setImageResource(R.drawable.green_custom_marker_icon);
			
		final Marker marker = new Marker(mapview);		
		marker.setPosition(new GeoPoint(mLatitude, mLongitude));
		// Anchor (0.5, 1.0) puts the bottom centre of the icon on the point, so the icon's lower
		// tip sits on the fill location.
		marker.setAnchor(0.5f, 1.0f);
		marker.setIcon(Constant.createDrawableFromViewNew(this, marker_view));
		marker.setInfoWindow(new MyInfoWindow(R.layout.map_info_txt_layout, mapview));
		marker.showInfoWindow();
		
		final GeoPoint newPos = new GeoPoint(mLatitude, mLongitude);
				
		// Centring is posted to the main looper rather than done inline. It runs after this method
		// returns, once the marker below has been added and the map invalidated.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable myRunnable = new Runnable() {   
		public void run() {
			mapview.getController().setCenter(newPos);
		} 
		};
		mainHandler.post(myRunnable);
		
		mapview.getOverlays().add(marker);
		mapview.invalidate();
		
	}
	
	/**
	 * Returns the first column of the first row that dbhelper.get_std_table_info gives for the
	 * tag. Any exception, including a query with no row, shows a toast and returns null. The
	 * cursor is closed on both paths.
	 */
	public String getStdTableValue(String tag)
	{
		String value = null;
		Cursor cursor = null;
		try
		{
			cursor = dbhelper.get_std_table_info(tag);
			cursor.moveToFirst();
			value = cursor.getString(0);
		}catch (Exception e)
		{
			Toast.makeText(getApplicationContext(), ""+getResources().getString(R.string.oops_try_after_sometime), Toast.LENGTH_SHORT).show();
		}finally
		{
			if(cursor != null){
				cursor.close();
			}
		}
		return value;
	}
	
	/**
	 * Info window attached to the osmdroid marker. onOpen sets the layout width from the screen
	 * size and clears the text.
	 */
	private class MyInfoWindow extends InfoWindow {
		
		public MyInfoWindow(int layoutResId, MapView mapView) {
			super(layoutResId, mapView);
		}
		/**
		 * Refreshes the static width and height, then makes the info layout 80 percent of the
		 * screen width, for example 576 px on a 720 px screen. It applies the app typeface and
		 * sets empty text, so the window shows only its layout.
		 */
		@Override
		public void onOpen(Object arg0) {
			LinearLayout layout = (LinearLayout) mView.findViewById(R.id.map_info_layout);			
			TextView txtView_title = (TextView) mView.findViewById(R.id.tv_txt_content);
			
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			height = displayMetrics.heightPixels;
			width = displayMetrics.widthPixels;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.width = (width*80)/100;
			params.gravity = Gravity.CENTER;
			layout.setLayoutParams(params);
			
			txtView_title.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
			txtView_title.setText("");
			
		} 

		@Override
		public void onClose() {
		}
	}
	
	
	
	/**
	 * Centres the Google map on mLatitude and mLongitude at zoom 15.5 and adds one azure default
	 * marker, with its info window open. map.clear() first removes the marker from any earlier
	 * tap, so only one fill location is shown.
	 */
	public void setupGoogleMap() {
		
		if(map != null){
			map.clear();
		}
		
		LayoutInflater inflater = (LayoutInflater) mFuelContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View marker = inflater.inflate(R.layout.custommarker, null);
		
		ImageView img_custom_marker = (ImageView)marker.findViewById(R.id.id_custom_marker_icon);
		img_custom_marker.setImageResource(R.drawable.grey_custom_marker_icon);
		ImageView id_vehicle_in_marker = (ImageView)marker.findViewById(R.id.id_vehicle_in_marker);
		id_vehicle_in_marker.setVisibility(View.GONE);
		
		// animateCamera moves the camera smoothly to the target instead of jumping there.
		CameraPosition cameraPosition = new CameraPosition.Builder().target(
				new LatLng(mLatitude, mLongitude)).zoom(vehicle_zoom_level).build();
		
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));		
		MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
		markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
		map.addMarker(markerOptions).showInfoWindow();
		
		
	}
	
	
	
	/**
	 * Builds and shows the range dialog. It is not cancelable, so only Cancel or Done closes it.
	 * The date and time fields start with the current range, tapping a field opens a picker, and
	 * Done reloads the report with the edited range. It always returns true.
	 */
	private boolean showVehicleInfoDialog() {

		marker_info_dialog = new Dialog(FuelFillReport.this);
		marker_info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		marker_info_dialog.setContentView(R.layout.fuel_popup_layout);
		marker_info_dialog.setCancelable(false);
		
		LinearLayout id_popup_date_time_from_datetime_layout = (LinearLayout)marker_info_dialog.findViewById(R.id.id_popup_date_time_from_datetime_layout);
		TextView id_popup_date_time_vehicleid = (TextView)marker_info_dialog.findViewById(R.id.id_popup_date_time_vehicleid);
		TextView date_time_divider_txt_1 = (TextView)marker_info_dialog.findViewById(R.id.date_time_divider_txt_1);
		TextView date_time_divider_txt_2 = (TextView)marker_info_dialog.findViewById(R.id.date_time_divider_txt_2);
		TextView date_time_divider_txt_3 = (TextView)marker_info_dialog.findViewById(R.id.date_time_divider_txt_3);
		TextView id_date_time_from_label = (TextView)marker_info_dialog.findViewById(R.id.id_date_time_from_label);
		id_from_date = (TextView)marker_info_dialog.findViewById(R.id.id_date_time_from_date);
		TextView id_date_time_to_date_label = (TextView)marker_info_dialog.findViewById(R.id.id_date_time_to_date_label);
		id_to_date = (TextView)marker_info_dialog.findViewById(R.id.id_date_time_to_date);
		TextView id_date_time_from_time_label = (TextView)marker_info_dialog.findViewById(R.id.id_date_time_from_time_label);
		id_from_time = (TextView)marker_info_dialog.findViewById(R.id.id_date_time_from_time);
		TextView id_date_time_to_time_label = (TextView)marker_info_dialog.findViewById(R.id.id_date_time_to_time_label);
		id_to_time = (TextView)marker_info_dialog.findViewById(R.id.id_date_time_to_time);
		Button id_popup_trip_summ_selection_done = (Button)marker_info_dialog.findViewById(R.id.id_popup_trip_summ_selection_done);
		Button id_popup_trip_summ_selection_cancel = (Button)marker_info_dialog.findViewById(R.id.id_popup_trip_summ_selection_cancel);
		
		// The fields are filled with the trimmed range strings, so opening the dialog and pressing
		// Done without edits refetches the same range.
		id_from_date.setText(mStrFromDate.trim());
		id_to_date.setText(mStrToDate.trim());
		
		id_from_time.setText(mStrFromTime.trim());
		id_to_time.setText(mStrToTime.trim());
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Constant.ScreenWidth = width;
		Constant.ScreenHeight = height;

		
		LinearLayout.LayoutParams params_for_text = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Labels and value fields are each 40 percent of the static screen width, for example 288
		// px when width is 720.
		params_for_text.width = (width * 40) / 100;			
		params_for_text.height = LayoutParams.WRAP_CONTENT;
		
		id_date_time_from_label.setLayoutParams(params_for_text);
		id_from_date.setLayoutParams(params_for_text);
		id_date_time_to_date_label.setLayoutParams(params_for_text);
		id_to_date.setLayoutParams(params_for_text);
		id_date_time_to_date_label.setLayoutParams(params_for_text);
		id_to_date.setLayoutParams(params_for_text);
		id_date_time_to_date_label.setLayoutParams(params_for_text);
		id_to_date.setLayoutParams(params_for_text);
		
		id_date_time_from_time_label.setLayoutParams(params_for_text);
		id_from_time.setLayoutParams(params_for_text);
		
		id_date_time_to_time_label.setLayoutParams(params_for_text);
		id_to_time.setLayoutParams(params_for_text);
					
		
		// Same width bands as elsewhere, one point larger: 17, 16, 15 and 14 for widths of 600 or
		// more, 500 to 599, 261 to 499, and 260 or less.
		if (width >= 600) {
			
			id_from_date.setTextSize(17);
			id_to_date.setTextSize(17);
			
			id_from_time.setTextSize(17);
			id_to_time.setTextSize(17);
			

		} else if (width >= 500 && width < 600) {
			
			id_from_date.setTextSize(16);
			id_to_date.setTextSize(16);
			
			id_from_time.setTextSize(16);
			id_to_time.setTextSize(16);

		} else if (width > 260 && width < 500) {
			
			id_from_date.setTextSize(15);
			id_to_date.setTextSize(15);
			
			id_from_time.setTextSize(15);
			id_to_time.setTextSize(15);

		} else if (width <= 260) {
			
			id_from_date.setTextSize(14);
			id_to_date.setTextSize(14);
			
			id_from_time.setTextSize(14);
			id_to_time.setTextSize(14);

		}
		
		
		id_popup_date_time_vehicleid.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);


		id_popup_trip_summ_selection_cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Cancel closes the dialog. The report keeps its current range.
						marker_info_dialog.dismiss();
					}
				});
		
		// On Done, the list is cleared and the adapter replaced before the range strings are read
		// back from the fields and a new fetch starts. The clearing matters because the fetch task
		// only appends rows, so old rows would otherwise remain.
		id_popup_trip_summ_selection_done.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(cd.isConnectingToInternet())
				        {
							marker_info_dialog.dismiss();
							adapter=null;
							adapter=new TableAdapter(FuelFillReport.this);
							mFuelFillData.clear();
							// The list view is detached from its adapter until the fetch calls
							// setTableLayoutData, so no stale rows are drawn while the request is
							// running.
							lv.setAdapter(null);
							
							mStrFromDate=id_from_date.getText().toString().trim();
							mStrToDate=id_to_date.getText().toString().trim();
							
							mStrFromTime=id_from_time.getText().toString().trim();
							mStrToTime=id_to_time.getText().toString().trim();
							new getKmsSummaryData().execute();
							// The table is shown and both map layouts are hidden, so the new
							// results appear in list form even if a map was open.
							mGoogleMapLayout.setVisibility(View.GONE);
							lv.setVisibility(View.VISIBLE);
							mFuelDataMapLayout.setVisibility(View.GONE);

				        	
				        }
				        else
				        {
				        	Toast.makeText(FuelFillReport.this.getApplicationContext(),""+getResources().getString(R.string.connect_internet), Toast.LENGTH_LONG).show();
		
				        }
					}
				});
		
		
		
		
		// The picker opens on today's date, not on the date already in the field. The chosen year,
		// zero-based month and day are passed to cons.getCalendarDate at midnight, and the result
		// is formatted with cons.getDateFormat.
		id_from_date.setOnClickListener(new OnClickListener() {
			 @Override
	            public void onClick(View v) {
	               
	                // Get Current Date
	                final Calendar c = Calendar.getInstance();

	               
	                DatePickerDialog datePickerDialog = new DatePickerDialog(FuelFillReport.this,
	                        new DatePickerDialog.OnDateSetListener() {

	                            @Override
	                            public void onDateSet(DatePicker view, int year,
	                                                  int monthOfYear, int dayOfMonth) {
	                            	id_from_date.setText(cons.getDateFormat(cons.getCalendarDate(year, monthOfYear, dayOfMonth, 0, 0)));
	                            }
	                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
	                datePickerDialog.show();
	            }
			
		});
		
		
		id_to_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			     final Calendar c = Calendar.getInstance();

              
               DatePickerDialog datePickerDialog = new DatePickerDialog(FuelFillReport.this,
                       new DatePickerDialog.OnDateSetListener() {

                           @Override
                           public void onDateSet(DatePicker view, int year,
                                                 int monthOfYear, int dayOfMonth) {
                           	id_to_date.setText(cons.getDateFormat(cons.getCalendarDate(year, monthOfYear, dayOfMonth, 0, 0)));
                           }
                       }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
               datePickerDialog.show();
			}
		});
		
		id_from_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {


				// The picker opens on the current time in 12-hour mode, but onTimeSet still
				// receives a 0 to 23 hour. Choosing 2:05 PM writes "14:05:00", which matches the
				// HH:mm:ss part parsed by the fetch task.
				final Calendar cldr = Calendar.getInstance();
                int hour = cldr.get(Calendar.HOUR_OF_DAY);
                int minutes = cldr.get(Calendar.MINUTE);
                
                // time picker dialog
                TimePickerDialog picker = new TimePickerDialog(FuelFillReport.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker tp, int sHour, int sMinute) {
                            	id_from_time.setText(new StringBuilder().append(pad(sHour))
               					 .append(":").append(pad(sMinute)).append(":00"));
                            }
                        }, hour, minutes, false);
                picker.show();

			}
		});
		
		id_to_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {


				final Calendar cldr = Calendar.getInstance();
               int hour = cldr.get(Calendar.HOUR_OF_DAY);
               int minutes = cldr.get(Calendar.MINUTE);
               
               // time picker dialog
               TimePickerDialog picker = new TimePickerDialog(FuelFillReport.this,
                       new TimePickerDialog.OnTimeSetListener() {
                           @Override
                           public void onTimeSet(TimePicker tp, int sHour, int sMinute) {
                        	   id_to_time.setText(new StringBuilder().append(pad(sHour))
                   					.append(":").append(pad(sMinute)).append(":00"));
                           }
                       }, hour, minutes, false);
               picker.show();

			}
		});
		
		// The dialog is shown only after all listeners are attached.
		marker_info_dialog.show();
		return true;
	}
	
	
	
	 
	/**
	 * Left-pads a value below 10 with one zero, so 7 gives "07" and 12 gives "12". Picker hours
	 * and minutes are never negative, so this covers every input here.
	 */
	private static String pad(int c) {
    if (c >= 10)
       return String.valueOf(c);
    else
       return "0" + String.valueOf(c);
 }

	
	
	 
	/**
	 * Adapter that draws each report row as a horizontally scrollable row and keeps the header and
	 * all visible rows at the same horizontal offset. It reads the outer mFuelFillData list
	 * directly, so setData and the Done handler's clear both change what it shows.
	 */
	public class TableAdapter extends BaseAdapter {
	    /**
	     * Row cell ids by column. Columns 0 to 6 hold start time, end time, fuel from, fuel to,
	     * fuel consumed, odometer and the Location link, and getView fills them in this order.
	     */
	    private int[] mColResources={
	            R.id.fuelfill_date_textView,R.id.fuelfill_todate_textView,R.id.fuelfill_beginning_ltr_textView,R.id.fuelfill_ending_ltr_textView,
	            R.id.fuelfill_filling_ltr_textView,R.id.fuelfill_odo_textView,R.id.link_textView
	    };
	    private String[] mHeader;
	    private Context mContext;
	    /**
	     * Last horizontal offset any row or the header reported. New and recycled rows are
	     * scrolled to it in getView. It is per adapter, so replacing the adapter on Done resets it
	     * to 0.
	     */
	    private int mCurrentScroll;

	    public TableAdapter(Context context) {
	        mContext = context;
	    }

	    public int getCount() {
	        return mFuelFillData != null? mFuelFillData.size() : 0;
	    }

	    public Object getItem(int position) {
	        return mFuelFillData.get(position);
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    /**
	     * Reuses convertView when given; otherwise it inflates a row and attaches the scroll
	     * listener, so each row view gets only one listener. Rows alternate white for even
	     * positions and light grey for odd. The last column gets a click handler that opens the
	     * map for this position.
	     */
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        HorizontalScrollView view = null;
	        if (convertView == null) {
	            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            view = (HorizontalScrollView) inflater.inflate(R.layout.fuelfill_list_item_table_row, parent, false);
	            view.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
	               
					

					// Stores the new offset and copies it to every other scrollable child of the
					// enclosing list view, the header included, so all columns stay lined up. It
					// returns early when the row is detached and has no parent.
					public void onScrollChanged(View scrollView, int scrollX) {
	                    mCurrentScroll = scrollX;
	                    // Set the scroll of all siblings
	                    ListView listView = (ListView) scrollView.getParent();
	                    if (listView == null) return;
	                    for (int i = 0; i < listView.getChildCount(); i++) {
	                        View child = listView.getChildAt(i);
	                        if (child instanceof HorizontalScrollView && child != scrollView) {
	                            HorizontalScrollView sibling = (HorizontalScrollView) child;
	                            // Siblings already at the offset are skipped, so repeated
	                            // callbacks do not set the same value again.
	                            if (sibling.getScrollX() != mCurrentScroll)
	                                sibling.setScrollX(mCurrentScroll);
	                        }
	                    }
	                }
	            });
	        } else {
	            view = (HorizontalScrollView) convertView;
	        }
	        // Applying the shared offset here keeps rows that scroll into view, or are recycled,
	        // aligned with the rows already on screen.
	        view.setScrollX(mCurrentScroll);
	        if (position%2== 0)
	        	view.setBackgroundColor(Color.WHITE);
	        else
	        	view.setBackgroundColor(Color.LTGRAY);
	        FuelFillDto value = mFuelFillData.get(position);
	        TextView cell = (TextView) view.findViewById(mColResources[0]);
	        cell.setText(Const.getReportTimefromserver(String.valueOf(value.getStartTime())));
	        cell =(TextView) view.findViewById(mColResources[1]);
	        cell.setText(Const.getReportTimefromserver(String.valueOf(value.getEndTime())));
	        cell =(TextView) view.findViewById(mColResources[2]);
	        cell.setText(String.valueOf(value.getFuelFrom()));
	        cell =(TextView) view.findViewById(mColResources[3]);
	        cell.setText(String.valueOf(value.getFuelTo()));
	        cell =(TextView) view.findViewById(mColResources[4]);
	        
	        // Values are rounded to at most two decimals with a US-symbol format, so the decimal
	        // point is always a dot and Double.parseDouble can read it back. For example, 3.14159
	        // becomes "3.14" and shows as 3.14, while 5 becomes "5" and shows as 5.0.
	        double cal = (value.getFuelConsume());
    		DecimalFormat dc = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
    		String value1 = dc.format(cal);
    		
    		  
	        cell.setText(String.valueOf(Double.parseDouble(value1)));
	        cell =(TextView) view.findViewById(mColResources[5]);
	        
	        cal = (value.getOdo());
    		value1 = dc.format(cal);
    		cell.setText(String.valueOf(Double.parseDouble(value1)));
	        
	        cell =(TextView) view.findViewById(mColResources[6]);
	        // The last column is a fixed underlined "Location" label rather than data from the
	        // row.
	        SpannableString content = new SpannableString("Location");
	        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
	        cell.setText(content);
	        // Hard-code column widths
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        // Start time and fuel-from cells are 35 percent of the screen width; end time, fuel-to
	        // and consumed cells are 28 percent. All are 7 percent of the height, for example 378
	        // and 302 px wide and 134 px tall on a 1080 by 1920 screen. The odometer and link
	        // cells keep their layout widths.
	        params.width = (width*35)/100;
			params.height = (height*7)/100;
	        cell = (TextView) view.findViewById(mColResources[0]);
	        cell.setLayoutParams(params);
	        cell.setPadding((width*2)/100, 0, 0, 0);
	        cell.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
	        cell = (TextView) view.findViewById(mColResources[2]);
	        cell.setLayoutParams(params);
	        cell.setPadding((width*4)/100, 0, 0, 0);
	        cell.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
	        
	        params = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        params.width = (width*28)/100;
			params.height = (height*7)/100;
	        cell = (TextView) view.findViewById(mColResources[1]);
	        cell.setLayoutParams(params);
	        cell.setPadding((width*2)/100, 0, 0, 0);
	        cell.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
	        cell = (TextView) view.findViewById(mColResources[3]);
	        cell.setLayoutParams(params);
	        cell.setPadding((width*2)/100, 0, 0, 0);
	        cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	        cell = (TextView) view.findViewById(mColResources[4]);
	        cell.setLayoutParams(params);
	        cell.setPadding((width*2)/100, 0, 0, 0);
	        cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	        cell = (TextView) view.findViewById(mColResources[6]);
	        // A new listener is attached on every bind, replacing the old one, so a recycled row
	        // always opens the map for its current position.
	        cell.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					mImgDataViewChange.setVisibility(View.VISIBLE);
					
					mIsMapPresent = true;
					
					mFuelDataMapLayout.setVisibility(View.VISIBLE);
					lv.setVisibility(View.GONE);
					
					// Coordinates are copied into the static fields before the map setup runs,
					// because both setup methods read only those fields.
					mLatitude=mFuelFillData.get(position).getLatitude();
					mLongitude=mFuelFillData.get(position).getLongitude();
					if(isOsmEnabled){
						setupOsmMap();
					}else{
						setupGoogleMap();
					}

				}
	        });

	        return view;
	    }

	    /**
	     * Inflates the table header, attaches the same offset-sharing scroll listener as the rows,
	     * and sizes the header cells. The date and filling headers are 35 percent of the width and
	     * the rest are 28 percent, all 7 percent of the height.
	     */
	    public View getHeaderView(ViewGroup parent) {
	        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        HorizontalScrollView view = (HorizontalScrollView) inflater.inflate(R.layout.fuelfill_list_item_table_header, parent, false);
	        view.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
               

				public void onScrollChanged(View scrollView, int scrollX) {
                    mCurrentScroll = scrollX;
                    // Set the scroll of all siblings
                    ListView listView = (ListView) scrollView.getParent();
                    if (listView == null) return;
                    for (int i = 0; i < listView.getChildCount(); i++) {
                        View child = listView.getChildAt(i);
                        if (child instanceof HorizontalScrollView && child != scrollView) {
                            HorizontalScrollView sibling = (HorizontalScrollView) child;
                            if (sibling.getScrollX() != mCurrentScroll)
                                sibling.setScrollX(mCurrentScroll);
                        }
                    }
                }
            });
	        TextView cell = (TextView) view.findViewById(R.id.fuelfill_date_textView_header);
	        TextView cell_1 = (TextView) view.findViewById(R.id.fuelfill_todate_textView_header);
	        TextView cell_2 = (TextView) view.findViewById(R.id.fuelfill_filling_ltr_textView_header);
	        TextView cell_3 = (TextView) view.findViewById(R.id.fuelfill_beginning_ltr_textView_header);
	        TextView cell_4 = (TextView) view.findViewById(R.id.fuelfill_ending_ltr_textView_header);
	        TextView cell_5 = (TextView) view.findViewById(R.id.fuelfill_odo_textView_header);
	        TextView cell_6 = (TextView) view.findViewById(R.id.link_textView_header);
	        // Hard-code column widths
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        params.width = (width*35)/100;
			params.height = (height*7)/100;
	        cell = (TextView) view.findViewById(R.id.fuelfill_date_textView_header);
	        cell.setLayoutParams(params);
	        cell.setPadding((width*2)/100, 0, 0, 0);
	        cell.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
	        cell = (TextView) view.findViewById(R.id.fuelfill_filling_ltr_textView_header);
	        cell.setLayoutParams(params);
	        cell.setPadding((width*2)/100, 0, 0, 0);
	        cell.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
	        
	        params = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        params.width = (width*28)/100;
			params.height = (height*7)/100;
	        cell_1 = (TextView) view.findViewById(R.id.fuelfill_todate_textView_header);
	        cell_1.setLayoutParams(params);
	        cell_1.setPadding((width*2)/100, 0, 0, 0);
	        cell_1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	        cell_3 = (TextView) view.findViewById(R.id.fuelfill_beginning_ltr_textView_header);
	        cell_3.setLayoutParams(params);
	        cell_3.setPadding((width*2)/100, 0, 0, 0);
	        cell_3.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
	        cell_4 = (TextView) view.findViewById(R.id.fuelfill_ending_ltr_textView_header);
	        cell_4.setLayoutParams(params);
	        cell_4.setPadding((width*2)/100, 0, 0, 0);
	        cell_4.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	        cell_5 = (TextView) view.findViewById(R.id.fuelfill_odo_textView_header);
	        cell_5.setLayoutParams(params);
	        cell_5.setPadding((width*2)/100, 0, 0, 0);
	        cell_5.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
	        cell_6 = (TextView) view.findViewById(R.id.link_textView_header);
	        cell_6.setLayoutParams(params);
	        cell_6.setPadding((width*2)/100, 0, 0, 0);
	        cell_6.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
	        return view;
	    }
	    
	
	    /**
	     * Replaces the adapter's list reference and redraws. setTableLayoutData passes
	     * mFuelFillData itself, so there the reference stays the same and only the redraw matters.
	     */
	    public void setData(List<FuelFillDto> data) {
	    	mFuelFillData = data;
	        notifyDataSetChanged();
	    }
	}
	 
	
	/**
	 * Attaches the header once, then the adapter, and redraws with the current rows. The header is
	 * added before setAdapter, the order the list view expects for header views.
	 */
	public void setTableLayoutData()
	{
		if(!isHeaderPresent)
		{
		lv.addHeaderView(adapter.getHeaderView(lv));
		isHeaderPresent=true;
		}
		lv.setAdapter(adapter);
		adapter.setData(mFuelFillData);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Returns from the map pane to the table by hiding the map layout and the return icon and
	 * showing the list view again.
	 */
	public void setListData(){
		mImgDataViewChange.setVisibility(View.GONE);
		
		mIsMapPresent = false;
		
		lv.setVisibility(View.VISIBLE);
		mFuelDataMapLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed()
	{
		
		super.onBackPressed();
		finish();
	}
	/**
	 * Sizes the title bar and summary views from the screen size in pixels and stores that size in
	 * static fields and in Constant. Title-bar items take 15, 62, 9 and 9 percent of the width; on
	 * a 720 px screen that is 108, 446, 64 and 64 px, with integer division dropping fractions.
	 */
	private void screenArrange() {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	
		height = displayMetrics.heightPixels;
		width = displayMetrics.widthPixels;
		
		Constant.ScreenWidth = width;
		Constant.ScreenHeight = height;

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width=(width*15)/100;
        params.height=(height*7)/100;
        params.gravity=Gravity.CENTER;
        mBackArrow.setLayoutParams(params);
        mBackArrow.setPadding((width*1)/100, (height*1)/100, (width*1)/100, (height*1)/100);
        
        params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width=(width*62)/100;
        params.height=(height*7)/100;
        mHeadTitle.setLayoutParams(params);
        mHeadTitle.setPadding((width*2)/100, 0, 0, 0);
        mHeadTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width=(width*9)/100;
        params.height=(height*7)/100;
        params.gravity=Gravity.CENTER;
        mImgDataViewChange.setLayoutParams(params);
        mImgDataViewChange.setPadding((width*1)/100, (height*1)/100, (width*1)/100, (height*1)/100);
        
        params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width=(width*9)/100;
        params.height=(height*7)/100;
        params.gravity=Gravity.CENTER;
        mImgChangeDate.setLayoutParams(params);
        mImgChangeDate.setPadding((width*1)/100, (height*1)/100, (width*1)/100, (height*1)/100);
        
        params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width=(width*45)/100;
        // (height*14)/2/100 works out to 7 percent of the height, for example 17920/2/100 = 89 px
        // on a 1280 px tall screen.
        params.height=(height*14)/2/100;
        params.topMargin=(int) ((height * .25) / 100);
        params.leftMargin=(width*1)/100;
        params.rightMargin=(width*1)/100;
        mTxtVehicleName.setLayoutParams(params);
        mTxtCumulativeFuel.setLayoutParams(params);
        mTxtVehicleName.setGravity(Gravity.START);
        mTxtCumulativeFuel.setGravity(Gravity.START);
        
        params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width=(width*45)/100;
        params.height=(height*14)/2/100;
        params.leftMargin=(width*1)/100;
        params.rightMargin=(width*1)/100;
        mTxtVehicleNameValue.setLayoutParams(params);
        mTxtCumulativeFuelValue.setLayoutParams(params);
        mTxtVehicleNameValue.setGravity(Gravity.START);
        mTxtCumulativeFuelValue.setGravity(Gravity.START);
        
        // The two divider views span the full width and are half a percent of the height tall, for
        // example 1280/2/100 = 6 px.
        params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width=(width)/1;
        params.height=(height*1)/2/100;
        v1.setLayoutParams(params);
        v2.setLayoutParams(params);
		
        // The list view is 98 percent wide with a 1 percent margin on each side, for example 705 +
        // 7 + 7 = 719 px on a 720 px screen.
        params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width=(width*98)/100;
        params.height=android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        params.topMargin=(height*2)/100;
        params.bottomMargin=(height*1)/100;
        params.leftMargin=(width*1)/100;
        params.rightMargin=(width*1)/100;
        lv.setLayoutParams(params);

        // The map-type icon sits at the top right of its frame, 10 percent of the width and 15
        // percent of the height, with a right margin of 0.5 percent of the width.
        FrameLayout.LayoutParams params1=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.width=(width*10)/100;
        params1.height=(height*15)/100;
        params1.gravity=Gravity.RIGHT | Gravity.TOP;
        params1.rightMargin=(int) ((width* 0.5)/100);
        changeView.setLayoutParams(params1);

		 
		// The summary text uses the same four width bands as the dialogs. The no-record text and
		// the title are two points larger than the summary labels in each band.
		if (width >= 600) {
			
			mTxtVehicleNameValue.setTextSize(16);
			mTxtVehicleName.setTextSize(16);
			
			mTxtCumulativeFuelValue.setTextSize(16);
			mTxtCumulativeFuel.setTextSize(16);
			
			mTxtNoRecord.setTextSize(18);
			mHeadTitle.setTextSize(18);
		
			
		}else if (width >= 500 && width < 600) {
			
			mTxtVehicleNameValue.setTextSize(15);
			mTxtVehicleName.setTextSize(15);
			
			mTxtCumulativeFuelValue.setTextSize(15);
			mTxtCumulativeFuel.setTextSize(15);
			
			mTxtNoRecord.setTextSize(17);
			mHeadTitle.setTextSize(17);
			
			
		}  else if (width > 260 && width < 500) {
			
			mTxtVehicleNameValue.setTextSize(14);
			mTxtVehicleName.setTextSize(14);
			
			mTxtCumulativeFuelValue.setTextSize(14);
			mTxtCumulativeFuel.setTextSize(14);
			
			mTxtNoRecord.setTextSize(16);
			mHeadTitle.setTextSize(16);

		} else if (width <= 260) {
			
			mTxtVehicleNameValue.setTextSize(13);
			mTxtVehicleName.setTextSize(13);
			
			mTxtCumulativeFuelValue.setTextSize(13);
			mTxtCumulativeFuel.setTextSize(13);
			
			mTxtNoRecord.setTextSize(15);
			mHeadTitle.setTextSize(15);
			
		}

	}
	
	
	/**
	 * Fetches the report for the current range and fills the table. onPreExecute shows a progress
	 * dialog, doInBackground builds the request URL and calls HttpConfig.httpGet, and
	 * onPostExecute parses the reply on the main thread, appends rows, sets the cumulative total
	 * and refreshes the list.
	 */
	private class getKmsSummaryData extends AsyncTask<String, String, String>{
		
		ProgressDialog progressDialog;
		
		/**
		 * Any exception here, from parsing the range or from the request, is swallowed and null is
		 * returned, so the UI side receives no data.
		 */
		@Override
		protected String doInBackground(String... params) {

			String response = null;

			try {
				
				String mStrStartTime=mStrFromDate.trim()+" "+mStrFromTime.trim();
				String mStrEndTime=mStrToDate.trim()+" "+mStrToTime.trim();
				
				// The pattern uses the device's default time zone, and getTime returns
				// milliseconds since the epoch, which is what the fromDateTime and toDateTime
				// parameters carry.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date fromDate = dateFormat.parse(mStrStartTime);
				Date toDate= dateFormat.parse(mStrEndTime);
				long strStartTimeSec = fromDate.getTime();
				long strEndTimeSec = toDate.getTime();
				
				// The vehicle and user ids come from static Constant fields and the sensor value
				// from the intent extras. None of the values is URL-encoded before being joined
				// in.
				String url = Const.API_URL+"/mobile/getFuelDetailForMachinery?vehicleId="+Constant.SELECTED_VEHICLE_ID
						 				 		 +"&fromDateTime="+strStartTimeSec
						 				 		 +"&toDateTime="+strEndTimeSec
												 +"&userId="+Constant.SELECTED_USER_ID+"&sensor="+sensor;
						 				 		

				HttpConfig http = new HttpConfig();
				response = http.httpGet(url,getApplicationContext());

			} catch (Exception e) {


			}			

			return response;
		}
		
		
		/**
		 * The progress dialog is always dismissed first. A null or empty result stops here, so the
		 * table keeps whatever it showed before and the total is left unchanged.
		 */
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);		
			progressDialog.dismiss();
			
			if (result != null && result.length() > 0) {
		
				try {
					
				JSONObject responseobj = new JSONObject(result.trim());
		
				JSONArray Jarray = new JSONArray();
				
				// A reply without "fuelFills" adds no rows, but the total is still updated and the
				// table refreshed.
				if(responseobj.has("fuelFills")){
				
					Jarray = responseobj.getJSONArray("fuelFills");
					
				// Each key is read only when present, so a missing field keeps the FuelFillDto
				// default. The keys map as: startTime to start, time to end, lt to consumed, pFuel
				// to fuel from, and cFuel to fuel to.
				for (int i = 0; i < Jarray.length(); i++) {
					JSONObject json_result = Jarray.getJSONObject(i);
					
					FuelFillDto model = new FuelFillDto();
					
					if(json_result.has("startTime")){
						model.setStartTime(json_result.getLong("startTime"));
					}
					
					if(json_result.has("time")){
						model.setEndTime(json_result.getLong("time"));
					}
					
					if(json_result.has("lat")){
						model.setLatitude(json_result.getDouble("lat"));
					}
					
					if(json_result.has("lng")){
						model.setLongitude(json_result.getDouble("lng"));
					}
					
					if(json_result.has("lt")){
						model.setFuelConsume(json_result.getDouble("lt"));
					}
					
					if(json_result.has("pFuel")){
						model.setFuelFrom(json_result.getDouble("pFuel"));
					}
					
					if(json_result.has("odo")){
						model.setOdo(json_result.getDouble("odo"));
					}
					
					if(json_result.has("cFuel")){
						model.setFuelTo(json_result.getDouble("cFuel"));
					}
					
					// Rows are appended, not replacing the list, which is why the Done handler
					// clears mFuelFillData before starting a new task.
					mFuelFillData.add(model);
				}
				}
				
				// mTotalFuelValue is set here from each response and cleared when the response has
				// no total.
				if(responseobj.has("totalFuelFills")){
					mTotalFuelValue = String.valueOf(responseobj.getDouble("totalFuelFills"));
				}else{
					mTotalFuelValue = null;
				}
				
				if(mTotalFuelValue!=null){
					double ab = responseobj.getDouble("totalFuelFills");
		    		// The total uses the same two-decimal US format as the table cells, so 42.456
		    		// shows as "42.46 ltrs"; without a total the text reads "0 ltr".
		    		DecimalFormat dc = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
		    		String value1 = dc.format(ab);
		    		mTxtCumulativeFuelValue.setText(String.valueOf(Double.parseDouble(value1)) + " ltrs");
					
				}else{
					mTxtCumulativeFuelValue.setText("0" + " ltr");
				}
				
				} catch (JSONException e) {
					// A JSON error is only printed. Rows parsed before the error stay in the list,
					// and setTableLayoutData below still shows them.
					e.printStackTrace();
				}
				
				// This runs for every non-empty reply, even after a JSON error, so the header and
				// adapter get attached once the first reply arrives.
				setTableLayoutData();
				
			}
			
		}
		
		
		/**
		 * Runs on the main thread before doInBackground and creates the dialog that onPostExecute
		 * dismisses. Back can cancel it, but a touch outside cannot.
		 */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			progressDialog = new ProgressDialog(FuelFillReport.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("Please Wait...");
			ColorDrawable colorDrawable = new ColorDrawable(Color.BLUE);
			progressDialog.setProgressDrawable(colorDrawable);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		
	}

	/**
	 * Called when the Google map fragment is ready, after getMapAsync in init. Until then map is
	 * null. The bottom padding of 150 px keeps map controls and centring clear of that strip, and
	 * the zoom buttons are turned on.
	 */
	@Override
	public void onMapReady(GoogleMap mMap) {
		map=mMap;
		map.setPadding(1, 1, 1,150);
		map.getUiSettings().setZoomControlsEnabled(true);
	}
	
	
}

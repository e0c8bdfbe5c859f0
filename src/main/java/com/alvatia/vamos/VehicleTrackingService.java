/*
 * Each start reads the API base URL from preferences and checks connectivity on the calling
 * thread, then spawns a new thread for the URL build, request and store, so overlapping starts can
 * run at the same time. The database helper is created on the first start and reused afterwards.
 * macid and appid come from the database's std table and are added to the request.
 */
package com.alvatia.vamos;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Started service. Each start fetches the selected vehicle's location once on a background thread
 * and stores a non-empty response in the database, then says so with the TRACKED broadcast.
 */
public class VehicleTrackingService extends Service {

	/** Sent in the app each time a fetched location has been stored. */
	static final String TRACKED = "com.alvatia.vamos.VEHICLE_TRACKED";

	/**
	 * Filled on every start; the worker thread also uses it to record a failure.
	 */
	SharedPreferences sp;
	ConnectionDetector cd;
	boolean isInternetPresent = false;
	double latitude, longitude;
	String username;
	double api_pass_lat;
	double api_pass_lng;
	Context context = this;
	DBHelper dbhelper;

	@Override
	public IBinder onBind(Intent arg0) {
		return null; //not binding
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{

		if (dbhelper == null) {
			dbSetup(context);
		}

		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A non-blank "ip_adds" preference replaces the shared API base URL before the request is
		// built.
		if(sp.getString("ip_adds","")!=null&&sp.getString("ip_adds","").trim().length()>0) {
			Const.API_URL = sp.getString("ip_adds", "");
		}

		cd = new ConnectionDetector(context);

		if(checkNetworkSettings())
		{
			Thread t = new Thread() 
			{
				public void run() 
				{
					String response = null;

					try {

						String url1 = "";

						// A failed macid or appid lookup gives null, which string concatenation
						// turns into the text "null" in the URL.
						url1 = Const.API_URL + "mobile/getSelectedVehicleLocation?userId=" + Constant.SELECTED_USER_ID
								+ "&vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&macid=" + getStdTableValue(context, "macid") + "&appid="
								+ getStdTableValue(context, "appid");
						System.out.println("The Live track service url is ::::" + url1);
						// Only the connect timeout is set, at 10 000 ms.
						response = sendGet(url1, 10000);
						System.out.println("The Live vehicle live track datas :::" + response);
					} catch (Exception e) {
						e.printStackTrace();
						// A failure leaves response null and sets the "tracking_exception"
						// preference; commit writes synchronously, which is acceptable here
						// because this runs on the worker thread.
						SharedPreferences.Editor editor = sp.edit();
						editor.putBoolean("tracking_exception", true);
						editor.commit();
					} finally {
						// store whatever live data was received
						if (response != null && !response.isEmpty()) {
							dbhelper.insert_current_vehicle_details(response);
							LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(TRACKED));
						}
					}

				}
			};
			t.start();
		} else 
		{

			// onStartCommand runs on the main thread, so the toast can be shown directly.
			Toast.makeText(context, "Internet not connected", Toast.LENGTH_LONG).show();
		}
		// START_STICKY lets the system restart the service after it is killed, possibly with a
		// null intent; onStartCommand never reads the intent.
		return START_STICKY;
	} 
	// HTTP GET request
	private String sendGet(final String URL, final int connection_timeout) throws Exception 
	{


		// Lines are joined without separators. HttpURLConnection's getInputStream throws for error
		// status codes, and that exception reaches the caller.
		URL obj = new URL(URL);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();
		BufferedReader in = null;
		try {

		// optional default is GET
		con.setRequestMethod("GET");

		con.setConnectTimeout(connection_timeout);

		int responseCode = con.getResponseCode();

		in = new BufferedReader(
		        new InputStreamReader(con.getInputStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();

		while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}
		in.close();

		return response.toString();
		} finally {
			if (in != null) {
				in.close();
			}
			con.disconnect();
		}

	}

	/**
	 * Returns column 0 of the first row for KEY. An empty cursor makes getString throw, which is
	 * caught, so the result is null.
	 */
	public String getStdTableValue(final Context context, final String KEY) 
	{
		String value = null;
		Cursor cur = null;
		try
		{
			cur = dbhelper.get_std_table_info(KEY);
			cur.moveToFirst();
			value = cur.getString(0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cur != null) {
				cur.close();
			}
		}

		return value;


	}

	public boolean checkNetworkSettings()
	{
		isInternetPresent = cd.isConnectingToInternet(); // true or false
		return isInternetPresent;

	}

	/**
	 * dbhelper is assigned before create and open, so if either fails it is not rebuilt on later
	 * starts.
	 */
	void dbSetup(final Context context)
	{
		dbhelper = new DBHelper(context);
		try {
			dbhelper.createDataBase();
			dbhelper.openDataBase();
		} catch (Exception ex) {
			ex.printStackTrace();		
		}
	}
}

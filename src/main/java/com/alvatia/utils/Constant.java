package com.alvatia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alvatia.model.NotificationFilterDto;
import com.alvatia.model.VehicleData;
import com.alvatia.vamos.Const;
import com.alvatia.vamos.R;
import com.zendenia.demo.MyApplication;

import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.views.overlay.TilesOverlay;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the screens (the signed-in user, the selected group and vehicle, the report
 * choices) and the map drawing helpers.
 */
public class Constant {

    public static boolean is_logged_in, mIsFirstTime, mUserLocationNearby, mUserLocationNearbyActivityCalled, mFuelIsChartView;
    // Set by the splash at each launch; the vehicle list counts the launch for the rate prompt once.
    public static boolean mIsNewLaunch;
    public static int gcm_count, ScreenWidth, ScreenHeight, longposition;
    public static long db_refresh_rate, db_history_interval;

    public static String mDbUserId, SELECTED_USER_ID, SELECTED_GROUP;
    public static List<String> mUserGroupList = new ArrayList<>();
    public static List<String> mSupportDbList = new ArrayList<>();
    public static String supportNmae, supportMobile, supportEmail;

    public static VehicleData SELECTED_VEHICLE_LOCATION_OBJECT;
    public static List<VehicleData> SELECTED_VEHICLE_LOCATION_LIST_OBJECT = new ArrayList<>();
    public static List<VehicleData> VEHILCE_LIST_DATA = new ArrayList<>();
    public static String SELECTED_VEHICLE_ID, SELECTED_VEHICLE_SHORT_NAME, SELECTED_VEHICLE_TYPE, SELECTED_VEHICLE_ADDRESS,
            SELECTED_ODO_DISTANCE, SELECTED_AC_STATUS, SELECTED_DRIVER_NAME, SELECTED_DRIVER_CONTACT_NUMBER;
    public static String SELECTED_MAIN_VEHICLE_LAT, SELECTED_MAIN_VEHICLE_LNG, SELECTED_USER_LAT, SELECTED_USER_LNG;
    public static String SELECTED_TRIP_FROM_DATE, SELECTED_TRIP_TO_DATE;

    public static List<NotificationFilterDto> mNotificationFilterList = new ArrayList<>();

    /** The fuel report's last date, time and interval choices, kept while its sub-screens are open. */
    public static String mFuelStoredFromDate, mFuelStoredToDate, mFuelStoredFromTime, mFuelStoredToTime, mFuelInterval;

    /** The base map layer: tiles from the tile server at Const.OSM_URL. */
    public static TilesOverlay getTilesOverlay(Context context) {
        XYTileSource tileSource = new XYTileSource("OsmTiles", 0, 18, 256, ".png", new String[]{Const.OSM_URL});
        TilesOverlay overlay = new TilesOverlay(new MapTileProviderBasic(context, tileSource), context);
        overlay.setLoadingBackgroundColor(Color.TRANSPARENT);
        return overlay;
    }

    /**
     * The vehicle type's icon in the colour of its position code: M moving green, P parked black,
     * S idle yellow, N no data grey, U invalid data red.
     */
    public static Drawable setVehicleImage(String position, Context context, String vehicleType) {
        int colour;
        switch (position.toUpperCase()) {
            case "M": colour = Color.parseColor("#2E7D32"); break;
            case "P": colour = Color.parseColor("#212121"); break;
            case "S": colour = Color.parseColor("#F9A825"); break;
            case "N": colour = Color.parseColor("#9E9E9E"); break;
            default: colour = Color.parseColor("#E53935"); break;
        }
        Drawable icon = ContextCompat.getDrawable(context, vehicleIcon(vehicleType)).mutate();
        icon.setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        return icon;
    }

    /** Shows the vehicle type's icon turned to the vehicle's heading (degrees from north). */
    public static void vehicle_direction_in_map(String vehicleType, String direction, ImageView imageView) {
        imageView.setImageResource(vehicleIcon(vehicleType));
        try {
            imageView.setRotation(Float.parseFloat(direction.trim()));
        } catch (NumberFormatException e) {
            imageView.setRotation(0);
        }
    }

    private static int vehicleIcon(String vehicleType) {
        switch (vehicleType == null ? "" : vehicleType.trim().toLowerCase()) {
            case "avatar": return R.drawable.ic_vehicle_avatar;
            case "bike": return R.drawable.ic_vehicle_bike;
            case "bus": return R.drawable.ic_vehicle_bus;
            case "truck": return R.drawable.ic_vehicle_truck;
            default: return R.drawable.ic_vehicle_car;
        }
    }

    /** Renders a marker layout to a drawable for osmdroid's Marker.setIcon(). */
    public static Drawable createDrawableFromViewNew(Context context, View view) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Appends an error report to error_report.txt in the app's external files folder. */
    public static void writeAFile(String report) {
        Context context = MyApplication.getContext();
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, "error_report.txt"), true)) {
            writer.write(report + "\n\n");
        } catch (IOException e) {
            Log.e("Constant", "writeAFile", e);
        }
    }
}

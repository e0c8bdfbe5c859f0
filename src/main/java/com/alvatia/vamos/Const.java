/*
 * Static helpers turn server millisecond timestamps and durations into display strings, build
 * yyyy-MM-dd dates relative to today or to a given date, count days between dates and measure
 * distances. Instance methods parse a JSON vehicle list into VehicleStructure objects and run a
 * blocking HTTP GET that returns the response body. The endpoint strings are public static fields,
 * and the composed API strings are built from them once, when the class is initialized. Every
 * formatter is created inside its call, so no SimpleDateFormat instance is shared between calls or
 * threads. The only instance state is vehicleStructarr, which each getVehiclesInfo call replaces.
 */
package com.alvatia.vamos;

import android.location.Location;
import android.util.Log;

import com.alvatia.model.VehicleStructure;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Const {

    public static String API_URL = "http://backend.fleet.example/";
    public static String NEW_API_URL = "http://api.fleet.example/mobile/";
    public static String IP = "http://203.0.113.11:9000";

    public static String CAMERA_IMAGE_IP = "http://203.0.113.10/ ";


    public static String OSM_URL = "http://maps.tiles.example/osm_tiles/";

    public static String PRIVACY_URL = "http://tracker.example/privacy.html";

    /**
     * Built once at class initialization from NEW_API_URL, so assigning NEW_API_URL later does not
     * change this string; callers append the address value after "address=".
     */
    public static String SAVE_ADDRESS_API = NEW_API_URL+"saveAddressFromFrontend?address=";

    /**
     * Built from API_URL at class initialization in the same way; callers append the user id after
     * "userId=".
     */
    public static String PAYMENT_DUE_API = API_URL+"mobile/getZohoInvoice?userId=";


    /**
     * Parses a decimal epoch-millisecond string and formats it in the device's default time zone,
     * with a newline between the date and the time so the result spans two lines; a non-numeric
     * string throws NumberFormatException. Example: "0" with a UTC default zone gives "1970-01-01
     * \n 00:00:00".
     */
    public static String getReportTimefromserver(String datefromserver) {
        long milliSeconds = Long.parseLong(datefromserver);
        Date dt = new Date(milliSeconds);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd \n HH:mm:ss");


        return formatter.format(dt);
    }

    /**
     * Same output as getReportTimefromserver; HH already gives the 24-hour clock, 00 to 23.
     */
    public static String getReport24HourTimefromserver(String datefromserver) {
        long milliSeconds = Long.parseLong(datefromserver);
        Date dt = new Date(milliSeconds);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd \n HH:mm:ss");


        return formatter.format(dt);
    }


    /**
     * Single-line form of the same conversion; with a UTC zone, "60000" gives "1970-01-01
     * 00:01:00".
     */
    public static String getTripTimefromserver(String datefromserver) {
        long milliSeconds = Long.parseLong(datefromserver);
        Date dt = new Date(milliSeconds);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        return formatter.format(dt);
    }

    /**
     * Unboxing the Long throws NullPointerException for a null argument; the input and the result
     * are both logged.
     */
    public static String getTripTimefromserver(Long datefromserver) {
        Log.d("getTripTimefromserver","getTripTimefromserver "+datefromserver);
        long milliSeconds = datefromserver;
        Date dt = new Date(milliSeconds);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String date = formatter.format(dt);
        Log.d("getTripTimefromserver","getTripTimefromserver "+date);
        return date;
    }


    /** What the phone keeps of a user's password: the SHA-256 of the user ID and the password, in hex. */
    public static String passwordHash(String userId, String password) {
        try {
            StringBuilder hex = new StringBuilder();
            // The digest input is the user id, a colon, then the password, encoded as UTF-8, so
            // "a" and "b:c" hash differently from "a:b" and "c". Each of the 32 digest bytes
            // becomes two lowercase hex digits, because %02x prints a negative byte as its
            // unsigned value (-1 gives "ff"), so the result is always 64 characters.
            for (byte b : MessageDigest.getInstance("SHA-256").digest((userId + ":" + password).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same conversion as the Long overload of getTripTimefromserver, without logging.
     */
    public static String getAcReportTime(Long datefromserver) {
        long milliSeconds = datefromserver;
        Date dt = new Date(milliSeconds);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return formatter.format(dt);
    }


    /**
     * Both strings are parsed as HH:mm:ss times on the same base day, and the result is rmc_time
     * minus out_time in milliseconds. Example: "10:00:30" and "10:00:00" give 30000; the reversed
     * order gives -30000. If either string fails to parse, the method returns 0, which cannot be
     * told apart from two equal times.
     */
    public static long getDifferentValue(String rmc_time, String out_time) {


        long valueersn = 0;
        System.out.println("long valuew" + out_time + " " + rmc_time);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date2, date1;
        try {
            date1 = simpleDateFormat.parse(rmc_time);
            System.out.println("long valuew 1");
            long valueer = date1.getTime();
            System.out.println("long valuew 2");

            date2 = simpleDateFormat.parse(out_time);
            System.out.println("long valuew 3");


            long difference = date1.getTime() - date2.getTime();
            valueersn = difference;
            System.out.println("long valuew" + out_time + " " + valueer);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valueersn;
    }


    /**
     * Holds the array from the most recent getVehiclesInfo call and stays null until the first
     * call.
     */
    VehicleStructure[] vehicleStructarr;

    /**
     * Expects a JSON array of objects, each with latitude, longitude, vehicleId and shortName, and
     * fills one VehicleStructure per element. On a JSONException it returns whatever the field
     * holds at that moment. If the text is not an array, that is the previous call's array or
     * null. If an element lacks a key, it is the new array with that slot and every later slot
     * left null.
     */
    public VehicleStructure[] getVehiclesInfo(String vehicles_info) {
        try {
            JSONArray jsonarr = new JSONArray(vehicles_info);
            vehicleStructarr = new VehicleStructure[jsonarr.length()];
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject jsonobj = jsonarr.getJSONObject(i);
                vehicleStructarr[i] = new VehicleStructure();
                vehicleStructarr[i].setlatitude(jsonobj.getString("latitude"));
                vehicleStructarr[i].setlongitude(jsonobj.getString("longitude"));
                vehicleStructarr[i].setvehicleid(jsonobj.getString("vehicleId"));
                vehicleStructarr[i].setshortname(jsonobj.getString("shortName"));

            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return vehicleStructarr;
    }

    /**
     * Blocks until the whole body is read, so it must run off the Android main thread.
     * connection_timeout is in milliseconds and applies to the connect and to each read. Lines are
     * joined with no separators. getResponseCode sends the request. For error statuses
     * getInputStream throws an IOException, which propagates to the caller. The outer finally
     * disconnects whether or not reading succeeds.
     */
    public String sendGet(String getURL, int connection_timeout) throws Exception {
        String get_final_url=getURL;
        System.out.println("The get url is :::"+get_final_url);
        URL obj = new URL(get_final_url);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        try {
            con.setRequestMethod("GET");
            con.setConnectTimeout(connection_timeout);
            con.setReadTimeout(connection_timeout);
            int responseCode = con.getResponseCode();
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();
            try {
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
            } finally {
                in.close();
            }
            return response.toString();
        } finally {
            con.disconnect();
        }
    }



    /**
     * Formats only the calendar's date part, ignoring its time of day.
     */
    public String getDateFormat(Calendar date) {
        SimpleDateFormat sDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sDate.format(date.getTime());
    }

    /**
     * month is zero-based, as in Calendar, so 0 is January. Cloning the current calendar keeps the
     * default time zone, and seconds and milliseconds are zeroed so the result is exactly
     * hour:mins:00.000. The calendar is lenient, so out-of-range values roll over: day 32 with
     * month 0 becomes February 1.
     */
    public Calendar getCalendarDate(int year, int month, int day, int hour, int mins) {
        Calendar calNow = Calendar.getInstance();
        Calendar calSet = (Calendar) calNow.clone();

        calSet.set(year, month, day);
        calSet.set(Calendar.HOUR_OF_DAY, hour);
        calSet.set(Calendar.MINUTE, mins);
        calSet.set(Calendar.SECOND, 0);
        calSet.set(Calendar.MILLISECOND, 0);

        int comapre = calSet.compareTo(calNow);

        return calSet;
    }

    /**
     * Accepts exactly "yesterday", "daybeforeyesterday" or "today", case-sensitive; any other
     * value returns null, and null throws NullPointerException. Each branch formats the day,
     * splits on "-" and subtracts 1 from the month, because the text "03" means March but Calendar
     * counts March as 2. It then rebuilds midnight and formats again. Subtracting days through add
     * rolls over month and year boundaries.
     */
    public String getDateandTime(String selected_req) {
        String mDate = null;
        if (selected_req.equals("yesterday")) {
            Calendar mCalYesterday = Calendar.getInstance();
            mCalYesterday.add(Calendar.DAY_OF_MONTH, -1);
            String getyyyydd = GetCurrentDate(mCalYesterday);
            List<String> getdate = Arrays.asList(getyyyydd.split("-"));
            Calendar yesterday_from_Date = getCalendarDate(Integer.parseInt(getdate.get(0)), Integer.parseInt(getdate.get(1)) - 1, Integer.parseInt(getdate.get(2)), 0, 0);
            mDate = getDateFormat(yesterday_from_Date);
        }
        else if (selected_req.equals("daybeforeyesterday")) {
            Calendar mCalReportdaybeforeyesterday = Calendar.getInstance();
            mCalReportdaybeforeyesterday.add(Calendar.DAY_OF_MONTH, -2);
            String getyyyydd = GetCurrentDate(mCalReportdaybeforeyesterday);
            List<String> getdate = Arrays.asList(getyyyydd.split("-"));
            Calendar daybeforeyestered_from_Date = getCalendarDate(Integer.parseInt(getdate.get(0)), Integer.parseInt(getdate.get(1)) - 1, Integer.parseInt(getdate.get(2)), 0, 0);
            mDate = getDateFormat(daybeforeyestered_from_Date);
        }
        else if (selected_req.equals("today")) {
            Calendar mCalReport = Calendar.getInstance();
            String getcurdate = GetCurrentDate(mCalReport);
            List<String> getdate = Arrays.asList(getcurdate.split("-"));
            Calendar today_from_Date = getCalendarDate(Integer.parseInt(getdate.get(0)), Integer.parseInt(getdate.get(1)) - 1, Integer.parseInt(getdate.get(2)), 0, 0);
            mDate = getDateFormat(today_from_Date);

        }
        return mDate;
    }

    /**
     * Formats the calendar passed in, not the current time, despite the name.
     */
    public String GetCurrentDate(Calendar mCal) {
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String reKey = curFormater.format(mCal.getTime());
        return reKey;
    }


    /**
     * Goes back currentdate + 1 months from now; paired with GetToCurrentDate, an argument of 0
     * gives a range from one month ago to today. Calendar.add clamps the day, so stepping back one
     * month from the 31st lands on the last day of a 30-day month.
     */
    public String GetFromCurrentDate(int currentdate) {
        Date d1 = new Date();
        GregorianCalendar date1 = new GregorianCalendar();
        date1.setTime(d1);
        date1.add(Calendar.MONTH, -(currentdate + 1));
        Date d2 = date1.getTime();

        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String reKey = curFormater.format(d2.getTime());

        return reKey;
    }

    /**
     * Goes back exactly currentdate months from now, so 0 returns today's date.
     */
    public String GetToCurrentDate(int currentdate) {
        Date d1 = new Date();
        GregorianCalendar date1 = new GregorianCalendar();

        date1.setTime(d1);
        date1.add(Calendar.MONTH, -(currentdate));
        Date d2 = date1.getTime();
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String reKey = curFormater.format(d2.getTime());

        return reKey;
    }

    /**
     * Returns the date one month before the given yyyy-MM-dd date. If parsing fails, d1 stays null
     * and setTime(null) throws NullPointerException.
     */
    public String GetFromDateFromGiven(String fromdate) {
        Date d1 = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            d1 = sdf.parse(fromdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        GregorianCalendar date1 = new GregorianCalendar();
        date1.setTime(d1);
        date1.add(Calendar.MONTH, -(1));
        Date d2 = date1.getTime();
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String reKey = curFormater.format(d2.getTime());

        return reKey;
    }

    /**
     * Returns the date one month after the given yyyy-MM-dd date, with the day clamped by
     * Calendar.add; unparseable input fails in the same way as GetFromDateFromGiven.
     */
    public String GetToDateFromGivenDate(String todate) {
        Date d1 = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            d1 = sdf.parse(todate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar date1 = new GregorianCalendar();
        date1.setTime(d1);
        date1.add(Calendar.MONTH, (1));
        Date d2 = date1.getTime();
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String reKey = curFormater.format(d2.getTime());

        return reKey;
    }


    /**
     * Same output as the String overload of getTripTimefromserver.
     */
    public static String getTimefromserver(String datefromserver) {
        long milliSeconds = Long.parseLong(datefromserver);
        Date dt = new Date(milliSeconds);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        return formatter.format(dt);
    }

    /**
     * With three y letters, SimpleDateFormat prints the full year, because only exactly two
     * letters truncate it to two digits; the result is day-month-year with a four-digit year.
     */
    public static String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyy");
        Date date = new Date();

        return formatter.format(date);
    }

    /**
     * Gives the weekday and month abbreviations in the default locale, an unpadded day of month
     * and no year.
     */
    public String getHistoryTimefromserver(String datefromserver) {
        SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM d HH:mm:ss");
        long milliSeconds = Long.parseLong(datefromserver);
        Date dt = new Date(milliSeconds);


        return formatter.format(dt);
    }

    public String getGroupInfo(String group_info) {
        String function_type_str = "";
        return function_type_str;
    }

    public String getVehicleInfo(int vehicle_position) {
        String vehicle_info = "";
        return vehicle_info;
    }

    /**
     * The duration becomes HH:MM:SS with hours not capped at 24; minutes and seconds are each
     * taken modulo 60 by subtracting the whole larger units. Example: 90061000 ms (25 h 1 min 1 s)
     * gives "25:01:01".
     */
    public static String getVehicleTime(String timeinmilliseconds) {
        String vehicleTime = "";

        vehicleTime = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(Long.parseLong(timeinmilliseconds)),
                TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(timeinmilliseconds))-
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(Long.parseLong(timeinmilliseconds))),
                TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(timeinmilliseconds)) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(timeinmilliseconds)))
        );

        return vehicleTime;
    }

    /**
     * A "Nd " prefix is added only for durations of at least one day; the remaining fields stay
     * below 24, 60 and 60 and are zero-padded. Example: 90061000 gives "1d 01:01:01", and 0 gives
     * "00:00:00". Leftover milliseconds below one second are dropped, and negative input fails
     * every comparison and also gives "00:00:00".
     */
    public static String getVehicleTimeNew(String timeinmilliseconds) {
        long timeInMillis = Long.parseLong(timeinmilliseconds);
        StringBuffer HMSTime = new StringBuffer("");
        long one_day = 1000 * 60 * 60 * 24;
        long one_hour = 1000 * 60 * 60;
        long one_minute = 1000 * 60;
        long one_second = 1000;
        if (timeInMillis >= one_day) {
            long days = 0;

            days = timeInMillis / one_day;
            timeInMillis = timeInMillis % one_day;
            HMSTime.append(days + "d ");
        }

        if (timeInMillis >= one_hour) {
            long hours = 0;
            hours = timeInMillis / one_hour;
            if (hours < 10) {
                HMSTime.append("0").append(hours).append(":");
            } else {
                HMSTime.append(hours).append(":");
            }
            timeInMillis = timeInMillis % one_hour;
        }else  HMSTime.append("00:");
        if (timeInMillis >= one_minute) {
            long minutes = 0;
            minutes = timeInMillis / one_minute;
            if (minutes < 10) {
                HMSTime.append("0").append(minutes).append(":");
            } else {
                HMSTime.append(minutes).append(":");
            }

            timeInMillis = timeInMillis % one_minute;
        } else HMSTime.append("00:");
        if (timeInMillis >= one_second) {
            long seconds = 0;
            seconds = timeInMillis / one_second;
            if (seconds < 10) {
                HMSTime.append("0").append(seconds);
            } else {
                HMSTime.append(seconds);
            }
            timeInMillis = timeInMillis % one_second;

        }else {
            HMSTime.append("00");

        }

        return HMSTime.toString();
    }

    /**
     * Keeps only the calendar date of the epoch-millisecond value, in the default time zone.
     */
    public static String getTripDate(String curr_milli_sec) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        long milliSeconds = Long.parseLong(curr_milli_sec);
        Date dt = new Date(milliSeconds);


        return formatter.format(dt);
    }

    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Date dt = new Date();


        return formatter.format(dt);
    }

    /**
     * Uses the same yyyy-MM-dd format as getCurrentDate, so the two strings can be compared or
     * sent as a pair.
     */
    public static String getTripYesterdayDate2() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Date d = yesterday();

        return formatter.format(d);
    }

    /**
     * Subtracting from Calendar.DATE rolls back across month and year boundaries.
     */
    private static Date yesterday() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    /**
     * Keeps only the time of day of the epoch-millisecond value, in the default time zone; the
     * date part is discarded.
     */
    public static String getTripTime(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // Create a calendar object that will convert the date and time value in milliseconds to time.
        long milliSeconds = Long.parseLong(time);
        Date dt = new Date(milliSeconds);
        System.out.println("Date :::"+dt+" :: "+time);

        return formatter.format(dt);
    }


    /**
     * The fields are unpadded and zero fields still appear. Example: 90061500 gives "1d 1H:1M:1S".
     * The leftover 500 ms is only logged and printed and is not part of the returned string.
     */
    public static String gettimevalue(long mint) {
        StringBuffer HMSTime = new StringBuffer("");
        long millis = mint;
        String mNoOfDays = "0";
        String mHourValue = "0";
        String mMinValue = "0";
        String mSecValue = "0";
        int one_day = 1000 * 60 * 60 * 24;

        if (millis >= one_day) {
            mNoOfDays = String.valueOf(millis / one_day);
            Log.d("mNoOfDays", mNoOfDays + "");
            millis = millis % one_day;
        }
        int one_hour = 1000 * 60 * 60;
        if (millis >= one_hour) {
            mHourValue = String.valueOf(millis / one_hour);
            Log.d("mHourValue", mHourValue + "");
            millis = millis % one_hour;
        }
        int one_minute = 1000 * 60;
        if (millis >= one_minute) {
            mMinValue = String.valueOf(millis / one_minute);
            Log.d("mMinsValue", mMinValue + "");

            millis = millis % one_minute;
        }
        int one_second = 1000;
        if (millis >= one_second) {
            mSecValue = String.valueOf(millis / one_second);
            Log.d("mSecsValue", mSecValue + "");

            millis = millis % one_second;

        }
        HMSTime.append(String.format(millis + " ms"));
        Log.d("millisoval", millis + "");
        System.out.println(HMSTime.toString());

        return (mNoOfDays + "d " + mHourValue + "H:" + mMinValue + "M:" + mSecValue + "S");
    }


    /**
     * Works in whole seconds, then derives days from the hour count. Example: 90061000 gives 90061
     * s, which is 25 h, 1 min and 1 s; the hours become 1 day and 1 hour, so the result is "1d
     * 1H:01M:01S". The hour field is unpadded after the day split, while minutes and seconds stay
     * two digits.
     */
    public static String getTimeValue(long millis) {
        int seconds = (int) (millis / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;
        int hours = minutes / 60;
        minutes = minutes % 60;
        String hoursvalue;
        String minutesvalue;
        String secondsvalue;
        if (hours < 10) {
            hoursvalue = "0" + String.valueOf(hours);
        } else {
            hoursvalue = String.valueOf(hours);
        }
        if (minutes < 10) {
            minutesvalue = "0" + String.valueOf(minutes);
        } else {
            minutesvalue = String.valueOf(minutes);
        }
        if (seconds < 10) {
            secondsvalue = "0" + String.valueOf(seconds);
        } else {
            secondsvalue = String.valueOf(seconds);
        }

        String actualdayvalue = String.valueOf(Long.parseLong(hoursvalue) / 24);
        String actualhoursvalue = String.valueOf(Long.parseLong(hoursvalue) - ((Long.parseLong(hoursvalue) / 24) * 24));

        return (actualdayvalue + "d " + actualhoursvalue + "H:" + minutesvalue + "M:" + secondsvalue + "S");
    }


    /**
     * Same split as getTimeValue but with no day field, so hours can exceed 23: 90061000 gives
     * "25:01:01".
     */
    public static String getreportTimeValue(long reportvalue) {
        int seconds = (int) (reportvalue / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;
        int hours = minutes / 60;
        minutes = minutes % 60;
        String hoursvalue;
        String minutesvalue;
        String secondsvalue;
        if (hours < 10) {
            hoursvalue = "0" + String.valueOf(hours);
        } else {
            hoursvalue = String.valueOf(hours);
        }
        if (minutes < 10) {
            minutesvalue = "0" + String.valueOf(minutes);
        } else {
            minutesvalue = String.valueOf(minutes);
        }
        if (seconds < 10) {
            secondsvalue = "0" + String.valueOf(seconds);
        } else {
            secondsvalue = String.valueOf(seconds);
        }

        return (hoursvalue + ":" + minutesvalue + ":" + secondsvalue);
    }

    public static String getCurrentTime() {
        long milliSeconds = System.currentTimeMillis();
        Date dt = new Date(milliSeconds);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");

        return formatter.format(dt);
    }



    /**
     * Both dates are parsed at midnight in the default zone, and the result is today minus day1 in
     * whole days: positive for a past date, negative for a future one. Rounding absorbs
     * daylight-saving shifts: a 47-hour gap is 1.96 days and rounds to 2. Null input, strings of
     * two characters or fewer, "0000-00-00" and unparseable text all return 0.
     */
    public static long daysDiff(String day1) {
        long days = 0;
        if(day1!=null && day1.length()>2) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String getcurdate = sdf.format(new java.util.Date());
            try {
                Date getday1 = sdf.parse(day1.trim());
                Date getday2 = sdf.parse(getcurdate);
                long diff = getday2.getTime() - getday1.getTime();

                if (!day1.trim().equalsIgnoreCase("0000-00-00"))
                    days = Math.round((double) diff / TimeUnit.DAYS.toMillis(1));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return days;

    }

    // Distance between two points in kilometres
    static public double distance(double StartP_lat, double StartP_lng, double EndP_lat, double EndP_lng) {
        // Location.distanceBetween writes the distance in metres into result[0] as a float, and
        // multiplying by 0.001 converts it, so 1500 m returns 1.5.
        float[] result = new float[1];
        Location.distanceBetween(StartP_lat, StartP_lng,
                EndP_lat, EndP_lng, result);
        return result[0]*0.001;
    }

    public static boolean canLoadInvoiceApi(String billEndDate){
        return false;
    }

    /* This function converts decimal degrees to radians */
	private static double deg2rad(double deg) {
		// Example: 180 returns Math.PI and 90 returns half of it.
		return (deg * Math.PI / 180.0);
	}

	/* This function converts radians to decimal degrees */
	private static double rad2deg(double rad) {
		// Example: Math.PI returns 180.
		return (rad * 180.0 / Math.PI);
	}
}

/*
 * One ignition record parsed from JSON: status text, a long time value, address, and coordinates
 * held as strings.
 */
package com.alvatia.model.PrimaryEngineModel;

import com.google.gson.annotations.SerializedName;

public class GetEngineDataItem {

	@SerializedName("ignitionStatus")
	private String ignitionStatus;

	@SerializedName("dateTime")
	private long dateTime;

	@SerializedName("address")
	private String address;

	/**
	 * Latitude and longitude stay strings and read as null when absent; callers parse them before
	 * placing a point.
	 */
	@SerializedName("latitude")
	private String latitude;

	@SerializedName("longitude")
	private String longitude;

	public String getIgnitionStatus(){
		return ignitionStatus;
	}

	public long getDateTime(){
		return dateTime;
	}

	public String getAddress(){
		return address;
	}

	public String getLatitude(){
		return latitude;
	}

	public String getLongitude(){
		return longitude;
	}
}

/*
 * Holds one engine-data response decoded by Gson. Each field is bound by @SerializedName to the
 * JSON key of the same name, and the public setters and getters read and write those fields
 * directly, with no checks or conversion. Times and voltage stay as raw strings, so any parsing is
 * left to the caller.
 */
package com.alvatia.model.PrimaryEngineModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrimaryEngineDto {

	/**
	 * A missing totalDuration key leaves the default 0, so a zero here cannot be told apart from
	 * an absent value.
	 */
	@SerializedName("totalDuration")
	private int totalDuration;

	@SerializedName("vehicleName")
	private String vehicleName;

	@SerializedName("voltageValue")
	private String voltageValue;

	@SerializedName("toDateTimeUTC")
	private String toDateTimeUTC;

	@SerializedName("fromDateTimeUTC")
	private String fromDateTimeUTC;

	@SerializedName("engineType")
	private String engineType;

	@SerializedName("vehicleId")
	private String vehicleId;

	/**
	 * Gson fills this from the JSON array under the same key; with no initializer, it stays null
	 * when the key is absent.
	 */
	@SerializedName("getEngineData")
	private List<GetEngineDataItem> getEngineData;

	/**
	 * Declared as Object, so Gson keeps whatever JSON shape arrives: a string, a Double for
	 * numbers, a boolean, a map for objects or a list for arrays.
	 */
	@SerializedName("error")
	private Object error;

	public void setTotalDuration(int totalDuration){
		this.totalDuration = totalDuration;
	}

	public int getTotalDuration(){
		return totalDuration;
	}

	public void setVehicleName(String vehicleName){
		this.vehicleName = vehicleName;
	}

	public String getVehicleName(){
		return vehicleName;
	}

	public void setVoltageValue(String voltageValue){
		this.voltageValue = voltageValue;
	}

	public String getVoltageValue(){
		return voltageValue;
	}

	public void setToDateTimeUTC(String toDateTimeUTC){
		this.toDateTimeUTC = toDateTimeUTC;
	}

	public String getToDateTimeUTC(){
		return toDateTimeUTC;
	}

	public void setFromDateTimeUTC(String fromDateTimeUTC){
		this.fromDateTimeUTC = fromDateTimeUTC;
	}

	public String getFromDateTimeUTC(){
		return fromDateTimeUTC;
	}

	public void setEngineType(String engineType){
		this.engineType = engineType;
	}

	public String getEngineType(){
		return engineType;
	}

	public void setVehicleId(String vehicleId){
		this.vehicleId = vehicleId;
	}

	public String getVehicleId(){
		return vehicleId;
	}

	public void setGetEngineData(List<GetEngineDataItem> getEngineData){
		this.getEngineData = getEngineData;
	}

	public List<GetEngineDataItem> getGetEngineData(){
		return getEngineData;
	}

	public void setError(Object error){
		this.error = error;
	}

	public Object getError(){
		return error;
	}


}

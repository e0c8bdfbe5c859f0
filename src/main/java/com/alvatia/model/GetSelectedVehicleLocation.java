/*
 * Holds one vehicle's location and status record as Gson reads it from JSON and writes it back,
 * with getters and setters that only read and assign the fields and no other logic. Each field's
 * JSON key comes from its @SerializedName, and every field carries @Expose, which only matters for
 * a Gson instance built to skip fields without it. Gson fills the fields by reflection, so the
 * setters play no part in parsing and serve code that builds or edits a record by hand. Fields
 * declared with primitive types (double, long) read as zero when their key is absent, while boxed
 * and String fields read as null, so callers must null-check the latter before unboxing.
 */
package com.alvatia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, and Gson uses it to create the instance before
 * setting fields; the annotation silences unused-member warnings and has no effect on Gson.
 */
@SuppressWarnings("unused")
public class GetSelectedVehicleLocation {

    /**
     * Boxed, so a record without a rowId key leaves this null and getRowId returns null; assigning
     * that result to an int unboxes it and throws NullPointerException.
     */
    @SerializedName("rowId")
    @Expose
    private Integer rowId;
    /**
     * Primitive double: when the latitude key is missing or JSON null, Gson leaves the default
     * 0.0, so an absent value cannot be told from a real 0.0; the boxed lat field further down
     * stays null instead.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;
    /**
     * Same rule as latitude, and the two default independently, so a record carrying only latitude
     * ends up with longitude 0.0.
     */
    @SerializedName("longitude")
    @Expose
    private double longitude;
    /**
     * Gson reads Integer with a whole-number check: a JSON value of 42 or 42.0 gives 42, but 42.5
     * makes the whole fromJson call fail rather than rounding, and the same holds for every
     * Integer field here.
     */
    @SerializedName("speed")
    @Expose
    private Integer speed;
    /**
     * Boxed Long, unlike the long time counters further down, so an absent date stays null instead
     * of becoming 0.
     */
    @SerializedName("date")
    @Expose
    private Long date;
    /**
     * Held as text; Gson's String handling also accepts a JSON number or boolean and keeps its
     * text form, for example true becomes "true", and this holds for every String field in this
     * class.
     */
    @SerializedName("alert")
    @Expose
    private String alert;
    /**
     * A string, not a number like date, so no parsing happens on read and any format conversion is
     * left to the caller; its accessors sit further down, after the time counters.
     */
    @SerializedName("alertDateTime")
    @Expose
    private String alertDateTime;
    @SerializedName("direction")
    @Expose
    private String direction;
    @SerializedName("position")
    @Expose
    private String position;
    /**
     * Boxed Double: null when absent, and Gson omits null fields when writing unless
     * serializeNulls is enabled, so a round trip keeps the key missing rather than writing 0.
     */
    @SerializedName("distanceCovered")
    @Expose
    private Double distanceCovered;
    @SerializedName("odoDistance")
    @Expose
    private Double odoDistance;
    @SerializedName("odoMeterDevice")
    @Expose
    private Double odoMeterDevice;
    /**
     * Numeric tank size; nTankSize further down is a separate String key, and Gson fills the two
     * independently, so neither is derived from the other.
     */
    @SerializedName("tankSize")
    @Expose
    private Double tankSize;
    @SerializedName("deviceVolt")
    @Expose
    private Double deviceVolt;
    /**
     * Free text like color and lastSeen; this class assigns no fixed set of values and performs no
     * check on what arrives.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("lastSeen")
    @Expose
    private String lastSeen;
    @SerializedName("ignitionStatus")
    @Expose
    private String ignitionStatus;
    /**
     * This and isOverSpeed are kept as String rather than Boolean, so code that tests them must
     * compare text and handle null for an absent key.
     */
    @SerializedName("insideGeoFence")
    @Expose
    private String insideGeoFence;
    @SerializedName("isOverSpeed")
    @Expose
    private String isOverSpeed;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The four counters from here down to noDataTime are primitive long: a missing key or JSON
     * null leaves 0, and Gson writes them out even when 0, unlike boxed fields, which it drops
     * when null.
     */
    @SerializedName("parkedTime")
    @Expose
    private long parkedTime;
    @SerializedName("movingTime")
    @Expose
    private long movingTime;
    @SerializedName("idleTime")
    @Expose
    private long idleTime;
    @SerializedName("noDataTime")
    @Expose
    private long noDataTime;
    /**
     * The load and total values from here through totalTrailer are String, so any arithmetic on
     * them needs an explicit parse that can fail on empty or non-numeric text.
     */
    @SerializedName("loadTruck")
    @Expose
    private String loadTruck;
    @SerializedName("loadTrailer")
    @Expose
    private String loadTrailer;
    @SerializedName("totalTruck")
    @Expose
    private String totalTruck;
    @SerializedName("totalTrailer")
    @Expose
    private String totalTrailer;
    @SerializedName("vehicleBusy")
    @Expose
    private String vehicleBusy;
    /**
     * Boxed Double under key fuelLitre; fuelLitres further down is a different key held as String,
     * and Gson never copies one into the other.
     */
    @SerializedName("fuelLitre")
    @Expose
    private Double fuelLitre;
    @SerializedName("temperature")
    @Expose
    private Double temperature;
    @SerializedName("powerStatus")
    @Expose
    private String powerStatus;
    @SerializedName("deviceStatus")
    @Expose
    private String deviceStatus;
    @SerializedName("gsmLevel")
    @Expose
    private String gsmLevel;
    /**
     * Primitive long like parkedTime, so a record without these keys reports 0 for both start and
     * end, and end minus start computed from such a record gives 0.
     */
    @SerializedName("startParkedTime")
    @Expose
    private long startParkedTime;
    @SerializedName("endParkedTime")
    @Expose
    private long endParkedTime;
    /**
     * maxSpeed, averageSpeed and topSpeed are separate Integer keys, each null when absent; this
     * class keeps no ordering between them and computes none from another.
     */
    @SerializedName("maxSpeed")
    @Expose
    private Integer maxSpeed;
    @SerializedName("averageSpeed")
    @Expose
    private Integer averageSpeed;
    /**
     * Boxed Long under the key spelled lastComunicationTime; the incoming JSON key must match that
     * spelling exactly or the field stays null.
     */
    @SerializedName("lastComunicationTime")
    @Expose
    private Long lastComunicationTime;
    @SerializedName("isOutOfOrder")
    @Expose
    private String isOutOfOrder;
    @SerializedName("forwardOrBackward")
    @Expose
    private String forwardOrBackward;
    @SerializedName("enableLog")
    @Expose
    private String enableLog;
    /**
     * An Integer, so a JSON value above 2147483647 fails the parse, while date above is a Long and
     * holds larger values.
     */
    @SerializedName("dateSec")
    @Expose
    private Integer dateSec;
    @SerializedName("digitalInput3")
    @Expose
    private String digitalInput3;
    @SerializedName("fuelSensorVolt")
    @Expose
    private String fuelSensorVolt;
    @SerializedName("nTankSize")
    @Expose
    private String nTankSize;
    /**
     * noOfTank and sensorCount are independent Integer values; nothing here checks them against
     * each other or against the tank size fields.
     */
    @SerializedName("noOfTank")
    @Expose
    private Integer noOfTank;
    @SerializedName("sensorCount")
    @Expose
    private Integer sensorCount;
    @SerializedName("gpsSimICCID")
    @Expose
    private String gpsSimICCID;
    @SerializedName("madeIn")
    @Expose
    private String madeIn;
    @SerializedName("manufacturingDate")
    @Expose
    private String manufacturingDate;
    @SerializedName("chassisNumber")
    @Expose
    private String chassisNumber;
    @SerializedName("gpsSimNo")
    @Expose
    private String gpsSimNo;
    @SerializedName("onboardDate")
    @Expose
    private String onboardDate;
    @SerializedName("defaultMileage")
    @Expose
    private String defaultMileage;
    /**
     * An Integer code, unlike the String status fields, and null when the key is absent.
     */
    @SerializedName("noDataStatus")
    @Expose
    private Integer noDataStatus;
    /**
     * Boxed counterpart to latitude under its own key lat: null when absent, so code reading this
     * pair can tell a missing value from a real 0.0, which latitude cannot.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    /**
     * Paired with lat but filled independently, so one can be null while the other holds a value.
     */
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("topSpeed")
    @Expose
    private Integer topSpeed;
    @SerializedName("fuelSensorType")
    @Expose
    private String fuelSensorType;
    /**
     * Text form under key fuelLitres, distinct from the Double fuelLitre; reading a number from it
     * needs a parse.
     */
    @SerializedName("fuelLitres")
    @Expose
    private String fuelLitres;
    @SerializedName("vehicleMake")
    @Expose
    private String vehicleMake;
    @SerializedName("oprName")
    @Expose
    private String oprName;
    @SerializedName("regNo")
    @Expose
    private String regNo;
    @SerializedName("vehicleType")
    @Expose
    private String vehicleType;
    @SerializedName("vehicleId")
    @Expose
    private String vehicleId;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("customMarker")
    @Expose
    private String customMarker;
    @SerializedName("deviceModel")
    @Expose
    private String deviceModel;
    @SerializedName("shortName")
    @Expose
    private String shortName;
    @SerializedName("orgId")
    @Expose
    private String orgId;
    /**
     * A Double while speed and maxSpeed are Integer; comparing them means unboxing both, and
     * either may be null.
     */
    @SerializedName("overSpeedLimit")
    @Expose
    private Double overSpeedLimit;
    @SerializedName("driverName")
    @Expose
    private String driverName;
    @SerializedName("live")
    @Expose
    private String live;
    @SerializedName("fuel")
    @Expose
    private String fuel;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("expired")
    @Expose
    private String expired;
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;
    @SerializedName("routeName")
    @Expose
    private String routeName;
    /**
     * Integer alongside the String keys expiryDate, expired and expiryStatus; the class derives
     * none of these from the others.
     */
    @SerializedName("expiryDays")
    @Expose
    private Integer expiryDays;
    @SerializedName("groupName")
    @Expose
    private String groupName;
    @SerializedName("safetyParking")
    @Expose
    private String safetyParking;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("driverMobile")
    @Expose
    private String driverMobile;
    @SerializedName("vehicleName")
    @Expose
    private String vehicleName;
    @SerializedName("trackName")
    @Expose
    private String trackName;
    @SerializedName("report")
    @Expose
    private String report;
    @SerializedName("licenceExpiry")
    @Expose
    private String licenceExpiry;
    @SerializedName("supportDetails")
    @Expose
    private String supportDetails;
    @SerializedName("serial1")
    @Expose
    private String serial1;
    @SerializedName("expiryStatus")
    @Expose
    private String expiryStatus;
    @SerializedName("vehicleMode")
    @Expose
    private String vehicleMode;
    @SerializedName("vehicleModel")
    @Expose
    private String vehicleModel;
    @SerializedName("rigMode")
    @Expose
    private String rigMode;
    /**
     * Integer, so a fractional JSON value here fails the parse just as described for speed.
     */
    @SerializedName("secondaryEngineHours")
    @Expose
    private Integer secondaryEngineHours;
    @SerializedName("calibrateMode")
    @Expose
    private String calibrateMode;
    @SerializedName("engineStatus")
    @Expose
    private String engineStatus;
    @SerializedName("communicatingPortNo")
    @Expose
    private String communicatingPortNo;
    /**
     * Boxed Boolean with three states, true, false, or null when the key is absent; using
     * getIsAsset() directly as an if condition unboxes it and throws on null.
     */
    @SerializedName("isAsset")
    @Expose
    private Boolean isAsset;
    @SerializedName("vehicleTypeLabel")
    @Expose
    private String vehicleTypeLabel;
    /**
     * Same three-state rule as isAsset.
     */
    @SerializedName("cameraEnabled")
    @Expose
    private Boolean cameraEnabled;
    /**
     * Boxed Boolean as well; Boolean.TRUE.equals(getAc()) tests it without unboxing a possible
     * null.
     */
    @SerializedName("ac")
    @Expose
    private Boolean ac;

    /**
     * The declared type List<String> tells Gson to build a list of strings from a JSON array; with
     * the null initializer, an absent key leaves no list at all rather than an empty one.
     */
    @SerializedName("latLngOld")
    @Expose
    private List<String> latLngOld = null;

    /**
     * Returns the stored value as is, null included; no default is substituted.
     */
    public Integer getRowId() {
        return rowId;
    }

    /**
     * Accepts null, which clears the value; Gson then omits rowId when writing with default
     * settings.
     */
    public void setRowId(Integer rowId) {
        this.rowId = rowId;
    }

    /**
     * Never null: returns 0.0 both for a parsed zero and for a record that lacked the key.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Takes a primitive, so the field cannot be returned to a missing state; the closest is 0.0,
     * which Gson output still includes.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Integer getSpeed() {
        return speed;
    }

    /**
     * No range check: a negative or any other Integer, or null, is stored as given.
     */
    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    /**
     * Returns the Long itself; using it in long arithmetic unboxes it and throws when the key was
     * absent.
     */
    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Double getDistanceCovered() {
        return distanceCovered;
    }

    public void setDistanceCovered(Double distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    public Double getOdoDistance() {
        return odoDistance;
    }

    public void setOdoDistance(Double odoDistance) {
        this.odoDistance = odoDistance;
    }

    public Double getOdoMeterDevice() {
        return odoMeterDevice;
    }

    public void setOdoMeterDevice(Double odoMeterDevice) {
        this.odoMeterDevice = odoMeterDevice;
    }

    public Double getTankSize() {
        return tankSize;
    }

    public void setTankSize(Double tankSize) {
        this.tankSize = tankSize;
    }

    public Double getDeviceVolt() {
        return deviceVolt;
    }

    public void setDeviceVolt(Double deviceVolt) {
        this.deviceVolt = deviceVolt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(String lastSeen) {
        this.lastSeen = lastSeen;
    }

    public String getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(String ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public String getInsideGeoFence() {
        return insideGeoFence;
    }

    public void setInsideGeoFence(String insideGeoFence) {
        this.insideGeoFence = insideGeoFence;
    }

    public String getIsOverSpeed() {
        return isOverSpeed;
    }

    public void setIsOverSpeed(String isOverSpeed) {
        this.isOverSpeed = isOverSpeed;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns 0 for an absent key; no separate value marks missing versus zero.
     */
    public long getParkedTime() {
        return parkedTime;
    }

    public void setParkedTime(long parkedTime) {
        this.parkedTime = parkedTime;
    }

    public long getMovingTime() {
        return movingTime;
    }

    public void setMovingTime(long movingTime) {
        this.movingTime = movingTime;
    }

    public long getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(long idleTime) {
        this.idleTime = idleTime;
    }

    public long getNoDataTime() {
        return noDataTime;
    }

    public void setNoDataTime(long noDataTime) {
        this.noDataTime = noDataTime;
    }

    public String getAlertDateTime() {
        return alertDateTime;
    }

    public void setAlertDateTime(String alertDateTime) {
        this.alertDateTime = alertDateTime;
    }

    public String getLoadTruck() {
        return loadTruck;
    }

    public void setLoadTruck(String loadTruck) {
        this.loadTruck = loadTruck;
    }

    public String getLoadTrailer() {
        return loadTrailer;
    }

    public void setLoadTrailer(String loadTrailer) {
        this.loadTrailer = loadTrailer;
    }

    public String getTotalTruck() {
        return totalTruck;
    }

    public void setTotalTruck(String totalTruck) {
        this.totalTruck = totalTruck;
    }

    public String getTotalTrailer() {
        return totalTrailer;
    }

    public void setTotalTrailer(String totalTrailer) {
        this.totalTrailer = totalTrailer;
    }

    public String getVehicleBusy() {
        return vehicleBusy;
    }

    public void setVehicleBusy(String vehicleBusy) {
        this.vehicleBusy = vehicleBusy;
    }

    public Double getFuelLitre() {
        return fuelLitre;
    }

    public void setFuelLitre(Double fuelLitre) {
        this.fuelLitre = fuelLitre;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public String getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(String powerStatus) {
        this.powerStatus = powerStatus;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getGsmLevel() {
        return gsmLevel;
    }

    public void setGsmLevel(String gsmLevel) {
        this.gsmLevel = gsmLevel;
    }

    public long getStartParkedTime() {
        return startParkedTime;
    }

    public void setStartParkedTime(long startParkedTime) {
        this.startParkedTime = startParkedTime;
    }

    public long getEndParkedTime() {
        return endParkedTime;
    }

    public void setEndParkedTime(long endParkedTime) {
        this.endParkedTime = endParkedTime;
    }

    public Integer getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Integer maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Integer getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(Integer averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public Long getLastComunicationTime() {
        return lastComunicationTime;
    }

    public void setLastComunicationTime(Long lastComunicationTime) {
        this.lastComunicationTime = lastComunicationTime;
    }

    public String getIsOutOfOrder() {
        return isOutOfOrder;
    }

    public void setIsOutOfOrder(String isOutOfOrder) {
        this.isOutOfOrder = isOutOfOrder;
    }

    public String getForwardOrBackward() {
        return forwardOrBackward;
    }

    public void setForwardOrBackward(String forwardOrBackward) {
        this.forwardOrBackward = forwardOrBackward;
    }

    public String getEnableLog() {
        return enableLog;
    }

    public void setEnableLog(String enableLog) {
        this.enableLog = enableLog;
    }

    public Integer getDateSec() {
        return dateSec;
    }

    public void setDateSec(Integer dateSec) {
        this.dateSec = dateSec;
    }

    public String getDigitalInput3() {
        return digitalInput3;
    }

    public void setDigitalInput3(String digitalInput3) {
        this.digitalInput3 = digitalInput3;
    }

    public String getFuelSensorVolt() {
        return fuelSensorVolt;
    }

    public void setFuelSensorVolt(String fuelSensorVolt) {
        this.fuelSensorVolt = fuelSensorVolt;
    }

    public String getnTankSize() {
        return nTankSize;
    }

    public void setnTankSize(String nTankSize) {
        this.nTankSize = nTankSize;
    }

    public Integer getNoOfTank() {
        return noOfTank;
    }

    public void setNoOfTank(Integer noOfTank) {
        this.noOfTank = noOfTank;
    }

    public Integer getSensorCount() {
        return sensorCount;
    }

    public void setSensorCount(Integer sensorCount) {
        this.sensorCount = sensorCount;
    }

    public String getGpsSimICCID() {
        return gpsSimICCID;
    }

    public void setGpsSimICCID(String gpsSimICCID) {
        this.gpsSimICCID = gpsSimICCID;
    }

    public String getMadeIn() {
        return madeIn;
    }

    public void setMadeIn(String madeIn) {
        this.madeIn = madeIn;
    }

    public String getManufacturingDate() {
        return manufacturingDate;
    }

    public void setManufacturingDate(String manufacturingDate) {
        this.manufacturingDate = manufacturingDate;
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    public void setChassisNumber(String chassisNumber) {
        this.chassisNumber = chassisNumber;
    }

    public String getGpsSimNo() {
        return gpsSimNo;
    }

    public void setGpsSimNo(String gpsSimNo) {
        this.gpsSimNo = gpsSimNo;
    }

    public String getOnboardDate() {
        return onboardDate;
    }

    public void setOnboardDate(String onboardDate) {
        this.onboardDate = onboardDate;
    }

    public String getDefaultMileage() {
        return defaultMileage;
    }

    public void setDefaultMileage(String defaultMileage) {
        this.defaultMileage = defaultMileage;
    }

    public Integer getNoDataStatus() {
        return noDataStatus;
    }

    public void setNoDataStatus(Integer noDataStatus) {
        this.noDataStatus = noDataStatus;
    }

    /**
     * May return null, unlike getLatitude, which always returns a number.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Integer getTopSpeed() {
        return topSpeed;
    }

    public void setTopSpeed(Integer topSpeed) {
        this.topSpeed = topSpeed;
    }

    public String getFuelSensorType() {
        return fuelSensorType;
    }

    public void setFuelSensorType(String fuelSensorType) {
        this.fuelSensorType = fuelSensorType;
    }

    public String getFuelLitres() {
        return fuelLitres;
    }

    public void setFuelLitres(String fuelLitres) {
        this.fuelLitres = fuelLitres;
    }

    public String getVehicleMake() {
        return vehicleMake;
    }

    public void setVehicleMake(String vehicleMake) {
        this.vehicleMake = vehicleMake;
    }

    public String getOprName() {
        return oprName;
    }

    public void setOprName(String oprName) {
        this.oprName = oprName;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getCustomMarker() {
        return customMarker;
    }

    public void setCustomMarker(String customMarker) {
        this.customMarker = customMarker;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Double getOverSpeedLimit() {
        return overSpeedLimit;
    }

    public void setOverSpeedLimit(Double overSpeedLimit) {
        this.overSpeedLimit = overSpeedLimit;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public Integer getExpiryDays() {
        return expiryDays;
    }

    public void setExpiryDays(Integer expiryDays) {
        this.expiryDays = expiryDays;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSafetyParking() {
        return safetyParking;
    }

    public void setSafetyParking(String safetyParking) {
        this.safetyParking = safetyParking;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getLicenceExpiry() {
        return licenceExpiry;
    }

    public void setLicenceExpiry(String licenceExpiry) {
        this.licenceExpiry = licenceExpiry;
    }

    public String getSupportDetails() {
        return supportDetails;
    }

    public void setSupportDetails(String supportDetails) {
        this.supportDetails = supportDetails;
    }

    public String getSerial1() {
        return serial1;
    }

    public void setSerial1(String serial1) {
        this.serial1 = serial1;
    }

    public String getExpiryStatus() {
        return expiryStatus;
    }

    public void setExpiryStatus(String expiryStatus) {
        this.expiryStatus = expiryStatus;
    }

    public String getVehicleMode() {
        return vehicleMode;
    }

    public void setVehicleMode(String vehicleMode) {
        this.vehicleMode = vehicleMode;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getRigMode() {
        return rigMode;
    }

    public void setRigMode(String rigMode) {
        this.rigMode = rigMode;
    }

    public Integer getSecondaryEngineHours() {
        return secondaryEngineHours;
    }

    public void setSecondaryEngineHours(Integer secondaryEngineHours) {
        this.secondaryEngineHours = secondaryEngineHours;
    }

    public String getCalibrateMode() {
        return calibrateMode;
    }

    public void setCalibrateMode(String calibrateMode) {
        this.calibrateMode = calibrateMode;
    }

    public String getEngineStatus() {
        return engineStatus;
    }

    public void setEngineStatus(String engineStatus) {
        this.engineStatus = engineStatus;
    }

    public String getCommunicatingPortNo() {
        return communicatingPortNo;
    }

    public void setCommunicatingPortNo(String communicatingPortNo) {
        this.communicatingPortNo = communicatingPortNo;
    }

    public Boolean getIsAsset() {
        return isAsset;
    }

    public void setIsAsset(Boolean isAsset) {
        this.isAsset = isAsset;
    }

    public String getVehicleTypeLabel() {
        return vehicleTypeLabel;
    }

    public void setVehicleTypeLabel(String vehicleTypeLabel) {
        this.vehicleTypeLabel = vehicleTypeLabel;
    }

    public Boolean getCameraEnabled() {
        return cameraEnabled;
    }

    public void setCameraEnabled(Boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public Boolean getAc() {
        return ac;
    }

    public void setAc(Boolean ac) {
        this.ac = ac;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * record and in any later Gson output; null when the key was absent.
     */
    public List<String> getLatLngOld() {
        return latLngOld;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list change
     * this record; passing null makes Gson omit the key on output under default settings.
     */
    public void setLatLngOld(List<String> latLngOld) {
        this.latLngOld = latLngOld;
    }
}

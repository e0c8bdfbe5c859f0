/*
 * Holds the result of Gson parsing a JSON object with ten array-valued keys, where each array
 * holds objects of Boolean flags and each key has its own nested class. Gson reads and writes the
 * fields directly by reflection and matches each field to the exact key string in its
 * @SerializedName, so the getters and setters serve only the app's own code and take no part in
 * parsing. No field has logic or a default other than null. A key missing from the JSON leaves its
 * list or flag null, so readers must treat null apart from false. No state is shared between the
 * outer class and the nested classes beyond Java's link from each inner instance to its enclosing
 * object.
 */
package com.alvatia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnabledReportList {

    /**
     * The key string, spelling included, must match the JSON byte for byte because Gson compares
     * names case-sensitively. Renaming the Java field does not affect parsing. Changing the
     * annotation string makes Gson ignore the incoming key and leave this list null. The explicit
     * null initializer is the same as Java's default for an object field.
     */
    @Expose
    @SerializedName("Analytics_IndivdiualReportsList")
    private List<AnalyticsIndivdiualReports> analyticsIndivdiualReportsList = null;
    /**
     * Each of these lists can arrive null (key absent or JSON null), empty (key present as []), or
     * with several objects. Nothing in this class merges elements, so a caller testing one flag
     * must choose which element to read, for example get(0) after checking the list is non-null
     * and not empty.
     */
    @Expose
    @SerializedName("Consolidatedvehicles_IndivdiualReportsList")
    private List<ConsolidatedvehiclesIndivdiualReports> consolidatedvehiclesIndivdiualReportsList = null;
    /**
     * When parsing a List field, Gson builds an ArrayList and fills it with one
     * FuelIndivdiualReports per array element, in array order.
     */
    @Expose
    @SerializedName("Fuel_IndivdiualReportsList")
    private List<FuelIndivdiualReports> fuelIndivdiualReportsList = null;
    /**
     * The nested objects for this key carry only two flags, so an element with neither key present
     * comes out with both fields null rather than false.
     */
    @Expose
    @SerializedName("Performance_IndivdiualReportsList")
    private List<PerformanceIndivdiualReports> performanceIndivdiualReportsList = null;
    /**
     * If the JSON holds a single object here instead of an array, Gson's list handling fails with
     * a JsonSyntaxException and the whole parse of the enclosing object is lost.
     */
    @Expose
    @SerializedName("Scheduled_IndivdiualReportsList")
    private List<ScheduledIndivdiualReports> scheduledIndivdiualReportsList = null;
    /**
     * Like the other lists, this one is written back by toJson only when non-null, unless the Gson
     * instance has serializeNulls enabled, in which case the key appears with a JSON null.
     */
    @Expose
    @SerializedName("Sensor_IndivdiualReportsList")
    private List<SensorIndivdiualReports> sensorIndivdiualReportsList = null;
    /**
     * The element class for this key has a flag whose key is plain CONSOLIDATED. Keys only need to
     * be unique within one class, because each nested class is parsed from its own JSON object.
     */
    @Expose
    @SerializedName("Statistics_IndivdiualReportsList")
    private List<StatisticsIndivdiualReports> statisticsIndivdiualReportsList = null;
    /**
     * Tracking elements carry five flags. The getter and setter below pass this list through
     * unchanged.
     */
    @Expose
    @SerializedName("Tracking_IndivdiualReportsList")
    private List<TrackingIndivdiualReports> trackingIndivdiualReportsList = null;
    /**
     * Useradmin elements carry seven flags, including one field whose name starts with get, which
     * gives its getter a doubled prefix.
     */
    @Expose
    @SerializedName("Useradmin_IndivdiualReportsList")
    private List<UseradminIndivdiualReports> useradminIndivdiualReportsList = null;
    /**
     * Unlike the other nine keys, this one is upper case with an underscore and has no
     * _IndivdiualReportsList suffix. Its element type TrackPage holds a single flag.
     */
    @Expose
    @SerializedName("TRACK_PAGE")
    private List<TrackPage> trackPage = null;

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * this object's contents. It returns null when the key was absent or JSON null.
     */
    public List<AnalyticsIndivdiualReports> getAnalyticsIndivdiualReportsList() {
        return analyticsIndivdiualReportsList;
    }

    /**
     * Stores whatever reference is given, null included. Under default Gson settings, a null list
     * set here is left out of the JSON on the next toJson.
     */
    public void setAnalyticsIndivdiualReportsList(List<AnalyticsIndivdiualReports> analyticsIndivdiualReportsList) {
        this.analyticsIndivdiualReportsList = analyticsIndivdiualReportsList;
    }

    public List<ConsolidatedvehiclesIndivdiualReports> getConsolidatedvehiclesIndivdiualReportsList() {
        return consolidatedvehiclesIndivdiualReportsList;
    }

    public void setConsolidatedvehiclesIndivdiualReportsList(List<ConsolidatedvehiclesIndivdiualReports> consolidatedvehiclesIndivdiualReportsList) {
        this.consolidatedvehiclesIndivdiualReportsList = consolidatedvehiclesIndivdiualReportsList;
    }

    public List<FuelIndivdiualReports> getFuelIndivdiualReportsList() {
        return fuelIndivdiualReportsList;
    }

    public void setFuelIndivdiualReportsList(List<FuelIndivdiualReports> fuelIndivdiualReportsList) {
        this.fuelIndivdiualReportsList = fuelIndivdiualReportsList;
    }

    public List<PerformanceIndivdiualReports> getPerformanceIndivdiualReportsList() {
        return performanceIndivdiualReportsList;
    }

    public void setPerformanceIndivdiualReportsList(List<PerformanceIndivdiualReports> performanceIndivdiualReportsList) {
        this.performanceIndivdiualReportsList = performanceIndivdiualReportsList;
    }

    public List<ScheduledIndivdiualReports> getScheduledIndivdiualReportsList() {
        return scheduledIndivdiualReportsList;
    }

    public void setScheduledIndivdiualReportsList(List<ScheduledIndivdiualReports> scheduledIndivdiualReportsList) {
        this.scheduledIndivdiualReportsList = scheduledIndivdiualReportsList;
    }

    public List<SensorIndivdiualReports> getSensorIndivdiualReportsList() {
        return sensorIndivdiualReportsList;
    }

    public void setSensorIndivdiualReportsList(List<SensorIndivdiualReports> sensorIndivdiualReportsList) {
        this.sensorIndivdiualReportsList = sensorIndivdiualReportsList;
    }

    public List<StatisticsIndivdiualReports> getStatisticsIndivdiualReportsList() {
        return statisticsIndivdiualReportsList;
    }

    public void setStatisticsIndivdiualReportsList(List<StatisticsIndivdiualReports> statisticsIndivdiualReportsList) {
        this.statisticsIndivdiualReportsList = statisticsIndivdiualReportsList;
    }

    public List<TrackingIndivdiualReports> getTrackingIndivdiualReportsList() {
        return trackingIndivdiualReportsList;
    }

    public void setTrackingIndivdiualReportsList(List<TrackingIndivdiualReports> trackingIndivdiualReportsList) {
        this.trackingIndivdiualReportsList = trackingIndivdiualReportsList;
    }

    public List<UseradminIndivdiualReports> getUseradminIndivdiualReportsList() {
        return useradminIndivdiualReportsList;
    }

    public void setUseradminIndivdiualReportsList(List<UseradminIndivdiualReports> useradminIndivdiualReportsList) {
        this.useradminIndivdiualReportsList = useradminIndivdiualReportsList;
    }

    /**
     * The getter name follows the field trackPage, not the key TRACK_PAGE. Callers look for it
     * here, not among the ...IndivdiualReportsList accessors.
     */
    public List<TrackPage> getTrackPage() {
        return trackPage;
    }

    public void setTrackPage(List<TrackPage> trackPage) {
        this.trackPage = trackPage;
    }

    /**
     * Non-static inner class: any instance created in Java code needs an enclosing
     * EnabledReportList, written as report.new AnalyticsIndivdiualReports(). This class holds
     * thirteen flags.
     */
    public class AnalyticsIndivdiualReports {

        /**
         * Each flag is a boxed Boolean, so a key absent from the JSON stays null. Unboxing it, as
         * in if (r.getAlarm()), throws NullPointerException. Boolean.TRUE.equals(r.getAlarm()) is
         * false for both null and false.
         */
        @Expose
        @SerializedName("ALARM")
        private Boolean alarm;
        @Expose
        @SerializedName("EVENT")
        private Boolean event;
        @Expose
        @SerializedName("IDLE")
        private Boolean idle;
        @Expose
        @SerializedName("IGNITION")
        private Boolean ignition;
        @Expose
        @SerializedName("MOVEMENT")
        private Boolean movement;
        @Expose
        @SerializedName("MULTIPLE_SITE")
        private Boolean multipleSite;
        @Expose
        @SerializedName("OVERSPEED")
        private Boolean overspeed;
        @Expose
        @SerializedName("PARKED")
        private Boolean parked;
        @Expose
        @SerializedName("ROUTE_DEVIATION")
        private Boolean routeDeviation;
        @Expose
        @SerializedName("SITE")
        private Boolean site;
        /**
         * SITE_TRIP and SITE are separate keys with separate fields. Gson refuses a class in which
         * two fields share one serialized name, throwing IllegalArgumentException when it builds
         * the adapter, so a new flag needs a key not already used in this class.
         */
        @Expose
        @SerializedName("SITE_TRIP")
        private Boolean siteTrip;
        @Expose
        @SerializedName("STOPPAGE")
        private Boolean stoppage;
        @Expose
        @SerializedName("TRIP_SUMMARY")
        private Boolean tripSummary;

        /**
         * The accessors are not in field order, and every one passes its value through unchanged.
         * A setter given null stores null, which default Gson output then omits.
         */
        public Boolean getSite() {
            return site;
        }

        public void setSite(Boolean site) {
            this.site = site;
        }

        public Boolean getOverspeed() {
            return overspeed;
        }

        public void setOverspeed(Boolean overspeed) {
            this.overspeed = overspeed;
        }

        public Boolean getAlarm() {
            return alarm;
        }

        public void setAlarm(Boolean alarm) {
            this.alarm = alarm;
        }

        public Boolean getRouteDeviation() {
            return routeDeviation;
        }

        public void setRouteDeviation(Boolean routeDeviation) {
            this.routeDeviation = routeDeviation;
        }

        public Boolean getMultipleSite() {
            return multipleSite;
        }

        public void setMultipleSite(Boolean multipleSite) {
            this.multipleSite = multipleSite;
        }

        public Boolean getSiteTrip() {
            return siteTrip;
        }

        public void setSiteTrip(Boolean siteTrip) {
            this.siteTrip = siteTrip;
        }

        public Boolean getTripSummary() {
            return tripSummary;
        }

        public void setTripSummary(Boolean tripSummary) {
            this.tripSummary = tripSummary;
        }

        public Boolean getEvent() {
            return event;
        }

        public void setEvent(Boolean event) {
            this.event = event;
        }

        public Boolean getIdle() {
            return idle;
        }

        public void setIdle(Boolean idle) {
            this.idle = idle;
        }

        public Boolean getParked() {
            return parked;
        }

        public void setParked(Boolean parked) {
            this.parked = parked;
        }

        public Boolean getMovement() {
            return movement;
        }

        public void setMovement(Boolean movement) {
            this.movement = movement;
        }

        public Boolean getStoppage() {
            return stoppage;
        }

        public void setStoppage(Boolean stoppage) {
            this.stoppage = stoppage;
        }

        public Boolean getIgnition() {
            return ignition;
        }

        public void setIgnition(Boolean ignition) {
            this.ignition = ignition;
        }

    }

    /**
     * Non-static inner class with seventeen flags, the largest set here. Its keys mix the
     * CONSOLIDATE_ and CONSOLIDATED_ prefixes, so a key copied from one flag to make another must
     * keep the exact form the JSON uses.
     */
    public class ConsolidatedvehiclesIndivdiualReports {

        @Expose
        @SerializedName("CONSOLIDATE_ALARM_REPORT")
        private Boolean consolidateAlarmReport;
        @Expose
        @SerializedName("CONSOLIDATE_RFID_REPORT")
        private Boolean consolidateRfidReport;
        @Expose
        @SerializedName("CONSOLIDATED_OVERSPEED")
        private Boolean consolidatedOverspeed;
        @Expose
        @SerializedName("CONSOLIDATED_SECONDARY_ENGINE")
        private Boolean consolidatedSecondaryEngine;
        @Expose
        @SerializedName("CONSOLIDATED_SITE")
        private Boolean consolidatedSite;
        /**
         * CONSOLIDATED_SITE_LOCATION and the SITE_LOCATION key further down are two distinct keys,
         * so each maps only to its own field. A JSON object with only one of them leaves the other
         * null.
         */
        @Expose
        @SerializedName("CONSOLIDATED_SITE_LOCATION")
        private Boolean consolidatedSiteLocation;
        @Expose
        @SerializedName("CONSOLIDATED_STOPPAGE")
        private Boolean consolidatedStoppage;
        @Expose
        @SerializedName("CURRENT_STATUS")
        private Boolean currentStatus;
        @Expose
        @SerializedName("EMPATTN_REPORT")
        private Boolean empattnReport;
        @Expose
        @SerializedName("NON_MOVING_REPORT")
        private Boolean nonMovingReport;
        @Expose
        @SerializedName("PRIMARY_ENGINE_CONSOLIDATE_REPORT")
        private Boolean primaryEngineConsolidateReport;
        @Expose
        @SerializedName("SCHOOL_SMS_REPORT")
        private Boolean schoolSmsReport;
        @Expose
        @SerializedName("SITE_LOCATION")
        private Boolean siteLocation;
        @Expose
        @SerializedName("SITESTOPPAGE_ALERT")
        private Boolean sitestoppageAlert;
        @Expose
        @SerializedName("TOLLGATE_REPORT")
        private Boolean tollgateReport;
        @Expose
        @SerializedName("TRAVEL_SUMMARY_REPORT")
        private Boolean travelSummaryReport;
        /**
         * Last of the seventeen keys. A JSON key not listed in this class is skipped by Gson
         * without error, so new server keys are ignored until a field with a matching annotation
         * is added.
         */
        @Expose
        @SerializedName("VEHICLES_CONSOLIDATED")
        private Boolean vehiclesConsolidated;

        /**
         * The accessor pairs in this class follow no fixed order against the fields. Find
         * accessors by name, not by position.
         */
        public Boolean getSchoolSmsReport() {
            return schoolSmsReport;
        }

        public void setSchoolSmsReport(Boolean schoolSmsReport) {
            this.schoolSmsReport = schoolSmsReport;
        }

        public Boolean getEmpattnReport() {
            return empattnReport;
        }

        public void setEmpattnReport(Boolean empattnReport) {
            this.empattnReport = empattnReport;
        }

        public Boolean getSitestoppageAlert() {
            return sitestoppageAlert;
        }

        public void setSitestoppageAlert(Boolean sitestoppageAlert) {
            this.sitestoppageAlert = sitestoppageAlert;
        }

        public Boolean getConsolidatedSiteLocation() {
            return consolidatedSiteLocation;
        }

        public void setConsolidatedSiteLocation(Boolean consolidatedSiteLocation) {
            this.consolidatedSiteLocation = consolidatedSiteLocation;
        }

        public Boolean getVehiclesConsolidated() {
            return vehiclesConsolidated;
        }

        public void setVehiclesConsolidated(Boolean vehiclesConsolidated) {
            this.vehiclesConsolidated = vehiclesConsolidated;
        }

        public Boolean getTravelSummaryReport() {
            return travelSummaryReport;
        }

        public void setTravelSummaryReport(Boolean travelSummaryReport) {
            this.travelSummaryReport = travelSummaryReport;
        }

        public Boolean getConsolidateAlarmReport() {
            return consolidateAlarmReport;
        }

        public void setConsolidateAlarmReport(Boolean consolidateAlarmReport) {
            this.consolidateAlarmReport = consolidateAlarmReport;
        }

        public Boolean getConsolidatedSecondaryEngine() {
            return consolidatedSecondaryEngine;
        }

        public void setConsolidatedSecondaryEngine(Boolean consolidatedSecondaryEngine) {
            this.consolidatedSecondaryEngine = consolidatedSecondaryEngine;
        }

        public Boolean getConsolidatedStoppage() {
            return consolidatedStoppage;
        }

        public void setConsolidatedStoppage(Boolean consolidatedStoppage) {
            this.consolidatedStoppage = consolidatedStoppage;
        }

        public Boolean getCurrentStatus() {
            return currentStatus;
        }

        public void setCurrentStatus(Boolean currentStatus) {
            this.currentStatus = currentStatus;
        }

        public Boolean getPrimaryEngineConsolidateReport() {
            return primaryEngineConsolidateReport;
        }

        public void setPrimaryEngineConsolidateReport(Boolean primaryEngineConsolidateReport) {
            this.primaryEngineConsolidateReport = primaryEngineConsolidateReport;
        }

        public Boolean getTollgateReport() {
            return tollgateReport;
        }

        public void setTollgateReport(Boolean tollgateReport) {
            this.tollgateReport = tollgateReport;
        }

        public Boolean getConsolidatedOverspeed() {
            return consolidatedOverspeed;
        }

        public void setConsolidatedOverspeed(Boolean consolidatedOverspeed) {
            this.consolidatedOverspeed = consolidatedOverspeed;
        }

        public Boolean getConsolidatedSite() {
            return consolidatedSite;
        }

        public void setConsolidatedSite(Boolean consolidatedSite) {
            this.consolidatedSite = consolidatedSite;
        }

        public Boolean getSiteLocation() {
            return siteLocation;
        }

        public void setSiteLocation(Boolean siteLocation) {
            this.siteLocation = siteLocation;
        }

        public Boolean getNonMovingReport() {
            return nonMovingReport;
        }

        public void setNonMovingReport(Boolean nonMovingReport) {
            this.nonMovingReport = nonMovingReport;
        }

        public Boolean getConsolidateRfidReport() {
            return consolidateRfidReport;
        }

        public void setConsolidateRfidReport(Boolean consolidateRfidReport) {
            this.consolidateRfidReport = consolidateRfidReport;
        }

    }

    /**
     * Non-static inner class with ten flags, parsed from each object in the Fuel list. Any field
     * left unset by the JSON stays null.
     */
    public class FuelIndivdiualReports {

        @Expose
        @SerializedName("CONSOLIDATED_THEFT")
        private Boolean consolidatedTheft;
        @Expose
        @SerializedName("DISPENSER_REPORT")
        private Boolean dispenserReport;
        @Expose
        @SerializedName("EXECUTIVE_FUEL")
        private Boolean executiveFuel;
        @Expose
        @SerializedName("FUEL")
        private Boolean fuel;
        @Expose
        @SerializedName("FUEL_CONSOLIDATE_REPORT")
        private Boolean fuelConsolidateReport;
        @Expose
        @SerializedName("FUEL_NOTIFICATION")
        private Boolean fuelNotification;
        @Expose
        @SerializedName("FUEL_RAW")
        private Boolean fuelRaw;
        @Expose
        @SerializedName("GEOFENCE_FUEL_REPORT")
        private Boolean geofenceFuelReport;
        @Expose
        @SerializedName("INTRADAY_FUEL")
        private Boolean intradayFuel;
        /**
         * MONTHLY_DIST_AND_FUEL is its own key here, and the Statistics class has a separate
         * MONTHLY_DIST key. Setting one has no effect on the other.
         */
        @Expose
        @SerializedName("MONTHLY_DIST_AND_FUEL")
        private Boolean monthlyDistAndFuel;

        /**
         * Getters return null, not false, for flags whose keys were absent, so callers compare
         * against Boolean.TRUE.
         */
        public Boolean getFuelNotification() {
            return fuelNotification;
        }

        public void setFuelNotification(Boolean fuelNotification) {
            this.fuelNotification = fuelNotification;
        }

        public Boolean getExecutiveFuel() {
            return executiveFuel;
        }

        public void setExecutiveFuel(Boolean executiveFuel) {
            this.executiveFuel = executiveFuel;
        }

        public Boolean getMonthlyDistAndFuel() {
            return monthlyDistAndFuel;
        }

        public void setMonthlyDistAndFuel(Boolean monthlyDistAndFuel) {
            this.monthlyDistAndFuel = monthlyDistAndFuel;
        }

        public Boolean getFuelRaw() {
            return fuelRaw;
        }

        public void setFuelRaw(Boolean fuelRaw) {
            this.fuelRaw = fuelRaw;
        }

        public Boolean getDispenserReport() {
            return dispenserReport;
        }

        public void setDispenserReport(Boolean dispenserReport) {
            this.dispenserReport = dispenserReport;
        }

        public Boolean getConsolidatedTheft() {
            return consolidatedTheft;
        }

        public void setConsolidatedTheft(Boolean consolidatedTheft) {
            this.consolidatedTheft = consolidatedTheft;
        }

        public Boolean getFuel() {
            return fuel;
        }

        public void setFuel(Boolean fuel) {
            this.fuel = fuel;
        }

        public Boolean getIntradayFuel() {
            return intradayFuel;
        }

        public void setIntradayFuel(Boolean intradayFuel) {
            this.intradayFuel = intradayFuel;
        }

        public Boolean getFuelConsolidateReport() {
            return fuelConsolidateReport;
        }

        public void setFuelConsolidateReport(Boolean fuelConsolidateReport) {
            this.fuelConsolidateReport = fuelConsolidateReport;
        }

        public Boolean getGeofenceFuelReport() {
            return geofenceFuelReport;
        }

        public void setGeofenceFuelReport(Boolean geofenceFuelReport) {
            this.geofenceFuelReport = geofenceFuelReport;
        }

    }

    /**
     * Non-static inner class with two flags. An element parsed from {} has both fields null.
     */
    public class PerformanceIndivdiualReports {

        @Expose
        @SerializedName("DAILY_PERFORMANCE")
        private Boolean dailyPerformance;
        @Expose
        @SerializedName("MONTHLY_PERFORMANCE")
        private Boolean monthlyPerformance;

        public Boolean getDailyPerformance() {
            return dailyPerformance;
        }

        public void setDailyPerformance(Boolean dailyPerformance) {
            this.dailyPerformance = dailyPerformance;
        }

        public Boolean getMonthlyPerformance() {
            return monthlyPerformance;
        }

        public void setMonthlyPerformance(Boolean monthlyPerformance) {
            this.monthlyPerformance = monthlyPerformance;
        }

    }

    /**
     * Non-static inner class with two flags, built by Gson for each object in the Scheduled list.
     */
    public class ScheduledIndivdiualReports {

        @Expose
        @SerializedName("SCHEDULED_REPORTS")
        private Boolean scheduledReports;
        @Expose
        @SerializedName("SCHEDULED_REPORTS_MONTHLY")
        private Boolean scheduledReportsMonthly;

        /**
         * Returns the raw boxed value. A JSON true, false or null comes back as TRUE, FALSE or
         * null.
         */
        public Boolean getScheduledReports() {
            return scheduledReports;
        }

        public void setScheduledReports(Boolean scheduledReports) {
            this.scheduledReports = scheduledReports;
        }

        public Boolean getScheduledReportsMonthly() {
            return scheduledReportsMonthly;
        }

        public void setScheduledReportsMonthly(Boolean scheduledReportsMonthly) {
            this.scheduledReportsMonthly = scheduledReportsMonthly;
        }

    }

    /**
     * Non-static inner class with six flags, parsed from each object in the Sensor list.
     */
    public class SensorIndivdiualReports {
        /**
         * The key is the two-letter string AC, matched case-sensitively, so an incoming lower-case
         * key would leave this field null.
         */
        @Expose
        @SerializedName("AC")
        private Boolean ac;
        @Expose
        @SerializedName("DAYWISE_TRUCKPOSITIONS")
        private Boolean daywiseTruckpositions;
        @Expose
        @SerializedName("PROTOCOL_REPORT")
        private Boolean protocolReport;
        @Expose
        @SerializedName("RFID")
        private Boolean rfid;
        @Expose
        @SerializedName("TEMPERATURE")
        private Boolean temperature;
        @Expose
        @SerializedName("TEMPERATURE_DEVIATION")
        private Boolean temperatureDeviation;



        /**
         * Each accessor pair in this class reads or writes only its own field.
         */
        public Boolean getAc() {
            return ac;
        }

        public void setAc(Boolean ac) {
            this.ac = ac;
        }

        public Boolean getTemperatureDeviation() {
            return temperatureDeviation;
        }

        public void setTemperatureDeviation(Boolean temperatureDeviation) {
            this.temperatureDeviation = temperatureDeviation;
        }

        public Boolean getTemperature() {
            return temperature;
        }

        public void setTemperature(Boolean temperature) {
            this.temperature = temperature;
        }

        public Boolean getDaywiseTruckpositions() {
            return daywiseTruckpositions;
        }

        public void setDaywiseTruckpositions(Boolean daywiseTruckpositions) {
            this.daywiseTruckpositions = daywiseTruckpositions;
        }

        public Boolean getRfid() {
            return rfid;
        }

        public void setRfid(Boolean rfid) {
            this.rfid = rfid;
        }

        public Boolean getProtocolReport() {
            return protocolReport;
        }

        public void setProtocolReport(Boolean protocolReport) {
            this.protocolReport = protocolReport;
        }

    }

    /**
     * Non-static inner class with five flags. Its CONSOLIDATED key is unrelated to the keys of the
     * consolidated class, because the two are read from different JSON objects.
     */
    public class StatisticsIndivdiualReports {

        @Expose
        @SerializedName("CONSOLIDATED")
        private Boolean consolidated;
        @Expose
        @SerializedName("IDLE_WASTAGE")
        private Boolean idleWastage;
        @Expose
        @SerializedName("MONTHLY_DIST")
        private Boolean monthlyDist;
        @Expose
        @SerializedName("POI")
        private Boolean poi;
        @Expose
        @SerializedName("VEHICLE_PERFORMANCE")
        private Boolean vehiclePerformance;

        /**
         * Accessors here pass values unchanged, with the same null-versus-false rule as every
         * other flag in this file.
         */
        public Boolean getIdleWastage() {
            return idleWastage;
        }

        public void setIdleWastage(Boolean idleWastage) {
            this.idleWastage = idleWastage;
        }

        public Boolean getMonthlyDist() {
            return monthlyDist;
        }

        public void setMonthlyDist(Boolean monthlyDist) {
            this.monthlyDist = monthlyDist;
        }

        public Boolean getVehiclePerformance() {
            return vehiclePerformance;
        }

        public void setVehiclePerformance(Boolean vehiclePerformance) {
            this.vehiclePerformance = vehiclePerformance;
        }

        public Boolean getPoi() {
            return poi;
        }

        public void setPoi(Boolean poi) {
            this.poi = poi;
        }

        public Boolean getConsolidated() {
            return consolidated;
        }

        public void setConsolidated(Boolean consolidated) {
            this.consolidated = consolidated;
        }

    }

    /**
     * Non-static inner class with one flag, the element type of the list under TRACK_PAGE.
     */
    public class TrackPage {

        /**
         * Normal_View is the only key in this file written in mixed case. The exact casing must be
         * kept, because Gson will not match NORMAL_VIEW or normal_view to this field.
         */
        @Expose
        @SerializedName("Normal_View")
        private Boolean normalView;

        /**
         * Returns null when the element lacked Normal_View, so a check for true must not unbox the
         * result directly.
         */
        public Boolean getNormalView() {
            return normalView;
        }

        public void setNormalView(Boolean normalView) {
            this.normalView = normalView;
        }

    }

    /**
     * Non-static inner class with five flags, parsed from each object in the Tracking list.
     */
    public class TrackingIndivdiualReports {

        @Expose
        @SerializedName("ADDSITES_GEOFENCE")
        private Boolean addsitesGeofence;
        @Expose
        @SerializedName("HISTORY")
        private Boolean history;
        @Expose
        @SerializedName("MULTITRACK")
        private Boolean multitrack;
        @Expose
        @SerializedName("ROUTES")
        private Boolean routes;
        @Expose
        @SerializedName("SINGLE_TRACK")
        private Boolean singleTrack;

        /**
         * A setter changes only the flag on this element. Other elements of the same list keep
         * their own values.
         */
        public Boolean getSingleTrack() {
            return singleTrack;
        }

        public void setSingleTrack(Boolean singleTrack) {
            this.singleTrack = singleTrack;
        }

        public Boolean getRoutes() {
            return routes;
        }

        public void setRoutes(Boolean routes) {
            this.routes = routes;
        }

        public Boolean getAddsitesGeofence() {
            return addsitesGeofence;
        }

        public void setAddsitesGeofence(Boolean addsitesGeofence) {
            this.addsitesGeofence = addsitesGeofence;
        }

        public Boolean getMultitrack() {
            return multitrack;
        }

        public void setMultitrack(Boolean multitrack) {
            this.multitrack = multitrack;
        }

        public Boolean getHistory() {
            return history;
        }

        public void setHistory(Boolean history) {
            this.history = history;
        }

    }

    /**
     * Non-static inner class with seven flags, parsed from each object in the Useradmin list.
     */
    public class UseradminIndivdiualReports {

        @Expose
        @SerializedName("EDIT_BUSSTOP")
        private Boolean editBusstop;
        @Expose
        @SerializedName("EDIT_GROUP")
        private Boolean editGroup;
        @Expose
        @SerializedName("EDIT_NOTIFICATION")
        private Boolean editNotification;
        /**
         * The field is named getApikey, so its accessors below are getGetApikey and setGetApikey.
         * Renaming the field changes those method names but not the JSON key, which comes from the
         * annotation.
         */
        @Expose
        @SerializedName("GET_APIKEY")
        private Boolean getApikey;
        @Expose
        @SerializedName("IMMOBILIZER")
        private Boolean immobilizer;
        @Expose
        @SerializedName("PAYMENT_REPORTS")
        private Boolean paymentReports;
        @Expose
        @SerializedName("RESET_PASSWORD")
        private Boolean resetPassword;

        public Boolean getImmobilizer() {
            return immobilizer;
        }

        public void setImmobilizer(Boolean immobilizer) {
            this.immobilizer = immobilizer;
        }

        public Boolean getEditNotification() {
            return editNotification;
        }

        public void setEditNotification(Boolean editNotification) {
            this.editNotification = editNotification;
        }

        public Boolean getPaymentReports() {
            return paymentReports;
        }

        public void setPaymentReports(Boolean paymentReports) {
            this.paymentReports = paymentReports;
        }

        /**
         * Returns the stored flag as is, including null when GET_APIKEY was absent from the
         * element.
         */
        public Boolean getGetApikey() {
            return getApikey;
        }

        public void setGetApikey(Boolean getApikey) {
            this.getApikey = getApikey;
        }

        public Boolean getEditBusstop() {
            return editBusstop;
        }

        public void setEditBusstop(Boolean editBusstop) {
            this.editBusstop = editBusstop;
        }

        public Boolean getResetPassword() {
            return resetPassword;
        }

        public void setResetPassword(Boolean resetPassword) {
            this.resetPassword = resetPassword;
        }

        /**
         * Last accessor pair. Like every setter in this file, it accepts null, and a null stored
         * here is left out of the JSON on the next default toJson.
         */
        public Boolean getEditGroup() {
            return editGroup;
        }

        public void setEditGroup(Boolean editGroup) {
            this.editGroup = editGroup;
        }

    }

}

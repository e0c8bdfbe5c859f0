package com.alvatia.utils;

import com.alvatia.model.FmsDto;

import java.util.ArrayList;

/**
 * The fleet documents (FMS) of the selected vehicle, loaded by FmsActivity / ServiceActivity and
 * read by the add, reminder and service screens.
 */
public class SingleTonClass {

    private static SingleTonClass instance;

    private ArrayList<FmsDto> mFmsData = new ArrayList<>();
    private ArrayList<FmsDto> mFmsReminderList = new ArrayList<>();
    private ArrayList<String> mRemainingList = new ArrayList<>();
    private ArrayList<String> mServiceList = new ArrayList<>();
    private ArrayList<FmsDto> mServicedata = new ArrayList<>();

    public static synchronized SingleTonClass getInstance() {
        if (instance == null) {
            instance = new SingleTonClass();
        }
        return instance;
    }

    public ArrayList<FmsDto> getFmsData() {
        return mFmsData;
    }

    public void addToFmsData(FmsDto fmsDto) {
        mFmsData.add(fmsDto);
    }

    public void setFmsDataEmptyList(ArrayList<FmsDto> list) {
        mFmsData = list;
    }

    public ArrayList<FmsDto> getFmsReminderList() {
        return mFmsReminderList;
    }

    public void addToFmsReminderList(FmsDto fmsDto) {
        mFmsReminderList.add(fmsDto);
    }

    public void setFmsReminderEmptyList(ArrayList<FmsDto> list) {
        mFmsReminderList = list;
    }

    /** Document types still free to add, as "TYPE:months". */
    public ArrayList<String> getRemainingList() {
        return mRemainingList;
    }

    public void addToRemainingList(String type) {
        mRemainingList.add(type);
    }

    public void setRemainingEmptyList(ArrayList<String> list) {
        mRemainingList = list;
    }

    public ArrayList<String> getmServiceList() {
        return mServiceList;
    }

    public void addToServiceList(String service) {
        mServiceList.add(service);
    }

    public void setmServiceList(ArrayList<String> list) {
        mServiceList = list;
    }

    public ArrayList<FmsDto> getmServicedata() {
        return mServicedata;
    }

    public void addToServicedata(FmsDto fmsDto) {
        mServicedata.add(fmsDto);
    }

    /** Replaces the service records; FmsActivity resets them with an empty list (of another element type). */
    @SuppressWarnings("unchecked")
    public void setmServicedata(ArrayList<?> list) {
        mServicedata = (ArrayList<FmsDto>) list;
    }
}

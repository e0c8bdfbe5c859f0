/*
 * Describes HTTP GET endpoints for Retrofit, which builds the implementation. Each method's
 * arguments become URL query parameters on the named relative path.
 */
package com.alvatia.interfaces;

import com.alvatia.model.ExecutiveDataPojo;
import com.alvatia.model.FuelSumReportDto;
import com.alvatia.model.PrimaryEngineModel.PrimaryEngineDto;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Returns an RxJava Observable, so the request is sent on subscription. The time bounds are
     * passed as long values, and only this method declares a User-Agent header.
     */
    @GET("mobile/getPrimaryEngineReport")
    @Headers("User-Agent: Android")
    Observable<PrimaryEngineDto> getPrimaryEngine(@Query("vehicleId") String vehicleId, @Query("fromDateTime") long fromDateTime
            , @Query("toDateTime") long toDateTime, @Query("userId") String userId);

    /**
     * A Call runs through execute or enqueue, and this one passes its dates as strings.
     */
    @GET("mobile/getPerformanceReport")
    Call<ArrayList<ExecutiveDataPojo>> getPerformanceReport(@Query("groupId") String groupId, @Query("fromDate") String fromDate
            , @Query("toDate") String toDate, @Query("userId") String userId);

    @GET("mobile/getConsolidatedFuelReport")
    public Call<List<FuelSumReportDto>> getConsolidatedFuelReport(@Query("userId") String userId, @Query("groupName") String groupName, @Query("date") String date);
}

/*
 * Declares the server's mobile endpoints for Retrofit, which generates the implementation and
 * resolves each path against its configured base URL. Vehicle locations and logout return RxJava
 * Observables, while the other calls return Call objects that the caller must execute or enqueue.
 * Most methods send a "User-Agent: Android" header; the performance and fuel report calls do not.
 */
package com.alvatia.apiInterface;

import com.google.gson.JsonObject;
import com.alvatia.model.ChangePasswordResponse;
import com.alvatia.model.EnabledReportList;
import com.alvatia.model.ExecutiveDataPojo;
import com.alvatia.model.FuelSumReportDto;
import com.alvatia.model.GetSelectedVehicleLocation;
import com.alvatia.model.VehicleLocationsEnv;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface
{
    @GET("mobile/getVehicleLocations")
    @Headers("User-Agent: Android")
    Observable<List<VehicleLocationsEnv>> getVehicleLocations(@Query("userId") String userId,
                                                              @Query("group") String group,
                                                              @Query("macid") String macid,
                                                              @Query("appid") String appid);
    @GET("mobile/getSelectedVehicleLocation")
    @Headers("User-Agent: Android")
    Call<GetSelectedVehicleLocation> getSelectedVehicleLocation(@Query("userId") String userId,
                                                                @Query("vehicleId") String vehicleId,
                                                                @Query("appid") String appid);
    @GET("mobile/getSelectedVehicleLocation1")
    @Headers("User-Agent: Android")
    Call<GetSelectedVehicleLocation> getSelectedVehicleLocation1(@Query("userId") String userId,
                                                                @Query("vehicleId") String vehicleId,
                                                                @Query("appid") String appid);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL, unlike the relative paths of the other endpoints. The JSON object
     * is sent unchanged as the request body.
     */
    @POST("/mobile/resetPassword")
    @Headers("User-Agent: Android")
    Call<ChangePasswordResponse> resetPassword(@Body JsonObject body);

    /**
     * The userName argument is sent under the query name userId.
     */
    @GET("mobile/getReportsList")
    @Headers("User-Agent: Android")
    Call<List<EnabledReportList>> getReportsList(@Query("userId") String userName);

    @GET("mobile/getPerformanceReport")
    public  Call<ArrayList<ExecutiveDataPojo>> getPerformanceReport(@Query("groupId") String groupId,
                                                                    @Query("fromDate") String from,
                                                                    @Query("toDate") String to,
                                                                    @Query("userId") String userId);

   /**
    * The groupId argument is sent under the query name groupName.
    */
   @GET("mobile/getConsolidatedFuelReport")
   public Call<List<FuelSumReportDto>> getConsolidatedFuelReport(@Query("userId") String userId,
                                                                   @Query("groupName") String groupId,
                                                                   @Query("date") String date);

    /**
     * Every entry in the map is appended as a query parameter, and the raw response body is
     * emitted without conversion.
     */
    @GET("mobile/logOutUser?")
    @Headers("User-Agent: Android")
    Observable<ResponseBody> updatelogout(@QueryMap HashMap<String,String> params);
}

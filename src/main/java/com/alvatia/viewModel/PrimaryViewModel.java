/*
 * Fetches primary engine data for one vehicle and time range and exposes it as LiveData. getData
 * builds an ApiInterface from ApiClient and subscribes to getPrimaryEngine on the io scheduler,
 * observing on the main thread. Each emission is posted into the single mutableLiveData field,
 * which is created once with the view model. Repeated calls reuse that field, so observers of a
 * LiveData returned earlier also receive later results.
 */
package com.alvatia.viewModel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alvatia.apiInterface.ApiClient;
import com.alvatia.interfaces.ApiInterface;
import com.alvatia.model.PrimaryEngineModel.PrimaryEngineDto;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PrimaryViewModel extends AndroidViewModel {
    ApiInterface apiInterface;
    MutableLiveData<PrimaryEngineDto> mutableLiveData = new MutableLiveData<>();

    public PrimaryViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<PrimaryEngineDto> getData(String vehicleId, long fromDateTime, long toDateTime, String userId, Context context) {
        System.out.println("1234555 ");
        // A new ApiInterface proxy is created on each call and stored in the field.
        apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Observable<PrimaryEngineDto> andGetData = apiInterface.getPrimaryEngine(vehicleId, fromDateTime, toDateTime, userId);
        andGetData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PrimaryEngineDto>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull PrimaryEngineDto primaryEngineDto) {
                        try {
                            Log.d("TAG", "onNext: " + primaryEngineDto);
                            mutableLiveData.postValue(primaryEngineDto);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d("TAG", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Returned before the request finishes; the value arrives later through postValue and
        // stays unset if the request fails.
        return mutableLiveData;
    }


}

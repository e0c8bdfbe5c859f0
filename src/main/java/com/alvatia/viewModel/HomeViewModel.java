/*
 * Polls the vehicle-location endpoint on a timer and exposes the responses as LiveData.
 * getHomeList disposes any earlier timer and starts a new one. Each tick calls loadHomeList, which
 * fetches on the io scheduler and posts the list into the homelist field. addDisposable registers
 * the current timer with the composite, and wrapItUp clears it, which stops the polling.
 */
package com.alvatia.viewModel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvatia.apiInterface.ApiClient;
import com.alvatia.apiInterface.ApiInterface;
import com.alvatia.model.VehicleLocationsEnv;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeViewModel extends ViewModel {

    SharedPreferences sp;
    private Disposable disposable;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Replaced on each getHomeList call; a response still in flight posts into whichever instance
     * the field holds when it arrives.
     */
    private MutableLiveData<List<VehicleLocationsEnv>> homelist;
    private Context context;

    public LiveData<List<VehicleLocationsEnv>> getHomeList(String userId, String group, String macid, String appid, Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The application context is stored for the Toast rather than the caller's context.
        this.context = context.getApplicationContext();
        Log.d("getgrpName", "sp " + sp.getString("selected_group_id", "") +" grp "+group);
        // The stored group selection is used instead of the passed group
        String grp = sp.getString("selected_group_id", "");
        homelist = new MutableLiveData<>();
        // Poll vehicle locations every 50 seconds
        if (disposable != null) {
            disposable.dispose();
        }
        // The first tick comes after 10 ms, then one every 50,000 ms; ticks move to the main
        // thread before loadHomeList runs, and errors here go to the Toast in onError.
        disposable = Observable.interval(10, 50 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> loadHomeList(userId, grp, macid, appid, context), this::onError);
        return homelist;
    }

    private void loadHomeList(String userId, String group, String macid, String appid, Context context) {
        ApiClient.getClient(context)
                .create(ApiInterface.class)
                .getVehicleLocations(userId, group, macid, appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VehicleLocationsEnv>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<VehicleLocationsEnv> location) {
                            Log.d("getVehicleLocation", "" + location.size());
                            homelist.postValue(location);

                    }

                    // A failed request is dropped, so the last posted list stays and polling
                    // continues.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void addDisposable() {
        // Call only after getHomeList, since disposable is null until then.
        compositeDisposable.add(disposable);
    }

    private void onError(Throwable throwable) {
        Toast.makeText(context, "Error   " + throwable.getMessage(), Toast.LENGTH_SHORT).
                show();
    }

    public void wrapItUp() {
        // clear disposes every added subscription but leaves the composite usable for later adds.
        compositeDisposable.clear();
    }
}

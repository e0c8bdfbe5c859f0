/*
 * Shows the stored notifications for the user name kept in default preferences as a searchable,
 * selectable list, and can show one notification's location on a map. callData observes the view
 * model's list and keeps a reversed copy in parentList. setData filters that copy by the search
 * text into childList, which the nested adapter draws. Selection is kept in the database: the
 * header checkbox, the row checkboxes and the back press write flags through NotifyDao, and delete
 * acts on the flagged rows. Tapping a row hides the list, and setupGoogleMap pins the notification
 * on the map that onMapReady stored.
 */
package com.alvatia.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gpsvts.R;
import com.zendenia.demo.MyApplication;
import com.alvatia.utils.TypefaceUtil;
import com.alvatia.vamos.VehicleListNewActivity;
import com.alvatia.vamos.databinding.ActivityNotificationNewBinding;
import com.alvatia.vamos.databinding.PushListItemBinding;
import com.alvatia.viewModel.NotificationViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class NotificationNewActivity extends AppCompatActivity implements OnMapReadyCallback {

    ActivityNotificationNewBinding binding;
    NotificationViewModel viewModel;
    SharedPreferences sp;
    NotiAdapter adapter;
    /**
     * Holds every row from the latest observed list, in reversed order. childList holds the subset
     * on screen, and the adapter reads only childList.
     */
    List<NotifyEntity> parentList = new ArrayList<>();
    List<NotifyEntity> childList = new ArrayList<>();
    /**
     * Null until the user types; a blank value is treated like no search.
     */
    String search;
    GoogleMap map;
    SupportMapFragment mapFragment;
    /**
     * Screen size in pixels, set in onCreate and again each time an info window is built.
     */
    int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is swallowed, so a failure leaves the screen partly built
        // with no message.
        try {
            sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_new);
            // If this is null, getMapAsync is skipped and map stays null.
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView_layout_map);

            binding.imgBack.setOnClickListener(view -> onBackPressed());
            viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
            adapter = new NotiAdapter();
            binding.rvNotification.setAdapter(adapter);

            binding.searchEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Each keystroke filters the cached parentList again; no database read happens
                    // here.
                    search = charSequence + "";
                    setData();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            binding.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a search active, only the rows now shown are changed. Each one is set
                    // to the opposite of the header state, with one DAO call per row on the
                    // click's thread.
                    if (search != null && search.trim().length() > 0) {
                        for (int i = 0; i < childList.size(); i++) {
                            DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().notifyDao()
                                    .updateCurrentData(!binding.checkbox.isSelected(), childList.get(i).getId());
                        }
                        // The header state flips only after the loop, so every row was given the
                        // same value.
                        binding.checkbox.setSelected(!binding.checkbox.isSelected());
                        // Reloads the list so the row checkboxes show the new database flags.
                        callData();
                    } else {
                        // With no search, one updateData call sets the flag on the whole table,
                        // toggling it from the header's current state.
                        if (Boolean.valueOf(binding.checkbox.isSelected())) {
                            binding.checkbox.setSelected(false);
                            DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().notifyDao().updateData(false);
                            callData();
                        } else {
                            binding.checkbox.setSelected(true);
                            DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().notifyDao().updateData(true);
                            callData();
                        }
                    }
                }
            });

            binding.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Fetches this user's flagged rows only to check whether any exist before
                    // deleting.
                    List<NotifyEntity> list = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().notifyDao().
                            getAll(true, sp.getString("user_name", ""));
                    if (list.size() > 0) {
                        // Runs only when at least one flagged row exists, and the header checkbox
                        // is then cleared.
                        DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().notifyDao().deleteById(true);
                        binding.checkbox.setSelected(false);
                    } else {
                        // With nothing selected, delete shows a short toast and changes nothing.
                        Toast.makeText(NotificationNewActivity.this, "0 record selected", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            Log.d("TAG", "onCreate: " + sp.getString("user_name", ""));
            callData();

            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
            // Screen size is cached here; the info window later uses the width to size its text
            // box.
            DisplayMetrics display = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(display);
            height = display.heightPixels;
            width = display.widthPixels;

            MyApplication.getInstance().getPrefManager().clearNotification();
        } catch (Exception e) {
        }
    }

    /**
     * Subscribes to the view model's list for the stored user name. Each emission replaces
     * parentList, reverses it and redraws through setData, so setData always works on the newest
     * data.
     */
    public void callData() {
        try {
            // The observer is tied to this activity's lifecycle, so it receives no updates after
            // the activity is destroyed.
            viewModel.getList(getApplicationContext(), sp.getString("user_name", "")).observe(this, new Observer<List<NotifyEntity>>() {
                @Override
                public void onChanged(List<NotifyEntity> notifyEntities) {
                    Log.d("TAG", "onChanged: " + notifyEntities.size());
                    parentList.clear();
                    parentList.addAll(notifyEntities);
                    // Reverses the order the DAO returns; for example, rows a, b, c are shown as
                    // c, b, a.
                    Collections.reverse(parentList);
                    setData();
                    MyApplication.getInstance().getPrefManager().clearNotification();
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds childList from parentList and switches between the list and the empty-state text.
     * It must run after parentList changes and after the search text changes.
     */
    public void setData() {
        try {
            if (parentList.size() > 0) {
                // A null or blank search shows everything; for example, a search of three spaces
                // keeps all rows.
                if (search == null || search.trim().length() < 1) {
                    childList.clear();
                    childList.addAll(parentList);
                    binding.txtNorecord.setVisibility(View.GONE);
                    binding.rvNotification.setVisibility(View.VISIBLE);
                    binding.laySelect.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    childList.clear();
                    for (int i = 0; i < parentList.size(); i++) {
                        // Matches the search as a substring of the body only, ignoring case; for
                        // example, "IGN" keeps a body of "Ignition ON".
                        if (parentList.get(i).getBody().toLowerCase().contains(search.toLowerCase())) {
                            childList.add(parentList.get(i));
                        }
                    }
                    // If the search matches nothing, the list and the select bar give way to the
                    // no-record text.
                    if (childList.size() > 0) {
                        binding.txtNorecord.setVisibility(View.GONE);
                        binding.rvNotification.setVisibility(View.VISIBLE);
                        binding.laySelect.setVisibility(View.VISIBLE);
                    } else {
                        childList.clear();
                        binding.txtNorecord.setVisibility(View.VISIBLE);
                        binding.rvNotification.setVisibility(View.GONE);
                        binding.laySelect.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // With no stored rows, the empty-state text replaces the list and the select bar.
                binding.txtNorecord.setVisibility(View.VISIBLE);
                binding.rvNotification.setVisibility(View.GONE);
                binding.laySelect.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Back first closes the map and restores the list, search and select bars. Only when the map
     * is already hidden does it reset every selection flag, open VehicleListNewActivity and finish
     * this screen.
     */
    @Override
    public void onBackPressed() {
        try {
            if (binding.layMap.getVisibility() == View.VISIBLE) {
                binding.layMap.setVisibility(View.GONE);
                binding.rvNotification.setVisibility(View.VISIBLE);
                binding.laySearch.setVisibility(View.VISIBLE);
                binding.laySelect.setVisibility(View.VISIBLE);
            } else {
                // All selection flags are set back to false before leaving.
                DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().notifyDao().updateData(false);
                startActivity(new Intent(NotificationNewActivity.this, VehicleListNewActivity.class));
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Until this runs, map is null, and setupGoogleMap's camera call throws into its catch.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
    }

    /**
     * Centres the camera on the notification's lat/lng at zoom 15.5, then adds one marker whose
     * info window shows the body. Lat and lng are strings read with Double.parseDouble, so a
     * non-numeric value throws and the catch skips the rest.
     */
    public void setupGoogleMap(NotifyEntity dataItem) {
        try {
            if (map != null) {
                // Removes earlier markers so only the current notification is pinned.
                map.clear();
            }
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View markerView = inflater.inflate(R.layout.custommarker, null);
            ImageView img = markerView.findViewById(R.id.id_custom_marker_icon);
            img.setImageResource(R.drawable.grey_custom_marker_icon);
            ImageView imgdirection = markerView.findViewById(R.id.id_vehicle_in_marker);
            imgdirection.setVisibility(View.GONE);

            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(dataItem.getLat()),
                    Double.parseDouble(dataItem.getLng()))).zoom(15.5f).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            // Each call replaces the map's info window adapter, and the new one reads this call's
            // dataItem.
            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoContents(final Marker marker) {
                    // Getting view from the layout file
                    View v = getLayoutInflater().inflate(R.layout.map_info_txt_layout, null);
                    marker.getPosition();
                    DisplayMetrics display = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(display);
                    height = display.heightPixels;
                    width = display.widthPixels;

                    LinearLayout layout = v.findViewById(R.id.map_info_layout);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The box is 80% of the screen width; for example, 1080 px gives 864 px.
                    // Multiplying before dividing keeps integer math from turning 80/100 into 0.
                    int margin = width * 80 / 100;
                    params.width = margin;
                    params.gravity = Gravity.CENTER;
                    layout.setLayoutParams(params);

                    TextView tv_text_content = v.findViewById(R.id.tv_txt_content);
                    tv_text_content.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
                    tv_text_content.setText(dataItem.getBody());

                    // Returning the view containing InfoWindow contents
                    return v;
                }

                @Override
                public View getInfoWindow(Marker arg0) {
                    // Returning null makes the map draw its default frame around the view from
                    // getInfoContents.
                    return null;
                }
            });

            // Adding a marker
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(dataItem.getLat()),
                    Double.parseDouble(dataItem.getLng())));

            // Hue 210 on the 0–360 colour wheel gives a blue default pin.
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(210F));
            Marker mMarker = map.addMarker(markerOptions);
            // Opens the info window at once, without waiting for a tap.
            mMarker.showInfoWindow();
        } catch (Exception e) {
        }
    }

    /**
     * Binds the rows of childList. It picks an icon from the body text and lets the notification
     * type override it, shows the body and time, and wires up the row checkbox and the tap that
     * opens the map.
     */
    public class NotiAdapter extends RecyclerView.Adapter<NotiAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PushListItemBinding b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.push_list_item, parent, false);
            return new ViewHolder(b);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                NotifyEntity entity = childList.get(position);
                // Keyword checks are literal and ignore case, and the first match wins. "offline 2
                // online" must be tested before "offline", because any body containing the first
                // also contains the second.
                if (Pattern.compile(Pattern.quote("power cut off"), Pattern.CASE_INSENSITIVE).matcher(entity.getBody()).find()) {
                    holder.b.notiTypeImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.alarm));
                } else if (Pattern.compile(Pattern.quote("ignition on"), Pattern.CASE_INSENSITIVE).matcher(entity.getBody()).find()) {
                    holder.b.notiTypeImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ignition_on));
                } else if (Pattern.compile(Pattern.quote("ignition off"), Pattern.CASE_INSENSITIVE).matcher(entity.getBody()).find()) {
                    holder.b.notiTypeImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ignition_off));
                } else if (Pattern.compile(Pattern.quote("location alert"), Pattern.CASE_INSENSITIVE).matcher(entity.getBody()).find()) {
                    holder.b.notiTypeImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.location));
                } else if (Pattern.compile(Pattern.quote("offline 2 online"), Pattern.CASE_INSENSITIVE).matcher(entity.getBody()).find()) {
                    holder.b.notiTypeImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.online));
                } else if (Pattern.compile(Pattern.quote("offline"), Pattern.CASE_INSENSITIVE).matcher(entity.getBody()).find()) {
                    holder.b.notiTypeImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.offline));
                } else if (Pattern.compile(Pattern.quote("overSpeed"), Pattern.CASE_INSENSITIVE).matcher(entity.getBody()).find()) {
                    holder.b.notiTypeImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.overspeed));
                } else if (Pattern.compile(Pattern.quote("site alert"), Pattern.CASE_INSENSITIVE).matcher(entity.getBody()).find()) {
                    holder.b.notiTypeImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.siteentry1));
                } else if (Pattern.compile(Pattern.quote("site exit"), Pattern.CASE_INSENSITIVE).matcher(entity.getBody()).find()) {
                    holder.b.notiTypeImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.siteexit));
                } else {
                    // With no keyword, the icon is cleared, because a recycled holder may still
                    // show the previous row's icon.
                    holder.b.notiTypeImage.setImageDrawable(null);
                }

                // When present, the type overrides the body-based icon for fuel fill, fuel drop
                // and parking; any other type keeps the body-based icon.
                if (entity.getNotificationType() != null) {
                    if (Pattern.compile(Pattern.quote("FUEL FILL"), Pattern.CASE_INSENSITIVE).matcher(entity.getNotificationType()).find()) {
                        holder.b.notiTypeImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_fuel_fill));
                    } else if (Pattern.compile(Pattern.quote("FUEL DROP"), Pattern.CASE_INSENSITIVE).matcher(entity.getNotificationType()).find()) {
                        holder.b.notiTypeImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_fuel_drop));
                    } else if (Pattern.compile(Pattern.quote("PARKING"), Pattern.CASE_INSENSITIVE).matcher(entity.getNotificationType()).find()) {
                        holder.b.notiTypeImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_parking));
                    }
                }

                holder.b.pushTxt2.setText(entity.getBody());

                // The time is formatted in the device's default time zone and locale.
                SimpleDateFormat myTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                holder.b.notiTimeTxt.setText(myTimeFormatter.format(entity.getTime()));

                Log.d("TAG", "check: " + entity.isAlreadySelected() + " " + position);
                // The checkbox is set from the entity's flag on every bind, so a recycled row does
                // not keep a stale tick.
                holder.b.imgCheckbox.setSelected(entity.isAlreadySelected());

                // Toggles the flag in memory and writes it to the database by id, so the choice
                // survives the next reload.
                holder.b.imgCheckbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (entity.isAlreadySelected()) {
                            holder.b.imgCheckbox.setSelected(false);
                            childList.get(position).setAlreadySelected(false);
                            entity.setAlreadySelected(false);
                            DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().notifyDao()
                                    .updateCurrentData(false, entity.getId());
                        } else {
                            holder.b.imgCheckbox.setSelected(true);
                            childList.get(position).setAlreadySelected(true);
                            entity.setAlreadySelected(true);
                            DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().notifyDao()
                                    .updateCurrentData(true, entity.getId());
                        }

                    }
                });

                // Tapping a row hides the list and select bar and shows the map; onBackPressed
                // restores them.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        binding.laySelect.setVisibility(View.GONE);
                        binding.rvNotification.setVisibility(View.GONE);
                        binding.layMap.setVisibility(View.VISIBLE);

                        setupGoogleMap(entity);
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the filtered childList, not parentList, so it matches what
            // setData chose to show.
            return childList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            PushListItemBinding b;

            public ViewHolder(@NonNull PushListItemBinding itemView) {
                super(itemView.getRoot());
                b = itemView;
            }
        }
    }

    /**
     * Each time the screen comes to the front, every notification this app has posted is removed
     * from the status bar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}

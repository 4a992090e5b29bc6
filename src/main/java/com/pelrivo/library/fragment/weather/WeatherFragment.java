/*
 * Main weather overview list. The adapter lives on the shared instance and is rebuilt only when
 * the activity changes. onCreateView wires swipe-to-refresh, the list, the edit/tick toggle and
 * the search and permission buttons. GPSTracker updates call refreshLocation. With permission, it
 * reads the fused provider's last location, geocodes it on a worker thread, saves it as a city and
 * reloads the adapter. onResume starts GPS tracking and onPause stops it; onRefresh resets the
 * location state, reloads and hides the spinner after three seconds.
 */
package com.pelrivo.library.fragment.weather;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.fragment.weather.weather0ld.WeatherPrefs;
import com.pelrivo.library.fragment.weather.weather0ld.dataHolder.WeatherCity;
import com.pelrivo.library.util.GPSTracker;

import java.util.List;
import java.util.Locale;

public class WeatherFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * One shared instance; the check in onCreate keeps its adapter across view recreation in the
     * same activity.
     */
    private static WeatherFragment instance = null;

    /**
     * Created lazily on first call and returned unchanged afterwards.
     */
    public static WeatherFragment getInstance() {
        if (instance == null) {
            instance = new WeatherFragment();
        }
        return instance;
    }

    private static final String TAG = WeatherFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private WeatherFragmentAdapter adapter;
    private FusedLocationProviderClient mLocationProviderClient;
    private Geocoder mGeocoder;
    /**
     * Request code sent by requestPermission and matched in onRequestPermissionsResult.
     */
    private static int LOCATION_PERMISSION_REQUEST = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GPSTracker gpsTracker;
    /**
     * The Location passed in is not used; each update triggers refreshLocation, which asks the
     * fused provider for its last location.
     */
    private GPSTracker.GPSListener gpsListener = new GPSTracker.GPSListener() {
        @Override
        public void onLocationUpdated(Location location) {
            refreshLocation();
        }
    };

    // return empty string if failed to get location name
    private String getLocationName(double lat, double lng) {
        List<Address> addresses = null;
        try {
            addresses = mGeocoder.getFromLocation(lat, lng, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (addresses == null || addresses.size() == 0) {
            return "";
        }
        Address address = addresses.get(0);
        return address.getLocality() + ", " + address.getCountryName();
    }

    /**
     * onResume reloads the weather whenever this is true; this class only reads it.
     */
    public static boolean isDataChanged = false;

    /**
     * Available only when the auto-localizing setting is on (default true) and at least one of
     * fine or coarse location is granted.
     */
    public boolean isLocationAvailable() {
        if (!PreferenceHelper.getBoolean(getActivity(), getString(R.string.setting_key_autoWeatherLocalizing), Boolean.TRUE)) {
            return false;
        } else if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MainActivity.
        Application.getTrackingHelper().track("Wetter", "Wetter_Startseite", "Übersichtsseite", "", "", "", "", "", (MainActivity) context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built once for each activity, starting outside edit mode.
        if (adapter == null || adapter.getActivity() != getActivity()) {
            adapter = new WeatherFragmentAdapter(getActivity().getLayoutInflater(), getActivity());
            adapter.setHavePermission(isLocationAvailable());
            adapter.setShowLastItem(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built again for each view; onPause stops it and onResume starts it with gpsListener.
        gpsTracker = new GPSTracker(getActivity());
        adapter.setHavePermission(isLocationAvailable());
        // Cleared until refreshLocation gets a non-null fix.
        adapter.setHaveLocation(false);
        View view = inflater.inflate(R.layout.fragment_weather, container, false);
        view.findViewById(R.id.more_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).showMoreSettingsPopup(v);
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh_traffic);
        swipeRefreshLayout.setOnRefreshListener(WeatherFragment.this);
        mLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mGeocoder = new Geocoder(getActivity(), Locale.getDefault());
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Without an item animator, changed rows redraw directly instead of cross-fading.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        adapter.setPermissionOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
        // The adapter outlives the view, so the edit/tick buttons are restored from its edit state
        // rather than reset.
        if (adapter.isShowLastItem()) {
            view.findViewById(R.id.edit).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.tick).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.edit).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tick).setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode shows the tick and tells the adapter to show its last item; the tick
                // reverses both.
                view.findViewById(R.id.edit).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.tick).setVisibility(View.VISIBLE);
                adapter.setShowLastItem(true);
                onEditClicked();
            }
        });
        view.findViewById(R.id.tick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.edit).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tick).setVisibility(View.INVISIBLE);
                adapter.setShowLastItem(false);
                onTickClicked();
            }
        });
        adapter.setSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).showWeatherSearchFragment();
                Application.getTrackingHelper().track("Wetter", "Wetter Ort hinzufügen", "Übersichtsseite", "", "", "", "", "");
            }
        });

        return view;
    }

    private void onEditClicked() {
    }


    private void onTickClicked() {

    }


    @Override
    public void onPause() {
        super.onPause();

        // Requires onCreateView to have run, since gpsTracker is created there.
        gpsTracker.stopUsingGPS();
    }

    @Override
    public void onRefresh() {
        // Resets the location state, restarts GPS and reloads at once; refreshLocation later marks
        // the location present again when a fix arrives.
        adapter.setHaveLocation(false);
        gpsTracker.getLocation(gpsListener);
        adapter.updateWeather();
        // The spinner is hidden after a fixed 3000 ms whether or not the reload has finished; the
        // 1000 ms ticks do nothing.
        new CountDownTimer(3000L, 1000L) {
            @Override
            public void onFinish() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }

        }.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults follow the order in requestPermission: index 0 is fine location and index 1
        // is coarse; either is enough.
        if (LOCATION_PERMISSION_REQUEST == requestCode) {
            // grantResults[0] is the fine-location result and grantResults[1] the coarse one, in
            // the order requested; either is enough.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                // isLocationAvailable also checks the auto-localizing setting, so this can stay
                // false even after a grant.
                adapter.setHavePermission(isLocationAvailable());
                this.refreshLocation();
            } else {
                Toast.makeText(this.getActivity(), "No permission to access location.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when isDataChanged is set; the GPS restart below runs on every resume.
        if (isDataChanged) {
            adapter.updateWeather();
        }
        gpsTracker.getLocation(gpsListener);
    }


    public void refreshLocation() {
        if (getActivity() == null) {
            return;
        }
        // Without fine or coarse permission nothing is requested and the adapter state is left
        // unchanged.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Listeners registered with an activity are removed when that activity stops, so late
        // results are dropped.
        mLocationProviderClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A null location means the provider has no last fix; the adapter is then left as
                // it was.
                if (location != null && getActivity() != null && adapter != null) {
                    adapter.setHaveLocation(true);
                    // Saves a city for the current position; its name is empty if geocoding
                    // failed. The Geocoder waits for the network, so it is asked on a thread of its
                    // own, and the city is saved back on the UI thread.
                    final Activity activity = getActivity();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String name = getLocationName(location.getLatitude(), location.getLongitude());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WeatherPrefs.saveCity(activity, new WeatherCity(location.getLatitude(), location.getLongitude(),
                                            name));
                                    adapter.updateWeather();
                                }
                            });
                        }
                    }).start();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure the list is still reloaded, but without a location.
                if (adapter != null) {
                    adapter.setHaveLocation(false);
                    adapter.updateWeather();
                }
            }
        });
    }

    public void requestPermission() {
        // Asks for fine and coarse together; the order fixes the grantResults indexes read in
        // onRequestPermissionsResult.
        requestPermissions(new String[]
                {
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                }, LOCATION_PERMISSION_REQUEST);
    }
}

/*
 * Lets the user search for a city by name and add it to the saved weather cities. Typing into the
 * input is watched by a LocationSearchHelper, created in onResume and cleaned up in onStop. An
 * explicit search (editor action) instead runs the platform Geocoder on a background thread. Both
 * paths end in loadAddressInListView, which fills the SearchAdapter. Tapping a result saves it
 * through WeatherPrefs, raises WeatherFragment.isDataChanged and leaves the screen through
 * onBackPressed.
 */
package com.pelrivo.library.fragment.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.fragment.weather.weather0ld.WeatherPrefs;
import com.pelrivo.library.fragment.weather.weather0ld.dataHolder.WeatherCity;
import com.pelrivo.library.util.Internet;
import com.pelrivo.library.util.LocationResultListener;
import com.pelrivo.library.util.LocationSearchHelper;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeatherSearchFragment extends Fragment {

    private static final String TAG = WeatherSearchFragment.class.getSimpleName();
    /**
     * Lazily created by getInstance and then reused by every later caller.
     */
    private static WeatherSearchFragment instance;

    private EditText editText_input;
    private ListView listView;
    private Button button_search;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private List<Address> addresses;

    private LocationSearchHelper mLocationSearchHelper;
    private boolean enableButton;
    private SearchAdapter mSearchAdapter;

    public static WeatherSearchFragment getInstance() {
        if (instance == null) {
            instance = new WeatherSearchFragment();
        }
        return instance;
    }

    /**
     * Builds two parallel lists with matching indexes: display labels ("Locality, Country") and
     * the Address objects behind them. Addresses with no locality are skipped in both lists. For
     * example, 10 geocoder matches of which 3 lack a locality give 7 rows.
     */
    private void loadAddressInListView(List<Address> addresses) {
        ArrayList<String> searchItems = new ArrayList<>();
        ArrayList<Address> location = new ArrayList<>();

        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getLocality() != null) {
                searchItems.add(addresses.get(i).getLocality() + ", " + addresses.get(i).getCountryName());
                location.add(addresses.get(i));
            }

        }

        // An empty filtered result clears the list without showing the empty-result dialog.
        if (searchItems.size() < 1) {
            mSearchAdapter.clearList();
        } else {
            mSearchAdapter.setSearchItems(searchItems, location);
            Application.getTrackingHelper().track("Wetter", "Wetter_Suche_Ergebnis", "\u00dcbersichtsseite", "", "", "", "", "");
        }
    }

    /**
     * Returns a listener that only hides the soft keyboard for the clicked view's window.
     */
    private View.OnClickListener onViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        };
    }

    private void searchForCity() {
        String locationName = editText_input.getText().toString();
        // Empty input shows the empty-result dialog without checking connectivity or geocoding.
        if (locationName.length() < 1) {
            showEmptyResult();
            return;
        }
        boolean isConnected = Internet.check(getContext());
        // With no connection, a non-cancelable dialog is shown and no search is started.
        if (!isConnected) {
            new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.dialog_no_connection_title))
                    .setMessage(getContext()
                            .getString(R.string.dialog_no_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(getContext()
                            .getString(R.string.dialog_option_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
            return;
        }

        // Replaced again by the geocoder's list when the background lookup succeeds.
        addresses = new ArrayList<>();
        Geocoder gc = new Geocoder(getActivity(), Locale.getDefault());

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText_input.getWindowToken(), 0);

        if (locationName == null) {
            Log.i("searchForCity", "location name is null");
        } else {
            // The Geocoder waits for the network, so it is asked on a thread of its own, and the
            // answer is shown on the UI thread if the fragment is still added.
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Asks the Geocoder for at most 10 matches. An IOException is only logged,
                        // leaving the earlier results on screen.
                        final List<Address> list = gc.getFromLocationName(locationName, 10);
                        // Posts back to the activity captured before the thread started, and the
                        // isAdded check drops the result if the fragment has been detached
                        // meanwhile.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                addresses = list;

                                // A null list and an empty list both lead to the empty-result
                                // dialog.
                                if (list == null) {
                                    showEmptyResult();
                                } else if (addresses.isEmpty()) {
                                    showEmptyResult();
                                    return;
                                } else {
                                    loadAddressInListView(addresses);
                                }
                            }
                        });
                    } catch (IOException e) {
                        Log.e("searchForCity", e.toString());
                    }
                }
            }).start();
        }
    }

    private View.OnClickListener searchForCityOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchForCity();
            }
        };
    }

    /**
     * Both strings are read before the activity check, and the dialog itself is shown by
     * MainActivity.
     */
    private void showEmptyResult() {

        String title = getString(R.string.weather_default_dialog_title);
        String message = getString(R.string.weather_no_data_title);
        if (getActivity() == null) return;
        ((MainActivity) getActivity()).showLocationSearchResultDialog(title, message);

    }

    /**
     * Runs a search on every editor action, whatever its id, and returns true so the action is
     * consumed.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            searchForCity();
            return true;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Casts the context, so the hosting activity must be a MainActivity.
        Application.getTrackingHelper().track("Wetter", "Wetter_Suche", "\u00dcbersichtsseite", "", "", "", "", "", (MainActivity) context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_weather_search, container, false);



        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                // Cancel leaves the screen the same way as the system back action.
                getActivity().onBackPressed();
            }
        });

        editText_input = (EditText) view.findViewById(R.id.editTextSearchQuery);
        // Starts each new view with an empty query.
        editText_input.setText("");
        editText_input.setOnEditorActionListener(onEditorActionListener);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchAdapter = new SearchAdapter();
        recyclerView.setAdapter(mSearchAdapter);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new helper is bound to the input on every resume. onStop calls cleanUp on it, so the
        // two calls come in pairs.
        mLocationSearchHelper = new LocationSearchHelper(getActivity(), editText_input);
        mLocationSearchHelper.setLocationResultListener(new LocationResultListener() {
            @Override
            public void onInputCleared() {
                // Clearing the input empties the result list.
                mSearchAdapter.clearList();
            }

            @Override
            public void onSearchResult(List<Address> addresses, final String searchTerm) {

                // Results are posted to the UI thread before views are touched. They are applied
                // only when the search term still is the input text (ignoring case), and a null
                // list is ignored.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtils.equalsIgnoreCase(searchTerm, editText_input.getText().toString())) {
                            if (addresses != null) {
                                if (addresses.size() <= 0) {
                                    // show no result
                                    mSearchAdapter.clearList();
                                } else {
                                    // show result
                                    loadAddressInListView(addresses);
                                }
                            }
                        }
                    }
                });
            }
        });

        ((MainActivity) getActivity()).setTimestampPaused(0L);
    }

    @Override
    public void onStop() {
        super.onStop();
        // mLocationSearchHelper is only assigned in onResume, so this relies on onResume having
        // run before onStop.
        mLocationSearchHelper.cleanUp();
    }

    /**
     * Holds the label list and the Address list built by loadAddressInListView. Position p in one
     * always refers to position p in the other.
     */
    private class SearchAdapter extends RecyclerView.Adapter<WeatherSearchFragment.SearchViewHolder> {

        ArrayList<String> mSearchItems;
        /**
         * Stays null until the first setSearchItems call, which is why clearList checks it.
         */
        private ArrayList<Address> location;

        public SearchAdapter() {
            mSearchItems = new ArrayList<>();
        }

        public void clearList() {
            mSearchItems.clear();
            if (location != null) {
                location.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mSearchItems.size();
        }

        public void setSearchItems(ArrayList<String> searchItems, ArrayList<Address> location) {
            // Takes the caller's lists rather than copying them, then redraws all rows.
            mSearchItems = searchItems;
            this.location = location;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull WeatherSearchFragment.SearchViewHolder searchViewHolder, int position) {
            // Depends on both lists having the same size. getItemCount counts only the labels.
            searchViewHolder.bind(mSearchItems.get(position), location.get(position));
        }

        @NonNull
        @Override
        public WeatherSearchFragment.SearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflates without a parent view group.
            return new WeatherSearchFragment.SearchViewHolder(getActivity().getLayoutInflater().inflate(R.layout.fragment_weather_search_listitem, null));
        }
    }

    private class SearchViewHolder extends RecyclerView.ViewHolder {
        private View view;

        public SearchViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
        }

        public void bind(String item, final Address address) {
            ((TextView) view.findViewById(R.id.search_item)).setText(item);
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Application.getTrackingHelper().track("Wetter", "Wetter Ort hinzugef\u00fcgt", "\u00dcbersichtsseite", "", "", "", "", "");
                    // The city id joins latitude and longitude with an underscore, so 52.52 and
                    // 13.405 give "52.52_13.405". The name repeats the "Locality, Country" label
                    // shown in the list.
                    WeatherPrefs.saveCity(getActivity(), new WeatherCity(address.getLatitude() + "_" + address.getLongitude(), address.getLatitude(), address.getLongitude(), address.getLocality() + ", " + address.getCountryName()));
                    // A static flag that WeatherFragment can read to tell that the saved cities
                    // changed while this screen was open.
                    WeatherFragment.isDataChanged = true;
                    getActivity().onBackPressed();
                }
            });
        }
    }
}

/*
 * Shows one saved city's forecast as a list without dividers. onCreateView builds an empty item
 * list and its adapter. onViewCreated looks up the city by position among the saved cities and
 * asks WeatherPrefs for its forecast. The callback refills the list with a current-conditions item
 * and one item per daily forecast, or with two placeholder items when the forecast has no
 * currents. The callback writes to items and adapter, so onCreateView must have run first;
 * position comes from getInstance and is restored from the arguments in onCreate.
 */
package com.pelrivo.library.fragment.weather;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import common.ui.list.item.adapter.ListItemAdapter;

import com.pelrivo.android.library.listitem.IListItem;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.fragment.weather.listitem.WeatherCurrentListItem;
import com.pelrivo.library.fragment.weather.listitem.WeatherDayListItem;
import com.pelrivo.library.fragment.weather.weather0ld.WeatherPrefs;
import com.pelrivo.library.fragment.weather.weather0ld.dataHolder.WeatherCity;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.Forecast;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.DailyForecast;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.currents.Current;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.currents.Currents;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.DailyForecasts;

import java.util.ArrayList;
import java.util.List;

public class FragmentWeatherCity extends Fragment {

    /**
     * Index into the saved cities; when it is not below their count, onViewCreated requests
     * nothing and the list stays empty.
     */
    private int position;

    /**
     * The list given to the adapter; the forecast callback clears and refills this same list, then
     * notifies that adapter.
     */
    private List<IListItem> items;
    private ListItemAdapter adapter;

    /**
     * position is the index into WeatherPrefs.getSavedCities that onViewCreated reads; it is set
     * on the field and kept in the arguments so it survives recreation.
     */
    public static FragmentWeatherCity getInstance(int position) {
        FragmentWeatherCity fragment = new FragmentWeatherCity();
        fragment.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The field value set by getInstance is the default, so a missing key leaves it
            // unchanged.
            position = getArguments().getInt("position", position);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // On exit an AlphaAnimation from 1 to 1 keeps the leaving page fully opaque for 450 ms
        // instead of letting it vanish at once.
        Animation a = null;
        if (!enter) {
            a = new AlphaAnimation(1, 1);
            a.setDuration(450);
        } else {
            a = super.onCreateAnimation(transit, enter, nextAnim);
        }
        // Only the enter branch can leave a null here; if nextAnim names a resource, that
        // animation is loaded instead.
        return (a == null && nextAnim != 0) ? AnimationUtils.loadAnimation(getActivity(),
                nextAnim) : a;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_weather_city_detail, container, false);
        items = new ArrayList<>();
        adapter = new ListItemAdapter(2, items);
        ListView list = view.findViewById(R.id.weather_city_detail_list);
        // A null divider removes the lines between rows.
        list.setDivider(null);
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final List<WeatherCity> savedCities = WeatherPrefs.getSavedCities(getActivity());

        // Guards against a position left over after cities were removed, e.g. position 3 with only
        // 2 saved cities.
        if (position < savedCities.size()) {
            WeatherPrefs.getForecast(
                    (MainActivity)getContext(),
                    savedCities.get(position),
                    new WeatherPrefs.forecastCallback() {
                        @Override
                        public void onForecast(Forecast forecast, boolean cached) {
                            try {
                                // Clearing first makes each callback replace the previous rows
                                // rather than append to them.
                                items.clear();
                                if (forecast.getCurrents() != null) {
                                    // Today's conditions are the first Current of the first
                                    // Currents entry; today's forecast is the first day of the
                                    // first daily forecast. An empty list throws here and is
                                    // handled by the catch.
                                    final Current current = forecast.getCurrents().get(0)
                                            .getCurrent().get(0);
                                    final DailyForecast todayForecast = forecast.getDailyForecasts()
                                            .get(0).getDailyForecast().get(0);
                                    items.add(new WeatherCurrentListItem(
                                            getActivity().getLayoutInflater(),
                                            savedCities.get(position).getName(),
                                            current,
                                            todayForecast,
                                            forecast.hasAlert(),
                                            forecast.getAlert(),
                                            position
                                    ));

                                    // Each day, including the first one already used above, gets
                                    // its own row.
                                    for (DailyForecast df : forecast.getDailyForecasts()
                                            .get(0).getDailyForecast()) {
                                            items.add(new WeatherDayListItem(
                                                    getActivity().getLayoutInflater(),
                                                    df
                                            ));
                                    }
                                } else {
                                    // Without currents the header shows only the city name and
                                    // alert, followed by one empty day row.
                                    items.add(new WeatherCurrentListItem(
                                            getActivity().getLayoutInflater(),
                                            savedCities.get(position).getName(),
                                            forecast.hasAlert(),
                                            forecast.getAlert()));
                                    items.add(new WeatherDayListItem(
                                            getActivity().getLayoutInflater()
                                    ));
                                }
                                // Reached only when every item was built; after an exception the
                                // catch notifies instead.
                                adapter.notifyDataSetChanged();
                            } catch (Exception ex) {
                                // Any failure, e.g. getActivity() returning null after the
                                // fragment was detached, still refreshes the list with whatever
                                // rows were added before it.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
            );
        }
    }
}

/*
 * Detail screen for one saved city. onCreateView reads the "cityId" argument as startIndex.
 * onViewCreated loads the saved cities, gives the pager one page (a FragmentWeatherCity for
 * startIndex), sets the title to that city's name and makes the more_options button go back.
 * onResume registers a page listener that sends a tracking event when a different page is
 * selected; onPause removes it. onResume reads savedCities, so it relies on onViewCreated having
 * run first.
 */
package com.pelrivo.library.fragment.weather;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.fragment.weather.weather0ld.DeactivatedViewPager;
import com.pelrivo.library.fragment.weather.weather0ld.WeatherPrefs;
import com.pelrivo.library.fragment.weather.weather0ld.dataHolder.WeatherCity;

import java.util.List;

public class FragmentWeatherDetail extends Fragment {
    private static String TAG = FragmentWeatherDetail.class.getSimpleName();
    private List<WeatherCity> savedCities;
    private CircleIndicator indicator;
    private DeactivatedViewPager viewPager;
    private int startIndex;

    /**
     * Page last reported to tracking; onViewCreated sets it to -1 and onResume sets it to
     * startIndex.
     */
    private int lastTrackedElement;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Log.v(TAG, "pageChangeListener - onPageSelected position: " + position);
            // Reselecting the page already tracked sends no second event.
            if (lastTrackedElement != position) {
                lastTrackedElement = position;
                Application.getTrackingHelper().track("Wetter", "Wetter_Detailsseite", "Übersichtsseite", "", "", "", "", "");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity.
        Application.getTrackingHelper().track("Wetter", "Wetter_Detailsseite", "Übersichtsseite", "", "", "", "", "", (MainActivity) activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_weather_detail, container, false);
        viewPager = view.findViewById(R.id.weather_detail_pager);
        viewPager.setActivated(false);
        indicator = view.findViewById(R.id.weather_detail_indicator);
        // Needs arguments with "cityId"; if the key is absent, getInt returns 0, the first city.
        startIndex = getArguments().getInt("cityId");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        // The bounds check keeps setCurrentItem from receiving an index outside the saved cities,
        // e.g. -1.
        if (startIndex >= 0 && startIndex < savedCities.size()) {
            viewPager.setCurrentItem(startIndex);
        }
        // Afterwards, selecting the start page again sends no tracking event.
        if(lastTrackedElement != startIndex) {
            lastTrackedElement = startIndex;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        savedCities = WeatherPrefs.getSavedCities(getActivity());


        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {

                // Every page shows the city at startIndex rather than the city at index i;
                // getCount makes i always 0.
                return FragmentWeatherCity.getInstance(startIndex);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });

        ((AppCompatTextView) getView().findViewById(R.id.title_view)).setText(savedCities.get(startIndex).getName());

        ((ImageView) getView().findViewById(R.id.more_options)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
        // Reads the first saved city, so the list must not be empty; the indicator is told whether
        // that city is the current location.
        indicator.setFirstAsGPS(savedCities.get(0).isCurrent());
        indicator.setViewPager(viewPager);
        // -1 matches no page, so the first selection after the view is built counts as new.
        lastTrackedElement = -1;
    }
}

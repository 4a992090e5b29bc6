/*
 * Screen that lists the weather alerts for one place. getInstance reuses a single static fragment
 * and overwrites its place name and alert list on each call, so it must be called before the view
 * is built. onCreateView feeds those alerts to a WarningDetailDataAdapter, titles the screen with
 * the warning text and place name, and turns more_options into a back arrow. A click on the arrow
 * goes back.
 */
package com.pelrivo.library.fragment.weather;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivo.library.R;
import com.pelrivo.library.util.backend.WeatherAlert;

import java.util.ArrayList;
import java.util.List;

public class WarningDetailFragment extends Fragment {
    /**
     * Shared by every caller; a second getInstance call replaces the data shown by the same
     * fragment.
     */
    private static WarningDetailFragment instance = null;
    private ArrayList<WeatherAlert> weatherData;
    private String placeName;
    private View view;

    public static WarningDetailFragment getInstance(List<WeatherAlert> data, String placeName) {
        if(instance == null) {
            instance = new WarningDetailFragment();
        }
        instance.placeName = placeName;
        // Copies the caller's list; a null list throws NullPointerException from the ArrayList
        // constructor.
        instance.weatherData = new ArrayList<>(data);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_warning, container, false);
        WarningDetailDataAdapter warningDetailDataAdapter = new WarningDetailDataAdapter(getActivity());
        ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(warningDetailDataAdapter);
        ((RecyclerView) view.findViewById(R.id.recycler_view)).setLayoutManager(new LinearLayoutManager(getContext()));
        warningDetailDataAdapter.setData(weatherData);
        final TextView title_view = view.findViewById(R.id.title_view);
        // A single-line TextView scrolls as a marquee only while it is selected, so the title is
        // selected one second after the view is built.
        title_view.setSingleLine(true);
        title_view.setText(getString(R.string.warning_text) + " " + placeName);
        title_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(title_view != null) {
                    title_view.setSelected(true);
                }
            }
        }, 1000);
        ((ImageView) view.findViewById(R.id.more_options)).setImageResource(R.drawable.arrow_left);
        ((ImageView) view.findViewById(R.id.more_options)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so the static instance does not keep the destroyed view
        // hierarchy alive.
        view = null;
    }
}

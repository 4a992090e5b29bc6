/*
 * Shows the message list of one traffic entry as a detail screen with a close button and
 * pull-to-refresh. getInstance sets the entry on one shared fragment, and onCreateView hands that
 * entry's messages to a TrafficDetailDataAdapter. A page view is tracked whenever the fragment
 * attaches. Pulling to refresh reloads nothing; it only shows the spinner for two seconds.
 */
package com.pelrivo.library.fragment.traffic;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrivo.library.Application;
import com.pelrivo.library.R;

public class TrafficDetailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = TrafficDetailFragment.class.getSimpleName();
    /**
     * Shared by every getInstance call, so asking for a second entry changes the entry of the same
     * fragment object.
     */
    private static TrafficDetailFragment instance;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View view;
    private TrafficItem trafficItem;


    /**
     * Has to be called with an entry before the view is created, because onCreateView reads
     * trafficItem's messages without a null check.
     */
    public static TrafficDetailFragment getInstance(TrafficItem trafficItem) {
        if (instance==null){
            instance = new TrafficDetailFragment();
        }

        instance.trafficItem = trafficItem;
        return instance;
    }


    @Override
    public void onAttach(Context context){
        super.onAttach(context);

        // Tracked on every attach, so each time the shared fragment is shown again it counts as a
        // new view of the page.
        Application.getTrackingHelper().track("Verkehr", "Verkehr_Detailsseite", "Übersichtsseite","","", "", "", "", context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_detail_traffic, container, false);

        // Without an activity or context, the bare layout is returned with no adapter, refresh
        // listener or close handler.
        if(getActivity() == null || getContext() == null) { return view; }

        TrafficDetailDataAdapter settingsDataAdapter = new TrafficDetailDataAdapter(getActivity());

        swipeRefreshLayout = view.findViewById(R.id.swiperefresh_traffic);
        swipeRefreshLayout.setOnRefreshListener(this);

        ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(settingsDataAdapter);
        ((RecyclerView) view.findViewById(R.id.recycler_view)).setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter copies the messages, so the list it shows is fixed at view creation.
        settingsDataAdapter.setData(trafficItem.getMessages());

        ((ImageView)view.findViewById(R.id.more_options)).setImageResource(R.drawable.close);
        ((ImageView) view.findViewById(R.id.more_options)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap arriving after the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });

        return view;
    }

    /**
     * The timer runs 2000 ms with 1000 ms ticks that do nothing. Only onFinish acts, stopping the
     * spinner.
     */
    @Override
    public void onRefresh() {

        // Fake refresh animation
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The spinner field is null if onCreateView returned early, and the timer can
                // finish after that.
                if (null != swipeRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }.start();
    }

    @Override
    public void onResume(){

        super.onResume();
    }
}

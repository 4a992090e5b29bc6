/*
 * Builds the traffic overview list from records stored under the key "traffic_detail": loadData
 * groups them into one TrafficItem per road, sorts each road's messages newest first, sorts roads
 * by key, buckets them by road type in ascending type order and hands the result to the adapter on
 * the UI thread. onResume registers with the data manager, shows the refresh indicator and posts
 * message 0 to TrafficDataHandler, which calls loadData. onDataRefresh for the same key also calls
 * loadData. onPause drops queued handler messages and unregisters, and a swipe registers again.
 */
package com.pelrivo.library.fragment.traffic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrivo.android.library.data.DataEvent;
import com.pelrivo.android.library.data.DataManager;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.data.TrafficDataObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Displays traffic information grouped by road and road type.
 */
public class TrafficFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, DataManager.IDataListener<TrafficDataObject> {

    private static final String TAG = TrafficFragment.class.getSimpleName();

    /**
     * Pending list position to restore; loadData scrolls to it once after the next successful load
     * if it is in range, then resets it to -1, so -1 means nothing pending.
     */
    public static int trafficListItemPosition = -1;
    private static TrafficFragment instance = null;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView trafficArticlesRecyclerView;
    private TrafficDataAdapter trafficDataAdapter;
    private Handler mHandler = new TrafficDataHandler(this);

    /**
     * Lazily creates one shared fragment on the first call and returns that same object on later
     * calls.
     */
    public static TrafficFragment getInstance() {
        if (instance == null) {
            instance = new TrafficFragment();
        }
        return instance;
    }

    /**
     * Load traffic data and populate the recycler view, group by road.
     */
    @SuppressWarnings("unchecked")
    private synchronized void loadData() {
        // fetch the traffic details
        List<TrafficDataObject> trafficDetails = Application.getDataManager().getDataWithParams(
                "traffic_detail",
                null,
                TrafficDataObject.class);

        // Returns on null or empty data without touching the adapter; the refresh indicator stops.
        if (trafficDetails == null || trafficDetails.size() <= 0) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
            return;
        }

        // Groups records by road key: the first record for a key creates an item with a null
        // title, and later ones append to it, so records A7, A7, B3 give two items, A7 holding two
        // messages.
        Map<String, TrafficItem> trafficRoadItems = new HashMap<>();
        for (TrafficDataObject trafficMessages : trafficDetails) {
            String roadKey = trafficMessages.getRoad();

            TrafficItem trafficItem;
            if (trafficRoadItems.containsKey(roadKey)) {
                trafficItem = trafficRoadItems.get(roadKey);
            } else {
                trafficItem = new TrafficItem(roadKey, null);
            }

            TrafficItem.TrafficMessage trafficMessage = new TrafficItem.TrafficMessage();
            trafficMessage.setMessage(trafficMessages.getTitle());
            trafficMessage.setDate(trafficMessages.getDate());
            trafficItem.addMessage(trafficMessage);

            // For a key already present this puts back the same object, so the map is unchanged
            // apart from the new message.
            trafficRoadItems.put(roadKey, trafficItem);
        }

        // sort traffic message in one road in descending order
        List<TrafficItem> listOfRoadTrafficItems = new ArrayList<>();
        for (Map.Entry<String, TrafficItem> roadTrafficItem : trafficRoadItems.entrySet()) {
            TrafficItem trafficItem = roadTrafficItem.getValue();
            List<TrafficItem.TrafficMessage> trafficItemTrafficMessages = trafficItem.getMessages();

            Collections.sort(trafficItemTrafficMessages, new Comparator<TrafficItem.TrafficMessage>() {
                @Override
                public int compare(TrafficItem.TrafficMessage o1, TrafficItem.TrafficMessage o2) {
                    // Arguments are reversed (o2 before o1) so later dates come first.
                    return o2.getDate().compareTo(o1.getDate());
                }
            });

            trafficItem.setMessages(trafficItemTrafficMessages);
            listOfRoadTrafficItems.add(trafficItem);
        }

        // sort roads alphabetically by road key
        Collections.sort(listOfRoadTrafficItems, new Comparator<TrafficItem>() {
            @Override
            public int compare(TrafficItem o1, TrafficItem o2) {
                // String.compareTo is case-sensitive and character by character, so "A10" sorts
                // before "A7" because '1' is less than '7'.
                return o1.getRoadKey().compareTo(o2.getRoadKey());
            }
        });

        // so we can display the A-roads first, B-roads second,...
        final Map<Integer, List<TrafficItem>> trafficAdapterList = new TreeMap<>();
        for (TrafficItem trafficItem : listOfRoadTrafficItems) {
            if (!trafficAdapterList.containsKey(trafficItem.getRoadType())) {
                trafficAdapterList.put(trafficItem.getRoadType(), new ArrayList<TrafficItem>());
            }

            trafficAdapterList.get(trafficItem.getRoadType()).add(trafficItem);
        }

        // Upper bound for the saved scroll position: the number of roads plus four.
        final int trafficListSize = listOfRoadTrafficItems.size() + 4;
        // If the fragment has no activity or no view, the adapter is not updated and the refresh
        // indicator is not stopped here.
        if (getActivity() != null && getView() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The adapter is replaced with the new map on the UI thread, since
                    // RecyclerView adapters must change there.
                    trafficDataAdapter.setData(trafficAdapterList);

                    if (trafficListItemPosition >= 0 && trafficListItemPosition < trafficListSize) {
                        trafficArticlesRecyclerView.scrollToPosition(trafficListItemPosition);
                    }
                    // Reset even when the position was out of range, so a stale position is never
                    // applied to a later load.
                    trafficListItemPosition = -1;

                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context to MainActivity, so attaching to any other host throws
        // ClassCastException.
        Application.getTrackingHelper().track("Verkehr", "Verkehr_Übersichtseite", "Übersichtsseite", "", "", "", "", "", (MainActivity) context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_traffic, container, false);
        view.findViewById(R.id.more_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can arrive after the fragment is detached, when getActivity returns
                // null.
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).showMoreSettingsPopup(v);
            }
        });

        trafficArticlesRecyclerView = (RecyclerView) view.findViewById(R.id.trafficList);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh_traffic);

        // A new adapter is made with each view, so data shown before the view was recreated is
        // gone until the next load.
        trafficDataAdapter = new TrafficDataAdapter(getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        trafficArticlesRecyclerView.setLayoutManager(llm);
        trafficArticlesRecyclerView.setAdapter(trafficDataAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onDataRefresh(String id, DataEvent<TrafficDataObject> dataEvent) {
        Log.d(TAG, "onDataRefresh");
        // Events for any other id are ignored.
        if ("traffic_detail".equals(id)) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing queued messages stops a pending load from running while paused, and
        // unregistering stops data callbacks until the next onResume.
        mHandler.removeCallbacksAndMessages(null);
        Application.getDataManager().unregisterListener(this, "traffic_detail");
    }

    @Override
    public void onRefresh() {
        // A swipe re-registers for the same key; the indicator stays on until loadData clears it.
        Application.getDataManager().registerForData(this, "traffic_detail", true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so the listener is registered only while the
        // fragment is resumed.
        Application.getDataManager().registerForData(this, "traffic_detail", true);

        // Show the refresh indicator while the data is loading
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(true);
            }
        });

        // Load data from DB right away
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Handler that loads the data from DB, holding the fragment only weakly.
     */
    private static class TrafficDataHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep a destroyed fragment in memory.
         */
        private final WeakReference<TrafficFragment> trafficFragmentWeakRef;

        TrafficDataHandler(TrafficFragment trafficFragment) {
            trafficFragmentWeakRef = new WeakReference<>(trafficFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            TrafficFragment trafficFragment = trafficFragmentWeakRef.get();

            // Skips the load when the fragment has been collected or its view does not exist, i.e.
            // before onCreateView or after onDestroyView.
            if (trafficFragment != null && trafficFragment.getView() != null) {
                switch (msg.what) {
                    case 0: {
                        Log.d(TAG, "Fetching Articles Data from DB ");
                        trafficFragment.loadData();
                    }
                }
            }
        }
    }

}

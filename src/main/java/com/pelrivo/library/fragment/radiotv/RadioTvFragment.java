/*
 * Shows a list with a live radio row and last-broadcast TV rows, and keeps it refreshed from a
 * backend JSON endpoint while the fragment is resumed. onResume fills placeholder rows and posts a
 * fetch to the handler. The fetch runs on a new thread and posts the response back as an update
 * message. The update handler rebuilds the rows and schedules the next fetch one minute later,
 * while an empty or failed response is retried after five seconds. onPause removes queued messages
 * and bumps fetchGeneration so that replies from threads still running are dropped. Player stream
 * callbacks change only the live radio row's state.
 */
package com.pelrivo.library.fragment.radiotv;

import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrivo.android.library.data.ConfigDataObject;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.widget.player.Player;
import com.pelrivo.media.library.service.ExoPlayerService;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioTvFragment extends Fragment {
    private static final int FETCH_RADIO_TV_DATA = 0x01;
    private static final int UPDATE_RADIO_TV_DATA = 0x02;
    /**
     * Delay between handled responses: 60 * 1000 = 60,000 ms, one minute.
     */
    private static final long FETCH_RADIO_TV_DATA_INTERVAL = 60 * 1000;

    private RecyclerView recyclerView;
    private RadioTvAdapter adapter;
    private static final String TAG = "RadioTvFragment";

    /**
     * Rows handed to the adapter. They are cleared and refilled by updateData and after each
     * fetched response, and the stream callbacks search them for the live radio row.
     */
    private ArrayList<RadioTvItem> radioTvItems = new ArrayList<>();

    // Bumped on every pause so that results of fetches started before it are dropped.
    private int fetchGeneration;

    /**
     * Maps player stream events onto the live radio row: start gives playing, buffering gives
     * buffering, and complete, error, pause and stop all give idle. The audio track and metadata
     * callbacks are ignored. Nothing happens while the list holds no live row, e.g. before the
     * first response arrives.
     */
    ExoPlayerService.StreamListener exoPlayerListener = new ExoPlayerService.StreamListener() {
        public void onAudioTrackCreated(AudioTrack audioTrack) {
        }

        public void onMetaDataUpdate(String key, String value) {
        }

        @Override
        public void onStreamBuffering() {
            updateRadioLiveItem(RadioTvItem.RADIO_STATE_BUFFERING);
        }

        @Override
        public void onStreamComplete() {
            updateRadioLiveItem(RadioTvItem.RADIO_STATE_IDLE);
        }

        @Override
        public void onStreamError(Exception e) {
            updateRadioLiveItem(RadioTvItem.RADIO_STATE_IDLE);
        }

        @Override
        public void onStreamPause() {
            updateRadioLiveItem(RadioTvItem.RADIO_STATE_IDLE);
        }

        @Override
        public void onStreamStart() {
            updateRadioLiveItem(RadioTvItem.RADIO_STATE_PLAYING);
        }

        @Override
        public void onStreamStop() {
            updateRadioLiveItem(RadioTvItem.RADIO_STATE_IDLE);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_radio, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.radio_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        View moreTV = v.findViewById(R.id.more_options);
        moreTV.setOnClickListener(view -> {
            // Guards against clicks that arrive after the fragment is detached; the cast below
            // requires the host to be a MainActivity.
            if (getActivity() == null) {
                return;
            }
            ((MainActivity) getActivity()).showMoreSettingsPopup(view);
        });

        adapter = new RadioTvAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with the generation bump, this ends the polling chain. Queued fetch and update
        // messages are removed, along with the runnables posted by postIfCurrent, and a thread
        // still running will post with a stale generation. Without this, each onResume would start
        // a further chain alongside the old one.
        mHandler.removeCallbacksAndMessages(null);
        fetchGeneration++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system restores, e.g. after a rotation, takes the place of the old activity's.
        instance = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Created when the fragment object is constructed, so it runs on the looper of that thread,
     * and all list rebuilding and fetch scheduling happen there. FETCH starts a network thread;
     * UPDATE carries the response body as a String in msg.obj.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FETCH_RADIO_TV_DATA:
                    fetchRadioAndTvDataFromServer();
                    break;
                case UPDATE_RADIO_TV_DATA:
                    updateRadioAndTVShowsDataFromJSON((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Resets the list to placeholders so the layout appears before any data: a header, a radio
     * placeholder marked live, a second header and two TV placeholders. It then lets the activity
     * warn when offline and queues the first fetch after 20 ms. It returns early without an
     * activity, since getString and the cast need one.
     */
    private void  updateData() {
        if (getActivity() == null) {
            return;
        }

        radioTvItems.clear();
        radioTvItems.add(new RadioTvItem(RadioTvItem.TYPE_CATEGORY_HEADER, getString(R.string.livestream_text), getString(R.string.radio_text), "", "", "", false));
        radioTvItems.add(new RadioTvItem(RadioTvItem.TYPE_RADIO_PLACEHOLDER, "", "", "", "", "", true));
        radioTvItems.add(new RadioTvItem(RadioTvItem.TYPE_CATEGORY_HEADER, getString(R.string.last_broadcast_text), getString(R.string.watch_tv_text), "", "", "", false));
        radioTvItems.add(new RadioTvItem(RadioTvItem.TYPE_TV_PLACEHOLDER, "", "", "", "", "", false));
        radioTvItems.add(new RadioTvItem(RadioTvItem.TYPE_TV_PLACEHOLDER, "", "", "", "", "", false));
        adapter.setData(radioTvItems);

        ((MainActivity) getActivity()).checkAndShowAlertDialogForNoInternet(getString(R.string.no_internet_connection_text),
                getString(R.string.no_internet_full_functionality_wont_work));

        mHandler.sendEmptyMessageDelayed(FETCH_RADIO_TV_DATA, 20);
    }

    /**
     * Rebuilds the rows from the response body. Values missing from the JSON keep the defaults set
     * below. A parse error part way through keeps whatever was read before it, and the list is
     * still rebuilt and the next fetch still scheduled.
     */
    private void updateRadioAndTVShowsDataFromJSON(String result) {
        if (getView() == null || isRemoving() || getActivity() == null) {
            return;
        }

        // The radio rows are added only when a "config"/"streamurl" record exists; its getK2()
        // value becomes the live row's stream URL.
        ConfigDataObject config = Application.getDataManager().getFirstData("config", "streamurl", null, ConfigDataObject.class);
        String liveTimeStr = "";
        String liveTitleStr = getString(R.string.swr_aktuell_radio_text);

        String bwTitleStr = "Example News Letzte Sendung"; //"BW"
        String bwStreamURL = "";
        String rpTitleStr = "Example News Letzte Sendung";
        String rpStreamURL = "";

        try {
            JSONObject currentAudioVideoBroadCastJSON = new JSONObject(result);
            if (currentAudioVideoBroadCastJSON.has("radio")) {
                DateFormat startEndTimeFormat = new SimpleDateFormat("HH:mm", Locale.GERMANY);

                JSONObject radioJSONObject = currentAudioVideoBroadCastJSON.getJSONObject("radio");
                if (radioJSONObject.has("title")) {
                    liveTitleStr = radioJSONObject.getString("title");
                }

                long startTime = 0;
                if (radioJSONObject.has("start")) {
                    startTime = radioJSONObject.getLong("start");
                }
                long endTime = 0;
                if (radioJSONObject.has("end")) {
                    endTime = radioJSONObject.getLong("end");
                }

                // start and end are given in seconds
                if (startTime > 0) {
                    // Start and end are in seconds and Date takes milliseconds, so start 3600
                    // becomes 3,600,000. With both present the text reads "HH:mm Uhr - HH:mm Uhr".
                    // With only start it ends in " - ", with only end it is just the end time, and
                    // with neither it stays empty.
                    liveTimeStr += (startEndTimeFormat.format(new Date(startTime * 1000)) + " Uhr") + " - ";
                }
                if (endTime > 0) {
                    liveTimeStr += startEndTimeFormat.format(new Date(endTime * 1000)) + " Uhr";
                }
            }

            if (currentAudioVideoBroadCastJSON.has("tv")) {
                JSONObject tvJSONObject = currentAudioVideoBroadCastJSON.getJSONObject("tv");

                if (tvJSONObject.has("bw")) {
                    JSONObject bwJSONObject = tvJSONObject.getJSONObject("bw");
                    if (bwJSONObject.has("title")) {
                        bwTitleStr = bwJSONObject.getString("title");
                    }

                    if (bwJSONObject.has("url")) {
                        bwStreamURL = bwJSONObject.getString("url");
                    }
                }

                if (tvJSONObject.has("rp")) {
                    JSONObject rpJSONObject = tvJSONObject.getJSONObject("rp");
                    if (rpJSONObject.has("title")) {
                        rpTitleStr = rpJSONObject.getString("title");
                    }

                    if (rpJSONObject.has("url")) {
                        rpStreamURL = rpJSONObject.getString("url");
                    }
                }
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        radioTvItems.clear();
        if (config != null) {
            radioTvItems.add(new RadioTvItem(RadioTvItem.TYPE_CATEGORY_HEADER, getString(R.string.livestream_text), getString(R.string.radio_text), "", "", "", false));
            radioTvItems.add(new RadioTvItem(RadioTvItem.TYPE_RADIO_LIVE_ITEM, liveTimeStr, liveTitleStr, "", config.getK2() ,"", true));
        }

        // The TV header is added only if at least one URL is not empty, and each region row is
        // then checked on its own.
        if (StringUtils.isNotEmpty(bwStreamURL) || StringUtils.isNotEmpty(rpStreamURL)) {
            radioTvItems.add(new RadioTvItem(RadioTvItem.TYPE_CATEGORY_HEADER, getString(R.string.last_broadcast_text), getString(R.string.watch_tv_text), "", "", "", false));

            if (StringUtils.isNotEmpty(bwStreamURL)) {
                radioTvItems.add(new RadioTvItem(RadioTvItem.TYPE_TV_LAST_BROADCAST, getString(R.string.region_bw), bwTitleStr, "BW", bwStreamURL, "", false));
            }

            if (StringUtils.isNotEmpty(rpStreamURL)) {
                radioTvItems.add(new RadioTvItem(RadioTvItem.TYPE_TV_LAST_BROADCAST, getString(R.string.region_rp), rpTitleStr, "RP", rpStreamURL, "", false));
            }
        }

        // A freshly built live row starts idle, so the player's current state is copied onto it;
        // playing wins over buffering when both report true.
        if (getActivity() != null) {
            Player player = ((MainActivity) getActivity()).getPlayer();
            RadioTvItem radioLiveItem = getRadioLiveDataObject();
            if (player != null && radioLiveItem != null) {
                if (player.isPlaying()) {
                    radioLiveItem.setRadioState(RadioTvItem.RADIO_STATE_PLAYING);
                } else if (player.isBuffering()) {
                    radioLiveItem.setRadioState(RadioTvItem.RADIO_STATE_BUFFERING);
                } else {
                    radioLiveItem.setRadioState(RadioTvItem.RADIO_STATE_IDLE);
                }
            }
        }

        adapter.setData(radioTvItems);

        // Scheduling here means the next fetch follows each handled response by one minute,
        // including a response that failed to parse.
        mHandler.sendEmptyMessageDelayed(FETCH_RADIO_TV_DATA, FETCH_RADIO_TV_DATA_INTERVAL);
    }

    private void fetchRadioAndTvDataFromServer() {
        // Captured before the thread starts, so it matches the generation in effect when this
        // fetch was triggered.
        final int generation = fetchGeneration;
        new Thread(() -> {
            if (getView() == null || getActivity() == null || isRemoving() || isDetached()) {
                return;
            }

            // The URL is the "backend.url" system property followed by a path from resources, with
            // the day-and-time string added as a query parameter.
            Uri.Builder uriBuilder = Uri.parse(System.getProperty("backend.url") + getString(R.string.radio_tv_show_data_url)).buildUpon();
            uriBuilder.appendQueryParameter(getString(R.string.radio_tv_url_date_time_query_param), getDateTimeString());
            String url = uriBuilder.build().toString();
            Log.w(TAG, "URL to fetch Radio TV Shows :: " + url);

            HttpParams params = new BasicHttpParams();
            // Connecting and reading each time out after 5,000 ms. A timeout surfaces as an
            // exception and leads to the five-second retry below.
            HttpConnectionParams.setConnectionTimeout(params, 5000);
            HttpConnectionParams.setSoTimeout(params, 5000);
            HttpClient client = new DefaultHttpClient(params);

            HttpGet request = new HttpGet(url);
            request.setHeader("Cache-Control", "no-cache");
            request.setHeader("Cache-Control", "no-store");
            HttpResponse response;
            String result = null;

            try {
                response = client.execute(request);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    result = EntityUtils.toString(entity);
                }

                // A null entity or an empty body counts as a failure and retries after 5,000 ms,
                // leaving the current list as it is.
                if (StringUtils.isNotEmpty(result)) {
                    postIfCurrent(generation, UPDATE_RADIO_TV_DATA, result, 0);
                } else {
                    postIfCurrent(generation, FETCH_RADIO_TV_DATA, null, 5000);
                }
            } catch (IOException e) {
                e.printStackTrace();
                postIfCurrent(generation, FETCH_RADIO_TV_DATA, null, 5000);
            } catch (Exception e) {
                e.printStackTrace();
                postIfCurrent(generation, FETCH_RADIO_TV_DATA, null, 5000);
            } finally {
                // A new client is built for each fetch, so its connection manager is shut down
                // here whether the request succeeded or not.
                client.getConnectionManager().shutdown();
            }
        }).start();
    }

    /**
     * Posts a runnable that, after delayMillis, sends the message only if no pause has happened
     * since the fetch began. For example, a fetch started at generation 3 whose reply arrives
     * after onPause raised it to 4 is discarded. The check runs on the handler thread, not on the
     * network thread.
     */
    private void postIfCurrent(int generation, int what, Object obj, long delayMillis) {
        mHandler.postDelayed(() -> {
            if (generation == fetchGeneration) {
                mHandler.sendMessage(Message.obtain(mHandler, what, obj));
            }
        }, delayMillis);
    }

    // Builds "ddHHmm" with zero-padded fields
    private String getDateTimeString() {
        Calendar c = Calendar.getInstance();
        String dateTimeString = "";
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Day 5, hour 9, minute 7 give "050907"; values of ten or more are appended as they are.
        dateTimeString += day < 10 ? "0" + day : day;
        dateTimeString += hour < 10 ? "0" + hour : hour;
        dateTimeString += minute < 10 ? "0" + minute : minute;

        return dateTimeString;
    }

    /**
     * Set by onCreate as well as by getInstance, so it refers to the most recently created
     * fragment.
     */
    private static RadioTvFragment instance;

    /**
     * Created lazily; later calls return the same fragment object, or the one restored in its place.
     */
    public static RadioTvFragment getInstance() {
        if (instance == null) {
            instance = new RadioTvFragment();
        }

        return instance;
    }

    /**
     * Returns the first row of live type, or null when the list is empty or holds only
     * placeholders, as it does between updateData and the first response.
     */
    private RadioTvItem getRadioLiveDataObject() {
        if (radioTvItems != null && radioTvItems.size() > 0) {
            for (RadioTvItem item : radioTvItems) {
                if (item.getType() == RadioTvItem.TYPE_RADIO_LIVE_ITEM) {
                    return item;
                }
            }
        }

        return null;
    }

    private void updateRadioLiveItem(int state) {
        RadioTvItem radioLiveItem = getRadioLiveDataObject();
        if (radioLiveItem != null) {
            radioLiveItem.setRadioState(state);
            // Only this row is rebound. RadioTvItem does not override equals, so indexOf finds
            // this exact object.
            adapter.notifyItemChanged(radioTvItems.indexOf(radioLiveItem));
        }
    }
}

/*
 * Turns typing in an EditText into debounced geocoder searches. The text watcher acts once the
 * input has at least three characters and reschedules a 500 ms delayed runnable on every edit.
 * When that runnable fires, the current text goes to a search runnable on a 12-thread pool, which
 * queries Geocoder and passes the addresses and search string to the LocationResultListener.
 * Shorter input calls onInputCleared instead. cleanUp detaches the watcher and shuts the pool,
 * after which pending callbacks find null fields and do nothing.
 */
package com.pelrivo.library.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * This class can be easily used by providing context and corresponding EditText
 * Which will fetch and notify caller with location list.
 * It uses a {@code ThreadPoolExecutor} and a PriorityThreadFactory for handling the search threads.
 */
public class LocationSearchHelper {

    public static final String TAG = "LocationSearchHelper";
    private Context mContext;

    private EditText mSearchEditText;

    private LocationResultListener mLocationResultListener;

    public static final int MAX_LOCATION_RESULTS = 5;

    private static final long HANDLER_DELAY = 500;

    /**
     * Time of the latest qualifying edit, written by the watcher and read by inputFinishRunnable.
     */
    private long lastTextEditTime = 0;

    ThreadPoolExecutor executor;

    public LocationSearchHelper(Context context, EditText editTextView) {
        mContext = context;
        mSearchEditText = editTextView;
        // The watcher, handler and runnable fields are instance initializers, which run before
        // this body, so they already exist here.
        editTextView.addTextChangedListener(textChangeListener);

        // Initialize Executor for Searching
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(12);
        // Set before any task is submitted, so every pool thread is created by the priority
        // factory.
        executor.setThreadFactory(new PriorityThreadFactory());
    }

    public void cleanUp() {
        mLocationResultListener = null;
        // Searches already running may finish, but the listener is already null, so their results
        // are dropped.
        executor.shutdown();
        executor = null;
        mSearchEditText.removeTextChangedListener(textChangeListener);
        mSearchEditText = null;
        mContext = null;
    }

    public void setLocationResultListener(LocationResultListener listener) {
        this.mLocationResultListener = listener;
    }

    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit cancels a pending search; afterTextChanged reschedules it only for input of
            // three or more characters.
            inputFinishHandler.removeCallbacks(inputFinishRunnable);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() >= 3) {
                inputFinishHandler.removeCallbacks(inputFinishRunnable);
                lastTextEditTime = System.currentTimeMillis();
                inputFinishHandler.postDelayed(inputFinishRunnable, HANDLER_DELAY);
            } else if (mLocationResultListener != null) {
                mLocationResultListener.onInputCleared();
            }
        }
    };

    /**
     * Bound to the looper of the thread that builds the helper, so construction must happen on a
     * thread with a looper, such as the main thread.
     */
    private Handler inputFinishHandler = new Handler();

    private Runnable inputFinishRunnable = new Runnable() {
        @Override
        public void run() {
            // Accepts the run if at least 300 ms passed since the last edit. Example: an edit at
            // t=1000 schedules the run near t=1500, and 1500 > 1000 + 500 - 200 = 1300 passes.
            if (System.currentTimeMillis() > (lastTextEditTime + HANDLER_DELAY - 200)) {
                if (executor != null && mContext != null && mSearchEditText != null && mSearchEditText.getText() != null)
                    executor.execute(new LocationSearchRunnable(mContext, mSearchEditText.getText().toString()));

            }
        }
    };

    /**
     * Runnable which runs and searches location as per given search term
     * it uses {@code Geocoder} class to fetch the results
     * Notifies the result to caller via callback using {@code LocationResultListener}
     */
    private class LocationSearchRunnable implements Runnable {
        final String mSearchName;

        private Context mContext;

        LocationSearchRunnable(Context context, String searchCity) {
            mContext = context;
            this.mSearchName = searchCity;
        }

        @Override
        public void run() {
            // Empty text is skipped; an IOException from the geocoder leaves addressList null, and
            // that null is still passed to the listener.
            if (mContext != null && !mSearchName.isEmpty()) {
                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                List<Address> addressList = null;
                try {
                    Log.d(TAG, "Searching for :: " + mSearchName);
                    addressList = geocoder.getFromLocationName(mSearchName, MAX_LOCATION_RESULTS);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "Address List :: " + addressList);
                // Reading the field once keeps a cleanUp on another thread from nulling it between
                // the check and the call; the callback runs on the pool thread, not the UI thread.
                LocationResultListener listener = mLocationResultListener;
                if (listener != null)
                    listener.onSearchResult(addressList, mSearchName);

            }
        }
    }

    /**
     * PriorityThreadFactory is used to set a raised priority for each search thread.
     */
    private class PriorityThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(final Runnable r) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Raises the pool thread's Android priority to -8 before the wrapped task
                        // runs; a failure is printed and the task runs anyway.
                        android.os.Process.setThreadPriority(-8);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    r.run();
                }
            };
            return new Thread(runnable);
        }
    }
}

/*
 * Shows news stories in a swipe-to-refresh RecyclerView backed by AllStorysListAdapter, and
 * reloads it when the hosting MainActivity reports article updates. The fragment registers as an
 * update listener in onResume and unregisters in onPause. Updates move to the UI thread and call
 * fetchArticles, which reloads the adapter and hides the refresh spinner. A three-second countdown
 * keeps the spinner visible after a pull or a timed-out resume, and while it runs, fetchArticles
 * leaves hiding the spinner to the timer. Swiping is allowed only on the region selection card,
 * and a swipe removes that card from the adapter.
 */
package com.pelrivo.library.fragment.news;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;

import java.lang.ref.WeakReference;

public class AllStorysFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MainActivity.ArticleUpdateListener {

    /**
     * Shared singleton handed out by getInstance; onDestroy clears it only while it still points
     * at this fragment.
     */
    private static AllStorysFragment instance;
    private static final String TAG = AllStorysFragment.class.getSimpleName();
    private AllStorysListAdapter articlesListAdapter;
    private RecyclerView newsArticlesRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Consumed by the next fetchArticles call, which scrolls to the regional slider and then
     * clears the flag, so the scroll happens once per request.
     */
    private boolean needToScrollToRegionalSlider = false;
    /**
     * Holds the fragment weakly; onPause drops its pending messages so no fetch runs after the
     * fragment pauses.
     */
    private Handler mHandler = new AllStorysHandler(this);
    /**
     * True from the start of cdTimer until its onFinish, and reset in onStart. While it is true,
     * fetchArticles does not hide the spinner.
     */
    private boolean isCountDownTimerRunning = false;

    /**
     * Created on first call; later calls return the same instance until it is destroyed.
     */
    public static AllStorysFragment getInstance() {
        if (instance == null)
            instance = new AllStorysFragment();
        return instance;
    }

    @Override
    public void articleUpdate() {
        Log.d(TAG, "articleUpdate()");
        // Posts to the UI thread because fetchArticles touches views; updates that arrive after
        // the view is destroyed are dropped.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    Log.d(TAG, "return in onDataRefresh as view is destroyed");
                    return;
                }
                fetchArticles();
            }
        });
    }

    public synchronized void fetchArticles() {
        articlesListAdapter.updateArticles();
        // The spinner is hidden here only when no countdown is active. For example, if a pull's
        // data arrives after 1 s, the spinner stays until cdTimer finishes at 3 s.
        if (swipeRefreshLayout != null && !isCountDownTimerRunning) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

        if (needToScrollToRegionalSlider) {
            // The slider position is read when the delayed runnable runs, 50 ms after the adapter
            // update rather than during it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsArticlesRecyclerView.smoothScrollToPosition(articlesListAdapter.getRegionalSliderPosition());
                }
            }, 50);
            // Cleared at once so later fetches do not scroll again.
            needToScrollToRegionalSlider = false;
        }
    }

    // Only the region selection card can be swiped away
    ItemTouchHelper.SimpleCallback itemTouchCallback = new ItemTouchHelper.SimpleCallback(0,
            ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT) {

        // Returns the default LEFT|RIGHT directions only for the region card; 0 disables swiping
        // for every other row.
        @Override
        public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof AllStorysListAdapter.ViewHolderSelectRegion)
                return super.getSwipeDirs(recyclerView, viewHolder);
            else return 0;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Drag-to-reorder is disabled; the callback was built with no drag directions.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof AllStorysListAdapter.ViewHolderSelectRegion)
                articlesListAdapter.deleteRegionSelectionItem();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach() :: AllStorysFragment");
        // The cast assumes the host is MainActivity; any other host throws ClassCastException.
        Application.getTrackingHelper().track("Nachrichten_Storys", "Nachrichten_Storys_alle_Storys", "\u00dcbersichtsseite", "", "", "", "", "", (MainActivity)context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // The adapter is created in onCreate, not onCreateView, so it outlives view recreation and
        // onCreateView can configure it before attaching it.
        articlesListAdapter = new AllStorysListAdapter(getActivity());
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation result = null;
        // On exit, an alpha animation from 1 to 1 keeps this fragment fully opaque for 450 ms
        // instead of letting it disappear at once.
        if (!enter) {
            result = new AlphaAnimation(1.0f, 1.0f);
            result.setDuration(450);
        } else {
            result = super.onCreateAnimation(transit, enter, nextAnim);
        }
        // If entering yields no animation from super, the nextAnim resource is loaded; nextAnim 0
        // means none, and null is returned.
        if (result == null) {
            if (nextAnim != 0) {
                result = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            }
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_allstorys, container, false);

        rootView.findViewById(R.id.more_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against clicks arriving after the fragment has detached.
                if(getActivity() == null){
                    return;
                }
                ((MainActivity)getActivity()).showMoreSettingsPopup(v);
            }
        });

        // Defaults to true, so the region card shows until the preference is turned off.
        boolean showRegionSelection = PreferenceHelper.getBoolean(getActivity(),
                getString(R.string.key_show_region_selection_card), true);
        articlesListAdapter.setNeedToShowRegionSelection(showRegionSelection);

        newsArticlesRecyclerView = (RecyclerView) rootView.findViewById(R.id.newsList);

        swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh_allstorys);

        layoutManager = new LinearLayoutManager(getActivity());
        newsArticlesRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // A 400 ms removal animation, seen when the region card is swiped away.
        animator.setRemoveDuration(400);

        newsArticlesRecyclerView.setItemAnimator(animator);
        newsArticlesRecyclerView.setAdapter(articlesListAdapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(newsArticlesRecyclerView);

        swipeRefreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity)getActivity()).removeArticleUpdateListener(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer instance may already be the singleton; only the current one clears it.
        if (instance == this)
            instance = null;
    }


    @Override
    public void onRefresh() {
        // The timer starts only if it is not already running, but a data refresh is forced on
        // every pull.
        if (!isCountDownTimerRunning) {
            isCountDownTimerRunning = true;
            cdTimer.start();
        }
        ((MainActivity) getActivity()).forceDataRefresh();
        ((MainActivity) getActivity()).checkAndShowAlertDialogForNoInternet(getString(R.string.no_internet_connection_text),
                getString(R.string.no_internet_full_functionality_wont_work));
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        ((MainActivity)getActivity()).addArticleUpdateListener(this);

        // The spinner is shown as soon as the fragment resumes; the fetch triggered by the message
        // below hides it again unless a countdown is running.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(true);
            }
        });

        // Message 0 is queued, so AllStorysHandler calls fetchArticles after onResume returns.
        mHandler.sendEmptyMessage(0);

        // After a resume the activity reports as timed out, the list jumps to the top and the
        // countdown holds the spinner for three seconds.
        if (((MainActivity)getActivity()).timedOutAfterResume() && newsArticlesRecyclerView != null){
            layoutManager.scrollToPosition(0);
            if (!isCountDownTimerRunning) {
                isCountDownTimerRunning = true;
                cdTimer.start();
            }
        }
        ((MainActivity)getActivity()).setTimestampPaused(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets fetchArticles hide the spinner again after a restart, even if a countdown from
        // before had not finished.
        isCountDownTimerRunning = false;
    }

    public void setNeedToScrollToRegionalSlider(boolean needToScrollToRegionalSlider) {
        this.needToScrollToRegionalSlider = needToScrollToRegionalSlider;
    }

    private static class AllStorysHandler extends Handler {
        private final WeakReference<AllStorysFragment> fragmentWeakRef;

        AllStorysHandler(final AllStorysFragment fragment) {
            fragmentWeakRef = new WeakReference<AllStorysFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AllStorysFragment fragment = fragmentWeakRef.get();
            // Skips the message if the fragment has been collected or its view destroyed.
            if (fragment == null || fragment.getView() == null)
                return;
            if (msg.what == 0) {
                Log.d(TAG, "Fetching Articles Data from Activity / DB ");
                fragment.fetchArticles();
            }
        }
    }

    /**
     * Runs for 3000 ms and ticks every 500 ms. Each tick reasserts the running flag, and onFinish
     * clears it and hides the spinner however far the data load has got.
     */
    CountDownTimer cdTimer = new CountDownTimer(3000, 500) {

        public void onTick(long millisUntilFinished) {
            isCountDownTimerRunning = true;
        }

        public void onFinish() {
            isCountDownTimerRunning = false;
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
        }
    };

}

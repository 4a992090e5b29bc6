package com.pelrivo.library.fragment.article;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelrivo.android.library.data.DataManager;
import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.DataEvent;
import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.android.library.util.ShareHelper;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.FullscreenGalleryActivity;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.console.NotificationArticleData;
import com.pelrivo.library.data.ArticlesDataObject;
import com.pelrivo.media.library.service.ExoPlayerService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.apache.commons.lang3.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as click listener for the subscribe and share controls, and as a data listener so
 * MainActivity can report refreshed article or region data through onDataRefresh.
 */
public class ArticleFragment extends Fragment implements View.OnClickListener, DataManager.IDataListener<ArticlesDataObject> {

    /**
     * Message code that makes the handler read the article from the database via
     * loadArticleFromDB.
     */
    private static final int MESSAGE_TYPE_LOAD_ARTICLES = 0;
    /**
     * Message code that makes the handler register with MainActivity for data and start the
     * 10-second timeout.
     */
    private static final int MESSAGE_TYPE_FETCH_ARTICLES = 1;
    /**
     * TAG
     */
    private static final String TAG = "ArticleFragment";


    /**
     * Whole content area; it is hidden while the article is still being fetched and shown once
     * setDataToViews has data.
     */
    private ConstraintLayout mainLayout;

    private ImageView iv_news_image;
    private PlayerView video_player_view;
    private PlayerControlView audio_player_controlview;

    private ImageButton exo_full_screen;
    private FrameLayout exo_media_frame;
    private ImageView iv_article_type;
    private TextView article_dv_header;
    private TextView article_dv_fullnews;
    private TextView status_time_text, photo_copyright_text;
    private ImageView articleShowRefImage;
    private TextView articleReferenceText;
    private TextView more_on_this_topic;
    private View subscribe_layout;
    private ImageView bell_icon;
    private TextView subscribe_tv;
    private Button share_button;
    private RecyclerView more_news_recyclerview;
    private ProgressBar mediaProgressBar;
    private ProgressBar articleProgressBar;
    /**
     * Whether the video player is shown in the fullscreen dialog
     */
    private boolean mExoPlayerFullScreen = false;
    /**
     * Full Screen Dialog
     */
    private Dialog mFullScreenDialog;


    /**
     * Article on display; it stays null until loaded when the fragment starts from notification
     * data, and the view-filling code below setDataToViews' early return relies on it being
     * non-null.
     */
    private ArticlesDataObject dataObject;
    /**
     * Notification payload naming the article id, type and region; it stays non-null only while
     * the article is still awaited, and loadArticleFromDB clears it once the article is found.
     */
    private NotificationArticleData notificationArticleData;
    private Animation animShake;

    /**
     * Chosen by the caller through newInstance; it switches the toolbar icon to a back arrow and
     * is passed on to the related-items adapter.
     */
    private boolean isMoreNewsFragment;
    private MoreNewsListAdapter moreNewsListAdapter;
    private View toolbar;

    /**
     * Default Constructor
     */
    public ArticleFragment() {
        // Keeping the instance across activity recreation preserves fields such as dataObject and
        // notificationArticleData, while the views are still rebuilt in onCreateView.
        setRetainInstance(true);
    }

    /**
     * Holds the fragment only weakly, so queued or delayed messages do not keep a finished
     * fragment alive, and it drops messages once the fragment or its view is gone.
     */
    private static class ArticleFragmentHandler extends Handler {

        private final WeakReference<ArticleFragment> articleFragmentWeakRef;

        ArticleFragmentHandler(ArticleFragment articleFragment) {
            articleFragmentWeakRef = new WeakReference<>(articleFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ArticleFragment articleFragment = articleFragmentWeakRef.get();
            if (articleFragment == null) {
                return;
            }
            // A message arriving after onDestroyView or detach would otherwise touch views that no
            // longer exist.
            if (articleFragment.getView() == null || articleFragment.isDetached()) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_TYPE_LOAD_ARTICLES:
                    articleFragment.loadArticleFromDB();
                    break;
                case MESSAGE_TYPE_FETCH_ARTICLES:
                    articleFragment.registerCallbacksAndFetchData();
                    break;
            }
        }
    }

    /**
     * Handler
     */
    private ArticleFragmentHandler mHandler = new ArticleFragmentHandler(this);

    /**
     * Set in onCreateView and cleared in onDestroyView; setDataToViews checks it so it does
     * nothing while no view exists.
     */
    View mRootView;


    /**
     * Packs the arguments under the keys that onCreate reads back; either object may be null, but
     * setDataToViews needs at least one of them to show anything.
     */
    public static ArticleFragment newInstance(ArticlesDataObject articlesDataObject, NotificationArticleData notificationArticleData,
                                              boolean isMoreNewsFragment) {

        ArticleFragment articleFragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ArticlesDataObject", articlesDataObject);
        bundle.putSerializable("NotificationArticleData", notificationArticleData);
        bundle.putBoolean("isMoreNewsFragment", isMoreNewsFragment);
        articleFragment.setArguments(bundle);
        return articleFragment;
    }

    /**
     * Builds a new black fullscreen dialog on each call; its back press resets portrait and moves
     * the player back inline before the default dismissal runs.
     */
    private void initializeFullScreenDialog() {

        if (getActivity() == null) return;

        mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Material_NoActionBar_Fullscreen) {

            @Override
            public void onBackPressed() {
                if (mExoPlayerFullScreen) {
                    if (getActivity() == null) return;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    closeFullscreenDialog();
                }
                super.onBackPressed();
            }
        };

        // its for black background
        if (mFullScreenDialog.getWindow() != null)
            mFullScreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.black)));
    }

    /**
     * The player view is first removed from its current parent because a view can have only one
     * parent, and addContentView would throw otherwise; initializeFullScreenDialog must have run
     * first so mFullScreenDialog is set.
     */
    private void openFullScreenDialog() {

        ((ViewGroup) video_player_view.getParent()).removeView(video_player_view);
        mFullScreenDialog.addContentView(video_player_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        exo_full_screen.setImageResource(R.drawable.ic_fullscreen_exit_white);
        mExoPlayerFullScreen = true;
        mFullScreenDialog.show();
    }

    /**
     * Does nothing when no dialog exists; otherwise it moves the player back into exo_media_frame
     * and drops the dialog, so the next landscape change builds a fresh one.
     */
    private void closeFullscreenDialog() {

        if (mFullScreenDialog == null) return;

        ((ViewGroup) video_player_view.getParent()).removeView(video_player_view);
        exo_media_frame.addView(video_player_view);
        mExoPlayerFullScreen = false;
        mFullScreenDialog.dismiss();
        exo_full_screen.setImageResource(R.drawable.ic_fullscreen_white);
        mFullScreenDialog = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");
        // Relies on arguments set by newInstance; without them getArguments() returns null and
        // these reads throw.
        isMoreNewsFragment = getArguments().getBoolean("isMoreNewsFragment");
        dataObject = (ArticlesDataObject) getArguments().getSerializable("ArticlesDataObject");
        notificationArticleData = (NotificationArticleData) getArguments().getSerializable("NotificationArticleData");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView");

        // Only inflates and binds views here; the data is filled in by setDataToViews from
        // onResume, so every return to the foreground repaints from dataObject.
        animShake = AnimationUtils.loadAnimation(getContext(), R.anim.bell_shake_anim);
        mRootView = inflater.inflate(R.layout.fragment_article, parent, false);

        toolbar = mRootView.findViewById(R.id.toolbar);
        // dataObject can still be null here for a notification launch, in which case getStoryTitle
        // yields an empty title until setDataToViews sets the toolbar again.
        String title = getStoryTitle(dataObject);
        setupToolbar(toolbar, title);

        mainLayout = (ConstraintLayout) mRootView.findViewById(R.id.mainLayout);
        articleProgressBar = (ProgressBar) mRootView.findViewById(R.id.article_progress);
        iv_news_image = (ImageView) mRootView.findViewById(R.id.iv_news_image);
        video_player_view = (PlayerView) mRootView.findViewById(R.id.player_view);
        audio_player_controlview = (PlayerControlView) mRootView.findViewById(R.id.player_control_view);

        exo_full_screen = (ImageButton) mRootView.findViewById(R.id.exo_fullscreen);
        exo_media_frame = (FrameLayout) mRootView.findViewById(R.id.exo_media_frame);

        iv_article_type = (ImageView) mRootView.findViewById(R.id.iv_article_type);
        mediaProgressBar = (ProgressBar) mRootView.findViewById(R.id.mediaProgressBar);
        mediaProgressBar.setIndeterminate(true);
        article_dv_header = (TextView) mRootView.findViewById(R.id.article_detailedview_headline);

        subscribe_layout = mRootView.findViewById(R.id.subscribe_layout);
        bell_icon = (ImageView) mRootView.findViewById(R.id.news_listitem_notification_bell);
        subscribe_tv = (TextView) mRootView.findViewById(R.id.news_listitem_subscribe);
        share_button = (Button) mRootView.findViewById(R.id.share_button);

        article_dv_fullnews = (TextView) mRootView.findViewById(R.id.article_detailedview_big_news);

        status_time_text = (TextView) mRootView.findViewById(R.id.status_time_text);
        photo_copyright_text = (TextView) mRootView.findViewById(R.id.photo_copyright_text);
        articleShowRefImage = (ImageView) mRootView.findViewById(R.id.articleShowRefImage);
        articleReferenceText = (TextView) mRootView.findViewById(R.id.articleReferenceText);
        more_on_this_topic = (TextView) mRootView.findViewById(R.id.more_on_this_topic);

        more_news_recyclerview = (RecyclerView) mRootView.findViewById(R.id.more_news_list);
        return mRootView;
    }

    /**
     * For "region" articles the subtype is parsed as an index into R.array.regions; for example
     * subtype "3" with five regions gives my_region_text plus " " plus regions[3]. Index 0, an
     * out-of-range index or an unparsable subtype such as "abc" keeps the plain story title.
     */
    private String getStoryTitle(@Nullable ArticlesDataObject articlesDataObject) {

        if (articlesDataObject == null) return "";

        String title = articlesDataObject.getStoryTitle();

        if ("region".equals(articlesDataObject.getType())) {

            String[] regions = getResources().getStringArray(R.array.regions);

            int index = 0;
            try {

                index = Integer.parseInt(articlesDataObject.getSubType());
            } catch (NumberFormatException ex) {
                index = 0;
            }

            if (index > 0 && index < regions.length) {
                String regionTitle = regions[index];
                title = getString(R.string.my_region_text) + " " + regionTitle;
            }
        }

        return title;
    }

    /**
     * Runs again from setDataToViews, so the title and icon update once the article arrives.
     */
    private void setupToolbar(View toolbarView, String title) {

        ImageView action = (ImageView) toolbarView.findViewById(R.id.toolbar_action);
        TextView detailedId = (TextView) toolbarView.findViewById(R.id.detailedview_header);

        detailedId.setSingleLine(true);
        detailedId.setText(title);
        // Selecting the single-line title after 1500 ms starts its marquee scrolling, so a long
        // title scrolls instead of being cut off.
        detailedId.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (detailedId != null) {
                    detailedId.setSelected(true);
                }
            }
        }, 1500);

        // The close icon is the default, and it is replaced by a back arrow when the fragment is
        // opened from the related-items list.
        action.setImageResource(R.drawable.close);
        if (isMoreNewsFragment) {
            action.setImageResource(R.drawable.arrow_left);
        }

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Media is stopped with this fragment's listener before leaving, so playback does
                // not continue after the screen closes.
                if (getActivity() == null) return;

                ((MainActivity) getActivity()).stopAnyPlayingMedia(exoPlayerListener);
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
    }

    @Override
    public void onResume() {

        super.onResume();
        Log.d(TAG, "onResume");
        // Fills the views on every resume, or restarts the fetch path while the article is still
        // missing; tracking below runs only once an article exists.
        setDataToViews();

        if (dataObject != null) {
            String storyTitle = dataObject.getStoryTitle();
            String storyId = dataObject.getStoryID();

            // For region articles, tracking uses the literal "Meine Region - " prefix and sends
            // the region index as the story id; for example subtype "2" gives story id "2". A
            // parse failure is logged and leaves index 0, which keeps the original values.
            if ("region".equals(dataObject.getType())) {

                String[] regions = getResources().getStringArray(R.array.regions);
                int index = 0;
                try {
                    index = Integer.parseInt(dataObject.getSubType());
                } catch (NumberFormatException ex) {
                    Log.e(TAG, ex.getMessage());
                }

                if (index > 0 && index < regions.length) {
                    String regionTitle = regions[index];
                    storyTitle = "Meine Region - " + regionTitle;
                    storyId = String.valueOf(index);
                }
            }
            Application.getTrackingHelper().track(storyTitle,
                    dataObject.getTitle(),
                    "Artikel",
                    dataObject.getArticleId(),
                    storyId,
                    dataObject.getTimestamp(),
                    dataObject.getCategories(),
                    dataObject.getUserGrp(), getActivity());
        }
    }

    /**
     * Reached from the handler after a data refresh or the 10-second timeout, and it looks the
     * article up by the notification's id and type. If the article is not found, dataObject is
     * left null and notificationArticleData stays set, so a later refresh event can try again.
     */
    private void loadArticleFromDB() {
        if (getActivity() == null || notificationArticleData == null) return;

        ArticlesDataObject articlesDataObject = ArticlesDataObject.GetArticleByID(notificationArticleData.articleId, notificationArticleData.articleType);
        dataObject = articlesDataObject;
        if (articlesDataObject == null) return;

        // Clears any pending load or fetch message so the same article is not loaded twice.
        mHandler.removeCallbacksAndMessages(null);
        setDataToViews();

        // Type 1 listens to article data, types 2 and 3 to regional data
        if (notificationArticleData.articleType == 1) {
            ((MainActivity) getActivity()).unregisterForArticlesData(this);
        } else if (notificationArticleData.articleType == 2 ||
                notificationArticleData.articleType == 3) {
            ((MainActivity) getActivity()).unregisterForRegionalArticlesData(ArticleFragment.this,
                    "region1");
            ((MainActivity) getActivity()).unregisterForRegionalArticlesData(ArticleFragment.this,
                    "region2");
        }

        // Clearing the notification data marks loading as finished, so onDataRefresh ignores
        // further events and registerCallbacksAndFetchData is not used again.
        notificationArticleData = null;
    }

    /**
     * Either switches to the loading state, when only notification data is present, or binds every
     * field of dataObject to the views and sets up the media, gallery, subscribe, share and
     * fullscreen listeners.
     */
    private void setDataToViews() {

        if (getActivity() == null || mRootView == null) {
            return;
        }

        // While the article is missing, a FETCH message is sent instead of filling the views;
        // registerCallbacksAndFetchData then waits for data, and loadArticleFromDB calls back here
        // once it has the article.
        if (dataObject == null && notificationArticleData != null) {
            articleProgressBar.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            mHandler.sendEmptyMessage(MESSAGE_TYPE_FETCH_ARTICLES);
            return;
        }
        mainLayout.setVisibility(View.VISIBLE);
        articleProgressBar.setVisibility(View.GONE);

        String title = getStoryTitle(dataObject);
        setupToolbar(toolbar, title);

        // fit() waits until the image view is measured, then scales the image down to it, and
        // centerCrop fills that size, with a 16:9 placeholder while loading.
        RequestCreator imageRequestCreator = Picasso.get()
                .load(dataObject.getImageUrl());
        imageRequestCreator.fit();
        imageRequestCreator.centerCrop();
        imageRequestCreator.placeholder(R.drawable.placeholder_image_16_9);
        imageRequestCreator.into(iv_news_image);
        if ("region".equals(dataObject.getType())) {
            more_on_this_topic.setText("Mehr aus der Region");
        }

        // Marks the article as read the first time it is shown; if its id equals the stored
        // key_fta_id preference, the read time is saved in whole seconds, for example
        // 1700000000123 ms becomes 1700000000.
        if (!dataObject.isRead()) {
            dataObject.setToRead();

            //set fta to read
            if (StringUtils.equals(dataObject.getArticleId(), PreferenceHelper.getString(getActivity(), getString(R.string.key_fta_id)))) {

                int currentTimeStamp = (int) (System.currentTimeMillis() / 1000);
                PreferenceHelper.putInt(getActivity(), getString(R.string.key_fta_read_time), currentTimeStamp);
            }
        }

        iv_article_type.setVisibility(View.VISIBLE);
        iv_news_image.setVisibility(View.VISIBLE);

        // Picks the type icon with video first, then audio, then gallery, and hides the icon when
        // the article has none of them.
        if (dataObject.hasVideo()) {
            iv_article_type.setVisibility(View.VISIBLE);
            iv_article_type.setImageResource(R.drawable.dv_video);
        } else if (dataObject.hasAudio()) {
            iv_article_type.setVisibility(View.VISIBLE);
            iv_article_type.setImageResource(R.drawable.dv_audio);
        } else if (dataObject.hasGallery()) {
            iv_article_type.setVisibility(View.VISIBLE);
            iv_article_type.setImageResource(R.drawable.dv_galery);
        } else {
            iv_article_type.setImageDrawable(null);
            iv_article_type.setVisibility(View.GONE);
        }

        // Both players stay hidden until onStreamStart reports that playback has begun.
        video_player_view.setVisibility(View.GONE);
        audio_player_controlview.setVisibility(View.INVISIBLE);

        // Tapping the type icon opens the gallery activity for gallery articles; otherwise it
        // starts the video or audio stream through MainActivity.
        iv_article_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {

                if (getActivity() == null) return;

                if (dataObject.hasGallery()) {

                    ((MainActivity) getActivity()).setStartNewActivity(true);

                    Intent intent = new Intent(getActivity().getBaseContext(), FullscreenGalleryActivity.class);
                    intent.putExtra("ARTICLE_ID_KEY", dataObject.getDid());
                    intent.putExtra("ARTICLE_NAME_KEY", dataObject.getTitle());
                    intent.putExtra("ARTICLE_PUB_DATE_KEY", dataObject.getTimestamp());
                    intent.putExtra("STORY_NAME_KEY", dataObject.getStoryTitle());
                    intent.putExtra("STORY_ID_KEY", dataObject.getStoryID());
                    intent.putExtra("ARTICLE_CATEGORIES", dataObject.getCategories());
                    intent.putExtra("USER_GROUP", dataObject.getUserGrp());

                    startActivity(intent);
                    return;
                }

                PlayerView exoVideoPlayerView = null;
                boolean isVideo = false;
                String mediaUrl = null;
                // Stream type: 3 for video, 2 for audio
                int streamType = 0;

                if (dataObject.hasVideo()) {
                    mediaUrl = dataObject.getVideo();
                    exoVideoPlayerView = video_player_view;
                    isVideo = true;
                    streamType = 3;
                } else if (dataObject.hasAudio()) {
                    mediaUrl = dataObject.getAudio();
                    streamType = 2;
                }

                // An article with neither a video nor an audio URL gets no response to the tap.
                if (StringUtils.isEmpty(mediaUrl)) return;

                // Sizes the media frame, the video view and the audio controls to the current
                // header image height, so the player takes the image's place. The casts assume
                // exo_media_frame sits in a RelativeLayout and both player views sit in a
                // FrameLayout.
                RelativeLayout.LayoutParams mediaFrameLayoutParams = (RelativeLayout.LayoutParams) exo_media_frame.getLayoutParams();
                mediaFrameLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mediaFrameLayoutParams.height = iv_news_image.getHeight();
                exo_media_frame.setLayoutParams(mediaFrameLayoutParams);

                FrameLayout.LayoutParams mediaLayoutParams = (FrameLayout.LayoutParams) video_player_view.getLayoutParams();
                mediaLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mediaLayoutParams.height = iv_news_image.getHeight();
                video_player_view.setLayoutParams(mediaLayoutParams);

                FrameLayout.LayoutParams mediaController = (FrameLayout.LayoutParams) audio_player_controlview.getLayoutParams();
                mediaController.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mediaController.height = iv_news_image.getHeight();
                audio_player_controlview.setLayoutParams(mediaController);

                // The tracked title gets a suffix, so an article titled "X" is reported as
                // "X_Video-Start" in category "Video" or "X_Audio-Start" in category "Audio".
                Application.getTrackingHelper().track(getStoryTitle(dataObject),
                        dataObject.getTitle() + (isVideo ? "_Video-Start" : "_Audio-Start"),
                        isVideo ? "Video" : "Audio",
                        dataObject.getArticleId(),
                        dataObject.getStoryID(),
                        dataObject.getTimestamp(),
                        dataObject.getCategories(),
                        dataObject.getUserGrp());

                // Audio controls are shown at once, while the video view only appears in
                // onStreamStart.
                if (!isVideo) {
                    audio_player_controlview.setVisibility(View.VISIBLE);
                    iv_article_type.setVisibility(View.INVISIBLE);
                }
                ((MainActivity) getActivity()).startAudioOrVideoFromArticle(mediaUrl,
                        dataObject.getTitle(),
                        0,
                        isVideo,
                        exoVideoPlayerView,
                        audio_player_controlview,
                        streamType,
                        exoPlayerListener);
                // The spinner is hidden again by onStreamStart or onStreamError.
                mediaProgressBar.setVisibility(View.VISIBLE);
            }
        });

        article_dv_header.setText(dataObject.getTitle());
        article_dv_fullnews.setText(dataObject.getDescription());

        // Sets the subscribe control from the bookmark state; onClick applies the same icon and
        // text pairs when the user toggles it.
        if (dataObject.isBookmarked()) {
            bell_icon.setImageResource(R.drawable.deabo);
            subscribe_tv.setSelected(true);
            subscribe_tv.setText(getActivity().getString(R.string.subscribed_text));
        } else {
            bell_icon.setImageResource(R.drawable.abo);
            subscribe_tv.setSelected(false);
            subscribe_tv.setText(getActivity().getString(R.string.subscribe_text));
        }

        // The share button is hidden without a share URL and the subscribe control without a story
        // id; neither is made visible again here.
        if (StringUtils.isEmpty(dataObject.getShareUrl())) {
            share_button.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isEmpty(dataObject.getStoryID())) {
            subscribe_layout.setVisibility(View.INVISIBLE);
        }
        subscribe_layout.setOnClickListener(this);
        share_button.setOnClickListener(this);

        String timestamp = dataObject.getTimestampForArticleDetail();

        if (StringUtils.isNotEmpty(timestamp)) {
            status_time_text.setText(getString(R.string.status_time_text) + " " + timestamp);
            status_time_text.setVisibility(View.VISIBLE);
        } else {
            status_time_text.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(dataObject.getCopyright())) {
            photo_copyright_text.setVisibility(View.VISIBLE);
            photo_copyright_text.setText(getString(R.string.photo_text) + " " + dataObject.getCopyright());
        } else {
            photo_copyright_text.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(dataObject.getShowLogo())) {
            articleShowRefImage.setVisibility(View.VISIBLE);
            RequestCreator presctx = Picasso.get().load(dataObject.getShowLogo());
            presctx.noFade();
            presctx.into(articleShowRefImage);
        } else {
            articleShowRefImage.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(dataObject.getShowRef())) {
            articleReferenceText.setVisibility(View.VISIBLE);
            articleReferenceText.setText(dataObject.getShowRef());
        } else {
            articleReferenceText.setVisibility(View.GONE);
        }

        // Related items come from MainActivity: region articles sorted by date for the same
        // subtype, or related news for the same story, and other types start with an empty list.
        List<ArticlesDataObject> moreNewsList = new ArrayList<>();
        if (getActivity() != null) {
            if ("region".equals(dataObject.getType())) {
                moreNewsList.addAll(((MainActivity) getActivity()).getRegionArticleDataObjectsSortByDate(dataObject.getSubType(), dataObject.getArticleId()));
            } else if ("article".equals(dataObject.getType())) {
                moreNewsList.addAll(((MainActivity) getActivity()).getMoreRelatedNews(dataObject.getStoryID(), dataObject.getArticleId()));
            }
        }

        // The HTML page becomes an extra first list entry, built on a new HashMap copied from
        // dataObject's values and retyped as "more_info_html" for the adapter.
        if (dataObject.hasHTML()) {
            ArticlesDataObject HTMLArticlesDataObject = new ArticlesDataObject(new DataObject(dataObject.getId(), new HashMap(dataObject.getValues())));
            HTMLArticlesDataObject.setType("more_info_html");
            HTMLArticlesDataObject.setMoreInfoTitle(dataObject.getHTMLPageTitle());
            HTMLArticlesDataObject.setMoreInfoImageURL(dataObject.getHTMLPageImg());
            HTMLArticlesDataObject.setHTML(dataObject.getHTML());
            HTMLArticlesDataObject.setTimeStamp(dataObject.getTimestamp());
            moreNewsList.add(0, HTMLArticlesDataObject);
        }
        // The heading and the list are shown only when there is at least one entry, counting the
        // HTML entry.
        if (moreNewsList.size() > 0) {
            more_on_this_topic.setVisibility(View.VISIBLE);
            more_news_recyclerview.setVisibility(View.VISIBLE);
            moreNewsListAdapter = new MoreNewsListAdapter(getActivity(), moreNewsList, isMoreNewsFragment);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            more_news_recyclerview.setLayoutManager(linearLayoutManager);
            more_news_recyclerview.setAdapter(moreNewsListAdapter);
        } else {
            more_on_this_topic.setVisibility(View.GONE);
            more_news_recyclerview.setVisibility(View.GONE);
        }

        // The button only requests an orientation; the player moves in onConfigurationChanged,
        // which Android calls only when the activity handles orientation changes itself.
        exo_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "FullScreen Clicked!");
                if (getActivity() == null) return;

                if (!mExoPlayerFullScreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    /**
     * Passed to MainActivity when media starts and stops, so playback events update this screen's
     * icons and views; every callback reads dataObject and expects it to be set.
     */
    ExoPlayerService.StreamListener exoPlayerListener = new ExoPlayerService.StreamListener() {
        @Override
        public void onStreamStart() {

            // For video, the image and icon give way to the player, and the orientation follows
            // the sensor so turning the device triggers the fullscreen dialog.
            if (dataObject.hasVideo()) {
                iv_article_type.setImageResource(R.drawable.dv_pause);
                video_player_view.setVisibility(View.VISIBLE);
                iv_article_type.setVisibility(View.INVISIBLE);
                iv_news_image.setVisibility(View.INVISIBLE);

                if (getActivity() == null) return;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else if (dataObject.hasAudio()) {
                iv_article_type.setImageResource(R.drawable.dv_pause);

                audio_player_controlview.setVisibility(View.VISIBLE);
                iv_article_type.setVisibility(View.INVISIBLE);
            }
            mediaProgressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onStreamBuffering() {

        }

        @Override
        public void onStreamComplete() {

            // When a video ends, the screen returns to portrait and the header image and play icon
            // come back; when audio ends, the controls hide and the audio icon returns.
            if (dataObject.hasVideo()) {
                if (getActivity() == null) return;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                iv_article_type.setImageResource(R.drawable.dv_play);
                iv_article_type.setVisibility(View.VISIBLE);
                iv_news_image.setVisibility(View.VISIBLE);
                video_player_view.setVisibility(View.GONE);
            } else if (dataObject.hasAudio()) {
                iv_article_type.setImageResource(R.drawable.dv_audio);
                audio_player_controlview.setVisibility(View.INVISIBLE);
                iv_article_type.setVisibility(View.VISIBLE);
            }
        }

        // Stop and pause only swap the icon to play and leave the players visible.
        @Override
        public void onStreamStop() {

            if (dataObject.hasVideo()) {
                iv_article_type.setImageResource(R.drawable.dv_play);
            } else if (dataObject.hasAudio()) {
                iv_article_type.setImageResource(R.drawable.dv_play);
            }
        }

        @Override
        public void onStreamPause() {

            if (dataObject.hasVideo()) {
                iv_article_type.setImageResource(R.drawable.dv_play);
            } else if (dataObject.hasAudio()) {
                iv_article_type.setImageResource(R.drawable.dv_play);
            }
        }

        // Works like onStreamComplete but restores the media type icon instead of play, and it
        // also hides the loading spinner.
        @Override
        public void onStreamError(Exception e) {

            if (dataObject.hasVideo()) {
                if (getActivity() == null) return;

                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                iv_article_type.setImageResource(R.drawable.dv_video);
                iv_article_type.setVisibility(View.VISIBLE);
                iv_news_image.setVisibility(View.VISIBLE);
                video_player_view.setVisibility(View.GONE);
            } else if (dataObject.hasAudio()) {
                iv_article_type.setImageResource(R.drawable.dv_audio);
                audio_player_controlview.setVisibility(View.INVISIBLE);
                iv_article_type.setVisibility(View.VISIBLE);
            }
            mediaProgressBar.setVisibility(View.INVISIBLE);
        }

        public void onMetaDataUpdate(String id, String value) {

        }

        public void onAudioTrackCreated(AudioTrack audioTrack) {

        }
    };

    /**
     * Runs only while the article is missing and relies on notificationArticleData being set,
     * since setDataToViews sends FETCH only in that case. Type 1 listens for article data, and
     * type 2 listens for its own region under regionDataKey, or "region1" when that key is null.
     */
    private void registerCallbacksAndFetchData() {

        if (getActivity() == null || (dataObject != null)) return;

        if (notificationArticleData.articleType == 1) {
            ((MainActivity) getActivity()).registerForArticlesData(ArticleFragment.this);
        } else if (notificationArticleData.articleType == 2 ||
                notificationArticleData.articleType == 3) {

            int regionId;
            String dataKey = "region1";
            if (notificationArticleData.articleType == 2) {
                regionId = notificationArticleData.regionId;
                dataKey = (notificationArticleData.regionDataKey != null) ? notificationArticleData.regionDataKey : "region1";
                ((MainActivity) getActivity()).registerForRegionalArticlesData(ArticleFragment.this,
                        String.valueOf(regionId),
                        dataKey);
            } else {
                // Type 3 uses the region pair chosen in MainActivity: a positive first value is
                // registered under "region1" and a positive second value under "region2"; for
                // example (4, 0) registers only region "4".
                Pair<Integer, Integer> pair = ((MainActivity) getActivity()).getSelectedRegion();
                if (pair != null && pair.first > 0) {
                    regionId = pair.first;
                    ((MainActivity) getActivity()).registerForRegionalArticlesData(ArticleFragment.this,
                            String.valueOf(regionId),
                            "region1");
                }
                if (pair != null && pair.second > 0) {
                    regionId = pair.second;
                    ((MainActivity) getActivity()).registerForRegionalArticlesData(ArticleFragment.this,
                            String.valueOf(regionId),
                            "region2");
                }
            }
        }

        // Fallback that loads from the database after 10 seconds even when no refresh event
        // arrives; onDataRefresh replaces it with a sooner load.
        mHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_LOAD_ARTICLES, 10000);
    }

    /**
     * Stops the timeout, unregisters from every data source and stops media; onResume calls
     * setDataToViews again, which sends FETCH while the article is still missing and so registers
     * again.
     */
    @Override
    public void onPause() {

        super.onPause();
        Log.d(TAG, "onPause");

        mHandler.removeMessages(MESSAGE_TYPE_LOAD_ARTICLES);

        if (getActivity() == null) return;

        ((MainActivity) getActivity()).unregisterForArticlesData(this);
        ((MainActivity) getActivity()).unregisterForRegionalArticlesData(this, "region1");
        ((MainActivity) getActivity()).unregisterForRegionalArticlesData(this, "region2");
        ((MainActivity) getActivity()).stopAnyPlayingMedia(exoPlayerListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        if (getActivity() == null) return;
        // Forces portrait when the screen leaves view, so a video in landscape does not leave the
        // activity rotated.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // With the root view gone, setDataToViews does nothing until onCreateView runs again.
        mRootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any change to landscape builds a new dialog and moves the video view into it, and a change
     * to portrait moves the view back inline and drops the dialog.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.d(TAG, "onConfigurationChanged");

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape
            initializeFullScreenDialog();
            openFullScreenDialog();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait
            closeFullscreenDialog();
        }
    }

    /**
     * Toggles the bookmark and its icon and text, shaking the bell only when subscribing; share
     * passes the title and share URL to ShareHelper.
     */
    @Override
    public void onClick(View view) {

        if (getActivity() == null) return;

        int id = view.getId();

        if (id == R.id.subscribe_layout) {
            if (dataObject.isBookmarked()) {
                dataObject.removeFromBookmarks();
                bell_icon.setImageResource(R.drawable.abo);
                subscribe_tv.setSelected(false);
                subscribe_tv.setText(getActivity().getString(R.string.subscribe_text));
            } else {
                subscribe_tv.setSelected(true);
                subscribe_tv.setText(getActivity().getString(R.string.subscribed_text));
                bell_icon.setImageResource(R.drawable.deabo);
                bell_icon.startAnimation(animShake);
                dataObject.addToBookmarks();
            }
        } else if (id == R.id.share_button) {
            ShareHelper.share(getActivity(), new ShareHelper.ShareContent(dataObject.getTitle(), dataObject.getShareUrl()));
        }
    }

    /**
     * Converts refresh events into a database load, and only while notificationArticleData shows
     * the article is still awaited.
     */
    @Override
    public void onDataRefresh(String type, DataEvent<ArticlesDataObject> event) {
        Log.d(TAG, "onDataRefresh :: " + type);

        // Article-data events matter only for type 1 notifications; the pending timeout is
        // replaced by an immediate load.
        if (type.equals("article")) {

            if (notificationArticleData == null) return;

            int articleType = notificationArticleData.articleType;
            if (articleType == 1) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mHandler.removeMessages(MESSAGE_TYPE_LOAD_ARTICLES);
                        mHandler.sendEmptyMessage(MESSAGE_TYPE_LOAD_ARTICLES);
                    }
                });
            }
        } else if (type.equals("region1") ||
                type.equals("region2")) {

            if (notificationArticleData == null) return;

            int articleType = notificationArticleData.articleType;
            // Type 2 reacts when regionDataKey is "region1" or "region2". With a null key, it
            // reacts to "region1", the key it was registered under.
            if (articleType == 2 &&
                    ("region1".equals(notificationArticleData.regionDataKey) ||
                            "region2".equals(notificationArticleData.regionDataKey) ||
                            (notificationArticleData.regionDataKey == null && "region1".equals(type)))) {

                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.removeMessages(MESSAGE_TYPE_LOAD_ARTICLES);
                        mHandler.sendEmptyMessage(MESSAGE_TYPE_LOAD_ARTICLES);
                    }
                });

            } else if (articleType == 3) {

                // Type 3 may listen to both region keys, so re-posting with a 1000 ms delay folds
                // close events into one load; for example region1 and region2 events 200 ms apart
                // give a single load 1000 ms after the second.
                mHandler.removeMessages(MESSAGE_TYPE_LOAD_ARTICLES);
                mHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_LOAD_ARTICLES, 1000);
            }
        }
    }
}

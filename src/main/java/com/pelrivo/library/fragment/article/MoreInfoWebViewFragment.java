/*
 * Shows an article's extra HTML content in a WebView under a toolbar with a back arrow, and
 * reports a page view to the tracking helper. onCreate copies the argument strings into fields.
 * onCreateView inflates the layout and finds the WebView. onResume then loads the HTML, wrapped in
 * a configured frame when one exists, and sends the tracking call. onStop clears the WebView's
 * cache and history. onDestroyView detaches and destroys the WebView, so its content is rebuilt on
 * every resume.
 */
package com.pelrivo.library.fragment.article;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivo.android.library.data.ConfigDataObject;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;

import org.apache.commons.lang3.StringUtils;

public class MoreInfoWebViewFragment extends Fragment {
    private static final String TAG = "MoreInfoWebViewFragment";

    /**
     * Filled from the arguments bundle in onCreate. A field stays null when its key is absent or
     * when no arguments were set.
     */
    private String moreInfoHtmlText;
    private String moreInfoTitle;
    private String storyID;
    private String storyTitle;
    private String articleTitle;
    private String articleId;
    private String type;
    private String subType;
    private String timestamp;
    private String categories;
    private String ugf;

    private View mRootView = null;

    /**
     * Null before onCreateView and after onDestroyView; showWebView and destroyWebView check for
     * this before touching it.
     */
    private WebView mWebView = null;

    public MoreInfoWebViewFragment() {
    }

    /**
     * Sets no arguments. The caller must add a bundle with the keys read in onCreate, otherwise
     * moreInfoHtmlText stays null and showWebView loads nothing.
     */
    public static MoreInfoWebViewFragment newInstance() {
        return new MoreInfoWebViewFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            moreInfoHtmlText = getArguments().getString("moreInfoHTML");
            moreInfoTitle = getArguments().getString("title");
            storyID = getArguments().getString("storyID");
            storyTitle = getArguments().getString("storyTitle");
            type = getArguments().getString("type");
            subType = getArguments().getString("subType");
            articleTitle = getArguments().getString("articleTitle");
            articleId = getArguments().getString("articleId");
            categories = getArguments().getString("categories");
            ugf = getArguments().getString("ugf");
            timestamp = getArguments().getString("timestamp");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_more_info_web_view, container, false);

        setupToolbar(mRootView.findViewById(R.id.toolbar), moreInfoTitle);

        mWebView = (WebView) mRootView.findViewById(R.id.more_info_webview);

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The WebView is removed from its parent before destroy() so it is no longer attached when
        // destroyed. Nulling the field makes later showWebView and destroyWebView calls skip it.
        if (mWebView != null) {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void setupToolbar(View rootView, String headerTitle) {

        final ImageView action_button = (ImageView) rootView.findViewById(R.id.toolbar_action);
        final TextView toolbarHeaderView = (TextView) rootView.findViewById(R.id.detailedview_header);
        toolbarHeaderView.setText(headerTitle);
        toolbarHeaderView.setSelected(true);

        action_button.setImageResource(R.drawable.arrow_left);
        action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can arrive after the fragment has detached, when getActivity() returns
                // null.
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Content is reloaded on every resume because onStop clears the cache and history.
        showWebView();

        String pageName = storyID;
        String title = storyTitle;
        // For region stories, subType is used as an index into the regions array. For example,
        // subType "3" with five regions gives title "Region " + regions[3] and pageName "3". A
        // value of 0, a negative or out-of-range index, or a non-numeric value keeps storyTitle
        // and storyID. A non-numeric value is also logged. The local storyID shadows the field of
        // the same name.
        if ("region".equals(type)) {
            String[] regions = getResources().getStringArray(R.array.regions);
            int storyID = 0;
            try {
                storyID = Integer.parseInt(subType);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage());
            }
            if (storyID > 0 && storyID < regions.length) {
                title = "Region " + regions[storyID];
                pageName = String.valueOf(storyID);
            }
        }

        // The "_Seite2" suffix is appended to the article title for this page.
        Application.getTrackingHelper().track(title, articleTitle + "_Seite2", "Artikel", articleId, pageName, timestamp, categories, ugf, getActivity());

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only cache and history are cleared here. The WebView itself survives until
        // onDestroyView.
        destroyWebView();
    }

    private void destroyWebView() {
        if (mWebView != null) {
            try {
                mWebView.clearHistory();
                mWebView.clearCache(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showWebView() {
        // Nothing is loaded before the view exists or when there is no HTML to show.
        if (mRootView == null) {
            return;
        }

        if (mWebView == null) {
            return;
        }

        if (StringUtils.isEmpty(moreInfoHtmlText)) {
            return;
        }

        // The frame template comes from the K2 value of the "articleHtmlFrame" config entry. With
        // frame "<body>%%CONTENT%%</body>" and html "<p>Hi</p>", the loaded content is
        // "<body><p>Hi</p></body>". String.replace substitutes every occurrence of the
        // placeholder. A frame without the placeholder is ignored and the raw HTML is used.
        final ConfigDataObject configDataObject = Application.getDataManager().getFirstData("config", "articleHtmlFrame", null, ConfigDataObject.class);
        final String html = moreInfoHtmlText;
        final String frameHtml = configDataObject == null ? "" : configDataObject.getK2();
        // Embed the content into the configured HTML frame if it has a content placeholder
        final String content = (StringUtils.isNotEmpty(frameHtml) && StringUtils.contains(frameHtml, "%%CONTENT%%")) ? (frameHtml.replace("%%CONTENT%%", html)) : html;

        if (StringUtils.isEmpty(content)) {
            return;
        }

        // Clears state left by any earlier load before the new content goes in.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.getSettings().setJavaScriptEnabled(true);

        // A fully transparent background lets the layout behind the WebView show through.
        mWebView.setBackgroundColor(0x00000000);

        // API 26 and later only: the renderer gets bound priority, and passing true waives it
        // while the WebView is not visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Pinch zoom is allowed while the on-screen zoom buttons stay hidden.
        mWebView.getSettings().setSupportZoom(true);

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        // Wide viewport, overview mode and the smallest initial scale together make the page start
        // zoomed out to fit the screen width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setInitialScale(1);

        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished() :: " + url);
            }
        });

        // The base URL makes relative references in the HTML resolve against the app's assets. No
        // history URL is recorded.
        mWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
    }

}

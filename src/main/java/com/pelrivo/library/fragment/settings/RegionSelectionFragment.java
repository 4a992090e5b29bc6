/*
 * Lets the user pick up to two regions on a web page shown in a WebView and saves the choice
 * through the hosting MainActivity. The chosen ids live in two string fields, where "false" means
 * no region. They start from the activity's saved pair and are pushed into the page with
 * setRegions once it finishes loading. The page sends changes back through the appBridge
 * interface, and setSelectedRegionsData keeps the native labels and remove buttons in step with
 * the fields. Confirm turns the fields into ints (0 for none) and hands them to the activity
 * before going back; the WebView is set up on each resume, detached on stop and destroyed with the
 * view.
 */
package com.pelrivo.library.fragment.settings;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.Fade;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;

public class RegionSelectionFragment extends Fragment {

    private static final String TAG = "RegionSelectionFragment";

    private View mRootView;
    /**
     * "false" marks an empty slot and is also pasted verbatim into the setRegions script call, so
     * the page receives the JavaScript literal false for that slot.
     */
    private String region1Id = "false", region2Id = "false";
    private WebView mWebView;
    /**
     * Indexed directly by region id to get the display name, so an id outside the array's bounds
     * throws.
     */
    private String[] regions = new String[]{};
    private TextView region1Name, region2Name, region1_no_info, region2_no_info;
    private Button confirmButton;
    private ImageButton remove_region_1, remove_region_2;
    /**
     * Set when a load of the region page starts and cleared once its ids have been pushed, so the
     * push happens once per showWebView call.
     */
    private boolean needToSetRegionsOnWebView = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_region_selection, container, false);
        setupToolbar(mRootView.findViewById(R.id.toolbar), getString(R.string.select_region_header));

        regions = getResources().getStringArray(R.array.regions);
        Pair<Integer, Integer> selectedRegions = ((MainActivity) getActivity()).getSelectedRegion();
        // Only ids above zero count as selected; for example a saved pair (3, 0) gives region1Id
        // "3" and region2Id "false". The cast unboxes the Integer, which throws if the pair holds
        // null.
        if ((int) selectedRegions.first > 0)
            region1Id = String.valueOf(selectedRegions.first);
        else
            region1Id = "false";

        if ((int) selectedRegions.second > 0)
            region2Id = String.valueOf(selectedRegions.second);
        else
            region2Id = "false";

        mWebView = mRootView.findViewById(R.id.region_selection_wv);

        region1Name = mRootView.findViewById(R.id.region1Name);
        region1_no_info = mRootView.findViewById(R.id.no_info_text_region1);
        remove_region_1 = mRootView.findViewById(R.id.remove_region_1);
        remove_region_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When slot 2 is filled, removing slot 1 moves region 2 up so slot 1 is never
                // empty while slot 2 holds a region: ("4", "7") becomes ("7", "false"), and then
                // both labels and the page are refreshed.
                if ("false".equalsIgnoreCase(region2Id)) {
                    region1Name.setVisibility(View.GONE);
                    remove_region_1.setVisibility(View.GONE);
                    region1_no_info.setVisibility(View.VISIBLE);
                    region1Id = "false";
                    setJavaScriptData();
                } else {
                    region1Id = region2Id;
                    region2Id = "false";
                    setSelectedRegionsData(region1Id,region2Id);
                    setJavaScriptData();
                }
            }
        });

        region2Name = mRootView.findViewById(R.id.region2Name);
        region2_no_info = mRootView.findViewById(R.id.no_info_text_region2);
        remove_region_2 = mRootView.findViewById(R.id.remove_region_2);
        remove_region_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                region2Name.setVisibility(View.GONE);
                remove_region_2.setVisibility(View.GONE);
                region2_no_info.setVisibility(View.VISIBLE);
                region2Id = "false";
                setJavaScriptData();
            }
        });

        confirmButton = mRootView.findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                int region1 = 0;
                int region2 = 0;
                // "false" becomes 0, matching onCreateView, which treats values of 0 or below as
                // no region. Any other non-numeric string received from the page makes parseInt
                // throw here.
                if (!"false".equalsIgnoreCase(region1Id)) {
                    region1 = Integer.parseInt(region1Id);
                }
                if (!"false".equalsIgnoreCase(region2Id)) {
                    region2 = Integer.parseInt(region2Id);
                }
                // changeFooter is true only when this fragment was shown with a Fade enter
                // transition.
                boolean changeFooter = getEnterTransition() instanceof Fade ? true : false;
                ((MainActivity) getActivity()).updateSelectedRegionSharedPrefs(region1, region2, changeFooter);
                // Leaves the screen only after the activity has been given the new ids.
                getActivity().onBackPressed();
            }
        });

        return mRootView;
    }

    /**
     * A null argument leaves that slot's views untouched, which lets each bridge callback redraw
     * only its own slot. The "false" check ignores case, matching the other checks.
     */
    private void setSelectedRegionsData(String region1Id, String region2Id) {
        if (region1Id != null) {
            if (region1Id.equalsIgnoreCase("false")) {
                region1Name.setVisibility(View.GONE);
                remove_region_1.setVisibility(View.GONE);
                region1_no_info.setVisibility(View.VISIBLE);
            } else {
                region1_no_info.setVisibility(View.GONE);
                // The id string is parsed and used as the index into regions, so it must be a
                // decimal number within the array.
                region1Name.setText(regions[Integer.parseInt(region1Id)]);
                region1Name.setVisibility(View.VISIBLE);
                remove_region_1.setVisibility(View.VISIBLE);
            }
        }
        if (region2Id != null) {
            if (region2Id.equalsIgnoreCase("false")) {
                region2Name.setVisibility(View.GONE);
                remove_region_2.setVisibility(View.GONE);
                region2_no_info.setVisibility(View.VISIBLE);
            } else {
                region2_no_info.setVisibility(View.GONE);
                region2Name.setText(regions[Integer.parseInt(region2Id)]);
                region2Name.setVisibility(View.VISIBLE);
                remove_region_2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupToolbar(View toolbarView, String description) {
        ImageView backArrow = toolbarView.findViewById(R.id.toolbar_action);
        TextView titleHeader = toolbarView.findViewById(R.id.detailedview_header);
        titleHeader.setText(description);
        titleHeader.setSelected(true);
        backArrow.setImageResource(R.drawable.arrow_left);
        backArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showWebView() {
        if (mRootView == null || mWebView == null) {
            return;
        }
        // Cache and history are cleared on every resume, so the page is fetched fresh each time
        // the fragment comes back.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(0);
        // set rendering priority policy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The WebView draws in software; this is paired with the renderer priority settings above.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Initial scale 1, together with wide viewport and overview mode, starts the page zoomed
        // out to fit its width, with pinch zoom and no on-screen zoom buttons.
        mWebView.setInitialScale(1);

        // java script interface
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "appBridge");

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished() :: " + url);
                if (mWebView == null) {
                    return;
                }

                // Comparing the URL keeps other finished loads from triggering the push, and
                // clearing the flag stops repeats.
                if (needToSetRegionsOnWebView && getString(R.string.region_selection_url).equals(url)) {
                    setJavaScriptData();
                    needToSetRegionsOnWebView = false;
                }
            }

        });

        mWebView.loadUrl(getString(R.string.region_selection_url));
        // Setting the flag after loadUrl still works because loadUrl returns at once and
        // onPageFinished is delivered later on the UI thread.
        needToSetRegionsOnWebView = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        showWebView();
        // The native labels are drawn from the fields straight away, without waiting for the page.
        setSelectedRegionsData(region1Id, region2Id);
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    /**
     * Detaches the JavaScript bridge and clears the WebView's history and cache.
     */
    private void destroyWebView() {
        if (mWebView != null) {
            try {
                // Removing the bridge on stop cuts off page callbacks while the fragment is
                // hidden; a later showWebView adds it back.
                mWebView.removeJavascriptInterface("appBridge");
                mWebView.clearHistory();
                mWebView.clearCache(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        destroyWebView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field after destroy makes later onPageFinished and setJavaScriptData calls
        // return early. This line expects onCreateView to have set the WebView.
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    /**
     * Sending region id to front-end to select particular region or none.
     */
    private void setJavaScriptData() {
        if (getActivity() == null || mWebView == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // The ids are joined into script arguments, so "3" and "false" give
                // javascript:setRegions(3, false). The call is posted to the UI thread because
                // WebView must be used from it.
                mWebView.loadUrl("javascript:setRegions(" + region1Id + ", " + region2Id + ")");
            }
        });
    }

    class JavaScriptInterface {
        @JavascriptInterface
        public void setRegion1(final String region1) {
            Log.d(TAG, "Region1 :: " + region1);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page's string is stored unchanged; confirm and setSelectedRegionsData
                    // later parse it as a number or "false".
                    region1Id = region1;
                    setSelectedRegionsData(region1Id, null);
                }
            });
        }

        @JavascriptInterface
        public void setRegion2(final String region2) {
            Log.d(TAG, "Region2 :: " + region2);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only slot 2 is redrawn. Unlike the remove button, clearing slot 1 from the
                    // page does not move region 2 up.
                    region2Id = region2;
                    setSelectedRegionsData(null, region2Id);
                }
            });
        }

    }
}

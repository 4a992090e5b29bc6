/*
 * Shows a web page in a WebView where the user picks states, and passes the choice back to
 * MainActivity. The page reports selections through the appBridge JavaScript interface into
 * selectedBL, and the confirm button hands selectedBL to MainActivity and navigates back. Each
 * onResume configures the WebView and loads the selection URL. When that page finishes loading, a
 * stored prior selection is pushed into it by calling setBLStr, unless it is "none". onStop
 * removes the bridge and clears history and cache; onDestroyView destroys the WebView.
 */
package com.pelrivo.library.fragment.settings;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;

public class StateSelectionFragment extends Fragment {
    private static final String TAG = "StateSelectionFragment";
    private View mRootView;
    private WebView mWebView;
    private Button confirmButton;
    /**
     * Set after loadUrl and cleared on the first finished load of the selection URL, so the prior
     * selection is pushed at most once per load request.
     */
    private boolean needToSetStatesOnWebView = false;
    /**
     * Starts as the selection held by MainActivity and is overwritten by each setBL call from the
     * page; "none" means nothing selected.
     */
    private String selectedBL = "none";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(
                R.layout.fragment_state_selection, container, false);
        //view for the toolbar at top
        View toolbarView = mRootView.findViewById(R.id.toolbar);
        setupToolbar(toolbarView, getString(R.string.select_state_header));
        //getting selected states from main Activity
        selectedBL = ((MainActivity) getActivity()).getSelectedStates();
        mWebView = (WebView) mRootView.findViewById(R.id.state_selection_wv);
        confirmButton = mRootView.findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).updateSelectedStateSharedPrefs(selectedBL);
                getActivity().onBackPressed();
            }
        });
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed here because the view hierarchy is gone; nulling lets showWebView and
        // destroyWebView skip it.
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // The bridge removed here is added back by showWebView on the next onResume.
        destroyWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showWebView();
        Log.d(TAG, "onResume");
    }

    private void destroyWebView() {
        if (mWebView != null) {
            try {
                mWebView.removeJavascriptInterface("appBridge");
                mWebView.clearHistory();
                mWebView.clearCache(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setJavaScriptData() {
        if (getActivity() != null && mWebView != null) {
            // Posts to the UI thread, where WebView calls must be made.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // escape the value so it cannot break out of the JS string literal
                    String escaped = selectedBL.toLowerCase().replace("\\", "\\\\").replace("'", "\\'");
                    mWebView.loadUrl("javascript:setBLStr('" + escaped + "')");
                }
            });
        }
    }

    private void setupToolbar(final View view, String header) {
        ImageView closeBtn = (ImageView) view.findViewById(R.id.toolbar_action);
        closeBtn.setImageResource(R.drawable.arrow_left);
        TextView headerTv = (TextView) view.findViewById(R.id.detailedview_header);
        headerTv.setText(header);
        headerTv.setSelected(true);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
    }

    private void showWebView() {
        if (mRootView == null) {
            return;
        }
        if (mWebView != null) {
            mWebView.clearCache(true);
            // JavaScript is needed both for the page's calls to appBridge and for the setBLStr
            // call.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mWebView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
            }
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.setInitialScale(1);
            // Re-registered on every resume, after onStop removed it.
            mWebView.addJavascriptInterface(new JavaScriptInterface(), "appBridge");
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.d(TAG, "onPageFinished() :: " + url);
                    // Ignores other URLs and later loads once the flag is cleared.
                    if (needToSetStatesOnWebView && getString(R.string.state_selection_url).equals(url)) {
                        Log.d(TAG, "Setting already selected BundesLand States :: " + selectedBL);
                        // "none" means there is no prior selection to push.
                        if ("none".equalsIgnoreCase(selectedBL)) {
                            needToSetStatesOnWebView = false;
                            return;
                        }
                        setJavaScriptData();
                        needToSetStatesOnWebView = false;
                    }
                }
            });
            mWebView.loadUrl(getString(R.string.state_selection_url));
            needToSetStatesOnWebView = true;
        }
    }

    /**
     * Its setBL method is called by page script under the name appBridge, on a WebView-owned
     * thread rather than the UI thread, and stores the value unchanged.
     */
    class JavaScriptInterface {
        @JavascriptInterface
        public void setBL(String value) {
            Log.d(TAG, "Selected BundesLand :: " + value);
            selectedBL = value;
        }
    }
}

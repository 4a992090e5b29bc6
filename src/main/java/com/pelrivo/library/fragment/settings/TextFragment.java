/*
 * Shows one of three settings pages, chosen by the "currentTag" argument: an imprint with the app
 * version, a privacy text, or a table of per-category reading figures. The two text pages take
 * their title and HTML body from the first "texts" data entry whose id matches the page. The
 * category page builds an HTML table and loads it into a WebView. onCreateView binds the views,
 * reads the tag and renders once. While the fragment is resumed it also listens for "texts"
 * updates and renders again, on the UI thread, when new data arrives.
 */
package com.pelrivo.library.fragment.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelrivo.android.library.data.ConfigDataObject;
import com.pelrivo.android.library.data.DataEvent;
import com.pelrivo.android.library.data.DataManager;
import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.data.TextDataObject;
import com.pelrivo.library.widget.KScrollView;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class TextFragment extends Fragment implements DataManager.IDataListener<TextDataObject>, KScrollView.ScrollViewListener {

    private static final String TAG = TextFragment.class.getSimpleName();
    
    private TextView html;
    private TextView title;
    private KScrollView scrollView;
    private TextView version;
    /**
     * Filled from the arguments in onCreateView before displayText runs, because displayText
     * compares it without a null check.
     */
    private String currentTag = null;
    private WebView webView;

    public TextFragment() {
        // Required empty public constructor
    }

    /**
     * The tag goes into the arguments bundle under "currentTag", the key onCreateView reads back.
     * Fragment arguments are restored when Android recreates the fragment.
     */
    public static TextFragment createInstance(String tag) {
        TextFragment textFragment = new TextFragment();

        Bundle arguments = new Bundle();
        arguments.putString("currentTag", tag);
        textFragment.setArguments(arguments);
        
        return textFragment;
    }
    
    /**
     * Builds the table as one string. Each item becomes one row: category id, category name looked
     * up in "category" data, listed count, read count with its share of listed, and a bonus cell.
     */
    private String createHTMLTableFromBaseDataObjects(List<DataObject> list){
        
        final List<DataObject> categories = Application.getDataManager().getData2("category", DataObject.class);
        String htmlTable = "";
        htmlTable += "<table border=\"1\">\n";
        htmlTable += "<tr>" +
                "\n<th>ID</th>" +
                "\n<th>KAT</th>" +
                "\n<th>Views</th>" +
                "\n<th>opens</th>" +
                "\n<th>bonus</th>\n" +
                "</tr>";

        for (DataObject item : list) {
            htmlTable += "<tr>\n" +
                "<td>" + item.getValue("categoryId") + "</td>\n" +
                "<td>" + getCategoryName(categories, item.getValue("categoryId")) + "</td>\n" +
                "<td>" + item.getValue("sum(cnt_news_listed)") + "</td>\n";
            
            // Integer division truncates, so 7 read of 20 listed gives 700 / 20 = 35%. Zero listed
            // throws ArithmeticException and a non-numeric value throws NumberFormatException;
            // both are caught and leave 0%.
            Integer percent = 0;
            try {
                Integer read = Integer.valueOf(item.getValue("sum(cnt_news_listed)"));
                Integer open = Integer.valueOf(item.getValue("sum(cnt_news_read)"));
                percent = (open * 100) / read;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            htmlTable += "<td>" + item.getValue("sum(cnt_news_read)") + " (" + percent + "%) </td>\n";
            
            // calculate regular bonus
            Integer regularBonus = 0;
            // The read count is passed first and the listed count second. Any parse or computation
            // failure keeps the bonus at 0.
            try {
                regularBonus = Application.getBonusForReadArticles(
                        Integer.valueOf(item.getValue("sum(cnt_news_read)")),
                        Integer.valueOf(item.getValue("sum(cnt_news_listed)")));
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            // The bonus cell stays open here so that the region bonus below lands in the same cell
            // before it is closed.
            htmlTable += "<td>" + regularBonus;

            // add regional bonus if needed
            if(StringUtils.equalsIgnoreCase(getCategoryName(categories, item.getValue("categoryId")),
                    PreferenceHelper.getString(getActivity(), getString(R.string.setting_key_region)))){
                
                // This is added only when the category name equals the stored region, ignoring case.
                // It uses K2 of the first "region_bonus" entry. No entry or a non-numeric K2 adds
                // "+ 0", giving a cell such as "3+ 0".
                Integer regionBonusK2 = 0;

                List<ConfigDataObject> configDataObjectList = Application.getDataManager().getData2("region_bonus", ConfigDataObject.class);
                if (configDataObjectList != null && configDataObjectList.size() > 0) {
                    try {
                        regionBonusK2 = Integer.valueOf(configDataObjectList.get(0).getK2());
                    } catch (NumberFormatException e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
                
                htmlTable += "+ " + regionBonusK2;
            }
            
            htmlTable += "</td>\n" +
                "</tr>";
        }
        
        htmlTable += "</table>";
        
        return htmlTable;
    }

    /**
     * Picks the text id and tracking call by tag. Any other tag leaves descriptionId null, and the
     * texts lookup still runs with it.
     */
    private void displayText() {
        version.setText("");
        String descriptionId = null;

        // Tags are compared case-insensitively. The category tag has no text: its page shows the table only.
        if (currentTag.equalsIgnoreCase("settings_impressum")) {

            Application.getTrackingHelper().track("Service", "Impressum", "Übersichtsseite", "", "", "", "", "");
            descriptionId = "texts_imprint";
            
            PackageInfo pInfo;
            // If the package lookup fails, the version line stays empty because it was cleared at
            // the start of this method.
            try {
                pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                // This local name hides the version field, which is why the TextView is reached
                // through this.version.
                String version = pInfo.versionName;
                this.version.setText("Version: " + version);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.getMessage());
            }

        } else if (currentTag.equalsIgnoreCase("settings_data_protection")) {

            Application.getTrackingHelper().track("Service", "Datenschutz", "Übersichtsseite", "", "", "", "", "");
            descriptionId = "texts_privacy";
        } else if (currentTag.equalsIgnoreCase("settings_categorys")) {

            final List<DataObject> list = Application.getDataManager().getData2("category_sum", DataObject.class);

            // JavaScript is switched on before the table is loaded. The null base URL means the
            // page has no origin to resolve relative links against.
            webView.getSettings().setJavaScriptEnabled(true);

            webView.loadDataWithBaseURL(null, createHTMLTableFromBaseDataObjects(list), "text/html; charset=utf-8", "UTF-8", null);
            // Returning here skips the text lookup, so on this page title and html keep whatever
            // they already showed.
            return;
        }

        TextDataObject textDataObject = Application.getDataManager().getFirstData("texts",
                    descriptionId, null, TextDataObject.class);

        // With no matching entry, the title and body shown before are left in place.
        if (textDataObject != null) {
            title.setText(textDataObject.getTitle());
            // Converts the stored HTML to styled text with trailing newlines removed;
            // LinkMovementMethod makes links in it clickable.
            html.setText(noTrailingWhiteLines(Html.fromHtml(textDataObject.getDescription())));
            html.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Linear scan matching each entry's "did" against categoryId and returning its "k1". No match
     * returns an empty string, which then shows as an empty KAT cell.
     */
    private String getCategoryName(List<DataObject> list, String categoryId) {
        for (DataObject c : list) {
            if (c.getValue("did").equals(categoryId)) {
                return c.getValue("k1");
            }
        }
        return "";
    }

    /**
     * Only '\n' is removed, so "Text\n\n" becomes "Text", while trailing spaces or '\r' stay.
     * Empty input comes back unchanged.
     */
    private CharSequence noTrailingWhiteLines(CharSequence text) {

        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text = text.subSequence(0, text.length() - 1);
        }
        return text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_text, container, false);

        view.findViewById(R.id.toolbar_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });

        // All views must be bound before displayText below, which writes to them.
        scrollView = ((KScrollView) view.findViewById(R.id.fragment_text_scrollview));
        title = ((TextView) view.findViewById(R.id.detailedview_header));
        html = ((TextView) view.findViewById(R.id.fragment_text_html));
        version = ((TextView) view.findViewById(R.id.fragment_text_version));
        webView = ((WebView) view.findViewById(R.id.webview_textfragment));


        scrollView.setScrollViewListener(this);

        currentTag = getArguments().getString("currentTag");

        displayText();

        return view;
    }

    /**
     * Updates may arrive on another thread, so rendering is posted to the UI thread. Only a NEW
     * status triggers a render.
     */
    @Override
    public void onDataRefresh(final String tag, final DataEvent<TextDataObject> dataContainer) {
        
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataContainer != null && DataEvent.Status.NEW.equals(dataContainer.getStatus())) {
                    displayText();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed together with the fragment's view so it does not outlive the
        // layout it was inflated in.
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so updates are only received while the fragment
        // is resumed.
        Application.getDataManager().unregisterListener(this, "texts");
    }

    @Override
    public void onResume() {
        super.onResume();

        Application.getDataManager().registerForData(this, "texts", true);
    }

    @Override
    public void onScrollChanged(KScrollView v, int l, int t, int oldl, int oldt) {
        if (t < oldt){
            // slide up
            int scrollY = oldt - t;
        }
    }
}

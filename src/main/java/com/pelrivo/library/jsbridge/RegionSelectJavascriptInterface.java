/*
 * Bridge for a region-selection web page: its JavaScript calls setRegion1 and setRegion2 with ids,
 * then confirm or cancel, and each call is forwarded to MainActivity. Every method does nothing
 * unless the context is a MainActivity. The two region fields carry the last chosen ids from the
 * setters to confirm, which passes them to updateSelectedRegionSharedPrefs and then triggers
 * onBackPressed; cancel calls closeRegionSelection directly instead of posting to the UI thread.
 */
package com.pelrivo.library.jsbridge;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.pelrivo.library.activity.MainActivity;

public class RegionSelectJavascriptInterface
{
    private static final String TAG = RegionSelectJavascriptInterface.class.getSimpleName();

    public static final String PREF_KEY_REGION_SELECT_DIALOG_SHOWN     = "key_region_select_shown_new";


    private Context mContext;
    /**
     * Written only inside UI-thread tasks, so confirm, which also posts to the UI thread, reads
     * the values from setter calls posted before it.
     */
    private int region1Id;
    private int region2Id;

    //---------------------------------------------------------------------------
    public RegionSelectJavascriptInterface(Context context)
    {
        mContext = context;
    }

    //---------------------------------------------------------------------------
    @JavascriptInterface
    public void cancel()
    {
        if(!(mContext instanceof MainActivity))
        {
            return;
        }

        ((MainActivity)mContext).closeRegionSelection();
    }

    //---------------------------------------------------------------------------
    @JavascriptInterface
    public void confirm()
    {
        if(!(mContext instanceof MainActivity))
        {
            return;
        }

        (((MainActivity)mContext)).runOnUiThread(() ->
        {
            ((MainActivity)mContext).updateSelectedRegionSharedPrefs(region1Id, region2Id, false);
            ((MainActivity)mContext).onBackPressed();
        });
    }

    //---------------------------------------------------------------------------
    @JavascriptInterface
    public void setRegion1(String id)
    {
        Log.d(TAG, "Region1 :: " + id);

        if(!(mContext instanceof MainActivity))
        {
            return;
        }

        (((MainActivity)mContext)).runOnUiThread(() ->
        {
            // Reset first so "false" in any letter case clears the selection to 0; any other
            // non-numeric id makes parseInt throw NumberFormatException inside the UI-thread task.
            region1Id = 0;
            if(!"false".equalsIgnoreCase(id))
            {
                region1Id = Integer.parseInt(id);
                ((MainActivity) mContext).setTmpRegion1(region1Id);
            }
            else
            {
                ((MainActivity) mContext).setTmpRegion1(region1Id);
            }
        });
    }

    //---------------------------------------------------------------------------
    @JavascriptInterface
    public void setRegion2(String id)
    {
        Log.d(TAG, "Region2 :: " + id);

        if(!(mContext instanceof MainActivity))
        {
            return;
        }

        (((MainActivity)mContext)).runOnUiThread(() ->
        {
            // Same rule as setRegion1: for example "12" stores 12 and "FALSE" stores 0.
            region2Id = 0;
            if(!"false".equalsIgnoreCase(id))
            {
                region2Id = Integer.parseInt(id);
                ((MainActivity) mContext).setTmpRegion2(region2Id);
            }
            else
            {
                ((MainActivity) mContext).setTmpRegion2(region2Id);
            }
        });
    }
}

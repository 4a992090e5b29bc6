/*
 * Article that is shown unconditionally, parsing its "expiration", "linkUrl" and "linkTitle"
 * fields from the "data" JSON. Its read state is not kept per object. It lives in the
 * "releaseArticle" shared preferences of the main activity, so every instance shares one opened
 * flag and timestamp. Opening the article writes both values and asks the main activity to refresh
 * its articles. Bookmarking and shown-tracking are turned into no-ops.
 */
package com.pelrivo.library.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.library.Application;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseArticleDataObject extends ArticlesDataObject {

    /**
     * The key ends with the app's version name, so a flag saved under another version name is not
     * read. The article therefore counts as unopened again after the version changes.
     */
    private static final String IS_RELEASE_ARTICLE_OPENED = "IS_RELEASE_ARTICLE_OPENED" + Application.getInstance().getVersionName();
    /**
     * This key carries no version suffix, so the stored timestamp outlives version changes, unlike
     * the opened flag.
     */
    private static final String RELEASE_ARTICLE_OPENED_TIMESTAMP = "RELEASE_ARTICLE_OPENED_TIMESTAMP";

    public ReleaseArticleDataObject(DataObject dataObject) {
        super(dataObject);
        String data = getValue("data");

        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("expiration")) {
                    addValue("expiration", jsonObject.getString("expiration"));
                }
                if (jsonObject.has("linkUrl")) {
                    addValue("linkUrl", jsonObject.getString("linkUrl"));
                }
                if (jsonObject.has("linkTitle")) {
                    addValue("linkTitle", jsonObject.getString("linkTitle"));
                }
            } catch (JSONException e) {
                Log.w("ReleaseArticle", "can't convert: " + data);
            }
        }
    }

    @Override
    public void addToBookmarks(){ }

    @Override
    public boolean isBookmarked(){
        return false;
    }

    @Override
    public synchronized void addToShownArticles() { }

    /**
     * Delegates to the shared preference, so marking any instance as read marks them all.
     */
    @Override
    public boolean isRead(){
        return isOpened();
    }

    @Override
    public synchronized void setToRead() {
        setOpened();
    }

    @Override
    public boolean isShown() {
        return true;
    }

    @Override
    public void removeFromBookmarks() {
    }

    /**
     * The expiration is in seconds and is compared to the current time divided by 1000. For
     * example, "100" compared with a current time of 200 s gives false. A non-numeric value also
     * gives false, and a missing or empty value gives true.
     */
    public boolean isValid(){
        String validTill = getValue("expiration");
        Long expirationTS;
        if (StringUtils.isNotEmpty(validTill)) {
            try {
                expirationTS = Long.valueOf(validTill);
            } catch (Exception e) {
                return false;
            }
            return (expirationTS > (System.currentTimeMillis() / 1000));
        }
        return true;
    }

    /**
     * Returns false when there is no main activity, because the preferences are reached through
     * it.
     */
    public static boolean isOpened(){
        if (Application.getInstance().getMainActivity() == null) {
            return false;
        }
        SharedPreferences sharedPreferences = Application.getInstance().getMainActivity().getSharedPreferences("releaseArticle", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.getBoolean(IS_RELEASE_ARTICLE_OPENED, false);
    }

    /**
     * Returns milliseconds, since setOpened stores System.currentTimeMillis(). Returns 0 when the
     * flag was never set or there is no main activity.
     */
    public static long openedTimestamp(){
        if (Application.getInstance().getMainActivity() == null) {
            return 0L;
        }
        return Application.getInstance().
                getMainActivity().
                getSharedPreferences("releaseArticle", Context.MODE_PRIVATE).
                getLong(RELEASE_ARTICLE_OPENED_TIMESTAMP, 0L);
    }

    /**
     * Needs getMainActivity() to be non-null; unlike the readers above, this method does not check
     * for null.
     */
    private static void setOpened(){
        SharedPreferences.Editor sharedPreferences = Application.getInstance().getMainActivity().getSharedPreferences("releaseArticle", Context.MODE_PRIVATE).edit();
        sharedPreferences.putLong(RELEASE_ARTICLE_OPENED_TIMESTAMP, System.currentTimeMillis());
        sharedPreferences.putBoolean(IS_RELEASE_ARTICLE_OPENED, true);
        // apply() updates the in-memory preferences at once, so the refresh in the next step
        // already sees the article as opened.
        sharedPreferences.apply();
        Application.getInstance().getMainActivity().updateArticles();
    }

    /**
     * A link exists only when both the title and the URL are non-empty.
     */
    public boolean hasLink(){
        return (StringUtils.isNotEmpty(getLinkTitle()) && StringUtils.isNotEmpty(getLinkURL()));
    }

    public String getLinkTitle(){
        return getValue("linkTitle");
    }

    public String getLinkURL(){
        return getValue("linkUrl");
    }
}

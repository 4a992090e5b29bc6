package com.pelrivo.library.data;

import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.util.Log;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.console.ArticleState;
import com.pelrivo.library.console.NotificationArticleData;
import com.pelrivo.library.util.backend.BackendRequests;

import external.lang.text.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a stored data row as an article, copying raw columns into the keys the getters read and
 * unpacking the JSON in the data column into title, media, HTML, category and flag values.
 * GetArticleByID and isBookmarked read the local database. setToRead and addToShownArticles write
 * a news_state row and raise per-category daily counters in cat_cnt for each id in the categories
 * JSON array. The bookmark methods add or delete a sub_storys row keyed by story id i2, subscribe
 * or unsubscribe the story on the backend and send tracking. sendState reports an article state to
 * the backend with the device key from the BreakingPush configuration.
 */
public class ArticlesDataObject extends DataObject {



	private static final String TAG = ArticlesDataObject.class.getSimpleName();

	public static final String CONFIGURATION_KEY_DEVICE_KEY = "dk";

	/**
	 * One hour in milliseconds, 3,600,000; DAY is 86,400,000 and still fits in an int before
	 * widening to long.
	 */
	private final int HOUR = 3600 * 1000; // in milli-seconds.
	private final long DAY = 24 * HOUR;

	/**
	 * Kept only in memory; it is not written into the values, so it is not stored with the row.
	 */
	private int detailViewPosition = 0;

	public ArticlesDataObject(DataObject dataObject) {
		super(dataObject.getId(), dataObject.getParent(), dataObject.getChildren(), dataObject.getValues());

		// Copies short column names to the keys the getters use: sort to s, i1 to timestamp, typ
		// to type and subtyp to subtype; empty values are skipped.
		String sort = getValue("sort");
		if(StringUtils.isNotEmpty(sort)) {
			addValue("s", sort);
		}
		String timestamp = getValue("i1");
		if(StringUtils.isNotEmpty(timestamp)) {
			addValue("timestamp", getValue("i1"));
		}
		String type = getValue("typ");
		if(StringUtils.isNotEmpty(type)){
			addValue("type", type);
		}
		String subtype = getValue("subtyp");
		if(StringUtils.isNotEmpty(subtype)){
			addValue("subtype", subtype);
		}

		// Each JSON field is copied only when present, under a renamed key where needed, for
		// example video becomes ic_video, img becomes img_url and h becomes html; categories is
		// stored as JSON array text so addToShownArticles and setToRead can parse it again. If
		// parsing fails partway, the error is logged and the fields already added stay set.
		String data = getValue("data");
		if(StringUtils.isNotEmpty(data)) {
			try {
				JSONObject jsonData = new JSONObject(data);
				if(jsonData.has("t")) {
					addValue("title", jsonData.getString("t"));
				}
				if(jsonData.has("d")) {
					addValue("description", jsonData.getString("d"));
				}
				if(jsonData.has("audio")) {
					addValue("audio", jsonData.getString("audio"));
				}
				if(jsonData.has("video")) {
					addValue("ic_video", jsonData.getString("video"));
				}
				if(jsonData.has("h")) {
					addValue("html", jsonData.getString("h"));
				}
				if(jsonData.has("ht")) {
					addValue("html_title", jsonData.getString("ht"));
				}
				if(jsonData.has("himg")) {
					addValue("html_img", jsonData.getString("himg"));
				}
				if(jsonData.has("url")) {
					addValue("url", jsonData.getString("url"));
				}
				if(jsonData.has("img")) {
					addValue("img_url", jsonData.getString("img"));
				}
				if(jsonData.has("imgt")) {
					addValue("img_tag", jsonData.getString("imgt"));
				}
				if(jsonData.has("region")) {
					addValue("region", jsonData.getString("region"));
				}
				if(jsonData.has("categories")) {
					addValue("categories", jsonData.getJSONArray("categories").toString());
				}
				if(jsonData.has("copyright")) {
					addValue("copyright", jsonData.getString("copyright"));
				}
				if(jsonData.has("showRef")) {
					addValue("showRef", jsonData.getString("showRef"));
				}
				if(jsonData.has("ugf")) {
					addValue("ugf", jsonData.getString("ugf"));
				}
				if(jsonData.has("showLogo")) {
					addValue("showLogo", jsonData.getString("showLogo"));
				}
				if(jsonData.has("hasGallery")) {
					addValue("hasGallery", jsonData.getString("hasGallery"));
				}
				if(jsonData.has("blTop")) {
					addValue("blTop", jsonData.getString("blTop"));
				}
			} catch(JSONException jsonExc) {
				Log.w(TAG, "can't convert: " + data);
				if(jsonExc.getMessage() != null) {
					Log.e(TAG, jsonExc.getMessage());
				}
			}
		}
	}

	@Nullable
	public static ArticlesDataObject GetArticleByID(final String pDID, int articleType) {

		String regionExpression;
		// Regional and unknown-region notification types match rows with typ 'region'; every other
		// type matches typ 'article'.
		if(articleType == NotificationArticleData.NOTIFICATION_TYPE_REGIONAL || articleType == NotificationArticleData.NOTIFICATION_TYPE_REGION_UNKNOWN)
		{
			regionExpression = "region";
		}else{
			regionExpression = "article";
		}

		// escape quotes so the id cannot break out of the SQL string literal
		String escapedDID = pDID != null ? pDID.replace("'", "''") : null;

		// The left outer join keeps the article even when it has no news_state row, and brings in
		// read so isShown and isRead can work on the result; the first match is returned, or null
		// when none is found.
		String articleByDidQuery = "SELECT articleData.*,news_state.read " +
				"FROM data AS articleData " +
				"LEFT OUTER JOIN news_state ON articleData.did = news_state.articleId " +
				"WHERE articleData.typ='"+regionExpression+"' AND articleData.did='"+escapedDID+"'";

		List<ArticlesDataObject> articleList = Application.getDataManager().getDataByRawQuery2("db", articleByDidQuery, ArticlesDataObject.class);
		if (articleList != null && articleList.size() > 0) {
			return articleList.get(0);
		}
		return null;

	}

	private synchronized void incReadCategoryCounter(String categoryId){
		// Day key for the counters: midnight GMT of the current day in epoch seconds, so every
		// call on the same UTC day gives the same value; for example, a call 36 hours after the
		// epoch gives 86400.
		Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
		String dt = String.valueOf(date.getTimeInMillis() / 1000L );

		String readCountQuery = "SELECT * FROM cat_cnt WHERE categoryID = "+sqlLiteral(categoryId)+" AND dt = "+ dt +" ;";


		List<ArticlesDataObject> categoryList = Application.getDataManager().getDataByRawQuery2("db", readCountQuery, ArticlesDataObject.class);
		// No row yet for this category and day, so one is created with both counts at 1, since an
		// article being read was also listed; a null result list falls to the update branch.
		if (categoryList != null && categoryList.size() == 0) {
			//row for category and day is not available. INSERT
			DataObject dataObject = new DataObject();
			dataObject.addValue("dt", dt);
			dataObject.addValue("categoryId", categoryId);
			dataObject.addValue("cnt_news_listed", "1");
			dataObject.addValue("cnt_news_read", "1");
			Application.getDataManager().insertData("cat_cnt", dataObject);

		}else{
			//update as usual
			String readCountQueryUpdate = "UPDATE cat_cnt SET cnt_news_read=cnt_news_read + 1 WHERE categoryId = "+sqlLiteral(categoryId)+" AND dt = "+dt+";";
			// The UPDATE runs through the raw query method and the list it returns is not used.
			categoryList = Application.getDataManager().getDataByRawQuery2("db", readCountQueryUpdate, ArticlesDataObject.class);

		}

	}

	/**
	 * Same day key and insert-or-update steps as incReadCategoryCounter, but a new row starts with
	 * read 0 and an existing row raises cnt_news_listed.
	 */
	private synchronized void incShownCategoryCounter(String categoryId){

		Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
		String dt = String.valueOf(date.getTimeInMillis() / 1000L );

		String shownCountQuery = "SELECT * FROM cat_cnt WHERE categoryID = "+sqlLiteral(categoryId)+" AND dt = "+ dt +" ;";


		List<ArticlesDataObject> categoryList = Application.getDataManager().getDataByRawQuery2("db", shownCountQuery, ArticlesDataObject.class);

		if (categoryList.size() == 0) {
			//row for category and day is not available. Create new row
			DataObject dataObject = new DataObject();
			dataObject.addValue("dt", dt);
			dataObject.addValue("categoryId", categoryId);
			dataObject.addValue("cnt_news_listed", "1");
			dataObject.addValue("cnt_news_read", "0");
			Application.getDataManager().insertData("cat_cnt", dataObject);

		}else{

			//update as usual
			String readCountQueryUpdate = "UPDATE cat_cnt SET cnt_news_listed=cnt_news_listed + 1 WHERE categoryId = "+sqlLiteral(categoryId)+" AND dt = "+dt+";";
			categoryList = Application.getDataManager().getDataByRawQuery2("db", readCountQueryUpdate, ArticlesDataObject.class);

		}
	}

	/**
	 * Builds a SQL string literal by doubling single quotes, so O'Neil becomes 'O''Neil'; null
	 * gives the bare keyword NULL without quotes.
	 */
	private static String sqlLiteral(String value) {
		if(value == null) {
			return "NULL";
		}
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Reuses this object's values as the sub_storys row, adding articleId, storyId and today's
	 * date as dd.MM.yyyy, then subscribes the story on the backend and tracks the event "<story
	 * title>_folgen".
	 */
	public void addToBookmarks() {
		addValue("articleId", getValue("did"));
		addValue("storyId", getValue("i2"));
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
		addValue("dt", simpleDateFormat.format(new Date()));

		Application.getDataManager().insertData("sub_storys", this);

		BackendRequests.subscribeStory(
				BreakingPush.getInstance().getConfiguration(Application.getInstance().getString(R.string.breaking_push_device_key)),
				getValue("i2"));
		Application.getTrackingHelper().track(
				getStoryTitle(),
				getStoryTitle() + "_folgen",
				"Sonstiges",
				getArticleId(),
				getStoryID(),
				getTimestamp(),
				getCategories(),
				getUserGrp());
	}

	/**
	 * Stores the article as listed with read 0, then raises the listed counter once for each
	 * category id; a categories value that is not a JSON array is logged and no counters change.
	 */
	public synchronized void addToShownArticles(){
		addValue("articleId", getValue("did"));
		addValue("categoryId", getCategories());
		addValue("read", "0");
		Application.getDataManager().insertData("news_state", this);

		try{
			JSONArray categories = new JSONArray(getCategories());
			for(int i = 0; i < categories.length(); i++){
				incShownCategoryCounter(String.valueOf(categories.get(i)));
			}
		}catch(JSONException jsonExc) {
			if(jsonExc.getMessage() != null) {
				Log.e(TAG, jsonExc.getMessage());
			}
			jsonExc.printStackTrace();
		}
	}

	@Override
	public boolean equals(Object o) {
		// Articles are equal when their did values match; hashCode below uses the same field.
		if(o != null && o instanceof ArticlesDataObject) {
			return StringUtils.areEqual(this.getDid(), ((ArticlesDataObject) o).getDid());
		} else {
			return false;
		}
	}

	public String getArticleId() {
		return getValue("did");
	}

	public String getAudio() {
		return getValue("audio");
	}

	public String getCategories(){ return getValue("categories");}

	public String getCopyright(){return getValue("copyright");}

	public String getDescription() {
		return getValue("description");
	}

	public int getDetailViewPosition() {
		return this.detailViewPosition;
	}

	public String getDid() {
		return getValue("did");
	}

	public String getHTML() {
		return getValue("html");
	}

	public String getHTMLPageImg() {
		return getValue("html_img");
	}

	public String getHTMLPageTitle() {
		return getValue("html_title");
	}

	public String getImageUrl() {
		return getValue("img_url");
	}

	public String getMoreInfoImageURL() {
		return getValue("moreInfoImage");
	}

	public String getMoreInfoTitle() {
		return getValue("moreInfoTitle");
	}

	public String getShareUrl() {
		return getValue("url");
	}

	public String getShowLogo(){return getValue("showLogo");}

	public String getShowRef(){return getValue("showRef");}

	public String getSort(){ return getValue("s");}

	public String getStateTopArticle(){return getValue("blTop");}

	public String getStoryID() {
		return getValue("i2");
	}

	/**
	 * Falls back to an empty string when k2 is empty.
	 */
	public String getStoryTitle() {
		String storyTitle = "";
		if(StringUtils.isNotEmpty(getValue("k2"))) {
			storyTitle = getValue("k2");
		}
		return storyTitle;
	}

	/**
	 * Upper-cases k2 one char at a time, so "straße" becomes "STRAßE"; an empty k2 gives an empty
	 * string.
	 */
	public String getStoryTitleCapitalized() {
		String storyTitle = "";
		if(StringUtils.isNotEmpty(getValue("k2"))) {
			char current;
			StringBuilder converted = new StringBuilder();
			for(char c : getValue("k2").toCharArray()) {
				// 'ß' has no single-char upper case form, so it is kept as is
				if(c == 'ß') {
					converted.append(c);
				} else {
					current = Character.toUpperCase(c);
					converted.append(current);
				}
			}
			storyTitle = converted.toString();
		}
		return storyTitle;
	}

	public String getSubType() { return getValue("subtype"); }

	public String getTimestamp() {
		return getValue("i1");
	}

	/**
	 * Builds a German label from i1: under an hour ago "vor N Minuten", within the last 24 hours
	 * whole hours, for example 90 minutes ago gives min 90, hr 1, "vor 1 Stunde" and 150 minutes
	 * gives "vor 2 Stunden", and older than that an absolute date and time. Returns null when i1
	 * is empty, and a non-numeric i1 makes parseLong throw NumberFormatException.
	 */
	public String getTimestampForArticleDetail() {
		String timestamp = null;

		if (StringUtils.isNotEmpty(getTimestamp())) {
			final Calendar now = Calendar.getInstance();
			final long nowTimestamp = now.getTimeInMillis();
			// i1 is in seconds, so it is multiplied by 1000 to get milliseconds.
			final long articleTimestamp = Long.parseLong(getTimestamp()) * 1000;
			final Calendar calendar = Calendar.getInstance(Locale.GERMAN);
			calendar.setTimeInMillis(articleTimestamp);
			// "Today" here means within the last 24 hours, through inLastDay, not the same
			// calendar day.
			final boolean isReleaseToday = inLastDay(calendar.getTime());

			if (isReleaseToday) {
				if (articleTimestamp > (nowTimestamp - HOUR)) {
					final long sek = (nowTimestamp - articleTimestamp) / 1000;
					final int min = (int) sek / 60;
					timestamp = "vor " + min + " Minuten";
				} else {
					final long sek = (nowTimestamp - articleTimestamp) / 1000;
					final int min = (int) sek / 60;
					final int hr = min / 60;


					if (hr == 1) {
						timestamp = "vor " + hr + " Stunde";
					} else {
						timestamp = "vor " + hr + " Stunden";
					}
				}
			} else {
				timestamp = DateFormat.format("dd.MM.yyyy, HH:mm 'Uhr'", calendar).toString();
			}
		}
		return timestamp;
	}

	public String getTitle() {
		return getValue("title");
	}

	public String getType() { return getValue("type"); }

	public String getUserGrp() { return getValue("ugf");}

	public String getVideo() {
		return getValue("ic_video");
	}

	public boolean hasAudio() {
		return StringUtils.isNotEmpty(getValue("audio"));
	}

	public boolean hasGallery(){
		return StringUtils.isNotEmpty(getValue("hasGallery")) && getValue("hasGallery").equals("1");
	}

	public boolean hasHTML() {
		return StringUtils.isNotEmpty(getValue("html"));
	}

	public boolean hasVideo() {
		return StringUtils.isNotEmpty(getValue("ic_video"));
	}

	@Override
	public int hashCode() {
		// Hashes the did string, with null as 0. This keeps hashCode consistent
		// with equals, which also compares did.
		String did = this.getDid();
		return did != null ? did.hashCode() : 0;
	}

	/**
	 * True when the date is less than 24 hours before the current time.
	 */
	public boolean inLastDay(final Date date) {
		return (date.getTime() > (System.currentTimeMillis() - DAY));
	}

	public boolean isBookmarked() {
		// The story id is quoted with sqlLiteral; any sub_storys row with that id counts as
		// bookmarked.
		final String sqlFollowedStories = "SELECT * FROM sub_storys WHERE storyId=" + sqlLiteral(getValue("i2"));

		// query database
		List<BookmarksDataObject> followedStoriesList = Application.getDataManager().getDataByRawQuery2("db", sqlFollowedStories, BookmarksDataObject.class);

		if(followedStoriesList != null && followedStoriesList.size() > 0){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * read is "1" only when news_state marks the article as opened.
	 */
	public boolean isRead() {
		return StringUtils.isNotEmpty(getValue("read")) && getValue("read").equals("1");
	}

	/**
	 * Any read value, 0 or 1, means a news_state row exists, so the article has been listed at
	 * least once.
	 */
	public boolean isShown() {
		return StringUtils.isNotEmpty(getValue("read"));
	}

	public void removeFromBookmarks() {
			// Sets the same articleId and storyId values as addToBookmarks before the delete, then
			// unsubscribes the story on the backend and tracks "<story title>_entfolgen".
			addValue("articleId", getValue("did"));
			addValue("storyId", getValue("i2"));

			Application.getDataManager().deleteData("sub_storys", this);
			BackendRequests.unSubscribeStory(
					BreakingPush.getInstance().getConfiguration(Application.getInstance().getString(R.string.breaking_push_device_key)),
					getValue("i2"));
			Application.getTrackingHelper().track(
					getStoryTitle(),
					getStoryTitle() + "_entfolgen",
					"Sonstiges",
					getArticleId(),
					getStoryID(),
					getTimestamp(),
					getCategories(),
					getUserGrp());
	}

	/**
	 * Sends the state only when the device key, under configuration key dk, and the did are both
	 * non-empty; otherwise it logs an error and sends nothing.
	 */
	public void sendState(String state) {
		String deviceKey = BreakingPush.getInstance().getConfiguration(CONFIGURATION_KEY_DEVICE_KEY);
		String articleID = getValue("did");

		Log.d(TAG, "sendState - articleID:" + articleID + " state:" + state);

		if(StringUtils.isNotEmpty(deviceKey) && StringUtils.isNotEmpty(articleID)) {
			BackendRequests.setArticleState(state, deviceKey, articleID);
		} else {
			Log.e(TAG, "sendState aborted - DeviceKey or ArticleID is empty");
		}
	}

	public void setDetailViewPosition(int detailViewPosition) {
		this.detailViewPosition = detailViewPosition;
	}

	public void setHTML(String html) {
		addValue("html", html);
	}

	public void setMoreInfoImageURL(String url) {
		addValue("moreInfoImage", url);
	}

	public void setMoreInfoTitle(String moreInfoTitle) {
		addValue("moreInfoTitle", moreInfoTitle);
	}

	public void setTimeStamp(String timeStamp) {
		addValue("i1", timeStamp);
	}

	/**
	 * Same local steps as addToShownArticles, but with read 1 and the read counters; the OPEN
	 * state goes to the backend only after the local writes.
	 */
	public synchronized void setToRead() {
		addValue("articleId", getValue("did"));
		addValue("categoryId", getCategories());
		addValue("read", "1");

		Application.getDataManager().insertData("news_state", this);


		try{
			JSONArray categories = new JSONArray(getCategories());
			for(int i = 0; i < categories.length(); i++){
				incReadCategoryCounter(String.valueOf(categories.get(i)));
			}
		}catch(JSONException jsonExc){
			jsonExc.printStackTrace();
		}

		sendState(ArticleState.OPEN.name());
	}

	public void setType(String type) {
		addValue("type", type);
	}

	@Override
	public String toString() {
		// Returns the title value, so anything that prints this object shows the title.
		return getTitle();
	}
}

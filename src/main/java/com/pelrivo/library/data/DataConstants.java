/*
 * Shared string keys, numeric defaults and tab identifiers used to look up data, view and settings
 * entries. Some keys are built from other constants, so changing a base constant also changes the
 * derived ones. Several keys hold the same text under different names, and those constants are
 * interchangeable in string comparisons.
 */
package com.pelrivo.library.data;

public interface DataConstants {

    /**
     * These brace tokens are literal markers that are meant to be replaced inside
     * PARAM_REPLACE_DYNAMIC.
     */
    public static final String PARAM_REPLACE_DYNAMIC_DATATYP = "{DATATYP}";
    public static final String PARAM_REPLACE_DYNAMIC_DATASUBTYP = "{DATASUBTYP}";

    public static final String PARAM_PARA = "{para}";
    /**
     * Builds the text "typ={DATATYP}&subtyp={DATASUBTYP}&ver={ver}". The {ver} token is written
     * inline here and has no constant of its own.
     */
    public static final String PARAM_REPLACE_DYNAMIC = "typ=" + PARAM_REPLACE_DYNAMIC_DATATYP + "&subtyp=" + PARAM_REPLACE_DYNAMIC_DATASUBTYP + "&ver={ver}";

    public static final String DATAKEY_CATEGORYS = "category";

    /**
     * Holds the same text "category" as DATAKEY_CATEGORYS, so a lookup with either constant finds
     * the same entry.
     */
    public static final String DATAVIEWKEY_CATEGORYS = DATAKEY_CATEGORYS;

    public static final String DATAVIEWKEY_CONFIG_VIDEO_URL_RP = "videoURL_RP";
    public static final String DATAVIEWKEY_CONFIG_VIDEO_URL_BW = "videoURL_BW";
    public static final String DATAVIEWKEY_CONFIG_VIDEO_URL_RP_BW = "videoURL_RPandBW";

    public static final String DATAVIEWKEY_CONFIG_VIDEO_LAST_TS_RP_BW = "lastBroadcast_RP_BW";

    public static final String DATA_TYPE_TRAFFIC = "traffic";

    /**
     * These four int codes run from 0 to 3 with no gaps. Code that compares against them depends
     * on these exact values.
     */
    public static final int TRAFFIC_ROAD_TYPE_AUTOBAHN = 0;
    public static final int TRAFFIC_ROAD_TYPE_BUNDES_STR = 1;
    public static final int TRAFFIC_ROAD_TYPE_KREIS_STR = 2;
    public static final int TRAFFIC_ROAD_TYPE_LANDES_STR = 3;

    public static final String DATAKEY_REGION = "region";

    public static final String DATAVIEWKEY_TABCONFIG = "tabconfig";

    /**
     * Counts for the related-article and regional-article lists, which take 4 and 3 items.
     */
    public static final int RELATED_NEWS_ARTICLES_COUNT = 4;
    public static final int REGIONAL_MORE_NEWS_ARTICLES_COUNT = 3;

    /**
     * Fallback value used when the configuration gives no minimum read count for rating.
     */
    public static final int DEFAULT_CONFIG_MIN_COUNT_READ_FOR_RATING = 15;

    public static final String DATAVIEWKEY_CATEGORY_PERCENTAGE = "category_percentage";

    public static final String DATAVALUEKEY_SUBTYP = "subtyp";

    public static final String DATASOURCEKEY_DB = "db";

    public static final String DATAKEY_CATEGORY_SUMMED = "category_sum";

    public static final String DATAKEY_REGION_1 = "region1";
    public static final String DATAKEY_REGION_2 = "region2";

    public static final String DATAVIEWKEY_CONFIG_REGION_BONUS = "region_bonus";

    public static final String DATAVIEWKEY_CONFIG_MAX_CNT_ITEMS_TIMELINE = "maxCntItemsTimeline";
    public static final String DATAVIEWKEY_CONFIG_REGIO_PICK_REPEAT_1 = "regioPickRepeat1Days";
    public static final String DATAVIEWKEY_CONFIG_REGIO_PICK_MSG_1 = "regioPickRepeat1Msg";
    public static final String DATAVIEWKEY_CONFIG_REGIO_PICK_REPEAT_2 = "regioPickRepeat2Days";
    public static final String DATAVIEWKEY_CONFIG_REGIO_PICK_MSG_2 = "regioPickRepeat2Msg";

    public static final String DATAKEY_CONFIG = "config";

    public static final String DATAVIEWKEY_CONFIG_BASE_URL = "config_baseurl";
    public static final String DATAVIEWKEY_CONFIG_URL_UPLOAD = "config_uploadurl";
    public static final String DATAVIEWKEY_CONFIG_PUSHURL = "config_pushurl";
    public static final String DATAVIEWKEY_CONFIG_PROMO = "config_promo";
    public static final String DATAVIEWKEY_CONFIG_WEATHER_URL = "config_weatherurl";
    public static final String DATAVIEWKEY_CONFIG_GALLERY_URL = "galleryurl";
    public static final String DATAVIEWKEY_CONFIG_ARTICLE_STATE_URL = "articlestateurl";
    public static final String DATAVIEWKEY_CONFIG_STORM_ALERT_URL = "stormalerturl";
    public static final String DATAVIEWKEY_CONFIG_SUBSCRIBE_URL = "subscribeurl";
    public static final String DATAVIEWKEY_CONFIG_UNSUBSCRIBE_URL = "unsubscribeurl";
    public static final String DATAVIEWKEY_CONFIG_FEEDBACK_URL = "feedback_mail";

    public static final String DATAVIEWKEY_CONFIG_STREAM_URL = "streamurl";
    public static final String DATAVIEWKEY_CONFIG_STREAM_URL_HQ = "streamurlhq";
    public static final String DATAVIEWKEY_CONFIG_STREAM_URL_LQ = "streamurllq";
    public static final String DATAVIEWKEY_CONFIG_DAYS_BACK_FOR_RATING = "config_daysBackForRating";

    public static final String DATA_TYPE_LAST_NEWS_URL_RP = "lastNewsRP";
    public static final String DATA_TYPE_LAST_NEWS_URL_BW = "lastNewsBW";

    public static final String DATAKEY_ARTICLES = "article";
    public static final String DATAKEY_STORY = "story";
    public static final String DATAKEY_SUB_STORYS = "sub_storys";
    public static final String DATAKEY_NEWS_STATE = "news_state";

    public static final String DATAKEY_TEXTS = "texts";

    public static final String DATAVIEWKEY_TEXTS_PRIVACY = "texts_privacy";
    public static final String DATAVIEWKEY_TEXTS_IMPRINT = "texts_imprint";
    public static final String DATAVIEWKEY_TEXTS_UPLOAD_TERM = "texts_upload_term";

    public static final String DATAKEY_KEY_TRAFFIC_DETAILS = "traffic_detail";
    public static final String DATAKEY_KEY_CATEGORY_COUNT = "cat_cnt";

    /**
     * Derived from DATAKEY_KEY_CATEGORY_COUNT, so it reads "sum_cat_cnt". Renaming the base key
     * changes this key too.
     */
    public static final String DATAVIEWKEY_SUM_ALL_SHOWN_CATEGORYS = "sum_" + DATAKEY_KEY_CATEGORY_COUNT;

    public static final String DATAVIEWKEY_REGIONAL_CATEGORYS = "regionalCategorys";
    public static final String DATAVIEWKEY_STORYS_SUBBED = "subbed_stories";

    /**
     * These equal DATAKEY_ARTICLES ("article") and DATAKEY_REGION ("region") in text, so a value
     * checked against one also matches the other.
     */
    public static final String ARTICLE_OBJECT_TYPE_NEWS_ARTICLE = "article";
    public static final String ARTICLE_OBJECT_TYPE_REGION= "region";

    public static final String DATAVIEWKEY_ARTICLE_HTML_FRAME = "articleHtmlFrame";

    public static final String SETTINGS_REGION_DIALOG_SHOWN_COUNT = "region_select_dialog_shown_count";
    public static final String SETTINGS_REGION_DIALOG_LAST_COUNTED_DAY = "region_select_last_counted_day";

    public static final String SETTINGS_IMPRESSUM_TAG = "settings_impressum";
    public static final String SETTINGS_DATA_PROTECTION_TAG = "settings_data_protection";
    public static final String SETTINGS_CATEGORYS_TAG = "settings_categorys";

    public static final String DATACONSTANT_MORE_INFO_HTML = "more_info_html";

    /**
     * Integer.MAX_VALUE is widened to long, so the value is 2147483647, not Long.MAX_VALUE.
     */
    public final static long DEFAULT_DATA_UPDATE_TTL = Integer.MAX_VALUE;
    public final static long DEFAULT_DATA_UPDATE_REFRESH = 60;

    public final static String DEFAULT_DATA_ENCODING = "UTF-8";
    public final static String DEFAULT_DATA_LOADER = "http";
    /**
     * Fully qualified class name kept as plain text. Moving or renaming that class does not update
     * this string.
     */
    public final static String DEFAULT_DATA_WRITER = "com.pelrivo.android.library.data.writer.impl.DataWriter";

    public static final String DATAVIEWKEY_CONFIG_VIDEO_TS_BW = "lastNewsTSBW";
    public static final String DATAVIEWKEY_CONFIG_VIDEO_TS_RP = "lastNewsTSRP";

    public static final String DATAVIEWKEY_FIXED_TOP_ARTICLE_CONFIG = "fixedTopArticleData";

    public static final String DATA_KEY_FIXED_TOP_ARTICLE_ID = "FixedTopArticleId";
    public static final String DATA_KEY_FIXED_NEW_TOP_ARTICLE_SHOWTIME = "FixedTopArticleShowSecNew";
    public static final String DATA_KEY_FIXED_OPENED_TOP_ARTICLE_SHOWTIME = "FixedTopArticleShowSecOpend";

    public static final String DATA_SUBTYPE_DETAIL = "detail";

    /**
     * Java assigns ordinals in declaration order. Reordering or inserting constants changes
     * ordinal() and the order returned by values() for any code that relies on them.
     */
    public enum TabID {
        Impressum,
        Datenschutz,
        Verkehr,
        Wetter,
        Einstellungen,
        Kontakt,
        MeineStorys,
        AlleStorys,
        Video,
        UCG,
        Feedback,
        RegionPicker
    }
}

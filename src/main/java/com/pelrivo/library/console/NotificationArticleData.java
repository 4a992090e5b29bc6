package com.pelrivo.library.console;

import java.io.Serializable;

/**
 * Serializable holder of an article id, notification type, region id and region key;
 * GetArticleByID looks up regional and unknown-region types as region rows and all other types as
 * article rows.
 */
public class NotificationArticleData implements Serializable {


	public static final int NOTIFICATION_TYPE_UNKNOWN = 0;
	public static final int NOTIFICATION_TYPE_ARTICLE = 1;
	public static final int NOTIFICATION_TYPE_REGIONAL = 2;
	public static final int NOTIFICATION_TYPE_REGION_UNKNOWN = 3;


	public int articleType = NOTIFICATION_TYPE_UNKNOWN;
	public int regionId = 0;

	public String articleId = null;
	public String regionDataKey = null;


	public NotificationArticleData(String id, int type, int region, String key){
		this.articleId = id;
		this.articleType = type;
		this.regionId = region;
		this.regionDataKey = key;
	}
}

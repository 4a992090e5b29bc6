package com.pelrivo.library.util;

import android.content.Context;
import android.util.Log;

import com.pelrivo.android.library.data.ConfigDataObject;
import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.data.ArticlesDataObject;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Ranks articles by their "sort" value plus a category bonus and, when a region is stored, a
 * regional bonus, then cuts the result to the configured timeline length.
 */
public class ArticlesSortingHelper
{

    private static final String TAG = ArticlesSortingHelper.class.getSimpleName();

    /**
     * Comparator for DESC Sorting the {@link ArticlesDataObject}
     */
    private static final Comparator<ArticlesDataObject> sortDESC = new Comparator<ArticlesDataObject>() {
        @Override
        public int compare(final ArticlesDataObject e1, final ArticlesDataObject e2) {
            // Higher sort values come first; equal values keep the order they were added in.
            if (Integer.valueOf(e1.getSort()) > Integer.valueOf(e2.getSort())) {
                return -1;
            } else if (Integer.valueOf(e1.getSort()) < Integer.valueOf(e2.getSort())) {
                return 1;
            }
            return 0;
        }
    };

    private static Context context;

    /**
     * categoryIDs for regional affiliation
     */
    private static HashMap<Integer, String> regionalCategoryCodes;

    /**
     * Summary: Sort the ListArticles with bonuses
     *
     * @param articlesWithBonus List of {@link ArticlesDataObject}
     * @return List of {@link ArticlesDataObject}
     */
    public static List<ArticlesDataObject> sortListWithCategoryBonus(final  Context context, final List<ArticlesDataObject> articlesWithBonus) {
        // Kept statically because applyBonus casts it to MainActivity and applyRegionalBonus reads
        // the region preference from it, so callers must pass that activity.
        ArticlesSortingHelper.context = context;
        final List<ArticlesDataObject> sortedList = new ArrayList<ArticlesDataObject>();
        final String region = PreferenceHelper.getString(ArticlesSortingHelper.context, ArticlesSortingHelper.context.getString(R.string.setting_key_region));

        // The region map is rebuilt on every call and only under this condition;
        // applyRegionalBonus runs under the same condition, so the map is filled before it is
        // read.
        if(StringUtils.isNotEmpty(region)) {
            // get CategoryIDs for regional affliation
            regionalCategoryCodes = new HashMap<Integer, String>();
            final List<ConfigDataObject> regionalCategoryList = Application.getDataManager().getData2("regionalCategorys", ConfigDataObject.class);
            for (final ConfigDataObject category : regionalCategoryList) {
                try {
                    // Maps the numeric "did" to K1. Entries with a non-numeric did are logged and
                    // skipped, and a repeated did overwrites the earlier entry.
                    regionalCategoryCodes.put(Integer.valueOf(category.getValue("did")), category.getK1());
                } catch(final NumberFormatException ne) {
                    Log.e(TAG, ne.getMessage());
                }
            }
        }

        // calculate Bonus and sort
        for (ArticlesDataObject articleDataObject : articlesWithBonus) {
            // Both helpers change and return the same object. The regional bonus is added on top
            // of the sort already raised by the category bonus.
            articleDataObject = applyBonus(articleDataObject);
            // only apply regionalBonus when Region is sets
            if(StringUtils.isNotEmpty(region)) {
                articleDataObject = applyRegionalBonus(articleDataObject);
            }
            sortedList.add(articleDataObject);
        }
        // Sorted only after all bonuses so the comparator sees the final sort (a stable sort).
        Collections.sort(sortedList, sortDESC);

        //Read from config max Items in Timeline default 12
        Integer maxCountItems = 12;
        // Falls back to 12 when the config list is empty (get(0) throws) or K2 is not a number,
        // since every exception is caught here.
        try {
            final List<ConfigDataObject> configList = Application.getDataManager().getData2("maxCntItemsTimeline", ConfigDataObject.class);
            final ConfigDataObject configDO = configList.get(0);
            maxCountItems = Integer.valueOf(configDO.getK2());
        } catch(final Exception e) {
        	Log.e(TAG, e.getMessage());
        }
        
        //For example show only 12 articles
        if (sortedList.size() > maxCountItems) {
            // Keeps the first maxCountItems of the descending list, which are the highest ranked,
            // e.g. 20 articles with a limit of 12 keep indexes 0 to 11.
            final List<ArticlesDataObject> tmpSortedList = new ArrayList<ArticlesDataObject>();
            for (int i = 0; i < maxCountItems; i++) {
                tmpSortedList.add(sortedList.get(i));
            }

            return tmpSortedList;
        }

        return sortedList;
    }

    /**
     * Summary: Adds a bonus based on the read and listed counts of the article's categories
     *
     * @param articlesDataObject the {@link ArticlesDataObject}
     * @return the {@link ArticlesDataObject}
     */
    private static ArticlesDataObject applyBonus(final ArticlesDataObject articlesDataObject) {
        final String bonusQuery, listedQuery;
        try {
            final JSONArray categories = new JSONArray(articlesDataObject.getCategories());

            String mBonusQuery, mListedQuery;

            // Both branches start the same way and the loop ORs in the remaining ids. For example
            // ["3","7"] gives "WHERE cat_cnt.categoryId=3 OR cat_cnt.categoryId=7 group by
            // cat_cnt.categoryId)". An empty array or a non-numeric id throws and is caught below,
            // so the article comes back unchanged.
            if (categories.length() > 1) {
                mBonusQuery = "select categoryId, max(sumread) from (select categoryId, sum(cnt_news_read) as sumread from cat_cnt WHERE  cat_cnt.categoryId=" + categoryIdAt(categories, 0);
                mListedQuery = "select categoryId, max(sumlisted) from (select categoryId, sum(cnt_news_listed) as sumlisted from cat_cnt WHERE  cat_cnt.categoryId=" + categoryIdAt(categories, 0);
                for (int i = 1; i < categories.length(); i++) {
                    mBonusQuery += " OR cat_cnt.categoryId=" + categoryIdAt(categories, i);
                    mListedQuery += " OR cat_cnt.categoryId=" + categoryIdAt(categories, i);
                }
            } else {
                mBonusQuery = "select categoryId, max(sumread) from (select categoryId, sum(cnt_news_read) as sumread from cat_cnt WHERE  cat_cnt.categoryId=" + categoryIdAt(categories, 0);
                mListedQuery = "select categoryId, max(sumlisted) from (select categoryId, sum(cnt_news_listed) as sumlisted from cat_cnt WHERE  cat_cnt.categoryId=" + categoryIdAt(categories, 0);
            }

            // Closes the subquery. The outer max picks the highest summed count among the
            // article's categories.
            mBonusQuery += " group by cat_cnt.categoryId)";
            mListedQuery += " group by cat_cnt.categoryId)";

            bonusQuery = mBonusQuery;
            listedQuery = mListedQuery;

        } catch (JSONException | NumberFormatException e) {
            Log.e(TAG, e.getMessage());
            return articlesDataObject;
        }

        final List<DataObject> categoryCountRead = Application.getDataManager().getDataByRawQuery2("db", bonusQuery, DataObject.class);
        final List<DataObject> categoryCountListed = Application.getDataManager().getDataByRawQuery2("db", listedQuery, DataObject.class);

        try {
            // The bonus applies only when the highest read count is above the activity's minimum.
            // A missing or non-numeric max value throws NumberFormatException and leaves the
            // article unchanged.
            if (Integer.valueOf(categoryCountRead.get(0).getValue("max(sumread)")) > ((MainActivity) context).getMinCountReadForRating()) {
                final Integer bonus = Application.getBonusForReadArticles(Integer.valueOf(categoryCountRead.get(0).getValue("max(sumread)")), Integer.valueOf(categoryCountListed.get(0).getValue("max(sumlisted)")));

                final int finalSort = Integer.valueOf(articlesDataObject.getSort()) + bonus;
                // Both keys get the same value, e.g. sort 50 plus bonus 10 writes "60" to each.
                articlesDataObject.addValue("s", String.valueOf(finalSort));
                articlesDataObject.addValue("sort", String.valueOf(finalSort));
            }
        } catch (NumberFormatException nfe) {
            Log.d(TAG, nfe.getMessage());
        }

        return articlesDataObject;
    }


    /**
     * Reads the category id at the given index as a number
     *
     * @param categories the categories of an article
     * @param index      the index in the array
     * @return the numeric category id
     */
    private static long categoryIdAt(final JSONArray categories, final int index) throws JSONException {
        // A non-numeric id throws NumberFormatException, which applyBonus catches.
        return Long.parseLong(categories.getString(index));
    }

    /**
     * Adds an bonus when the article is regionally assigned to the desired region
     * @param articlesDataObject the {@link ArticlesDataObject}
     * @return the {@link ArticlesDataObject}
     */
    private static ArticlesDataObject applyRegionalBonus(final ArticlesDataObject articlesDataObject) {
        try {
            final JSONArray categories = new JSONArray(articlesDataObject.getCategories());
            // The bonus is added once for every category matching the region. The sort is read
            // again after each addition, so sort 40 with bonus 5 and two matching categories ends
            // at 50.
            for (int i = 0; i < categories.length(); i++) {
                // when there is an regional affiliation -> set bonus value
                if (StringUtils.equals(regionalCategoryCodes.get(Integer.valueOf(categories.getString(i))), PreferenceHelper.getString(context, context.getString(R.string.setting_key_region)))) {
                    final int sort = Integer.valueOf(articlesDataObject.getSort());
                    Integer regionalBonus = 0;
                    // load bonus value from configs
                    final List<ConfigDataObject> bonusDO = Application.getDataManager().getData2("region_bonus", ConfigDataObject.class);
                    // A missing or non-numeric region_bonus leaves the bonus at 0.
                    if (bonusDO != null && bonusDO.size() > 0) {
                        try {
                            regionalBonus = Integer.valueOf(bonusDO.get(0).getK2());
                        } catch (final NumberFormatException ne) {
                            Log.e(TAG, ne.getMessage());
                        }
                    }
                    final int finaleSort = sort + regionalBonus;
                    articlesDataObject.addValue("s", String.valueOf(finaleSort));
                    articlesDataObject.addValue("sort", String.valueOf(finaleSort));
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        return articlesDataObject;

    }

}

/*
 * Builds the rows of the all stories list from the main articles, plus placeholder rows that stand
 * for either a region selection card or up to two regional news pagers. updateArticles rebuilds
 * everything: it copies the main articles from the hosting MainActivity and puts a fixed top
 * article first. It then moves state top articles to the end of the top block and merges
 * duplicates with the regional lists. Last, it inserts the placeholders at computed indexes and
 * notifies the list. getItemViewType maps those indexes to three view types, onCreateViewHolder
 * inflates a layout per type, and onBindViewHolder fills each holder. Pager pages are remembered
 * per region by index and article id, so a rebind restores a page only while the same article
 * still sits there.
 */
package com.pelrivo.library.fragment.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.android.library.widget.TextView;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.data.ArticlesDataObject;
import com.pelrivo.library.widget.PageIndicator;
import com.squareup.picasso.Picasso;

import external.lang.text.compare.StringCompare;

import java.util.ArrayList;
import java.util.List;

/**
 * AllStorysListAdapter shows the news articles of the all stories list,
 * together with the regional news pagers and the region selection card.
 */

public class AllStorysListAdapter extends RecyclerView.Adapter {
    private final static String TAG = AllStorysListAdapter.class.getSimpleName();
    /**
     * Loaded once in the constructor and played on a row's bell icon only when that row's article
     * is added to the bookmarks.
     */
    private final Animation animShake;
    /**
     * Rows of the list: real articles plus empty placeholder objects standing for the non-news
     * rows, so getItemCount counts the card and pager rows too.
     */
    private List<ArticlesDataObject> articleList;
    private Context context;
    /**
     * These indexes are reset to 1, 1 and 2 by each updateArticles call and then moved to the end
     * of the top article block when that block is not empty.
     */
    private int REGION_SELECTION_ITEM_POSITION = 1;
    private int REGION1_NEWS_PAGER_POSITION = 1;
    private int REGION2_NEWS_PAGER_POSITION = 2;
    private LayoutInflater inflater;
    /**
     * first is the header text of the region 1 pager, second that of the region 2 pager.
     */
    private Pair<String, String> selectedRegionsName = new Pair<>(null, null);
    private List<ArticlesDataObject> region1ArticlesList;
    private List<ArticlesDataObject> region2ArticlesList;
    /**
     * While true, the row at REGION_SELECTION_ITEM_POSITION is the selection card and no pager
     * rows are built; updateArticles clears it as soon as either selected region id is above zero.
     */
    private boolean needToShowRegionSelectionCard = true;
    /**
     * -1 means no page has been selected yet, so binding leaves the pager on its current page;
     * otherwise the index is paired with the article id stored below.
     */
    private int region1SliderPosition = -1;
    private int region2SliderPosition = -1;
    private String region1SliderPositionArticleId = "";
    private String region2SliderPositionArticleId = "";

    /**
     * Values returned by getItemViewType and received again by onCreateViewHolder as its int
     * parameter.
     */
    private final static int VIEW_TYPE_GENERAL_NEWS = 1;
    private final static int VIEW_TYPE_REGION_SELECTION = 2;
    private final static int VIEW_TYPE_REGIONAL_NEWS_PAGER = 3;

    /**
     * Static so that the static ViewHolderRegionalNewsPager can read them without an adapter
     * reference; each adapter constructor overwrites them with the dimensions in pixels.
     */
    private static int viewPagerMargin;
    private static int leftRightPadding;

    AllStorysListAdapter(Context context) {
        this.context = context;
        this.articleList = new ArrayList<>();
        this.region1ArticlesList = new ArrayList<>();
        this.region2ArticlesList = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        animShake = AnimationUtils.loadAnimation(context, R.anim.bell_shake_anim);
        viewPagerMargin = (int) this.context.getResources().getDimension(R.dimen.common_margin_5dp);
        leftRightPadding = (int) this.context.getResources().getDimension(R.dimen.common_padding_8dp);
    }

    private int dpToPx(int dp) {
        float scale = this.context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    /**
     * Returns the index of the first article whose sort value parses below 1000, so every earlier
     * index belongs to the top block. An unparseable sort counts as 0 and ends the scan there. An
     * empty list, or one with no value below 1000, gives 0. Example: sorts "1500", "1200", "800"
     * give 2.
     */
    private int findLeastTopArticlePosition() {
        int position = 0;
        for (int i = 0; i < articleList.size(); i++) {
            ArticlesDataObject articlesDataObject = articleList.get(i);
            int sort = 0;
            try {
                sort = Integer.parseInt(articlesDataObject.getSort());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (sort < 1000) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Returns the first article in list whose state top marker equals state, or null if none
     * matches.
     */
    private ArticlesDataObject getStateTopArticle(String state, List<ArticlesDataObject> list) {
        ArticlesDataObject topArticleDataObject = null;
        for (ArticlesDataObject articlesDataObject : list) {
            if (StringCompare.equalsText(articlesDataObject.getStateTopArticle(), state)) {
                topArticleDataObject = articlesDataObject;
                break;
            }
        }
        return topArticleDataObject;
    }

    /**
     * Merges articles that appear both in the main list and in a regional list. The loops walk
     * copies, so removing from the live lists does not disturb the iteration. Main articles at or
     * below leastTopPosition give way to the regional copy; those above it stay, and the regional
     * copy is dropped. The position is read in the list as it was before the removals, so a main
     * article in both regions gives way to both regional copies.
     */
    private void removeMainArticleDuplicatesInRegionalArticles(int leastTopPosition) {
        if (articleList != null) {
            List<ArticlesDataObject> temRegion1ArticlesList = new ArrayList<>(region1ArticlesList);
            List<ArticlesDataObject> temRegion2ArticlesList = new ArrayList<>(region2ArticlesList);

            List<ArticlesDataObject> tempArticleList = new ArrayList<>(articleList);

            for (ArticlesDataObject mainArticle : tempArticleList) {
                for (ArticlesDataObject region1Article : temRegion1ArticlesList) {
                    if (StringCompare.equalsId(region1Article.getDid(), mainArticle.getDid())) {
                        // The index comes from the unmodified copy. Example with leastTopPosition
                        // 3: a shared main article at index 5 is removed from the main list, while
                        // one at index 1 makes the region copy go. The break handles only the
                        // first matching regional article per main article.
                        if (tempArticleList.indexOf(mainArticle) >= leastTopPosition) {
                            articleList.remove(mainArticle);
                        } else {
                            region1ArticlesList.remove(region1Article);
                        }
                        break;
                    }
                }

                for (ArticlesDataObject region2Article : temRegion2ArticlesList) {
                    if (StringCompare.equalsId(region2Article.getDid(), mainArticle.getDid())) {
                        if (tempArticleList.indexOf(mainArticle) >= leastTopPosition) {
                            articleList.remove(mainArticle);
                        } else {
                            region2ArticlesList.remove(region2Article);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Expects the card placeholder to be at REGION_SELECTION_ITEM_POSITION. The flag is cleared
     * before notifyItemRemoved, so getItemViewType no longer reports the card type for that index.
     * The false value is then stored under the card preference key. The dialog pointing to the
     * settings is shown only when the context is a MainActivity.
     */
    void deleteRegionSelectionItem() {
        this.needToShowRegionSelectionCard = false;
        articleList.remove(REGION_SELECTION_ITEM_POSITION);
        notifyItemRemoved(REGION_SELECTION_ITEM_POSITION);

        PreferenceHelper.saveBoolean(context, context.getString(R.string.key_show_region_selection_card), this.needToShowRegionSelectionCard);

        if (context instanceof MainActivity) {
            ((MainActivity) context).showRegionSelectionAlertDialog(
                    this.context.getString(R.string.select_region_header),
                    this.context.getString(R.string.you_can_set_region_from_settings));
        }
    }

    @Override
    public int getItemCount() {
        // Placeholder rows are included; a null or empty list gives 0.
        int count = 0;
        if (articleList != null && articleList.size() > 0) {
            count = articleList.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The card test comes first, so while the card is shown, index 1 is the card even if it
        // also equals a pager index. A pager index counts only while its region list is not empty;
        // otherwise that row is drawn as a general news row.
        int viewType = VIEW_TYPE_GENERAL_NEWS;

        if (needToShowRegionSelectionCard && position == REGION_SELECTION_ITEM_POSITION) {
            viewType = VIEW_TYPE_REGION_SELECTION;
        } else if (position == REGION1_NEWS_PAGER_POSITION && region1ArticlesList.size() > 0) {
            viewType = VIEW_TYPE_REGIONAL_NEWS_PAGER;
        } else if (position == REGION2_NEWS_PAGER_POSITION && region2ArticlesList.size() > 0) {
            viewType = VIEW_TYPE_REGIONAL_NEWS_PAGER;
        }
        return viewType;
    }

    /**
     * Returns the region 1 pager index as last set by updateArticles, which is 1 unless the top
     * block moved it.
     */
    int getRegionalSliderPosition() {
        return REGION1_NEWS_PAGER_POSITION;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class was chosen in onCreateViewHolder from the view type, so the branch
        // follows getItemViewType for this position.
        if (holder instanceof ViewHolderSelectRegion) {
            ViewHolderSelectRegion viewHolderSelectRegion = (ViewHolderSelectRegion) holder;
            // The button's tag is its holder, set in the holder constructor, so the instanceof
            // test passes; the context is then cast to MainActivity without a check.
            viewHolderSelectRegion.select_regions_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof ViewHolderSelectRegion) {
                        ((MainActivity) context).showRegionSelectionWebView(0);
                    }
                }
            });
            // Dismisses the card for good through deleteRegionSelectionItem.
            viewHolderSelectRegion.later_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteRegionSelectionItem();
                }
            });
        } else if (holder instanceof ViewHolderRegionalNewsPager) {

            ViewHolderRegionalNewsPager regionalNewsPager = (ViewHolderRegionalNewsPager) holder;
            List<ArticlesDataObject> articleDataObjectList;
            // Any pager position other than the region 1 index is bound as region 2.
            if (position == REGION1_NEWS_PAGER_POSITION) {
                regionalNewsPager.whichRegion = 1;
                regionalNewsPager.selected_region_name.setText(selectedRegionsName.first);
                // The pager gets a snapshot of the region list, built again on each bind.
                articleDataObjectList = new ArrayList<>(region1ArticlesList);
            } else {
                regionalNewsPager.whichRegion = 2;
                regionalNewsPager.selected_region_name.setText(selectedRegionsName.second);
                articleDataObjectList = new ArrayList<>(region2ArticlesList);
            }
            regionalNewsPager.pagerAdapter.setData(articleDataObjectList);

            // With zero or one page the indicator is hidden; otherwise it is sized to the page
            // count.
            if (articleDataObjectList.size() <= 1) {
                regionalNewsPager.pageIndicator.setVisibility(View.GONE);
            }else{
                regionalNewsPager.pageIndicator.setVisibility(View.VISIBLE);
                regionalNewsPager.pageIndicator.setup(articleDataObjectList.size());
            }

            // The saved page is restored only if its index is still in range and the article there
            // has the saved id; otherwise the pager goes back to page 0. In the fallback the
            // indicator is not reselected. With a saved index of -1 nothing changes.
            if (regionalNewsPager.whichRegion == 1) {
                if (region1SliderPosition >= 0) {
                    if (region1SliderPosition < region1ArticlesList.size() &&
                            StringCompare.equalsText(region1SliderPositionArticleId, region1ArticlesList.get(region1SliderPosition).getArticleId())) {
                        regionalNewsPager.regional_news_pager.setCurrentItem(region1SliderPosition, false);
                        regionalNewsPager.pageIndicator.select(region1SliderPosition);
                    }else{
                        regionalNewsPager.regional_news_pager.setCurrentItem(0, false);
                    }
                }
            } else if (regionalNewsPager.whichRegion == 2) {
                if (region2SliderPosition >= 0) {
                    if (region2SliderPosition < region2ArticlesList.size() &&
                            StringCompare.equalsText(region2SliderPositionArticleId, region2ArticlesList.get(region2SliderPosition).getArticleId())) {
                        regionalNewsPager.regional_news_pager.setCurrentItem(region2SliderPosition, false);
                        regionalNewsPager.pageIndicator.select(region2SliderPosition);
                    }else{
                        regionalNewsPager.regional_news_pager.setCurrentItem(0, false);
                    }
                }
            }
            // Recycled holders keep their ViewPager, so earlier listeners are removed first;
            // otherwise page changes would also run listeners from earlier binds.
            regionalNewsPager.regional_news_pager.clearOnPageChangeListeners();
            regionalNewsPager.regional_news_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    regionalNewsPager.selectedPosition = position;
                    regionalNewsPager.pageIndicator.select(regionalNewsPager.selectedPosition);
                    if (regionalNewsPager.whichRegion == 1) {
                        region1SliderPosition = position;
                        region1SliderPositionArticleId = region1ArticlesList.get(region1SliderPosition).getArticleId();
                    } else if (regionalNewsPager.whichRegion == 2) {
                        region2SliderPosition = position;
                        region2SliderPositionArticleId = region2ArticlesList.get(region2SliderPosition).getArticleId();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else if (holder instanceof ViewHolderNews) {
            ViewHolderNews holderNews = (ViewHolderNews) holder;
            // Click listeners find the holder through view tags and use this field, so they act on
            // the article bound last to the recycled holder.
            holderNews.dataObject = articleList.get(position);
            // The request is tagged with the holder and scaled with fit and centerCrop to the
            // thumbnail's size, showing the 16:9 placeholder while loading.
            Picasso.get()
                    .load(articleList.get(position)
                            .getImageUrl()).fit().centerCrop()
                    .tag(holderNews)
                    .placeholder(R.drawable.placeholder_image_16_9)
                    .into(holderNews.iv_thumbnail);

            // Each article is added to the shown articles at most once, on its first bind while
            // isShown is false.
            if (!articleList.get(position).isShown()) {
                articleList.get(position).addToShownArticles();
            }

            // Only one badge is shown, with video taking precedence over audio and audio over
            // gallery. With none of them, the image is cleared and hidden so a recycled row keeps
            // no old badge.
            if (articleList.get(position).hasVideo()) {
                holderNews.iv_articleType.setVisibility(View.VISIBLE);
                holderNews.iv_articleType.setImageResource(R.drawable.ic_type_video);
            } else if (articleList.get(position).hasAudio()) {
                holderNews.iv_articleType.setVisibility(View.VISIBLE);
                holderNews.iv_articleType.setImageResource(R.drawable.ic_type_audio);
            } else if (articleList.get(position).hasGallery()) {
                holderNews.iv_articleType.setVisibility(View.VISIBLE);
                holderNews.iv_articleType.setImageResource(R.drawable.image_galery);
            } else {
                holderNews.iv_articleType.setImageDrawable(null);
                holderNews.iv_articleType.setVisibility(View.GONE);
            }
            // The bell icon and subscribe label are redrawn from the bookmark state on every bind,
            // because recycled views keep their last look.
            if (articleList.get(position).isBookmarked()) {
                holderNews.bell_icon.setImageResource(R.drawable.deabo);
                holderNews.subscribe_tv.setSelected(true);
                holderNews.subscribe_tv.setText(this.context.getString(R.string.subscribed_text));
            } else {
                holderNews.bell_icon.setImageResource(R.drawable.abo);
                holderNews.subscribe_tv.setSelected(false);
                holderNews.subscribe_tv.setText(this.context.getString(R.string.subscribe_text));
            }
            holderNews.tv_title.setText(articleList.get(position).getTitle());
            holderNews.tv_storyTitle.setText(articleList.get(position).getStoryTitle());

            // Story title, headline and thumbnail each open the detail view for the holder's
            // current article, passing null as the second argument.
            holderNews.tv_storyTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof ViewHolderNews) {
                        ViewHolderNews viewHolderNews = (ViewHolderNews) v.getTag();
                        ((MainActivity) context).showDetailedViewFragment(
                                viewHolderNews.dataObject, null);
                    }
                }
            });
            holderNews.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof ViewHolderNews) {
                        ViewHolderNews viewHolderNews = (ViewHolderNews) v.getTag();
                        ((MainActivity) context).showDetailedViewFragment(
                                viewHolderNews.dataObject, null);
                    }
                }
            });
            holderNews.iv_thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof ViewHolderNews) {
                        ViewHolderNews viewHolderNews = (ViewHolderNews) v.getTag();
                        ((MainActivity) context).showDetailedViewFragment(
                                viewHolderNews.dataObject, null);
                    }
                }
            });
            // Toggles the bookmark and updates the row's views directly, without notifying the
            // adapter. The shake animation plays only when the article is added to the bookmarks.
            holderNews.subscribe_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof ViewHolderNews) {
                        ViewHolderNews viewHolderNews = (ViewHolderNews) v.getTag();
                        if (viewHolderNews.dataObject != null) {
                            Log.d(TAG, "Data Object :: " + viewHolderNews.dataObject.getStoryTitle());
                            if (viewHolderNews.dataObject.isBookmarked()) {
                                viewHolderNews.dataObject.removeFromBookmarks();
                                viewHolderNews.bell_icon.setImageResource(R.drawable.abo);
                                viewHolderNews.subscribe_tv.setSelected(false);
                                viewHolderNews.subscribe_tv.setText(context.getString(R.string.subscribe_text));
                            } else {
                                viewHolderNews.subscribe_tv.setSelected(true);
                                viewHolderNews.subscribe_tv.setText(context.getString(R.string.subscribed_text));
                                viewHolderNews.bell_icon.setImageResource(R.drawable.deabo);
                                viewHolderNews.bell_icon.startAnimation(animShake);
                                viewHolderNews.dataObject.addToBookmarks();
                            }
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder viewHolder;
        View convertView;
        if (position == VIEW_TYPE_REGION_SELECTION) {
            convertView = inflater.inflate(R.layout.listitem_regional_news, viewGroup, false);
            viewHolder = new ViewHolderSelectRegion(convertView);
        } else if (position == VIEW_TYPE_REGIONAL_NEWS_PAGER) {
            convertView = inflater.inflate(R.layout.listitem_regional_news_pager, viewGroup, false);
            viewHolder = new ViewHolderRegionalNewsPager(convertView, context);
        } else {
            convertView = inflater.inflate(R.layout.listitem_news, viewGroup, false);
            viewHolder = new ViewHolderNews(convertView);
        }
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it changes whenever rows shift, for example after a
        // placeholder is inserted or removed.
        return position;
    }

    /**
     * Affects getItemViewType at once and decides, at the next updateArticles, whether the card is
     * inserted instead of the pagers.
     */
    void setNeedToShowRegionSelection(boolean needToShowRegionSelection) {
        this.needToShowRegionSelectionCard = needToShowRegionSelection;
    }

    void updateArticles() {
        // Indexes go back to their defaults before each rebuild, so shifts from an earlier top
        // block do not pile up.
        REGION_SELECTION_ITEM_POSITION = 1;
        REGION1_NEWS_PAGER_POSITION = 1;
        REGION2_NEWS_PAGER_POSITION = 2;
        articleList.clear();
        List<ArticlesDataObject> articles = ((MainActivity) context).getArticlesDataObjects();
        // With no main articles, the list stays empty and no change is notified, so rows already
        // shown are not refreshed.
        if (articles != null && articles.size() > 0) {
            articleList.addAll(new ArrayList<>(articles));

            ArticlesDataObject fixedTopArticle = ((MainActivity) context).getFixedTopArticle();
            selectedRegionsName = ((MainActivity) context).getSelectedRegionsName();
            Pair<Integer, Integer> selectedIDs = ((MainActivity) context).getSelectedRegion();
            region1ArticlesList.clear();
            // Choosing either region turns the card off and loads that region's articles by its id
            // as text.
            if (selectedIDs != null && selectedIDs.first > 0) {
                needToShowRegionSelectionCard = false;
                List<ArticlesDataObject> articlesDataObjectList = ((MainActivity) context).getRegion1DataObjects(String.valueOf(selectedIDs.first));
                region1ArticlesList.addAll(articlesDataObjectList);
            }
            region2ArticlesList.clear();
            if (selectedIDs != null && selectedIDs.second > 0) {
                needToShowRegionSelectionCard = false;
                List<ArticlesDataObject> articlesDataObjectList = ((MainActivity) context).getRegion2DataObjects(String.valueOf(selectedIDs.second));
                region2ArticlesList.addAll(articlesDataObjectList);
            }

            // Measured before the fixed top article is inserted at 0, so the block end moves up by
            // one with it. Example: sorts 1500, 1200, 800 give 2, and a fixed top article makes it
            // 3.
            int leastTopPosition = findLeastTopArticlePosition();
            if (fixedTopArticle != null) {
                articleList.add(0, fixedTopArticle);
                leastTopPosition++;
            }

            ArticlesDataObject stateTopBWArticle = null;
            ArticlesDataObject stateTopRPArticle = null;
            // The region setting "bwrp" looks up both state top articles, "bw" or "rp" one of
            // them, and any other value, including the empty default, none.
            String state = PreferenceHelper.getString(this.context, this.context.getString(R.string.setting_key_region), "");
            if (state.equalsIgnoreCase("bwrp")) {
                stateTopBWArticle = getStateTopArticle("bw", articleList);
                stateTopRPArticle = getStateTopArticle("rp", articleList);
            } else if (state.equalsIgnoreCase("bw")) {
                stateTopBWArticle = getStateTopArticle("bw", articleList);
            } else if (state.equalsIgnoreCase("rp")) {
                stateTopRPArticle = getStateTopArticle("rp", articleList);
            }

            // A state top article is moved only if it lies after the top block. It is placed at
            // the block end, which then grows by one. Example: block end 3 and a bw article at 7
            // gives index 3 and block end 4; an rp article at 1 stays put.
            if (stateTopBWArticle != null && articleList.indexOf(stateTopBWArticle) >= leastTopPosition) {
                articleList.remove(stateTopBWArticle);
                articleList.add(leastTopPosition, stateTopBWArticle);
                leastTopPosition++;
            }
            if (stateTopRPArticle != null && articleList.indexOf(stateTopRPArticle) >= leastTopPosition) {
                articleList.remove(stateTopRPArticle);
                articleList.add(leastTopPosition, stateTopRPArticle);
                leastTopPosition++;
            }

            if (!needToShowRegionSelectionCard) {
                // Merging uses the final block end. If it is 0, the pagers keep the default
                // indexes 1 and 2; otherwise, with block end 4, region 1 takes index 4 and region
                // 2 index 5.
                removeMainArticleDuplicatesInRegionalArticles(leastTopPosition);
                if (leastTopPosition > 0) {
                    REGION1_NEWS_PAGER_POSITION = leastTopPosition;
                    REGION2_NEWS_PAGER_POSITION = leastTopPosition + 1;
                }
                if (region1ArticlesList.size() > 0) {
                    // An article wrapping an empty DataObject only holds the pager's index;
                    // binding a pager row does not read it.
                    ArticlesDataObject extraArticlesDataObjectRegion1 = new ArticlesDataObject(new DataObject());
                    articleList.add(REGION1_NEWS_PAGER_POSITION, extraArticlesDataObjectRegion1);
                }
                if (region2ArticlesList.size() > 0) {
                    ArticlesDataObject extraArticlesDataObjectRegion2 = new ArticlesDataObject(new DataObject());
                    // Inserted after the region 1 placeholder, so with both regions the two pagers
                    // sit next to each other.
                    articleList.add(REGION2_NEWS_PAGER_POSITION, extraArticlesDataObjectRegion2);
                }
            } else {
                if (leastTopPosition > 0) {
                    // Without a selected region, the card goes to the end of the top block, or
                    // stays at index 1 when that block is empty.
                    REGION_SELECTION_ITEM_POSITION = leastTopPosition;
                }
            }

            if (articleList.size() > 0) {
                if (this.needToShowRegionSelectionCard) {
                    ArticlesDataObject extraArticlesDataObject = new ArticlesDataObject(new DataObject());
                    articleList.add(this.REGION_SELECTION_ITEM_POSITION, extraArticlesDataObject);
                }
            }
            // The whole list is rebound, since rows may have been reordered, removed or inserted.
            notifyDataSetChanged();
        } else {
            Log.e(TAG, "Articles are null, wait for network fetch...");
        }
    }

    /**
     * Every clickable child is tagged with its holder, so a shared listener can get back to the
     * holder and its current article from the clicked view.
     */
    private static class ViewHolderNews extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_storyTitle;
        ImageView iv_thumbnail;
        ImageView bell_icon;
        ImageView iv_articleType;
        TextView subscribe_tv;
        View subscribe_layout;
        private ArticlesDataObject dataObject;

        ViewHolderNews(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_news_listitem_headline);
            iv_thumbnail = itemView.findViewById(R.id.iv_thumbnail_news_listitem);
            tv_storyTitle = itemView.findViewById(R.id.tv_news_listitem_story_title);
            bell_icon = itemView.findViewById(R.id.news_listitem_notification_bell);
            subscribe_tv = itemView.findViewById(R.id.news_listitem_subscribe);
            iv_articleType = itemView.findViewById(R.id.iv_news_list_article_type);
            subscribe_layout = itemView.findViewById(R.id.subscribe_layout);

            itemView.setTag(this);
            tv_title.setTag(this);
            iv_thumbnail.setTag(this);
            tv_storyTitle.setTag(this);
            subscribe_layout.setTag(this);
        }
    }

    /**
     * Only the select button is tagged, because only its listener reads the tag.
     */
    static class ViewHolderSelectRegion extends RecyclerView.ViewHolder {
        Button select_regions_button;
        Button later_button;

        ViewHolderSelectRegion(@NonNull View itemView) {
            super(itemView);
            select_regions_button = itemView.findViewById(R.id.select_regions_button);
            later_button = itemView.findViewById(R.id.later_button);
            select_regions_button.setTag(this);
            itemView.setTag(this);
        }
    }


    static class ViewHolderRegionalNewsPager extends RecyclerView.ViewHolder {
        TextView selected_region_name;
        PageIndicator pageIndicator;
        ViewPager regional_news_pager;
        RegionNewsViewPagerAdapter pagerAdapter;
        /**
         * Updated on each page change; 0 until then.
         */
        int selectedPosition = 0;
        /**
         * Set to 1 or 2 on bind; 0 until the holder is first bound.
         */
        int whichRegion = 0;

        ViewHolderRegionalNewsPager(@NonNull View itemView, Context context) {
            super(itemView);
            selected_region_name = itemView.findViewById(R.id.selected_region_name);
            pageIndicator = itemView.findViewById(R.id.region_news_page_indicator);
            regional_news_pager = itemView.findViewById(R.id.regional_news_pager);
            regional_news_pager.setCurrentItem(0);
            regional_news_pager.setOffscreenPageLimit(0);
            regional_news_pager.setBackgroundColor(0);
            regional_news_pager.setClipToPadding(false);
            // Side padding with clipToPadding off lets the neighbouring pages show at the edges,
            // and the page margin keeps a gap between them.
            regional_news_pager.setPadding(leftRightPadding, 0, leftRightPadding, 0);
            regional_news_pager.setPageMargin(viewPagerMargin);
            pagerAdapter = new RegionNewsViewPagerAdapter(context, new ArrayList<ArticlesDataObject>());
            regional_news_pager.setAdapter(pagerAdapter);
        }
    }
}

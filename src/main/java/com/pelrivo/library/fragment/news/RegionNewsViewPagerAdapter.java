/*
 * Supplies the pages of a ViewPager that swipes through regional news articles, with one inflated
 * news list item per article. The pager calls instantiateItem to build and attach the page for a
 * position, and destroyItem to detach it. The page view itself is the key object, which
 * isViewFromObject matches by identity. setData replaces the article list, and because
 * getItemPosition reports every page as gone, the pager then rebuilds all pages. Tapping a page
 * hands its article to the hosting MainActivity to open the detail view.
 */
package com.pelrivo.library.fragment.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.data.ArticlesDataObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class RegionNewsViewPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * getCount reports zero pages while this is null.
     */
    private List<ArticlesDataObject> regionalNewsArticles;

    /**
     * Constructor
     * @param   context     reference to calling context
     * @param   atricles    list of regional news articles
     */
    RegionNewsViewPagerAdapter(Context context, List<ArticlesDataObject> atricles) {
        this.context = context;
        this.regionalNewsArticles = atricles;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Removes the view that instantiateItem returned as the page key; the container is cast to
     * ViewPager.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return regionalNewsArticles!=null? regionalNewsArticles.size() : 0;
    }

    @Override @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching because the page is added to the container explicitly further
        // down, as instantiateItem is required to do.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.viewpager_listitem_news, container, false);

        TextView headline_tv = layout.findViewById(R.id.tv_news_listitem_headline);
        ImageView thumbnail_iv = layout.findViewById(R.id.iv_thumbnail_news_listitem);
        TextView story_title_tv = layout.findViewById(R.id.tv_news_listitem_story_title);
        ImageView article_type_iv = layout.findViewById(R.id.iv_news_list_article_type);
        /*  no subscription button in viewpager item list */
        layout.findViewById(R.id.subscribe_layout).setVisibility(View.INVISIBLE);
        View listItemParent = layout.findViewById(R.id.list_item_parent);


        ArticlesDataObject dataObject = regionalNewsArticles.get(position);
        // The article is stored as the view's tag so the click listener reads the item from the
        // clicked view itself.
        listItemParent.setTag(dataObject);
        listItemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instanceof check ignores views whose tag is not an article; the context is
                // then cast to MainActivity without a check, so the adapter has to be built with
                // that activity.
                if (v.getTag() instanceof ArticlesDataObject) {
                    ArticlesDataObject dataObject = (ArticlesDataObject) v.getTag();
                    ((MainActivity) context).showDetailedViewFragment(dataObject, null);
                }
            }
        });

        RequestCreator requestCreator = Picasso.get().load(dataObject.getImageUrl());
        requestCreator.fit();
        requestCreator.centerCrop();
        // Tagging the Picasso request with the article lets requests be paused or cancelled as a
        // group by that tag.
        requestCreator.tag(dataObject);
        requestCreator.placeholder(R.drawable.placeholder_image_16_9);
        requestCreator.into(thumbnail_iv);

        // Only one badge is shown, chosen in the order video, audio, gallery, so an article with
        // both video and audio gets the video icon; with none of them the drawable is cleared and
        // the view collapsed.
        if (dataObject.hasVideo()) {
            article_type_iv.setVisibility(View.VISIBLE);
            article_type_iv.setImageResource(R.drawable.ic_type_video);
        } else if (dataObject.hasAudio()) {
            article_type_iv.setVisibility(View.VISIBLE);
            article_type_iv.setImageResource(R.drawable.ic_type_audio);
        } else if (dataObject.hasGallery()) {
            article_type_iv.setVisibility(View.VISIBLE);
            article_type_iv.setImageResource(R.drawable.image_galery);
        } else {
            article_type_iv.setImageDrawable(null);
            article_type_iv.setVisibility(View.GONE);
        }

        headline_tv.setText(dataObject.getTitle());
        story_title_tv.setText(dataObject.getStoryTitle());

        // The same view is returned as the key that destroyItem and isViewFromObject work with.
        container.addView(layout, 0);
        return layout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Setter for regionalNewsArticles data
     * @param   data    regionalNewsArticles data
     */
    void setData(List<ArticlesDataObject> data) {
        // Empties the current list object, which may be the one passed to the constructor, then
        // keeps a copy of data so later changes to the caller's list do not reach the pager;
        // notifyDataSetChanged together with POSITION_NONE makes the pager recreate every page.
        regionalNewsArticles.clear();
        regionalNewsArticles = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // recreate all pages whenever the data set changes
        return PagerAdapter.POSITION_NONE;
    }
}

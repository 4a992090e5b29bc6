/*
 * Shows the pictures of one gallery article full screen. A ViewPager shows one image per page,
 * with a counter and a caption for the current page. onCreate sets up the views and an empty
 * adapter, then asks the backend for the gallery and passes this activity as the callback. success
 * fills the shared item list and refreshes the pager. Tracking runs in every onResume from the
 * intent's extras.
 */
package com.pelrivo.library.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.util.backend.BackendRequests;
import com.pelrivo.library.util.backend.GalleryItem;
import com.pelrivo.library.util.backend.GalleryResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The pictures of a gallery article (extra ARTICLE_ID_KEY) from the backend's gallery, one page
 * each with its caption and copyright; the other extras name the article for tracking.
 */
public class FullscreenGalleryActivity extends AppCompatActivity implements Callback<GalleryResponse> {

    /**
     * This list is the adapter's only data source. It starts empty, so the pager shows no page
     * until success adds items.
     */
    private final List<GalleryItem> items = new ArrayList<>();
    private ViewPager pager;
    private TextView caption;
    private TextView counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_gallery);
        ((TextView) findViewById(R.id.gallery_title)).setText(getIntent().getStringExtra("ARTICLE_NAME_KEY"));
        findViewById(R.id.gallery_close).setOnClickListener(v -> finish());
        caption = findViewById(R.id.gallery_caption);
        counter = findViewById(R.id.gallery_counter);
        pager = findViewById(R.id.gallery_pager);
        // The adapter goes in with no items. It is notified again once the gallery arrives.
        pager.setAdapter(new GalleryPagerAdapter());
        // onPageSelected keeps the counter and caption in step with swiping. It does not fire for
        // the page shown first, which success handles.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCaption(position);
            }
        });
        // The request is asynchronous, and the result arrives in success or failure.
        BackendRequests.getGallery(getIntent().getStringExtra("ARTICLE_ID_KEY"), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking goes in onResume, so every return to the screen is tracked again, not only the
        // first opening.
        Application.getTrackingHelper().track(getIntent().getStringExtra("STORY_NAME_KEY"),
                getIntent().getStringExtra("ARTICLE_NAME_KEY"), "Galerie",
                getIntent().getStringExtra("ARTICLE_ID_KEY"), getIntent().getStringExtra("STORY_ID_KEY"),
                getIntent().getStringExtra("ARTICLE_PUB_DATE_KEY"), getIntent().getStringExtra("ARTICLE_CATEGORIES"),
                getIntent().getStringExtra("USER_GROUP"), this);
    }

    @Override
    public void success(GalleryResponse response, Response httpResponse) {
        // A null body leaves the screen unchanged, with no caption and no pages.
        if (response == null) {
            return;
        }
        // A non-zero error code or missing data puts the backend's error description where the
        // caption would be.
        if (response.error != 0 || response.data == null) {
            caption.setText(response.errDescr);
            return;
        }
        // The items are appended, so the pager must be notified before it can show them.
        items.addAll(Arrays.asList(response.data));
        pager.getAdapter().notifyDataSetChanged();
        // Page 0 gets no page-selected callback when it first appears, so its caption is set here.
        // This is skipped for an empty gallery, because items.get would throw.
        if (!items.isEmpty()) {
            showCaption(pager.getCurrentItem());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // The Retrofit error message takes the caption's place.
        caption.setText(error.getMessage());
    }

    private void showCaption(int position) {
        GalleryItem item = items.get(position);
        // The counter is 1-based, so position 0 of 5 items shows "1 / 5".
        counter.setText((position + 1) + " / " + items.size());
        caption.setText(item.txt + "\n" + getString(R.string.photo_text) + " " + item.copyright);
    }

    private class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's view itself as its key, so identity comparison is
            // enough here.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Picasso loads the image asynchronously and shows the placeholder until it arrives.
            Picasso.get().load(items.get(position).img).placeholder(R.drawable.placeholder_image_16_9).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added, so pages the pager discards do not pile
            // up in the container.
            container.removeView((View) object);
        }
    }
}

/*
 * Lists ArticlesDataObject items as rows with an image, a title and an optional date, and routes
 * taps to MainActivity. Each ItemViewHolder stores itself as its row's tag and keeps the article
 * it was last bound to. The click listener reads both back at tap time. Items of type
 * "more_info_html" show their more-info image and title and open the more-info web view. All other
 * items open the detailed view, and isMoreNewsFragment is passed through to it.
 */
package com.pelrivo.library.fragment.article;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.data.ArticlesDataObject;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class MoreNewsListAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final boolean isMoreNewsFragment;
    /**
     * The list is stored as given. A null list shows zero rows.
     */
    private List<ArticlesDataObject> moreNewsObjects;

    MoreNewsListAdapter(Context context, List<ArticlesDataObject> moreNewsObjects, boolean isMoreNewsFragment) {
        this.context = context;
        this.moreNewsObjects = moreNewsObjects;
        this.isMoreNewsFragment = isMoreNewsFragment;
        // The context is also used to dispatch clicks; taps do nothing unless it is a
        // MainActivity.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return moreNewsObjects != null ? moreNewsObjects.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever creates ItemViewHolder, so this check always passes for
        // holders from this adapter.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            ArticlesDataObject currentMoreNewsObject = moreNewsObjects.get(position);
            viewHolder.moreNewsObject = currentMoreNewsObject;

            String url = currentMoreNewsObject.getImageUrl();
            String titleText = currentMoreNewsObject.getTitle();
            String dateTime = currentMoreNewsObject.getTimestampForArticleDetail();

            // The type comparison ignores case. Only the image and title change; the date still
            // comes from the article timestamp.
            if ("more_info_html".equalsIgnoreCase(viewHolder.moreNewsObject.getType())) {
                url = currentMoreNewsObject.getMoreInfoImageURL();
                titleText = currentMoreNewsObject.getMoreInfoTitle();
            }

            // The request is tagged with the holder. The placeholder shows until the image loads.
            // fit() waits for the ImageView's measured size before cropping.
            Picasso.get().load(url).fit().centerCrop().tag(viewHolder).placeholder(R.drawable.placeholder_image_1_1).into(viewHolder.more_news_listitem_image);
            viewHolder.more_news_main_content.setText(titleText);

            // Visibility is set in both branches because a recycled row may still carry the state
            // of the previous item.
            if (StringUtils.isNotEmpty(dateTime)) {
                viewHolder.more_news_date_time.setVisibility(View.VISIBLE);
                viewHolder.more_news_date_time.setText(dateTime);
            } else {
                viewHolder.more_news_date_time.setVisibility(View.GONE);
            }


            // The listener reads the holder from the view tag instead of capturing position. A tap
            // therefore acts on whatever article the holder holds when it is clicked.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemViewHolder selectedItem = null;
                    if (v.getTag() instanceof ItemViewHolder) {
                        selectedItem = (ItemViewHolder) v.getTag();
                    } else {
                        return;
                    }

                    if (selectedItem.moreNewsObject != null) {
                        // With any other context, taps are ignored.
                        if (context instanceof MainActivity) {
                            if ("more_info_html".equalsIgnoreCase(selectedItem.moreNewsObject.getType())) {
                                ((MainActivity) context).showMoreInfoWebViewFragment(selectedItem.moreNewsObject);
                            } else {
                                ((MainActivity) context).showMoreNewsDetailedViewFragment(selectedItem.moreNewsObject, isMoreNewsFragment);
                            }
                        }
                    }

                }
            });

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row; viewType is not used.
        View view = inflater.inflate(R.layout.listitem_more_news, parent, false);
        return new ItemViewHolder(view);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView more_news_listitem_image;
        TextView more_news_main_content;
        TextView more_news_date_time;
        ArticlesDataObject moreNewsObject;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.more_news_listitem_image = itemView.findViewById(R.id.more_news_image);
            this.more_news_main_content = itemView.findViewById(R.id.more_news_main_content);
            this.more_news_date_time = itemView.findViewById(R.id.more_news_date_time);
            // The click listener in onBindViewHolder depends on this tag to find the holder and
            // its article.
            itemView.setTag(this);
        }
    }
}

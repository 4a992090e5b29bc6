/*
 * Shows one RecyclerView row per story, backed by a TreeMap from story to its set of articles and
 * ordered by the comparator below. onBindViewHolder fills the row's top card from the first
 * article and inflates a preview card for each later article into a container that is shown only
 * while the row is expanded. It also attaches click handlers that expand a row, collapse it after
 * the up animation, open an article or remove the story. The static expandedPosition lets a rebind
 * restore the open row, and setShowDeleteButton puts rows into removal mode, which forces them
 * collapsed. updateArticles swaps in new map contents and redraws every row.
 */
package com.pelrivo.library.fragment.mynews;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrivo.android.library.widget.TextView;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.data.ArticlesDataObject;
import com.pelrivo.library.data.StoryDataObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Declared with the raw Adapter type, so onBindViewHolder checks the holder's class before casting
 * it.
 */
public class MyStorysAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every instance of this adapter shares it. -1 means no row is open. The main card
     * handler sets it to a row index and the fewer-stories handler clears it.
     */
    public static int expandedPosition = -1;
    private static final String TAG = "MyStorysAdapter";
    /**
     * Length in milliseconds of the collapse delay timer. The container is hidden 400 ms after the
     * up animation starts.
     */
    private static final long ANIMATION_TIME = 400;
    private final Animation animationUp, animationDown;
    private ViewGroup noSubscribedStorysView;
    private Context context;
    /**
     * Row index n is the n-th key in comparator order. The first element of each value set becomes
     * that row's top card.
     */
    private TreeMap<StoryDataObject, TreeSet<ArticlesDataObject>> articleMap;
    private LayoutInflater inflater;
    /**
     * When true, non-regional rows show their remove button and bind collapsed.
     */
    private boolean showDeleteButton = false;
    /**
     * Sorts stories newest first by numeric TS, with an empty or non-numeric TS counted as 0. Ties fall back to
     * the title. The TreeMap also uses this comparator to decide key equality, so two stories with
     * the same TS and title collapse into one entry.
     */
    private Comparator<StoryDataObject> sortStoryMapDESC = new Comparator<StoryDataObject>() {
        @Override
        public int compare(StoryDataObject lhs, StoryDataObject rhs) {
            int lhsTS = MyStorysFragment.parseStoryTS( lhs.getTS() );
            int rhsTS = MyStorysFragment.parseStoryTS( rhs.getTS() );

            if ( lhsTS == rhsTS ) return lhs.getStoryTitle().compareTo(rhs.getStoryTitle());
            return lhsTS > rhsTS ? -1 : (lhsTS < rhsTS ? 1 : 0);
        }
    };

    MyStorysAdapter(Context context, LinearLayout noSubscribedStorysView, Animation up, Animation down) {
        this.context = context;
        this.noSubscribedStorysView = noSubscribedStorysView;
        // The sortStoryMapDESC initializer runs before the constructor body, so the comparator is
        // already set when the map is created here.
        if ( articleMap == null ) articleMap = new TreeMap<StoryDataObject, TreeSet<ArticlesDataObject>>(this.sortStoryMapDESC);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.animationUp = up;
        this.animationDown = down;
    }

    /**
     * Finds the key at the given index by copying the key set to an array, then copies that
     * story's set to a list so it can be indexed. An index at or past the story count throws.
     */
    private List<ArticlesDataObject> getArticleSetByPostion(int position) {
        return new ArrayList<>( articleMap.get( articleMap.keySet().toArray()[position] ) );
    }

    /**
     * The Picasso request is tagged with the holder. fit and centerCrop scale the image to the
     * ImageView's measured size, and the placeholder shows until loading finishes.
     */
    private void setDataToCard( final NewsCardPreviewHolder holder, final ArticlesDataObject dataObject ) {
        holder.dataObject = dataObject;
        final RequestCreator requestCreator = Picasso.get()
                .load( dataObject.getImageUrl() );
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.tag(holder);
        requestCreator.placeholder(R.drawable.placeholder_image_1_1);
        requestCreator.into(holder.subscribed_news_image);

        holder.subs_news_item_content.setText(dataObject.getTitle());

        // Only one type icon is shown, chosen in the order video, then audio, then gallery. For
        // example, an article with both video and a gallery gets the video icon.
        if (dataObject.hasVideo()) {
            holder.iv_article_type.setVisibility(View.VISIBLE);
            holder.iv_article_type.setImageResource(R.drawable.ic_type_video);
        } else if (dataObject.hasAudio()) {
            holder.iv_article_type.setVisibility(View.VISIBLE);
            holder.iv_article_type.setImageResource(R.drawable.ic_type_audio);
        } else if (dataObject.hasGallery()) {
            holder.iv_article_type.setVisibility(View.VISIBLE);
            holder.iv_article_type.setImageResource(R.drawable.image_galery);
        } else {
            // The drawable is cleared so a recycled top card keeps no icon from an earlier
            // article. INVISIBLE rather than GONE keeps the card's layout the same.
            holder.iv_article_type.setImageDrawable(null);
            holder.iv_article_type.setVisibility(View.INVISIBLE);
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // Counts stories, not articles.
        return articleMap == null ? 0 : articleMap.keySet().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SubscribedNewsViewHolder){

            final SubscribedNewsViewHolder viewHolder = ((SubscribedNewsViewHolder) holder);

            List<ArticlesDataObject> articleSetByPostion = getArticleSetByPostion( position );
            // Requires each story's set to be non-empty, because get(0) throws on an empty list.
            final ArticlesDataObject article = articleSetByPostion.get( 0 );
            Set<StoryDataObject> keySet = articleMap.keySet();
            final StoryDataObject storyData;
            // A second copy of the same keys in the same order, so storyData is the key whose
            // articles were fetched above.
            storyData = new ArrayList<>( keySet ).get( position );

            viewHolder.subsnews_header_title.setText( storyData.getStoryTitle() );

            // Compared without regard to case. Regional rows never show the remove button, and the
            // remove handler also returns early for them.
            viewHolder.isRegional = "region".equalsIgnoreCase( storyData.getArticlesType() );
            // header stuff
            setDataToCard( viewHolder.topCard, article );

            viewHolder.noOfArticles = articleSetByPostion.size();
            viewHolder.position = position;
            // A recycled holder may come from an expanded row, so the flag is set both ways.
            viewHolder.isExpanded = expandedPosition == position;

            // Removal mode overrides expansion for this bind only and does not reset
            // expandedPosition. A row that was open reopens once removal mode is switched off and
            // the row is rebound.
            if (showDeleteButton && ! viewHolder.isRegional) {
                viewHolder.remove_button.setVisibility( View.VISIBLE );
                viewHolder.isExpanded = false;
            } else {
                viewHolder.remove_button.setVisibility( View.GONE );
            }

            // With a single article there are no previews or stack layers, and a tap on the card
            // opens the article directly.
            if ( articleSetByPostion.size() == 1 ) {
                viewHolder.expand_subscribed_news.setVisibility( View.GONE );
                viewHolder.mynews_listitem_stack_1.setVisibility( View.GONE );
                viewHolder.mynews_listitem_stack_2.setVisibility( View.GONE );
                viewHolder.fewer_stories_btn.setVisibility( View.GONE );
                viewHolder.subsnews_header_title.setSingleLine( false );
                viewHolder.shouldTakeUserToDetailedNewsPage = true;
            } else {
                // expanded stuff
                if (viewHolder.isExpanded) {
                    // While expanded, the stack layers are hidden because the preview cards take
                    // their place. The header shrinks to one ellipsized line.
                    viewHolder.mynews_listitem_stack_1.setVisibility( View.GONE );
                    viewHolder.mynews_listitem_stack_2.setVisibility( View.GONE );
                    viewHolder.fewer_stories_btn.setEnabled(true);
                    viewHolder.fewer_stories_btn.setVisibility( View.VISIBLE );
                    viewHolder.subsnews_header_title.setSingleLine( true );
                    viewHolder.subsnews_header_title.setEllipsize( TextUtils.TruncateAt.END );
                } else {
                    viewHolder.expand_subscribed_news.setVisibility( View.GONE );
                    viewHolder.fewer_stories_btn.setVisibility( View.GONE );
                    viewHolder.subsnews_header_title.setSingleLine( false );
                }

                viewHolder.shouldTakeUserToDetailedNewsPage = false;
                // The collapsed stack shows one layer for 2 articles and two layers for 3 or more.
                // For example, 5 articles give both layers plus 4 preview cards.
                if ( articleSetByPostion.size() == 2 && ! viewHolder.isExpanded) {
                    viewHolder.mynews_listitem_stack_1.setVisibility( View.VISIBLE );
                    viewHolder.mynews_listitem_stack_2.setVisibility( View.GONE );
                } else if ( articleSetByPostion.size() >= 3 && ! viewHolder.isExpanded ) {
                    viewHolder.mynews_listitem_stack_1.setVisibility( View.VISIBLE );
                    viewHolder.mynews_listitem_stack_2.setVisibility( View.VISIBLE );
                }

                // The holder may be recycled, so old preview cards are dropped first. Without
                // this, cards from earlier binds would pile up.
                viewHolder.expand_subscribed_news.removeAllViews();
                ArticlesDataObject dataObject;
                // Starts at 1 because element 0 is already shown in the top card.
                for ( int i = 1; i < articleSetByPostion.size(); i++) {

                    dataObject = articleSetByPostion.get( i );

                    // Inflated with no parent, so the layout's root params are discarded. Params
                    // are set explicitly below.
                    LinearLayout newsCardPreviewLayout = (LinearLayout) inflater.inflate(R.layout.subscribed_news_card, null);
                    final NewsCardPreviewHolder newsCardPreviewHolder = new NewsCardPreviewHolder(newsCardPreviewLayout);
                    setDataToCard(newsCardPreviewHolder, dataObject);
                    newsCardPreviewLayout.setTag(newsCardPreviewHolder);

                    newsCardPreviewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The article is read from the view's tag because dataObject is
                            // reassigned in the loop and cannot be captured by the listener.
                            if (v.getTag() instanceof NewsCardPreviewHolder) {

                                ArticlesDataObject o = ((NewsCardPreviewHolder) v.getTag()).dataObject;
                                Log.d(MyStorysAdapter.TAG, "News Item Clicked :: " + o.getTitle());
                                ((MainActivity) context).showDetailedViewFragment(o, null);

                            }
                        }
                    });

                    // set margin top
                    Resources r = context.getResources();
                    // getDimension returns pixels for the current density, and the cast truncates.
                    // For example, 4dp at density 2.75 gives 11.0 and then 11 px.
                    int px = (int) r.getDimension(R.dimen.common_margin_4dp);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = px;
                    newsCardPreviewLayout.setLayoutParams(params);

                    viewHolder.expand_subscribed_news.addView(newsCardPreviewLayout);
                }
                // Only expanded rows show the container. Collapsed rows keep the GONE set earlier
                // in this bind.
                if (viewHolder.isExpanded)
                    viewHolder.expand_subscribed_news.setVisibility(View.VISIBLE);
            }
            // handlers
            viewHolder.fewer_stories_btn.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v.getTag() instanceof SubscribedNewsViewHolder){

                        final SubscribedNewsViewHolder newsViewHolder = (SubscribedNewsViewHolder)(v.getTag());

                        // Disabling the button stops a second tap from starting another timer
                        // while the 400 ms collapse is running.
                        newsViewHolder.fewer_stories_btn.setEnabled(false);
                        if ( newsViewHolder.noOfArticles == 2 ) {
                            newsViewHolder.mynews_listitem_stack_1.setVisibility(View.VISIBLE);
                            newsViewHolder.mynews_listitem_stack_2.setVisibility(View.GONE);
                        } else if ( newsViewHolder.noOfArticles >= 3 ) {
                            newsViewHolder.mynews_listitem_stack_1.setVisibility(View.VISIBLE);
                            newsViewHolder.mynews_listitem_stack_2.setVisibility(View.VISIBLE);
                        }
                        newsViewHolder.expand_subscribed_news.startAnimation( animationUp );
                        // Cleared at once, so any rebind during the animation binds this row
                        // collapsed.
                        expandedPosition = -1;
                        // Used only as a delay, which is why onTick does nothing. onFinish hides
                        // the container after the up animation has played, then rebinds all rows
                        // so their state matches the cleared expandedPosition.
                        CountDownTimer timer = new CountDownTimer(ANIMATION_TIME, 50) {
                            @Override
                            public void onTick(long millisUntilFinished) {}

                            @Override
                            public void onFinish() {
                                newsViewHolder.expand_subscribed_news.setVisibility(View.GONE);
                                newsViewHolder.fewer_stories_btn.setVisibility(View.GONE);
                                newsViewHolder.subsnews_header_title.setSingleLine( false );
                                newsViewHolder.fewer_stories_btn.setEnabled(true);
                                newsViewHolder.isExpanded = false;
                                MyStorysAdapter.this.notifyDataSetChanged();
                            }
                        };

                        timer.start();
                    }
                }
            } );

            viewHolder.mynews_main_card.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof SubscribedNewsViewHolder){
                        SubscribedNewsViewHolder newsViewHolder = (SubscribedNewsViewHolder)(v.getTag());
                        // A visible remove button means removal mode, so taps on the card are
                        // ignored.
                        if (newsViewHolder.remove_button.getVisibility() == View.VISIBLE) {
                            return;
                        } else if ( newsViewHolder.shouldTakeUserToDetailedNewsPage
                                || newsViewHolder.expand_subscribed_news.getVisibility() == View.VISIBLE) {
                            // Single-article and already expanded rows open the top article. Any
                            // other row expands.
                            ArticlesDataObject o = newsViewHolder.topCard.dataObject;
                            Log.d(MyStorysAdapter.TAG, "News Item Clicked :: " + o.getTitle());
                            ((MainActivity) context).showDetailedViewFragment(o, null);
                        } else {
                            newsViewHolder.mynews_listitem_stack_1.setVisibility( View.GONE );
                            newsViewHolder.mynews_listitem_stack_2.setVisibility( View.GONE );
                            // Must be called before the visibility change so that the change is
                            // animated inside the container.
                            TransitionManager.beginDelayedTransition( newsViewHolder.expand_subscribed_news );
                            newsViewHolder.expand_subscribed_news.setVisibility( View.VISIBLE );
                            newsViewHolder.isExpanded = true;
                            // Uses the index stored at bind time rather than getAdapterPosition.
                            expandedPosition = newsViewHolder.position;

                            newsViewHolder.fewer_stories_btn.setEnabled(true);
                            newsViewHolder.fewer_stories_btn.setVisibility( View.VISIBLE );
                            newsViewHolder.subsnews_header_title.setSingleLine( true );
                            newsViewHolder.subsnews_header_title.setEllipsize( TextUtils.TruncateAt.END );
                        }
                    }
                }
            } );

            viewHolder.remove_button.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v.getTag() instanceof SubscribedNewsViewHolder) {
                        SubscribedNewsViewHolder newsViewHolder = (SubscribedNewsViewHolder) (v.getTag());
                        ArticlesDataObject articlesDataObject = newsViewHolder.topCard.dataObject;
                        if (articlesDataObject != null) {

                            if ( newsViewHolder.isRegional ) return;
                            int adapterPosition = newsViewHolder.getAdapterPosition();
                            // NO_POSITION means the holder is no longer tied to a row. Returning
                            // here also avoids indexing the key array with -1.
                            if ( adapterPosition == RecyclerView.NO_POSITION ) return;
                            articlesDataObject.removeFromBookmarks();
                            // Removes the key at the holder's current position (rows below a removed
                            // one move up unbound). notifyItemRemoved gets the same index so
                            // RecyclerView stays in step with the map.
                            articleMap.remove( articleMap.keySet().toArray()[adapterPosition] ); //key is position
                            // The MainActivity call needs the context to be a MainActivity, as do
                            // the article click handlers. Any other context throws
                            // ClassCastException when a row is clicked.
                            notifyItemRemoved( adapterPosition );
                            ( (MainActivity) context ).notifyDatasetChangedAllStorys();

                        }
                    }
                }
            } );
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent so the parent's layout params apply. It is not attached here
        // because RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.listitem_subscribed_news, parent, false);
        return new SubscribedNewsViewHolder(view);
    }

    void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    /**
     * When the map exists, its entries are replaced but its comparator is kept, so incoming
     * stories are re-sorted by sortStoryMapDESC. Stories that compare equal collapse to one key,
     * and the last value put wins. The value sets are shared with the caller's map, not copied.
     */
    void updateArticles(TreeMap<StoryDataObject, TreeSet<ArticlesDataObject>> articles) {
        if( articleMap != null ) {
            articleMap.clear();
            articleMap.putAll(articles);
        } else {
            articleMap = articles;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the row index, so a row's id changes when a row above it is removed.
        return position;
    }

    /**
     * Used both for the top card inside each row and for every inflated preview card. Both layouts
     * must contain these three view ids.
     */
    private static class NewsCardPreviewHolder {
        ArticlesDataObject dataObject;
        ImageView subscribed_news_image;
        TextView subs_news_item_content;
        ImageView iv_article_type;

        NewsCardPreviewHolder(View newsCard) {
            subscribed_news_image = newsCard.findViewById( R.id.subscribed_news_image );
            subs_news_item_content = newsCard.findViewById( R.id.subscribed_news_list_main_content );
            iv_article_type = newsCard.findViewById( R.id.iv_news_list_article_type );
        }
    }

    /**
     * The state fields are rewritten on each bind. noOfArticles lets the collapse handler restore
     * the right number of stack layers without the map.
     */
    private static class SubscribedNewsViewHolder extends RecyclerView.ViewHolder {

        boolean isExpanded;
        boolean isRegional;
        TextView subsnews_header_title;
        View mynews_listitem_stack_1, mynews_listitem_stack_2, mynews_main_card;
        LinearLayout remove_button, expand_subscribed_news;
        NewsCardPreviewHolder topCard;
        boolean shouldTakeUserToDetailedNewsPage;
        Button fewer_stories_btn;
        int noOfArticles, position;

        SubscribedNewsViewHolder(@NonNull View itemView) {
            super(itemView);

            topCard = new NewsCardPreviewHolder(itemView);
            subsnews_header_title = itemView.findViewById( R.id.subscribed_news_list_header_title );
            mynews_listitem_stack_1 = itemView.findViewById(R.id.mynews_listitem_stack_1);
            mynews_listitem_stack_2 = itemView.findViewById(R.id.mynews_listitem_stack_2);
            expand_subscribed_news = itemView.findViewById(R.id.expand_subscribed_news);
            fewer_stories_btn = itemView.findViewById(R.id.fewer_stories_btn);
            mynews_main_card = itemView.findViewById(R.id.subscribed_news_card_layout);
            remove_button = itemView.findViewById(R.id.remove_mynews_layout);

            // Each tagged view gets the holder itself, so the shared click handlers can find it
            // from the clicked view.
            mynews_main_card.setTag(this);
            fewer_stories_btn.setTag(this);
            remove_button.setTag(this);
            itemView.setTag(this);

        }
    }

}

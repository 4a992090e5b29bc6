/*
 * Feeds a RecyclerView that shows a mixed list of header, radio, TV and placeholder rows from a
 * single list of RadioTvItem. Each item's getType value picks the view type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder lets that holder fill its views.
 * Radio and TV rows keep their holder as the row's tag. A tap reads the holder back and asks the
 * hosting MainActivity to start or stop a radio stream, or to play a TV stream full screen.
 * setData swaps the list contents and redraws all rows.
 */
package com.pelrivo.library.fragment.radiotv;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;

import java.util.ArrayList;

public class RadioTvAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, to read strings and preferences, and to reach MainActivity when a row
     * is tapped.
     */
    private Context context;
    /**
     * Created once and never replaced; setData only changes its contents, so positions handed out
     * by RecyclerView always index this list.
     */
    private ArrayList<RadioTvItem> data;

    /**
     * Constructor
     * @param   context     reference to current context
     */
    RadioTvAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     *
     * @return The context passed to the constructor
     */
    public Context getContext() {return context;}

    /**
     * Needed by RecycleView - get number of items
     */
    @Override
    public int getItemCount() {return data.size();}

    /**
     * Needed by RecycleView - get item type
     * @param   position    position of item
     * @return  item type identifier
     */
    @Override
    public int getItemViewType(int position) {
        // The returned value selects the layout in onCreateViewHolder, so it has to be one of the
        // types handled there.
        return data.get(position).getType();
    }

    /**
     * Needed by RecycleView
     * @param   holder      view holder ref
     * @param   position    position of item
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {((MainViewHolder) holder).bindData(data.get(position));}

    /**
     *
     * Set new data
     * @param   newData     new list of radioTvItems
     */
    public void setData(ArrayList<RadioTvItem> newData) {
        // Contents are copied rather than the list kept, so later changes to newData do not affect
        // the rows; notifyDataSetChanged rebinds every visible row because no finer change events
        // are sent.
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Creation of view holder by item type
     * @param   parent      parent view group
     * @param   viewType    item type identifier
     * @return  view holder according to type
     */
    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View v;
        // 1 is a header, 2 radio, 3 TV and 4 a radio placeholder; any other value falls through to
        // the TV placeholder layout. Both placeholder layouts share RadioTvPlaceHolder, whose
        // bindData leaves the inflated layout untouched.
        if (viewType == 1) {
            // header
            v = inflater.inflate(R.layout.listitem_radio_tv_header, parent, false);
            return new HeaderViewHolder(v);
        } else if (viewType == 2) {
            // radio
            v = inflater.inflate(R.layout.radio_list_item, parent, false);
            return new RadioViewHolder(v);
        } else if (viewType == 3) {
            // tv
            v = inflater.inflate(R.layout.listitem_tv_last_broadcast, parent, false);
            return new TVViewHolder(v);
        } else if (viewType == 4) {
            // radio placeholder
            v = inflater.inflate(R.layout.radio_list_item_placeholder, parent, false);
            return new RadioTvPlaceHolder(v);
        } else {
            // tv placeholder
            v = inflater.inflate(R.layout.listitem_tv_placeholder, parent, false);
            return new RadioTvPlaceHolder(v);
        }
    }

    /**
     *
     * @param   position    position of item
     * @return  position of item
     */
    @Override
    public long getItemId(int position) {
        // simply use position
        return position;
    }

    /**
     * View holder for items on radio/tv screen
     */
    private abstract class MainViewHolder extends RecyclerView.ViewHolder {
        /**
         *
         * @param v     view
         */
        MainViewHolder(@NonNull View v) {
            super(v);
        }

        /**
         *
         * @param data      RadioTvItem data
         */
        abstract void bindData(RadioTvItem data);
    }

    /**
     * View holder for placeholder items on radio/tv screen
     */
    private class RadioTvPlaceHolder extends MainViewHolder {

        /**
         *
         * @param v     view
         */
        RadioTvPlaceHolder(@NonNull View v) {
            super(v);
        }

        /**
         *
         * @param data      RadioTvItem data
         */
        @Override
        void bindData(RadioTvItem data) {
        }
    }

    /**
     * View holder for header items on radio/tv screen
     */
    private class HeaderViewHolder extends MainViewHolder {

        RadioTvItem dataObject;
        TextView headerTitleA, headerTitleB;

        /**
         *
         * @param v     view
         */
        HeaderViewHolder(@NonNull View v) {
            super(v);
            headerTitleA = v.findViewById(R.id.headerTitleA);
            headerTitleB = v.findViewById(R.id.headerTitleB);
            // The view is tagged with its holder, and clicks and enabled state are switched off,
            // so header rows react to no taps; bindData only sets the two title texts.
            v.setTag(this);
            v.setClickable(false);
            v.setEnabled(false);
        }

        /**
         *
         * @param data      RadioTvItem data
         */
        @Override
        void bindData(RadioTvItem data) {
            dataObject = data;
            headerTitleA.setText(data.getTextA());
            headerTitleB.setText(data.getTextB());
        }
    }

    /**
     * View holder for radio items on radio/tv screen
     */
    private class RadioViewHolder extends MainViewHolder {

        /**
         * Replaced on every bind; the click listener reads it through the holder tag, so a
         * recycled row acts on the item it currently shows.
         */
        private RadioTvItem dataObject;
        private View listItemGroup;
        private ImageView playPauseIcon, iconBg;
        private TextView liveText, topText, botText;

        /**
         *
         * @param v     view
         */
        RadioViewHolder(@NonNull View v) {
            super(v);
            listItemGroup = v.findViewById(R.id.list_item);
            playPauseIcon = v.findViewById(R.id.icon);
            iconBg = v.findViewById(R.id.icon_bg);
            liveText = v.findViewById(R.id.liveText);
            topText = v.findViewById(R.id.topText);
            botText = v.findViewById(R.id.botText);
            // Both the root and the clickable group are tagged with this holder so onClick can
            // recover it from the view it receives.
            v.setTag(this);
            listItemGroup.setTag(this);
        }

        /**
         *
         * @param data      RadioTvItem data
         */
        @Override
        void bindData(RadioTvItem data) {
            dataObject = data;
            if (data.isLive()) {
                liveText.setVisibility(View.VISIBLE);
            } else {
                liveText.setVisibility(View.GONE);
            }
            topText.setText(data.getTextA());
            botText.setText(data.getTextB());
            // Defaults are set first so a recycled row does not keep the previous item's icons
            // when the state is none of 1, 2 or 3. For example, state 2 ends with the stop icon
            // over the loading background, state 3 with stop over the playing background, and
            // state 1 with the defaults.
            iconBg.setImageResource(R.drawable.rtv_player_empty);
            playPauseIcon.setImageResource(R.drawable.rtv_play);
            if (data.getRadioState() == 1) {
                playPauseIcon.setImageResource(R.drawable.rtv_play);
                iconBg.setImageResource(R.drawable.rtv_player_empty);
            } else if (data.getRadioState() == 2) {
                playPauseIcon.setImageResource(R.drawable.rtv_stop);
                iconBg.setImageResource(R.drawable.rtv_player_loading);
            } else if (data.getRadioState() == 3) {
                playPauseIcon.setImageResource(R.drawable.rtv_stop);
                iconBg.setImageResource(R.drawable.rtv_player_playing);
            }
            // A new listener is set on each bind. It gets the holder from the tag rather than
            // using data, and acts only when the context is a MainActivity, passing the stream
            // URL, a fixed title and the player listener of the RadioTvFragment instance.
            listItemGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof RadioViewHolder) {
                        RadioViewHolder holder = (RadioViewHolder) v.getTag();
                        Log.d("RadioTvFragment", "Radio Stream URL " + holder.dataObject.getStreamURL());
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).startOrStopRadio(holder.dataObject.getStreamURL(),
                                    "Example News",
                                    RadioTvFragment.getInstance().exoPlayerListener);
                        }
                    }
                }
            });
        }
    }

    /**
     * View holder for tv items on radio/tv screen
     */
    private class TVViewHolder extends MainViewHolder {

        private RadioTvItem dataObject;
        private View listItemGroup;
        private ImageView tv_icon;
        private TextView news_region, broadcastDetails;

        /**
         *
         * @param v     view
         */
        TVViewHolder(@NonNull View v) {
            super(v);
            listItemGroup = v.findViewById(R.id.list_item);
            tv_icon = v.findViewById(R.id.tv_icon);
            news_region = v.findViewById(R.id.news_region);
            broadcastDetails = v.findViewById(R.id.broadcastDetails);
            // Tagged like the radio row so the tap handler below can read back the holder and its
            // current dataObject.
            v.setTag(this);
            listItemGroup.setTag(this);
        }

        /**
         *
         * @param data      RadioTvItem data
         */
        @Override
        void bindData(RadioTvItem data) {
            dataObject = data;
            news_region.setText(data.getTextA());
            broadcastDetails.setText(data.getTextB());
            // The black-and-white video icon is the default; only a region key equal to RP,
            // ignoring case, switches to the RP icon, e.g. the key rp gives rtv_video_rp.
            int iconResource = R.drawable.rtv_video_bw;
            if (data.getRegionKey().equalsIgnoreCase("RP")) {
                iconResource = R.drawable.rtv_video_rp;
            }
            tv_icon.setImageResource(iconResource);
            // On tap, the full-screen TV player gets the stream URL, the video notification title
            // and two fixed labels. The last label is built from the stored region setting, so a
            // stored value X gives Example News_X_Video-Start. Five empty strings follow.
            listItemGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof TVViewHolder) {
                        TVViewHolder holder = (TVViewHolder) v.getTag();
                        Log.d("RadioTvFragment", "TV Video URL " + holder.dataObject.getStreamURL());
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).startFullScreenTv(holder.dataObject.getStreamURL(),
                                    context.getString(R.string.player_notification_title_video),
                                    "Example_News_sehen",
                                    "Example News_" + PreferenceHelper.getValue(context.getApplicationContext(), context.getString(R.string.setting_key_region)) + "_Video-Start",
                                    "","","","","");
                        }
                    }
                }
            });
        }
    }
}

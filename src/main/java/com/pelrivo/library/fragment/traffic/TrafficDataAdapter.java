/*
 * Feeds a RecyclerView with traffic entries grouped by road class, each group led by a header row.
 * setData flattens a map of lists into one list, with fixed titles as headers and in the key order
 * 0, 1, 3, 2. Binding turns a row into either a header or a card showing the road key and message
 * count, depending on whether the item carries a road title. Tapping a card stores its adapter
 * position in TrafficFragment.trafficListItemPosition and passes the item to
 * MainActivity.showTrafficDetails.
 */
package com.pelrivo.library.fragment.traffic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrafficDataAdapter extends RecyclerView.Adapter {

    private static final String TAG = "TrafficDataAdapter";
    /**
     * Header items and road items in display order; positions here are the RecyclerView positions.
     */
    private List<TrafficItem> trafficList;
    private Context context;

    public TrafficDataAdapter(Context context) {
        this.context = context;
        this.trafficList = new ArrayList<>();
    }

    /**
     * Only a MainActivity context can show details; with any other context the tap does nothing.
     */
    private void onListItemClicked(TrafficItem trafficItem){

        if(context instanceof MainActivity){
            ((MainActivity)context).showTrafficDetails(trafficItem);
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return trafficList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrafficItem trafficItem = trafficList.get(position);
        // Header rows are those built in setData with a title. StringUtils.isNotEmpty decides this from the road
        // title.
        if (StringUtils.isNotEmpty(trafficItem.getRoadTitle())) {
            ((TrafficViewHolder)holder).bindTitle(trafficItem.getRoadTitle());
        } else {
            ((TrafficViewHolder) holder).bind(trafficItem);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        // Both row kinds use the same layout and view type, so a recycled view may have shown
        // either kind; bind and bindTitle therefore each set the visibility of both the title and
        // the card.
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        View listItem= inflater.inflate(R.layout.listitem_traffic, parent, false);

        return new TrafficViewHolder(listItem);
    }

    /**
     * Replaces all rows, with groups appended in key order 0, 1, 3, 2. A missing or empty group
     * gets no header. Example: {0:[a,b], 2:[c]} becomes [Autobahnen header, a, b, Kreisstrassen
     * header, c].
     */
    public void setData(Map<Integer, List<TrafficItem>> dataMap){

        trafficList.clear();


        List<TrafficItem> autobahnen = dataMap.get(0);
        if(autobahnen != null && autobahnen.size() > 0){
            trafficList.add(new TrafficItem(null, context.getString(R.string.autobahnen_text)));
            // The group is copied into a new list before being added.
            trafficList.addAll(new ArrayList<TrafficItem>(autobahnen));
        }

        List<TrafficItem> bundestrassen = dataMap.get(1);
        if(bundestrassen != null && bundestrassen.size() > 0){
            trafficList.add(new TrafficItem(null, context.getString(R.string.bundesstrassen_text)));
            trafficList.addAll(new ArrayList<TrafficItem>(bundestrassen));
        }

        List<TrafficItem> landestrassen = dataMap.get(3);
        if(landestrassen != null && landestrassen.size() > 0){
            trafficList.add(new TrafficItem(null,context.getString(R.string.landestrassen_text)));
            trafficList.addAll(new ArrayList<TrafficItem>(landestrassen));
        }

        List<TrafficItem> kreisstrassen = dataMap.get(2);
        if(kreisstrassen != null && kreisstrassen.size() > 0){
            trafficList.add(new TrafficItem(null,context.getString(R.string.kreisstrassen_text)));
            trafficList.addAll(new ArrayList<TrafficItem>(kreisstrassen));
        }

        // One full refresh after all groups are added, since every position may have changed.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder stores itself as its view's tag, which the click listener reads back to find the
     * item.
     */
    private class TrafficViewHolder extends RecyclerView.ViewHolder {

        private TrafficItem trafficItem;

        TrafficViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setTag(this);
        }

        public void bind(TrafficItem trafficItem) {

            ((TextView)itemView.findViewById(R.id.textview_title)).setVisibility(View.GONE);
            itemView.findViewById(R.id.trafficCard).setVisibility(View.VISIBLE);

            ((TextView) itemView.findViewById(R.id.textview_titleA)).setText(trafficItem.getRoadKey());

            // Any count above one reads "N Meldungen"; every other count, including zero, shows "1
            // Meldung".
            List<TrafficItem.TrafficMessage> trafficMessages = trafficItem.getMessages();
            ((TextView) itemView.findViewById(R.id.textview_titleB)).setText(trafficMessages.size()>1?trafficMessages.size()+" Meldungen":"1 Meldung");

            // Remembered so the click listener acts on the item last bound to this recycled view.
            this.trafficItem = trafficItem;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getTag() instanceof TrafficViewHolder){
                        TrafficViewHolder holder = (TrafficViewHolder)v.getTag();
                        if(holder.trafficItem != null) {
                            // The position is stored before the item is handed over.
                            TrafficFragment.trafficListItemPosition = getAdapterPosition();
                            onListItemClicked(holder.trafficItem);
                        }
                    }
                }
            });

            itemView.setTag(this);
        }

        public void bindTitle(String title){
            ((TextView)itemView.findViewById(R.id.textview_title)).setText(title);
            ((TextView)itemView.findViewById(R.id.textview_title)).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.trafficCard).setVisibility(View.GONE);
            // Removing the listener keeps a recycled header row from still acting on the card it
            // showed before.
            itemView.setOnClickListener(null);
        }
    }
}

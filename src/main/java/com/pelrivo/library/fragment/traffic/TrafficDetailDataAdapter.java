/*
 * Lists the messages of one traffic entry, each with its text and a timestamp line of the form
 * "Stand: day.month.year hour:minute Uhr" in 24-hour time. setData copies the given messages into
 * the adapter's own list and refreshes the whole view. Each row uses the same layout and view
 * type.
 */
package com.pelrivo.library.fragment.traffic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivo.library.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrafficDetailDataAdapter extends RecyclerView.Adapter {

    private static final String TAG = "TrafficDetailDataAdapter";
    private Context context;
    /**
     * Adapter-owned copy of the messages; package-private, so other classes in this package can
     * reach it directly.
     */
    ArrayList<TrafficItem.TrafficMessage> trafficMessages;

    public TrafficDetailDataAdapter(Context context) {

        this.context = context;
        this.trafficMessages = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return trafficMessages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TrafficDetailViewHolder) holder).bind(trafficMessages.get(position));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        View listItem= inflater.inflate(R.layout.fragment_detail_traffic_list_item, parent, false);

        return new TrafficDetailViewHolder(listItem);
    }

    /**
     * Clears and refills the existing list object rather than keeping the caller's list, so later
     * changes to that list do not affect the rows.
     */
    public void setData(List<TrafficItem.TrafficMessage> trafficMessageData) {
        this.trafficMessages.clear();
        this.trafficMessages.addAll(new ArrayList<>(trafficMessageData));
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    
    private class TrafficDetailViewHolder extends RecyclerView.ViewHolder {

        TrafficDetailViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Formats with the pattern "dd.MM.yyyy HH:mm" in the device's default time zone, then
         * wraps it as "Stand: " + formatted + " Uhr".
         */
        private String getDateString(Date date){
            long utc = date.getTime();
            CharSequence dateFormat = DateFormat.format("dd.MM.yyyy HH:mm", new Date(utc));

            return "Stand: "+dateFormat.toString()+" Uhr";
        }

        public void bind(TrafficItem.TrafficMessage trafficMessage) {

            ((TextView)itemView.findViewById(R.id.detail)).setText(trafficMessage.getMessage());

            ((TextView)itemView.findViewById(R.id.date)).setText(getDateString(trafficMessage.getDate()));

            itemView.setTag(this);
        }
    }
}

/*
 * RecyclerView adapter that lists weather alerts. setData replaces the rows and refreshes the
 * view. Each row is inflated from the warning item layout, and its holder shows the alert title
 * and renders the description as HTML.
 */
package com.pelrivo.library.fragment.weather;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.text.HtmlCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivo.library.R;
import com.pelrivo.library.util.backend.WeatherAlert;

import java.util.ArrayList;

public class WarningDetailDataAdapter extends RecyclerView.Adapter {
    private static final String TAG = "WarningDetailDataAdapter";

    private Context context;
    /**
     * Owned by the adapter; setData fills it from a copy, so later changes to the caller's list do
     * not reach the rows.
     */
    ArrayList<WeatherAlert> data;

    public WarningDetailDataAdapter(Context c) {
        context = c;
        data = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder o, int i) {
        ((TrafficDetailViewHolder) o).bind(data.get(i));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_warning_list_item, viewGroup, false);
        return new TrafficDetailViewHolder(view);
    }

    public void setData(ArrayList<WeatherAlert> events) {
        data.clear();
        // Clears and copies in place rather than reassigning, so this list object stays the one
        // getItemCount and onBindViewHolder read.
        data.addAll(new ArrayList<>(events));
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int i) {
        // Ids are the positions, so an id changes when rows shift.
        return i;
    }

    private class TrafficDetailViewHolder extends RecyclerView.ViewHolder {
        TrafficDetailViewHolder(@NonNull View v) {
            super(v);
        }

        public void bind(WeatherAlert data) {
            ((TextView) itemView.findViewById(R.id.title)).setText(data.alert);
            ((TextView) itemView.findViewById(R.id.detail)).setText(HtmlCompat.fromHtml(data.description, HtmlCompat.FROM_HTML_MODE_LEGACY));
            // Stores the holder on its row view so code holding only the view can get the holder
            // back.
            itemView.setTag(this);
        }
    }

}

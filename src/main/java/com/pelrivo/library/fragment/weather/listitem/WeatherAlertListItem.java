/*
 * Shows one weather alert as a list row: the alert text is the title, and its description, parsed
 * as HTML, sits in a detail area that a toggle view shows or hides. getView reuses a recycled view
 * when its tag is this class's holder. Otherwise it inflates the warning layout and caches the
 * child views in a new holder stored as the view's tag. The holder is also kept in a field so the
 * toggle's click listener can reach the detail container. The nested ListItemType enums supply the
 * view-type numbers.
 */
package com.pelrivo.library.fragment.weather.listitem;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrivo.android.library.listitem.IListItem;
import com.pelrivo.library.R;
import com.pelrivo.library.util.backend.WeatherAlert;

import org.apache.commons.lang3.StringUtils;

public class WeatherAlertListItem implements IListItem {
	/**
	 * Holder of the view this item bound most recently; the toggle listener reads it at click
	 * time.
	 */
	private WeatherCurrentListItemViewHolder viewHolder;
	private LayoutInflater inflater;
	private WeatherAlert alert;

	public WeatherAlertListItem(LayoutInflater inflater, WeatherAlert alert) {
		this.inflater = inflater;
		this.alert = alert;
	}

	@Override
	public View getView(View convertView, int position) {
		View v = convertView;
		WeatherCurrentListItemViewHolder holder;

		// All four item classes here report the same view type, so a recycled view may carry
		// another class's holder; the instanceof test sends that case to fresh inflation.
		if (v != null && v.getTag() instanceof WeatherCurrentListItemViewHolder) {
			this.viewHolder = holder = (WeatherCurrentListItemViewHolder) v
					.getTag();
		} else {
			v = this.inflater.inflate(
					R.layout.fragment_tab_weather_warning_listitem, null);
			this.viewHolder = holder = new WeatherCurrentListItemViewHolder();

			holder.title = (TextView) v
					.findViewById(R.id.weather_warning_list_item_title);
			holder.detailContainer = (RelativeLayout) v
					.findViewById(R.id.weather_warning_list_item_details);
			holder.text = (TextView) v
					.findViewById(R.id.weather_warning_list_item_text);

			v.setTag(holder);

		}

		View detailToggle = v
				.findViewById(R.id.weather_warning_list_item_detail_toggle);
		// The listener is replaced on every bind, so a reused toggle acts for the item that bound
		// it last.
		detailToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Visible details collapse and the toggle turns back to 0 degrees; hidden details
				// expand and the toggle turns 180 degrees.
				if (WeatherAlertListItem.this.viewHolder.detailContainer.getVisibility() == View.VISIBLE) {
					v.setRotation(0);
					WeatherAlertListItem.this.viewHolder.detailContainer.setVisibility(View.GONE);
				} else {
					WeatherAlertListItem.this.viewHolder.detailContainer.setVisibility(View.VISIBLE);
					v.setRotation(180);

				}

			}
		});

		this.viewHolder.title.setText(this.alert.alert);

		// isEmpty is true for both null and "", and clearing the text keeps a reused row from
		// showing an earlier alert's description.
		if (StringUtils.isEmpty(this.alert.description)) {

			this.viewHolder.text.setText(null);
		} else {
			this.viewHolder.text.setText(Html
					.fromHtml(this.alert.description));

		}
		return v;
	}

	@Override
	public int getViewType() {
		// ENTRY is the only constant of SINGLE_ENTRY_LIST, so this returns 0.
		return ListItemType.SINGLE_ENTRY_LIST.ENTRY.ordinal();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	private static class WeatherCurrentListItemViewHolder {
		private TextView title, text;
		private RelativeLayout detailContainer;
	}

	public interface ListItemType {
		public enum DRAWER_LIST {
			DRAWER_HEADER, DRAWER_MENU_ITEM, DRAWER_TOGGLE_ITEM, DRAWER_PLAY_ITEM
		}

		public enum NEWS_LIST {
			NEWS_ITEM, DATE_ITEM
		}

		public enum ALERT_LIST {
			ALERT_LIST, DATE_ITEM
		}

		public enum SINGLE_ENTRY_LIST {
			ENTRY
		}
	}
}

package common.ui.list.item.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrivo.android.library.listitem.IListItem;

import java.util.List;

/**
 * ListView adapter over a list of IListItem rows; each row builds its own view. The list is held,
 * not copied, so a change to it shows after notifyDataSetChanged.
 */
public class ListItemAdapter extends BaseAdapter {

	private final int viewTypeCount;
	private final List<IListItem> items;

	public ListItemAdapter(int viewTypeCount, List<IListItem> items) {
		this.viewTypeCount = viewTypeCount;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public IListItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}

	@Override
	public boolean isEnabled(int position) {
		return items.get(position).isEnabled();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position).getView(convertView, position);
	}
}

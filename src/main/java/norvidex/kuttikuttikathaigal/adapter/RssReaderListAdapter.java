/*
 * Adapts a list of feed items to rows of the platform's one-line list layout, each row showing
 * that item's title.
 */
package norvidex.kuttikuttikathaigal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import norvidex.kuttikuttikathaigal.helper.RssFeedStructure;

/**
 * Shows one row per story, with its title.
 */
public class RssReaderListAdapter extends ArrayAdapter<RssFeedStructure> {

	public RssReaderListAdapter(Activity activity, List<RssFeedStructure> list) {
		// The root of that built-in layout is a TextView, which is why getView can cast the row it
		// gets back.
		super(activity, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass reuses convertView when one is given and otherwise inflates a new row;
		// the title then replaces the text it set.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getTitle());
		return row;
	}
}

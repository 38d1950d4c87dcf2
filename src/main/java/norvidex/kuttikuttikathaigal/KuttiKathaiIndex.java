/*
 * Shows the list of stories handed over by the first page. onCreate reads the serialized list from
 * the intent extra "listData" and binds it to the list view through RssReaderListAdapter. Item
 * clicks go to ListListener, which gets the same list and this activity.
 */
package norvidex.kuttikuttikathaigal;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import norvidex.kuttikuttikathaigal.adapter.RssReaderListAdapter;
import norvidex.kuttikuttikathaigal.helper.RssFeedStructure;
import norvidex.kuttikuttikathaigal.listener.ListListener;

public class KuttiKathaiIndex extends Activity{

	List<RssFeedStructure> listData;
	ListView _rssFeedListView;
	private RssReaderListAdapter _adapter;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kutti_kathai_index);
		// getExtras() returns null when the intent has no extras, and this line then throws.
		listData = (List<RssFeedStructure>) getIntent().getExtras().get("listData");
		_rssFeedListView= findViewById(R.id.rssfeed_listview);
		_rssFeedListView.setOnItemClickListener(new ListListener(getApplicationContext(),listData,this));
		// With no list, no adapter is set and the view stays empty.
		if(listData!=null){
			_adapter = new RssReaderListAdapter(this, listData);
			_rssFeedListView.setAdapter(_adapter);   		   
		}

		_rssFeedListView.setOnItemClickListener(new ListListener(getApplicationContext(),listData,this));
	}

}

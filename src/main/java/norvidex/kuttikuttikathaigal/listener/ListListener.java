/*
 * Opens a detail screen for whichever feed item is tapped in a list. On each click, the item at
 * the tapped position is read from the shared list, and its title, encoded content and image link
 * are passed as string extras to the detail activity, which is started from the stored activity.
 */
package norvidex.kuttikuttikathaigal.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import norvidex.kuttikuttikathaigal.DisplayKathaiActivity;
import norvidex.kuttikuttikathaigal.helper.RssFeedStructure;

public class ListListener implements AdapterView.OnItemClickListener {

    /**
     * Must match the adapter's items and order, because the click position indexes this list
     * directly.
     */
    List<RssFeedStructure> listItems;
    Activity activity;
    Context applicationContext;
    public ListListener(Context context, List<RssFeedStructure> aListItems, Activity anActivity)
    {
        this.listItems = aListItems;
        this.activity = anActivity;
        this.applicationContext = context;

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {

        // Each field defaults to an empty string, so a null list, null item or null field still
        // sends an extra rather than null.
        String title = "";
        String contentData = "";
        String description = "";
        String imageLink = "";
        if (listItems != null && listItems.get(pos) != null && listItems.get(pos).getTitle() != null) {
            title = listItems.get(pos).getTitle();
        }
        if (listItems != null && listItems.get(pos) != null && listItems.get(pos).getEncodedContent() != null) {
            contentData = listItems.get(pos).getEncodedContent();
        }
        if (listItems != null && listItems.get(pos) != null && listItems.get(pos).getDescription() != null) {
            description = listItems.get(pos).getDescription();
        }
        if (listItems != null && listItems.get(pos) != null && listItems.get(pos).getImgLink() != null) {
            imageLink = listItems.get(pos).getImgLink();
        }

        Intent intent = new Intent(applicationContext, DisplayKathaiActivity.class);
        // The receiving screen must look these extras up by exactly these key strings.
        intent.putExtra("Title",title);
        intent.putExtra("ContentData",contentData);
        intent.putExtra("ImageLink",imageLink);
        if (intent != null) {
            // Starting through an activity rather than the application context means no new-task
            // flag is needed.
            this.activity.startActivity(intent);
        }
    }
}

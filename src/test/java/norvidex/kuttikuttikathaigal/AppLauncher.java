/*
 * Drives the three screens in order in one test method, handing the intent each screen starts to
 * the next Robolectric controller and printing what the story screen shows.
 */
package norvidex.kuttikuttikathaigal;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would, with Robolectric as the Android host (see README.md):
 * the first page loads -Dfeed.url, its button opens the index, row -Drow (0 by default) opens a story.
 * Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		FirstPageActivity first = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
		((AsyncTask<?, ?, ?>) first.rssTask).get();
		// get() blocks until the background load finishes, and idling the main looper then runs
		// the work it posted back, so the button click that follows finds the list.
		shadowOf(Looper.getMainLooper()).idle();
		first.firstPageButton.performClick();

		// getNextStartedActivity returns the intent that the click recorded, so the index is built
		// with the same listData extra.
		KuttiKathaiIndex index = Robolectric.buildActivity(KuttiKathaiIndex.class, shadowOf(first).getNextStartedActivity()).setup().get();
		ListView list = index.findViewById(R.id.rssfeed_listview);
		for (int i = 0; i < list.getCount(); i++) {
			// Passing a null convertView makes the adapter build a fresh row, so each printed
			// title comes straight from getView.
			System.out.println("Row " + i + ": " + ((TextView) list.getAdapter().getView(i, null, list)).getText());
		}
		// Integer.getInteger reads the row system property and falls back to 0 when it is unset or
		// not a number.
		list.performItemClick(null, Integer.getInteger("row", 0), 0);

		DisplayKathaiActivity story = Robolectric.buildActivity(DisplayKathaiActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
		BitmapDrawable image = (BitmapDrawable) ((ImageView) story.findViewById(R.id.kathai_image)).getDrawable();
		System.out.println("Title: " + ((TextView) story.findViewById(R.id.kathai_title)).getText());
		// A null image still leaves a BitmapDrawable whose bitmap is null, which is printed as
		// none.
		System.out.println("Image: " + (image.getBitmap() != null ? "set" : "none"));
		System.out.println("Content: " + ((TextView) story.findViewById(R.id.kathai_content)).getText());
	}
}

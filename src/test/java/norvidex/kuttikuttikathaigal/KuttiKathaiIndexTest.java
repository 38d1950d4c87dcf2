/*
 * Tests the index screen with a list passed as the listData extra, either parsed straight from the
 * stub feed file or made of a single empty item. It checks that the rows show the titles and that
 * a tap starts the story screen with Title, ContentData and ImageLink extras.
 */
package norvidex.kuttikuttikathaigal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import norvidex.kuttikuttikathaigal.helper.RssFeedStructure;
import norvidex.kuttikuttikathaigal.helper.XmlHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KuttiKathaiIndexTest {

	private static KuttiKathaiIndex open(List<RssFeedStructure> list) {
		// The cast selects the Serializable overload of putExtra, matching how the first page
		// hands the list over.
		Intent intent = new Intent().putExtra("listData", (Serializable) list);
		return Robolectric.buildActivity(KuttiKathaiIndex.class, intent).setup().get();
	}

	@Test
	public void listShowsEachTitleAndATapOpensThatStory() {
		// A file URI lets XmlHandler parse the stub feed without any server.
		List<RssFeedStructure> stories = new XmlHandler().getLatestArticles(new File("stubs/feed/feed.xml").toURI().toString());
		KuttiKathaiIndex index = open(stories);
		ListView list = index.findViewById(R.id.rssfeed_listview);
		assertEquals(3, list.getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(stories.get(i).getTitle(), ((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}

		// Position 2 is the third item, whose title contains an ampersand, so the next lines check
		// it arrives decoded.
		list.performItemClick(null, 2, 2);
		Intent story = shadowOf(index).getNextStartedActivity();
		assertEquals(DisplayKathaiActivity.class.getName(), story.getComponent().getClassName());
		assertEquals("சிங்கம் & எலி", story.getStringExtra("Title"));
		assertEquals(stories.get(2).getEncodedContent(), story.getStringExtra("ContentData"));
		// The link is passed on as written in the stub feed, and the index fetches no image
		// itself.
		assertEquals("http://127.0.0.1:8765/story.png", story.getStringExtra("ImageLink"));
	}

	@Test
	public void anItemLackingFieldsGivesEmptyExtras() {
		List<RssFeedStructure> stories = new ArrayList<>();
		// A fresh item has every field null, yet the extras below come out as empty strings, so
		// the index turns missing fields into empty text.
		stories.add(new RssFeedStructure());
		KuttiKathaiIndex index = open(stories);
		((ListView) index.findViewById(R.id.rssfeed_listview)).performItemClick(null, 0, 0);
		Intent story = shadowOf(index).getNextStartedActivity();
		assertEquals("", story.getStringExtra("Title"));
		assertEquals("", story.getStringExtra("ContentData"));
		assertEquals("", story.getStringExtra("ImageLink"));
	}
}

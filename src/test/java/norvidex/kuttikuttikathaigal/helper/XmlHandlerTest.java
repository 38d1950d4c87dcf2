/*
 * Tests XmlHandler.getLatestArticles on the stub feed and on generated temporary feeds, and tests
 * the two title comparators SortingOrder and ReverseOrder. Generated feeds let a test choose the
 * number of items and how the document ends, which is how the limit of 25 and a cut-off document
 * are tried.
 */
package norvidex.kuttikuttikathaigal.helper;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlHandlerTest {

	private static String feedOf(int items, String end) throws Exception {
		StringBuilder xml = new StringBuilder("<rss><channel><title>feed</title>");
		for (int i = 1; i <= items; i++) {
			// Each item carries only a title and a media:content element with no link, so only the
			// titles matter here.
			xml.append("<item><title>story ").append(i).append("</title><media:content medium=\"image\"/></item>");
		}
		File file = File.createTempFile("feed", ".xml");
		file.deleteOnExit();
		// end is appended as given, so a caller can close the document properly or cut it off in
		// the middle of an item.
		Files.write(file.toPath(), (xml + end).getBytes(StandardCharsets.UTF_8));
		// A file URI string is accepted as the feed address, just like an http one.
		return file.toURI().toString();
	}

	private static List<String> titles(List<RssFeedStructure> items) {
		List<String> titles = new ArrayList<>();
		for (RssFeedStructure item : items) {
			titles.add(item.getTitle());
		}
		return titles;
	}

	@Test
	public void parsesTitleContentAndImageLinkOfEachItem() {
		List<RssFeedStructure> items = new XmlHandler().getLatestArticles(new File("stubs/feed/feed.xml").toURI().toString());
		assertEquals(Arrays.asList("காகமும் நரியும்", "முயலும் ஆமையும்", "சிங்கம் & எலி"), titles(items));
		assertEquals("<p>ஒரு காகம் வடையுடன் மரத்தில் அமர்ந்தது.</p><p>நரி அதைப் பாடச் சொன்னது.</p>", items.get(0).getEncodedContent());
		assertEquals("<p>முயல் வேகமாக ஓடியது, ஆமை <b>நிற்காமல்</b> நடந்தது.</p>", items.get(1).getEncodedContent());
		assertEquals("http://127.0.0.1:8765/story.png", items.get(0).getImgLink());
		// The second item has no image, and the parser gives an empty string for it, not null.
		assertEquals("", items.get(1).getImgLink());
	}

	@Test
	public void keepsOnlyTheFirst25Items() throws Exception {
		// With thirty items in, the first twenty-five are kept in feed order, so index 24 holds
		// story 25.
		List<RssFeedStructure> items = new XmlHandler().getLatestArticles(feedOf(30, "</channel></rss>"));
		assertEquals(25, items.size());
		assertEquals("story 25", items.get(24).getTitle());
	}

	@Test
	public void aBrokenOrUnreachableFeedGivesWhatWasGathered() throws Exception {
		// The third item is cut off, so parsing stops there and the two complete items already
		// gathered are returned.
		assertEquals(Arrays.asList("story 1", "story 2"), titles(new XmlHandler().getLatestArticles(feedOf(2, "<item><title>cut"))));
		// An unreachable address gives an empty list rather than an exception.
		assertEquals(Collections.emptyList(), new XmlHandler().getLatestArticles("http://127.0.0.1:9/feed.xml"));
	}

	@Test
	public void sortsByTitleBothWays() {
		List<RssFeedStructure> items = new XmlHandler().getLatestArticles(new File("stubs/feed/feed.xml").toURI().toString());
		Collections.sort(items, new SortingOrder());
		// The expected orders follow the titles' leading Tamil letters, க, ச, then ம, and the same
		// order reversed.
		assertEquals(Arrays.asList("காகமும் நரியும்", "சிங்கம் & எலி", "முயலும் ஆமையும்"), titles(items));
		Collections.sort(items, new ReverseOrder());
		assertEquals(Arrays.asList("முயலும் ஆமையும்", "சிங்கம் & எலி", "காகமும் நரியும்"), titles(items));
	}
}

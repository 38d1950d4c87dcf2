/*
 * Checks the story screen against a FeedServer: a served image gives a bitmap, while an empty link
 * or a missing file gives none. The title and the HTML content are compared as the plain text that
 * ends up in the views.
 */
package norvidex.kuttikuttikathaigal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayKathaiActivityTest {

	private static DisplayKathaiActivity show(String imageLink) {
		// A Tamil title and a small HTML body, so the test can check the title as given and the
		// content with its tags stripped.
		Intent intent = new Intent().putExtra("Title", "காகமும் நரியும்")
				.putExtra("ContentData", "<p>நரி <b>பாடச்</b> சொன்னது.</p>")
				.putExtra("ImageLink", imageLink);
		return Robolectric.buildActivity(DisplayKathaiActivity.class, intent).setup().get();
	}

	private static Bitmap image(DisplayKathaiActivity story) {
		// setImageBitmap always leaves a BitmapDrawable, even for a null bitmap, so this cast
		// holds in both tests.
		return ((BitmapDrawable) ((ImageView) story.findViewById(R.id.kathai_image)).getDrawable()).getBitmap();
	}

	@Test
	public void showsTitleImageAndContent() throws Exception {
		// The server is not held, so it answers at once and the image fetch inside onCreate can
		// complete.
		try (FeedServer server = new FeedServer(false)) {
			DisplayKathaiActivity story = show(server.url("story.png"));
			assertEquals("காகமும் நரியும்", ((TextView) story.findViewById(R.id.kathai_title)).getText().toString());
			// Html.fromHtml ends the paragraph with trailing line breaks, hence trim, and the bold
			// tag becomes styling rather than text.
			assertEquals("நரி பாடச் சொன்னது.", ((TextView) story.findViewById(R.id.kathai_content)).getText().toString().trim());
			assertNotNull(image(story));
		}
	}

	@Test
	public void anEmptyOrFailingLinkShowsNoImage() throws Exception {
		try (FeedServer server = new FeedServer(false)) {
			assertNull(image(show("")));
			// missing.png is absent from stubs/feed, so the server answers 404 with no body.
			assertNull(image(show(server.url("missing.png"))));
		}
	}
}

/*
 * Shows one story from three string extras of the starting intent: the title as plain text, the
 * content parsed as legacy-mode HTML, and a bitmap that XmlHandler.convertImage fetches for the
 * image link.
 */
package norvidex.kuttikuttikathaigal;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import norvidex.kuttikuttikathaigal.helper.XmlHandler;

/**
 * Shows one story: its title, its image and its HTML content, from the extras set by ListListener.
 */
public class DisplayKathaiActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById lookups below, or those lookups return
		// null.
		setContentView(R.layout.activity_display_kathai);
		((TextView) findViewById(R.id.kathai_title)).setText(getIntent().getStringExtra("Title"));
		((TextView) findViewById(R.id.kathai_content)).setText(Html.fromHtml(getIntent().getStringExtra("ContentData"), Html.FROM_HTML_MODE_LEGACY));
		try {
			// Null for an empty or failing link, and then no image shows.
			((ImageView) findViewById(R.id.kathai_image)).setImageBitmap(new XmlHandler().convertImage(getIntent().getStringExtra("ImageLink")));
		} catch (IOException e) {
			// An IOException is only logged and leaves the image view empty, so the activity still
			// opens with its title and content.
			Log.e("IOException ->", e.getMessage());
		}
	}
}

/*
 * Reads an RSS feed into a list of RssFeedStructure items with SAX. getLatestArticles registers
 * this object as the content handler and parses the stream. During the parse, startElement raises
 * a flag for each tag, characters copies text into the current item while a flag is up, and
 * endElement lowers the flag and stores the finished item. The flags, the current item, the list
 * and the item counter live in fields across these callbacks, so use one instance per parse.
 * convertImage separately downloads an image link into a Bitmap.
 */
package norvidex.kuttikuttikathaigal.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * This class is a helper class which handle the XML parsing
 * 
 *
 */
public class XmlHandler extends DefaultHandler {
	/**
	 * startElement sets these flags and endElement clears them; characters uses them to pick the
	 * field that gets the text.
	 */
	private boolean parsingTitle, parsingPubDate,parsingEncodedContent; 
	private boolean parsingLink;
	private boolean parsingDescription;
	private boolean url;
	/**
	 * Null outside an item, so text from channel-level title and pubDate elements is dropped.
	 */
	private RssFeedStructure currentItem = null;
	/**
	 * Never cleared, so a second getLatestArticles call on the same instance appends to the first
	 * result.
	 */
	private List<RssFeedStructure> rssList = new ArrayList<RssFeedStructure>();
	
	private static final int ARTICLES_LIMIT = 25;
	/**
	 * Counts every item, including those past the limit: a feed of 30 items yields a list of 25.
	 */
	private int articlesAdded = 0;
	/**
	 * Holds the encoded content of the current item while it arrives in chunks.
	 */
	StringBuffer chars = null;
	
	
	@Override 
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		if ("item".equals(qName)) {
			currentItem = new RssFeedStructure();
		} else if ("title".equals(qName)) {
			parsingTitle = true;
		} else if ("link".equals(qName)) {
			parsingLink = true;
		} else if ("description".equals(qName)) {
			parsingDescription = true;}
			else if ("pubDate".equals(qName)) {
				parsingPubDate = true;
			}
		else if ("content:encoded".equals(qName)) {
				parsingEncodedContent = true;
			}else if ("media:content".equals(qName) && currentItem != null && atts.getValue("url") != null) {
				// A url attribute of "null" (any case) is stored as an empty link.
				if(!atts.getValue("url").equalsIgnoreCase("null")){
					currentItem.setImgLink(atts.getValue("url"));
					}else
					{
						currentItem.setImgLink("");
					}
				
			
			}
		}
	

	/**
	 * Returns null when the link is malformed, the download fails or the data cannot be decoded.
	 * Only an exception from closing the stream reaches the caller.
	 */
	public Bitmap convertImage(String imageLink) throws IOException {
			InputStream is = null;
			HttpURLConnection conn = null;
			Bitmap img = null;
			try {
				URL feedImage = new URL(imageLink);
				if(!feedImage.toString().equalsIgnoreCase("null")){
					conn = (HttpURLConnection) feedImage.openConnection();
					is = conn.getInputStream();
					img = BitmapFactory.decodeStream(is);
				}
			} catch (MalformedURLException e) {
				Log.e("MalformedURLException", e.getMessage());	

			} catch (IOException e) {
				Log.e("IOException ->", e.getMessage());	


			}
			finally {
				if (is != null) {
					is.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			return img;
			
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("item".equals(qName)) {
			articlesAdded++;
			Log.d("articlesAdded:->",String.valueOf(articlesAdded));
			if (articlesAdded <= ARTICLES_LIMIT) {
				rssList.add(currentItem);
			}
			// Resetting here makes characters drop text until the next item starts.
			currentItem = null;
		} else if ("title".equals(qName)) {
			parsingTitle = false;
		} else if ("link".equals(qName)) {
			parsingLink = false;
		} else if ("description".equals(qName)) {
			parsingDescription = false;
			// Clearing the buffer makes the next encoded content start fresh.
			chars = null;
			}
			else if ("pubDate".equals(qName)) {
				parsingPubDate = false;
			}
			else if ("content:encoded".equals(qName)) {
				parsingEncodedContent = false;
				chars = null;
			} 
			else if (qName.equalsIgnoreCase("media:content")) {

			}
		}

	@Override
	public void characters(char ch[], int start, int length) {
		if (parsingTitle) {
			if (currentItem != null)
				currentItem.setTitle((currentItem.getTitle() == null ? "" : currentItem.getTitle()) + new String(ch, start, length));
		}
		if (parsingLink) {
			if (currentItem != null) {
			}
		}
		if (parsingDescription) {}
		if (parsingPubDate) {
			if (currentItem != null){
				currentItem.setPubDate((currentItem.getPubDate() == null ? "" : currentItem.getPubDate()) + new String(ch, start, length));
			}
		}
		if (parsingEncodedContent) {
			if (currentItem != null){
				// The first chunk creates the buffer; later chunks extend it, and the item always
				// holds the full text so far.
				if(currentItem.getEncodedContent()!=null)
				{
					chars.append(new String(ch, start, length));
					currentItem.setEncodedContent(chars.toString());					
				}else
				{
					chars = new StringBuffer();
					chars.append(new String(ch, start, length));
					currentItem.setEncodedContent(chars.toString());
				}
			}
		}
		
	}

	public List<RssFeedStructure> getLatestArticles(String feedUrl) {
		URL url;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities from the feed.
			try {
				// Keeps the parser from fetching external entities named in the feed.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				Log.e("Exception", "SAXException", e);
			}
			url = new URL(feedUrl);

			xr.setContentHandler(this);
			try (InputStream in = url.openStream()) {
				xr.parse(new InputSource(in));
			}
		} catch (IOException e) {
			Log.e("Exception", "IO Exception", e);
		} catch (SAXException e) {
			Log.e("Exception", "SAXException", e);
		} catch (ParserConfigurationException e) {
			Log.e("Exception", "ParserConfigurationException ", e);
		}

		// After any failure this holds the items parsed so far, possibly none; it is never null.
		return rssList;
	}

}

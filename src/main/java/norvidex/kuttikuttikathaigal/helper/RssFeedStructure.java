/*
 * Holds one feed item's fields as plain strings, filled by XmlHandler.getLatestArticles and read
 * back by the adapter and the index screen.
 */
package norvidex.kuttikuttikathaigal.helper;

import java.io.Serializable;

/**
 * One item of the feed; Serializable so that the list can travel as an intent extra.
 */
public class RssFeedStructure implements Serializable {
	/**
	 * A fixed version id, so serialized lists passed between activities are read back against this
	 * same class.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String pubDate;
	private String encodedContent;
	/**
	 * May be an empty string when the item has no image, and the story screen then shows none.
	 */
	private String imgLink;
	private String description;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPubDate() {
		return pubDate;
	}
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
	public String getEncodedContent() {
		return encodedContent;
	}
	public void setEncodedContent(String encodedContent) {
		this.encodedContent = encodedContent;
	}
	public String getImgLink() {
		return imgLink;
	}
	public void setImgLink(String imgLink) {
		this.imgLink = imgLink;
	}
	public String getDescription() {
		return description;
	}
}

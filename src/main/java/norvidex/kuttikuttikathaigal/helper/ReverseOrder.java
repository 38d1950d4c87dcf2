/*
 * Orders feed items by title, descending, using String.compareTo; titles must be non-null.
 */
package norvidex.kuttikuttikathaigal.helper;

import java.util.Comparator;

public class ReverseOrder implements Comparator<RssFeedStructure>{
	
	@Override
	public int compare(RssFeedStructure o1, RssFeedStructure o2) {
		return o2.getTitle().compareTo(o1.getTitle());
	} 
}

/*
 * Orders feed items by title, ascending, using String.compareTo; titles must be non-null.
 */
package norvidex.kuttikuttikathaigal.helper;

import java.util.Comparator;

public class SortingOrder implements Comparator<RssFeedStructure>{
	
	@Override
	public int compare(RssFeedStructure o1, RssFeedStructure o2) {
		return o1.getTitle().compareTo(o2.getTitle());
	} 
}

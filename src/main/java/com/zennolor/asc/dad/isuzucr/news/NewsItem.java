package com.zennolor.asc.dad.isuzucr.news;

/**
* Simple POJO class which holds an RSS feed item's relevant information
*/
public final class NewsItem {
    /**	item title */
    String title    ;
    /**	item link on the feed publisher's site  */
    String link     ;    
    /** item publish date string, re-formatted with the RSS date pattern */
    String pubDate  ;
    /** flag taken by comparing system time and publish time, representing whether the item was published within 3 hours to current time */
    boolean recent  ;
	/** flag of whether an image thumbnail is attached to the item */
    boolean hasThumbnail;
	/** This flag is turned on after successfully retrieve all item's required elements */
    boolean valid   ;
}

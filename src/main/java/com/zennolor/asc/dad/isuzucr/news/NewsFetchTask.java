package com.zennolor.asc.dad.isuzucr.news;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Xml;

import com.zennolor.asc.dad.isuzucr.common.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A worker task to retrieve latest news feeds from all categories.
 */
public final class NewsFetchTask extends AsyncTask<Object,Object,Object> {
	/**	context used to check the network connectivity */
    private Context context                     ;
    /** reference to the handler given by clients */
    private NewsFetchListener listener          ;
    /** one time success indicator for fetching feeds */
    private boolean succeeded                   ;
    /** current status for fetching feeds */
    private NewsStatus status                   ;
	//------------------------------------------------------------------------------------------------
    public NewsFetchTask(Context appContext,NewsFetchListener clientHandler) {
        listener = clientHandler;
        context = appContext;       
    }
    //------------------------------------------------------------------------------------------------
	/**
	 * Parses content of the fetched feed to the extent necessity
	 * @param inStream	input stream of the feed
	 * @param charSet	character encoding of the content
	 * @return 			the list of all news items made from the feed elements
	 * @throws IOException
	 * @throws ParseException
	 * @throws XmlPullParserException
	 */
    private List<NewsItem> parseFeed(InputStream inStream, String charSet) throws IOException, ParseException, XmlPullParserException {
        //Parser
        XmlPullParser xpp = Xml.newPullParser();
        // The charset from the HTTP header overrides any encoding the XML declares.
        xpp.setInput(inStream, charSet);                                      
        int eventType = xpp.getEventType();
        
        List<NewsItem> feedList = new ArrayList<NewsItem>();        //items of this feed
         
        //Pull-parsing        
        NewsItem aNewsItem=null;
        String feedElementName;
        Date nextDate, currentDate;
        String nextText;
		SimpleDateFormat fmt = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
        // The size check only stops the loop at Integer.MAX_VALUE items; in practice END_DOCUMENT
        // ends it.
        while (eventType != XmlPullParser.END_DOCUMENT && feedList.size()<Integer.MAX_VALUE) {             
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    feedElementName = xpp.getName();  
                     // Each item start replaces the current item, so channel-level title, link and
                     // pubDate before the first item are ignored while aNewsItem is null.
                     if (feedElementName.equals("item")) {  
                         aNewsItem = new NewsItem();                         
                     } else{
                         // Only an unprefixed title counts, so a namespaced title such as
                         // media:title cannot overwrite the item's title.
                         if (feedElementName.equals("title") && xpp.getPrefix()==null) {
                             if (aNewsItem!=null) {
                                 nextText=xpp.nextText();
                                 aNewsItem.title=nextText;
                             }
                         } else if (feedElementName.equals("link") || feedElementName.equals("origLink")) {
                             if (aNewsItem!=null) {
                                 aNewsItem.link=xpp.nextText();
                             }
                         } else if (feedElementName.equals("pubDate")) {
                             if (aNewsItem!=null) {
                                 // Formatting with the same pattern the comparator parses
                                 // normalizes every pubDate to one layout.
                                 fmt.applyPattern("EEE, d MMM yyyy HH:mm:ss Z");
                                 nextText=xpp.nextText();
                                 if (!StringUtil.isEmpty(nextText)) {
                                     // An unparsable date throws ParseException, which abandons
                                     // the whole feed; fetchFeed then returns null.
                                     nextDate = fmt.parse(nextText);
                                     aNewsItem.pubDate=fmt.format(nextDate);
                                     currentDate = new Date();
		                             //recent if published within the last 3 hours
                                     aNewsItem.recent = !currentDate.after(nextDate) ? false  :  10800000L > (currentDate.getTime() - nextDate.getTime());                                     
                                 } else {
                                     // An empty pubDate keeps the item from becoming valid below.
                                     aNewsItem.pubDate="";
                                 }
                             }
                         } else if (feedElementName.equals("thumbnail")&&"media".equals(xpp.getPrefix())) {
                             if (aNewsItem!=null) {
                                 aNewsItem.hasThumbnail=true;
                             }                             
                         }
                     }
                    break;
                case XmlPullParser.END_TAG:                                        
                    feedElementName = xpp.getName();
                    // Only items with title, link and pubDate all non-empty are kept. Items
                    // missing any of them are dropped, not padded.
                    if (feedElementName.equals("item") && aNewsItem!=null 
                        && !StringUtil.isEmpty(aNewsItem.title)
						&& !StringUtil.isEmpty(aNewsItem.link)
						&& !StringUtil.isEmpty(aNewsItem.pubDate)) {                                               
                        aNewsItem.valid=true;
                        feedList.add(aNewsItem);
                    }
                // Falling through into default does nothing.
                default:
                    //do nothing
            }
            eventType = xpp.next();                       
            
        }
        
        //pad the list with empty items if it holds less than 8 items
		int listSize=feedList.size();
        // Every parsed feed yields at least 8 entries. For example, 5 valid items get 3 empty,
        // invalid items appended.
        if (listSize<8) {
            for (int i=0; i<8-listSize; i++) {
                NewsItem emptyItem = new NewsItem();
                emptyItem.title="";
                emptyItem.link="";
                emptyItem.pubDate="";
                emptyItem.recent=false;
                emptyItem.hasThumbnail=false;
                emptyItem.valid=false;
                feedList.add(emptyItem);
            }
        } 
               
        // doInBackground reads this status after each category to decide whether to keep going.
        status = status.SUCCESS;
        // Lets onPostExecute report SUCCESS once any feed in this run has parsed.
        succeeded = true;
                    
        return feedList;
    }
    //------------------------------------------------------------------------------------------------
	/**
	 * Fetches and parses content of a feed
	 * @param feedUrl	address of the feed to fetch
	 * @return 			the list of {@link NewsItem}s of the feed, or null on failure
	 */
    private List<NewsItem> fetchFeed(String feedUrl) {
        InputStream feedStream = null;
        HttpURLConnection conn = null;
        String charSet;
         
        try {                        
            //connect via Http
            URL url = new URL(NewsCategory.feedServer == null ? feedUrl : feedUrl.replaceFirst("^http://[^/]+", NewsCategory.feedServer));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");           
            conn.setRequestProperty("Connection","close");
            //set timeouts
            conn.setReadTimeout(20000);	//milliseconds                
            conn.setConnectTimeout(20000);	//milliseconds                
            conn.connect();
            // check the HTTP response code
            int response = conn.getResponseCode();
            if (response==HttpURLConnection.HTTP_OK) {
                feedStream = new BufferedInputStream(conn.getInputStream());
                // get feed's character encoding from the feed header-entries; if no "charset" attr is specified, utf-8 encoding is applied
                String contentType = conn.getContentType();		// e.g. contentType = "text/html; charset=utf-8"
                if (!TextUtils.isEmpty(contentType)) {
                	int i = contentType.indexOf("charset=");
                	if(i != -1){
                		contentType = contentType.substring(i+"charset=".length());	// e.g. contentType = "utf-8"
                		charSet=contentType;
        				} else {
                		charSet="UTF-8";
        				}
                } else {
                    charSet="UTF-8";
                }
                
                // parse the feed stream
                return parseFeed(feedStream, charSet);                                  
            } else {
                //handle error
                status=NewsStatus.NETWORK_HTTP_ERROR;                
            }
                 
        } catch (SocketTimeoutException ex) {    
            ex.getMessage();
            status=NewsStatus.NETWORK_TIME_OUT;            
        } catch (XmlPullParserException ex) {
            
        } catch (IOException ex) {
            
        } catch (ParseException ignoreInTraversal) {
        } finally {
            if (feedStream != null) {
                try {
                    feedStream.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
                        
        } 
        
        // Returns null on a non-200 response, timeout, I/O, XML or date failure. Status changes
        // only for the non-200 and timeout cases.
        return null;
    }    
    //------------------------------------------------------------------------------------------------
    /** 
	 * Fetches one or more RSS feeds as {@link NewsItem} Lists
	 * @param	list	String list of feeds' addresses
	 * @return 			the list of all {@link NewsItem}s made from the feeds
	 */
    private List<NewsItem> fetchAll(List<String> list) {
        List<NewsItem> newsList = new ArrayList<NewsItem>();         

        for (String str:list) {
            List<NewsItem> rssItemList = fetchFeed(str);
            // A parsed feed is never empty because of the padding, so only failed fetches are
            // skipped here.
            if (rssItemList!=null && rssItemList.size()>0) {
                // The newest feed goes first, then earlier items whose link it lacks. All padding
                // items share the link "", so only one earlier pad survives. Example: feed A with
                // 3 items and 5 pads, then feed B with 10 items and no pads, gives 10 + 3 + 1 = 14
                // entries.
                newsList = mergeItems(rssItemList,newsList);
            }              
        }
        //sort to get the latest feed items first
        Collections.sort(newsList, new NewsDateComparator());

        return newsList;
    }    
    //------------------------------------------------------------------------------------------------
	/**
	 * Merges two list of {@link NewsItem}s
	 * @param list1	first list to merge
	 * @param list2	second list to merge
	 * @return 	the list of all {@link NewsItem}s made from the two lists without duplication
	 */
    private static List<NewsItem> mergeItems(List<NewsItem> list1, List<NewsItem> list2){
        List<NewsItem> mergedList = new ArrayList<NewsItem>();        
        mergedList.addAll(list1);		//add item from first list to the merged list
                
        //append item from second list to the merged list         
        for (NewsItem x:list2) {
            if(!containsLink(mergedList,x)) { 
                mergedList.add(x);
            } 
        }           
        
        return mergedList;
    }    
    //------------------------------------------------------------------------------------------------
	/**
	 * Checks if a list of {@link NewsItem}s contains an item with the link of the given NewsItem
	 * @param list	NewsItem list to search in
	 * @param item	item to search
	 * @return 	true only if the NewsItem's link is contained in the list, otherwise false
	 */
    private static boolean containsLink(List<NewsItem> list, NewsItem item) {
        boolean contains = false;
		//check in other NewsItem links to find duplicate links
        for (NewsItem other: list) {
            // other.link must be non-null. Lists from parseFeed hold only non-empty links or "".
            if (other.link.equals(item.link)) {	// true : duplication / false otherwise
				contains = true;
                break;     
            }    
        }          
        
        return contains;
    }
    //------------------------------------------------------------------------------------------------
	/**
	 * The main task-process of fetching news feeds
	 * @param params	this parameter is passed from {@link AsyncTask#execute(Object...) execute()}
	 * @return 	a {@link Map} of all {@link NewsItem}s made from the feeds to be returned as result,
	 * 			or null if no network is available
	 */
    @Override
    protected Object doInBackground(Object... params) {
        Map<NewsCategory, List<NewsItem>> resultMap = new HashMap<NewsCategory, List<NewsItem>>();
        List<NewsItem> aNewsList;
		NewsCategory[] categories={NewsCategory.MOST_POPULAR,NewsCategory.POLITICS,NewsCategory.WORLD,NewsCategory.BUSINESS,NewsCategory.TECHNOLOGY,NewsCategory.HEALTH,NewsCategory.SCIENCE,NewsCategory.ENTERTAINMENT};

        // A failure that sets no status of its own is reported as NETWORK_RESPONSE_ERROR.
        status=NewsStatus.NETWORK_RESPONSE_ERROR;
		succeeded = false;
        ConnectivityManager manager=(ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info counts as no network.
        NetworkInfo info=manager.getActiveNetworkInfo();
        boolean networkAvailable=(null != info) ? (info.isAvailable() && info.isConnected()) : false;
        
        if (networkAvailable) {
            for(int i=0;i<categories.length;++i) {
				// Each category's status starts afresh, so SUCCESS from an earlier one is not kept.
				status=NewsStatus.NETWORK_RESPONSE_ERROR;
				aNewsList=fetchAll(categories[i].getUrls());                      
				// Stops at the first category whose status is not SUCCESS and returns the
				// categories already fetched.
				if (status==NewsStatus.SUCCESS) {
					resultMap.put(categories[i],aNewsList);
				} else {
					return resultMap;
				}
            }           
        } else {
            status=NewsStatus.NETWORK_STATUS_ERROR;
            // With no network the listener receives NETWORK_STATUS_ERROR and a null map.
            return null;
        }        
        
        return resultMap;
        
    }
    //------------------------------------------------------------------------------------------------
    @Override
    protected void onPreExecute() {
    } 
    //------------------------------------------------------------------------------------------------
    @Override
    protected void onCancelled() {
    }    
    //------------------------------------------------------------------------------------------------
    @Override
    protected void onPostExecute(Object result) {
        // result is null when no network was available.
        Map<NewsCategory, List<NewsItem>> newsMap = (Map<NewsCategory, List<NewsItem>>)result;
        
        // Any feed parsed in this run makes the reported status SUCCESS.
        if (succeeded) {
		  status=NewsStatus.SUCCESS;
		}
        
        // onPostExecute runs on the UI thread, so the listener may touch views.
        listener.onResult(status,newsMap);
    }    
}

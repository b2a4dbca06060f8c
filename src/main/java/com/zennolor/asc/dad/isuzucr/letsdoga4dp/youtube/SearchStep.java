/*
 * Stages of SearchLoader, in the order one search page runs through them.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

public enum SearchStep
{
  RUN_SEARCH_LIST,  RUN_VIDEOS_LIST;
}

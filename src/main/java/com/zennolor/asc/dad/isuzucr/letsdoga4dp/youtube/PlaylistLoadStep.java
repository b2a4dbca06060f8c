/*
 * Stages of PlaylistItemsLoader2, in the order one page runs through them.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

enum PlaylistLoadStep
{
  RUN_CHANNELS_LIST,  RUN_PLAYLISTITEMS_LIST,  RUN_VIDEOS_LIST;
}

/*
 * Stages of ChannelPlaylistInsertRequest, in the order it runs them.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

enum ChannelsStep
{
  RUN_CHANNELS_LIST,  RUN_PLAYLISTITEMS_INSERT;
}

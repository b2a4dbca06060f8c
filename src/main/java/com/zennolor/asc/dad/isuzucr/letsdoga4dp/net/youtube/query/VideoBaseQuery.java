/*
 * Empty authorized base shared by video query classes, adding nothing itself.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query;

public abstract class VideoBaseQuery extends AuthorizedQuery {
}

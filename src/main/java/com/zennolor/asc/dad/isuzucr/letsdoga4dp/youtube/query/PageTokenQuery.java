package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query;

/**
 * Adds nothing to PagedQuery and only inherits its static next-page-token reader.
 */
public final class PageTokenQuery extends PagedQuery {

}

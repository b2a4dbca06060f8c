/*
 * Holds shared labels, unknown-value markers and a delay. Several of the strings are read from
 * resources through the application context when the class is first initialised, so their values
 * come from the context available at that moment.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;

public final class Constants
{
	
	public static final CharSequence appTitle = "Music Player for Example Vehicle Link";
	public static String trackLabel = CustomDrivePassApplication.getAppContext().getResources()
									  .getString(R.string.msp_track);
	public static String unknownAlbum = CustomDrivePassApplication.getAppContext().getResources()
										.getString(R.string.msp_unknow_album);
	/**
	 * Three fixed unknown-artist spellings plus a marker string; TrackListAdapter compares a
	 * song's artist against unknownArtist.
	 */
	public static String unknownArtist = "不明なアーティスト";
	public static String unknownArtistEn = "Unknown Artist";
	public static String unknownArtistAlt = "ศิลปินไม่ทราบชื่อ";
	public static String unknownMarker = "<unknown>";
	public static String loadingText = CustomDrivePassApplication.getAppContext().getResources().
									   getString(R.string.msp_loading_data);
	/**
	 * The delay is in milliseconds, so 3000 is three seconds.
	 */
	public static int refreshDelayMs = 3000;
	
}

/*
 * Ties each category constant to a string code and the drawable resource id of its icon, both
 * fixed at construction and read through getters. Codes are text and not contiguous: they run
 * "-1", "0", "1", "2" and then jump to "10". A caller that maps a code to a constant therefore has
 * to compare strings, and no such lookup is defined here.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.model;

import com.zennolor.asc.dad.isuzucr.R;

public enum VideoCategory {
    OTHER("-1", R.drawable.ytb_category_other),
    MOST_POPULAR("0", R.drawable.ytb_category_popular),
    FILM_AND_ANIMATION("1", R.drawable.ytb_category_movie_anime),
    AUTOS_AND_VEHICLE("2", R.drawable.ytb_category_vehicle),
    MUSIC("10", R.drawable.ytb_category_music),
    PETS_AND_ANIMALS("15", R.drawable.ytb_category_animal),
    SPORTS("17", R.drawable.ytb_category_sport),
    SHORT_MOVIES("18", R.drawable.ytb_category_ss),
    TRAVEL_AND_EVENTS("19", R.drawable.ytb_category_travel),
    GAMING("20", R.drawable.ytb_category_game),
    VIDEOBLOGGING("21", R.drawable.ytb_category_blog),
    /**
     * Same icon as VIDEOBLOGGING. Icons also repeat for COMEDY and COMEDY2 and for SHORT_MOVIES
     * and SHORTS, so an icon id cannot identify a category.
     */
    PEOPLE_AND_BLOGS("22", R.drawable.ytb_category_blog),
    COMEDY("23", R.drawable.ytb_category_comedy),
    ENTERTAINMENT("24", R.drawable.ytb_category_entertainment),
    NEWS_AND_POLITICS("25", R.drawable.ytb_category_news),
    HOWTO_AND_STYLE("26", R.drawable.ytb_category_style),
    EDUCATION("27", R.drawable.ytb_category_education),
    SCIENCE_AND_TECHNOLOGY("28", R.drawable.ytb_category_science),
    MOVIES("30", R.drawable.ytb_category_movie),
    ANIME_ANIMETION("31", R.drawable.ytb_category_anime),
    ACTION_ADVENTURE("32", R.drawable.ytb_category_action),
    CLASSICS("33", R.drawable.ytb_category_classic),
    COMEDY2("34", R.drawable.ytb_category_comedy),
    DOCUMENTARY("35", R.drawable.ytb_category_documentary),
    DRAMA("36", R.drawable.ytb_category_drama),
    FAMILY("37", R.drawable.ytb_category_family),
    FOREIGH("38", R.drawable.ytb_category_country),
    HORROR("39", R.drawable.ytb_category_horror),
    SF_FANTASY("40", R.drawable.ytb_category_sf),
    THRILLER("41", R.drawable.ytb_category_suspense),
    SHORTS("42", R.drawable.ytb_category_ss),
    SHOWS("43", R.drawable.ytb_category_program),
    TRAILERS("44", R.drawable.ytb_category_trailer);

    private String code;
    private int iconRes;

    /**
     * Runs once per constant when the enum class initialises; code and iconRes are never
     * reassigned afterwards.
     */
    private VideoCategory(final String code, final int iconRes) {
        this.code = code;
        this.iconRes = iconRes;
    }

    public final String getCode() {
        return code;
    }
    public final int getIconRes() {
        return iconRes;
    }
}

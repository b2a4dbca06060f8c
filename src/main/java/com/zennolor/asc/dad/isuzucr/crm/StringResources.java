/*
 * Holds named int constants, one per string key name, and has no behaviour.
 */
package com.zennolor.asc.dad.isuzucr.crm;

public final class StringResources {
	/**
	 * Constants are ordered by name, not by value. As static final ints they are compile-time
	 * constants, so they are inlined into each class that uses them, and a changed value takes
	 * effect there only after that class is recompiled.
	 */
	public static final int accept = 2131165270;
	public static final int app_info_name_crm = 2131165321;
	/**
	 * app_name stands apart from the rest. Every other value lies in one unbroken run from
	 * 2131165268 to 2131165321, and all 55 values are distinct.
	 */
	public static final int app_name = 2131165184;
	public static final int app_name_crm = 2131165320;
	/**
	 * Name order puts 2131165275 before 2131165274 here. Order in this list carries no numeric
	 * meaning, so no value should be derived from its neighbour.
	 */
	public static final int auth_google_play_services_client_facebook_display_name = 2131165275;
	public static final int auth_google_play_services_client_google_display_name = 2131165274;
	public static final int btn_confirm = 2131165313;
	public static final int cast_notification_connected_message = 2131165277;
	public static final int cast_notification_connecting_message = 2131165276;
	public static final int cast_notification_disconnect = 2131165278;
	/**
	 * The common_ block runs down to common_signin_button_text_long. Its values are scattered
	 * between 2131165279 and 2131165310 in no numeric order.
	 */
	public static final int common_android_wear_notification_needs_update_text = 2131165281;
	public static final int common_android_wear_update_text = 2131165294;
	public static final int common_android_wear_update_title = 2131165292;
	public static final int common_google_play_services_api_unavailable_text = 2131165308;
	public static final int common_google_play_services_enable_button = 2131165290;
	public static final int common_google_play_services_enable_text = 2131165289;
	public static final int common_google_play_services_enable_title = 2131165288;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131165283;
	public static final int common_google_play_services_install_button = 2131165287;
	public static final int common_google_play_services_install_text_phone = 2131165285;
	public static final int common_google_play_services_install_text_tablet = 2131165286;
	public static final int common_google_play_services_install_title = 2131165284;
	public static final int common_google_play_services_invalid_account_text = 2131165300;
	public static final int common_google_play_services_invalid_account_title = 2131165299;
	public static final int common_google_play_services_needs_enabling_title = 2131165282;
	public static final int common_google_play_services_network_error_text = 2131165298;
	public static final int common_google_play_services_network_error_title = 2131165297;
	public static final int common_google_play_services_notification_needs_update_title = 2131165280;
	public static final int common_google_play_services_notification_ticker = 2131165279;
	public static final int common_google_play_services_sign_in_failed_text = 2131165310;
	public static final int common_google_play_services_sign_in_failed_title = 2131165309;
	public static final int common_google_play_services_unknown_issue = 2131165301;
	public static final int common_google_play_services_unsupported_text = 2131165303;
	public static final int common_google_play_services_unsupported_title = 2131165302;
	public static final int common_google_play_services_update_button = 2131165304;
	public static final int common_google_play_services_update_text = 2131165293;
	public static final int common_google_play_services_update_title = 2131165291;
	public static final int common_google_play_services_updating_text = 2131165296;
	public static final int common_google_play_services_updating_title = 2131165295;
	public static final int common_open_on_phone = 2131165307;
	public static final int common_signin_button_text = 2131165305;
	public static final int common_signin_button_text_long = 2131165306;
	public static final int create_calendar_message = 2131165273;
	public static final int create_calendar_title = 2131165272;
	public static final int decline = 2131165271;
	/**
	 * Each dialog_ group is a triple of message, no and yes, whose values run numerically as
	 * message, yes, no. For example, 2131165317, 2131165318 and 2131165319 belong to message, yes
	 * and no.
	 */
	public static final int dialog_install_drivepass_message = 2131165317;
	public static final int dialog_install_drivepass_no = 2131165319;
	public static final int dialog_install_drivepass_yes = 2131165318;
	public static final int dialog_not_install_service_message = 2131165314;
	public static final int dialog_not_install_service_no = 2131165316;
	public static final int dialog_not_install_service_yes = 2131165315;
	public static final int driving_view_text = 2131165312;
	/**
	 * store_picture_message and store_picture_title hold the two lowest values in the run,
	 * 2131165269 and 2131165268.
	 */
	public static final int store_picture_message = 2131165269;
	public static final int store_picture_title = 2131165268;
	public static final int wallet_buy_button_place_holder = 2131165311;
}

/*
 * Holds integer IDs that name string resources, so code can pass a constant such as err3001 or
 * opSuccess to a resource lookup instead of writing literal text. Every member is a public static
 * final int with a constant initializer, so the Java compiler copies each value straight into the
 * classes that read it; a changed value reaches callers only after they are recompiled. The class
 * holds no mutable state and needs no call order. Values rise strictly in declaration order but
 * leave gaps, so arithmetic from one field to another is not reliable.
 */
package com.zaldelor.sdk;

/**
 * Being final with only a private constructor, the type serves purely as a namespace of constants
 * and cannot be subclassed or instantiated.
 */
public final class R$string {
   /**
    * The APJText names carry a numeric suffix but their values follow text order, not number
    * order: APJText1 is 2131623936, APJText10 is 2131623937 and APJText2 is 2131623947. Code that
    * needs the Nth text must pick the field by name; adding 1 to APJText1 yields APJText10, not
    * APJText2.
    */
   public static final int APJText1 = 2131623936;
   public static final int APJText10 = 2131623937;
   public static final int APJText11 = 2131623938;
   public static final int APJText12 = 2131623939;
   public static final int APJText13 = 2131623940;
   public static final int APJText14 = 2131623941;
   public static final int APJText15 = 2131623942;
   public static final int APJText16 = 2131623943;
   public static final int APJText17 = 2131623944;
   public static final int APJText18 = 2131623945;
   public static final int APJText19 = 2131623946;
   public static final int APJText2 = 2131623947;
   public static final int APJText20 = 2131623948;
   public static final int APJText21 = 2131623949;
   public static final int APJText22 = 2131623950;
   public static final int APJText23 = 2131623951;
   public static final int APJText24 = 2131623952;
   public static final int APJText25 = 2131623953;
   public static final int APJText26 = 2131623954;
   public static final int APJText27 = 2131623955;
   public static final int APJText28 = 2131623956;
   public static final int APJText29 = 2131623957;
   public static final int APJText3 = 2131623958;
   public static final int APJText30 = 2131623959;
   public static final int APJText31 = 2131623960;
   public static final int APJText32 = 2131623961;
   public static final int APJText33 = 2131623962;
   public static final int APJText34 = 2131623963;
   public static final int APJText35 = 2131623964;
   public static final int APJText36 = 2131623965;
   public static final int APJText37 = 2131623966;
   public static final int APJText38 = 2131623967;
   public static final int APJText39 = 2131623968;
   public static final int APJText4 = 2131623969;
   public static final int APJText40 = 2131623970;
   public static final int APJText41 = 2131623971;
   public static final int APJText42 = 2131623972;
   public static final int APJText5 = 2131623973;
   public static final int APJText6 = 2131623974;
   public static final int APJText7 = 2131623975;
   public static final int APJText8 = 2131623976;
   /**
    * APJText9 closes a run of 42 consecutive values, 2131623936 through 2131623977, which matches
    * exactly the 42 fields APJText1 to APJText42, so that block can be range-checked but not
    * indexed by suffix.
    */
   public static final int APJText9 = 2131623977;
   /**
    * Value 2131623978 is skipped before this field and belongs to no field here, so from this
    * point the count of fields no longer equals the span of values.
    */
   public static final int abc_action_bar_home_description = 2131623979;
   public static final int abc_action_bar_up_description = 2131623980;
   public static final int abc_action_menu_overflow_description = 2131623981;
   public static final int abc_action_mode_done = 2131623982;
   public static final int abc_activity_chooser_view_see_all = 2131623983;
   public static final int abc_activitychooserview_choose_application = 2131623984;
   public static final int abc_capital_off = 2131623985;
   public static final int abc_capital_on = 2131623986;
   public static final int abc_menu_alt_shortcut_label = 2131623987;
   public static final int abc_menu_ctrl_shortcut_label = 2131623988;
   public static final int abc_menu_delete_shortcut_label = 2131623989;
   public static final int abc_menu_enter_shortcut_label = 2131623990;
   public static final int abc_menu_function_shortcut_label = 2131623991;
   public static final int abc_menu_meta_shortcut_label = 2131623992;
   public static final int abc_menu_shift_shortcut_label = 2131623993;
   public static final int abc_menu_space_shortcut_label = 2131623994;
   public static final int abc_menu_sym_shortcut_label = 2131623995;
   public static final int abc_prepend_shortcut_label = 2131623996;
   public static final int abc_search_hint = 2131623997;
   public static final int abc_searchview_description_clear = 2131623998;
   public static final int abc_searchview_description_query = 2131623999;
   public static final int abc_searchview_description_search = 2131624000;
   public static final int abc_searchview_description_submit = 2131624001;
   public static final int abc_searchview_description_voice = 2131624002;
   public static final int abc_shareactionprovider_share_with = 2131624003;
   public static final int abc_shareactionprovider_share_with_application = 2131624004;
   public static final int abc_toolbar_collapse_description = 2131624005;
   public static final int accSuspendedMsg = 2131624006;
   public static final int accSuspendedTitle = 2131624007;
   public static final int apj_unknow_wrong_try_later = 2131624008;
   /**
    * These quaderel_ entries sit between apj_unknow_wrong_try_later and
    * appbar_scrolling_view_behavior even though they do not sort there by name; values still rise
    * with declaration order, so name order and value order must not be assumed to agree.
    */
   public static final int quaderel_message_dialog_loading_txt = 2131624009;
   public static final int quaderel_message_on_init = 2131624010;
   /**
    * Value 2131624011 is skipped here, so this field is two above quaderel_message_on_init rather
    * than one.
    */
   public static final int appbar_scrolling_view_behavior = 2131624012;
   public static final int bottom_sheet_behavior = 2131624013;
   public static final int character_counter_content_description = 2131624014;
   public static final int character_counter_pattern = 2131624015;
   public static final int com_facebook_device_auth_instructions = 2131624017;
   public static final int com_facebook_image_download_unknown_error = 2131624018;
   public static final int com_facebook_internet_permission_error_message = 2131624019;
   public static final int com_facebook_internet_permission_error_title = 2131624020;
   public static final int com_facebook_like_button_liked = 2131624021;
   public static final int com_facebook_like_button_not_liked = 2131624022;
   public static final int com_facebook_loading = 2131624023;
   public static final int com_facebook_loginview_cancel_action = 2131624024;
   public static final int com_facebook_loginview_log_in_button = 2131624025;
   public static final int com_facebook_loginview_log_in_button_continue = 2131624026;
   public static final int com_facebook_loginview_log_in_button_long = 2131624027;
   public static final int com_facebook_loginview_log_out_action = 2131624028;
   public static final int com_facebook_loginview_log_out_button = 2131624029;
   public static final int com_facebook_loginview_logged_in_as = 2131624030;
   public static final int com_facebook_loginview_logged_in_using_facebook = 2131624031;
   public static final int com_facebook_send_button_text = 2131624032;
   public static final int com_facebook_share_button_text = 2131624033;
   public static final int com_facebook_smart_device_instructions = 2131624034;
   public static final int com_facebook_smart_device_instructions_or = 2131624035;
   public static final int com_facebook_smart_login_confirmation_cancel = 2131624036;
   public static final int com_facebook_smart_login_confirmation_continue_as = 2131624037;
   public static final int com_facebook_smart_login_confirmation_title = 2131624038;
   public static final int com_facebook_tooltip_default = 2131624039;
   public static final int common_google_play_services_enable_button = 2131624040;
   public static final int common_google_play_services_enable_text = 2131624041;
   public static final int common_google_play_services_enable_title = 2131624042;
   public static final int common_google_play_services_install_button = 2131624043;
   public static final int common_google_play_services_install_text = 2131624044;
   public static final int common_google_play_services_install_title = 2131624045;
   public static final int common_google_play_services_notification_channel_name = 2131624046;
   public static final int common_google_play_services_notification_ticker = 2131624047;
   public static final int common_google_play_services_unknown_issue = 2131624048;
   public static final int common_google_play_services_unsupported_text = 2131624049;
   public static final int common_google_play_services_update_button = 2131624050;
   public static final int common_google_play_services_update_text = 2131624051;
   public static final int common_google_play_services_update_title = 2131624052;
   public static final int common_google_play_services_updating_text = 2131624053;
   public static final int common_google_play_services_wear_update_text = 2131624054;
   public static final int common_open_on_phone = 2131624055;
   public static final int common_signin_button_text = 2131624056;
   public static final int common_signin_button_text_long = 2131624057;
   public static final int copy_toast_msg = 2131624058;
   /**
    * Two values, 2131624059 and 2131624060, are skipped before this field.
    */
   public static final int delServerNotiURLEmpty = 2131624061;
   /**
    * The err fields take 47 consecutive values, 2131624062 through 2131624108, in text order of
    * their names. The digits in a name are not part of its value, so mapping a numeric suffix to
    * its resource needs an explicit switch or table naming each field.
    */
   public static final int err10001 = 2131624062;
   public static final int err10002 = 2131624063;
   public static final int err10003 = 2131624064;
   public static final int err12001 = 2131624065;
   public static final int err12020 = 2131624066;
   public static final int err12040 = 2131624067;
   public static final int err12041 = 2131624068;
   public static final int err12042 = 2131624069;
   public static final int err12043 = 2131624070;
   public static final int err12054 = 2131624071;
   public static final int err12055 = 2131624072;
   public static final int err12056 = 2131624073;
   public static final int err12081 = 2131624074;
   public static final int err12091 = 2131624075;
   public static final int err12092 = 2131624076;
   public static final int err12093 = 2131624077;
   public static final int err12094 = 2131624078;
   public static final int err12095 = 2131624079;
   public static final int err12096 = 2131624080;
   public static final int err12097 = 2131624081;
   public static final int err12099 = 2131624082;
   public static final int err12100 = 2131624083;
   public static final int err12101 = 2131624084;
   public static final int err12102 = 2131624085;
   public static final int err12103 = 2131624086;
   public static final int err12105 = 2131624087;
   public static final int err12106 = 2131624088;
   public static final int err12107 = 2131624089;
   public static final int err13011 = 2131624090;
   public static final int err13021 = 2131624091;
   /**
    * err3001 follows err13021 because the names sort as text: err13021 is 2131624091 and err3001
    * is 2131624092, so the smaller suffix gets the larger ID and suffix order cannot be used to
    * search this block.
    */
   public static final int err3001 = 2131624092;
   public static final int err3002 = 2131624093;
   public static final int err3003 = 2131624094;
   public static final int err3004 = 2131624095;
   public static final int err3101 = 2131624096;
   public static final int err3102 = 2131624097;
   public static final int err3103 = 2131624098;
   public static final int err3111 = 2131624099;
   public static final int err3112 = 2131624100;
   public static final int err3113 = 2131624101;
   public static final int err3114 = 2131624102;
   public static final int err3201 = 2131624103;
   public static final int err3202 = 2131624104;
   public static final int err3203 = 2131624105;
   public static final int err3204 = 2131624106;
   public static final int err3205 = 2131624107;
   public static final int err3206 = 2131624108;
   /**
    * Another jump in values: err3206 is 2131624108 and this field is 2131624112.
    * Any lookup table keyed on these IDs must list each field explicitly.
    */
   public static final int fab_transformation_scrim_behavior = 2131624112;
   public static final int fab_transformation_sheet_behavior = 2131624113;
   /**
    * Values 2131624114 and 2131624115 are skipped before this field.
    */
   public static final int fallback_menu_item_copy_link = 2131624116;
   public static final int fallback_menu_item_open_in_browser = 2131624117;
   public static final int fallback_menu_item_share_link = 2131624118;
   /**
    * Value 2131624119 is skipped before this field.
    */
   public static final int fcm_fallback_notification_channel_label = 2131624120;
   /**
    * Six values, 2131624121 through 2131624126, are skipped before this field, the widest gap in
    * this class after the one before reLoginMsg.
    */
   public static final int guestAccount = 2131624127;
   public static final int hello_blank_fragment = 2131624128;
   public static final int hide_bottom_view_on_scroll_behavior = 2131624129;
   /**
    * Value 2131624130 is skipped here, and 2131624132 before the next field, so these two
    * neighbours are not consecutive.
    */
   public static final int messenger_send_button_text = 2131624131;
   public static final int mtrl_chip_close_icon_content_description = 2131624133;
   public static final int opSuccess = 2131624134;
   public static final int password_toggle_content_description = 2131624135;
   public static final int path_password_eye = 2131624136;
   public static final int path_password_eye_mask_strike_through = 2131624137;
   public static final int path_password_eye_mask_visible = 2131624138;
   public static final int path_password_strike_through = 2131624139;
   /**
    * Five values, 2131624140 through 2131624144, are skipped before this field; reLoginMsg and
    * reLoginTitle themselves are consecutive, 2131624145 and 2131624146.
    */
   public static final int reLoginMsg = 2131624145;
   public static final int reLoginTitle = 2131624146;
   public static final int resetPassOkAndReLogin = 2131624147;
   public static final int search_menu_title = 2131624148;
   public static final int status_bar_notification_info_overflow = 2131624149;
   /**
    * Value 2131624150 is skipped before this last field, so the highest ID here is 2131624151 and
    * the lowest is APJText1 at 2131623936.
    */
   public static final int tpAccount = 2131624151;

   /**
    * Nothing outside this class can create an instance, and none is needed since every member is a
    * static constant read through the class name.
    */
   private R$string() {}
}

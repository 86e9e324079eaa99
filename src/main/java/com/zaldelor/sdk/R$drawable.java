/*
 * Maps each drawable name to one fixed int through public static final fields, so code elsewhere
 * can name a drawable without writing its number. The class keeps no state and runs no logic:
 * every value is a constant, fixed when the class is defined and never changed at run time.
 * Callers read a field such as logo and pass the int on to whatever loads or shows the drawable.
 * The values rise by one in declaration order, apart from a few skipped numbers noted below, and
 * no two names share a value.
 */
package com.zaldelor.sdk;

/**
 * Declared final with a private constructor, so the type can be neither subclassed nor
 * instantiated and serves only as a namespace for its constants; all 236 fields are reached
 * statically, as in R$drawable.logo.
 */
public final class R$drawable {
    /**
     * Lowest value in the class; from here the numbers run upward with the names, so 2131165190 is
     * the floor and 2131165442 at the end is the ceiling, a span of 253 numbers of which 236 are
     * used and 17 are skipped.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    /**
     * Names ending in _000 and _015 (and _00001 and _00012 further down) differ only in that
     * suffix and still take consecutive ints, so code must not assume that a suffix maps to an
     * offset from some base value; each must be read through its own field.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_star_black_16dp = 2131165223;
    public static final int abc_ic_star_black_36dp = 2131165224;
    public static final int abc_ic_star_black_48dp = 2131165225;
    public static final int abc_ic_star_half_black_16dp = 2131165226;
    public static final int abc_ic_star_half_black_36dp = 2131165227;
    public static final int abc_ic_star_half_black_48dp = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha = 2131165233;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245;
    public static final int abc_ratingbar_indicator_material = 2131165246;
    public static final int abc_ratingbar_material = 2131165247;
    public static final int abc_ratingbar_small_material = 2131165248;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255;
    public static final int abc_seekbar_track_material = 2131165256;
    public static final int abc_spinner_mtrl_am_alpha = 2131165257;
    public static final int abc_spinner_textfield_background_material = 2131165258;
    public static final int abc_switch_thumb_material = 2131165259;
    public static final int abc_switch_track_mtrl_alpha = 2131165260;
    public static final int abc_tab_indicator_material = 2131165261;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
    public static final int abc_text_cursor_material = 2131165263;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
    public static final int abc_textfield_search_material = 2131165274;
    public static final int abc_vector_test = 2131165275;
    public static final int act_conner_shape = 2131165276;
    public static final int avd_hide_password = 2131165277;
    public static final int avd_show_password = 2131165278;
    /**
     * btn_1 and btn_2 are plain counters in their names only; their values 2131165279 and
     * 2131165280 are adjacent by position, not by any rule a caller can lean on.
     */
    public static final int btn_1 = 2131165279;
    public static final int btn_2 = 2131165280;
    public static final int btn_checkbox_checked_mtrl = 2131165281;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165282;
    public static final int btn_checkbox_unchecked_mtrl = 2131165283;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165284;
    public static final int btn_radio_off_mtrl = 2131165285;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165286;
    public static final int btn_radio_on_mtrl = 2131165287;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165288;
    public static final int bubble = 2131165289;
    public static final int circle_image = 2131165290;
    public static final int close_float_button_view_bg = 2131165291;
    /**
     * The com_facebook_ and, below, common_google_signin_ groups sit inside the same numbering as
     * every other name, so adding or removing one of them shifts nothing here unless the numbers
     * themselves are edited.
     */
    public static final int com_facebook_auth_dialog_background = 2131165292;
    public static final int com_facebook_auth_dialog_cancel_background = 2131165293;
    public static final int com_facebook_auth_dialog_header_background = 2131165294;
    public static final int com_facebook_button_background = 2131165295;
    public static final int com_facebook_button_icon = 2131165296;
    public static final int com_facebook_button_like_background = 2131165297;
    public static final int com_facebook_button_like_icon_selected = 2131165298;
    public static final int com_facebook_button_send_background = 2131165299;
    public static final int com_facebook_button_send_icon_blue = 2131165300;
    public static final int com_facebook_button_send_icon_white = 2131165301;
    public static final int com_facebook_close = 2131165302;
    public static final int com_facebook_favicon_blue = 2131165303;
    public static final int com_facebook_profile_picture_blank_portrait = 2131165304;
    public static final int com_facebook_profile_picture_blank_square = 2131165305;
    public static final int com_facebook_send_button_icon = 2131165306;
    public static final int com_facebook_tooltip_black_background = 2131165307;
    public static final int com_facebook_tooltip_black_bottomnub = 2131165308;
    public static final int com_facebook_tooltip_black_topnub = 2131165309;
    public static final int com_facebook_tooltip_black_xout = 2131165310;
    public static final int com_facebook_tooltip_blue_background = 2131165311;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131165312;
    public static final int com_facebook_tooltip_blue_topnub = 2131165313;
    public static final int com_facebook_tooltip_blue_xout = 2131165314;
    public static final int common_full_open_on_phone = 2131165315;
    public static final int common_google_signin_btn_icon_dark = 2131165316;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165317;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165318;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165319;
    public static final int common_google_signin_btn_icon_disabled = 2131165320;
    public static final int common_google_signin_btn_icon_light = 2131165321;
    public static final int common_google_signin_btn_icon_light_focused = 2131165322;
    public static final int common_google_signin_btn_icon_light_normal = 2131165323;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165324;
    public static final int common_google_signin_btn_text_dark = 2131165325;
    public static final int common_google_signin_btn_text_dark_focused = 2131165326;
    public static final int common_google_signin_btn_text_dark_normal = 2131165327;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165328;
    public static final int common_google_signin_btn_text_disabled = 2131165329;
    public static final int common_google_signin_btn_text_light = 2131165330;
    public static final int common_google_signin_btn_text_light_focused = 2131165331;
    public static final int common_google_signin_btn_text_light_normal = 2131165332;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165333;
    /**
     * conrners_dialog and the nearby corners_bg share a stem but are separate fields with values
     * 2131165334 and 2131165335; each must be referenced by its exact spelling.
     */
    public static final int conrners_dialog = 2131165334;
    public static final int corners_bg = 2131165335;
    public static final int corners_bg_deep = 2131165336;
    public static final int cursor_color = 2131165337;
    /**
     * First gap: cursor_color above is 2131165337 and this field is 2131165339, so no name in the
     * class holds 2131165338 and a lookup for that number matches nothing here.
     */
    public static final int design_fab_background = 2131165339;
    public static final int design_ic_visibility = 2131165340;
    public static final int design_ic_visibility_off = 2131165341;
    public static final int design_password_eye = 2131165342;
    public static final int design_snackbar_background = 2131165343;
    public static final int edit_border_box = 2131165344;
    public static final int edit_border_box2 = 2131165345;
    public static final int edit_border_box3 = 2131165346;
    public static final int edit_border_box_conner = 2131165347;
    public static final int find_password_phone_selector = 2131165348;
    public static final int flat_button_blue = 2131165349;
    public static final int flat_button_blue_light = 2131165350;
    public static final int flat_button_dark_gray = 2131165351;
    public static final int flat_button_gray_hollow = 2131165352;
    public static final int flat_button_green = 2131165353;
    public static final int flat_button_green_hollow = 2131165354;
    public static final int flat_button_green_stroke = 2131165355;
    public static final int flat_button_light_green = 2131165356;
    public static final int flat_button_orange = 2131165357;
    public static final int flat_button_white_hollow = 2131165358;
    public static final int flat_text_white = 2131165359;
    public static final int frame_dialog_corner = 2131165360;
    public static final int frame_dialog_title_cornor = 2131165361;
    public static final int googleg_disabled_color_18 = 2131165362;
    public static final int googleg_standard_color_18 = 2131165363;
    public static final int guest = 2131165364;
    public static final int hug = 2131165365;
    public static final int hugbg = 2131165366;
    public static final int ic_mtrl_chip_checked_black = 2131165367;
    public static final int ic_mtrl_chip_checked_circle = 2131165368;
    public static final int ic_mtrl_chip_close_circle = 2131165369;
    /**
     * Second gap: ic_mtrl_chip_close_circle is 2131165369 and ico_facebook is 2131165371, leaving
     * 2131165370 without a name; ico_facebook through ico_x then run unbroken to 2131165378.
     */
    public static final int ico_facebook = 2131165371;
    public static final int ico_google = 2131165372;
    public static final int ico_left = 2131165373;
    public static final int ico_lock = 2131165374;
    public static final int ico_mail_code = 2131165375;
    public static final int ico_pass = 2131165376;
    public static final int ico_tip = 2131165377;
    public static final int ico_x = 2131165378;
    /**
     * Skips 2131165379; info_border_box alone takes 2131165380, and logo on the next line skips
     * 2131165381 as well, so two single gaps fall within four numbers.
     */
    public static final int info_border_box = 2131165380;
    public static final int logo = 2131165382;
    public static final int mail = 2131165383;
    /**
     * The messenger_ names run from 2131165384 to 2131165392 with no holes, nine fields in a row.
     */
    public static final int messenger_bubble_large_blue = 2131165384;
    public static final int messenger_bubble_large_white = 2131165385;
    public static final int messenger_bubble_small_blue = 2131165386;
    public static final int messenger_bubble_small_white = 2131165387;
    public static final int messenger_button_blue_bg_round = 2131165388;
    public static final int messenger_button_blue_bg_selector = 2131165389;
    public static final int messenger_button_send_round_shadow = 2131165390;
    public static final int messenger_button_white_bg_round = 2131165391;
    public static final int messenger_button_white_bg_selector = 2131165392;
    /**
     * Widest gap: the messenger_ run ends at 2131165392 and mtp_big_checkbox_selector is
     * 2131165405, so the twelve values 2131165393 through 2131165404 have no field here.
     */
    public static final int mtp_big_checkbox_selector = 2131165405;
    public static final int mtp_big_checkbox_selector_new = 2131165406;
    public static final int mtp_find_password_data_text_color = 2131165407;
    public static final int mtp_find_password_email_selector = 2131165408;
    public static final int mtp_protocol_checkbox_selector = 2131165409;
    /**
     * Last gap: mtp_protocol_checkbox_selector is 2131165409 and this field is 2131165411, so
     * 2131165410 is skipped; the next 32 names then run unbroken to the end of the class.
     */
    public static final int mtrl_tabs_default_indicator = 2131165411;
    public static final int navigation_empty_icon = 2131165412;
    public static final int notification_action_background = 2131165413;
    public static final int notification_bg = 2131165414;
    public static final int notification_bg_low = 2131165415;
    public static final int notification_bg_low_normal = 2131165416;
    public static final int notification_bg_low_pressed = 2131165417;
    public static final int notification_bg_normal = 2131165418;
    public static final int notification_bg_normal_pressed = 2131165419;
    public static final int notification_icon_background = 2131165420;
    public static final int notification_template_icon_bg = 2131165421;
    public static final int notification_template_icon_low_bg = 2131165422;
    public static final int notification_tile_bg = 2131165423;
    public static final int notify_panel_notification_icon_bg = 2131165424;
    /**
     * Because every field is a constant variable of type int, Java lets it be used as a case label
     * in a switch; with all values distinct, a switch over any subset of these names has no
     * duplicate labels.
     */
    public static final int radius_button_blue = 2131165425;
    public static final int radius_button_dark_green = 2131165426;
    public static final int radius_button_dark_green_normal = 2131165427;
    public static final int radius_button_dark_green_pressed = 2131165428;
    public static final int radius_button_light_green = 2131165429;
    public static final int radius_frame = 2131165430;
    public static final int radius_top_frame = 2131165431;
    /**
     * screen_shoot_button1 to screen_shoot_button3 take 2131165432 to 2131165434; as with every
     * field, Java fixes a constant variable's value into any class that reads it when that class
     * is built, so changing a number here leaves callers built earlier still holding the old one.
     */
    public static final int screen_shoot_button1 = 2131165432;
    public static final int screen_shoot_button2 = 2131165433;
    public static final int screen_shoot_button3 = 2131165434;
    public static final int seekbar_bg = 2131165435;
    public static final int text_error_border_box = 2131165436;
    public static final int tooltip_frame_dark = 2131165437;
    public static final int tooltip_frame_light = 2131165438;
    public static final int top_tab_button_left = 2131165439;
    public static final int top_tab_button_right = 2131165440;
    /**
     * The name tweitter is used as it stands; a reference must match this spelling exactly, or the
     * reference will not resolve when the calling code is built.
     */
    public static final int tweitter = 2131165441;
    /**
     * Highest value, 2131165442; any new field added after it would continue the sequence only if
     * given 2131165443, since nothing in the class assigns numbers for it.
     */
    public static final int viewbg = 2131165442;

    /**
     * Private and empty, so outside code can never create an instance; with no instance methods or
     * fields, an object of this type would have nothing to offer.
     */
    private R$drawable() {}
}

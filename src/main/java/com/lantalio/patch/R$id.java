/*
 * Assigns int identifiers to view and option names in the pub_fw_, pub_hy_ and pub_pat_ groups.
 * Values form three bands: 2131558411 to 2131558501 unbroken, 2131558558 to 2131558589 unbroken,
 * and the pub_hy_ values between 2131558919 and 2131558970. Several names differ only by letter
 * case and are still separate fields with separate values, since Java identifiers are
 * case-sensitive.
 */
package com.lantalio.patch;

/**
 * Every field is a constant variable, so the compiler copies its value into each class that
 * references it instead of reading it at run time; a changed number only reaches code that is
 * recompiled afterwards.
 */
public final class R$id {
	/**
	 * Names in the second band rise in short alphabetical runs rather than in one listing-wide
	 * order, e.g. pub_fw_animDrawable 2131558563 follows pub_fw_pullFromStart 2131558562, and
	 * pub_fw_both starts the band at 2131558558 although it is listed after animDrawable.
	 */
	public static final int pub_fw_animDrawable = 2131558563;
	public static final int pub_fw_blue = 2131558566;
	public static final int pub_fw_both = 2131558558;
	public static final int pub_fw_disabled = 2131558559;
	/**
	 * pub_fw_fl_inner at 2131558411 begins the first band, which runs unbroken to
	 * pub_pat_tv_sub_title at 2131558501; with second-band and pub_hy_ names skipped, its 91 names
	 * rise with their alphabetical order.
	 */
	public static final int pub_fw_fl_inner = 2131558411;
	public static final int pub_fw_flip = 2131558564;
	public static final int pub_fw_fullscreen = 2131558570;
	public static final int pub_fw_header = 2131558412;
	public static final int pub_fw_header2 = 2131558413;
	/**
	 * The pub_fw_id_ names take 2131558414 to 2131558441 one after another, e.g. pub_fw_id_button1
	 * to _button3 are 2131558415 to 2131558417.
	 */
	public static final int pub_fw_id_alertTitle = 2131558414;
	public static final int pub_fw_id_button1 = 2131558415;
	public static final int pub_fw_id_button2 = 2131558416;
	public static final int pub_fw_id_button3 = 2131558417;
	public static final int pub_fw_id_buttonPanel = 2131558418;
	public static final int pub_fw_id_contentPanel = 2131558419;
	public static final int pub_fw_id_custom = 2131558420;
	public static final int pub_fw_id_customPanel = 2131558421;
	public static final int pub_fw_id_gridview = 2131558422;
	public static final int pub_fw_id_icon = 2131558423;
	public static final int pub_fw_id_lm_loading = 2131558424;
	public static final int pub_fw_id_lm_view_more = 2131558425;
	public static final int pub_fw_id_loadmore_txt = 2131558426;
	public static final int pub_fw_id_manager_lunch_fragment = 2131558427;
	public static final int pub_fw_id_message = 2131558428;
	public static final int pub_fw_id_parentPanel = 2131558429;
	/**
	 * pub_fw_id_scrollView (2131558430) and pub_fw_id_scrollview (2131558431) differ only by the
	 * case of one letter; they are two identifiers, so using the other spelling silently yields
	 * the other value.
	 */
	public static final int pub_fw_id_scrollView = 2131558430;
	public static final int pub_fw_id_scrollview = 2131558431;
	public static final int pub_fw_id_select_dialog_listview = 2131558432;
	public static final int pub_fw_id_selected_view = 2131558433;
	public static final int pub_fw_id_slidedout_cover = 2131558434;
	public static final int pub_fw_id_slideout_placeholder = 2131558435;
	public static final int pub_fw_id_slidingmenumain = 2131558436;
	public static final int pub_fw_id_titleDivider = 2131558437;
	public static final int pub_fw_id_title_template = 2131558438;
	public static final int pub_fw_id_topPanel = 2131558439;
	public static final int pub_fw_id_viewpager = 2131558440;
	public static final int pub_fw_id_webview = 2131558441;
	/**
	 * pub_fw_left and pub_fw_right (2131558568, 2131558569) are distinct from pub_pat_left and
	 * pub_pat_right (2131558582, 2131558583); the prefix, not the suffix, selects the value.
	 */
	public static final int pub_fw_left = 2131558568;
	public static final int pub_fw_llBackGroundCenter = 2131558442;
	public static final int pub_fw_llHeader = 2131558443;
	public static final int pub_fw_loading_view_camel = 2131558444;
	public static final int pub_fw_manualOnly = 2131558560;
	public static final int pub_fw_margin = 2131558571;
	public static final int pub_fw_normal = 2131558567;
	public static final int pub_fw_pullFromEnd = 2131558561;
	public static final int pub_fw_pullFromStart = 2131558562;
	public static final int pub_fw_pull_to_refresh_image = 2131558445;
	public static final int pub_fw_pull_to_refresh_progress = 2131558446;
	public static final int pub_fw_pull_to_refresh_sub_text = 2131558447;
	public static final int pub_fw_pull_to_refresh_text = 2131558448;
	public static final int pub_fw_rb1 = 2131558449;
	public static final int pub_fw_rb2 = 2131558450;
	public static final int pub_fw_right = 2131558569;
	public static final int pub_fw_rotate = 2131558565;
	public static final int pub_fw_slidinguppanellayouthelper_tag = 2131558451;
	public static final int pub_fw_tvTabName = 2131558452;
	public static final int pub_fw_view_type = 2131558453;
	/**
	 * The pub_hy_ values are not in alphabetical order, e.g. pub_hy_add_host is 2131558948 while
	 * pub_hy_btn_retry is 2131558923, so unlike the other groups their order cannot be read from
	 * the listing.
	 */
	public static final int pub_hy_add_host = 2131558948;
	public static final int pub_hy_btn_retry = 2131558923;
	public static final int pub_hy_host_close = 2131558947;
	public static final int pub_hy_host_del = 2131558966;
	public static final int pub_hy_host_name = 2131558964;
	public static final int pub_hy_host_on_off = 2131558945;
	public static final int pub_hy_host_open = 2131558946;
	public static final int pub_hy_host_value = 2131558965;
	public static final int pub_hy_llLoading = 2131558967;
	public static final int pub_hy_ll_network_failed = 2131558921;
	public static final int pub_hy_ln_top_navigation_content = 2131558970;
	public static final int pub_hy_lv_activity_component = 2131558954;
	public static final int pub_hy_lv_fra_debug_info = 2131558955;
	public static final int pub_hy_lv_loading = 2131558968;
	public static final int pub_hy_native = 2131558925;
	public static final int pub_hy_online = 2131558944;
	public static final int pub_hy_prview = 2131558919;
	public static final int pub_hy_resource = 2131558942;
	public static final int pub_hy_root = 2131558924;
	public static final int pub_hy_save = 2131558935;
	public static final int pub_hy_setting_log = 2131558927;
	public static final int pub_hy_setting_message = 2131558926;
	public static final int pub_hy_state_loading_text = 2131558969;
	/**
	 * The four pub_hy_tb_ names hold 2131558936 to 2131558939 but in reverse for the first three:
	 * https 2131558938, log_hide 2131558937, mess_hide 2131558936, then net_cache 2131558939.
	 */
	public static final int pub_hy_tb_https = 2131558938;
	public static final int pub_hy_tb_log_hide = 2131558937;
	public static final int pub_hy_tb_mess_hide = 2131558936;
	public static final int pub_hy_tb_net_cache = 2131558939;
	public static final int pub_hy_top_navigation = 2131558951;
	public static final int pub_hy_tv_name_lvitem_hy = 2131558958;
	public static final int pub_hy_tv_name_lvitem_plugin = 2131558963;
	public static final int pub_hy_tv_net_fail = 2131558922;
	public static final int pub_hy_tv_online_lvitem_com = 2131558953;
	public static final int pub_hy_tv_package_lvitem_com = 2131558956;
	public static final int pub_hy_tv_time_lvitem_hy = 2131558960;
	public static final int pub_hy_tv_time_lvitem_off = 2131558962;
	public static final int pub_hy_tv_url_lvitem_off = 2131558961;
	public static final int pub_hy_tv_version_lvitem_com = 2131558957;
	public static final int pub_hy_tv_version_lvitem_hy = 2131558959;
	public static final int pub_hy_vp_fragment_check = 2131558952;
	public static final int pub_hy_zip = 2131558943;
	/**
	 * The four upper-case names occupy 2131558586 to 2131558589 at the top of the second band and
	 * are listed before the lower-case pub_pat_ names because upper-case letters sort first;
	 * pub_pat_FILL (2131558586) and pub_pat_fill (2131558579) are separate fields told apart only
	 * by case.
	 */
	public static final int pub_pat_CURRENT_PROGRESS = 2131558588;
	public static final int pub_pat_FILL = 2131558586;
	public static final int pub_pat_PERCENTAGE = 2131558589;
	public static final int pub_pat_STROKE = 2131558587;
	public static final int pub_pat_auto_scale_textview = 2131558454;
	/**
	 * The lower-case second-band pub_pat_ names, from bottom to top, are interleaved in the
	 * listing with first-band names but numbered 2131558572 to 2131558585 in their own
	 * alphabetical order.
	 */
	public static final int pub_pat_bottom = 2131558572;
	public static final int pub_pat_btnReGPS = 2131558455;
	public static final int pub_pat_btn_login = 2131558456;
	public static final int pub_pat_btn_retry = 2131558457;
	public static final int pub_pat_button1 = 2131558458;
	public static final int pub_pat_center = 2131558573;
	public static final int pub_pat_center_horizontal = 2131558574;
	public static final int pub_pat_center_vertical = 2131558575;
	public static final int pub_pat_clip_horizontal = 2131558576;
	public static final int pub_pat_clip_vertical = 2131558577;
	public static final int pub_pat_content = 2131558459;
	public static final int pub_pat_descTx = 2131558460;
	public static final int pub_pat_end = 2131558578;
	public static final int pub_pat_fill = 2131558579;
	public static final int pub_pat_fill_horizontal = 2131558580;
	public static final int pub_pat_fill_vertical = 2131558581;
	public static final int pub_pat_fl_loading_has_list = 2131558461;
	public static final int pub_pat_frame_root = 2131558462;
	public static final int pub_pat_header = 2131558463;
	public static final int pub_pat_id_icon_back = 2131558464;
	public static final int pub_pat_imageview = 2131558465;
	public static final int pub_pat_input_item_del_btn = 2131558466;
	public static final int pub_pat_input_item_label = 2131558467;
	public static final int pub_pat_input_item_right_ll = 2131558468;
	public static final int pub_pat_input_text_view = 2131558469;
	public static final int pub_pat_iv1 = 2131558470;
	public static final int pub_pat_left = 2131558582;
	public static final int pub_pat_line = 2131558471;
	public static final int pub_pat_llBarItemsArea = 2131558472;
	public static final int pub_pat_llHeader = 2131558473;
	public static final int pub_pat_llLeftArea = 2131558474;
	public static final int pub_pat_ll_bottom_area = 2131558475;
	public static final int pub_pat_ll_left_area = 2131558476;
	public static final int pub_pat_ll_location_failed = 2131558477;
	/**
	 * pub_pat_ll_network_failed (2131558478) and pub_hy_ll_network_failed (2131558921) are
	 * separate identifiers in different bands; btn_retry, tv_net_fail and state_loading_text also
	 * exist once in each of these two groups with separate values.
	 */
	public static final int pub_pat_ll_network_failed = 2131558478;
	public static final int pub_pat_ll_right_area = 2131558479;
	public static final int pub_pat_ll_right_function_area = 2131558480;
	public static final int pub_pat_ll_right_search_area = 2131558481;
	public static final int pub_pat_ll_tip = 2131558482;
	public static final int pub_pat_mapView = 2131558483;
	public static final int pub_pat_progressCircle = 2131558484;
	public static final int pub_pat_right = 2131558583;
	public static final int pub_pat_rl_loading_container = 2131558485;
	public static final int pub_pat_rl_tip = 2131558486;
	public static final int pub_pat_start = 2131558584;
	public static final int pub_pat_state_loading_text = 2131558487;
	public static final int pub_pat_textview = 2131558488;
	public static final int pub_pat_textview1 = 2131558489;
	public static final int pub_pat_title_btnSearch = 2131558490;
	public static final int pub_pat_title_etSearch = 2131558491;
	public static final int pub_pat_title_ivDelete = 2131558492;
	public static final int pub_pat_title_progressCircle = 2131558493;
	public static final int pub_pat_top = 2131558585;
	public static final int pub_pat_tv1 = 2131558494;
	public static final int pub_pat_tvGPS = 2131558495;
	public static final int pub_pat_tv_dc = 2131558496;
	public static final int pub_pat_tv_login_msg = 2131558497;
	public static final int pub_pat_tv_name = 2131558498;
	public static final int pub_pat_tv_net_fail = 2131558499;
	public static final int pub_pat_tv_score = 2131558500;
	public static final int pub_pat_tv_sub_title = 2131558501;
}

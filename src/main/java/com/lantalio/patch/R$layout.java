/*
 * Assigns int identifiers to layout names, rising from 2130903147 to 2130903198 with the
 * alphabetical order of the names. pub_fw_ names take 2130903147 to 2130903166, pub_hy_ names
 * 2130903168 to 2130903179 with a step of two between their first two entries, and pub_pat_ names
 * 2130903180 to 2130903198.
 */
package com.lantalio.patch;

public final class R$layout {
	public static final int pub_fw_alert_dialog = 2130903147;
	public static final int pub_fw_item_click_load = 2130903148;
	public static final int pub_fw_item_failed = 2130903149;
	public static final int pub_fw_item_header = 2130903150;
	public static final int pub_fw_item_header2 = 2130903151;
	public static final int pub_fw_item_loading = 2130903152;
	public static final int pub_fw_loading_dialog = 2130903153;
	public static final int pub_fw_loading_view = 2130903154;
	public static final int pub_fw_ptr_header_horizontal = 2130903155;
	public static final int pub_fw_ptr_header_vertical = 2130903156;
	/**
	 * The four select_dialog layouts are consecutive: 2130903157 for the bare name, then _item,
	 * _multichoice and _singlechoice at 2130903158 to 2130903160.
	 */
	public static final int pub_fw_select_dialog = 2130903157;
	public static final int pub_fw_select_dialog_item = 2130903158;
	public static final int pub_fw_select_dialog_multichoice = 2130903159;
	public static final int pub_fw_select_dialog_singlechoice = 2130903160;
	public static final int pub_fw_slideout = 2130903161;
	public static final int pub_fw_slidingmenumain = 2130903162;
	public static final int pub_fw_tab_corner_item_horizontal = 2130903163;
	public static final int pub_fw_tab_corner_item_vertical = 2130903164;
	public static final int pub_fw_tiltle_toggle = 2130903165;
	public static final int pub_fw_tumosonov = 2130903166;
	public static final int pub_hy_debug_setting = 2130903168;
	public static final int pub_hy_fragment_check = 2130903170;
	public static final int pub_hy_fragment_component = 2130903171;
	public static final int pub_hy_fragment_debug_info = 2130903172;
	public static final int pub_hy_listview_item_component = 2130903173;
	public static final int pub_hy_listview_item_hybrid_name = 2130903174;
	public static final int pub_hy_listview_item_off_url = 2130903175;
	public static final int pub_hy_listview_item_plugin_name = 2130903176;
	public static final int pub_hy_to_host_item = 2130903177;
	public static final int pub_hy_webview_layout = 2130903178;
	public static final int pub_hy_widget_ln_top_navigation = 2130903179;
	public static final int pub_pat_city_gps = 2130903180;
	public static final int pub_pat_common_line = 2130903181;
	public static final int pub_pat_dbt_tip_dialog = 2130903182;
	public static final int pub_pat_input_item = 2130903183;
	public static final int pub_pat_item_header = 2130903184;
	public static final int pub_pat_landmark_popview = 2130903185;
	public static final int pub_pat_left_checked_item = 2130903186;
	public static final int pub_pat_q_desc_view = 2130903187;
	/**
	 * The five pub_pat_state_ container layouts run 2130903188 to 2130903192 in alphabetical
	 * order, so loading_container comes before loading_has_list_container.
	 */
	public static final int pub_pat_state_loading_container = 2130903188;
	public static final int pub_pat_state_loading_has_list_container = 2130903189;
	public static final int pub_pat_state_location_failed_container = 2130903190;
	public static final int pub_pat_state_login_failed_container = 2130903191;
	public static final int pub_pat_state_network_failed_container = 2130903192;
	public static final int pub_pat_tab_item_view = 2130903193;
	public static final int pub_pat_tab_while_item_view = 2130903194;
	public static final int pub_pat_tip_dialog = 2130903195;
	/**
	 * pub_pat_title_bar_for_search_layout (2130903196) and pub_pat_title_bar_layout (2130903197)
	 * are adjacent, separate identifiers; pub_pat_titlebar_center_content_layout at 2130903198
	 * writes titlebar without an underscore and must be referenced that way.
	 */
	public static final int pub_pat_title_bar_for_search_layout = 2130903196;
	public static final int pub_pat_title_bar_layout = 2130903197;
	public static final int pub_pat_titlebar_center_content_layout = 2130903198;
}

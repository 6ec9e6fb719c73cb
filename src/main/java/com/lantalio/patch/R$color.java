/*
 * Assigns int identifiers to color names in the pub_fw_, pub_hy_ and pub_pat_ groups. Values fall
 * into two bands: 2131492960 to 2131493017, and a higher band from 2131493077 to 2131493087 that
 * holds every name ending in _selector plus pub_pat_tab_text_color. Within each band the values
 * rise with the alphabetical order of the names, so a name's neighbours in its own band show where
 * its value sits.
 */
package com.lantalio.patch;

public final class R$color {
	public static final int pub_fw_common_blue = 2131492960;
	public static final int pub_fw_common_gray = 2131492961;
	public static final int pub_fw_common_white = 2131492962;
	public static final int pub_fw_des_text_bg_color = 2131492963;
	/**
	 * Belongs to the higher band at 2131493077, although it is listed between 2131492963 and
	 * 2131492964, so listing order alone does not sort this class by value.
	 */
	public static final int pub_fw_rb_city_txcolor_selector = 2131493077;
	public static final int pub_fw_theme_bg_color = 2131492964;
	public static final int pub_fw_theme_button_white_txcolor_selector = 2131493078;
	public static final int pub_fw_theme_common_click_color_selector = 2131493079;
	public static final int pub_fw_theme_hint_color_selector = 2131493080;
	public static final int pub_fw_theme_txt_color = 2131492965;
	/**
	 * The pub_hy_ colors span 2131492966 to 2131492974 but step by two after green (2131492967 to
	 * 2131492969, then 2131492971, 2131492973), so consecutive names here are not always
	 * consecutive values.
	 */
	public static final int pub_hy_blue = 2131492966;
	public static final int pub_hy_function_txcolor_selector = 2131493081;
	public static final int pub_hy_green = 2131492967;
	public static final int pub_hy_main_green = 2131492969;
	public static final int pub_hy_red = 2131492971;
	public static final int pub_hy_white = 2131492973;
	public static final int pub_hy_yellow = 2131492974;
	public static final int pub_pat_background_color_blue = 2131492975;
	/**
	 * Button colors come in disable, normal and press triples with consecutive values in that
	 * alphabetical order, e.g. black 2131492976, 2131492977, 2131492978.
	 */
	public static final int pub_pat_button_black_disable = 2131492976;
	public static final int pub_pat_button_black_normal = 2131492977;
	public static final int pub_pat_button_black_press = 2131492978;
	public static final int pub_pat_button_blue_disable = 2131492979;
	public static final int pub_pat_button_blue_normal = 2131492980;
	public static final int pub_pat_button_blue_press = 2131492981;
	public static final int pub_pat_button_orange_txcolor_selector = 2131493082;
	public static final int pub_pat_button_red_disable = 2131492982;
	public static final int pub_pat_button_red_normal = 2131492983;
	public static final int pub_pat_button_red_press = 2131492984;
	public static final int pub_pat_button_white_txcolor_selector = 2131493083;
	public static final int pub_pat_color_list_divider = 2131492985;
	public static final int pub_pat_common_click_color_selector = 2131493084;
	public static final int pub_pat_common_color_black = 2131492986;
	public static final int pub_pat_common_color_blue = 2131492987;
	public static final int pub_pat_common_color_button_gray = 2131492988;
	public static final int pub_pat_common_color_deep_orange = 2131492989;
	public static final int pub_pat_common_color_gray = 2131492990;
	public static final int pub_pat_common_color_green = 2131492991;
	public static final int pub_pat_common_color_half_white = 2131492992;
	/**
	 * pub_pat_common_color_layout_background (2131492993) and layout_background1 (2131492994) are
	 * distinct identifiers; the trailing 1 is part of the name.
	 */
	public static final int pub_pat_common_color_layout_background = 2131492993;
	public static final int pub_pat_common_color_layout_background1 = 2131492994;
	public static final int pub_pat_common_color_light_gray = 2131492995;
	public static final int pub_pat_common_color_light_orange = 2131492996;
	public static final int pub_pat_common_color_lighter_blue = 2131492997;
	public static final int pub_pat_common_color_line = 2131492998;
	public static final int pub_pat_common_color_line_gray = 2131492999;
	public static final int pub_pat_common_color_not_enable = 2131493000;
	public static final int pub_pat_common_color_orange = 2131493001;
	public static final int pub_pat_common_color_red = 2131493002;
	public static final int pub_pat_common_color_white = 2131493003;
	public static final int pub_pat_common_color_yellow = 2131493004;
	public static final int pub_pat_des_text_bg_color = 2131493005;
	public static final int pub_pat_filter_menu_bg_color = 2131493006;
	public static final int pub_pat_function_txcolor_selector = 2131493085;
	public static final int pub_pat_hint_color_selector = 2131493086;
	public static final int pub_pat_ios7_gray_line_color = 2131493007;
	public static final int pub_pat_ota_item_readed = 2131493008;
	public static final int pub_pat_ota_item_unread = 2131493009;
	public static final int pub_pat_tab_item_color_normal = 2131493010;
	public static final int pub_pat_tab_item_color_press = 2131493011;
	/**
	 * Despite having no _selector suffix, this name holds 2131493087, the top of the higher band
	 * shared with the selector colors.
	 */
	public static final int pub_pat_tab_text_color = 2131493087;
	public static final int pub_pat_titlebar_background_color = 2131493012;
	public static final int pub_pat_titlebar_background_color_blue = 2131493013;
	public static final int pub_pat_titlebar_background_color_gray = 2131493014;
	public static final int pub_pat_titlebar_background_color_transparent = 2131493015;
	public static final int pub_pat_titlebar_title_color = 2131493016;
	public static final int pub_pat_titlebar_title_pressed_color = 2131493017;
}

/*
 * Holds nine dimension identifiers that rise with the names' alphabetical order: pub_fw_ takes
 * 2131230838–2131230842, pub_hy_ 2131230844 and pub_pat_ 2131230845–2131230847.
 */
package com.lantalio.patch;

public final class R$dimen {
	public static final int pub_fw_header_footer_left_right_padding = 2131230838;
	public static final int pub_fw_header_footer_top_bottom_padding = 2131230839;
	public static final int pub_fw_indicator_corner_radius = 2131230840;
	public static final int pub_fw_indicator_internal_padding = 2131230841;
	public static final int pub_fw_indicator_right_padding = 2131230842;
	public static final int pub_hy_navigation_title_radius = 2131230844;
	public static final int pub_pat_divider_line_height = 2131230845;
	public static final int pub_pat_shadow_width = 2131230846;
	public static final int pub_pat_slidingmenu_offset = 2131230847;
}

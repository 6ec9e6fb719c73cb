/*
 * Maps eight pub_fw_ animation names to int identifiers, numbered consecutively from 2130968595 to
 * 2130968602 in the same order as the names sort alphabetically.
 */
package com.lantalio.patch;

public final class R$anim {
	public static final int pub_fw_fade_in = 2130968595;
	public static final int pub_fw_fade_out = 2130968596;
	public static final int pub_fw_ptr_slide_in_from_bottom = 2130968597;
	public static final int pub_fw_ptr_slide_in_from_top = 2130968598;
	public static final int pub_fw_ptr_slide_out_to_bottom = 2130968599;
	public static final int pub_fw_ptr_slide_out_to_top = 2130968600;
	public static final int pub_fw_slide_in_right = 2130968601;
	public static final int pub_fw_slide_out_right = 2130968602;
}

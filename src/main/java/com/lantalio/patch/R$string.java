/*
 * Assigns int identifiers to string names in one unbroken run from 2131099773 to 2131099802 that
 * follows the names' alphabetical order: pub_fw_ first, then pub_hy_, then pub_pat_.
 */
package com.lantalio.patch;

public final class R$string {
	public static final int pub_fw_cancel = 2131099773;
	public static final int pub_fw_look_more = 2131099774;
	public static final int pub_fw_pull_to_refresh_from_bottom_pull_label = 2131099775;
	public static final int pub_fw_pull_to_refresh_from_bottom_refreshing_label = 2131099776;
	public static final int pub_fw_pull_to_refresh_from_bottom_release_label = 2131099777;
	public static final int pub_fw_pull_to_refresh_pull_label = 2131099778;
	public static final int pub_fw_pull_to_refresh_refreshing_label = 2131099779;
	public static final int pub_fw_pull_to_refresh_release_label = 2131099780;
	public static final int pub_fw_state_failed = 2131099781;
	public static final int pub_fw_state_loading = 2131099782;
	public static final int pub_fw_sure = 2131099783;
	public static final int pub_hy_retry = 2131099784;
	public static final int pub_hy_string_network_failed = 2131099785;
	public static final int pub_hy_string_network_loading = 2131099786;
	/**
	 * pub_pat_cancel (2131099787) is a different identifier from pub_fw_cancel (2131099773); sure,
	 * retry and the network_failed names likewise exist once per group with separate values, so
	 * the group prefix decides which entry is used.
	 */
	public static final int pub_pat_cancel = 2131099787;
	public static final int pub_pat_emptyString = 2131099788;
	public static final int pub_pat_list = 2131099789;
	public static final int pub_pat_location_error = 2131099790;
	public static final int pub_pat_login_lose_efficacy = 2131099791;
	public static final int pub_pat_map = 2131099792;
	public static final int pub_pat_net_network_error = 2131099793;
	public static final int pub_pat_net_service_error = 2131099794;
	public static final int pub_pat_notice = 2131099795;
	public static final int pub_pat_qmap_routing = 2131099796;
	public static final int pub_pat_retry = 2131099797;
	public static final int pub_pat_route = 2131099798;
	public static final int pub_pat_search = 2131099799;
	public static final int pub_pat_share_message = 2131099800;
	public static final int pub_pat_string_network_failed = 2131099801;
	public static final int pub_pat_sure = 2131099802;
}

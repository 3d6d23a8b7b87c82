// Stand-in for the resource class com.baidu.navisdk.R. The decompiled app code refers to its own
// resources through this class (in the merged build the ids were equal); each field here points at
// the app resource of the type the code uses it as (a string field read with getColor is a color,
// an id field passed as a dialog theme is a style, ...).
package com.baidu.navisdk;

public final class R {

	public static final class drawable {
		// placeholder/default images and icons
		public static final int nsdk_drawable_rg_assist_rockfall_right = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_assist_rockfall_right;
		public static final int nsdk_drawable_rg_bg_fullview_prj_right_normal_night = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_normal_night;
		public static final int nsdk_drawable_rg_bg_fullview_prj_right_pressed = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_pressed;
		public static final int nsdk_drawable_rg_bg_fullview_prj_right_pressed_night = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_pressed_night;
		public static final int nsdk_drawable_rg_bg_space_search_catalog_prj = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj;
		public static final int nsdk_drawable_rg_bg_space_search_catalog_prj_night = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night;
		public static final int nsdk_drawable_rg_bg_zoomin_prj_left_normal = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal;
		public static final int nsdk_drawable_rg_bg_zoomin_prj_left_normal_night = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal_night;
		public static final int nsdk_drawable_rg_bg_zoomin_prj_left_selector = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector;
		public static final int nsdk_drawable_rg_bg_zoomin_prj_left_selector_night = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector_night;
		public static final int nsdk_drawable_rg_bg_zoomout_prj_center_normal = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal;
		public static final int nsdk_drawable_rg_ic_net_refresh_night = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_ic_net_refresh_night;
		public static final int nsdk_drawable_rg_ic_route_plan_night = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_ic_route_plan_night;
		public static final int nsdk_drawable_rg_ic_routeplan_horizontal = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal;
		public static final int nsdk_drawable_rg_ic_routeplan_horizontal_night = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal_night;
		public static final int nsdk_drawable_rg_ic_satellite_gray = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_ic_satellite_gray;
		public static final int nsdk_drawable_rg_ic_satellite_green = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_ic_satellite_green;
		public static final int nsdk_drawable_rg_ic_satellite_red = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_ic_satellite_red;
		public static final int nsdk_drawable_rg_ic_satellite_yellow = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_ic_satellite_yellow;
		public static final int nsdk_drawable_rg_ic_search_space = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_drawable_rg_ic_search_space;
	}

	public static final class id {
		// used as themes/styles: Dialog themes (LoadingDialog, CustomDialog, CustomeProgressDialog) and a
		// PopupWindow animation style (progress_cycle_normal)
		public static final int iv_dialog_close = com.cn.welbelor.village.tourism.activity.R.style.iv_dialog_close;
		public static final int network_cancle_tv = com.cn.welbelor.village.tourism.activity.R.style.network_cancle_tv;
		public static final int progress_cycle_normal = com.cn.welbelor.village.tourism.activity.R.style.progress_cycle_normal;
		public static final int text_view = com.cn.welbelor.village.tourism.activity.R.style.text_view;
	}

	public static final class layout {
		// list-row layouts holding app ids (see the adapters that inflate them)
		public static final int nsdk_layout_newer_guide_dialog = com.cn.welbelor.village.tourism.activity.R.layout.nsdk_layout_newer_guide_dialog;
		public static final int nsdk_layout_rg_selectpt_view = com.cn.welbelor.village.tourism.activity.R.layout.nsdk_layout_rg_selectpt_view;
	}

	public static final class string {
		// used as colors (getColor/getColorStateList/setTextColor/background), two as drawables;
		// nsdk_string_route_plan_distance_time is passed as a raw ARGB int to GradientDrawable.setStroke
		public static final int nsdk_string_navi_calc_mod_detail_format = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_navi_calc_mod_detail_format;
		public static final int nsdk_string_navi_calc_mod_format = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_navi_calc_mod_format;
		public static final int nsdk_string_navi_calc_result_detail_format = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_navi_calc_result_detail_format;
		public static final int nsdk_string_navi_calc_result_format = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_navi_calc_result_format;
		public static final int nsdk_string_navi_from_node_desc_format_night = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_navi_from_node_desc_format_night;
		public static final int nsdk_string_navi_route_node_bubble_format = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_navi_route_node_bubble_format;
		public static final int nsdk_string_navi_route_node_desc_format = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_navi_route_node_desc_format;
		public static final int nsdk_string_navi_time_const = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_navi_time_const;
		public static final int nsdk_string_navi_to_node_desc_format_night = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_navi_to_node_desc_format_night;
		public static final int nsdk_string_rg_alert_setting = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_rg_alert_setting;
		public static final int nsdk_string_rg_ar_warning = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_rg_ar_warning;
		public static final int nsdk_string_rg_its_real_is_on = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_rg_its_real_is_on;
		public static final int nsdk_string_rg_nav_direction_northwest = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_rg_nav_direction_northwest;
		public static final int nsdk_string_route_plan_distance_time = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_route_plan_distance_time;
		public static final int nsdk_string_route_plan_mod_avoid_trafficjam = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_route_plan_mod_avoid_trafficjam;
		public static final int nsdk_string_rp_avoid_trafficjam_error = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_rp_avoid_trafficjam_error;
		public static final int nsdk_string_rp_on2off_network_error = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_string_rp_on2off_network_error;
		public static final int nsdk_string_rp_toast_loc_invalid = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_rp_toast_loc_invalid;
		public static final int nsdk_string_rp_toast_network_unconnected = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_rp_toast_network_unconnected;
		public static final int nsdk_string_rp_toast_offline_avoid_tafficjam_error = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_rp_toast_offline_avoid_tafficjam_error;
		public static final int nsdk_string_rp_toast_route_node_not_complete = com.cn.welbelor.village.tourism.activity.R.drawable.nsdk_string_rp_toast_route_node_not_complete;
		public static final int nsdk_string_rp_toast_set_end_failed = com.cn.welbelor.village.tourism.activity.R.color.nsdk_string_rp_toast_set_end_failed;
	}
}

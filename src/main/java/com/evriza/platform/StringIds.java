/*
 * Holds int constants under descriptive names, grouped loosely by feature: dialogs and
 * permissions, network notices, image cropping and saving, time units, pull-to-refresh labels, and
 * empty or error states. Some fields get their number in the declaration and are compile-time
 * constants. The others are blank finals that the static initializer assigns, so they are read at
 * run time. The class is final and has only static fields, so it is used through the class name
 * rather than through instances.
 */
package com.evriza.platform;

public final class StringIds {

	/**
	 * Blank final: with no initializer it is not a constant variable. Classes that read it load
	 * its value at run time instead of having the number compiled into them, and it cannot be used
	 * as a switch case label.
	 */
	public static final int no_network_title;
	/**
	 * An initialized static final int like this one is a compile-time constant, so javac copies
	 * the number into every class that reads it. After changing it, recompile those classes or
	 * they keep the old number.
	 */
	public static final int failed_content = 2131689609;
	public static final int error_tip_title = 2131689603;
	public static final int abc_action_bar_home_description=2131689483;
	public static final int abc_action_bar_up_description=2131689484;
	public static final int abc_action_menu_overflow_description=2131689485;
	public static final int abc_action_mode_done=2131689486;
	public static final int abc_activity_chooser_view_see_all=2131689487;
	public static final int abc_activitychooserview_choose_application=2131689488;
	public static final int abc_capital_off=2131689489;
	public static final int abc_capital_on=2131689490;
	public static final int abc_font_family_body_1_material=2131689491;
	public static final int abc_font_family_body_2_material=2131689492;
	public static final int abc_font_family_button_material=2131689493;
	public static final int abc_font_family_caption_material=2131689494;
	public static final int abc_font_family_display_1_material=2131689495;
	public static final int abc_font_family_display_2_material=2131689496;
	public static final int abc_font_family_display_3_material=2131689497;
	public static final int abc_font_family_display_4_material=2131689498;
	public static final int abc_font_family_headline_material=2131689499;
	public static final int abc_font_family_menu_material=2131689500;
	public static final int abc_font_family_subhead_material=2131689501;
	public static final int abc_font_family_title_material=2131689502;
	public static final int abc_menu_alt_shortcut_label=2131689503;
	public static final int abc_menu_ctrl_shortcut_label=2131689504;
	public static final int abc_menu_delete_shortcut_label=2131689505;
	public static final int abc_menu_enter_shortcut_label=2131689506;
	public static final int abc_menu_function_shortcut_label=2131689507;
	public static final int abc_menu_meta_shortcut_label=2131689508;
	public static final int abc_menu_shift_shortcut_label=2131689509;
	public static final int abc_menu_space_shortcut_label=2131689510;
	public static final int abc_menu_sym_shortcut_label=2131689511;
	public static final int abc_prepend_shortcut_label=2131689512;
	public static final int abc_search_hint=2131689513;
	public static final int abc_searchview_description_clear=2131689514;
	public static final int abc_searchview_description_query=2131689515;
	public static final int abc_searchview_description_search=2131689516;
	public static final int abc_searchview_description_submit=2131689517;
	public static final int abc_searchview_description_voice=2131689518;
	public static final int abc_shareactionprovider_share_with=2131689519;
    public static final int fab_transformation_scrim_behavior=2131689607;
    public static final int fab_transformation_sheet_behavior=	2131689608;
    public static final int abc_shareactionprovider_share_with_application=2131689520;
	public static final int abc_toolbar_collapse_description=2131689521;
    public static final int appbar_scrolling_view_behavior=2131689550;
    public static final int bottom_sheet_behavior=2131689567;
    public static final int character_counter_content_description=2131689577;
    public static final int character_counter_pattern= 2131689578;
    public static final int hide_bottom_view_on_scroll_behavior=	2131689616;
    public static final int mtrl_chip_close_icon_content_description=2131689642;
    public static final int password_toggle_content_description= 2131689668;
    public static final int path_password_eye=2131689669;
    public static final int path_password_eye_mask_strike_through=2131689670;
    public static final int path_password_eye_mask_visible=2131689671;
    public static final int path_password_strike_through=2131689672;
    public static final int search_menu_title=2131689711;
    public static final int status_bar_notification_info_overflow=2131689722;
	/**
	 * Another run of blank finals assigned in the static block; each must be assigned there
	 * exactly once, or the class does not compile.
	 */
	public static final int permission_message_permission_rationale;
	public static final int permission_title_permission_rationale;
	public static final int permission_cancel;
	public static final int permission_resume;
	/**
	 * These failure-path permission fields are initialized inline, unlike the rationale, cancel
	 * and resume ones above, so only these three are inlined into callers.
	 */
	public static final int permission_message_permission_failed = 2131689675;
	public static final int permission_title_permission_failed = 2131689679;
	public static final int permission_setting = 2131689678;
	public static final int toast_no_net;
	public static final int toast_net_2g;
	public static final int toast_net_wifi;
	public static final int load_bmp_failure;
	public static final int base_head_net_notify = 2131689564;
	public static final int base_load_failed_title = 2131689566;
	public static final int base_load_failed_des = 2131689565;

    public static final int image_view_error= 2131689623;
	public static final int no_data;
	/**
	 * In the crop group the minsize and exceed fields are blank finals, while the text, size and
	 * aspect fields are constants, so only the latter can be used as case labels.
	 */
	public static final int crop_width_unacceptable_minsize;
	public static final int crop_height_unacceptable_minsize;
	public static final int crop_width_text = 2131689592;
	public static final int crop_height_text = 2131689589;
	public static final int crop_width_exceed;
	public static final int crop_height_exceed;
	public static final int input_crop_size = 2131689628;
	public static final int sixteen_nine_crop_aspect = 2131689718;
	public static final int three_two_crop_aspect = 2131689743;
	public static final int four_three_crop_aspect = 2131689611;
	public static final int custom_crop_aspect = 2131689594;
	public static final int one_one_crop_aspect = 2131689664;
	public static final int freely_crop_aspect = 2131689612;
	public static final int save = 2131689705;
	public static final int save_as = 2131689706;
	public static final int sorroy = 2131689719;
	public static final int if_remain_original_file = 2131689622;
	public static final int overwrite = 2131689665;
	public static final int rotate = 2131689703;
	public static final int common_sure = 2131689582;
	public static final int common_finish = 2131689581;
	public static final int sd_unavailable;
	public static final int not_find_image = 2131689661;
	public static final int select_image = 2131689713;
	/**
	 * cancel holds a different number from common_cancel below (2131689572 against 2131689579), so
	 * the two are not interchangeable.
	 */
	public static final int cancel;
	public static final int re_logining;
	public static final int get_data_error;
	public static final int save_failure;
	public static final int app_name = 2131689549;
	public static final int no = 2131689648;
	public static final int yes = 2131689763;
	public static final int common_cancel = 2131689579;
	public static final int finish = 2131689610;
	public static final int confirm;
	/**
	 * The underscore-prefixed time fields are separate from the unprefixed minute, day, hour,
	 * month, year and second further down and hold other numbers; for example _day is 2131689473
	 * while day is 2131689595.
	 */
	public static final int _today = 2131689480;
	public static final int _tomorrow = 2131689481;
	public static final int _month;
	public static final int _year;
	public static final int _hour;
	public static final int _minute;
	public static final int _second;
	public static final int _day;
	public static final int _next_year = 2131689477;
	public static final int _after_tomorrow = 2131689472;
	public static final int _this_year = 2131689479;
	public static final int minute= 2131689640;
	public static final int day = 2131689595;
	public static final int hour = 2131689619;
	public static final int month = 2131689641;
	public static final int year = 2131689762;
	public static final int second = 2131689712;
	/**
	 * All four pull-to-refresh labels are blank finals, set together in the static block.
	 */
	public static final int pull_to_refresh_pull_label;
	public static final int pull_to_refresh_refreshing_label;
	public static final int pull_to_refresh_refreshing_label_end;
	public static final int pull_to_refresh_release_label;
	public static final int details_ms = 2131689599;
	public static final int details_hms = 2131689598;
	public static final int common_dial_telephone = 2131689580;
	public static final int no_current_data = 2131689650;
	public static final int no_network_des_one = 2131689653;
	public static final int no_network_des_two = 2131689655;
	public static final int no_network_des_three = 2131689654;
	public static final int no_network_sub_title_one = 2131689656;
	public static final int no_network_sub_title_two = 2131689657;

    public static final int list_delete = 2131689633;

	static {
		// The JVM runs this block once, when the class is initialized and before outside code can
		// read these fields. It sets every blank final in the class, including save_crop_succ,
		// which is declared after the block.
		no_network_title = 2131689658;
		permission_message_permission_rationale = 2131689676;
		permission_title_permission_rationale = 2131689680;
		permission_cancel = 2131689674;
		permission_resume = 2131689677;
		toast_no_net = 2131689746;
		toast_net_2g = 2131689744;
		toast_net_wifi = 2131689745;
		load_bmp_failure = 2131689634;
		no_data = 2131689651;
		crop_width_unacceptable_minsize = 2131689593;
		crop_height_unacceptable_minsize = 2131689590;
		crop_width_exceed = 2131689591;
		crop_height_exceed = 2131689588;
		sd_unavailable = 2131689710;
		cancel = 2131689572;
		re_logining = 2131689696;
		get_data_error = 2131689613;
		save_failure = 2131689708;
		confirm = 2131689583;
		_month = 2131689476;
		_year = 2131689482;
		_hour = 2131689474;
		_minute = 2131689475;
		_second = 2131689478;
		_day = 2131689473;
		pull_to_refresh_pull_label = 2131689692;
		pull_to_refresh_refreshing_label = 2131689693;
		pull_to_refresh_refreshing_label_end = 2131689694;
		pull_to_refresh_release_label = 2131689695;
		// A simple assignment like this may come before the field's declaration; reading
		// save_crop_succ by simple name here would be an illegal forward reference.
		save_crop_succ = 2131689707;
	}

	/**
	 * It must stay without an initializer: it is final and already assigned in the static block,
	 * so a second assignment here would not compile.
	 */
	public static final int save_crop_succ;
}

/*
 * Holds a flat table of named int constants that other code reads by name, such as ViewIds.title,
 * with no methods or instance state. The fields come in two forms: most are given their value
 * where declared, and the rest are declared blank and assigned once in the static block at the end
 * of the class. Java treats the two forms differently, because only initialized-in-place values
 * are compile-time constants. The numbers rise with the alphabetical order of the names, and both
 * forms interleave in that single sequence.
 */
package com.evriza.platform;

/**
 * 定义视图Id
 */
public final class ViewIds {
	/**
	 * A field initialized in place like this is a compile-time constant. Javac copies its number
	 * into every class that reads it, so a change here reaches a reader only after that reader is
	 * recompiled. It can also serve as a case label in a switch statement.
	 */
	public static final int action_bar = 2131296266;
	public static final int action_bar_activity_content = 2131296267;
	public static final int action_bar_container = 2131296268;
	public static final int action_bar_root = 2131296269;
	public static final int action_bar_spinner = 2131296270;
	public static final int action_bar_subtitle = 2131296271;
	public static final int action_bar_title = 2131296272;
	public static final int action_container = 2131296273;
	public static final int action_context_bar = 2131296274;
	public static final int action_divider = 2131296275;
	public static final int action_image = 2131296276;
	public static final int action_menu_divider = 2131296277;
	public static final int action_menu_presenter = 2131296278;
	public static final int action_mode_bar = 2131296279;
	public static final int action_mode_bar_stub = 2131296280;
	public static final int action_mode_close_button = 2131296281;
	public static final int action_text = 2131296282;
	public static final int actions = 2131296283;
	/**
	 * There is a gap here: actions is 2131296283 and this field is 2131296285. No field in this
	 * class holds 2131296284.
	 */
	public static final int activity_chooser_view_content = 2131296285;
	public static final int add = 2131296286;
	public static final int alertTitle = 2131296289;
	public static final int always = 2131296291;
	public static final int async = 2131296294;
	public static final int auto = 2131296295;
	/**
	 * This is a blank final with no value on this line. Its number comes from the static block
	 * below, so it is not a constant expression. Readers load it from this class at run time after
	 * class initialization, which means it cannot be a switch case label. Changing its assignment
	 * takes effect without recompiling readers.
	 */
	public static final int base_content;
	public static final int base_failed;
	public static final int base_fragment_container;
	public static final int base_fragment_empty;
	public static final int base_fragment_failed;
	public static final int base_fragment_progress;
	public static final int base_layout;
	public static final int base_progress;
	/**
	 * The in-place and static-block fields share one rising sequence. auto is 2131296295, the
	 * static-block base_content to base_progress run 2131296311 to 2131296319, and beginning
	 * continues at 2131296321.
	 */
	public static final int beginning = 2131296321;
	public static final int blocking = 2131296324;
	public static final int both = 2131296326;
	public static final int bottom = 2131296327;
	public static final int bottom_container;
	public static final int bottom_divider;
	public static final int bottom_tool_bar;
	public static final int btn_divider;
	public static final int buttom_content;
	public static final int buttom_tab_content;
	/**
	 * buttonPanel follows buttom_tab_content directly: 2131296341 is set in the static block and
	 * 2131296342 is set here.
	 */
	public static final int buttonPanel = 2131296342;
	public static final int cancel = 2131296346;
	public static final int center = 2131296356;
	public static final int checkarea;
	public static final int checkbox;
	public static final int choice = 2131296363;
	public static final int chronometer = 2131296364;
	public static final int collapseActionView = 2131296371;
	/**
	 * container and content get 2131296378 and 2131296379 in the static block. contentPanel
	 * continues in place at 2131296380, so moving a field between the two forms does not change
	 * its number.
	 */
	public static final int container;
	public static final int content;
	public static final int contentPanel = 2131296380;
	public static final int content_dialog;
	public static final int coordinator = 2131296387;
	public static final int cropImg = 2131296388;
	/**
	 * crop_buttom_content is 2131296389, and the static-block crop_mode to cropsize_edit_width
	 * pick up at 2131296390 to 2131296395.
	 */
	public static final int crop_buttom_content = 2131296389;
	public static final int crop_mode;
	public static final int crop_ratio_result;
	public static final int crop_switcher;
	public static final int crop_view;
	public static final int cropsize_edit_height;
	public static final int cropsize_edit_width;
	/**
	 * This in-place 2131296396 sits between the static-block cropsize_edit_width (2131296395) and
	 * custom (2131296397).
	 */
	public static final int cropsize_edit_width_layout = 2131296396;
	public static final int custom = 2131296397;
	public static final int customPanel = 2131296398;
	public static final int custom_ratio;
	public static final int custom_ratio_icon;
	public static final int custom_ratio_text;
	public static final int custom_toast_View = 2131296402;
	/**
	 * The seven daypicker fields take consecutive numbers, from daypicker_cancle 2131296404 to
	 * daypicker_year 2131296410, in name order rather than in any order of use.
	 */
	public static final int daypicker_cancle = 2131296404;
	public static final int daypicker_day = 2131296405;
	public static final int daypicker_hour = 2131296406;
	public static final int daypicker_minute = 2131296407;
	public static final int daypicker_month = 2131296408;
	public static final int daypicker_ok = 2131296409;
	public static final int daypicker_year = 2131296410;
	public static final int decor_content_parent = 2131296414;
	public static final int default_activity_button = 2131296415;
	/**
	 * delete is assigned 2131296416 in the static block. That falls between
	 * default_activity_button at 2131296415 and des1 at 2131296417.
	 */
	public static final int delete;
	public static final int des1 = 2131296417;
	public static final int des2 = 2131296418;
	public static final int des3 = 2131296419;
	public static final int design_bottom_sheet = 2131296421;
	public static final int design_menu_item_action_area = 2131296422;
	public static final int design_menu_item_action_area_stub = 2131296423;
	public static final int design_menu_item_text = 2131296424;
	public static final int design_navigation_view = 2131296425;
	/**
	 * All eleven dialog fields here are static-block fields. They run without a break from
	 * dialog_btn_content 2131296429 to dialog_with_title 2131296439.
	 */
	public static final int dialog_btn_content;
	public static final int dialog_cancel;
	public static final int dialog_item_image;
	public static final int dialog_item_text;
	public static final int dialog_list;
	public static final int dialog_msg;
	public static final int dialog_msg_no_title;
	public static final int dialog_ok;
	public static final int dialog_title;
	public static final int dialog_top;
	public static final int dialog_with_title;
	public static final int disableHome = 2131296440;
	public static final int dismiss = 2131296442;
	public static final int divide_line;
	public static final int drag_image_viewer = 2131296447;
	public static final int edit_height_text = 2131296459;
	public static final int edit_query = 2131296460;
	public static final int edit_width_text = 2131296461;
	public static final int empty_icon;
	public static final int empty_tip;
	public static final int empty_title;
	public static final int end = 2131296465;
	public static final int enhance_crop;
	public static final int expand_activities_button = 2131296526;
	public static final int expanded_menu = 2131296527;
	public static final int failed_reflesh;
	public static final int fill = 2131296529;
	public static final int filled = 2131296532;
	public static final int fixed = 2131296533;
	public static final int fl_inner;
	public static final int forever = 2131296543;
	/**
	 * Each ratio option comes as a triple of base, _icon and _text with consecutive numbers. Here
	 * that is 2131296544, 2131296545 and 2131296546.
	 */
	public static final int four_three_ratio;
	public static final int four_three_ratio_icon;
	public static final int four_three_ratio_text;
	public static final int ghost_view = 2131296601;
	public static final int gridview;
	public static final int group_divider = 2131296603;
	public static final int head;
	public static final int header_content;
	public static final int header_tip;
	public static final int home = 2131296608;
	public static final int homeAsUp = 2131296609;
	public static final int icon = 2131296614;
	public static final int icon_group = 2131296615;
	public static final int ifRoom = 2131296617;
	public static final int image = 2131296618;
	/**
	 * image_chooser_dialog_cancel is 2131296620 from the static block, between image (2131296618)
	 * and image_pager_points (2131296621). No field here holds 2131296619.
	 */
	public static final int image_chooser_dialog_cancel;
	public static final int image_pager_points = 2131296621;
	public static final int image_view_pager = 2131296622;
	public static final int image_viewer_container = 2131296623;
	public static final int img_view;
	public static final int info = 2131296628;
	public static final int italic = 2131296630;
	public static final int item_touch_helper_previous_elevation = 2131296637;
	public static final int labeled = 2131296679;
	public static final int largeLabel = 2131296680;
	public static final int left = 2131296702;
	public static final int left_btn;
	public static final int left_image;
	public static final int left_text;
	public static final int left_view;
	public static final int line1 = 2131296707;
	public static final int line3 = 2131296708;
	public static final int listMode = 2131296713;
	public static final int listView = 2131296714;
	public static final int list_container = 2131296716;
	public static final int list_item = 2131296717;
	public static final int lock_crop_ratio;
	public static final int masked = 2131296775;
	public static final int message = 2131296776;
	public static final int middle = 2131296777;
	public static final int middle_des = 2131296778;
	public static final int middle_edit_text;
	public static final int middle_image;
	public static final int middle_txt = 2131296781;
	public static final int middle_view;
	public static final int mini = 2131296784;
	public static final int mtrl_child_content_container = 2131296786;
	public static final int mtrl_internal_children_alpha_tag = 2131296787;
	public static final int multiply = 2131296788;
	public static final int navigation_header_container = 2131296793;
	public static final int never = 2131296794;
	public static final int none = 2131296798;
	public static final int normal = 2131296799;
	public static final int notification_background = 2131296800;
	public static final int notification_main_column = 2131296801;
	public static final int notification_main_column_container = 2131296802;
	/**
	 * The one_one triple is 2131296808 to 2131296810, set in the static block like the other ratio
	 * triples.
	 */
	public static final int one_one_ratio;
	public static final int one_one_ratio_icon;
	public static final int one_one_ratio_text;
	public static final int outline = 2131296816;
	public static final int page_top;
	public static final int parallax = 2131296820;
	public static final int parentPanel = 2131296821;
	public static final int parent_content;
	public static final int parent_matrix = 2131296823;
	public static final int pin = 2131296834;
	public static final int point_view = 2131296835;
	public static final int pop_tip;
	public static final int popup_view_content = 2131296837;
	public static final int progress_bar;
	public static final int progress_circular = 2131296847;
	public static final int progress_horizontal = 2131296848;
	public static final int progress_txt;
	public static final int progress_view = 2131296850;
	/**
	 * The five pull_to_refresh fields are consecutive static-block values, 2131296856 to
	 * 2131296860.
	 */
	public static final int pull_to_refresh_image;
	public static final int pull_to_refresh_list;
	public static final int pull_to_refresh_progress;
	public static final int pull_to_refresh_sub_text;
	public static final int pull_to_refresh_text;
	public static final int radio = 2131296863;
	public static final int reveal = 2131296872;
	public static final int right = 2131296873;
	public static final int right_btn;
	public static final int right_icon = 2131296875;
	public static final int right_image;
	public static final int right_side = 2131296877;
	public static final int right_text;
	public static final int right_view;
	public static final int rl = 2131296880;
	public static final int rotate;
	public static final int save;
	public static final int save_image_matrix = 2131296902;
	public static final int save_non_transition_alpha = 2131296903;
	public static final int save_scale_type = 2131296904;
	public static final int screen = 2131296905;
	public static final int scrollIndicatorDown = 2131296907;
	public static final int scrollIndicatorUp = 2131296908;
	public static final int scrollView = 2131296909;
	public static final int scrollable = 2131296911;
	public static final int scrollview1;
	public static final int search_badge = 2131296913;
	public static final int search_bar = 2131296914;
	public static final int search_button = 2131296915;
	public static final int search_close_btn = 2131296916;
	public static final int search_edit_frame = 2131296917;
	public static final int search_go_btn = 2131296918;
	public static final int search_mag_icon = 2131296919;
	public static final int search_plate = 2131296920;
	public static final int search_src_text = 2131296921;
	public static final int search_voice_btn = 2131296922;
	public static final int select_dialog_listview = 2131296923;
	public static final int select_pic;
	public static final int select_top;
	public static final int selected = 2131296926;
	public static final int shortcut = 2131296939;
	public static final int showCustom = 2131296940;
	public static final int showHome = 2131296941;
	public static final int showTitle = 2131296942;
	public static final int simple_crop;
	/**
	 * The sixteen_nine triple is 2131296945 to 2131296947, right after simple_crop at 2131296944.
	 */
	public static final int sixteen_nine_ratio;
	public static final int sixteen_nine_ratio_icon;
	public static final int sixteen_nine_ratio_text;
	public static final int smallLabel = 2131296951;
	public static final int snackbar_action = 2131296952;
	public static final int snackbar_text = 2131296953;
	public static final int space = 2131296956;
	public static final int space_holder;
	public static final int spacer = 2131296958;
	public static final int split_action_bar = 2131296960;
	public static final int src_atop = 2131296961;
	public static final int src_in = 2131296962;
	public static final int src_over = 2131296963;
	public static final int start = 2131296964;
	public static final int status_bar_view;
	public static final int stretch = 2131296970;
	public static final int submenuarrow = 2131296971;
	public static final int submit_area = 2131296972;
	public static final int swipe_back;
	public static final int swipe_front;
	public static final int tabMode = 2131296978;
	public static final int tab_content_view_pager;
	public static final int tab_item_line = 2131296980;
	public static final int tab_item_text = 2131296981;
	public static final int tab_scroll_img;
	public static final int tag_transition_group = 2131296983;
	public static final int tag_unhandled_key_event_manager = 2131296984;
	public static final int tag_unhandled_key_listeners = 2131296985;
	public static final int text = 2131296986;
	public static final int text2 = 2131296987;
	/**
	 * The sequence jumps from text2 at 2131296987 to 2131297059, a gap of 72 numbers with no field
	 * in this class.
	 */
	public static final int textSpacerNoButtons = 2131297059;
	public static final int textSpacerNoTitle = 2131297060;
	public static final int text_input_password_toggle = 2131297093;
	public static final int textinput_counter = 2131297094;
	public static final int textinput_error = 2131297095;
	public static final int textinput_helper_text = 2131297096;
	/**
	 * The three_two triple is 2131297097 to 2131297099, assigned in the static block.
	 */
	public static final int three_two_ratio;
	public static final int three_two_ratio_icon;
	public static final int three_two_ratio_text;
	public static final int time = 2131297100;
	public static final int title;
	public static final int title1 = 2131297105;
	public static final int title2 = 2131297106;
	public static final int titleDividerNoCustom = 2131297107;
	public static final int title_item_text;
	public static final int title_template = 2131297114;
	public static final int toast_content;
	public static final int toast_img;
	public static final int top = 2131297117;
	public static final int topPanel = 2131297118;
	public static final int top_container;
	public static final int top_divider;
	public static final int top_divider_line = 2131297121;
	public static final int top_fixed_content;
	public static final int top_tab_content;
	public static final int touch_outside = 2131297126;
	public static final int transition_current_scene = 2131297128;
	public static final int transition_layout_save = 2131297129;
	public static final int transition_position = 2131297130;
	public static final int transition_scene_layoutid_cache = 2131297131;
	public static final int transition_transform = 2131297132;
	/**
	 * Another large gap: transition_transform is 2131297132 and txView is 2131297331, 199 apart.
	 */
	public static final int txView = 2131297331;
	public static final int txt_content;
	public static final int uniform = 2131297333;
	public static final int unlabeled = 2131297334;
	/**
	 * The unspecified triple is 2131297335 to 2131297337, between uniform (2131297333) and up
	 * (2131297338).
	 */
	public static final int unspecified_ratio;
	public static final int unspecified_ratio_icon;
	public static final int unspecified_ratio_text;
	public static final int up = 2131297338;
	public static final int useLogo = 2131297341;
	public static final int view_offset_helper = 2131297352;
	public static final int view_pager = 2131297353;
	public static final int visible = 2131297355;
	/**
	 * webview is the last blank final, assigned 2131297359 at the end of the static block.
	 */
	public static final int webview;
	public static final int withText = 2131297361;
	public static final int wrap_content = 2131297362;
	static {
		// The block runs once, when the class is initialized, and assigns the blank finals in the
		// order written. A reader therefore always sees the final number, because any access to
		// these fields first triggers this initialization.
		base_content = 2131296311;
		base_failed = 2131296312;
		base_fragment_container = 2131296313;
		base_fragment_empty = 2131296314;
		base_fragment_failed = 2131296315;
		base_fragment_progress = 2131296316;
		base_layout = 2131296318;
		base_progress = 2131296319;
		bottom_container = 2131296328;
		bottom_divider = 2131296329;
		bottom_tool_bar = 2131296330;
		btn_divider = 2131296337;
		buttom_content = 2131296340;
		buttom_tab_content = 2131296341;
		checkarea = 2131296361;
		checkbox = 2131296362;
		container = 2131296378;
		content = 2131296379;
		content_dialog = 2131296382;
		crop_mode = 2131296390;
		crop_ratio_result = 2131296391;
		crop_switcher = 2131296392;
		crop_view = 2131296393;
		cropsize_edit_height = 2131296394;
		cropsize_edit_width = 2131296395;
		custom_ratio = 2131296399;
		custom_ratio_icon = 2131296400;
		custom_ratio_text = 2131296401;
		delete = 2131296416;
		dialog_btn_content = 2131296429;
		dialog_cancel = 2131296430;
		dialog_item_image = 2131296431;
		dialog_item_text = 2131296432;
		dialog_list = 2131296433;
		dialog_msg = 2131296434;
		dialog_msg_no_title = 2131296435;
		dialog_ok = 2131296436;
		dialog_title = 2131296437;
		dialog_top = 2131296438;
		dialog_with_title = 2131296439;
		divide_line = 2131296444;
		empty_icon = 2131296462;
		empty_tip = 2131296463;
		empty_title = 2131296464;
		enhance_crop = 2131296467;
		failed_reflesh = 2131296528;
		fl_inner = 2131296535;
		four_three_ratio = 2131296544;
		four_three_ratio_icon = 2131296545;
		four_three_ratio_text = 2131296546;
		gridview = 2131296602;
		head = 2131296604;
		header_content = 2131296605;
		header_tip = 2131296606;
		image_chooser_dialog_cancel = 2131296620;
		img_view = 2131296626;
		left_btn = 2131296703;
		left_image = 2131296704;
		left_text = 2131296705;
		left_view = 2131296706;
		lock_crop_ratio = 2131296754;
		middle_edit_text = 2131296779;
		middle_image = 2131296780;
		middle_view = 2131296782;
		one_one_ratio = 2131296808;
		one_one_ratio_icon = 2131296809;
		one_one_ratio_text = 2131296810;
		page_top = 2131296819;
		parent_content = 2131296822;
		pop_tip = 2131296836;
		progress_bar = 2131296841;
		progress_txt = 2131296849;
		pull_to_refresh_image = 2131296856;
		pull_to_refresh_list = 2131296857;
		pull_to_refresh_progress = 2131296858;
		pull_to_refresh_sub_text = 2131296859;
		pull_to_refresh_text = 2131296860;
		right_btn = 2131296874;
		right_image = 2131296876;
		right_text = 2131296878;
		right_view = 2131296879;
		rotate = 2131296898;
		save = 2131296901;
		scrollview1 = 2131296912;
		select_pic = 2131296924;
		select_top = 2131296925;
		simple_crop = 2131296944;
		sixteen_nine_ratio = 2131296945;
		sixteen_nine_ratio_icon = 2131296946;
		sixteen_nine_ratio_text = 2131296947;
		space_holder = 2131296957;
		status_bar_view = 2131296969;
		swipe_back = 2131296974;
		swipe_front = 2131296975;
		tab_content_view_pager = 2131296979;
		tab_scroll_img = 2131296982;
		three_two_ratio = 2131297097;
		three_two_ratio_icon = 2131297098;
		three_two_ratio_text = 2131297099;
		title = 2131297104;
		title_item_text = 2131297110;
		toast_content = 2131297115;
		toast_img = 2131297116;
		top_container = 2131297119;
		top_divider = 2131297120;
		top_fixed_content = 2131297122;
		top_tab_content = 2131297124;
		txt_content = 2131297332;
		unspecified_ratio = 2131297335;
		unspecified_ratio_icon = 2131297336;
		unspecified_ratio_text = 2131297337;
		// Each blank final above must get exactly one assignment in this block. Missing one or
		// assigning one twice is a compile error.
		webview = 2131297359;
	}
}

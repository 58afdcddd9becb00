/*
 * Holds a fixed table of int values, one public static final field per name, with no methods and
 * no instance state. Callers read the fields directly, and nothing here computes or changes a
 * value after class initialization. Most fields carry their value in the declaration, which makes
 * them compile-time constants copied into each caller's bytecode when that caller compiles. Eleven
 * fields are blank finals that the static initializer at the end fills in. Across all 165 fields
 * the values climb strictly in declaration order, from 2131230727 to 2131230975, so no two fields
 * share a value.
 */
package com.evriza.platform;

/**
 * Declared final, so no subclass can extend the table; every member is static, so the fields are
 * read through the class name and an instance would hold nothing.
 */
public final class DrawableRes {
    /**
     * Values from here to avd_show_password run without a gap, 2131230727 through 2131230813,
     * rising by one per line; since the table holds no duplicate, a new field needs a number not
     * already taken.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    public static final int abc_ic_star_black_16dp = 2131230758;
    public static final int abc_ic_star_black_36dp = 2131230759;
    public static final int abc_ic_star_black_48dp = 2131230760;
    public static final int abc_ic_star_half_black_16dp = 2131230761;
    public static final int abc_ic_star_half_black_36dp = 2131230762;
    public static final int abc_ic_star_half_black_48dp = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    public static final int abc_list_divider_material = 2131230767;
    public static final int abc_list_divider_mtrl_alpha = 2131230768;
    public static final int abc_list_focused_holo = 2131230769;
    public static final int abc_list_longpressed_holo = 2131230770;
    public static final int abc_list_pressed_holo_dark = 2131230771;
    public static final int abc_list_pressed_holo_light = 2131230772;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230773;
    public static final int abc_list_selector_background_transition_holo_light = 2131230774;
    public static final int abc_list_selector_disabled_holo_dark = 2131230775;
    public static final int abc_list_selector_disabled_holo_light = 2131230776;
    public static final int abc_list_selector_holo_dark = 2131230777;
    public static final int abc_list_selector_holo_light = 2131230778;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230779;
    public static final int abc_popup_background_mtrl_mult = 2131230780;
    public static final int abc_ratingbar_indicator_material = 2131230781;
    public static final int abc_ratingbar_material = 2131230782;
    public static final int abc_ratingbar_small_material = 2131230783;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230787;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230788;
    public static final int abc_seekbar_thumb_material = 2131230789;
    public static final int abc_seekbar_tick_mark_material = 2131230790;
    public static final int abc_seekbar_track_material = 2131230791;
    public static final int abc_spinner_mtrl_am_alpha = 2131230792;
    public static final int abc_spinner_textfield_background_material = 2131230793;
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230799;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230804;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230805;
    public static final int abc_textfield_default_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_material = 2131230809;
    public static final int abc_vector_test = 2131230810;
    public static final int arrow_right = 2131230811;
    public static final int avd_hide_password = 2131230812;
    public static final int avd_show_password = 2131230813;
    /**
     * Here the sequence skips 2131230814, and the next line jumps to 2131230822. Such holes recur
     * through the table: of the 249 possible values from 2131230727 to 2131230975, only 165 are
     * used, leaving 84 unassigned.
     */
    public static final int b_rec_black_99000000_solids_r5dp = 2131230815;
    public static final int back_selector = 2131230822;
    public static final int btn_black_selector = 2131230849;
    /**
     * Blank final with no initializer here; it receives 2131230850 in the static block, so it is
     * not a constant variable. A switch cannot use it as a case label, callers read it at run time
     * instead of inlining it, and a read from another class forces DrawableRes to initialize
     * first. Its value still slots between btn_black_selector (2131230849) and clip_point
     * (2131230854).
     */
    public static final int btn_lock_off;
    public static final int btn_lock_on;
    public static final int clip_point = 2131230854;
    public static final int common_back = 2131230855;
    public static final int common_back_press = 2131230856;
    public static final int common_black_bg_corner = 2131230857;
    public static final int common_btn_black_text_selector = 2131230858;
    public static final int common_btn_white_text_selector = 2131230859;
    public static final int common_white_bg_corner = 2131230860;
    public static final int common_white_bottomleft_cornor_selector = 2131230861;
    public static final int common_white_bottomright_cornor_selector = 2131230862;
    /**
     * Like btn_lock_off, these two are assigned later in the static block, to 2131230863 and
     * 2131230864. That keeps them in sequence right after common_white_bottomright_cornor_selector
     * at 2131230862 and before crop_ic_custom at 2131230865.
     */
    public static final int crop_frame_big;
    public static final int crop_frame_small;
    public static final int crop_ic_custom = 2131230865;
    public static final int crop_ic_four_three = 2131230866;
    public static final int crop_ic_one_one = 2131230867;
    public static final int crop_ic_sixteen_nine = 2131230868;
    public static final int crop_ic_three_two = 2131230869;
    public static final int crop_ic_unspecified = 2131230870;
    public static final int crop_remote_normal = 2131230871;
    public static final int crop_remote_press = 2131230872;
    public static final int crop_textfield_default = 2131230873;
    /**
     * default_ptr_flip and default_ptr_rotate get 2131230874 and 2131230875 from the static block,
     * while default_ptr_rotate_bg at 2131230876 is an ordinary constant; the two kinds behave
     * differently for callers even though their numbers are adjacent.
     */
    public static final int default_ptr_flip;
    public static final int default_ptr_rotate;
    public static final int default_ptr_rotate_bg = 2131230876;
    public static final int design_bottom_navigation_item_background = 2131230877;
    public static final int design_fab_background = 2131230878;
    public static final int design_ic_visibility = 2131230879;
    public static final int design_ic_visibility_off = 2131230880;
    public static final int design_password_eye = 2131230881;
    public static final int design_snackbar_background = 2131230882;
    /**
     * A regular run of pairs in which each ic_cut_ name is followed by its _pressed partner one
     * higher, for example ic_cut_oneone at 2131230896 and ic_cut_oneone_pressed at 2131230897.
     */
    public static final int ic_cut_custom = 2131230892;
    public static final int ic_cut_custom_pressed = 2131230893;
    public static final int ic_cut_fourthree = 2131230894;
    public static final int ic_cut_fourthree_pressed = 2131230895;
    public static final int ic_cut_oneone = 2131230896;
    public static final int ic_cut_oneone_pressed = 2131230897;
    public static final int ic_cut_sixteennine = 2131230898;
    public static final int ic_cut_sixteennine_pressed = 2131230899;
    public static final int ic_cut_threetwo = 2131230900;
    public static final int ic_cut_threetwo_pressed = 2131230901;
    public static final int ic_cut_unspecified = 2131230902;
    public static final int ic_cut_unspecified_pressed = 2131230903;
    public static final int ic_launcher_background = 2131230905;
    public static final int ic_launcher_foreground = 2131230906;
    public static final int ic_mtrl_chip_checked_black = 2131230908;
    public static final int ic_mtrl_chip_checked_circle = 2131230909;
    public static final int ic_mtrl_chip_close_circle = 2131230910;
    /**
     * icon_error, image_btn_gray_close_icon and loading_01 are blank finals set to 2131230914,
     * 2131230919 and 2131230920. loading_02 below is a constant at 2131230921, so a switch over
     * these values could label loading_02 but not loading_01.
     */
    public static final int icon_error;
    public static final int image_btn_gray_close_icon;
    public static final int loading_01;
    public static final int loading_02 = 2131230921;
    public static final int mtrl_snackbar_background = 2131230923;
    public static final int mtrl_tabs_default_indicator = 2131230924;
    public static final int navigation_empty_icon = 2131230925;
    public static final int notification_action_background = 2131230926;
    public static final int notification_bg = 2131230927;
    public static final int notification_bg_low = 2131230928;
    public static final int notification_bg_low_normal = 2131230929;
    public static final int notification_bg_low_pressed = 2131230930;
    public static final int notification_bg_normal = 2131230931;
    public static final int notification_bg_normal_pressed = 2131230932;
    public static final int notification_icon_background = 2131230933;
    public static final int notification_template_icon_bg = 2131230934;
    public static final int notification_template_icon_low_bg = 2131230935;
    public static final int notification_tile_bg = 2131230936;
    public static final int notify_panel_notification_icon_bg = 2131230937;
    /**
     * Blank finals set in the static block to 2131230943 and 2131230944, just before popup_menu_bg
     * at 2131230945.
     */
    public static final int point_normal;
    public static final int point_selected;
    public static final int popup_menu_bg = 2131230945;
    public static final int red_bg_selector = 2131230949;
    public static final int remote_selector = 2131230950;
    public static final int tooltip_frame_dark = 2131230972;
    public static final int tooltip_frame_light = 2131230973;
    /**
     * Last and highest entry, at 2131230975; an addition above it keeps the ascending order the
     * rest of the table follows.
     */
    public static final int white_grey_selector = 2131230975;

    static {
        // Assigns each blank final exactly once, as Java requires for a static final without an
        // initializer; leaving one out or assigning it twice fails compilation. The block runs
        // once when the class initializes, before any of these fields can be read. A changed
        // number here reaches callers without recompiling them, unlike the inlined constants
        // above.
        btn_lock_off = 2131230850;
        btn_lock_on = 2131230851;
        crop_frame_big = 2131230863;
        crop_frame_small = 2131230864;
        default_ptr_flip = 2131230874;
        default_ptr_rotate = 2131230875;
        icon_error = 2131230914;
        image_btn_gray_close_icon = 2131230919;
        loading_01 = 2131230920;
        point_normal = 2131230943;
        point_selected = 2131230944;
    }
}

/*
 * Maps the platform's layout names onto the app's generated R.layout ids, one constant each under
 * the same name, so platform code such as BaseActivity can inflate its frame, dialogs, list rows
 * and crop views through this class.
 */
package com.evriza.platform;

import com.selvevia.android.callmet.R;

/**
 * Layout identifiers of the platform's own screens and dialogs, read from the app's R.
 */
public final class Layout {
    public static final int base_dialog_list_item = R.layout.base_dialog_list_item;
    public static final int base_dialog_list_item_align_center = R.layout.base_dialog_list_item_align_center;
    /**
     * BaseActivity sets this as its content; it must contain left_view, middle_view, right_text
     * and base_content, which onCreate looks up.
     */
    public static final int base_layout_activity = R.layout.base_layout_activity;
    public static final int base_layout_common_dialog = R.layout.base_layout_common_dialog;
    public static final int base_layout_pop_tip = R.layout.base_layout_pop_tip;
    public static final int base_list_status = R.layout.base_list_status;
    public static final int crop_img_action_item = R.layout.crop_img_action_item;
    public static final int dialog_customize_crop_layout = R.layout.dialog_customize_crop_layout;
    public static final int dialog_progress_loading = R.layout.dialog_progress_loading;
    public static final int layout_simple_crop = R.layout.layout_simple_crop;
}

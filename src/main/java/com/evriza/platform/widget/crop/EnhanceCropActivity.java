/*
 * Crop screen that reuses the simple crop layout and adds a size button to it. Taps on cancel,
 * save and the size button all come to onClick, which finishes the screen, saves through
 * saveCroppedImage, or opens a CropSizeDialog bounded by the picture's pixel size.
 */
package com.evriza.platform.widget.crop;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.platform.Layout;
import com.evriza.platform.StringIds;
import com.evriza.platform.ViewIds;

/**
 * 剪裁界面，另可输入剪裁框的像素宽高（CropSizeDialog）。
 */
public class EnhanceCropActivity extends BaseCropActivity implements View.OnClickListener {
	private TextView sizeButton;

	@Override
	protected View createContentView() {
		// With a null parent the root's layout params from the XML are not applied by the
		// inflater.
		ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(Layout.layout_simple_crop, null);
		sizeButton = new TextView(this);
		sizeButton.setText(StringIds.custom_crop_aspect);
		sizeButton.setTextColor(0xFFFFFFFF);
		sizeButton.setGravity(Gravity.CENTER);
		// Between cancel and save.
		view.addView(sizeButton, 1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return view;
	}

	@Override
	protected void bindButtons(View buttonContentView, View buttonCustomView) {
		// sizeButton is used here, so createContentView must have run before this method or the
		// last line fails with a null reference.
		buttonCustomView.findViewById(ViewIds.left_btn).setOnClickListener(this);
		buttonCustomView.findViewById(ViewIds.right_btn).setOnClickListener(this);
		sizeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Matched by identity, because the size button is given no id.
		if (v == sizeButton) {
			// Sizes run from 1 pixel up to the whole picture.
			CropSizeDialog dialog = new CropSizeDialog(this);
			dialog.setOriginalSize(cropView.getImageWidth(), cropView.getImageHeight());
			dialog.setMaxSize(cropView.getImageWidth(), cropView.getImageHeight());
			dialog.setCallback(new EnhanceCropCallback(this));
			dialog.show();
		} else if (v.getId() == ViewIds.left_btn) {
			finish();
		} else if (v.getId() == ViewIds.right_btn) {
			saveCroppedImage();
		}
	}
}

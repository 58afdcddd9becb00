/*
 * Crop screen built from layout_simple_crop. Its left button closes the screen and its right
 * button saves the cropped image.
 */
package com.evriza.platform.widget.crop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evriza.platform.Layout;
import com.evriza.platform.ViewIds;

public class SimpleCropActivity extends BaseCropActivity implements
		View.OnClickListener {
	private TextView leftButton;
	private TextView rightButton;

	@Override
	protected View createContentView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(
				Layout.layout_simple_crop, null);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.left_btn) {
			finish();
		} else if (v.getId() == ViewIds.right_btn) {
			saveCroppedImage();
		}
	}

	@Override
	protected void bindButtons(View button_content_view,
			View button_custom_view) {
		// Buttons are wired only when a custom button view is given. Both ids must be present in
		// it as TextViews, or setting the listeners fails.
		if (button_custom_view != null) {
			leftButton = (TextView) button_custom_view.findViewById(ViewIds.left_btn);
			rightButton = (TextView) button_custom_view.findViewById(ViewIds.right_btn);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
		}
	}
}

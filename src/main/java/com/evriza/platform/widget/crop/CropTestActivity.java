/*
 * Demo screen built in code: a checkbox turns cropping on, a radio group picks one of two crop
 * modes, a button opens a picture, and an image view below shows what comes back. Each listener
 * gets this activity, and the returned picture reaches onActivityResult.
 */
package com.evriza.platform.widget.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evriza.platform.StringIds;
import com.evriza.platform.ViewIds;

/**
 * 剪裁示例：选一张图片，可选剪裁方式，结果显示在下方。
 */
public class CropTestActivity extends Activity {
	/** 1 简单剪裁，2 增强剪裁 */
	int cropMode = 1;
	boolean cropEnabled;
	View cropModeGroup;
	private ImageView resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		CheckBox needCrop = new CheckBox(this);
		needCrop.setText("剪裁");
		needCrop.setOnCheckedChangeListener(new NeedCropCheckListener(this));
		layout.addView(needCrop);

		RadioGroup modeGroup = new RadioGroup(this);
		RadioButton simple = new RadioButton(this);
		simple.setId(ViewIds.simple_crop);
		simple.setText(StringIds.freely_crop_aspect);
		RadioButton enhance = new RadioButton(this);
		enhance.setId(ViewIds.enhance_crop);
		enhance.setText(StringIds.custom_crop_aspect);
		modeGroup.addView(simple);
		modeGroup.addView(enhance);
		// Checked before the listener is set, so this first choice never reaches CropModeListener;
		// it matches cropMode's default of 1.
		modeGroup.check(ViewIds.simple_crop);
		modeGroup.setOnCheckedChangeListener(new CropModeListener(this));
		// INVISIBLE still takes its place in the layout, so showing the group later does not move
		// the views below it.
		modeGroup.setVisibility(View.INVISIBLE);
		cropModeGroup = modeGroup;
		layout.addView(modeGroup);

		Button open = new Button(this);
		open.setText(StringIds.select_image);
		open.setOnClickListener(new OpenPictureClickListener(this));
		layout.addView(open);

		resultView = new ImageView(this);
		// Height 0 with weight 1: the image view takes all the height the controls above leave
		// free.
		layout.addView(resultView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result of request code 1024 that carries data is shown; a cancelled
		// pick keeps the image already there.
		if (requestCode == 1024 && resultCode == RESULT_OK && data != null) {
			resultView.setImageURI(data.getData());
		}
	}
}

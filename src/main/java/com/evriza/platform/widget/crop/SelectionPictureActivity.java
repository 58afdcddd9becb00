/*
 * Starts a gallery pick from onStoragePermitted, turns the returned Uri into a file path, then
 * either returns a file Uri at once or opens a crop screen on it and passes that screen's result
 * back. A cancel, a missing Uri or an unknown path ends the screen.
 */
package com.evriza.platform.widget.crop;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.evriza.platform.StringIds;

import java.io.File;

/**
 * 选择一张图片（图库），需要时再剪裁（"need-crop"；"crop-mode" 1 简单剪裁，2 增强剪裁）。
 * 以 RESULT_OK 返回，Intent 的 data 是图片（或剪裁结果）文件的 Uri。
 */
public class SelectionPictureActivity extends BaseSelectionPictureActivity {
	private static final int REQUEST_PICK = 1;
	private static final int REQUEST_CROP = 2;

	@Override
	protected void onStoragePermitted() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(Intent.createChooser(intent, getString(StringIds.select_image)), REQUEST_PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Covers both requests: a cancelled pick or crop, or one without a Uri, finishes without
		// setting a result, so the caller gets RESULT_CANCELED.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			finish();
			return;
		}
		if (requestCode == REQUEST_PICK) {
			String path = filePath(data.getData());
			if (path == null) {
				Toast.makeText(this, StringIds.not_find_image, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			Uri picture = Uri.fromFile(new File(path));
			if (getIntent().getBooleanExtra("need-crop", false)) {
				// Any crop-mode other than 2, a missing one included, opens SimpleCropActivity.
				Class<?> cropScreen = getIntent().getIntExtra("crop-mode", 1) == 2
						? EnhanceCropActivity.class : SimpleCropActivity.class;
				startActivityForResult(new Intent(this, cropScreen).setData(picture), REQUEST_CROP);
				return;
			}
			setResult(RESULT_OK, new Intent().setData(picture));
		} else {
			// A crop screen's result is passed on as it came.
			setResult(RESULT_OK, data);
		}
		finish();
	}

	/**
	 * The crop screens open files, so a gallery Uri is turned into the file it stands for.
	 */
	private String filePath(Uri uri) {
		// A file Uri already holds its path; any other Uri is looked up in the media store's DATA
		// column, first row only, giving null when nothing matches.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri,
				new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}

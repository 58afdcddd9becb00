/*
 * Shows a local image file, named by the launching intent's data Uri, in a PhotoView. On resume it
 * decodes the file in the background behind a loading dialog, as a region decoder when the format
 * allows and as a whole bitmap otherwise. Task callbacks post the result to mHandler, which hands
 * it to dispatchMessage to close the dialog and show the image. A null result shows a toast and
 * closes the screen, and pausing cancels any unfinished decode.
 */
package com.evriza.platform.widget.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.evriza.platform.DrawableRes;
import com.evriza.platform.StringIds;
import com.evriza.platform.crop.CropModel;
import com.evriza.platform.crop.ImageMetaReader;
import com.evriza.platform.dialog.LoadingDialog;
import com.evriza.platform.glsrender.gl11.GLBitmapTexture;
import com.evriza.platform.util.BitmapUtil;
import com.evriza.platform.util.task.BackgroundTaskRunner;
import com.evriza.platform.util.task.TaskFuture;

/**
 * 显示本地文件
 * 
 */
public class ImageViewActivity extends FragmentActivity {
	/**
	 * Codes matched in dispatchMessage: 1 carries a region decoder, 2 a bitmap.
	 */
	private static final int MSG_LOAD_REGION = 1;
	private static final int MSG_LOAD_BITMAP = 2;
	private static final int SIZE_LIMITED = 1;
	private static final int STATE_CROP_FILE_PATH = 0;
	protected PhotoView photoView;
	Handler mHandler;
	private LoadingDialog loadingDialog;
	/**
	 * Stays 0 until a decode succeeds and then becomes 1; onResume starts loading only while it is
	 * 0, so returning to a loaded screen does not decode again.
	 */
	private int loadState = STATE_CROP_FILE_PATH;
	private Bitmap decodedBitmap;
	private BitmapRegionDecoder regionDecoder;
	private boolean regionMode = false;
	PictureItem cropInfo;
	private GLBitmapTexture glBitmap;
	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	private void finishWithoutAnimation() {
		finish();
		overridePendingTransition(0, 0);
	}
	/**
	 * The intent must carry a data Uri, because its path is read without a null check; pictureType
	 * holds the EXIF rotation, later used as the display orientation.
	 */
	private PictureItem buildCropInfo() {
		Uri data = getIntent().getData();
		PictureItem pictureItem = new PictureItem();
		pictureItem.displayName = data.getPath();
		pictureItem.path = ImageMetaReader.read(pictureItem.displayName);
		pictureItem.pictureType = BitmapUtil.getExifRotation(pictureItem.displayName);
		return pictureItem;
	}
	private void createHandler() {
		mHandler = new ImageViewHandler(this, this.photoView);
	}
	TaskFuture<BitmapRegionDecoder> regionDecodeTask;
	TaskFuture<Bitmap> bitmapDecodeTask;
	private void loadImage() {
		cropInfo = buildCropInfo();
		if (cropInfo == null || TextUtils.isEmpty(cropInfo.displayName)) {
			return;
		}
		showLoading();
		// Only one of the two task fields is set per load, chosen by whether the file supports
		// region decoding.
		if (ImageFileUtils.supportsRegionDecoding(cropInfo.displayName)) {
			regionDecodeTask = BackgroundTaskRunner.getInstance().submit(
					new ImageViewRegionDecoderLoader(this),
					new RegionDecoderLoadCallback(this));
		} else {
			bitmapDecodeTask = BackgroundTaskRunner.getInstance().submit(
					new BitmapDecodeJob(this), new BitmapDecodeCallback(this));
		}
	}
	private void showLoading() {
		loadingDialog = new LoadingDialog(this, DrawableRes.loading_01);
		// Not cancelable, so it stays up until dispatchMessage or onPause dismisses it.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photoView = new PhotoView(this);
		setContentView(photoView);
		// initViews builds the handler from photoView, so it must run after the view is created.
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the preview texture and the bitmap kept from the last successful decode.
		if (this.glBitmap != null) {
			this.glBitmap.recycle();
			this.glBitmap = null;
		}
		if (this.decodedBitmap != null && !this.decodedBitmap.isRecycled()) {
			this.decodedBitmap.recycle();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		this.photoView.onPause();
		// Only unfinished tasks are cancelled and awaited, and waitDone blocks here until the task
		// stops; loadState is still 0 afterwards, so the next onResume starts the load again.
		if (regionDecodeTask != null && !regionDecodeTask.isDone()) {
			regionDecodeTask.cancel();
			regionDecodeTask.waitDone();
			dismissLoading();
		}
		if (bitmapDecodeTask != null && !bitmapDecodeTask.isDone()) {
			bitmapDecodeTask.cancel();
			bitmapDecodeTask.waitDone();
			dismissLoading();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (loadState == STATE_CROP_FILE_PATH) {
			loadImage();
		}
		photoView.onResume();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("state", loadState);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	protected void initViews() {
		createHandler();
	}
	protected void dispatchMessage(Message msg) {
		// Both result codes dismiss the loading dialog before the result is handled, even a null
		// one.
		switch (msg.what) {
		case MSG_LOAD_REGION:
			dismissLoading();
			this.onRegionDecoded((BitmapRegionDecoder) msg.obj);
			break;
		case MSG_LOAD_BITMAP:
			dismissLoading();
			onBitmapDecoded((Bitmap) msg.obj);
			break;
		default:
			break;
		}
	}
	private void onRegionDecoded(BitmapRegionDecoder decoder) {
		// A failed decode arrives as null: the user sees a failure toast and the screen closes
		// with no transition.
		if (decoder == null) {
			Toast.makeText(this, StringIds.load_bmp_failure, Toast.LENGTH_SHORT)
					.show();
			finishWithoutAnimation();
			return;
		}
		regionDecoder = decoder;
		regionMode = true;
		loadState = SIZE_LIMITED;
		// The whole image is decoded once as a downsampled preview, using computeInSampleSize with
		// the limit 800 * 600 = 480,000. The model gets that preview as a GL texture, plus the
		// full-size width and height and the decoder itself.
		BitmapFactory.Options options = new BitmapFactory.Options();
		int width = decoder.getWidth();
		int height = decoder.getHeight();
		options.inSampleSize = BitmapUtil.computeInSampleSize(width, height,
				-1, 800 * 600);
		decodedBitmap = decoder.decodeRegion(new Rect(0, 0, width, height),
				options);
		glBitmap = new GLBitmapTexture(decodedBitmap);
		CropModel cropModel = new CropModel();
		cropModel.setPreview(glBitmap, width, height);
		cropModel.setRegionDecoder(decoder);
		photoView.showDataModel(cropModel, cropInfo.pictureType);
	}
	private void onBitmapDecoded(Bitmap bitmap) {
		if (bitmap == null) {
			Toast.makeText(this, StringIds.load_bmp_failure, Toast.LENGTH_SHORT)
					.show();
			finishWithoutAnimation();
			return;
		}
		regionMode = false;
		loadState = SIZE_LIMITED;
		decodedBitmap = bitmap;
		BitmapFactory.Options options = new BitmapFactory.Options();
		photoView.showBitmap(bitmap, cropInfo.pictureType);
	}
}

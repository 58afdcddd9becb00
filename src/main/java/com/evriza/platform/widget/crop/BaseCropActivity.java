/*
 * Loads the picture at the intent's data path in the background, shows it in a CropView inside a
 * GLRootView and saves the framed part when asked. onResume starts the load, using a region
 * decoder when the file supports one and a whole-bitmap decode otherwise. dispatchMessage routes
 * the load results to onRegionDecoded or onBitmapDecoded, which build the data source and hand it
 * to showImage. onPause cancels and waits for any load so that onResume can start it again.
 * onDestroy waits for a running save before recycling the decoder and bitmap.
 */
package com.evriza.platform.widget.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evriza.platform.StringIds;
import com.evriza.platform.ViewIds;
import com.evriza.platform.crop.BitmapTileSource;
import com.evriza.platform.crop.CropModel;
import com.evriza.platform.crop.CropView;
import com.evriza.platform.glsrender.gl11.GLBitmapTexture;
import com.evriza.platform.glsrender.gl11.GLRootView;
import com.evriza.platform.photo.crop.ImageTileView;
import com.evriza.platform.util.BitmapUtil;
import com.evriza.platform.util.task.BackgroundTaskRunner;
import com.evriza.platform.util.task.TaskFuture;

/**
 * 图片剪裁界面：剪裁 getIntent().getData() 路径的图片。上方是剪裁视图，下方放子类的按钮；
 * 保存后以 RESULT_OK 返回，Intent 的 data 是剪裁后 JPEG 文件的 Uri。
 */
public abstract class BaseCropActivity extends FragmentActivity {
	/** what codes handled in dispatchMessage */
	private static final int MSG_LOAD_REGION = 1;
	private static final int MSG_LOAD_BITMAP = 2;
	private static final int MSG_SAVED = 3;
	private static final int MSG_SAVE_FAILED = 4;
	/**
	 * Raised during a save when external storage is missing; the shown code handles no message 5.
	 */
	private static final int MSG_SDCARD_NOT_AVAILABLE = 6;

	/**
	 * While saveTask is non-null, saveCroppedImage starts no other save; onPause clears the two
	 * load tasks.
	 */
	TaskFuture<Bitmap> bitmapDecodeTask;
	TaskFuture<BitmapRegionDecoder> regionDecodeTask;
	TaskFuture<Intent> saveTask;
	Handler mHandler;
	/**
	 * displayName holds the file path and pictureType holds the rotation read by getExifRotation.
	 */
	PictureItem cropInfo;
	protected CropView cropView;
	private GLRootView rootView;
	/** The picture shown, once loaded; the crop is cut from it. */
	ImageTileView.CropDataSource source;
	/**
	 * Both are kept only so that onDestroy can recycle them.
	 */
	private Bitmap loadedBitmap;
	private BitmapRegionDecoder regionDecoder;

	protected abstract View createContentView();

	protected abstract void bindButtons(View buttonContentView, View buttonCustomView);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cropInfo = new PictureItem();
		// The intent must carry data, or getPath fails here and the screen cannot open.
		cropInfo.displayName = getIntent().getData().getPath();
		cropInfo.pictureType = BitmapUtil.getExifRotation(cropInfo.displayName);

		rootView = new GLRootView(this);
		cropView = new CropView(this);
		rootView.setContentPane(cropView);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Zero height with weight 1 gives the GL view all the height the button area leaves.
		layout.addView(rootView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		FrameLayout buttonContent = new FrameLayout(this);
		buttonContent.setId(ViewIds.crop_buttom_content);
		View buttonCustom = createContentView();
		if (buttonCustom != null) {
			buttonContent.addView(buttonCustom);
		}
		layout.addView(buttonContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		// Runs after setContentView, with the container and the subclass view, which may be null.
		bindButtons(buttonContent, buttonCustom);
		mHandler = new CropHandler(this, rootView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.onResume();
		cropView.resumeImage();
		// Loads once; a load cancelled by onPause starts again here.
		if (source == null && regionDecodeTask == null && bitmapDecodeTask == null) {
			if (ImageFileUtils.supportsRegionDecoding(cropInfo.displayName)) {
				regionDecodeTask = BackgroundTaskRunner.getInstance().submit(
						new RegionDecoderLoader(this), new RegionDecoderCallback(this));
			} else {
				bitmapDecodeTask = BackgroundTaskRunner.getInstance().submit(
						new BitmapLoader(this), new BitmapCallback(this));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		rootView.onPause();
		cropView.pauseImage();
		// cancel stops a job that has not started, and waitDone blocks the main thread until a
		// running decode returns; clearing the field lets onResume submit the load again.
		if (regionDecodeTask != null) {
			regionDecodeTask.cancel();
			regionDecodeTask.waitDone();
			regionDecodeTask = null;
		}
		if (bitmapDecodeTask != null) {
			bitmapDecodeTask.cancel();
			bitmapDecodeTask.waitDone();
			bitmapDecodeTask = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A save still running keeps the picture until it ends.
		if (saveTask != null) {
			saveTask.waitDone();
		}
		if (regionDecoder != null) {
			regionDecoder.recycle();
		}
		if (loadedBitmap != null) {
			loadedBitmap.recycle();
		}
	}

	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
		case MSG_LOAD_REGION:
			onRegionDecoded((BitmapRegionDecoder) msg.obj);
			break;
		case MSG_LOAD_BITMAP:
			onBitmapDecoded((Bitmap) msg.obj);
			break;
		case MSG_SAVED:
			Toast.makeText(this, StringIds.save_crop_succ, Toast.LENGTH_SHORT).show();
			// The intent from the save job becomes the result that the caller receives.
			setResult(RESULT_OK, (Intent) msg.obj);
			finish();
			break;
		case MSG_SAVE_FAILED:
			Toast.makeText(this, StringIds.save_failure, Toast.LENGTH_SHORT).show();
			break;
		case MSG_SDCARD_NOT_AVAILABLE:
			Toast.makeText(this, StringIds.sd_unavailable, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	private void onRegionDecoded(BitmapRegionDecoder decoder) {
		if (decoder == null) {
			onLoadFailed();
			return;
		}
		regionDecoder = decoder;
		// The frame shows a preview of at most 800×600 pixels; the crop is read from the decoder.
		int width = decoder.getWidth();
		int height = decoder.getHeight();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = BitmapUtil.computeInSampleSize(width, height, -1, 800 * 600);
		// The whole picture is decoded subsampled for display, while the model keeps the full
		// width and height and the decoder for full-resolution reads.
		loadedBitmap = decoder.decodeRegion(new Rect(0, 0, width, height), options);
		CropModel model = new CropModel();
		model.setPreview(new GLBitmapTexture(loadedBitmap), width, height);
		model.setRegionDecoder(decoder);
		showImage(model);
	}

	private void onBitmapDecoded(Bitmap bitmap) {
		if (bitmap == null) {
			onLoadFailed();
			return;
		}
		loadedBitmap = bitmap;
		// Without region decoding, the one decoded bitmap is both what is shown and what the crop
		// is cut from.
		showImage(new BitmapTileSource(bitmap, 512));
	}

	private void onLoadFailed() {
		Toast.makeText(this, StringIds.load_bmp_failure, Toast.LENGTH_SHORT).show();
		finish();
	}

	private void showImage(ImageTileView.CropDataSource source) {
		// A non-null source stops onResume from loading again and allows saveCroppedImage to run.
		this.source = source;
		cropView.setImage(source, cropInfo.pictureType);
		cropView.resetCrop();
	}

	/**
	 * Cuts the framed part of the picture at full resolution and saves it in the background; the
	 * result comes back as message 3 (saved), 4 (failed) or 6 (no external storage).
	 */
	protected void saveCroppedImage() {
		RectF crop = cropView.getCropRect();
		// Nothing happens before the picture is shown, without a crop frame, or while a save is
		// pending.
		if (source == null || crop == null || saveTask != null) {
			return;
		}
		// The frame is measured on the turned picture, so it is mapped back to the file's pixels
		// before the job reads that region.
		Rect region = toSourceRect(crop, cropInfo.pictureType, cropView.getImageWidth(),
				cropView.getImageHeight());
		saveTask = BackgroundTaskRunner.getInstance().submit(
				new CropSaveJob(this, source, region, cropInfo.pictureType), new IntentCallback(this));
	}

	/**
	 * The crop is measured on the picture as shown, which is the file's picture turned clockwise
	 * by rotation; width and height are the shown picture's. Returns the same area in the file's
	 * pixels. For example, with rotation 90 on a shown 1000×2000 picture, (100, 200, 300, 600)
	 * becomes (200, 700, 600, 900).
	 */
	static Rect toSourceRect(RectF crop, int rotation, int width, int height) {
		RectF source;
		switch (rotation) {
		case 90:
			// Shown y becomes file x, and file y is width minus shown x, so the shown right edge
			// gives the file's top.
			source = new RectF(crop.top, width - crop.right, crop.bottom, width - crop.left);
			break;
		case 180:
			// Both axes are mirrored, so for a shown 1000×2000 picture (100, 200, 300, 600)
			// becomes (700, 1400, 900, 1800).
			source = new RectF(width - crop.right, height - crop.bottom, width - crop.left,
					height - crop.top);
			break;
		case 270:
			// File x is height minus shown y and file y is shown x; for a shown 1000×2000 picture
			// (100, 200, 300, 600) becomes (1400, 100, 1800, 300).
			source = new RectF(height - crop.bottom, crop.left, height - crop.top, crop.right);
			break;
		default:
			// Any other rotation, including 0, keeps the rectangle as it is.
			source = new RectF(crop);
			break;
		}
		Rect rect = new Rect();
		// Each edge is rounded to the nearest whole pixel.
		source.round(rect);
		return rect;
	}
}

/*
 * Shows an image with a movable crop rectangle over it and reports the crop to a listener. The
 * crop is kept as fractions 0..1 of the displayed image width and height. The view state is an
 * image-pixel centre plus a zoom in view pixels per image pixel. ZoomAnimator holds the animated
 * copy of that state and maps crop fractions to view pixels; the CropView fields hold the live
 * copy that pan and pinch update while several fingers are down. Touches arrive at
 * CropSelector.onTouch, which drags the crop or its edges with one finger, and pans or pinches the
 * view with two. render gives the current centre and zoom to ImageTileView. setImage must run
 * before any geometry, because the image size starts at -1.
 */
package com.evriza.platform.crop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.evriza.platform.glsrender.gl11.GLCanvas;
import com.evriza.platform.glsrender.gl11.GLPaint;
import com.evriza.platform.glsrender.gl11.GLView;
import com.evriza.platform.glsrender.gl11.NinePatchTexture;
import com.evriza.platform.photo.crop.ImageTileView;
import com.evriza.platform.widget.anim.Animation;
import com.evriza.platform.widget.anim.AnimationTime;

import javax.microedition.khronos.opengles.GL11;

/**
 * CropView 设计上分为四层：
 * <ul>
 * <li>ImageTileView：对图片的显示</li>
 * <li>CropSelector：对裁剪框的显示和交互</li>
 * <li>ZoomAnimator：对图片显示的各种参数的管理</li>
 * <li>CropView：对ImageTileView和CropSelector的组织</li>
 * </ul>
 */
public class CropView extends GLView {

	/** 对图片的显示 */
	private ImageTileView imageView;
	/**
	 * Used to load resources and nine-patch textures and to build both gesture detectors.
	 */
	private Context context;

	/** 图片的宽度 */
	int imageWidth = -1;
	/** 图片的高度 */
	int imageHeight = -1;
	/**
	 * onTouch compares this with 16 when one finger lifts, to decide whether to round the crop's
	 * left and top to whole image pixels. The shown code only ever assigns 16.
	 */
	int cropFlags = 16;

	/** 浮动的裁剪框 */
	CropSelector cropSelector;

	/*
	 * In one finger mode, the translation fields are extracted from "zoomAnimator". In two finger mode, they are updated immediately.
	 */
	private float centerX;
	/**
	 * centerX and centerY are in displayed-image pixels. render uses them instead of the animator
	 * while multiTouch is set.
	 */
	private float centerY;
	/**
	 * View pixels per image pixel, read by render and imageToView during multi-touch. fitToView,
	 * focusOnRect, snapToRect and applyPinchScale write it.
	 */
	private float zoom;
	private ScaleGestureDetector scaleDetector;

	/**
	 * Last clamped zoom worked out by applyPinchScale. onScaleEnd commits it to the animator.
	 */
	private float pinchScale = 1f;
	/**
	 * applyPinchScale multiplies the detector's scale factor by this. It changes only through
	 * updateBaseScale, so a pinch is measured against the zoom committed before it began.
	 */
	private float baseScale = 1f;

	/**
	 * Set once a touch event carries more than one pointer, and cleared on up or cancel with at
	 * most one pointer left. While it is set, render and drawCropMask read the CropView fields,
	 * not the animator.
	 */
	private boolean multiTouch;
	/**
	 * Set only when exactly two pointers are down. It is what lets ACTION_MOVE pan the view.
	 */
	private boolean twoFingerMode = false;
	/**
	 * Pointer positions from the previous two-finger event, for panning by difference. onTouch
	 * seeds them on ACTION_POINTER_DOWN, and panWithTwoFingers updates them after each pan step.
	 */
	private float lastX0, lastY0;
	private float lastX1, lastY1;

	/**
	 * 对图片显示的各种参数的管理。
	 */
	ZoomAnimator zoomAnimator = new ZoomAnimator();
	/** 是否正在拖动裁剪框 */
	boolean cropMoved = false;
	/** 抬起手指时是否跳过缩放到裁剪框 */
	boolean skipSnap = false;

	private CropView.CropListener cropListener;
	/**
	 * activeFrame is the nine-patch drawn around the crop. chooseFrameTexture switches it between
	 * bigFrame and smallFrame, and loads smallFrame the first time it is needed.
	 */
	private NinePatchTexture bigFrame, smallFrame, activeFrame;

	/**
	 * Degrees as passed to setImage. isPointVisible accepts only 0, 90, 180 and 270 and throws on
	 * any other value.
	 */
	private int rotation;
	/**
	 * Holds the unit shape (cropRatio by 1) that setAspectRatio(float) fits into the current crop.
	 */
	private RectF scratchRect;
	/**
	 * Pixel width over pixel height of the crop. -1 means no locked ratio, and every aspect check
	 * in this class tests for -1.
	 */
	private float aspectRatio = -1;
	private int aspectWidth;
	private int aspectHeight;
	/**
	 * Fractions of the drawn crop size used by drawCropMask for the inner guide rectangles. A
	 * value of 0 on either axis turns the guides off.
	 */
	private float ratioX = 0f;
	private float ratioY = 0f;
	/**
	 * View-pixel crop rectangle recorded by the selector's renderBackground on each frame.
	 */
	private RectF lastDrawRect = new RectF();
	/**
	 * Reused by drawCropMask to hold the whole image's bounds in view pixels, so no new rectangle
	 * is allocated per frame.
	 */
	private RectF imageRect = new RectF();
	private GLPaint frameStyle = new GLPaint(); // Blue frame

	public CropView(Context context) {
		this.context = context;
		imageView = new ImageTileView(context);
		this.scaleDetector = new ScaleGestureDetector(context,
				new CropView.ScaleListener());
		this.cropSelector = new CropView.CropSelector();
		addComponent(imageView);
		addComponent(cropSelector);

		// 1: 不可见
		cropSelector.setVisibility(1);
		// Opaque blue, 3 px wide, used for the guide outlines in drawCropMask.
		frameStyle.setColor(0xFF008AFF);
		frameStyle.setLineWidth(3f);
		scratchRect = new RectF();
		// Loaded up front because activeFrame must be drawable before any crop has been measured.
		bigFrame = new NinePatchTexture(context, com.evriza.platform.DrawableRes.crop_frame_big);
		activeFrame = bigFrame;
	}

	/**
	 * Returns false only when the image is smaller than the view on both axes even at the 100x
	 * zoom limit. Example: an 8x8 image in a 1080x1920 view is 800 px at 100x, which is below 1079
	 * and below 1919, so pinching does nothing.
	 */
	private boolean isZoomable() {
		float width = getWidth();
		float height = getHeight();
		if ((imageWidth * 100f < width - 1f)
				&& (imageHeight * 100f < height - 1f)) {
			return false;
		}
		return true;
	}

	/**
	 * Turns the fraction crop into image pixels by rounding each edge on its own. Width and height
	 * come from the rounded edges and are raised to at least 1. Example: width 1000 with left
	 * 0.2504 and right 0.7496 gives 250 and 750, so the width is 500.
	 */
	final void notifyCropListener() {
		if (this.cropListener != null) {
			RectF rect = this.cropSelector.cropRect;
			int cropLeft = Math.round(rect.left * this.imageWidth);
			int cropRight = Math.round(rect.right * this.imageWidth);
			int cropTop = Math.round(rect.top * this.imageHeight);
			int cropBottom = Math.round(rect.bottom * this.imageHeight);
			int cropWidth = cropRight - cropLeft;
			int cropHeight = cropBottom - cropTop;

			cropWidth = (cropWidth < 1f) ? 1 : cropWidth;
			cropHeight = (cropHeight < 1f) ? 1 : cropHeight;

			this.cropListener
					.onCropChanged(cropLeft, cropTop, cropRight, cropBottom,
							cropWidth, cropHeight);
		}
	}

	/**
	 * Returns null while the selector has visibility 1. Otherwise it builds a new float rectangle
	 * in image pixels, so the caller may change it freely.
	 */
	public RectF getCropRect() {
		// 1: 裁剪框不可见
		if (this.cropSelector.getVisibility() == 1) {
			return null;
		}
		RectF r = this.cropSelector.cropRect;
		return new RectF(this.imageWidth * r.left, this.imageHeight * r.top,
				this.imageWidth * r.right, this.imageHeight * r.bottom);
	}

	public int getImageHeight() {
		return this.imageHeight;
	}

	public int getImageWidth() {
		return this.imageWidth;
	}

	/**
	 * Re-centres the crop using the current aspect ratio before making it visible.
	 */
	public void resetCrop() {
		this.cropSelector.centerCropRect();
		// 0: 可见
		this.cropSelector.setVisibility(View.VISIBLE);
	}

	public void resumeImage() {
		this.imageView.resume();
	}

	public void pauseImage() {
		this.imageView.pause();
	}

	/**
	 * Turns the crop 90 degrees in pixel space around its centre, then fits it inside the image.
	 * An axis longer than the image fills that axis and is centred; an axis that fits is shifted
	 * back inside.
	 */
	public void keepCropInBounds() {
		RectF r = this.cropSelector.cropRect;
		float cx = r.centerX();
		float cy = r.centerY();

		// The sides swap here. The new horizontal half-extent comes from the old pixel height,
		// expressed as a fraction of the width. Example: in a 2000x1000 image, a crop 0.2 wide and
		// 0.8 tall (400x800 px) becomes 0.4 wide and 0.4 tall (800x400 px).
		float halfWidth = r.width() * this.imageWidth
				/ (2f * this.imageHeight);
		float halfHeight = r.height() * this.imageHeight
				/ (2f * this.imageWidth);

		float left = cx - halfHeight;
		float right = cx + halfHeight;
		float top = cy - halfWidth;
		float bottom = cy + halfWidth;

		// An extent over 1 cannot be shifted to fit, so it becomes the full span with its centre
		// at 0.5.
		if (right - left > 1f) {
			left = 0f;
			right = 1f;
			cx = 0.5f;
		} else {
			if (right > 1f) {
				cx -= (right - 1f);
			}
			if (left < 0f) {
				cx -= left;
			}
		}

		if (bottom - top > 1f) {
			top = 0f;
			bottom = 1f;
			cy = 0.5f;
		} else {
			if (bottom > 1f) {
				cy -= (bottom - 1f);
			}
			if (top < 0f) {
				cy -= top;
			}
		}

		// The rectangle is rebuilt from the corrected centre. Setting left and right earlier alone
		// would not move a span that was only shifted.
		float halfW = (right - left) / 2f;
		float halfH = (bottom - top) / 2f;
		left = cx - halfW;
		top = cy - halfH;
		right = cx + halfW;
		bottom = cy + halfH;

		r.set(left, top, right, bottom);
		notifyCropListener();
		invalidate();
	}

	public float getAspectRatio() {
		return this.aspectRatio;
	}

	@Override
	public void renderBackground(GLCanvas canvas) {
		// Each channel is divided by 255 to give a 0..1 float and passed in the order alpha, red,
		// green, blue.
		int color = context.getResources().getColor(com.evriza.platform.Color.crop_background);
		canvas.clearBuffer(new float[]{Color.alpha(color) / 255f, Color.red(color) / 255f,
				Color.green(color) / 255f, Color.blue(color) / 255f});
	}

	public void setCropListener(CropView.CropListener listener) {
		this.cropListener = listener;
	}

	/**
	 * Converts the pixel ratio into fraction space, because one fraction unit of width and one of
	 * height are different pixel lengths. Passing -1 unlocks the ratio without reshaping the crop.
	 */
	public void setAspectRatio(float aspectRatio) {
		if (aspectRatio != this.aspectRatio) {
			this.aspectRatio = aspectRatio;
			if (aspectRatio != -1) {
				float cx = cropSelector.cropRect.centerX();
				float cy = cropSelector.cropRect.centerY();
				RectF rect = cropSelector.cropRect;
				// Example: ratio 1 on a 2000x1000 image gives 0.5, since a pixel square is half as
				// wide in fractions as it is tall.
				float cropRatio = aspectRatio * (float) imageHeight
						/ (float) imageWidth;
				scratchRect.set(0, 0, cropRatio, 1);
				// rect is both the bounds and the output of fitRect. The next line moves the
				// result back to the crop's old centre.
				ImageMetaReader.fitRect(scratchRect, rect, rect);
				rect.offset(cx - rect.centerX(), cy - rect.centerY());
				cropSelector.chooseFrameTexture();
				notifyCropListener();
			}
			invalidate();
		}
	}

	/**
	 * The lower bound is the zoom at which the whole image fits the view. Example: a 4000x3000
	 * image in a 1080x1920 view gives min(0.27, 0.64) = 0.27.
	 */
	private void updateBaseScale(float scale) {
		float minZoom = Math.min((float) getWidth() / imageWidth,
				(float) getHeight() / imageHeight);
		this.baseScale = ImageMetaReader.clamp(scale, minZoom, 100f);
	}

	/**
	 * Keeps the crop at its present place on screen and works out which image fractions lie under
	 * it at the new zoom. The screen rectangle comes from the animator's current state, and the
	 * inverse mapping uses the new zoom with the animator's centre.
	 */
	private void zoomTo(float zoom) {
		float minZoom = Math.min((float) getWidth() / imageWidth,
				(float) getHeight() / imageHeight);
		zoom = ImageMetaReader.clamp(zoom, minZoom, 100f);

		RectF crop = cropSelector.cropRect;
		RectF rect = new RectF();
		this.zoomAnimator.mapImageRect(crop, rect);
		float w = getWidth() * 0.5f;
		float h = getHeight() * 0.5f;
		float cx = this.zoomAnimator.centerX;
		float cy = this.zoomAnimator.centerY;
		crop.left = ImageMetaReader.clamp(((rect.left - w) / zoom + cx)
				/ this.imageWidth, 0f, 1f);
		crop.right = ImageMetaReader.clamp(((rect.right - w) / zoom + cx)
				/ this.imageWidth, 0f, 1f);
		crop.top = ImageMetaReader.clamp(((rect.top - h) / zoom + cy)
				/ this.imageHeight, 0f, 1f);
		crop.bottom = ImageMetaReader.clamp(((rect.bottom - h) / zoom + cy)
				/ this.imageHeight, 0f, 1f);
		notifyCropListener();
	}

	/**
	 * Moves the view centre against the finger by dx / zoom image pixels. Example: at zoom 0.5, a
	 * 100 px drag to the right moves the centre 200 image pixels left.
	 */
	private void panBy(float dx, float dy) {
		float zoom = this.zoomAnimator.zoom;

		RectF crop = cropSelector.cropRect;
		RectF rect = new RectF();
		this.zoomAnimator.mapImageRect(crop, rect);
		float w = getWidth() * 0.5f;
		float h = getHeight() * 0.5f;

		// Half the view size in image pixels. Clamping the centre between left0 and right0 keeps
		// the view edges on the image.
		int left0 = Math.round(getWidth() * 0.5f / zoom);
		int top0 = Math.round(getHeight() * 0.5f / zoom);
		int right0 = this.imageWidth - left0;
		int bottom0 = this.imageHeight - top0;

		// When the image is no wider than the view at this zoom, there is nothing to pan, so the
		// image stays centred on that axis.
		if (getWidth() < this.imageWidth * zoom) {
			this.centerX = ImageMetaReader.clamp(this.centerX - dx / zoom, left0, right0);
		} else {
			this.centerX = this.imageWidth / 2f;
		}
		if ((getHeight() < this.imageHeight * zoom)) {
			this.centerY = ImageMetaReader.clamp(this.centerY - dy / zoom, top0, bottom0);
		} else {
			this.centerY = this.imageHeight / 2f;
		}
		// The crop keeps its screen position. Its fractions are recomputed from the new centre, so
		// panning slides the image under a fixed crop.
		crop.left = ImageMetaReader.clamp(((rect.left - w) / zoom + centerX) / imageWidth, 0f, 1f);
		crop.right = ImageMetaReader.clamp(((rect.right - w) / zoom + centerX) / imageWidth, 0f, 1f);
		crop.top = ImageMetaReader.clamp(((rect.top - h) / zoom + centerY) / imageHeight, 0f, 1f);
		crop.bottom = ImageMetaReader.clamp(((rect.bottom - h) / zoom + centerY) / imageHeight, 0f, 1f);

		// Commits the pan to the animator straight away, with no animation.
		setZoomState(centerX, centerY, zoom);
	}

	/**
	 * Pans by the mean movement of both pointers since the last event. It needs lastX0 through
	 * lastY1 seeded on ACTION_POINTER_DOWN first.
	 */
	private void panWithTwoFingers(MotionEvent event) {
		float dx0 = event.getX(0) - this.lastX0;
		float dy0 = event.getY(0) - this.lastY0;
		float dx1 = event.getX(1) - this.lastX1;
		float dy1 = event.getY(1) - this.lastY1;
		float dx = (dx0 + dx1) / 2f;
		float dy = (dy0 + dy1) / 2f;
		panBy(dx, dy);

		this.lastX0 = event.getX(0);
		this.lastY0 = event.getY(0);
		this.lastX1 = event.getX(1);
		this.lastY1 = event.getY(1);
	}

	/**
	 * Current, start and target are all set equal, so any later calculate call lands on this same
	 * state.
	 */
	private void setZoomState(float cx, float cy, float zoom) {
		this.zoomAnimator.centerX = cx;
		this.zoomAnimator.startCenterX = cx;
		this.zoomAnimator.targetCenterX = cx;

		this.zoomAnimator.centerY = cy;
		this.zoomAnimator.startCenterY = cy;
		this.zoomAnimator.targetCenterY = cy;

		this.zoomAnimator.zoom = zoom;
		this.zoomAnimator.startZoom = zoom;
		this.zoomAnimator.targetZoom = zoom;
	}

	public void setImage(ImageTileView.CropDataSource source, int rotation) {
		// Dividing by 90 and testing the low bit picks 90 and 270 (for example 270 / 90 = 3, which
		// is odd). Those rotations swap width and height, so the dimensions in this class always
		// match the displayed orientation.
		if (((rotation / 90) & 1) != 0) {
			this.imageWidth = source.getImageHeight();
			this.imageHeight = source.getImageWidth();
		} else {
			this.imageWidth = source.getImageWidth();
			this.imageHeight = source.getImageHeight();
		}
		this.rotation = rotation;

		this.imageView.setDataModel(source);
		this.zoomAnimator.fitToView();
		this.cropSelector.chooseFrameTexture();
	}

	/**
	 * Sets pinchScale from the cumulative pinch factor. Only when shrinking, it re-centres the
	 * view within the image and pulls the crop's screen rectangle inside the image's new screen
	 * bounds. It then updates the live fields and reports the crop.
	 */
	public void applyPinchScale(float scaleFactor, RectF previousCrop) {
		float imageW = getWidth();
		float imageH = getHeight();
		float minZoom = Math.min((float) imageW / imageWidth, (float) imageH / imageHeight);
		// The bounds are the same fit zoom and 100x limit used by updateBaseScale and zoomTo.
		pinchScale = ImageMetaReader.clamp(scaleFactor * baseScale, minZoom, 100);
		float targetHalfViewW = imageW * 0.5f / pinchScale;
		float targetHalfViewh = imageH * 0.5f / pinchScale;

		RectF cropF = cropSelector.cropRect;
		RectF rect = new RectF();
		if (scaleFactor < 1f) {
			// Uses the same rule as panBy: clamp the centre while the scaled image is wider than
			// the view, otherwise centre it.
			if (imageWidth * pinchScale > imageW) {
				centerX = ImageMetaReader.clamp(centerX, targetHalfViewW, imageWidth
						- targetHalfViewW);
			} else {
				centerX = imageWidth / 2f;
			}
			if (imageHeight * pinchScale > imageH) {
				centerY = ImageMetaReader.clamp(centerY, targetHalfViewh, imageHeight
						- targetHalfViewh);
			} else {
				centerY = imageHeight / 2f;
			}

			zoomAnimator.mapImageRect(cropF, rect);
			float w = getWidth() * 0.5f, h = getHeight() * 0.5f;
			float cx = centerX, cy = centerY;
			float zoom = zoomAnimator.getZoom(), left = rect.left, right = rect.right, top = rect.top, bottom = rect.bottom;

			// left0 to bottom0 are the image's view-pixel bounds at pinchScale around the clamped
			// centre. The crop is pushed inside them.
			int left0 =  Math.round(w - cx * pinchScale);
			int right0 = Math.round(w + (imageWidth - cx) * pinchScale);
			int top0 = Math.round(h - cy * pinchScale);
			int bottom0 = Math.round(h + (imageHeight - cy) * pinchScale);

			int lefti = Math.round(left);
			int topi = Math.round(top);
			int righti = Math.round(right);
			int bottomi = Math.round(bottom);
			int wi0 = righti - lefti;
			int hi0 = bottomi - topi;
			// The crop is shifted first and clipped only if the shift overshoots, and each axis
			// keeps at least 1 px. Example: left0 100, right0 310, crop 80..300 shifts to 100..320
			// and is then clipped to 100..310.
			if (lefti < left0) {
				righti += left0 - lefti;
				if (righti > right0) {
					righti = right0;
				}
				if (righti - left0 <= 0) {
					righti = left0 + 1;
				}
				lefti = left0;
			}
			if (righti > right0) {
				lefti += right0 - righti;
				if (lefti < left0) {
					lefti = left0;
				}
				if (right0 - lefti <= 0) {
					lefti = right0 - 1;
				}
				righti = right0;
			}
			if (topi < top0) {
				bottomi += top0 - topi;
				if (bottomi > bottom0) {
					bottomi = bottom0;
				}
				if (bottomi - top0 <= 0) {
					bottomi = top0 + 1;
				}
				topi = top0;
			}
			if (bottomi > bottom0) {
				topi += bottom0 - bottomi;
				if (topi < top0) {
					topi = top0;
				}
				if (bottom0 - topi <= 0) {
					topi = bottom0 - 1;
				}
				bottomi = bottom0;
			}
			int wi = righti - lefti;
			int hi = bottomi - topi;
			boolean wChanged = wi0 - wi != 0;
			boolean hChanged = hi0 - hi != 0;
			left = rect.left;
			top = rect.top;
			right = rect.right;
			bottom = rect.bottom;

			float cropRatio = aspectRatio;
			if (cropRatio != -1 && !wChanged && hChanged) {
			}
			// Maps the adjusted screen edges back to image pixels with the animator's zoom and the
			// clamped centre, then to fractions clamped to 0..1.
			left = (lefti - w) / zoom + cx;
			right = (righti - w) / zoom + cx;
			top = (topi - h) / zoom + cy;
			bottom = (bottomi - h) / zoom + cy;

			cropF.left = ImageMetaReader.clamp(left / imageWidth, 0, 1);
			cropF.right = ImageMetaReader.clamp(right / imageWidth, 0, 1);
			cropF.top = ImageMetaReader.clamp(top / imageHeight, 0, 1);
			cropF.bottom = ImageMetaReader.clamp(bottom / imageHeight, 0, 1);
		}
		// Only the animator's centre is written here. Its zoom is left for onScaleEnd to commit
		// through setZoomState.
		zoomAnimator.centerX = centerX;
		zoomAnimator.centerY = centerY;
		// This writes the CropView zoom field, which render uses while multiTouch is set.
		zoom = pinchScale;
		zoomAnimator.mapImageRect(cropF, rect);
		notifyCropRectScaled(zoom, rect);
	}

	/**
	 * Receives a view-pixel rectangle. The edges it reports are truncated view coordinates, and
	 * the size is divided by zoom to give image pixels, with a minimum of 1.
	 */
	private void notifyCropRectScaled(float zoom, RectF cropRect) {
		int width = Math.round(cropRect.width() / zoom);
		int height = Math.round(cropRect.height() / zoom);
		width = (width < 1f) ? 1 : width;
		height = (height < 1f) ? 1 : height;
		if (this.cropListener != null) {
			int left = (int) cropRect.left;
			int top = (int) cropRect.top;
			int right = (int) cropRect.right;
			int bottom = (int) cropRect.bottom;
			this.cropListener.onCropChanged(left, top, right, bottom, width,
					height);
		}
	}

	/**
	 * Sizes the crop to exactly numerator by denominator image pixels around its old centre. The
	 * centre is moved inward where a half-size would cross an edge.
	 */
	public void setAspectRatio(int numerator, int denominator) { 
		this.aspectWidth = numerator;
		this.aspectHeight = denominator;
		this.aspectRatio = (float) numerator / denominator;
		if (this.aspectRatio != -1) {
			float ratioX = (float) numerator / this.imageWidth;
			float ratioY = (float) denominator / this.imageHeight;

			RectF rect = this.cropSelector.cropRect;
			float cx = rect.centerX();
			float cy = rect.centerY();

			// Example: in a 4000x3000 image, 1600x900 gives half-sizes 0.2 and 0.15. With the old
			// centre x at 0.1, x becomes 0.2 and the crop spans 0 to 0.4.
			float left = ratioX / 2;
			float x = left > cx ? left : cx;
			if (left > 1 - cx)
				x = 1 - left;

			float top = ratioY / 2;
			float y = top > cy ? top : cy;
			if (top > 1 - cy)
				y = 1 - top;

			rect.set(x - left, y - top, x + left, y + top);
			cropSelector.chooseFrameTexture();
			notifyCropListener();
			// Animates the view only when the new crop is badly framed. See adjustToRect.
			zoomAnimator.adjustToRect(rect);
			invalidate();
		}
	}

	/**
	 * These values take effect on the next draw through drawCropMask.
	 */
	public void setCropRatio(float ratioX, float ratioY) {
		this.ratioX = ratioX;
		this.ratioY = ratioY;
	}

	/**
	 * Uses the CropView fields rather than the animator, which matches the state render shows
	 * during multi-touch. It overwrites the passed rectangle and returns it.
	 */
	public RectF imageToView(RectF relativeRect) {
		float w = getWidth() * 0.5f;
		float h = getHeight() * 0.5f;
		float cx = centerX, cy = centerY, zoom = this.zoom;
		relativeRect.set(w - cx * zoom, h - cy * zoom, w + (imageWidth - cx)
				* zoom, h + (imageHeight - cy) * zoom);
		return relativeRect;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
                           int bottom) {
		// Both children always fill this view.
		int width = right - left, height = bottom - top;
		this.cropSelector.layout(0, 0, width, height);
		this.imageView.layout(0, 0, width, height);

		// Stops here while no image has been set, so no division by the -1 sizes can happen.
		if (this.imageHeight == -1)
			return;

		this.zoomAnimator.fitToView();
		this.cropSelector.chooseFrameTexture();
		// 0: 裁剪框可见
		if (this.cropSelector.getVisibility() == 0) {
			// A visible crop is framed at once, not animated, because animateToRect stops any
			// animation that is running.
			this.zoomAnimator.animateToRect(this.cropSelector.cropRect);
		}
	}

	/** 按旋转角度把图片中心和缩放传给图片显示层 */
	private boolean isPointVisible(float cx, float cy, float zoom) {
		// x and y are the distances from the right and bottom edges. For 90, the tile view gets
		// (cy, imageWidth - cx); for example, displayed 3000x4000 with centre (1000, 500) is
		// passed as (500, 2000).
		float x = this.imageWidth - cx, y = this.imageHeight - cy;
		ImageTileView view = this.imageView;
		switch (this.rotation) {
		case 0:
			return view.setPosition(cx, cy, zoom, 0);
		case 90:
			return view.setPosition(cy, x, zoom, 90);
		case 180:
			return view.setPosition(x, y, zoom, 180);
		case 270:
			return view.setPosition(y, cx, zoom, 270);
		default:
			throw new IllegalArgumentException(String.valueOf(this.rotation));
		}
	}

	@Override
	public void render(GLCanvas canvas) {
		float zoom;
		ZoomAnimator animator = this.zoomAnimator;
		// During multi-touch the state is updated directly by pan and pinch, so the animator is
		// not advanced.
		if (this.multiTouch) {
			this.isPointVisible(this.centerX, this.centerY, this.zoom);
			zoom = this.zoom;
		} else {
			// While the animation runs, the frame texture is re-chosen for the crop's changing
			// screen size. invalidate asks for another frame so the animation keeps drawing.
			if (animator.calculate(AnimationTime.get())) {
				if (this.cropSelector != null) {
					this.cropSelector.chooseFrameTexture();
				}
				invalidate();
			}
			this.isPointVisible(animator.getCenterX(), animator.getCenterY(), animator.getZoom());
			zoom = animator.getZoom();
		}
		// Above 2x, tiles use nearest-neighbour sampling, so each pixel shows as a solid block. At
		// 2x or below they are filtered linearly.
		if (zoom > 2f) {
			this.imageView.setFilterMode(GL11.GL_NEAREST);
		} else {
			this.imageView.setFilterMode(GL11.GL_LINEAR);
		}
		super.render(canvas);
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		/**
		 * Set only when onScale actually applied a pinch, so onScaleEnd commits nothing for a tiny
		 * image or an empty gesture.
		 */
		private boolean scaled = false;

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scaleFactor = detector.getScaleFactor();
			if (isZoomable()) {
				this.scaled = true;
				CropView.this.applyPinchScale(scaleFactor,
						CropView.this.cropSelector.cropRect);
			}
			CropView.this.invalidate();
			// SimpleOnScaleGestureListener.onScale returns false, so the detector does not treat
			// the event as handled. getScaleFactor then stays cumulative from the gesture start,
			// which is what baseScale times factor needs.
			return super.onScale(detector);
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			this.scaled = false;
			return super.onScaleBegin(detector);
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// zoomTo must run before setZoomState. It reads the animator's pre-pinch zoom to find
			// the crop's screen rectangle, and setZoomState then overwrites that zoom.
			if (CropView.this.isZoomable() && this.scaled) {
				CropView.this.updateBaseScale(CropView.this.pinchScale);
				CropView.this.zoomTo(CropView.this.pinchScale);
				CropView.this.setZoomState(CropView.this.centerX,
						CropView.this.centerY, CropView.this.pinchScale);
			}
			CropView.this.invalidate();
			super.onScaleEnd(detector);
		}
	}

	/**
	 * Keeps the animated centre (image pixels) and zoom together with their start and target
	 * values. Each frame, onCalculate interpolates between them over 1250 ms, eased by a
	 * decelerate curve with factor 4.
	 */
	class ZoomAnimator extends Animation {
		private float centerX;
		private float centerY;
		private float zoom;
		private float startCenterX;
		private float startCenterY;
		private float startZoom;
		private float targetCenterX;
		private float targetCenterY;
		private float targetZoom;

		public ZoomAnimator() {
			setDuration(1250);
			setInterpolator(new DecelerateInterpolator(4f));
		}

		public float getCenterX() {
			return centerX;
		}

		public float getCenterY() {
			return centerY;
		}

		public float getZoom() {
			return zoom;
		}

		/**
		 * Centres the image at the fit zoom, capped at 100, and copies the result into the
		 * CropView fields and baseScale so both copies of the state agree.
		 */
		public void fitToView() {
			centerX = imageWidth / 2f;
			centerY = imageHeight / 2f;
			zoom = Math.min(100f, Math.min((float) CropView.this.getWidth() / imageWidth,
					(float) CropView.this.getHeight() / imageHeight));
			CropView.this.centerX = centerX;
			CropView.this.centerY = centerY;
			CropView.this.zoom = zoom;
			CropView.this.updateBaseScale(zoom);
		}

		/**
		 * Picks a zoom that makes the crop span 60% of the tighter view axis, clamped between the
		 * fit zoom and 100. It centres on the crop, kept so the view stays on the image. Only the
		 * targets and CropView fields are set, and the caller decides whether to jump or animate.
		 */
		private void focusOnRect(RectF rect) {
			float w = CropView.this.getWidth(), h = CropView.this.getHeight();
			if (imageWidth == -1) {
				return;
			}
			float minZoom = Math.min((float) w / imageWidth, (float) h
					/ imageHeight);

			float wRatio = w / (rect.width() * imageWidth);
			float hRatio = h / (rect.height() * imageHeight);
			// Example: a 1000x1000 view and a 2000x2000 image with a crop of 0.25..0.75 (1000 px)
			// give ratio 1, so zoom 0.6, above the 0.5 fit zoom.
			float zoom = ImageMetaReader.clamp(0.6f * Math.min(wRatio, hRatio), 	minZoom, 100f);
			float cx;
			// Continuing the example: at 0.6 the image is 1200 px wide, wider than the 1000 px
			// view. The centre 1000 is clamped to [833, 1167] and stays at 1000.
			if (imageWidth * zoom > w) {
				float targetHalfViewW = w * 0.5f / zoom;
				cx = ImageMetaReader.clamp((rect.left + rect.right) * imageWidth 	/ 2f, targetHalfViewW, imageWidth - targetHalfViewW);
			} else {
				cx = imageWidth / 2f;
			}
			float cy;
			if ((imageHeight * zoom > h)) {
				float targetHalfViewh = h * 0.5f / zoom;
				cy = ImageMetaReader.clamp((rect.top + rect.bottom) * imageHeight 	/ 2f, targetHalfViewh, imageHeight - targetHalfViewh);
			} else {
				cy = imageHeight / 2f;
			}

			targetCenterX = cx;
			targetCenterY = cy;
			this.targetZoom = zoom;
			CropView.this.centerX = cx;
			CropView.this.centerY = cy;
			CropView.this.zoom = zoom;
			CropView.this.updateBaseScale(this.targetZoom);
		}

		public void animateToRect(RectF rect) {
			focusOnRect(rect);
			// forceStop cancels any running animation before the current values are overwritten
			// with the targets.
			this.forceStop();
			startCenterX = centerX = targetCenterX;
			startCenterY = centerY = targetCenterY;
			startZoom = zoom = this.targetZoom;
		}

		public void adjustToRect(RectF imageRect) {
			RectF target = new RectF();
			mapImageRect(imageRect, target);
			float w0 = CropView.this.getWidth(), h0 = CropView.this.getHeight(), w1 = target.width(), h1 = target
					.height();
			// The view is left alone when the crop covers 40% to 80% of the view on both axes and
			// sits at least 64 px inside every edge. Otherwise it animates from the live CropView
			// state to the focusOnRect target.
			if (!((w1 / w0 >= 0.4f) && (w1 / w0 < 0.8f) && (h1 / h0 >= 0.4f)
					&& (h1 / h0 < 0.8f) && (target.left >= 64) && (target.right < w0 - 64)
					&& (target.top >= 64) && (target.bottom < h0 - 64))) {
				this.startCenterX = CropView.this.centerX;
				this.startCenterY = CropView.this.centerY;
				this.startZoom = CropView.this.zoom;
				focusOnRect(imageRect);
				this.start();
			}
		}

		/**
		 * Keeps the animator's zoom and animates only the centre onto the crop. It starts from the
		 * CropView fields, which after a multi-touch gesture hold the state the user last saw.
		 */
		public void snapToRect(RectF imageRect) {
			float w = CropView.this.getWidth();
			float h = CropView.this.getHeight();
			float zoom = this.zoom;
			this.startCenterX = CropView.this.centerX;
			this.startCenterY = CropView.this.centerY;
			this.startZoom = CropView.this.zoom;

			float cx, cy;
			if (imageWidth * zoom > w) {
				float targetHalfViewW = w * 0.5f / zoom;
				cx = ImageMetaReader.clamp((imageRect.left + imageRect.right)   * imageWidth / 2f, targetHalfViewW, imageWidth - targetHalfViewW);
			} else {
				cx = imageWidth / 2f;
			}
			if (imageHeight * zoom > h) {
				float targetHalfViewh = h * 0.5f / zoom;
				cy = ImageMetaReader.clamp((imageRect.top + imageRect.bottom) 	* imageHeight / 2f, targetHalfViewh, imageHeight - targetHalfViewh);
			} else {
				cy = imageHeight / 2f;
			}

			targetCenterX = cx;
			targetCenterY = cy;
			this.targetZoom = zoom;

			CropView.this.centerX = cx;
			CropView.this.centerY = cy;
			CropView.this.zoom = zoom;
			CropView.this.updateBaseScale(this.targetZoom);
			this.start();
		}

		/**
		 * The inverse of mapImageRect for one point. It converts view pixels to image fractions in
		 * place and clamps them to 0..1.
		 */
		public void viewToImage(PointF point) {
			float zoom = this.zoom;
			point.x = ImageMetaReader.clamp(((point.x - CropView.this.getWidth() * 0.5f) / zoom	+ centerX) / imageWidth, 0f, 1f);
			point.y = ImageMetaReader.clamp(((point.y - CropView.this.getHeight() * 0.5f) / zoom	+ centerY) / imageHeight, 0f, 1f);
		}

		/**
		 * Computes view centre + (image pixel - centre) * zoom. Example: view 1080 wide, image
		 * 4000, centre 2000, zoom 0.27, left 0.25 gives 540 + (1000 - 2000) * 0.27 = 270.
		 */
		public RectF mapImageRect(RectF imageRect, RectF viewRect) {
			float w = CropView.this.getWidth() * 0.5f;
			float h = CropView.this.getHeight() * 0.5f;
			float cx = centerX;
			float cy = centerY;
			float zoom = this.zoom;
			viewRect.set(
					w + (imageRect.left * imageWidth - cx) * zoom,
					h + (imageRect.top * imageHeight - cy) * zoom,
					w + (imageRect.right * imageWidth - cx) * zoom,
					h + (imageRect.bottom * imageHeight - cy) * zoom);
			return viewRect;
		}

		@Override
		protected void onCalculate(float progress) {
			centerX = startCenterX + (targetCenterX - startCenterX) * progress;
			centerY = startCenterY + (targetCenterY - startCenterY) * progress;
			zoom = startZoom + (targetZoom - startZoom) * progress;
			// The stop check matches exactly only when progress reaches 1, and it also stops an
			// animation whose start already equals its target.
			if (centerX == targetCenterX && centerY == targetCenterY
					&& zoom == targetZoom) {
				forceStop();
			}
		}
	}

	/**
	 * Draws the dimming mask and frame around the crop, hit-tests touches against the crop's
	 * screen rectangle, and moves the crop or its edges in fraction space.
	 */
	class CropSelector extends GLView {
		private RectF tmpRect = new RectF();
		private GestureDetector gestureDetector;
		private float lastX, lastY;
		private PointF touchPoint = new PointF();
		/** 拖动模式：1 左边，2 上边，4 右边，8 下边，16 整体移动 */
		int dragMode = 0;
		/** 裁剪框的位置，为相对图片宽度和高度的比例，其值从0到1 */
		RectF cropRect = new RectF(0.25f, 0.25f, 0.75f, 0.75f); 

		public CropSelector() {
			gestureDetector = new GestureDetector(context, new CropGestureListener(this, CropView.this));
		}

		/**
		 * 根据滑动位移重新确定裁剪框的位置
		 */
		private void moveCrop(MotionEvent event) {
			// Finger movement becomes a fraction of the image. Example: at zoom 0.5, a 10 px move
			// over a 2000 px image width is 10 / 0.5 / 2000 = 0.01.
			float dt = zoomAnimator.getZoom();
			float dx = (event.getX() - lastX) / dt / imageWidth;
			float dy = (event.getY() - lastY) / dt / imageHeight;
			lastX = event.getX();
			lastY = event.getY();

			RectF crop = cropRect;
			if ((dragMode & 16) != 0) { // Move whole crop
				cropMoved = true;
				// The offset is clamped so the whole crop stays within 0..1 without changing size.
				crop.offset(ImageMetaReader.clamp(dx, -crop.left, 1f - crop.right),
						ImageMetaReader.clamp(dy, -crop.top, 1f - crop.bottom));
				cropFlags = 16;
			} else { // Drag crop edge
				cropMoved = true;
				PointF point = touchPoint;
				point.set(lastX, lastY);
				zoomAnimator.viewToImage(point); // convert to relative point
				// These limits sit one image pixel inside the current edges, so a dragged edge
				// cannot pass the opposite one.
				float left = crop.left + 1f / imageWidth;
				float right = crop.right - 1f / imageWidth;
				float top = crop.top + 1f / imageHeight;
				float bottom = crop.bottom - 1f / imageHeight;
				if ((dragMode & 4) != 0) { // Drag right edge
					float x = 	ImageMetaReader.clamp(point.x, left, 1f);
					if (x != left) {
						// The step is measured from the limit one pixel inside the edge and then
						// added to the edge. Example: width 1000, right 0.5, limit 0.499, finger
						// 0.6 gives a step of 0.101, so the new right is 0.601. A step under half
						// a pixel rounds to 0 and leaves the edge where it is.
						x = roundToPixel(x, right, imageWidth);
						if (x != 0) {
							crop.right = ImageMetaReader.clamp(crop.right	+ x, left, 1f);
						}
					} else {
						crop.right = x;
					}
					cropFlags = 16;
				}
				if ((dragMode & 1) != 0) { // Drag left edge
					float x = 	ImageMetaReader.clamp(point.x, 0f, right);
					if (x != right) {
						x = roundToPixel(x, left, imageWidth);
						if (x != 0) {
							crop.left = ImageMetaReader
									.clamp(crop.left + x, 0f, right);
						}
					} else {
						crop.left = x;
					}
					cropFlags = 16;
				}
				if ((dragMode & 2) != 0) { // Drag top edge
					float y = 	ImageMetaReader.clamp(point.y, 0f, bottom);
					if (y != bottom) {
						y = roundToPixel(y, top, imageHeight);
						if (y != 0) {
							crop.top = ImageMetaReader.clamp(crop.top + y, 0f,
									bottom);
						}
					} else {
						crop.top = y;
					}
					cropFlags = 16;
				}
				if ((dragMode & 8) != 0) { // Drag bottom edge
					float y = 	ImageMetaReader.clamp(point.y, top, 1f);
					if (y != top) {
						y = roundToPixel(y, bottom, imageHeight);
						if (y != 0) {
							crop.bottom = ImageMetaReader.clamp(crop.bottom	+ y, top, 1f);
						}
					} else {
						crop.bottom = y;
					}
					cropFlags = 16;
				}

				// Restores the locked ratio in fraction space using the edge of the other axis
				// that is being dragged. The second pass checks again and corrects the remaining
				// axis, for when the first correction was clamped at an image edge. Example:
				// 2000x1000, ratio 1, target 0.5; a 0.3x0.4 crop is too wide, so dragging the
				// bottom makes it 0.6 tall.
				if (aspectRatio != -1) {
					float targetCropRatio = aspectRatio * imageHeight / imageWidth;
					if (crop.width() / crop.height() > targetCropRatio) {
						float targetWidth = crop.width() / targetCropRatio;
						if ((dragMode & 8) != 0) {
							crop.bottom = ImageMetaReader.clamp(crop.top 	+ targetWidth, top, 1f);
						} else if ((dragMode & 2) != 0) {
							crop.top = ImageMetaReader.clamp(crop.bottom	- targetWidth, 0f, bottom);
						}
					} else {
						float targetWidth = crop.height() * targetCropRatio;
						if ((dragMode & 1) != 0) {
							crop.left = ImageMetaReader.clamp(crop.right	- targetWidth, 0f, right);
						} else if ((dragMode & 4) != 0) {
							crop.right = ImageMetaReader.clamp(crop.left	+ targetWidth, left, 1f);
						}
					}
					if (crop.width() / crop.height() > targetCropRatio) {
						float targetWidth = crop.height() * targetCropRatio;
						if ((dragMode & 1) != 0) {
							crop.left = ImageMetaReader.clamp(crop.right	- targetWidth, 0f, right);
						} else if ((dragMode & 4) != 0) {
							crop.right = ImageMetaReader.clamp(crop.left 	+ targetWidth, left, 1f);
						}
					} else {
						float targetWidth = crop.width() / targetCropRatio;
						if ((dragMode & 8) != 0) {
							crop.bottom = ImageMetaReader.clamp(crop.top	+ targetWidth, top, 1f);
						} else if ((dragMode & 2) != 0) {
							crop.top = ImageMetaReader.clamp(crop.bottom	- targetWidth, 0f, bottom);
						}
					}
				}
				chooseFrameTexture();
				notifyCropListener();
			}
			invalidate();
		}

		/** 根据裁剪框在屏幕上的大小，决定使用的 {@link #activeFrame} */
		public void chooseFrameTexture() {
			ZoomAnimator animator = zoomAnimator;
			RectF crop = cropRect;
			RectF rect = tmpRect;
			animator.mapImageRect(crop, rect);
			if ((rect.width() <= 64 || rect.height() <= 64)) {
				if (smallFrame == null) {
					smallFrame = new NinePatchTexture(context, com.evriza.platform.DrawableRes.crop_frame_small);
				}
				activeFrame = smallFrame;
			} else {
				activeFrame = bigFrame;
			}
		}

		/**
		 * The third argument is an image dimension, so the result is a whole number of image
		 * pixels expressed as a fraction, or 0 when the rounded step is 0.
		 */
		private float roundToPixel(float curValue, float baseValue,		float zoom) {
			float x;
			x = Math.round((curValue - baseValue) * zoom);
			if (Math.abs(x) > 0) {
				x = x / zoom;
			}
			return x;
		}

		/** 根据触摸的位置确定是移动裁剪框，还是移动裁剪框的边。 */
		private void updateDragMode(MotionEvent event) {
			ZoomAnimator animator = zoomAnimator;
			RectF crop = cropRect;
			RectF rect = tmpRect;
			animator.mapImageRect(crop, rect);

			float x = event.getX();
			float y = event.getY();
			int margin = 30;
			if ((rect.width() - 60 <= margin)
					|| (rect.height() - 60 <= margin)) {
				margin = 0;
			}
			boolean moveCrop = (x > rect.left + margin)
					&& (x < rect.right - margin)
					&& (y > rect.top + margin)
					&& (y < rect.bottom - margin);
			if (moveCrop) {
				// cropFlags is also set on this path, so the release rounding in onTouch applies
				// after a whole-crop move.
				dragMode = 16;
				cropFlags = 16;
				return;
			}

			boolean hDrag = (y >= rect.top - 30)
					&& (y <= rect.bottom + 30);
			boolean vDrag = (x >= rect.left - 30)
					&& (x <= rect.right + 30);

			if (hDrag) { // Dragging left or right edge
				boolean drag0 = Math.abs(x - rect.left) <= 30;
				boolean drag1 = Math.abs(x - rect.right) <= 30;
				if (drag0 && drag1) {
					drag0 = Math.abs(x - rect.left) < Math.abs(x - rect.right);
					drag1 = !drag0;
				}
				if (drag0) {
					dragMode |= 1;
				}
				if (drag1) {
					dragMode |= 4;
				}
				// With a locked ratio, grabbing a side edge also selects the top or bottom, chosen
				// by which half of the crop was touched, so the grab behaves like a corner. The
				// block below does the same the other way round.
				if ((aspectRatio != -1) && (vDrag)) {
					dragMode |= (y > (rect.top + rect.bottom) * 0.5f) ? 8	: 2;
				}
			}
			if (vDrag) { // Dragging top or bottom edge
				boolean drag0 = Math.abs(y - rect.top) <= 30;
				boolean drag1 = Math.abs(y - rect.bottom) <= 30;
				if (drag0 && drag1) {
					drag0 = Math.abs(y - rect.top) < Math.abs(y - rect.bottom);
					drag1 = !drag0;
				}
				if (drag0) {
					dragMode |= 2;
				}
				if (drag1) {
					dragMode |= 8;
				}
				if ((aspectRatio != -1) && (hDrag)) {
					dragMode |= (x > (rect.left + rect.right) * 0.5f) ? 4
							: 1;
				}
			}
		}

		/** Center crop in image with target aspectRatio */
		public void centerCropRect() {
			// Half-sizes start at 0.3 of each axis (0.5 for a one-pixel axis). One of them is
			// reduced to reach the fraction ratio. Example: 2000x1000 with ratio 1 gives cropRatio
			// 0.5, w 0.15 and h 0.3, which is 600x600 px.
			float cropRatio = aspectRatio == -1 ? 1 : aspectRatio
					* imageHeight / imageWidth;
			float w = 0.3f, h = 0.3f;
			if (imageWidth == 1) {
				w = 0.5f;
			}
			if (imageHeight == 1) {
				h = 0.5f;
			}
			if (cropRatio > 1f) {
				h = w / cropRatio;
			} else {
				w = h * cropRatio;
			}
			cropRect.set(0.5f - w, 0.5f - h, 0.5f + w, 0.5f + h);
			notifyCropListener();
		}

		@Override
		protected boolean onTouch(MotionEvent event) {
			// The flags are set before the switch, so the ACTION_POINTER_DOWN that adds the second
			// finger already sees twoFingerMode and can seed the pan positions.
			if (event.getPointerCount() > 1) {
				CropView.this.multiTouch = true;
				if (event.getPointerCount() == 2) {
					CropView.this.twoFingerMode = true;
				}
			}
			// Both detectors see every event, including those that the switch below handles for
			// dragging.
			gestureDetector.onTouchEvent(event);
			scaleDetector.onTouchEvent(event);

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				if (!multiTouch) {
					lastX = event.getX();
					lastY = event.getY();
					updateDragMode(event);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A multi-touch gesture ends only when one pointer or none remains. The animator
				// is then snapped from the pan/pinch state onto the crop.
				if (multiTouch) {
					if (event.getPointerCount() <= 1) {
						CropView.this.multiTouch = false;
						CropView.this.twoFingerMode = false;
						dragMode = 0;
						zoomAnimator.snapToRect(cropRect);
						invalidate();
					}
				} else {
					CropView.this.cropMoved = false;
					dragMode = 0;
					// Offsets the crop so its left and top land on whole image pixels, keeping its
					// size. Example: left 0.2503 at width 1000 is 250.3 px, so the offset is -0.3
					// px.
					if (cropFlags == 16) {
						float left = cropRect.left * imageWidth;
						float top = cropRect.top * imageHeight;
						float dx = Math.round(left) - left;
						float dy = Math.round(top) - top;
						cropRect.offset(dx / imageWidth, dy / imageHeight);
					}
					// skipSnap is cleared after every single-finger release, so it suppresses at
					// most one framing adjustment.
					if (!skipSnap) {
						zoomAnimator.adjustToRect(cropRect);
					}
					skipSnap = false;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!multiTouch) {
					moveCrop(event);
				} else if (twoFingerMode && (event.getPointerCount() > 1)) {
					CropView.this.panWithTwoFingers(event);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (CropView.this.twoFingerMode
						&& (event.getPointerCount() > 1)) {
					lastX0 = event.getX(0);
					lastY0 = event.getY(0);
					lastX1 = event.getX(1);
					lastY1 = event.getY(1);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			default:
				break;
			}
			// Every event is consumed, so this view receives the rest of each gesture.
			return true;
		}

		/*** 对裁剪框以外的区域用灰色去除 */
		private void drawCropMask(GLCanvas canvas, RectF drawRect) {
			// The stencil is cleared, then every pixel drawn while the op is REPLACE with
			// ALWAYS/ref 1 is tagged 1. Later NOTEQUAL draws therefore reach only untagged pixels.
			GL11 gl = canvas.getGLInstance();
			gl.glLineWidth(1);
			gl.glEnable(GL11.GL_LINE_SMOOTH);
			gl.glEnable(GL11.GL_STENCIL_TEST);
			gl.glClear(GL11.GL_STENCIL_BUFFER_BIT);

			gl.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_REPLACE);
			gl.glStencilFunc(GL11.GL_ALWAYS, 1, 1);

			// The guides are two centred rectangles, the second with width and height swapped.
			// Example: ratioX 0.5 and ratioY 0.25 on a 400x300 crop give 200x75 and 75x200. The
			// 0x80000000 fill then shades the crop only where neither guide was drawn.
			if (ratioX != 0 && ratioY != 0) {
				float srcRadioX = drawRect.width() * ratioX;
				float srcRadioY = drawRect.height() * ratioY;
				float srcCenterX = drawRect.centerX();
				float srcCenterY = drawRect.centerY();
				canvas.fillRect(srcCenterX - srcRadioX / 2f, srcCenterY - srcRadioY / 2f, srcRadioX, 	srcRadioY, 0x0);
				canvas.drawRect(srcCenterX - srcRadioX / 2f, srcCenterY - srcRadioY / 2f, srcRadioX,
						srcRadioY, frameStyle);
				canvas.drawRect(drawRect.left, drawRect.top, drawRect.width(), 	drawRect.height(), frameStyle);

				gl.glStencilFunc(GL11.GL_NOTEQUAL, 1, 1);
				gl.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_REPLACE);
				canvas.drawRect(srcCenterX - srcRadioY / 2f, srcCenterY - srcRadioX / 2f, srcRadioY, srcRadioX, frameStyle);
				canvas.fillRect(srcCenterX - srcRadioY / 2f, srcCenterY - srcRadioX / 2f, srcRadioY, srcRadioX, 0x0);
				canvas.fillRect(drawRect.left, drawRect.top, drawRect.width(), drawRect.height(), 0x80000000);
			} else {
				// With no guides, a transparent fill of the crop area tags it in the stencil,
				// which keeps the later dimming off the crop.
				canvas.fillRect(drawRect.left, drawRect.top, drawRect.width(), drawRect.height(), 0x0);
			}

			gl.glStencilFunc(GL11.GL_NOTEQUAL, 1, 1);
			gl.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_KEEP);
			RectF imageRect = CropView.this.imageRect;
			// Reads the same state source that render uses, so the mask stays aligned with the
			// image during pinch and pan.
			if (multiTouch) {
				imageToView(imageRect);
			} else {
				zoomAnimator.mapImageRect(new RectF(0f, 0f, 1f, 1f), imageRect);
			}
			// The dimming rectangle is centred in the view with the image's on-screen size,
			// clipped to the view. Example: an image drawn 540 px wide in a 1080 px view gives a
			// left of 270.
			int w = (getWidth() - Math.round(imageRect.width())) / 2;
			int h = (getHeight() - Math.round(imageRect.height())) / 2;
			canvas.fillRect(Math.max(0, w), Math.max(0, h), Math.min(
					Math.round(imageRect.width()), getWidth()), Math.min(Math.round(imageRect.height()), getHeight()), 0x50000000);
			gl.glDisable(GL11.GL_STENCIL_TEST);
		}

		@Override
		protected void renderBackground(GLCanvas canvas) {
			ZoomAnimator animator = zoomAnimator;
			RectF crop = cropRect;
			RectF rect = tmpRect;
			animator.mapImageRect(crop, rect);
			// Records the crop's screen rectangle for this frame before any drawing.
			CropView.this.lastDrawRect.set(rect.left, rect.top, rect.right,
					rect.bottom);
			drawCropMask(canvas, rect);

			int width = context.getResources().getDimensionPixelSize(com.evriza.platform.Dimen.px12);
			// The frame extends px12 beyond each side, or 2 px when the crop is 64 px or less on a
			// side, matching the small texture picked by chooseFrameTexture.
			if (rect.width() <= 64 || rect.height() <= 64) {
				width = 2;
			}
			activeFrame.draw(canvas, Math.round(rect.left) - width,
					Math.round(rect.top) - width,
					Math.round(rect.width()) + width * 2,
					Math.round(rect.height()) + width * 2);
		}
	}

	/**
	 * notifyCropListener reports edges and size in image pixels. notifyCropRectScaled reports
	 * truncated view-pixel edges with a size divided by zoom.
	 */
	public interface CropListener {
		void onCropChanged(int left, int top, int right, int bottom,
				int cropWidth, int cropHeight);
	}

}

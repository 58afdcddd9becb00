package com.evriza.platform.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.platform.DrawableRes;
import com.evriza.platform.StringIds;
import com.evriza.platform.ViewIds;

/**
 * The header or footer of a pull-to-refresh view: an image and a label that follow the pull
 * (pull, release, refreshing). The rotate style turns its image with the pull and spins it while
 * refreshing; the flip style turns its arrow over once the pull is far enough.
 */
public class LoadingLayout extends FrameLayout {
	private final PullToRefreshBase.Mode mode;
	private final PullToRefreshBase.AnimationStyle style;
	private final LinearLayout inner;
	private final ImageView image;
	private final TextView text;
	private final int contentSize;

	public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle style) {
		super(context);
		this.mode = mode;
		this.style = style;
		contentSize = (int) (56 * getResources().getDisplayMetrics().density);
		inner = new LinearLayout(context);
		inner.setId(ViewIds.fl_inner);
		inner.setGravity(Gravity.CENTER);
		image = new ImageView(context);
		image.setId(ViewIds.pull_to_refresh_image);
		text = new TextView(context);
		text.setId(ViewIds.pull_to_refresh_text);
		text.setTextColor(0xff999999);
		text.setPadding(contentSize / 4, 0, 0, 0);
		inner.addView(image);
		inner.addView(text);
		addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, contentSize, Gravity.CENTER));
		reset();
	}

	/**
	 * Height of the layout in pixels: how far it must be pulled to be fully in sight.
	 */
	public final int getContentSize() {
		return contentSize;
	}

	/**
	 * Follows the pull; scale is the pulled distance over the content size.
	 */
	public void onPull(float scale) {
		if (style == PullToRefreshBase.AnimationStyle.ROTATE) {
			image.setRotation(scale * 90f);
		}
	}

	public void pullToRefresh() {
		text.setText(StringIds.pull_to_refresh_pull_label);
		if (style == PullToRefreshBase.AnimationStyle.FLIP) {
			image.animate().rotation(startRotation()).setDuration(150);
		}
	}

	public void releaseToRefresh() {
		text.setText(StringIds.pull_to_refresh_release_label);
		if (style == PullToRefreshBase.AnimationStyle.FLIP) {
			image.animate().rotation(startRotation() + 180f).setDuration(150);
		}
	}

	/**
	 * A header refreshes, a footer loads the next page.
	 */
	public void refreshing() {
		text.setText(mode == PullToRefreshBase.Mode.PULL_FROM_START
				? StringIds.pull_to_refresh_refreshing_label
				: StringIds.pull_to_refresh_refreshing_label_end);
		image.setImageResource(DrawableRes.default_ptr_rotate);
		RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		spin.setInterpolator(new LinearInterpolator());
		spin.setDuration(1200);
		spin.setRepeatCount(Animation.INFINITE);
		image.startAnimation(spin);
	}

	/**
	 * Back to the start of a pull, every part in sight.
	 */
	public void reset() {
		image.clearAnimation();
		image.animate().cancel();
		image.setImageResource(style == PullToRefreshBase.AnimationStyle.FLIP
				? DrawableRes.default_ptr_flip : DrawableRes.default_ptr_rotate);
		image.setRotation(style == PullToRefreshBase.AnimationStyle.FLIP ? startRotation() : 0);
		text.setText(StringIds.pull_to_refresh_pull_label);
		inner.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the image and label, e.g. while a copy of this layout inside the list shows the
	 * refresh.
	 */
	public void hide() {
		image.clearAnimation();
		inner.setVisibility(View.INVISIBLE);
	}

	/**
	 * The refresh goes on in the copy of this layout inside the list, so this one hides.
	 */
	public void onRefresh() {
		hide();
	}

	/**
	 * The flip arrow points away from the content: down in a header, up in a footer.
	 */
	private float startRotation() {
		return mode == PullToRefreshBase.Mode.PULL_FROM_START ? 0f : 180f;
	}
}

/*
 * Popup that shows a short text tip next to an anchor view. The constructor inflates the tip
 * layout, sets the anchor's focus listener to dismiss the popup, and computes the offsets once.
 * show drops the popup from the anchor using those offsets, and hide dismisses it.
 */
package com.evriza.platform.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evriza.platform.Dimen;
import com.evriza.platform.Layout;
import com.evriza.platform.ViewIds;
import com.evriza.platform.util.ResourceUtil;

public class TipPopup extends PopupWindow {
	private Context context;
	private View anchor;
	private String text;
	private int offsetY;
	private int offsetX;
	public TipPopup(Context context, View anchor, String text) {
		this(context, anchor, text, 0, 0);
	}

	public TipPopup(Context context, View anchor, String text,
			int xOff, int yOff) {
		this.context = context;
		this.anchor = anchor;
		this.text = text;
		init(xOff, yOff);
	}

	private void init(int xOff, int yOff) {
		View parent = LayoutInflater.from(context).inflate(
                Layout.base_layout_pop_tip, null);
		TextView tipTv = (TextView) parent
				.findViewById(ViewIds.pop_tip);
		tipTv.setText(text);

		// Replaces any focus listener the anchor already had.
		anchor.setOnFocusChangeListener(new FocusDismissListener(this));
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(ResourceUtil.getDimension(Dimen.font_28px));
		int width = anchor.getWidth();
		int height = anchor.getHeight();
		// An anchor not yet laid out reports 0 by 0, so it is measured unconstrained to get its
		// natural size.
		if (width == 0 && height == 0) {
			int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			anchor.measure(widthSpec, heightSpec);
			width = anchor.getMeasuredWidth();
			height = anchor.getMeasuredHeight();
		}

		// The text width comes from this Paint at the font_28px size, not from tipTv's own paint.
		float textWidth = p.measureText(text);
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(parent);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		setOutsideTouchable(true);
		// Not focusable, so the anchor keeps focus while the tip shows, and the focus listener
		// above fires only when focus actually moves.
		setFocusable(false);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

		int xOffset=xOff;
		int yOffset=yOff;
		// A zero argument means compute an offset. Example: an anchor 300 wide and text 200 wide
		// give 100, minus 10, which is 90.
		if (xOff==0){
			xOffset = (int) (width - textWidth);
			if (xOffset > width) {
				xOffset = 0;
			} else {
				xOffset = xOffset-10;
			}
		}
		if(yOffset==0){
			// Example: an anchor 60 high, with 35 dp at 105 px, gives -165, moving the popup 165
			// px up from the anchor's bottom edge.
			yOffset= -(height + ResourceUtil.dpToPx(35.0F));
		}
		this.offsetX=xOffset;
		this.offsetY=yOffset;

	}

	/**
	 * Uses the offsets computed at construction; they are not recomputed if the anchor changes
	 * size later.
	 */
	public void show() {
		showAsDropDown(anchor, offsetX, offsetY);
	}

	public void hide() {
		dismiss();
	}

}

package com.evriza.platform.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evriza.platform.Layout;
import com.evriza.platform.ViewIds;
import com.evriza.platform.dialog.LoadingDialog;

/**
 * A platform screen: a title bar (back, title, right action) over the content that the subclass
 * builds in createContentView. After the content is in place its annotated views are bound and
 * initData runs.
 */
public abstract class BaseActivity extends AppCompatActivity {
	protected View mBackView;
	private TextView titleView;
	private TextView rightTextView;
	private ViewGroup contentLayout;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is the layout's own, so the window has none.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layout.base_layout_activity);
		mBackView = findViewById(ViewIds.left_view);
		titleView = (TextView) findViewById(ViewIds.middle_view);
		rightTextView = (TextView) findViewById(ViewIds.right_text);
		contentLayout = (ViewGroup) findViewById(ViewIds.base_content);
		contentLayout.addView(createContentView());
		ButterKnife.bind(this);
		initData();
	}

	protected abstract View createContentView();

	/**
	 * Fills the screen once its views exist.
	 */
	protected abstract void initData();

	/**
	 * Inflates a layout with the content area as its parent's layout params.
	 */
	protected View inflateView(int layoutId) {
		return LayoutInflater.from(this).inflate(layoutId, contentLayout, false);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setRightText(int resId) {
		rightTextView.setText(resId);
	}

	public void setContentBackgroundColor(int color) {
		contentLayout.setBackgroundColor(color);
	}

	/**
	 * Shows the loading dialog; cancelable lets the back key close it.
	 */
	public void showLoading(boolean cancelable) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, 0);
		}
		loadingDialog.setCancelable(cancelable);
		if (!loadingDialog.isShowing() && !isFinishing()) {
			loadingDialog.show();
		}
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * A request this screen waits for: with showLoading the loading dialog stays up until the
	 * request's callback hides it.
	 */
	public void addRequestTag(String tag, boolean showLoading) {
		if (showLoading) {
			showLoading(true);
		}
	}

	@Override
	protected void onDestroy() {
		hideLoading();
		super.onDestroy();
	}
}

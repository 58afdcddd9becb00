/*
 * Configurable dialog that shows a message, a list or a custom view, with up to two buttons, all
 * built in onCreate. Setters only store text ids and listeners in fields. onCreate inflates the
 * layout, binds the views, then runs setupContent (setupTitle, bindButtons, then the branch chosen
 * by contentType), and finally measures the window to cap its height. Setters must therefore be
 * called before the dialog is first shown. Item clicks, whether from the ListView or from
 * ItemClickListener, end in onItemClick, which cancels the dialog and reports the position and its
 * text.
 */
package com.evriza.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evriza.platform.Color;
import com.evriza.platform.Dimen;
import com.evriza.platform.Layout;
import com.evriza.platform.Style;
import com.evriza.platform.ViewIds;
import com.evriza.platform.util.PlatformLog;
import com.evriza.platform.util.ResourceUtil;

public class OptionDialog extends Dialog implements AdapterView.OnItemClickListener {
	/**
	 * Content kinds for setupContent's switch; the custom-view kind is the literal 105, which the
	 * constructor sets.
	 */
	protected final int typeMessage = 100;
	protected final int typeList = 102;
	private int contentType = typeMessage;
	/**
	 * Any other value, including the default 200, centers the dialog inset by px30 on each side
	 * and uses left-aligned rows; 201 puts it at the bottom at full display width with centered
	 * rows.
	 */
	private int listMode = 200;// 201 为底部显示的图片选择列表
	private String[] items;
	private int[] icons;
	private Spanned messageText;
	private Context context;
	private Spanned titleText;
	private View customView;
	/**
	 * -1 keeps the layout's container background; onCreate applies any other value after
	 * setupContent, so it also overrides the grey set for mode 201.
	 */
	private int backgroundRes = -1;
	/**
	 * -1 leaves message gravity as laid out; setupContent applies it to the titled message when it
	 * is at least 0, and to the untitled one only when it is above 0.
	 */
	private int gravity = -1;
	/**
	 * When false, onKeyDown swallows Back and onCreate turns off touch-outside cancel. List mode
	 * 201 turns touch-outside back on afterwards.
	 */
	private boolean cancelable = true;
	/**
	 * Lets onCreate cap dialogTop's height at two thirds of the screen when the measured content
	 * is taller.
	 */
	private boolean limitHeight = true;
	private TextView messageView;
	private TextView messageNoTitleView;
	private ListView listView;
	private Button okButton;
	private Button cancelButton;
	private TextView titleView;
	private View buttonContent;
	private LinearLayout container;
	private FrameLayout dialogTop;
	private LinearLayout dialogWithTitle;
	private View buttonDivider;
	private TextView imageChooserCancel;

	/**
	 * Zero, the default, means no button. bindButtons shows a button only when its text id is
	 * positive and its listener is set.
	 */
	private int positiveTextRes;
	private int negativeTextRes;
	/**
	 * Package-visible so PositiveClickListener and NegativeClickListener can call them.
	 */
	ButtonClickListener positiveListener;
	ButtonClickListener negativeListener;
	private ItemSelectedListener itemListener;

	public OptionDialog(Context context, View customView) {
		super(context, Style.common_dialog);
		// A null view is only logged: setupContent then adds nothing to dialogTop, and setupTitle
		// goes on to the title.
		if (customView == null) {
			PlatformLog.debug("CmDialog", "customView is null");
		}
		this.context = context;
		this.customView = customView;
		// 105：自定义视图
		contentType = 105;
	}


	/**
	 * Example: with only the negative pair set, cancelButton and buttonContent become visible
	 * while okButton and buttonDivider keep their layout visibility. With neither pair set,
	 * buttonContent is hidden. The divider is shown only when both pairs are set.
	 */
	protected void bindButtons() {
		if (positiveTextRes > 0 && positiveListener != null) {
			okButton.setText(positiveTextRes);
			okButton.setOnClickListener(new PositiveClickListener(this));
			okButton.setVisibility(View.VISIBLE);
		}
		if (negativeTextRes > 0 && negativeListener != null) {
			cancelButton.setText(negativeTextRes);
			cancelButton.setOnClickListener(new NegativeClickListener(this));
			cancelButton.setVisibility(View.VISIBLE);
		}
		if (positiveTextRes > 0 && positiveListener != null && negativeTextRes > 0
				&& negativeListener != null) {
			buttonContent.setVisibility(View.VISIBLE);
			buttonDivider.setVisibility(View.VISIBLE);
		} else if (positiveTextRes > 0 && positiveListener != null || negativeTextRes > 0
				&& negativeListener != null) {
			buttonContent.setVisibility(View.VISIBLE);
		} else {
			buttonContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout; an id
	 * missing from it leaves the matching field null.
	 */
	public void bindViews() {
		container = (LinearLayout) findViewById(ViewIds.container);
		dialogTop = (FrameLayout) findViewById(ViewIds.dialog_top);
		dialogWithTitle = (LinearLayout) findViewById(ViewIds.dialog_with_title);
		messageView = (TextView) findViewById(ViewIds.dialog_msg);
		messageNoTitleView = (TextView) findViewById(ViewIds.dialog_msg_no_title);
		listView = (ListView) findViewById(ViewIds.dialog_list);
		cancelButton = (Button) findViewById(ViewIds.dialog_cancel);
		okButton = (Button) findViewById(ViewIds.dialog_ok);
		buttonDivider = findViewById(ViewIds.btn_divider);
		titleView = (TextView) findViewById(ViewIds.dialog_title);
		buttonContent = findViewById(ViewIds.dialog_btn_content);
        imageChooserCancel = (TextView) findViewById(ViewIds.image_chooser_dialog_cancel);
	}

	/**
	 * Null until onCreate has bound the views.
	 */
	public Button getCancelButton() {
		return cancelButton;
	}

	public Button getOkButton() {
		return okButton;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the Back key-down keeps Dialog from handling Back, so the dialog stays open.
		// Other keys, and Back when cancelable, get the default handling.
		if (!cancelable && keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.base_layout_common_dialog);
		Window window = getWindow();
		android.view.WindowManager.LayoutParams attrs = window.getAttributes();
		// Example: on a 1080 px display, mode 201 keeps the full 1080, and any other mode uses
		// 1080 minus twice px30.
		int contentWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        // 图片列表则下部显示
        if(201 == listMode){
            window.setGravity(Gravity.BOTTOM);
        } else {
            contentWidth -= getContext().getResources().getDimensionPixelSize(Dimen.px30) * 2;
            window.setGravity(Gravity.CENTER);
        }
		// FLAG_DIM_BEHIND is what makes dimAmount take effect; 0.5 darkens the content behind by
		// half.
		attrs.dimAmount = 0.5f;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(attrs);
		setCanceledOnTouchOutside(cancelable);
		// Views are bound and filled before the measure below, so the height reflects the real
		// content.
		bindViews();
		setupContent();
		if (backgroundRes != -1 && container != null) {
			container.setBackgroundResource(backgroundRes);
		}
		View findViewById = window.getDecorView();

		// Measures the decor view at the final width with unbounded height to get the height the
		// content wants before the window is laid out.
		findViewById.measure(View.MeasureSpec.makeMeasureSpec(contentWidth,
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED)); // 计算宽高
		int contentHeight = findViewById.getMeasuredHeight(); // 得到高度
		// Example: on a 1920 px screen the cap is 1280. A 1500 px measurement sets dialogTop to
		// 1280 high, and 1200 leaves it alone. The new LinearLayout params assume dialogTop's
		// parent is a LinearLayout.
		if(limitHeight && contentHeight > (ResourceUtil.getScreenHeight() * 2 / 3)) {
			int availHeight = ResourceUtil.getScreenHeight() * 2 / 3;
			if (dialogTop != null) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, availHeight);
				dialogTop.setLayoutParams(lp);
			}
		}
		// Height stays WRAP_CONTENT; the cap above works through dialogTop, not through the
		// window.
		window.setLayout(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Cancels first, so the dialog is already closing when onItemSelected runs. itemListener
		// must be non-null by then, and position indexes items.
		this.cancel();
		itemListener.onItemSelected(position, items[position]);
	}

	/**
	 * Back handling in onKeyDown reads this on each key press, but touch-outside reads it only in
	 * onCreate, so call this before the first show.
	 */
	public void setBackCancelable(boolean flag){
		cancelable = flag;
	}

	/**
	 * The int is the button text's resource id, which bindButtons passes to setText. A
	 * non-positive id or a null listener is logged with a stack trace and leaves any earlier
	 * setting in place.
	 */
	public void setPositiveButton(int position,
			ButtonClickListener listener) {
		if (position <= 0 || listener == null) {
			try {
				throw new Throwable("please set button text and OnClickListener");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return;
		}
		this.positiveTextRes= position;
		this.positiveListener = listener;
	}

	/**
	 * Same rules as setPositiveButton, applied to cancelButton.
	 */
	public void setNegativeButton(int position,
			ButtonClickListener listener) {
		if (position <= 0 || listener == null) {
			try {
				throw new Throwable("please set button text and OnClickListener");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return;
		}
		this.negativeTextRes = position;
		this.negativeListener = listener;
	}

	/**
	 * Receives the clicked index and the string at that index in items.
	 */
	public interface ItemSelectedListener {
		public void onItemSelected(int which, String content);
	}

	/**
	 * Called on a button click; the click listeners do not dismiss, so closing the dialog is up to
	 * the implementation.
	 */
	public interface ButtonClickListener {
		public void onClick();
	}

	protected void setupContent() {
		setupTitle();
		bindButtons();
		switch (contentType) {
		case typeMessage:
			// With a title, the message goes in messageView inside dialogWithTitle. Without one,
			// it goes in messageNoTitleView, which setupTitle has already made visible.
			if (!TextUtils.isEmpty(titleText)) {
				messageView.setText(messageText);
				messageView.setVisibility(View.VISIBLE);
				dialogWithTitle.setVisibility(View.VISIBLE);
				if (gravity >= 0) {
					messageView.setGravity(gravity);
				}
			} else {
				messageNoTitleView.setText(messageText);
				messageNoTitleView.setVisibility(View.VISIBLE);
				if (gravity > 0) {
					messageNoTitleView.setGravity(gravity);
				}
			}
			break;
		case typeList:
			// The last argument is true except in mode 201, where rows are centered and the
			// adapter also attaches ItemClickListener to each row's text, reaching onItemClick by
			// that path.
			listView.setAdapter(new OptionListAdapter(context, this, items, icons,
					listMode != 201));
			listView.setOnItemClickListener(this);
			listView.setVisibility(View.VISIBLE);
            // 图片列表，点击列表外部cancel,点击取消按钮cancel
            if(201 == listMode){
                // Replaces the layout background with a flat grey; onCreate applies backgroundRes
                // after this, so a set backgroundRes still wins.
                container.setBackgroundDrawable(new BitmapDrawable());
                container.setBackgroundColor(ResourceUtil.getColor(Color.common_grey_bg_color));
                imageChooserCancel.setVisibility(View.VISIBLE);
                imageChooserCancel.setOnClickListener(new CancelClickListener(this));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Adds a px30 top margin above the list.
                lp.setMargins(0, getContext().getResources().getDimensionPixelOffset(Dimen.px30), 0, 0);
                listView.setLayoutParams(lp);
                this.setCanceledOnTouchOutside(true);
            }
			break;
		// Adds the custom view each time onCreate runs. The view must have no parent, or addView
		// throws IllegalStateException.
		case 105:
			if (customView != null) {
				dialogTop.addView(customView);
			}
			break;
		default:
			break;
		}
	}

	protected void setupTitle() {
		// A custom view suppresses the title, even when titleText is set.
		if (customView != null) {
			return;
		}
		if (!TextUtils.isEmpty(titleText)) {
			titleView.setText(titleText);
			dialogWithTitle.setVisibility(View.VISIBLE);
			if (contentType != typeMessage) {
				// Non-message content lets the titled block wrap its height; the cast assumes
				// dialogWithTitle's parent is a FrameLayout.
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dialogWithTitle.getLayoutParams();
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				dialogWithTitle.setLayoutParams(lp);
			}
		} else if (contentType == typeMessage) {
			// No title and message mode: show the untitled message view. Other modes show nothing
			// here.
			messageNoTitleView.setVisibility(View.VISIBLE);
		}
	}

}

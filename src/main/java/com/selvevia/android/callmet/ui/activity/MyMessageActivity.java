/*
 * Lists the user's messages in a pull-to-refresh list, loaded twenty per page from listMessage
 * with type 4. The user can delete one message or clear them all through removeMessage. Replies go
 * to MessageListCallback and MessageDeleteCallback, which receive this activity, and fields such
 * as messages, page, hasMore and adapter are package-visible to them. Tapping a row expands or
 * folds its text, and that state is kept by message ID in readMessageIds. Per-user preference keys
 * hold a list of message IDs that is emptied when the day changes.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.MessageBean;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.CommonUtils;
import com.xlf.nrl.NsRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyMessageActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, NsRefreshLayout.NsRefreshLayoutController,
		NsRefreshLayout.NsRefreshLayoutListener {

	@Override
	public int initLayoutId() {
		return R.layout.activity_my_message;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		messages = new ArrayList<>();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// The first request asks for page 1, as onRefresh does; onLoadMore counts up from there.
		loadMessages();
	}

	@Override
	public void initListener(Bundle savedInstanceState) {
		listView.setOnItemClickListener(this);

		refreshLayout.setRefreshLayoutController(this);
		refreshLayout.setRefreshLayoutListener(this);
	}

	@Override
	public void initTopBar(View tv_bar_left, TextView tv_bar_title, TextView tv_bar_center, TextView tv_bar_right) {
		tv_bar_center.setText("我的消息");
		tv_bar_right.setText("清空");
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		refreshLayout = (NsRefreshLayout) findViewById(R.id.nrl_msg);
		listView = (ListView) findViewById(R.id.list);
		emptyView = findViewById(R.id.no_record);
		listView.setEmptyView(emptyView);
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.iv_delete) {
			// The delete icon's tag is the row position set in getView, read back through its
			// string form. deletePosition keeps it beyond this call.
			deletePosition = Integer.parseInt("" + v.getTag());
			// Type 0 sends just this message's ID in ids.
			removeMessage(adapter.getItem(deletePosition).getID(), 0);
		} else if (v.getId() == R.id.tv_bar_right) {
			showDeleteDialog();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView contentView = (TextView) view.findViewById(R.id.tv_content);
		MessageBean bean = adapter.getItem(position);

		// Set.add returns false when the ID is already there. The first tap therefore expands the
		// text to unlimited lines, and the next tap removes the ID and folds the text back to
		// three lines.
		if (readMessageIds.add(bean.getID())) {
			contentView.setMaxLines(Integer.MAX_VALUE);
		} else if (readMessageIds.remove(bean.getID())) {
			contentView.setMaxLines(3);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Context applicationContext = getApplicationContext();
		// The shared counter and the launcher badge are both reset to zero each time the screen
		// comes to the front.
		AppManager.counter = 0;
		ShortcutBadger.applyCount(applicationContext, 0);
	}

	/**
	 * Appends lastMessageId to the comma-separated list under messageIds_ plus the user ID, after
	 * resetDailyRecord has emptied that list on a new day. For example, a stored "a,b" with id c
	 * becomes "a,b,c", and an empty list becomes "c".
	 */
	final void saveMessageId(SharedPreferences preferences) {
		resetDailyRecord(preferences);
		// Needs a logged-in user, because getUserInfo() is dereferenced without a check.
		String id = AppManager.getInstance().getUserInfo().getId();
		String key = "messageIds_" + id;
		String messageIds = preferences.getString(key, "");
		StringBuilder sb = new StringBuilder(messageIds);
		if (sb.length() > 0)
			sb.append(",");
		sb.append(lastMessageId);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, sb.toString());
		// commit writes the change before returning, so a read right after sees the new list.
		editor.commit();
	}

	private void showDeleteDialog() {
		final Dialog dialog = new Dialog(this, R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog_del);
		// Touches outside the dialog leave it open, so it is handled through its cancel and commit
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
		TextView tv = (TextView) dialog.findViewById(R.id.textRemindersMsg);

		dialog.findViewById(R.id.textCancel).setOnClickListener(new MyMessageDismissClickListener(this, dialog));
		dialog.findViewById(R.id.textCommit).setOnClickListener(new MyMessageDialogListener(this, dialog));

		Point p = new Point();
		getWindowManager().getDefaultDisplay().getSize(p);

		Window dialogWindow = dialog.getWindow();
		if (dialogWindow != null) {
			// The dialog is sized to four fifths of the screen width, e.g. 720 pixels gives 576,
			// and is shown only when a window exists.
			dialogWindow.getAttributes().width = p.x * 4 / 5;
			dialog.show();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always starts again from the first page.
		this.page = 1;
		loadMessages();
	}

	@Override
	public boolean isPullLoadEnable() {
		// Loading more is offered only while hasMore holds. It starts true.
		return hasMore;
	}

	@Override
	public void onLoadMore() {
		// page goes up before the request, so one load-more after page 1 asks for page 2.
		page += 1;
		loadMessages();
	}

	private ListView listView;
	NsRefreshLayout refreshLayout;
	private View emptyView;
	MessageAdapter adapter;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	String lastMessageId;
	List<MessageBean> messages = new ArrayList<>();
	int page = 1;
	boolean hasMore = true;
	int deletePosition = 0;
	private Set<String> readMessageIds = new HashSet<>();

	@Override
	public boolean isPullRefreshEnable() {
		return true;
	}

	private void loadMessages() {
		// Without a current user nothing is requested and the list stays as it is.
		if (getCurrentUser() == null)
			return;
		OkHttpUtils.post()
				.url(AppManager.serverUrl + "listMessage")
				.addParams("token", AppManager.getInstance().getToken())
				.addParams("ownerId", AppManager.getInstance().getUserInfo().getId())
				.addParams("type", "4")
				.addParams("page", "" + page)
				.addParams("pageSize", "20")
				.build()
				.execute(new MessageListCallback(this));
	}

	final void removeMessage(String ids, final int type) {
		PostFormBuilder builder = OkHttpUtils.post()
				.url(AppManager.serverUrl + "removeMessage")
				.addParams("token", AppManager.getInstance().getToken())
				.addParams("ownerId", AppManager.getInstance().getUserInfo().getId())
				.addParams("idType", "1");
		// Type 1 sends deleteType 1 with type 4 instead of ids, so the ids argument is not sent.
		// Any other type sends only the IDs given.
		if (type == 1) { // 删除所有
			builder.addParams("deleteType", "1")
					.addParams("type", "4");
		} else {
			builder.addParams("ids", ids);
		}
		builder.build()
				.execute(new MessageDeleteCallback(this));
	}

	class MessageAdapter extends BaseAdapter {
		private List<MessageBean> messages;
		private Context context;

		public MessageAdapter(Context context) {
			this.context = context;
		}

		public void setMessages(List<MessageBean> messages) {
			// Keeps the given list itself, not a copy, and redraws the rows.
			this.messages = messages;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages != null ? messages.size() : 0;
		}

		@Override
		public MessageBean getItem(int position) {
			// Has no null check, so call it only when getCount is above zero.
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
				holder.titleView = (TextView) view.findViewById(R.id.tv_title);
				holder.dateView = (TextView) view.findViewById(R.id.tv_date);
				holder.contentView = (TextView) view.findViewById(R.id.tv_content);
				holder.deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
				holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}

			// The expanded state follows the message ID rather than the row view, because a view
			// may be reused for another position.
			if (readMessageIds.contains(getItem(position).getID())) {
				holder.contentView.setMaxLines(Integer.MAX_VALUE);
			} else {
				holder.contentView.setMaxLines(3);
			}
			holder.titleView.setText(getItem(position).getTitle());
			// The creation time is reformatted from date plus hour and minute to the date alone.
			holder.dateView.setText(CommonUtils.convertDateFormat(getItem(position).getCreateDate(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
			// Empty or null content is shown as blank instead of being passed to Html.fromHtml.
			if (TextUtils.isEmpty(getItem(position).getContent())) {
				holder.contentView.setText("");
			} else {
				holder.contentView.setText(Html.fromHtml(getItem(position).getContent()));
			}
			// The position travels with the delete icon, and onClick reads it back to find the
			// message.
			holder.deleteButton.setTag(position);
			holder.deleteButton.setOnClickListener(MyMessageActivity.this);

			return view;
		}

		public String joinMessageIds() {
			// A null list gives an empty string.
			if (messages == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			// Each ID is written after a leading comma, and the first comma is then cut, so IDs x
			// and y give "x,y".
			for (MessageBean messageBean : messages) {
				sb.append(",");
				sb.append(messageBean.getID());
			}
			if (sb.length() > 0) {
				sb.delete(0, 1);
			}
			return sb.toString();
		}


		class ViewHolder {
			TextView titleView;
			TextView dateView;
			TextView contentView;
			ImageView deleteButton;
			LinearLayout itemLayout;
		}
	}

	/**
	 * Empties the user's stored message IDs once a day. When the date saved under messageDATE_
	 * plus the user ID is missing or differs from today, it saves today and blanks messageIds_
	 * plus the user ID; on the same day it writes nothing.
	 */
	public static void resetDailyRecord(SharedPreferences preferences) {
		String id = AppManager.getInstance().getUserInfo().getId();
		String key1 = "messageDATE_" + id;
		String key2 = "messageIds_" + id;
		String today = CommonUtils.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd");
		String lastDate = preferences.getString(key1, "");
		if (!TextUtils.equals(lastDate, today)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key1, today);
			editor.putString(key2, "");
			editor.commit();
		}
	}
}

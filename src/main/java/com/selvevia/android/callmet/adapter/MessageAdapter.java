/*
 * Lists push messages, giving each row a title, a date, a body and a delete icon, and tracks
 * expanded messages by id in the public expandedIds set. The adapter keeps its own copy of the
 * messages, so only setMessages and removeMessage change them, and callers must notify the list
 * afterwards. Expanded rows show the full body, while others show at most three lines. The delete
 * icon carries its row position as a tag and reports clicks to the context, which must implement
 * View.OnClickListener.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.util.AndroidUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageAdapter extends BaseAdapter {

    private List<PushInfo> messages = new ArrayList<>();
    private Context context;
    /**
     * An id stays in this set across refreshes only while its message is still present, because
     * setMessages prunes the rest.
     */
    public Set<String> expandedIds = new HashSet<>();  // 记录哪些消息id需要展开
    private int margin;

    public MessageAdapter(Context context, List<PushInfo> messages) {
        this.context = context;
        if (messages != null) {
            // The entries are copied, so later changes to the caller's list do not show here. A
            // null list leaves the adapter empty.
            this.messages.addAll(messages);
        }
        margin = AndroidUtils.dpToPx(context, 15.0F);
    }

    public void setMessages(List<PushInfo> messages) {
        if (messages == null) {
            this.expandedIds.clear();
            this.messages.clear();
        } else {
            // Keeps only ids that are both expanded and present in the new list. For example,
            // expanded {a, b} with new messages [b, c] leaves {b}.
            Set<String> removes = new HashSet<>();
            for (PushInfo info : messages) {
                if (expandedIds.contains(info.getMessageId())) {
                    removes.add(info.getMessageId());
                }
            }
            // Clearing and refilling in place keeps the same set and list instances that getView
            // reads.
            expandedIds.clear();
            expandedIds.addAll(removes);
            this.messages.clear();
            this.messages.addAll(messages);
        }
    }

    public void removeMessage(int position) {
        // Negative positions are not checked. The expanded id is dropped before the entry is
        // removed, while getItem can still find it.
        if (messages != null && position < messages.size()) {
            expandedIds.remove(getItem(position).getMessageId());
            messages.remove(position);
        }
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public PushInfo getItem(int position) {
        // Lookups on an empty list or past its end return null instead of throwing.
        if (messages == null || messages.size() == 0) {
            return null;
        }
        if (position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //使用ViewHolder
        MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_message, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        // The tag holds the position at bind time, so a click handler reading it gets the row's
        // index as of the last bind.
        holder.deleteIcon.setTag(position);
        // This cast throws ClassCastException unless the context passed to the constructor
        // implements View.OnClickListener.
        holder.deleteIcon.setOnClickListener((View.OnClickListener) context);
        // An empty title falls back to a fixed default title string.
        if (TextUtils.isEmpty(getItem(position).getTitle())) {
            holder.titleText.setText("温馨提醒");
        } else {
            holder.titleText.setText(getItem(position).getTitle());
        }
        String content = getItem(position).getMessage();
        // An empty message falls back to the description.
        if (TextUtils.isEmpty(content)) {
            content = getItem(position).getDescription();
        }
        holder.contentText.setText(content);
        holder.dateText.setText(getItem(position).getDate());
        // Max lines are set on every bind because a recycled view may still carry the previous
        // row's setting.
        if (expandedIds.contains(getItem(position).getMessageId())) {
            holder.contentText.setMaxLines(Integer.MAX_VALUE);
        } else {
            holder.contentText.setMaxLines(3);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.itemLayout.getLayoutParams();
        // Only the last row also gets a 15dp bottom margin, so the list ends with the same gap
        // that sits above each row. Margins are reset on each bind because views are recycled. The
        // cast requires ll_item's parent to be a FrameLayout.
        if (getCount() == position + 1) {
            layoutParams.setMargins(0, margin, 0, margin);
            holder.itemLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0, margin, 0, 0);
            holder.itemLayout.setLayoutParams(layoutParams);
        }
        return convertView;
    }

    class MessageViewHolder {
        LinearLayout itemLayout;
        TextView titleText;
        TextView dateText;
        TextView contentText;
        ImageView deleteIcon;
    }
}

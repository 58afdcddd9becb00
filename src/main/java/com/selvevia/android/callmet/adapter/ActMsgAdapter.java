/*
 * Feeds a pull-to-refresh list of messages in one of two modes fixed by messageType: system
 * messages and activity messages. parseResponse decodes each page with Gson. In system mode it
 * first groups the rows by time tip, so only the first row of each group shows a time header.
 * bindItem then lays out each row for its mode, loads any cover image with Glide, and attaches new
 * touch, long-click and click listeners. A click opens a detail screen and reports unread messages
 * as read. A long press opens a delete popup at the recorded touch point, whose button posts a
 * delete and removes the row when the server reports success.
 */
package com.selvevia.android.callmet.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.evriza.platform.base.BaseViewHolder;
import com.evriza.platform.base.PageBean;
import com.evriza.platform.util.ResourceUtil;
import com.evriza.platform.util.http.RequestParams;
import com.evriza.platform.widget.pulltorefresh.ListRefreshController;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.google.gson.Gson;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.ActMsgBean;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.activity.BrowserActivity;
import com.selvevia.android.callmet.ui.activity.MessageDetailActivity;
import com.selvevia.android.callmet.view.RoundCornersTransformation;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ActMsgAdapter extends ListRefreshController<ActMsgBean, ActMsgAdapter.Holder> {

    /**
     * Every branch compares messageType only with typeSystem, so any value other than 1 takes the
     * activity path.
     */
    private final int typeSystem = 1;
    private final int typeActivity = 2;
    private int messageType = typeSystem;

    /**
     * Pixel sizes, resolved once in the constructor and used by bindItem for header padding, row
     * margins and image corners.
     */
    private int firstTimePaddingTop;
    private int timePaddingTop;
    private int timePaddingBottom;
    private int itemMargin;
    private int listTopMargin;
    private int imageHeight;
    private int cornerRadius;

    public ActMsgAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params,
                         int messageType) {
        super(context, listView, url, params);
        this.messageType = messageType;
        firstTimePaddingTop = ResourceUtil.getDimensionPixelSize(R.dimen.px28);
        timePaddingTop = ResourceUtil.getDimensionPixelSize(R.dimen.px11);
        timePaddingBottom = ResourceUtil.getDimensionPixelSize(R.dimen.px26);
        itemMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px6);
        listTopMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px16);
        cornerRadius = ResourceUtil.getDimensionPixelSize(R.dimen.px8);
        // Image height follows screen width: a 1080 px wide screen gives (int)(1080 * 0.34900284)
        // = 376 px.
        imageHeight = (int) (ResourceUtil.getScreenWidth() * 0.34900284F);
    }

    /**
     * Tip of the current time group, kept across parseResponse calls, so a page whose first tip
     * matches the previous page's last group shows no new header. A list loaded anew starts with
     * no group.
     */
    private String lastTimeTip;

    @Override
    protected View createItemView(int position) {
        // The row is inflated without a parent, so the layout attributes on its XML root are not
        // applied to the row itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_act_msg_item, null);
        return convertView;
    }

    // 只在每组时间的第一条上显示时间提示
    private void groupTimeTips(List<ActMsgBean> list) {
        // A null page leaves lastTimeTip unchanged.
        if (list == null) {
            return;
        }
        // Example, starting with lastTimeTip null and tips "Today", "today", "" and "Yesterday".
        // Row 1 starts a group and gets showTip. Row 2 matches without regard to case and is
        // skipped. Row 3 inherits "Today" with no header. Row 4 starts a new group.
        for (ActMsgBean bean : list) {
            // A row whose tip matches the current group keeps its parsed showTip value untouched.
            if (!TextUtils.isEmpty(bean.timeTip) && bean.timeTip.equalsIgnoreCase(lastTimeTip)) {
                continue;
            } else if (TextUtils.isEmpty(bean.timeTip)) {
                // An empty tip takes on the current group's tip but never sets showTip, so it
                // shows no header.
                bean.timeTip = lastTimeTip;
            } else {
                bean.showTip = true;
                lastTimeTip = bean.timeTip;
            }
        }
    }

    @Override
    protected void bindItem(Holder holder, ActMsgBean bean, final int position) {
        if (messageType == typeSystem) {
            // Type "0" hides the detail link and always uses the muted colours. Type "1" shows the
            // link and darkens the title and detail until the message is read.
            if ("0".equalsIgnoreCase(bean.messgaeType)) {// 普通消息
                holder.detailWrapper.setVisibility(View.GONE);
                holder.title.setTextColor(ResourceUtil.getColor(R.color.common_small_des_text));
                holder.detail.setTextColor(ResourceUtil.getColor(R.color.common_small_des_text));
            } else if ("1".equalsIgnoreCase(bean.messgaeType)) {// 长消息
                holder.detailWrapper.setVisibility(View.VISIBLE);
                if (bean.isRead) {
                    holder.title.setTextColor(ResourceUtil.getColor(R.color.common_small_des_text));
                    holder.detail.setTextColor(ResourceUtil.getColor(R.color.common_small_des_text));
                } else {
                    holder.title.setTextColor(ResourceUtil.getColor(R.color.gray_323232));
                    holder.detail.setTextColor(ResourceUtil.getColor(R.color.black_565656));
                }
            }

            holder.activeTime.setVisibility(View.GONE);
            // The wrapper's parent must give it MarginLayoutParams, or this cast throws. The
            // margins are rewritten on every bind because rows are recycled.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.wrapper.getLayoutParams();
            // A header row gets no top margin, since the time label supplies the spacing. Only
            // list position 0 gets the taller top padding.
            if (bean.showTip) {
                params.topMargin = 0;
                holder.time.setText(bean.timeTip);
                holder.time.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.time.setPadding(0, firstTimePaddingTop, 0, timePaddingBottom);
                } else {
                    holder.time.setPadding(0, timePaddingTop, 0, timePaddingBottom);
                }
            } else {
                holder.time.setVisibility(View.GONE);
                params.topMargin = itemMargin;
            }
            // Only the last row of the whole item list gets a bottom margin.
            params.bottomMargin = position == items.size() - 1 ? itemMargin : 0;
        } else {
            // Activity mode: titles are limited to two lines, no time header is shown, and the
            // active period is shown instead.
            holder.title.setMaxLines(2);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.wrapper.getLayoutParams();
            // The first row is pushed down by listTopMargin plus cornerRadius; the last row gets a
            // bottom margin.
            params.topMargin = position == 0 ? listTopMargin + cornerRadius : itemMargin;
            params.bottomMargin = position == items.size() - 1 ? itemMargin : 0;
            holder.time.setVisibility(View.GONE);
            String start = bean.activityBeginTime;
            String end = bean.activityEndTime;
            // The period is joined as "start-end" before it is formatted, so a missing time shows
            // up as the text "null".
            holder.activeTime.setText(ResourceUtil.getString(R.string.active_time, start + "-" + end));
            // Expired activities show their period in the muted colour, and current ones in blue.
            if (bean.expire) {
                holder.activeTime.setTextColor(ResourceUtil.getColor(R.color.common_small_des_text));
            } else {
                holder.activeTime.setTextColor(ResourceUtil.getColor(R.color.blue_1aacf7));
            }
            //普通消息直接展示description，不跳转
            if (TextUtils.isEmpty(bean.h5Url)) {
                holder.detailWrapper.setVisibility(View.GONE);
            } else {
                holder.detailWrapper.setVisibility(View.VISIBLE);
            }
            holder.activeTime.setVisibility(View.VISIBLE);
        }

        // The height is set on every bind because a recycled row may have had its image hidden.
        // Only the top corners are rounded, at cornerRadius.
        if (!TextUtils.isEmpty(bean.coverPicUrl)) {
            holder.image.getLayoutParams().height = imageHeight;
            com.bumptech.glide.BitmapRequestBuilder builder = com.bumptech.glide.Glide.with(context).load(bean.coverPicUrl).asBitmap();
            builder.placeholder(R.mipmap.ic_message_loading);
            builder.error(R.mipmap.ic_message_load_failed);
            builder.transform(new RoundCornersTransformation(context, cornerRadius, RoundCornersTransformation.CornerType.TOP));
            builder.into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        holder.content.setText(bean.description);
        holder.title.setText(bean.title);

        // New listeners are made on every bind so that each one holds this row's current bean and
        // position.
        holder.wrapper.setOnTouchListener(new ActMsgTouchListener(this));

        holder.wrapper.setOnLongClickListener(new ActMsgLongClickListener(this, bean, position));

        holder.wrapper.setOnClickListener(new ActMsgClickListener(this, position, bean));

    }

    /**
     * Written by ActMsgTouchListener on each ACTION_DOWN, in coordinates relative to the touched
     * wrapper. Read by showDeleteMenu to place the popup.
     */
    int touchX, touchY;

    /**
     * Shows a small popup with a delete button near the last touch point on the long-pressed row.
     * The button's listener deletes the message and closes the popup.
     */
    void showDeleteMenu(ActMsgBean bean, View layout, int position) {
        PopupWindow menuWindow = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        ((TextView) view.findViewById(R.id.delete)).setOnClickListener(new DeleteClickListener(this, bean, position, menuWindow));
        menuWindow.setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor(R.color.transparent)));
        menuWindow.setContentView(view);
        menuWindow.setFocusable(true);

        int[] location = new int[2];
        layout.getLocationOnScreen(location);

        // Measuring with 0 specs, which means UNSPECIFIED, gives the popup's natural size before
        // it is shown, so it can be placed above and to the left of the touch point.
        view.measure(0, 0);
        // Example: with touchX 300 and a popup 200 px wide, x is 100. With touchX 150, x would be
        // -50, so it is clamped to 0.
        int x = touchX - view.getMeasuredWidth();
        if (x < 0) {
            x = 0;
        }
        // The row's top on screen plus the touch offset, less the popup height, puts the popup's
        // bottom edge at the touch point.
        int y = location[1] + touchY - view.getMeasuredHeight();
        // The adapter's context must be an Activity, because its decor view anchors the popup.
        menuWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, x, y);

        // When the popup closes, the row's selected state set by the long press is cleared.
        menuWindow.setOnDismissListener(new PopupDismissListener(this, layout));
    }

    void deleteMessage(final ActMsgBean bean, int position) {
        if (bean == null) {
            return;
        }
        String url;
        // Each mode uses its own delete endpoint. The same token and userMessageId parameters are
        // sent in both cases.
        if (messageType == typeSystem) {
            url = "tabSysMessageDel";
        } else {
            url = "tabActivityDel";
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + url)
                .addParams("token", "" + AppManager.getInstance().getToken())
                .addParams("userMessageId", "" + bean.userMessageId)
                .build().execute(new DeleteCallback(this, position));
    }

    @Override
    protected Holder createViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected void onItemClick(int position, ActMsgBean data) {
        // Plain system messages (type "0") return here, before the read marking below, so a click
        // never marks them read. Long messages open MessageDetailActivity with title, content and
        // createTime.
        if (messageType == typeSystem) {
            if ("0".equalsIgnoreCase(data.messgaeType)) {
                return;
            } else if ("1".equalsIgnoreCase(data.messgaeType)) {
                Intent intent = new Intent(context, MessageDetailActivity.class);
                intent.putExtra("title", data.title);
                intent.putExtra("detail", data.content);
                intent.putExtra("time", data.createTime);
                context.startActivity(intent);
            }
        } else {
            // Activity rows open the browser only when they have an h5Url, but an unread row is
            // marked read either way.
            if (!TextUtils.isEmpty(data.h5Url)) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("title", "消息详情");
                intent.putExtra("url", data.h5Url);
                context.startActivity(intent);
            }
        }
        // The flag is set after markAsRead is called, so markAsRead's own isRead check still lets
        // the request through. The refresh then redraws the row in its read colours.
        if (!data.isRead) {
            markAsRead(data);
            data.isRead = true;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void parseResponse(String jsonstr) {
        // A null result adds no rows.
        PageBean<ActMsgBean> bean = new Gson().fromJson(jsonstr, new ActMsgPageType(this).getType());
        if (bean != null) {
            if (messageType == typeSystem) {
                if (items.isEmpty()) {
                    lastTimeTip = null;
                }
                // Grouping runs before setItems, so the showTip flags and inherited tips are
                // already set when the rows are bound.
                groupTimeTips(bean.rows);
            }
            setItems(bean.rows);
        } else {
            setItems(null);
        }
    }

    /**
     * The server's reply is ignored by MarkReadCallback. The local isRead flag is set by the
     * caller, not here.
     */
    private void markAsRead(ActMsgBean bean) {
        if (bean == null || bean.isRead) {
            return;
        }
        String url;
        if (messageType == typeSystem) {
            url = "tabSysMessageReaded";
        } else {
            url = "tabActivityMessageReaded";
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + url)
                .addParams("token", "" + AppManager.getInstance().getToken())
                .addParams("userMessageId", "" + bean.userMessageId)
                .build().execute(new MarkReadCallback(this));
    }

    /**
     * The fields are package-private so that ActMsgAdapter$Holder_ViewBinding can assign and clear
     * them.
     */
    static class Holder extends BaseViewHolder {
        @BindView(R.id.time) TextView time;

        @BindView(R.id.content_wrapper) View wrapper;
        @BindView(R.id.active_time) TextView activeTime;
        @BindView(R.id.image) ImageView image;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.content) TextView content;
        @BindView(R.id.detail) TextView detail;
        @BindView(R.id.detail_wrapper) View detailWrapper;

        public Holder(View itemView) {
            super(itemView);
        }

    }
}

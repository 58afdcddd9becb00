/*
 * Holds a message entry as public fields: texts, links, read and expiry flags, and times kept as
 * Strings.
 */
package com.selvevia.android.callmet.bean;

import com.evriza.platform.base.BaseBean;

public class ActMsgBean extends BaseBean {
    public String content;
    public String title;
    public String userMessageId;
    public String coverPicUrl;
    public String h5Url;
    public String description;
    public boolean isRead;
    public String createTime;
    public String activityBeginTime;
    public String activityEndTime;
    public boolean expire;
    public String timeTip;
    public boolean showTip;
    /**
     * messgaeType keeps this spelling, so every reference must match it exactly.
     */
    public String messgaeType;
}

/*
 * Serializable header of a push message; the service sets only msgId on it before PushProtocol
 * encodes the packet.
 */
package com.selvevia.android.callmet.express.push.service;

import com.evriza.platform.base.BaseBean;

public class HeaderBean extends BaseBean {

    private static final long serialVersionUID = 2637801762857005767L;
    // 消息ID
    public int msgId;
    // 消息属性
    public int msgProperty;
    // 包序号
    public int orderNum;
    // 流水号
    public int serilNum;
    // 总包数
    public int totalNum;
    // 时间戳
    public String time;

}

/*
 * Serializable body fields of a push message; PushRemoteService.handlePushResponse reads only
 * resultDesc, and parses it as JSON.
 */
package com.selvevia.android.callmet.express.push.service;

import com.evriza.platform.base.BaseBean;

public class BodyBean extends BaseBean {
    private static final long serialVersionUID = 2637801762857005767L;

    public int msgId;
    public int controlId;
    public int serialNum;
    public byte heartBeat;
    public byte result;
    public String resultDesc;
}

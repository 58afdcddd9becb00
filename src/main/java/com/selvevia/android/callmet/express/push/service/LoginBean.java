/*
 * Serializable login fields; PushRemoteService.sendLogin fills only userName and password, read
 * from the "login" preferences, before PushProtocol encodes them.
 */
package com.selvevia.android.callmet.express.push.service;

import com.evriza.platform.base.BaseBean;

public class LoginBean extends BaseBean {

    private static final long serialVersionUID = 2637801762857005767L;
    
    // 客户端软件名称
    public String appName;
    // 客户端软件版本
    public String gsmVersion;
    // 系统类型
    public String osVersion;
    // 手机型号
    public String phoneMode;
    // 用户名
    public String userName;
    // 密码
    public String password;
    // 手机号码
    public String phoneNum;
    // 手机用户类型
    public byte phonePersonType;
    
}

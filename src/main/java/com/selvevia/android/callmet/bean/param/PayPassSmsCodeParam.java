package com.selvevia.android.callmet.bean.param;

import java.io.Serializable;

/**
 * 设置支付密码
 */

public class PayPassSmsCodeParam implements Serializable{
    /**1*/
    public String msgType = "1";
    /**6*/
    public String smsType = "6";

    /**手机号码*/
    public String phoneNo;

    /**验证码*/
    public String authCode;
}

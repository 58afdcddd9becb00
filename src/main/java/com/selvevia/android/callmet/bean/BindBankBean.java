/*
 * Extends BaseBean with six public String fields, each null until assigned, with no accessors or
 * validation.
 */
package com.selvevia.android.callmet.bean;

import com.evriza.platform.base.BaseBean;

public class BindBankBean extends BaseBean {
    //姓名
    public String realName;
    //证件号
    public String certNo;
    //银行卡号
    public String bankCardNo;
    //手机号
    public String mobileNo;
    //银行名称
    public String bankName;
    //绑卡id
    public String bindId;
}

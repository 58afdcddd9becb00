package com.selvevia.android.callmet.bean.param;

import com.evriza.platform.base.BaseBean;

/**
 * 绑定银行卡
 */

public class BankBindParam extends BaseBean {

    /**姓名*/
    public String name;
    /**身份证号码*/
    public String idCardNo;
    /**银行卡号*/
    public String bankCardNo;
    /**银行预留手机号*/
    public String bankPhoneNo;
    /**银行名称*/
    public String bankName;

}

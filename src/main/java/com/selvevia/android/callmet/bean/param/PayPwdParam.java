package com.selvevia.android.callmet.bean.param;

import com.evriza.platform.base.BaseBean;

/**
 * 设置支付密码
 */

public class PayPwdParam extends BaseBean {

    /**支付密码*/
    public String payPassword;

}

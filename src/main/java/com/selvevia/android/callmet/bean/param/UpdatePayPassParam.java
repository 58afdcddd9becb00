package com.selvevia.android.callmet.bean.param;

import com.evriza.platform.base.BaseBean;

/**
 * 设置支付密码
 */

public class UpdatePayPassParam extends BaseBean {

    /**验证码*/
    public String smsCode;

}

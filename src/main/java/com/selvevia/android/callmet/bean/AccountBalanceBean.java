/*
 * Extends BaseBean with three public int amounts, each reading 0 until assigned.
 */
package com.selvevia.android.callmet.bean;

import com.evriza.platform.base.BaseBean;

public class AccountBalanceBean extends BaseBean {
    //账号余额
    public int balance;
    //可用余额
    public int effectBalance;
    //冻结余额
    public int freeze;
}

/*
 * Public-field withdraw request: deviceType starts as "ANDROID", amount starts at 0 and the other
 * strings start as null.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class DoWithdrawParam implements Serializable {
    public String deviceType = "ANDROID";
    public String openBank;
    public String bankNo;
    public int amount;
    public String withdrawPassWord;
}

/*
 * Serializable holder of two public phone-number strings, no methods.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

/**
 * 隐私保护后的手机号
 * 
 */
public class PhoneNumber implements Serializable {

	public String phoneNoX;// 随机号码
	public String phoneNo;// 真实号码.

}

/*
 * Holds a phone number and real name as a serializable pair; each accessor reads or assigns its
 * field unchanged, and unset values are null.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class ReferralsInfo implements Serializable {
	private String phoneNo;
	private String realName;

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getRealName() {
		return realName;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
}

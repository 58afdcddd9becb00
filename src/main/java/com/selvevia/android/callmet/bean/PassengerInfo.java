/*
 * Serializable passenger record with only public fields and no methods: ids, contact, state, start
 * and end places with text coordinates, and an int flag.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class PassengerInfo implements Serializable {

    public long id;
    public long membershipId;// 乘客ID
    public String mRealName;
    public String mPhoneNo;
    public int state;
    public String slocation;
    public String slatitude;
    public String slongtitude;
    public String elocation;
    public String elatitude;
    public String elongtitude;
    public int orderPerson;// 是否拼车标识
}

/*
 * Holds five String fields, each read and written only through its getter and setter, with no
 * validation or formatting.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class BankInfo implements Serializable {

    /**
     * Field names start with a capital letter and the setters' parameters share them, so each
     * assignment needs this. to reach the field.
     */
    private String BankName;
    private String BankNo;
    private String IdentifierNo;
    private String PhoneNo;
    private String RealName;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getBankNo() {
        return BankNo;
    }

    public void setBankNo(String BankNo) {
        this.BankNo = BankNo;
    }

    public String getIdentifierNo() {
        return IdentifierNo;
    }

    public void setIdentifierNo(String IdentifierNo) {
        this.IdentifierNo = IdentifierNo;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String PhoneNo) {
        this.PhoneNo = PhoneNo;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }
}

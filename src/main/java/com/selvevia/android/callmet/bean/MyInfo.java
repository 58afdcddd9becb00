/*
 * Serializable profile record of eight strings: name, icon, phone number, level, a number,
 * registration city, brand and model. Each value has a plain getter and setter with no checks, and
 * the field names are capitalised.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class MyInfo implements Serializable {

    private String RealName;
    private String Icon;
    private String PhoneNo;
    /**
     * Level is held as text, so numeric comparisons need a conversion first.
     */
    private String Level;
    private String No;
    private String RegCity;
    private String    Brand;
    private String    Model;

    public MyInfo () {

    }


    public String getBrand () { return Brand; }

    public String getIcon () { return Icon; }

    public String getLevel () { return Level; }

    public String getModel () { return Model; }

    public String getNo () { return No; }

    public String getPhoneNo () { return PhoneNo; }

    public String getRealName () { return RealName; }

    public String getRegCity () { return RegCity; }

    public void setBrand (String brand) { Brand = brand; }

    public void setIcon (String icon) { Icon = icon; }

    public void setLevel (String level) { Level = level; }

    public void setModel (String model) { Model = model; }

    public void setNo (String no) { No = no; }

    public void setPhoneNo (String phoneNo) { PhoneNo = phoneNo; }

    public void setRealName (String realName) { RealName = realName; }

    public void setRegCity (String regCity) { RegCity = regCity; }
}

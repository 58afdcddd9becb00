/*
 * Serializable holder of a driver's identity-card data: name, card number, birthday, gender,
 * nation, address, expiry and three picture strings. All accessors are plain pass-throughs with no
 * parsing or checks, so dates stay as strings and pictures stay as whatever string was stored.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class IdentityInfo implements Serializable {
    private String RealName;//司机真实姓名
    private String LicenseNo;//身份证号
    private String DriverBirthday;//司机生日
    /**
     * Gender is an int with no mapping defined in this class, and it reads 0 until setGender is
     * called, so an explicit 0 cannot be told apart from never set.
     */
    private int Gender;//司机性别
    private String DriverNation;//司机民族
    private String DriverAddress;//司机地址
    private String IdenStop;//身份证截至日期
    private String PicFront;//身份证正页照片
    private String PicBack;//身份证副页照片
    /**
     * Field names are capitalised while the accessors use lower camel names, so code that binds
     * fields by name sees SelfPic, not selfPic.
     */
    private String SelfPic;//用户本人自拍照片


    public IdentityInfo() {}

    public String getDriverAddress() { return DriverAddress; }

    public String getDriverBirthday() { return DriverBirthday; }

    public String getDriverNation() { return DriverNation; }

    public int getGender() { return Gender; }

    public String getIdenStop() { return IdenStop; }

    public String getLicenseNo() { return LicenseNo; }

    public String getPicBack() { return PicBack; }

    public String getPicFront() { return PicFront; }

    public String getRealName() { return RealName; }

    public String getSelfPic() { return SelfPic; }

    public void setDriverAddress(String driverAddress) { DriverAddress = driverAddress; }

    public void setDriverBirthday(String driverBirthday) { DriverBirthday = driverBirthday; }

    public void setDriverNation(String driverNation) { DriverNation = driverNation; }

    public void setGender(int gender) { Gender = gender; }

    public void setIdenStop(String idenStop) { IdenStop = idenStop; }

    public void setLicenseNo(String licenseNo) { LicenseNo = licenseNo; }

    public void setPicBack(String picBack) { PicBack = picBack; }

    public void setPicFront(String picFront) { PicFront = picFront; }

    public void setRealName(String realName) { RealName = realName; }

    public void setSelfPic(String selfPic) { SelfPic = selfPic; }
}

/*
 * Holds eleven private fields behind getters and setters; ten are Strings and Gender is an int.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class BasicInfo implements Serializable {

    /**
     * BelongFiliale and Filiale each pair with an ID field held as a String. Nothing links a name
     * to its ID, so callers set both.
     */
    private String BelongFiliale;
    private String BelongFilialeID;
    private String Filiale;
    private String FilialeID;
    /**
     * Gender is a primitive int, so an instance never given a value reads 0 rather than null.
     */
    private int Gender;
    private String LicenseNo;
    private String PhoneNo;
    private String RealName;
    private String RegCity;
    private String SLocation;
    private String TYPE;

    public String getBelongFiliale() {
        return BelongFiliale;
    }

    public void setBelongFiliale(String BelongFiliale) {
        this.BelongFiliale = BelongFiliale;
    }

    public String getBelongFilialeID() {
        return BelongFilialeID;
    }

    public void setBelongFilialeID(String BelongFilialeID) {
        this.BelongFilialeID = BelongFilialeID;
    }

    public String getFiliale() {
        return Filiale;
    }

    public void setFiliale(String Filiale) {
        this.Filiale = Filiale;
    }

    public String getFilialeID() {
        return FilialeID;
    }

    public void setFilialeID(String FilialeID) {
        this.FilialeID = FilialeID;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public String getLicenseNo() {
        return LicenseNo;
    }

    public void setLicenseNo(String LicenseNo) {
        this.LicenseNo = LicenseNo;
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

    public String getRegCity() {
        return RegCity;
    }

    public void setRegCity(String RegCity) {
        this.RegCity = RegCity;
    }

    /**
     * The accessors keep the capital S of the field name, giving getSLocation and setSLocation.
     */
    public String getSLocation() {
        return SLocation;
    }

    public void setSLocation(String SLocation) {
        this.SLocation = SLocation;
    }

    /**
     * The field is TYPE but the accessors are getType and setType, so a search for the field name
     * will not find them.
     */
    public String getType() {
        return TYPE;
    }

    public void setType(String TYPE) {
        this.TYPE = TYPE;
    }
}

/*
 * Serializable holder of driver-licence data: a name, a licence type and number, a date string and
 * four picture strings, each with a plain getter and setter. Fields start as null, and no setter
 * validates or trims its input.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class DriveInfo implements Serializable {
    /**
     * Field names start with a capital letter while the accessors use lower camel names, so
     * anything that reads fields by name sees RealName, not realName.
     */
    private String RealName;
    private String LicenseType;
    private String LicenseNo;
    private String GetNetworkCarProofDate;
    private String DriverLicenseOn; //驾驶证副页
    private String DriverLicenseOff; //驾驶证正页
    private String CertPic;
    private String CertPicBack;

    public DriveInfo () {}

    public String getCertPic() { return CertPic; }

    public String getCertPicBack() { return CertPicBack; }

    public String getDriverLicenseOff() { return DriverLicenseOff; }

    public String getDriverLicenseOn() { return DriverLicenseOn; }

    /**
     * The doubled Get in the getter name comes from the field name itself, and the value is kept
     * as a plain string, not a parsed date.
     */
    public String getGetNetworkCarProofDate() { return GetNetworkCarProofDate; }

    public String getLicenseNo() { return LicenseNo; }

    public String getLicenseType() { return LicenseType; }

    public String getRealName() { return RealName; }

    public void setCertPic (String certPic) { CertPic = certPic; }

    public void setCertPicBack (String certPicBack) { CertPicBack = certPicBack; }

    public void setDriverLicenseOff (String driverLicenseOff) { DriverLicenseOff = driverLicenseOff; }

    public void setDriverLicenseOn (String driverLicenseOn) { DriverLicenseOn = driverLicenseOn; }

    public void setGetNetworkCarProofDate (String getNetworkCarProofDate) { GetNetworkCarProofDate = getNetworkCarProofDate; }

    public void setLicenseNo (String licenseNo) { LicenseNo = licenseNo; }

    public void setLicenseType (String licenseType) { LicenseType = licenseType; }

    public void setRealName (String realName) { RealName = realName; }
}

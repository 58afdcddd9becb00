/*
 * Holds six String fields behind plain getters and setters.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

/**
 *司机认证之 保险信息
 */
public class BearInfo implements Serializable {

    private String InsuranceImage;
    private String InsuranceName;
    /**
     * InsuranceNuber keeps this spelling in the field and in both accessor names, so any code
     * referring to it must use it.
     */
    private String InsuranceNuber;
    /**
     * The start and stop times are free-form Strings; nothing here parses them or checks that the
     * stop time follows the start.
     */
    private String InsuranceStartTime;
    private String InsuranceStopTime;
    /**
     * No is a String, read through getNo and written through setNo.
     */
    private String No;

    public String getInsuranceImage() {
        return InsuranceImage;
    }

    public void setInsuranceImage(String InsuranceImage) {
        this.InsuranceImage = InsuranceImage;
    }

    public String getInsuranceName() {
        return InsuranceName;
    }

    public void setInsuranceName(String InsuranceName) {
        this.InsuranceName = InsuranceName;
    }

    public String getInsuranceNuber() {
        return InsuranceNuber;
    }

    public void setInsuranceNuber(String InsuranceNuber) {
        this.InsuranceNuber = InsuranceNuber;
    }

    public String getInsuranceStartTime() {
        return InsuranceStartTime;
    }

    public void setInsuranceStartTime(String InsuranceStartTime) {
        this.InsuranceStartTime = InsuranceStartTime;
    }

    public String getInsuranceStopTime() {
        return InsuranceStopTime;
    }

    public void setInsuranceStopTime(String InsuranceStopTime) {
        this.InsuranceStopTime = InsuranceStopTime;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String No) {
        this.No = No;
    }
}

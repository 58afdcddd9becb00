/*
 * Carries a public boolean flag plus eight private String values, each exposed through a getter
 * and setter pair.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class AuditStatusInfo implements Serializable {
    /**
     * flag is public and read directly, with no accessor, unlike the eight fields below.
     */
    public boolean flag;

    /**
     * Cyzgzrz : 1
     * Cyzrxrz : 1
     * Dlyszrz : 1
     * Jbxrz : 1
     * Jszrz : 1
     * Sfzrz : 1
     * Xszrz : 1
     * Yhkrz : 1
     */
    private String cyzgzrz;
    /**
     * Like cyzgzrz above, each of these is a String, so a value such as the 1 in the list stays
     * text and must be compared as a string; unset ones are null.
     */
    private String cyzrxrz;
    private String dlyszrz;
    private String jbxrz;
    private String jszrz;
    private String sfzrz;
    private String xszrz;
    private String yhkrz;


    /**
     * The accessors only read and write the fields, with no conversion or checks.
     */
    public String getCyzgzrz() {
        return cyzgzrz;
    }

    public void setCyzgzrz(String cyzgzrz) {
        this.cyzgzrz = cyzgzrz;
    }

    public String getCyzrxrz() {
        return cyzrxrz;
    }

    public void setCyzrxrz(String cyzrxrz) {
        this.cyzrxrz = cyzrxrz;
    }

    public String getDlyszrz() {
        return dlyszrz;
    }

    public void setDlyszrz(String dlyszrz) {
        this.dlyszrz = dlyszrz;
    }

    public String getJbxrz() {
        return jbxrz;
    }

    public void setJbxrz(String jbxrz) {
        this.jbxrz = jbxrz;
    }

    public String getJszrz() {
        return jszrz;
    }

    public void setJszrz(String jszrz) {
        this.jszrz = jszrz;
    }

    public String getSfzrz() {
        return sfzrz;
    }

    public void setSfzrz(String sfzrz) {
        this.sfzrz = sfzrz;
    }

    public String getXszrz() {
        return xszrz;
    }

    public void setXszrz(String xszrz) {
        this.xszrz = xszrz;
    }

    public String getYhkrz() {
        return yhkrz;
    }

    public void setYhkrz(String yhkrz) {
        this.yhkrz = yhkrz;
    }

}

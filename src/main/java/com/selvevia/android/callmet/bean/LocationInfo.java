/*
 * Plain mutable holder with no validation. Until they are set, the coordinates read 0.0 and the
 * text fields read null.
 */
package com.selvevia.android.callmet.bean;

/**
 * The driver's last known position, kept by AppManager: coordinates from each location fix, and
 * the city, district, address and place name of it.
 */
public class LocationInfo {
    /**
     * Stored as given, with no range check and no conversion between coordinate systems.
     */
    private double latitude;
    private double longitude;
    /**
     * These text fields can be null whenever a fix carried no such detail, so callers check them
     * before display.
     */
    private String city;
    private String district;
    private String address;
    private String title;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Serializable holder of a location name with its longitude and latitude, all kept as strings.
 * Nothing here parses them, so a caller that needs numbers must convert them and handle null or
 * malformed text itself.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class FamilyInfo implements Serializable {

    private String elocation;
    private String elongitude;
    private String elatitude;

    public FamilyInfo () {}

    public String getElatitude() { return elatitude; }

    public String getElocation() { return elocation; }

    public String getElongitude() { return elongitude; }

    public void setElatitude (String elatitude) { this.elatitude = elatitude; }

    public void setElocation (String elocation) { this.elocation = elocation; }

    public void setElongitude (String elongitude) { this.elongitude = elongitude; }
}

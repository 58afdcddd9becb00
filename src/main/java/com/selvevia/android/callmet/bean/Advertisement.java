/*
 * Holds five public String fields describing an ad; adShow is a String, not a boolean.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class Advertisement implements Serializable{
    public String adFileUrl;
    public String adId;
    public String adShow;
    public String adContentUrl;
    public String adTitle;
}

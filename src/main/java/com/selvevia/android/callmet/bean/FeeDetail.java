package com.selvevia.android.callmet.bean;

import java.io.Serializable;

/**
 * One charged item of a fee: what it is for and its amount as text.
 */
public class FeeDetail implements Serializable {

    private String description;
    private String fee;

    public FeeDetail () {}

    public String getDescription () { return description; }

    public String getFee () { return fee; }

    public void setDescription (String description) { this.description = description; }

    public void setFee (String fee) { this.fee = fee; }
}

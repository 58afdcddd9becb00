/*
 * Serializable holder for a branch's numeric id and name, with no logic beyond its getters and
 * setters.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

/**
 * A branch office of the driver's company.
 */
public class BranchInfo implements Serializable {

    private int id;
    private String name;

    public BranchInfo () {}

    public int getId () { return id; }

    public String getName () { return name; }

    public void setId (int id) { this.id = id; }

    public void setName (String name) { this.name = name; }
}

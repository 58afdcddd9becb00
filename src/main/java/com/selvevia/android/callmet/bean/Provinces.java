package com.selvevia.android.callmet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One top-level entry of the department tree: its short name and the departments under it.
 */
public class Provinces implements Serializable {

    private String shortName;
    private List<Children> children;

    public Provinces () {}

    public String getShortName () { return shortName; }

    public List<Children> getChildren () { return children; }

    public void setShortName (String shortName) { this.shortName = shortName; }

    public void setChildren (List<Children> children) { this.children = children; }
}

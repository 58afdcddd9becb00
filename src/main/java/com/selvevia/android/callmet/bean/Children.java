package com.selvevia.android.callmet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One department in the company tree of {@link Provinces}; its own sub-departments come in
 * children. Serializable because the children list is passed on in an Intent.
 */
public class Children implements Serializable {

    private int id;
    private String name;
    private List<Children> children;

    public Children () {}

    public int getId () { return id; }

    public String getName () { return name; }

    public List<Children> getChildren () { return children; }

    public void setId (int id) { this.id = id; }

    public void setName (String name) { this.name = name; }

    public void setChildren (List<Children> children) { this.children = children; }
}

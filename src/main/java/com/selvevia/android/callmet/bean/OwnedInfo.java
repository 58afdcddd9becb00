package com.selvevia.android.callmet.bean;

import java.io.Serializable;

/**
 * A franchise company. simpleSpell is filled on the client with the pinyin of the name.
 */
public class OwnedInfo implements Serializable {

    private int id;
    private String name;
    private String simpleSpell;

    public OwnedInfo () {}

    public int getId () { return id; }

    public String getName () { return name; }

    public String getSimpleSpell () { return simpleSpell; }

    public void setId (int id) { this.id = id; }

    public void setName (String name) { this.name = name; }

    public void setSimpleSpell (String simpleSpell) { this.simpleSpell = simpleSpell; }
}

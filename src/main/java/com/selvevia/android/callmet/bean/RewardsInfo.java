package com.selvevia.android.callmet.bean;

import java.io.Serializable;

/**
 * A reward activity shown in the rewards list.
 */
public class RewardsInfo implements Serializable {

    private String title;

    public RewardsInfo () {}

    public String getTitle () { return title; }

    public void setTitle (String title) { this.title = title; }
}

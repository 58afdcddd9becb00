/*
 * Serializable rating summary: five int counters, one for each level from 1 to 5, plus two float
 * values. Nothing here computes avglevel from the counts, so it holds whatever the caller sets and
 * can disagree with them.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class LevelInfo implements Serializable {

    /**
     * Each counter reads 0 until set.
     */
    private       int   level1count;
    private       int   level2count;
    private       int   level3count;
    private       int   level4count;
    private       int   level5count;
    /**
     * avglevel is stored as given: counts of 0, 0, 0, 1, 1 give (4 + 5) / 2 = 4.5 only if the
     * caller computes that value and calls setAvglevel.
     */
    private       float avglevel;
    private       float goodDriverLevel;

    public LevelInfo () {}

    public float getAvglevel () { return avglevel; }

    public float getGoodDriverLevel () { return goodDriverLevel; }

    public int getLevel1count () { return level1count; }

    public int getLevel2count () { return level2count; }

    public int getLevel3count () { return level3count; }

    public int getLevel4count () { return level4count; }

    public int getLevel5count () { return level5count; }

    public void setAvglevel (float avglevel) { this.avglevel = avglevel; }

    public void setGoodDriverLevel (float goodDriverLevel) { this.goodDriverLevel = goodDriverLevel; }

    public void setLevel1count (int level1count) { this.level1count = level1count; }

    public void setLevel2count (int level2count) { this.level2count = level2count; }

    public void setLevel3count (int level3count) { this.level3count = level3count; }

    public void setLevel4count (int level4count) { this.level4count = level4count; }

    public void setLevel5count (int level5count) { this.level5count = level5count; }
}

/*
 * Serializable holder for one city entry: a name, a letter, a position, a selected flag and two
 * spelling strings. Each value is read and written through a plain getter and setter with no
 * checks.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class CityInfo implements Serializable {

    private String city;
    private String letter;
    /**
     * Position starts at -1 rather than 0, so an entry whose position was never set can be told
     * apart from one at index 0.
     */
    private int position = -1;
    private boolean isOnClick;//选择城市，默认不高亮
    private String simpleSpell;
    private String wholeSpell;

    public CityInfo () {}


    public String getCity() { return city; }

    public String getLetter() { return letter; }

    public int getPosition() { return position; }

    public String getSimpleSpell() { return simpleSpell; }

    public String getWholeSpell() { return wholeSpell; }

    public boolean isOnClick() { return isOnClick; }

    public void setCity (String city) { this.city = city; }

    public void setLetter (String letter) { this.letter = letter; }

    public void setOnClick (boolean onClick) { isOnClick = onClick; }

    public void setPosition (int position) { this.position = position; }

    public void setSimpleSpell (String simpleSpell) { this.simpleSpell = simpleSpell; }

    public void setWholeSpell (String wholeSpell) { this.wholeSpell = wholeSpell; }
}

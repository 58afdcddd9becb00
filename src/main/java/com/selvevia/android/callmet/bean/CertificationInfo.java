/*
 * Holds an image resource id, an int state and a label, all set by the single constructor and
 * changeable through setters.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class CertificationInfo implements Serializable {

    private int imgResId;
    private int state;
    private String label;

    /**
     * With no no-argument constructor, every instance is created with all three values; state is
     * stored without any range check.
     */
    public CertificationInfo(int imgResId, int state, String label) {
        this.imgResId = imgResId;
        this.state = state;
        this.label = label;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


}

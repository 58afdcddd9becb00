/*
 * Serializable record of one penalty: an int id, a reason string, three int counters prefixed with
 * d, a state string, an int callBean and a fine string. Every accessor passes its value straight
 * through with no checks.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class FineInfo implements Serializable {

    private int punishId;
    private String fineReason;
    /**
     * The d prefix is lowercase before a capital letter, which produces accessor names such as
     * getdScore and setdScore. The int counters read 0 until they are set.
     */
    private int dScore;
    private int dCancelNum;
    private int dCloseDay;
    private String state;
    private int callBean;
    /**
     * Fine is a string while callBean is an int, so of the two only fine can be null.
     */
    private String fine;

    public FineInfo () {}

    public int getCallBean () { return callBean; }

    public String getFine () { return fine; }

    public String getFineReason () { return fineReason; }

    public int getPunishId () { return punishId; }

    public String getState () { return state; }

    public int getdCancelNum () { return dCancelNum; }

    public int getdCloseDay () { return dCloseDay; }

    public int getdScore () { return dScore; }

    public void setCallBean (int callBean) { this.callBean = callBean; }

    public void setFine (String fine) { this.fine = fine; }

    public void setFineReason (String fineReason) { this.fineReason = fineReason; }

    public void setPunishId (int punishId) { this.punishId = punishId; }

    public void setState (String state) { this.state = state; }

    public void setdCancelNum (int dCancelNum) { this.dCancelNum = dCancelNum; }

    public void setdCloseDay (int dCloseDay) { this.dCloseDay = dCloseDay; }

    public void setdScore (int dScore) { this.dScore = dScore; }
}

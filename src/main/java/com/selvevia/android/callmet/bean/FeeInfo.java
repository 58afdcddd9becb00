/*
 * Serializable fee record that mixes private fields behind accessors with public fields that also
 * have accessors, so totalFee, discount, cost, distance and details can be read either directly or
 * through a getter. Amounts are strings and durationTime is an int. getFee is the only getter that
 * substitutes a default.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;
import java.util.List;

public class FeeInfo implements Serializable {

    private String fee;
    private int durationTime;
    private String name;
    private String type;
    private String id;
    public String totalFee;//总计（动态计费使用）
    public String discount;
    public String cost;//里程费（保留两位小数）
    public String distance;
    /**
     * Null until set; setDetails stores the reference it is given as-is.
     */
    public List<FeeDetail> details;//计费项和计费明细

    public FeeInfo () {
    }

    public String getCost() {
        return cost;
    }

    public List<FeeDetail> getDetails() {
        return details;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDistance() {
        return distance;
    }

    public int getDurationTime () { return durationTime; }

    /**
     * A null fee comes back as "0", so display code never sees null here, while an empty string is
     * returned unchanged; for example, a fresh FeeInfo gives "0".
     */
    public String getFee () { return fee == null ? "0" : fee; }

    public String getId () { return id; }

    public String getName () { return name; }

    public String getType () { return type; }

    /**
     * Unlike getFee, this returns null when totalFee was never set.
     */
    public String getTotalFee() {
        return totalFee;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDetails(List<FeeDetail> details) {
        this.details = details;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDurationTime (int durationTime) { this.durationTime = durationTime; }

    public void setFee (String fee) { this.fee = fee; }

    public void setId (String id) { this.id = id; }

    public void setName (String name) { this.name = name; }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setType (String type) { this.type = type; }
}

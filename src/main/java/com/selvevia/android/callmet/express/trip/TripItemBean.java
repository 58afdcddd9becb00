/*
 * One trip row from the driver trip list, parsed as an item of a PageBean page. subs nests further
 * trips of the same shape.
 */
package com.selvevia.android.callmet.express.trip;

import com.evriza.platform.base.BaseBean;

import java.util.List;

public class TripItemBean extends BaseBean {

    public String createDate;
    public String sLocation;
    public String eLocation;

    public String startDate;
    public String time;
    public String advanceNote;
    public String stateAdvance;
    public String phoneNo;
    public int score;
    public String typePayFor;
    public float payFor;
    public int isPayFor;
    public int driverId;
    public String id;
    public int state;
    /**
     * The result handlers read this: 1 marks stateCollection "2" locally, and 2 reloads the list.
     */
    public int type;
    public String icon;
    public String cancelPeople;
    public String cancelReason;
    public String subCancelReason;
    public String no;
    public int callBean;
    public int memberShipID;
    /**
     * Held as a string; the result handlers write "2" here.
     */
    public String stateCollection;
    public float actFee;

    public String daccountFee;
    public String appealTel;
    public String appealNote;
    public String stateAppeal;

    public String dutyPeople;

    public int strIsCash;

    public String isDuty;
    public String collectionNote;
    public boolean appoint;

    public List<TripItemBean> subs;

}

/*
 * Carries one pushed message about an order as a serializable bean: message text and ids,
 * timestamps, order state and type codes, member details, start and end places with numeric
 * coordinates, fee, fine, distance and a list of sub-orders. Every field is private, and every
 * accessor just reads or assigns one field with no validation or derived value, so an instance
 * holds exactly what a caller or deserializer put in it. Nothing here links fields to each other,
 * such as id to no or date to ts.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without serialVersionUID, so changing the field set changes the computed
 * stream version and makes previously serialized instances unreadable.
 */
public class PushInfo implements Serializable {
	/**
	 * id and no are independent fields with separate setters; nothing keeps them equal or checks
	 * that either is set.
	 */
	private String id;// 订单号
	private String no;// 订单号
	private String createDate;
	private int state;
	private int type;
	private boolean fromAirport;
	private boolean toAirport;
	private int callBean;// 给司机的加价
	private String message;
	private String date;
	private String description;
	private String messageId;
	private boolean appoint;
	private String dateFrom;
	private String dateTo;
	private int gender;
	private int carType;
	private int memberId;
	private String memberName;
	private String phoneNo;
	/**
	 * A long that reads 0 when unset; no code here relates it to the date strings.
	 */
	private long ts;
	private int oType;
	private String sLocation;
	/**
	 * Coordinates are doubles here, so an unset one reads 0.0, which is also a valid latitude or
	 * longitude; absence cannot be told from the value alone.
	 */
	private double sLatitude;
	private double sLongitude;
	private String eLocation;// 目的地位置
	private double eLatitude;// 目的地纬度
	private double eLongitude;// 目的地经度
	private int bizType;
	/**
	 * A double, so decimal amounts such as 0.1 are stored approximately; moving a value to or from
	 * OrderInfo's text fee needs explicit formatting or parsing.
	 */
	private double fee;// 订单费用
	private String fine;
	private String fineReason;
	private int distance;// 订单里程
	private String duty;
	private int intTip;
	private String strIsBeatWatch;
	/**
	 * Serializing an instance also serializes this list, so the runtime list class and each
	 * SubOrderInfo element must be serializable or writeObject throws NotSerializableException.
	 */
	private List<SubOrderInfo> subs;
	/**
	 * A String, while OrderInfo stores driverId as an int, so copying between the two needs a
	 * conversion.
	 */
	private String driverId;
	private int pickType;
	private String title;

	public int getBizType() {
		return bizType;
	}

	public int getCallBean() {
		return callBean;
	}

	public int getCarType() {
		return carType;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getDate() {
		return date;
	}

	public String getDateFrom() {
		return dateFrom;
	}

	public String getDateTo() {
		return dateTo;
	}

	public String getDescription() {
		return description;
	}

	public int getDistance() {
		return distance;
	}

	public String getDriverId() {
		return driverId;
	}

	public String getDuty() {
		return duty;
	}

	public double getFee() {
		return fee;
	}

	public String getFine() {
		return fine;
	}

	public String getFineReason() {
		return fineReason;
	}

	public int getGender() {
		return gender;
	}

	public String getId() {
		return id;
	}

	public int getIntTip() {
		return intTip;
	}

	public int getMemberId() {
		return memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getMessage() {
		return message;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getNo() {
		return no;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public int getPickType() {
		return pickType;
	}

	public int getState() {
		return state;
	}

	public String getStrIsBeatWatch() {
		return strIsBeatWatch;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this message's
	 * sub-orders; null when never set.
	 */
	public List<SubOrderInfo> getSubs() {
		return subs;
	}

	public String getTitle() {
		return title;
	}

	public long getTs() {
		return ts;
	}

	public int getType() {
		return type;
	}

	/**
	 * Named with a lowercase letter after get, so JavaBeans naming reads the property as
	 * eLatitude; the same holds for eLocation, eLongitude, oType, sLatitude, sLocation and
	 * sLongitude.
	 */
	public double geteLatitude() {
		return eLatitude;
	}

	public String geteLocation() {
		return eLocation;
	}

	public double geteLongitude() {
		return eLongitude;
	}

	public int getoType() {
		return oType;
	}

	public double getsLatitude() {
		return sLatitude;
	}

	public String getsLocation() {
		return sLocation;
	}

	public double getsLongitude() {
		return sLongitude;
	}

	public boolean isAppoint() {
		return appoint;
	}

	public boolean isFromAirport() {
		return fromAirport;
	}

	public boolean isToAirport() {
		return toAirport;
	}

	public void setAppoint(boolean appoint) {
		this.appoint = appoint;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public void setCallBean(int callBean) {
		this.callBean = callBean;
	}

	public void setCarType(int carType) {
		this.carType = carType;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDateFrom(String dateFrom) {
		this.dateFrom = dateFrom;
	}

	public void setDateTo(String dateTo) {
		this.dateTo = dateTo;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public void setFine(String fine) {
		this.fine = fine;
	}

	public void setFineReason(String fineReason) {
		this.fineReason = fineReason;
	}

	public void setFromAirport(boolean fromAirport) {
		this.fromAirport = fromAirport;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIntTip(int intTip) {
		this.intTip = intTip;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPickType(int pickType) {
		this.pickType = pickType;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStrIsBeatWatch(String strIsBeatWatch) {
		this.strIsBeatWatch = strIsBeatWatch;
	}

	/**
	 * Stores the caller's reference without copying, null included; later edits to that list by
	 * the caller show through getSubs.
	 */
	public void setSubs(List<SubOrderInfo> subs) {
		this.subs = subs;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToAirport(boolean toAirport) {
		this.toAirport = toAirport;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void seteLatitude(double eLatitude) {
		this.eLatitude = eLatitude;
	}

	public void seteLocation(String eLocation) {
		this.eLocation = eLocation;
	}

	public void seteLongitude(double eLongitude) {
		this.eLongitude = eLongitude;
	}

	public void setoType(int oType) {
		this.oType = oType;
	}

	public void setsLatitude(double sLatitude) {
		this.sLatitude = sLatitude;
	}

	public void setsLocation(String sLocation) {
		this.sLocation = sLocation;
	}

	public void setsLongitude(double sLongitude) {
		this.sLongitude = sLongitude;
	}

}

/*
 * Holds one order's data as a serializable bean: ids, state and type codes, start, end and other
 * coordinates as text, timing, money fields, driver and car details, member contact fields and two
 * fee-breakdown lists. Every setter assigns its argument and every getter returns its field, with
 * no parsing, checking or derived state. Eight fields are also public, so callers may read or
 * write them directly as well as through accessors. No code ties any two fields together, so
 * keeping related values consistent is up to whoever fills the object.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes the stream
 * version from the class shape; adding, removing or retyping a field changes it, and bytes written
 * before such a change then fail to read back with InvalidClassException.
 */
public class OrderInfo implements Serializable {
	/**
	 * Kept apart from no below: each has its own setter and nothing here copies one into the other
	 * or checks that both are set.
	 */
	private String id;
	private String no;// 订单的编号
	private int type;
	private int safeDay;
	private int state;
	private int carPoolNum;
	private String createDate;
	/**
	 * Held independently of createDate: setting either leaves the other untouched, and an unset
	 * value reads 0, so a caller that changes one must change both to keep them in step.
	 */
	private long createDateMills;
	private String appointDate;
	private String slocation;
	/**
	 * Start coordinates are text, unlike the double coordinates in PushInfo; a caller needing
	 * numbers must parse them, and parsing an unset field's null throws.
	 */
	private String slatitude;
	private String slongitude;
	private String elocation;
	private String elatitude;
	private String elongitude;
	/**
	 * An unset int reads 0, so a 0 from getDuration or getDistance cannot by itself be told apart
	 * from a value that was never set.
	 */
	private int duration;
	private int distance;
	/**
	 * The money fields from fee down to otherFee, plus couponFee and actualDiscountFee below, are
	 * all text; no arithmetic or formatting happens in this class.
	 */
	private String fee;
	private String actFee;
	private String cost;
	private String discount;
	private String otherFee;
	/**
	 * An int here while PushInfo keeps driverId as a String, so moving a value between the two
	 * needs an explicit conversion.
	 */
	private int driverId;
	private String driverPhone;
	private String carColor;
	private String carNo;
	private int carType;
	private int orderPerson;
	private String toExportTime;
	/**
	 * Unset, fromAirport, toAirport and appoint all read false.
	 */
	private boolean fromAirport;
	private boolean toAirport;
	private String flightNum;
	private boolean appoint;
	private String orderArea;
	private String carDesc;

	private String arrivalDate;
	private String description;
	/**
	 * Public, like costD, details, detailsD, actualDiscountFee, couponFee, intTip and
	 * strIsBeatWatch: direct writes to these fields bypass their setters, so any logic put into
	 * those setters would not run for them.
	 */
	public int callBean;// 给司机的加价
	public String costD;
	private String avgStar;
	/**
	 * Serializing an order also serializes this list and its elements, so the runtime list class
	 * and each FeeInfo in it must be serializable or writeObject throws NotSerializableException.
	 */
	public List<FeeInfo> details;
	public List<FeeInfo> detailsD;
	public String actualDiscountFee;
	public String couponFee;
	/**
	 * A long, while lineDis below is a String; the two are separate fields with no conversion
	 * between them.
	 */
	private long lineActDis;
	private String lineName;
	private String lineDesc;
	private String lineDis;
	private String lineId;
	private int lineERange;
	private String lineElat;
	private String lineElong;
	private String lineSlat;
	private String lineSlong;
	private int lineSRange;
	/**
	 * The m- and d-prefixed fields use accessors such as getmRealName that keep the lowercase
	 * first letter; under JavaBeans naming these give property names equal to the field names,
	 * whereas getMRealName would give MRealName.
	 */
	private String mRealName;
	private String mPhoneNo;
	private String dRealName;
	private String dPhoneNo;
	private int dGender;
	private int dType;
	private String dLevel;
	private String dLatitude;
	private String dLongitude;
	private String rlocation;
	private String rlatitude;
	private String rlongitude;
	public int intTip;
	public String strIsBeatWatch;

	public String getActFee() {
		return actFee;
	}

	public void setActFee(String actFee) {
		this.actFee = actFee;
	}

	public String getActualDiscountFee() {
		return actualDiscountFee;
	}

	public void setActualDiscountFee(String actualDiscountFee) {
		this.actualDiscountFee = actualDiscountFee;
	}

	public String getAppointDate() {
		return appointDate;
	}

	public void setAppointDate(String appointDate) {
		this.appointDate = appointDate;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public String getAvgStar() {
		return avgStar;
	}

	public void setAvgStar(String avgStar) {
		this.avgStar = avgStar;
	}

	public int getCallBean() {
		return callBean;
	}

	public void setCallBean(int callBean) {
		this.callBean = callBean;
	}

	public String getCarColor() {
		return carColor;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public String getCarDesc() {
		return carDesc;
	}

	public void setCarDesc(String carDesc) {
		this.carDesc = carDesc;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public int getCarPoolNum() {
		return carPoolNum;
	}

	public void setCarPoolNum(int carPoolNum) {
		this.carPoolNum = carPoolNum;
	}

	public int getCarType() {
		return carType;
	}

	public void setCarType(int carType) {
		this.carType = carType;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getCostD() {
		return costD;
	}

	public void setCostD(String costD) {
		this.costD = costD;
	}

	public String getCouponFee() {
		return couponFee;
	}

	public void setCouponFee(String couponFee) {
		this.couponFee = couponFee;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * Returns 0 when never set; nothing here fills it from createDate.
	 */
	public long getCreateDateMills() {
		return createDateMills;
	}

	public void setCreateDateMills(long createDateMills) {
		this.createDateMills = createDateMills;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes entries changes this
	 * order's details; null when never set.
	 */
	public List<FeeInfo> getDetails() {
		return details;
	}

	/**
	 * Keeps the caller's list reference as is, null included; later changes the caller makes to
	 * that list show through getDetails.
	 */
	public void setDetails(List<FeeInfo> details) {
		this.details = details;
	}

	/**
	 * Same reference sharing as getDetails: the returned list is the stored one, or null if never
	 * set.
	 */
	public List<FeeInfo> getDetailsD() {
		return detailsD;
	}

	/**
	 * Stores the given reference without copying, so the caller and this order share one list.
	 */
	public void setDetailsD(List<FeeInfo> detailsD) {
		this.detailsD = detailsD;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getDriverId() {
		return driverId;
	}

	public void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getElatitude() {
		return elatitude;
	}

	public void setElatitude(String elatitude) {
		this.elatitude = elatitude;
	}

	public String getElocation() {
		return elocation;
	}

	public void setElocation(String elocation) {
		this.elocation = elocation;
	}

	public String getElongitude() {
		return elongitude;
	}

	public void setElongitude(String elongitude) {
		this.elongitude = elongitude;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getFlightNum() {
		return flightNum;
	}

	public void setFlightNum(String flightNum) {
		this.flightNum = flightNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIntTip() {
		return intTip;
	}

	public void setIntTip(int intTip) {
		this.intTip = intTip;
	}

	/**
	 * Returns 0 when never set, the same as a stored distance of zero.
	 */
	public long getLineActDis() {
		return lineActDis;
	}

	public void setLineActDis(long lineActDis) {
		this.lineActDis = lineActDis;
	}

	public String getLineDesc() {
		return lineDesc;
	}

	public void setLineDesc(String lineDesc) {
		this.lineDesc = lineDesc;
	}

	public String getLineDis() {
		return lineDis;
	}

	public void setLineDis(String lineDis) {
		this.lineDis = lineDis;
	}

	public int getLineERange() {
		return lineERange;
	}

	public void setLineERange(int lineERange) {
		this.lineERange = lineERange;
	}

	public String getLineElat() {
		return lineElat;
	}

	public void setLineElat(String lineElat) {
		this.lineElat = lineElat;
	}

	public String getLineElong() {
		return lineElong;
	}

	public void setLineElong(String lineElong) {
		this.lineElong = lineElong;
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public int getLineSRange() {
		return lineSRange;
	}

	public void setLineSRange(int lineSRange) {
		this.lineSRange = lineSRange;
	}

	public String getLineSlat() {
		return lineSlat;
	}

	public void setLineSlat(String lineSlat) {
		this.lineSlat = lineSlat;
	}

	public String getLineSlong() {
		return lineSlong;
	}

	public void setLineSlong(String lineSlong) {
		this.lineSlong = lineSlong;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getOrderArea() {
		return orderArea;
	}

	public void setOrderArea(String orderArea) {
		this.orderArea = orderArea;
	}

	public int getOrderPerson() {
		return orderPerson;
	}

	public void setOrderPerson(int orderPerson) {
		this.orderPerson = orderPerson;
	}

	public String getOtherFee() {
		return otherFee;
	}

	public void setOtherFee(String otherFee) {
		this.otherFee = otherFee;
	}

	public int getSafeDay() {
		return safeDay;
	}

	public void setSafeDay(int safeDay) {
		this.safeDay = safeDay;
	}

	public String getSlatitude() {
		return slatitude;
	}

	public void setSlatitude(String slatitude) {
		this.slatitude = slatitude;
	}

	public String getSlocation() {
		return slocation;
	}

	public void setSlocation(String slocation) {
		this.slocation = slocation;
	}

	public String getSlongitude() {
		return slongitude;
	}

	public void setSlongitude(String slongitude) {
		this.slongitude = slongitude;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getStrIsBeatWatch() {
		return strIsBeatWatch;
	}

	public void setStrIsBeatWatch(String strIsBeatWatch) {
		this.strIsBeatWatch = strIsBeatWatch;
	}

	public String getToExportTime() {
		return toExportTime;
	}

	public void setToExportTime(String toExportTime) {
		this.toExportTime = toExportTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getmPhoneNo() {
		return mPhoneNo;
	}

	public void setmPhoneNo(String mPhoneNo) {
		this.mPhoneNo = mPhoneNo;
	}

	public String getmRealName() {
		return mRealName;
	}

	public void setmRealName(String mRealName) {
		this.mRealName = mRealName;
	}

	public String getdRealName() {
		return dRealName;
	}

	public void setdRealName(String dRealName) {
		this.dRealName = dRealName;
	}

	public String getdPhoneNo() {
		return dPhoneNo;
	}

	public void setdPhoneNo(String dPhoneNo) {
		this.dPhoneNo = dPhoneNo;
	}

	public int getdGender() {
		return dGender;
	}

	public void setdGender(int dGender) {
		this.dGender = dGender;
	}

	public int getdType() {
		return dType;
	}

	public void setdType(int dType) {
		this.dType = dType;
	}

	public String getdLevel() {
		return dLevel;
	}

	public void setdLevel(String dLevel) {
		this.dLevel = dLevel;
	}

	public String getdLatitude() {
		return dLatitude;
	}

	public void setdLatitude(String dLatitude) {
		this.dLatitude = dLatitude;
	}

	public String getdLongitude() {
		return dLongitude;
	}

	public void setdLongitude(String dLongitude) {
		this.dLongitude = dLongitude;
	}

	public String getRlocation() {
		return rlocation;
	}

	public void setRlocation(String rlocation) {
		this.rlocation = rlocation;
	}

	public String getRlatitude() {
		return rlatitude;
	}

	public void setRlatitude(String rlatitude) {
		this.rlatitude = rlatitude;
	}

	public String getRlongitude() {
		return rlongitude;
	}

	public void setRlongitude(String rlongitude) {
		this.rlongitude = rlongitude;
	}

	/**
	 * The is prefix lets JavaBeans naming read these booleans as properties fromAirport, toAirport
	 * and appoint.
	 */
	public boolean isFromAirport() {
		return fromAirport;
	}

	public void setFromAirport(boolean fromAirport) {
		this.fromAirport = fromAirport;
	}

	public boolean isToAirport() {
		return toAirport;
	}

	public void setToAirport(boolean toAirport) {
		this.toAirport = toAirport;
	}

	public boolean isAppoint() {
		return appoint;
	}

	public void setAppoint(boolean appoint) {
		this.appoint = appoint;
	}
}

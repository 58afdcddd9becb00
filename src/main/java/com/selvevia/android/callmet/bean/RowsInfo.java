/*
 * Holds one order row as a serializable set of fields, each read and written through a plain
 * getter and setter with no checks and no derived values. The order, its route, start and end
 * points, the car, and the driver and member contact data sit side by side, so one instance can
 * carry everything about an order between components. Money amounts, distances and coordinates are
 * kept as text, and parsing or formatting them is left to callers. Counts, codes and ids are ints,
 * and the creation time is held both as text and as milliseconds.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's members. Adding, removing
 * or retyping a field therefore changes that ID, and instances serialized before the change will
 * no longer deserialize into the new class.
 */
public class RowsInfo implements Serializable {
	/**
	 * actFee, cost, fee and otherFee are all strings, so nothing here adds them up or checks their
	 * format. A value such as "12.50" has to be parsed by the caller, and an unset amount is null
	 * rather than zero.
	 */
	private String actFee;
	/**
	 * Stays false until setAppoint is called. appointDate is stored separately and is neither
	 * cleared nor required when this flag changes.
	 */
	private boolean appoint;
	private String appointDate;
	// 车辆等级
	private String carDesc;
	// 车牌
	private String carNo;
	// 预留座位数
	private int carPoolNum;
	// 车辆类型
	private int carType;
	private String cost;
	/**
	 * createDate and createDateMills are stored independently, and setting one does not update the
	 * other. Code that writes one must also write the other if readers rely on either.
	 */
	private String createDate;
	// 下单时间毫秒数
	private long createDateMills;
	private String description;
	/**
	 * As a primitive, driverId reads as 0 when it was never set, so a real 0 cannot be told apart
	 * from a missing value. The same holds for every int and long field in this class.
	 */
	private int driverId;
	private String elatitude;
	private String elocation;
	private String elongitude;
	private String fee;
	private String id;
	// 线路的实行公里数
	private long lineActDis;
	private String lineDesc;
	/**
	 * lineDis is text while lineActDis is a long, so the two distances can only be compared after
	 * lineDis has been parsed.
	 */
	private String lineDis;
	/**
	 * lineERange and lineSRange are ints that sit beside the lineElat/lineElong and
	 * lineSlat/lineSlong coordinate strings. This class enforces no unit and no range on any of
	 * them.
	 */
	private int lineERange;
	private String lineElat;
	private String lineElong;
	// 线路编号
	private String lineId;
	// 线路编号名称
	private String lineName;
	private int lineSRange;
	private String lineSlat;
	private String lineSlong;
	// 订单编号
	private String no;
	private int orderPerson;
	// 其他费用
	private String otherFee;
	// 出发地维度
	private String slatitude;
	private String slocation;
	// 出发地经度
	private String slongitude;
	// 订单状态
	private int state;
	// 订单类型
	private int type;
	// 司机性别
	private int dGender;
	// 司机纬度
	private String dLatitude;
	// 司机等级
	private int dLevel;
	// 司机经度
	private String dLongitude;
	// 司机电话号码
	private String dPhoneNo;
	// 司机真实姓名
	private String dRealName;
	// 司机类型
	private int dType;
	// 用户电话号码
	private String mPhoneNo;
	// 用户真实姓名
	private String mRealName;

	public String getActFee() {
		return actFee;
	}

	public String getAppointDate() {
		return appointDate;
	}

	public String getCarDesc() {
		return carDesc;
	}

	public String getCarNo() {
		return carNo;
	}

	public int getCarPoolNum() {
		return carPoolNum;
	}

	public int getCarType() {
		return carType;
	}

	public String getCost() {
		return cost;
	}

	public String getCreateDate() {
		return createDate;
	}

	public long getCreateDateMills() {
		return createDateMills;
	}

	public String getDescription() {
		return description;
	}

	public int getDriverId() {
		return driverId;
	}

	public String getElatitude() {
		return elatitude;
	}

	public String getElocation() {
		return elocation;
	}

	public String getElongitude() {
		return elongitude;
	}

	public String getFee() {
		return fee;
	}

	public String getId() {
		return id;
	}

	public long getLineActDis() {
		return lineActDis;
	}

	public String getLineDesc() {
		return lineDesc;
	}

	public String getLineDis() {
		return lineDis;
	}

	public int getLineERange() {
		return lineERange;
	}

	public String getLineElat() {
		return lineElat;
	}

	public String getLineElong() {
		return lineElong;
	}

	public String getLineId() {
		return lineId;
	}

	public String getLineName() {
		return lineName;
	}

	public int getLineSRange() {
		return lineSRange;
	}

	public String getLineSlat() {
		return lineSlat;
	}

	public String getLineSlong() {
		return lineSlong;
	}

	public String getNo() {
		return no;
	}

	public int getOrderPerson() {
		return orderPerson;
	}

	public String getOtherFee() {
		return otherFee;
	}

	public String getSlatitude() {
		return slatitude;
	}

	public String getSlocation() {
		return slocation;
	}

	public String getSlongitude() {
		return slongitude;
	}

	public int getState() {
		return state;
	}

	public int getType() {
		return type;
	}

	/**
	 * Bean introspection turns getdGender into the property dGender. Renamed to getDGender, it
	 * would yield DGender instead, because a name whose first two letters are uppercase keeps its
	 * case, and any binding by property name would stop matching.
	 */
	public int getdGender() {
		return dGender;
	}

	public String getdLatitude() {
		return dLatitude;
	}

	public int getdLevel() {
		return dLevel;
	}

	public String getdLongitude() {
		return dLongitude;
	}

	public String getdPhoneNo() {
		return dPhoneNo;
	}

	public String getdRealName() {
		return dRealName;
	}

	public int getdType() {
		return dType;
	}

	/**
	 * mPhoneNo and mRealName use the same lowercase-after-get accessor naming as the d-prefixed
	 * fields, so the same renaming rule applies to them.
	 */
	public String getmPhoneNo() {
		return mPhoneNo;
	}

	public String getmRealName() {
		return mRealName;
	}

	/**
	 * The boolean getter uses the is prefix, so introspection still reports a property named
	 * appoint.
	 */
	public boolean isAppoint() {
		return appoint;
	}

	/**
	 * Each setter stores its argument as given. Null strings and any int or long value are
	 * accepted, and the previous value is simply replaced.
	 */
	public void setActFee(String actFee) {
		this.actFee = actFee;
	}

	public void setAppoint(boolean appoint) {
		this.appoint = appoint;
	}

	public void setAppointDate(String appointDate) {
		this.appointDate = appointDate;
	}

	public void setCarDesc(String carDesc) {
		this.carDesc = carDesc;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setCarPoolNum(int carPoolNum) {
		this.carPoolNum = carPoolNum;
	}

	public void setCarType(int carType) {
		this.carType = carType;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreateDateMills(long createDateMills) {
		this.createDateMills = createDateMills;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public void setElatitude(String elatitude) {
		this.elatitude = elatitude;
	}

	public void setElocation(String elocation) {
		this.elocation = elocation;
	}

	public void setElongitude(String elongitude) {
		this.elongitude = elongitude;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLineActDis(long lineActDis) {
		this.lineActDis = lineActDis;
	}

	public void setLineDesc(String lineDesc) {
		this.lineDesc = lineDesc;
	}

	public void setLineDis(String lineDis) {
		this.lineDis = lineDis;
	}

	public void setLineERange(int lineERange) {
		this.lineERange = lineERange;
	}

	public void setLineElat(String lineElat) {
		this.lineElat = lineElat;
	}

	public void setLineElong(String lineElong) {
		this.lineElong = lineElong;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public void setLineSRange(int lineSRange) {
		this.lineSRange = lineSRange;
	}

	public void setLineSlat(String lineSlat) {
		this.lineSlat = lineSlat;
	}

	public void setLineSlong(String lineSlong) {
		this.lineSlong = lineSlong;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setOrderPerson(int orderPerson) {
		this.orderPerson = orderPerson;
	}

	public void setOtherFee(String otherFee) {
		this.otherFee = otherFee;
	}

	public void setSlatitude(String slatitude) {
		this.slatitude = slatitude;
	}

	public void setSlocation(String slocation) {
		this.slocation = slocation;
	}

	public void setSlongitude(String slongitude) {
		this.slongitude = slongitude;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setdGender(int dGender) {
		this.dGender = dGender;
	}

	public void setdLatitude(String dLatitude) {
		this.dLatitude = dLatitude;
	}

	public void setdLevel(int dLevel) {
		this.dLevel = dLevel;
	}

	public void setdLongitude(String dLongitude) {
		this.dLongitude = dLongitude;
	}

	public void setdPhoneNo(String dPhoneNo) {
		this.dPhoneNo = dPhoneNo;
	}

	public void setdRealName(String dRealName) {
		this.dRealName = dRealName;
	}

	public void setdType(int dType) {
		this.dType = dType;
	}

	public void setmPhoneNo(String mPhoneNo) {
		this.mPhoneNo = mPhoneNo;
	}

	public void setmRealName(String mRealName) {
		this.mRealName = mRealName;
	}
}

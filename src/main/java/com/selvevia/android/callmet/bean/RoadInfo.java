/*
 * Holds a vehicle's road-transport details as a serializable bean of eleven private strings,
 * covering certificate and plate numbers, validity, size, plate color, company, agency, seat
 * count, attribute and two picture values. Each getter returns its field and each setter assigns
 * it unchanged, with no parsing or checks, so every value stays text and null until set.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class RoadInfo implements Serializable {
	/**
	 * Certificate, No, TransDateStop and Size start with a capital letter while the other fields
	 * do not, so field-based and accessor-based name mapping disagree for just these four.
	 */
	private String Certificate;// 营运证号
	private String No;// 车牌号
	private String TransDateStop;// 营运证有效期
	private String Size;// 车辆大小
	private String licenseColor;// 车牌颜色
	private String dcompanyName;// 挂靠公司
	private String transAgency;// 运输机构
	/**
	 * Kept as text like every other field here, so a caller needing a count must parse it, and
	 * parsing a null throws.
	 */
	private String passengerNum;// 可乘坐人数
	private String transAttribute;// 车辆属性
	private String roadTransportPic;// 道路运输证
	private String roadTransportPicBack;// 道路运输证背面

	public String getCertificate() {
		return Certificate;
	}

	public String getDcompanyName() {
		return dcompanyName;
	}

	public String getLicenseColor() {
		return licenseColor;
	}

	public String getNo() {
		return No;
	}

	public String getPassengerNum() {
		return passengerNum;
	}

	public String getRoadTransportPic() {
		return roadTransportPic;
	}

	public String getRoadTransportPicBack() {
		return roadTransportPicBack;
	}

	public String getSize() {
		return Size;
	}

	public String getTransAgency() {
		return transAgency;
	}

	public String getTransAttribute() {
		return transAttribute;
	}

	public String getTransDateStop() {
		return TransDateStop;
	}

	/**
	 * Assigns without this because the lowercase parameter is a different name from the
	 * capitalized field; setNo, setSize and setTransDateStop work the same way.
	 */
	public void setCertificate(String certificate) {
		Certificate = certificate;
	}

	public void setDcompanyName(String dcompanyName) {
		this.dcompanyName = dcompanyName;
	}

	public void setLicenseColor(String licenseColor) {
		this.licenseColor = licenseColor;
	}

	public void setNo(String no) {
		No = no;
	}

	public void setPassengerNum(String passengerNum) {
		this.passengerNum = passengerNum;
	}

	public void setRoadTransportPic(String roadTransportPic) {
		this.roadTransportPic = roadTransportPic;
	}

	public void setRoadTransportPicBack(String roadTransportPicBack) {
		this.roadTransportPicBack = roadTransportPicBack;
	}

	public void setSize(String size) {
		Size = size;
	}

	public void setTransAgency(String transAgency) {
		this.transAgency = transAgency;
	}

	public void setTransAttribute(String transAttribute) {
		this.transAttribute = transAttribute;
	}

	public void setTransDateStop(String transDateStop) {
		TransDateStop = transDateStop;
	}
}

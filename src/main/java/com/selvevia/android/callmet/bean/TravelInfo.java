/*
 * Carries one vehicle's registration details, photo references and owner data as strings, plus a
 * passenger count, in a serializable bean. Most fields are private behind getters and setters that
 * store values unchanged. The two Picture fields are public and have no accessors.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class TravelInfo implements Serializable {

	// 商标名
	private String Brand;
	// 商标型号
	private String Model;
	// 车辆用途
	private String EmployType;
	// 车辆类型
	private String VehicleType;
	// VIN码
	private String VIN;
	// 发动机号码
	private String EngineId;
	// 注册日期
	private String RegisterDate;
	// 准乘人数
	private int PassengerNum;
	// 行驶证编号
	private String NO;
	// 车主名称
	private String OWNER;
	private String Attribute1;
	private String DriverID;
	private String Description;
	/**
	 * PassPic, PassPic1 and PassPicBack each have a getter and setter, unlike Picture and
	 * Picture1, which callers read and write directly.
	 */
	private String PassPic;
	private String PassPic1;
	// 车辆正面照
	public String Picture;
	// 车辆副面照
	public String Picture1;
	// 行驶证背面照
	private String PassPicBack;

	public String getAttribute1() {
		return Attribute1;
	}

	public String getBrand() {
		return Brand;
	}

	public String getDescription() {
		return Description;
	}

	public String getDriverID() {
		return DriverID;
	}

	public String getEmployType() {
		return EmployType;
	}

	public String getEngineId() {
		return EngineId;
	}

	public String getModel() {
		return Model;
	}

	/**
	 * Introspection keeps all-caps names such as NO, VIN and OWNER as property names, because a
	 * name whose first two letters are uppercase is not decapitalized.
	 */
	public String getNO() {
		return NO;
	}

	public String getOWNER() {
		return OWNER;
	}

	public String getPassPic() {
		return PassPic;
	}

	public String getPassPic1() {
		return PassPic1;
	}

	public String getPassPicBack() {
		return PassPicBack;
	}

	public int getPassengerNum() {
		return PassengerNum;
	}

	public String getRegisterDate() {
		return RegisterDate;
	}

	public String getVIN() {
		return VIN;
	}

	public String getVehicleType() {
		return VehicleType;
	}

	public void setAttribute1(String attribute1) {
		// Field names start with an uppercase letter, which is why the setters assign without
		// this. If a parameter were renamed to match its field exactly, the assignment would only
		// write the parameter and the field would stay unchanged.
		Attribute1 = attribute1;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setDriverID(String driverID) {
		DriverID = driverID;
	}

	public void setEmployType(String employType) {
		EmployType = employType;
	}

	public void setEngineId(String engineId) {
		EngineId = engineId;
	}

	public void setModel(String model) {
		Model = model;
	}

	public void setNO(String nO) {
		NO = nO;
	}

	public void setOWNER(String oWNER) {
		OWNER = oWNER;
	}

	public void setPassPic(String passPic) {
		PassPic = passPic;
	}

	public void setPassPic1(String passPic1) {
		PassPic1 = passPic1;
	}

	public void setPassPicBack(String passPicBack) {
		PassPicBack = passPicBack;
	}

	/**
	 * PassengerNum is an int, so an unset count reads as 0 rather than null.
	 */
	public void setPassengerNum(int passengerNum) {
		PassengerNum = passengerNum;
	}

	public void setRegisterDate(String registerDate) {
		RegisterDate = registerDate;
	}

	public void setVIN(String vIN) {
		VIN = vIN;
	}

	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}

}

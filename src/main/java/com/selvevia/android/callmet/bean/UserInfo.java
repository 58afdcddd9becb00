/*
 * Holds a driver account's profile in one serializable object: identity and login data, bank
 * details, car and licence data, review state, current location, and the dispatch fields wserver
 * and wsport. Apart from three public fields, every value sits behind a getter and setter that
 * store and return it unchanged, with no validation, defaults or derived values. The car field
 * nests a CarInfo object and openBizTypes holds a list, so an instance is not flat. The objects it
 * references are shared with whoever set them.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any change to the field set changes the computed ID and
 * breaks deserialization of previously stored instances.
 */
public class UserInfo implements Serializable {
	private String address;
	// 对某个分公司产生影响
	private String alias;
	private String attribute1;
	private String attribute2;
	private String attribute3;
	private String bankAccount;
	private String bankCity;
	private String bankName;
	private String bankNo;
	private String bankProv;
	private String birthday;
	private int bizType;
	/**
	 * Serializing a UserInfo with a non-null car requires CarInfo to be Serializable as well;
	 * otherwise ObjectOutputStream throws NotSerializableException. A null car serializes without
	 * that requirement.
	 */
	private CarInfo car;
	/**
	 * carId, carNo, carLevel, carState and carType are held apart from the car object, and nothing
	 * in this class keeps them in step with it.
	 */
	private int carId;
	private int carLevel;
	private String carNo;
	private int carState;
	private int carType;
	private String carBanReason;
	private String certificateNo;
	private String clientId;
	private int departmentId;
	private String departmentName;
	private String description;
	/**
	 * distance is text while duration is an int, so the two arrive in different forms, and
	 * whatever units they use are up to the code that sets them.
	 */
	private String distance;
	// 主脸部照
	private String driverLicenseOn;
	// 副脸部照
	private String driverLicenseOff;
	// 国籍
	private String driverNation;
	private int duration;
	private String elatitude;
	private String elocation;
	private String elongitude;
	private String email;
	// 是否全职
	private boolean fullJob;
	/**
	 * passed and fullJob default to false. Their getters use the is prefix, so introspection
	 * reports properties named passed and fullJob.
	 */
	private boolean passed;
	private String identifierNo;
	/**
	 * latitude and longitude, like the slatitude/slongitude and elatitude/elongitude pairs, are
	 * strings that callers must parse before doing any math. Null means the value was never set.
	 */
	private String latitude;
	// 营运证日期
	private String licenseDate;
	// 营运证号码
	private String licenseNo;
	private String licenseType;
	// 登录名
	private String loginName;
	// 性别
	private int gender;
	// 司机id
	private String id;
	// 思而听提供SDK里面的语音类型
	public int voice;
	// 出发地经度
	private String slongitude;
	// 出发地纬度
	private String slatitude;
	private String slocation;
	private String longitude;
	// 是接受，就ready = true ，否则为false
	private boolean ready;
	// 司机员工号
	private String no;
	// 司机电话
	private String phoneNo;
	private String nativePlace;
	// 司机真实姓名
	private String realName;
	// 注册城市代码
	private String regCity;
	// 服务号码
	private String serviceNo;
	// 状态1上班2下班3行车中
	private int state;
	// 司机操作类型 0:低速 1：高速
	private int type;
	// 调度id
	private String wserver;
	// 调度端口号
	private int wsport;
	public boolean isFullJob() {
		return fullJob;
	}
	/**
	 * This public eLocation is a separate field from the private elocation. getElocation and
	 * setElocation read and write only elocation, so a value put in one field is not seen through
	 * the other.
	 */
	public String eLocation;
	public boolean isPassed() {
		return passed;
	}
	/**
	 * 司机工作证明所属机构
	 */
	private String networkCarIssueOrganization;
	/**
	 * 上线证明的有效期限_启
	 */
	private String networkCarProofOn;
	/**
	 * 上线证明的有效期限_止
	 */
	private String networkCarProofOff;
	/**不通过的理由*/
	private String upReason;
	/**经营范围*/
	public List<Integer> openBusiness;
	/**
	 * openBizTypes has accessors while the public openBusiness list above it has none, and the two
	 * lists are independent of each other.
	 */
	private List<Integer> openBizTypes;

	public void setPassed(boolean passed) {
		this.passed = passed;
	}

	public String getAddress() {
		return address;
	}

	public String getAlias() {
		return alias;
	}

	public String getAttribute1() {
		return attribute1;
	}

	public String getAttribute2() {
		return attribute2;
	}

	public String getAttribute3() {
		return attribute3;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public String getBankCity() {
		return bankCity;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getBankProv() {
		return bankProv;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getBizType() {
		return bizType;
	}

	public CarInfo getCar() {
		return car;
	}

	public int getCarId() {
		return carId;
	}

	public int getCarLevel() {
		return carLevel;
	}

	public String getCarNo() {
		return carNo;
	}

	public int getCarState() {
		return carState;
	}

	public int getCarType() {
		return carType;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public String getClientId() {
		return clientId;
	}

	public int getDepartmentId() {
		return departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getDescription() {
		return description;
	}

	public String getDistance() {
		return distance;
	}

	public String getDriverLicenseOff() {
		return driverLicenseOff;
	}

	public String getDriverLicenseOn() {
		return driverLicenseOn;
	}

	public String getDriverNation() {
		return driverNation;
	}

	public int getDuration() {
		return duration;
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

	public String getEmail() {
		return email;
	}

	public int getGender() {
		return gender;
	}

	public String getId() {
		return id;
	}

	public String getIdentifierNo() {
		return identifierNo;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLicenseDate() {
		return licenseDate;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public String getLicenseType() {
		return licenseType;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public String getNo() {
		return no;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getRealName() {
		return realName;
	}

	public String getRegCity() {
		return regCity;
	}

	public String getServiceNo() {
		return serviceNo;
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

	public String getWserver() {
		return wserver;
	}

	public int getWsport() {
		return wsport;
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Like every setter here, this one accepts null and replaces the old value without any check.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setAttribute1(String attribute1) {
		this.attribute1 = attribute1;
	}

	public void setAttribute2(String attribute2) {
		this.attribute2 = attribute2;
	}

	public void setAttribute3(String attribute3) {
		this.attribute3 = attribute3;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setBankProv(String bankProv) {
		this.bankProv = bankProv;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	/**
	 * setCar keeps the given object itself, so later changes made through the caller's reference
	 * show up in this instance.
	 */
	public void setCar(CarInfo car) {
		this.car = car;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public void setCarLevel(int carLevel) {
		this.carLevel = carLevel;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setCarState(int carState) {
		this.carState = carState;
	}

	public void setCarType(int carType) {
		this.carType = carType;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setDriverLicenseOff(String driverLicenseOff) {
		this.driverLicenseOff = driverLicenseOff;
	}

	public void setDriverLicenseOn(String driverLicenseOn) {
		this.driverLicenseOn = driverLicenseOn;
	}

	public void setDriverNation(String driverNation) {
		this.driverNation = driverNation;
	}

	public void setDuration(int duration) {
		this.duration = duration;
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

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFullJob(boolean fullJob) {
		this.fullJob = fullJob;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdentifierNo(String identifierNo) {
		this.identifierNo = identifierNo;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLicenseDate(String licenseDate) {
		this.licenseDate = licenseDate;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * ready starts as false and changes only through this setter.
	 */
	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRegCity(String regCity) {
		this.regCity = regCity;
	}

	public void setServiceNo(String serviceNo) {
		this.serviceNo = serviceNo;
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

	/**
	 * Any int is stored. The codes listed on the field are not enforced, so an unknown value
	 * passes through unchanged.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWserver(String wserver) {
		this.wserver = wserver;
	}

	/**
	 * wsport is a plain int with no range check, and an unset port reads as 0.
	 */
	public void setWsport(int wsport) {
		this.wsport = wsport;
	}

	/**
	 * networkCarProofOn and networkCarProofOff are strings, so this class does not check that
	 * either is a valid date or that one comes before the other.
	 */
	public String getNetworkCarIssueOrganization() {
		return networkCarIssueOrganization;
	}
	public String getNetworkCarProofOn() {
		return networkCarProofOn;
	}

	public String getNetworkCarProofOff() {
		return networkCarProofOff;
	}
	public void setNetworkCarIssueOrganization(String networkCarIssueOrganization) {
		this.networkCarIssueOrganization = networkCarIssueOrganization;
	}
	public void setNetworkCarProofOn(String networkCarProofOn) {
		this.networkCarProofOn = networkCarProofOn;
	}

	public void setNetworkCarProofOff(String networkCarProofOff) {
		this.networkCarProofOff = networkCarProofOff;
	}
	/**
	 * carBanReason and upReason are plain text with no link here to carState or passed, so setting
	 * a reason changes neither.
	 */
	public String getCarBanReason() {
		return carBanReason;
	}

	public void setCarBanReason(String carBanReason) {
		this.carBanReason = carBanReason;
	}
	public String getUpReason() {
		return upReason;
	}

	public void setUpReason(String upReason) {
		this.upReason = upReason;
	}

	/**
	 * Returns the stored list itself, or null if setOpenBizTypes was never called. Callers should
	 * check for null, and any changes they make to the list alter this object's state.
	 */
	public List<Integer> getOpenBizTypes() {
		return openBizTypes;
	}

	/**
	 * Stores the caller's list by reference without copying it. Serializing the object also
	 * requires the list's implementation to be serializable, as ArrayList is.
	 */
	public void setOpenBizTypes(List<Integer> openBizTypes) {
		this.openBizTypes = openBizTypes;
	}

}

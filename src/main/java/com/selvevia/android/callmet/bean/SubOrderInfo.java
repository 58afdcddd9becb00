package com.selvevia.android.callmet.bean;

import java.io.Serializable;

/**
 * Public fields with no accessors. state starts at 0, outside the documented 1 to 3, until
 * assigned.
 */
public class SubOrderInfo implements Serializable {
	public int id;
	// 起点名称
	public String sLocation;
	// 起点经度
	public String sLongitude;
	// 起点纬度
	public String sLatitude;
	// 终点名称
	public String eLocation;
	// 终点经度
	public String eLongitude;
	// 终点纬度
	public String eLatitude;
	// 电话
	public String phoneNo;
	// 乘客状态:1待乘 2 已上车 3 已下车
	public int state;

	public int orderPerson;
	public int memberId;
	public String memberName;

}

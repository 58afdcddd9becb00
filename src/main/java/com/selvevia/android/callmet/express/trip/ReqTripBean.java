/*
 * Query for one trip list, stored serialized in a tab's argument Bundle.
 */
package com.selvevia.android.callmet.express.trip;

import com.evriza.platform.base.BaseBean;

public class ReqTripBean extends BaseBean {

	public int type;
	public int state;
	public String driverId;
	public String strCreateDate;
	public boolean isToday;

}

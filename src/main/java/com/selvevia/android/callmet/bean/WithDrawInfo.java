package com.selvevia.android.callmet.bean;

import java.io.Serializable;

/**
 * 提现记录
 */
public class WithDrawInfo implements Serializable
{
	/** 提现金额 */
	public double amount;
	/** 提现手续费 */
	public double chargeAmount;
	/** 实际金额 */
	public double actualAmount;
	/** 提现申请时间 */
	public String tradeTime;
	/** 提现完成时间 */
	public String finishTime;
	/** 提现状态 */
	public String status;
	/** 提现处理后的司机余额 */
	public double balance;
}

/*
 * Pairs a fee type label with its amount, both as strings, in a serializable value that setters
 * can change after construction.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class TaxiFaresInfo implements Serializable {
	private String feeTypeP;
	private String feeP;

	/**
	 * Both parameters are Strings, so passing the type and the fee in swapped order still
	 * compiles.
	 */
	public TaxiFaresInfo(String feeTypeP, String feeP)
	{
		this.feeTypeP = feeTypeP;
		this.feeP = feeP;

	}

	public String getFeeP() {
		return feeP;
	}

	public String getFeeTypeP() {
		return feeTypeP;
	}

	public void setFeeP(String feeP) {
		this.feeP = feeP;
	}

	public void setFeeTypeP(String feeTypeP) {
		this.feeTypeP = feeTypeP;
	}

}

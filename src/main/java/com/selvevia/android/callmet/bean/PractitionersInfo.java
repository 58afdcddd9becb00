/*
 * Serializable holder of six private strings, a certificate number, issuing organization, two
 * proof values and two picture values, each read and written unchanged through its own getter and
 * setter, and null until set.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class PractitionersInfo implements Serializable {
	/**
	 * Field names start with a capital letter while the accessors, such as getCertificateNo, imply
	 * lowercase property names, so tools that map by field name and tools that map by accessor see
	 * different names.
	 */
	private String CertificateNo;
	private String NetworkCarIssueOrganization;
	private String NetworkCarProofOff;
	private String NetworkCarProofOn;
	private String QualificationPic;
	private String QualificationPicBack;

	public String getCertificateNo() {
		return CertificateNo;
	}

	public String getNetworkCarIssueOrganization() {
		return NetworkCarIssueOrganization;
	}

	public String getNetworkCarProofOff() {
		return NetworkCarProofOff;
	}

	public String getNetworkCarProofOn() {
		return NetworkCarProofOn;
	}

	public String getQualificationPic() {
		return QualificationPic;
	}

	public String getQualificationPicBack() {
		return QualificationPicBack;
	}

	/**
	 * No this prefix is needed because Java is case sensitive: the parameter certificateNo and the
	 * field CertificateNo are different names; giving the parameter the field's exact name would
	 * make this assignment set only the parameter.
	 */
	public void setCertificateNo(String certificateNo) {
		CertificateNo = certificateNo;
	}

	public void setNetworkCarIssueOrganization(
			String networkCarIssueOrganization) {
		NetworkCarIssueOrganization = networkCarIssueOrganization;
	}

	public void setNetworkCarProofOff(String networkCarProofOff) {
		NetworkCarProofOff = networkCarProofOff;
	}

	public void setNetworkCarProofOn(String networkCarProofOn) {
		NetworkCarProofOn = networkCarProofOn;
	}

	public void setQualificationPic(String qualificationPic) {
		QualificationPic = qualificationPic;
	}

	public void setQualificationPicBack(String qualificationPicBack) {
		QualificationPicBack = qualificationPicBack;
	}
}

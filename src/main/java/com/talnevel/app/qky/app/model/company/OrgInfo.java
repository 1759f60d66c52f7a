/*
 * Groups one enterprise's detail sections: a single RegisterInfo plus lists of ContactInfos,
 * Managers and EquityCapitals. Each part is an independent reference that stays null until set. A
 * screen showing a section must therefore check the single object and each list for null before
 * use, and an empty list and a null list are different cases.
 */
package com.talnevel.app.qky.app.model.company;

import java.util.List;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 企业详细信息（登记信息、联系信息、主要管理人员、股东及出资）
 */
public class OrgInfo extends BaseModel {

	private static final long serialVersionUID = 1L;
	private RegisterInfo registerInfo;
	private List<ContactInfos> contactInfos;
	private List<Managers> managers;
	private List<EquityCapitals> equityCapitals;

	public RegisterInfo getRegisterInfo() {
		return registerInfo;
	}

	public void setRegisterInfo(RegisterInfo registerInfo) {
		this.registerInfo = registerInfo;
	}

	public List<ContactInfos> getContactInfos() {
		return contactInfos;
	}

	public void setContactInfos(List<ContactInfos> contactInfos) {
		this.contactInfos = contactInfos;
	}

	public List<Managers> getManagers() {
		return managers;
	}

	public void setManagers(List<Managers> managers) {
		this.managers = managers;
	}

	public List<EquityCapitals> getEquityCapitals() {
		return equityCapitals;
	}

	public void setEquityCapitals(List<EquityCapitals> equityCapitals) {
		this.equityCapitals = equityCapitals;
	}
}

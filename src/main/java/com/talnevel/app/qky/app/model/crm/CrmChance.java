/*
 * Carries one sales opportunity as plain fields with getters and setters, and no method reads or
 * changes more than its own field. The fields are declared in two blocks. The second block, placed
 * after the first block's accessors, holds the won contract, stage name and rate, counts and
 * creation time. Most values, including dates, counts and the second block's money figure, are
 * kept as strings, so callers must parse them before comparing or adding.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 销售机会
 */
public class CrmChance extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String agreementNum;
	private String chancefrom;
	private String chancename;
	private String chancetype;
	private String companyname;
	private String contactNum;
	private String customerid;
	private String finishitemdate;
	private String ids;
	/**
	 * isselect is a primitive boolean, so it is false on a new instance until setIsselect is
	 * called.
	 */
	private boolean isselect;
	private String remark;
	/**
	 * salemoney is a primitive double, so an unset amount reads as 0.0 and cannot be told apart
	 * from a real zero. The chancemoney string in the second block stays null until set.
	 */
	private double salemoney;
	private String salestage;
	private String sysid;
	/**
	 * setUser stores the given Member reference as is, so later changes to that Member object show
	 * through getUser.
	 */
	private Member user;

	public String getAgreementNum() {
		return agreementNum;
	}

	public void setAgreementNum(String agreementNum) {
		this.agreementNum = agreementNum;
	}

	public String getChancefrom() {
		return chancefrom;
	}

	public void setChancefrom(String chancefrom) {
		this.chancefrom = chancefrom;
	}

	public String getChancename() {
		return chancename;
	}

	public void setChancename(String chancename) {
		this.chancename = chancename;
	}

	public String getChancetype() {
		return chancetype;
	}

	public void setChancetype(String chancetype) {
		this.chancetype = chancetype;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getContactNum() {
		return contactNum;
	}

	public void setContactNum(String contactNum) {
		this.contactNum = contactNum;
	}

	public String getCustomerid() {
		return customerid;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public String getFinishitemdate() {
		return finishitemdate;
	}

	public void setFinishitemdate(String finishitemdate) {
		this.finishitemdate = finishitemdate;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	/**
	 * Bean introspection derives the property name isselect from the isIsselect/setIsselect pair,
	 * which matches the field name.
	 */
	public boolean isIsselect() {
		return isselect;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getSalemoney() {
		return salemoney;
	}

	public void setSalemoney(double salemoney) {
		this.salemoney = salemoney;
	}

	public String getSalestage() {
		return salestage;
	}

	public void setSalestage(String salestage) {
		this.salestage = salestage;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public Member getUser() {
		return user;
	}

	public void setUser(Member user) {
		this.user = user;
	}

	// 新版CRM读取的字段
	private CrmAgreement agreement;//赢单后的合同
	/**
	 * chancecount and recordcount hold counts as text, so a caller summing them must parse each
	 * value and handle null for ones never set.
	 */
	private String chancecount;//商机数
	private String chancemoney;//商机金额
	private String createtime;//创建时间
	private String recordcount;//跟进次数
	private String salestagename;//销售阶段名称
	/**
	 * salestagerate is kept exactly as given; the class neither converts it to a number nor checks
	 * its range.
	 */
	private String salestagerate;//销售阶段赢单率

	/**
	 * Returns the stored CrmAgreement reference, or null when setAgreement was never called.
	 */
	public CrmAgreement getAgreement() {
		return agreement;
	}

	public void setAgreement(CrmAgreement agreement) {
		this.agreement = agreement;
	}

	public String getChancecount() {
		return chancecount;
	}

	public void setChancecount(String chancecount) {
		this.chancecount = chancecount;
	}

	public String getChancemoney() {
		return chancemoney;
	}

	public void setChancemoney(String chancemoney) {
		this.chancemoney = chancemoney;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getRecordcount() {
		return recordcount;
	}

	public void setRecordcount(String recordcount) {
		this.recordcount = recordcount;
	}

	public String getSalestagename() {
		return salestagename;
	}

	public void setSalestagename(String salestagename) {
		this.salestagename = salestagename;
	}

	public String getSalestagerate() {
		return salestagerate;
	}

	public void setSalestagerate(String salestagerate) {
		this.salestagerate = salestagerate;
	}
}

/*
 * Contract record holding nested objects (a CrmChance, a Customer, a Product list and the Members
 * mysignatory and user) alongside plain text fields. The two money fields are doubles, and every
 * other scalar field is a String. A later block, marked by its own comment as read by the newer
 * CRM, adds id fields that sit beside the nested objects for the same links.
 */
package com.talnevel.app.qky.app.model.crm;

import java.util.List;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 合同
 */
public class CrmAgreement extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String agreementnum;
	private String agreementtext;
	/**
	 * attachmentnum, invoicerecordnum, moneyplannum and moneyrecordnum are Strings, so showing
	 * them as numbers or comparing them needs parsing, and null must be handled.
	 */
	private String attachmentnum;
	private CrmChance chance;
	private String cussignatory;
	private Customer customer;
	private String endtime;
	/**
	 * ids is a separate String from sysid; this class gives neither field a format and ties
	 * neither to the other.
	 */
	private String ids;
	private String invoicerecordnum;
	private String moneyplannum;
	private String moneyrecordnum;
	private Member mysignatory;
	private String paytype;
	/**
	 * productList stays null until set, so code that sums products must handle null as well as an
	 * empty list.
	 */
	private List<Product> productList;
	private String remark;
	/**
	 * signatorydate, starttime and endtime are plain text; nothing here checks that starttime
	 * precedes endtime or that any of them parse as dates.
	 */
	private String signatorydate;
	private String starttime;
	/**
	 * status and type are free text with no fixed set of values enforced here, so comparisons must
	 * use exact String matches.
	 */
	private String status;
	private String sysid;
	private String theme;
	/**
	 * totalmoney is a double, so it reads 0.0 when unset and cannot tell a missing total from a
	 * zero one. Binary doubles also cannot hold most decimal fractions exactly; for example, 0.1 +
	 * 0.2 gives 0.30000000000000004.
	 */
	private double totalmoney;
	private String type;
	private Member user;

	public String getAgreementnum() {
		return agreementnum;
	}

	public void setAgreementnum(String agreementnum) {
		this.agreementnum = agreementnum;
	}

	public String getAgreementtext() {
		return agreementtext;
	}

	public void setAgreementtext(String agreementtext) {
		this.agreementtext = agreementtext;
	}

	public String getAttachmentnum() {
		return attachmentnum;
	}

	public void setAttachmentnum(String attachmentnum) {
		this.attachmentnum = attachmentnum;
	}

	public CrmChance getChance() {
		return chance;
	}

	public void setChance(CrmChance chance) {
		this.chance = chance;
	}

	public String getCussignatory() {
		return cussignatory;
	}

	public void setCussignatory(String cussignatory) {
		this.cussignatory = cussignatory;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getInvoicerecordnum() {
		return invoicerecordnum;
	}

	public void setInvoicerecordnum(String invoicerecordnum) {
		this.invoicerecordnum = invoicerecordnum;
	}

	public String getMoneyplannum() {
		return moneyplannum;
	}

	public void setMoneyplannum(String moneyplannum) {
		this.moneyplannum = moneyplannum;
	}

	public String getMoneyrecordnum() {
		return moneyrecordnum;
	}

	public void setMoneyrecordnum(String moneyrecordnum) {
		this.moneyrecordnum = moneyrecordnum;
	}

	public Member getMysignatory() {
		return mysignatory;
	}

	public void setMysignatory(Member mysignatory) {
		this.mysignatory = mysignatory;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSignatorydate() {
		return signatorydate;
	}

	public void setSignatorydate(String signatorydate) {
		this.signatorydate = signatorydate;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public double getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(double totalmoney) {
		this.totalmoney = totalmoney;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Member getUser() {
		return user;
	}

	public void setUser(Member user) {
		this.user = user;
	}

	// 新版CRM读取的字段
	private String customerid;//客户id
	private String mnemoniccode;//助记编号
	/**
	 * notreturnmoney has the same 0.0 default; it is stored on its own and never derived from
	 * totalmoney here, so the two can disagree.
	 */
	private double notreturnmoney;//未回款金额
	/**
	 * salechanceid and chance are independent, as are customerid and customer; setting one does
	 * not update the other, so a record may carry either form or both.
	 */
	private String salechanceid;//商机id

	public String getCustomerid() {
		return customerid;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public String getMnemoniccode() {
		return mnemoniccode;
	}

	public void setMnemoniccode(String mnemoniccode) {
		this.mnemoniccode = mnemoniccode;
	}

	public double getNotreturnmoney() {
		return notreturnmoney;
	}

	public void setNotreturnmoney(double notreturnmoney) {
		this.notreturnmoney = notreturnmoney;
	}

	public String getSalechanceid() {
		return salechanceid;
	}

	public void setSalechanceid(String salechanceid) {
		this.salechanceid = salechanceid;
	}
}

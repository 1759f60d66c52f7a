package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

import java.util.List;

public class Customer extends BaseModel {
	/**
	 * Fixed at 1L. If instances go through Java serialization, changing it makes earlier
	 * serialized forms fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The fields keep the "is" prefix, but the accessor pairs isSelect/setSelect and
	 * isOpen/setOpen make bean properties named select and open. Code that maps by field name and
	 * code that maps by accessor will therefore use different keys.
	 */
	private boolean isSelect = false;// 默认false，false为未选中，true为选中

	private boolean isOpen = false;// 默认false,false为伸缩，true展开

	/**
	 * listuser is a full Member while listusername is a separate String. Nothing keeps them in
	 * step, so setting one leaves the other unchanged.
	 */
	private Member listuser;
	private String listusername;
	private String totaluser;
	private String sales;
	/**
	 * The single contact and contactList are independent. Setting one neither adds to nor clears
	 * the other.
	 */
	private CrmContact contact;
	private List<CrmContact> contactList;
	private CrmChance chance;
	private CrmRecord record;
	
	
	/**
	 * Held as a String rather than a boolean, so it is null until set and any test on it is a text
	 * comparison.
	 */
	private String isnew; //是否重新分配客户的标志字段
	private String customertype;
	private String agreementMoney;
	private String agreementNum;
	private String chanceMoney;
	private String contactNum;
	private String recordNum;
	private String todoThingNum;
	private String updatetime;
	private String remark;
	private String userid;
	/**
	 * creater is a Member object, while createrIds and creatorname are separate Strings. All three
	 * are set independently and none is derived from another.
	 */
	private Member creater;
	private String type;
	private String cusproperty;
	private String createtime;
	private String username;
	private String level;//客户级别
	private String province;

	/**
	 * Coordinates are text, so any distance or map calculation must parse them first and handle
	 * null when they were never set.
	 */
	private String longitude;//经度	
	private String comefrom;//来源

	private String listid;
	
	private String industry;//客户行业
	
	
	private String sysid;
	private String customername;
	private String memorialday;
	private String fax;//传真	
	
	private String website;//网址	
	
	private String status; //客户状态
	private String ids;
	private String zipcode;//邮编	
	private String address;
	private String customerfrom;
	private String latitude;//纬度	
	private String createrIds;
	private String telephone;//	联系电话
	private String delflag;
	private String weibo;//微博地址
	private String todocreatetime;
	private String todoname;
	
	/**
	 * customername_full is set on its own and is never built from customername here.
	 */
	private String customername_full;
	private TodoThing todoThing;
	
	private String creatorname;
	
	
	private String chanceid;
	private String needdes;
	
	private String source;


	
	
	public String getAddress() {
		return address;
	}
	public String getAgreementMoney() {
		return agreementMoney;
	}
	public String getAgreementNum() {
		return agreementNum;
	}
	public CrmChance getChance() {
		return chance;
	}
	public String getChanceMoney() {
		return chanceMoney;
	}
	public String getChanceid() {
		return chanceid;
	}
	public String getComefrom() {
		return comefrom;
	}
	public CrmContact getContact() {
		return contact;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing through the result changes
	 * this customer's list. Returns null if the list was never set.
	 */
	public List<CrmContact> getContactList() {
		return contactList;
	}
	public String getContactNum() {
		return contactNum;
	}
	public Member getCreater() {
		return creater;
	}
	public String getCreaterIds() {
		return createrIds;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getCreatorname() {
		return creatorname;
	}
	public String getCusproperty() {
		return cusproperty;
	}
	public String getCustomerfrom() {
		return customerfrom;
	}
	public String getCustomername() {
		return customername;
	}
	public String getCustomername_full() {
		return customername_full;
	}
	public String getCustomertype() {
		return customertype;
	}
	public String getDelflag() {
		return delflag;
	}
	public String getFax() {
		return fax;
	}
	public String getIds() {
		return ids;
	}
	public String getIndustry() {
		return industry;
	}
	public String getIsnew() {
		return isnew;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLevel() {
		return level;
	}
	public String getListid() {
		return listid;
	}
	public Member getListuser() {
		return listuser;
	}
	public String getListusername() {
		return listusername;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getMemorialday() {
		return memorialday;
	}
	public String getNeeddes() {
		return needdes;
	}
	public String getProvince() {
		return province;
	}
	public CrmRecord getRecord() {
		return record;
	}
	public String getRecordNum() {
		return recordNum;
	}
	public String getRemark() {
		return remark;
	}
	public String getSales() {
		return sales;
	}
	public String getSource() {
		return source;
	}
	public String getStatus() {
		return status;
	}
	public String getSysid() {
		return sysid;
	}
	public String getTelephone() {
		return telephone;
	}
	public TodoThing getTodoThing() {
		return todoThing;
	}
	public String getTodoThingNum() {
		return todoThingNum;
	}
	public String getTodocreatetime() {
		return todocreatetime;
	}
	public String getTodoname() {
		return todoname;
	}
	public String getTotaluser() {
		return totaluser;
	}
	public String getType() {
		return type;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public String getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public String getWebsite() {
		return website;
	}
	public String getWeibo() {
		return weibo;
	}
	public String getZipcode() {
		return zipcode;
	}
	public boolean isOpen() {
		return isOpen;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAgreementMoney(String agreementMoney) {
		this.agreementMoney = agreementMoney;
	}
	public void setAgreementNum(String agreementNum) {
		this.agreementNum = agreementNum;
	}
	public void setChance(CrmChance chance) {
		this.chance = chance;
	}
	public void setChanceMoney(String chanceMoney) {
		this.chanceMoney = chanceMoney;
	}
	public void setChanceid(String chanceid) {
		this.chanceid = chanceid;
	}
	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}
	public void setContact(CrmContact contact) {
		this.contact = contact;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setContactList(List<CrmContact> contactList) {
		this.contactList = contactList;
	}
	public void setContactNum(String contactNum) {
		this.contactNum = contactNum;
	}
	public void setCreater(Member creater) {
		this.creater = creater;
	}
	public void setCreaterIds(String createrIds) {
		this.createrIds = createrIds;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setCreatorname(String creatorname) {
		this.creatorname = creatorname;
	}
	public void setCusproperty(String cusproperty) {
		this.cusproperty = cusproperty;
	}
	public void setCustomerfrom(String customerfrom) {
		this.customerfrom = customerfrom;
	}
	public void setCustomername(String customername) {
		this.customername = customername;
	}
	public void setCustomername_full(String customername_full) {
		this.customername_full = customername_full;
	}
	public void setCustomertype(String customertype) {
		this.customertype = customertype;
	}
	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setListid(String listid) {
		this.listid = listid;
	}
	public void setListuser(Member listuser) {
		this.listuser = listuser;
	}
	public void setListusername(String listusername) {
		this.listusername = listusername;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setMemorialday(String memorialday) {
		this.memorialday = memorialday;
	}
	public void setNeeddes(String needdes) {
		this.needdes = needdes;
	}
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setRecord(CrmRecord record) {
		this.record = record;
	}
	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setTodoThing(TodoThing todoThing) {
		this.todoThing = todoThing;
	}
	public void setTodoThingNum(String todoThingNum) {
		this.todoThingNum = todoThingNum;
	}
	public void setTodocreatetime(String todocreatetime) {
		this.todocreatetime = todocreatetime;
	}
	public void setTodoname(String todoname) {
		this.todoname = todoname;
	}
	public void setTotaluser(String totaluser) {
		this.totaluser = totaluser;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	@Override
	public String toString() {
		return "Customer [isSelect=" + isSelect + ", agreementMoney="
				+ agreementMoney + ", agreementNum=" + agreementNum
				+ ", chanceMoney=" + chanceMoney + ", contactNum=" + contactNum
				+ ", recordNum=" + recordNum + ", todoThingNum=" + todoThingNum
				+ ", updatetime=" + updatetime + ", remark=" + remark
				+ ", userid=" + userid + ", creater=" + creater + ", type="
				+ type + ", cusproperty=" + cusproperty + ", createtime="
				+ createtime + ", username=" + username + ", level=" + level
				+ ", sales=" + sales + ", listuser=" + listuser + ", province="
				+ province + ", longitude=" + longitude + ", listid=" + listid
				+ ", industry=" + industry + ", sysid=" + sysid
				+ ", customername=" + customername + ", memorialday="
				+ memorialday + ", fax=" + fax + ", website=" + website
				+ ", status=" + status + ", ids=" + ids + ", zipcode="
				+ zipcode + ", totaluser=" + totaluser + ", address=" + address
				+ ", customerfrom=" + customerfrom + ", latitude=" + latitude
				+ ", createrIds=" + createrIds + ", telephone=" + telephone
				+ ", delflag=" + delflag + ", weibo=" + weibo
				+ ", todocreatetime=" + todocreatetime + ", todoname="
				+ todoname + ", customername_full=" + customername_full
				+ ", todoThing=" + todoThing + ", contactList=" + contactList
				+ ", contact=" + contact + ", comefrom=" + comefrom
				+ ", creatorname=" + creatorname + ", listusername="
				+ listusername + ", chanceid=" + chanceid + ", needdes="
				+ needdes + ", customertype=" + customertype + ", source="
				+ source + ", chance=" + chance + ", isnew=" + isnew
				+ ", record=" + record + ", isOpen=" + isOpen + "]";
	}
	
	
	
	
	

}

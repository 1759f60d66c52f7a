/*
 * Holds one approval business record as sixteen String properties on top of BaseModel, exposed
 * through getter and setter pairs that keep values as given. The class name is spelled Aroval, so
 * reflection, mapping or configuration that names the class must use that exact spelling. Its
 * fields are those of ApprovalReimburse without tools, declared with userid before ids. toString
 * prints all of them in declaration order.
 */
package com.talnevel.app.qky.app.model.approval;

import com.talnevel.app.qky.core.model.BaseModel;

public class ArovalBusiness extends BaseModel {
    /**
     * Serialization version id; altering it breaks deserialization of instances written before the
     * change.
     */
    private static final long serialVersionUID = -8329700742481387599L;
    private String sysid;
    /**
     * Kept as text, so arithmetic on the amount means parsing first, and text that is not a number
     * only fails at that moment.
     */
    private String money;
    private String money_type;
    /**
     * Start and end are each split into a date string and a time string, so a full instant needs
     * both halves, and either may be null on its own.
     */
    private String startdate;
    private String starttime;
    private String enddate;
    private String endtime;
    /**
     * userids and userid differ by one letter; a swapped accessor call compiles without complaint.
     */
    private String userids;
    private String listid;
    private String userid;
    private String ids;
    private String leader;
    /**
     * The bean property name is senior_leader with the underscore, because the accessors keep it.
     */
    private String senior_leader;
    private String noticeuser;
    private String business_desc;
    private String applyid;
    public String getApplyid() {
        return applyid;
    }
    public String getBusiness_desc() {
        return business_desc;
    }
    public String getEnddate() {
        return enddate;
    }
    public String getEndtime() {
        return endtime;
    }
    public String getIds() {
        return ids;
    }
    public String getLeader() {
        return leader;
    }
    public String getListid() {
        return listid;
    }
    public String getMoney() {
        return money;
    }
    public String getMoney_type() {
        return money_type;
    }
    public String getNoticeuser() {
        return noticeuser;
    }
    public String getSenior_leader() {
        return senior_leader;
    }
    public String getStartdate() {
        return startdate;
    }
    public String getStarttime() {
        return starttime;
    }
    public String getSysid() {
        return sysid;
    }
    public String getUserid() {
        return userid;
    }
    public String getUserids() {
        return userids;
    }
    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }
    public void setBusiness_desc(String business_desc) {
        this.business_desc = business_desc;
    }
    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
    public void setIds(String ids) {
        this.ids = ids;
    }
    public void setLeader(String leader) {
        this.leader = leader;
    }
    public void setListid(String listid) {
        this.listid = listid;
    }
    public void setMoney(String money) {
        this.money = money;
    }
    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }
    public void setNoticeuser(String noticeuser) {
        this.noticeuser = noticeuser;
    }
    public void setSenior_leader(String senior_leader) {
        this.senior_leader = senior_leader;
    }
    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
    public void setSysid(String sysid) {
        this.sysid = sysid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public void setUserids(String userids) {
        this.userids = userids;
    }
	
	@Override
	public String toString() {
		// Fields print in declaration order with userid ahead of ids, and null values appear as
		// the text null, e.g. money=null.
		return "ArovalBusiness [sysid=" + sysid + ", money=" + money
				+ ", money_type=" + money_type + ", startdate=" + startdate
				+ ", starttime=" + starttime + ", enddate=" + enddate
				+ ", endtime=" + endtime + ", userids=" + userids + ", listid="
				+ listid + ", userid=" + userid + ", ids=" + ids + ", leader="
				+ leader + ", senior_leader=" + senior_leader + ", noticeuser="
				+ noticeuser + ", business_desc=" + business_desc
				+ ", applyid=" + applyid + "]";
	}
	
}

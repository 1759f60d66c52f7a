/*
 * Holds one row of a request list as 16 plain string fields, with no nested objects. Each field
 * has a getter and a setter that read or assign it directly, and toString prints all of them.
 * Nothing is computed or checked, so every value is whatever the caller or parser stored, and null
 * until set.
 */
package com.talnevel.app.qky.app.model.apply;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 出差列表
 */

public class ApplyBussinesList extends BaseModel {
    /**
     * Version id that Java serialization checks on reading; changing it makes previously written
     * instances unreadable.
     */
    private static final long serialVersionUID = 4578148414182094862L;
    private String endtime;
    private String starttime;
    private String ids;
    private String money_type;
    /**
     * userid and userids are separate fields with their own accessors, so setting one leaves the
     * other untouched.
     */
    private String userid;
    private String applyid;
    private String userids;
    /**
     * Dates and times are four independent strings, and no order or format is enforced between
     * start and end.
     */
    private String startdate;
    private String business_desc;
    /**
     * leader and senior_leader are independent plain-text fields with no link between them.
     */
    private String leader;
    /**
     * The amount is text and, like money_type, is stored and returned as given with no parsing.
     */
    private String money;
    private String listid;
    private String enddate;
    private String sysid;
    private String noticeuser;
    private String senior_leader;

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

    /**
     * The output is labelled "ApplyBussiness" rather than with this class's name, so searching
     * logs for the class name will not find these lines. Fields print in declaration order, with
     * nulls shown as "null".
     */
    @Override
    public String toString() {
        return "ApplyBussiness [endtime=" + endtime + ", starttime=" + starttime + ", ids=" + ids
                + ", money_type=" + money_type + ", userid=" + userid + ", applyid=" + applyid
                + ", userids=" + userids + ", startdate=" + startdate + ", business_desc="
                + business_desc + ", leader=" + leader + ", money=" + money + ", listid=" + listid
                + ", enddate=" + enddate + ", sysid=" + sysid + ", noticeuser=" + noticeuser
                + ", senior_leader=" + senior_leader + "]";
    }

}

/*
 * Holds one record of thirteen String fields, each with a getter and setter that only store and
 * return the value. Fields whose names look like flags (iscrm, delflag, useraudit) or times
 * (createtime) are still plain Strings, so the class accepts any text and checks, parses or
 * converts nothing. Every field starts as null until its setter runs.
 */
package com.talnevel.app.qky.app.model.back;

import com.talnevel.app.qky.core.model.BaseModel;

public class Social extends BaseModel {
    private static final long serialVersionUID = 1L;

    /**
     * All thirteen fields are Strings with no default value, so a getter returns null for anything
     * that was never set.
     */
    private String icon;
    private String remark;
    private String iscrm;
    private String askpermission;
    private String useraudit;
    /**
     * Underscored field names carry over into the accessor names, as in getSpace_company, so
     * renaming a field means renaming both of its accessors too.
     */
    private String space_company;
    private String setleader;
    private String listname;
    private String createtime;
    private String address;
    private String return2highsea;
    private String delflag;
    private String sysid;

    public String getAddress() {
        return address;
    }

    public String getAskpermission() {
        return askpermission;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDelflag() {
        return delflag;
    }

    public String getIcon() {
        return icon;
    }

    public String getIscrm() {
        return iscrm;
    }

    public String getListname() {
        return listname;
    }

    public String getRemark() {
        return remark;
    }

    public String getReturn2highsea() {
        return return2highsea;
    }

    public String getSetleader() {
        return setleader;
    }

    /**
     * Returns the stored reference exactly as it was set, with no trimming or empty-to-null
     * mapping.
     */
    public String getSpace_company() {
        return space_company;
    }

    public String getSysid() {
        return sysid;
    }

    public String getUseraudit() {
        return useraudit;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAskpermission(String askpermission) {
        this.askpermission = askpermission;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIscrm(String iscrm) {
        this.iscrm = iscrm;
    }

    public void setListname(String listname) {
        this.listname = listname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReturn2highsea(String return2highsea) {
        this.return2highsea = return2highsea;
    }

    public void setSetleader(String setleader) {
        this.setleader = setleader;
    }

    public void setSpace_company(String space_company) {
        this.space_company = space_company;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public void setUseraudit(String useraudit) {
        this.useraudit = useraudit;
    }

    /**
     * Prints all thirteen fields in declaration order, and null values appear as "null". A new
     * field is not picked up automatically, so it must be added here by hand.
     */
    @Override
    public String toString() {
        return "Social [icon=" + icon + ", remark=" + remark + ", iscrm="
                + iscrm + ", askpermission=" + askpermission + ", useraudit="
                + useraudit + ", space_company=" + space_company
                + ", setleader=" + setleader + ", listname=" + listname
                + ", createtime=" + createtime + ", address=" + address
                + ", return2highsea=" + return2highsea + ", delflag=" + delflag
                + ", sysid=" + sysid + "]";
    }


}

/*
 * Holds one approval type record as eight String properties on top of BaseModel, with getter and
 * setter pairs that store and return values unchanged and check nothing. ismoren and delflag are
 * free text, not booleans, so whatever values count as set is decided by the code that reads them.
 * toString prints every property in declaration order.
 */
package com.talnevel.app.qky.app.model.approval;

import com.talnevel.app.qky.core.model.BaseModel;

public class ApprovalType extends BaseModel {
    /**
     * Serialization version id; a new value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -3393175018885366431L;
    private String sysid;
    /**
     * The accessors getType_name and setType_name make the bean property type_name, underscore
     * included.
     */
    private String type_name;
    private String createtime;
    private String userid;
    private String ids;
    private String listid;
    private String delflag;
    private String ismoren;
    public String getCreatetime() {
        return createtime;
    }
    public String getDelflag() {
        return delflag;
    }
    public String getIds() {
        return ids;
    }
    public String getIsmoren() {
        return ismoren;
    }
    public String getListid() {
        return listid;
    }
    public String getSysid() {
        return sysid;
    }
    public String getType_name() {
        return type_name;
    }
    public String getUserid() {
        return userid;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }
    public void setIds(String ids) {
        this.ids = ids;
    }
    public void setIsmoren(String ismoren) {
        this.ismoren = ismoren;
    }
    public void setListid(String listid) {
        this.listid = listid;
    }
    public void setSysid(String sysid) {
        this.sysid = sysid;
    }
    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
	
	@Override
	public String toString() {
		// An unset property prints as the word null here, e.g. ismoren=null.
		return "ApprovalType [sysid=" + sysid + ", type_name=" + type_name
				+ ", createtime=" + createtime + ", userid=" + userid
				+ ", ids=" + ids + ", listid=" + listid + ", delflag="
				+ delflag + ", ismoren=" + ismoren + "]";
	}
}

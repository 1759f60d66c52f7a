/*
 * Holds one detail row of an approval process as nine String properties on top of BaseModel, with
 * getter and setter pairs that store and return values unchanged. processid is plain text: nothing
 * here links it to an ApprovalProcess object or checks that one exists. toString prints every
 * property in declaration order.
 */
package com.talnevel.app.qky.app.model.approval;

import com.talnevel.app.qky.core.model.BaseModel;

public class ApprovalProcessDetail extends BaseModel {
    /**
     * Serialization version id, under the same rule as the other approval models: altering it
     * breaks reading of previously serialized instances.
     */
    private static final long serialVersionUID = -4453900924319403497L;
    private String sysid;
    private String userid;
    private String ids;
    /**
     * The level is stored as text, so a string sort puts "10" before "2"; numeric ordering needs
     * parsing first.
     */
    private String level;
    private String delflag;
    private String listid;
    private String levelname;
    /**
     * The singular copyuser here differs from copyusers in ApprovalProcess, so code moving data
     * between the two must map the names by hand.
     */
    private String copyuser;
    private String processid;
    public String getCopyuser() {
        return copyuser;
    }
    public String getDelflag() {
        return delflag;
    }
    public String getIds() {
        return ids;
    }
    public String getLevel() {
        return level;
    }
    public String getLevelname() {
        return levelname;
    }
    public String getListid() {
        return listid;
    }
    public String getProcessid() {
        return processid;
    }
    public String getSysid() {
        return sysid;
    }
    public String getUserid() {
        return userid;
    }
    public void setCopyuser(String copyuser) {
        this.copyuser = copyuser;
    }
    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }
    public void setIds(String ids) {
        this.ids = ids;
    }
    public void setLevel(String level) {
        this.level = level;
    }
    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }
    public void setListid(String listid) {
        this.listid = listid;
    }
    public void setProcessid(String processid) {
        this.processid = processid;
    }
    public void setSysid(String sysid) {
        this.sysid = sysid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
	
	@Override
	public String toString() {
		return "ApprovalProcessDetail [sysid=" + sysid + ", userid=" + userid
				+ ", ids=" + ids + ", level=" + level + ", delflag=" + delflag
				+ ", listid=" + listid + ", levelname=" + levelname
				+ ", copyuser=" + copyuser + ", processid=" + processid + "]";
	}
}

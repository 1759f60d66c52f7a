/*
 * Holds one approval process record as eleven String properties on top of BaseModel. The getter
 * and setter pairs below are the only way in and out. No setter validates, defaults or converts
 * its argument, so null or empty text is stored as given and returned unchanged. toString renders
 * each property as name=value in declaration order. The class keeps no shared state and needs no
 * particular call order.
 */
package com.talnevel.app.qky.app.model.approval;

import com.talnevel.app.qky.core.model.BaseModel;

public class ApprovalProcess extends BaseModel {
    /**
     * Java serialization compares this constant when reading back a serialized instance, if
     * BaseModel makes the class serializable; changing it makes data written before the change
     * fail to load.
     */
    private static final long serialVersionUID = 29581057328989524L;
    private String sysid;
    /**
     * Because the accessors keep the underscore (getProcess_name), JavaBeans introspection names
     * this property process_name, not processName, so mapping by property name must use that
     * spelling.
     */
    private String process_name;
    /**
     * The spelling apprpvaluser is shared by the field and both accessors, so any by-name mapping
     * must match it exactly.
     */
    private String apprpvaluser;
    private String type;
    private String process_desc;
    /**
     * The creation time is raw text with no enforced format, so sorting it as a string gives time
     * order only if every writer uses the same layout.
     */
    private String createtime;
    private String ids;
    private String userid;
    private String listid;
    private String delflag;
    private String copyusers;
    public String getApprpvaluser() {
        return apprpvaluser;
    }
    public String getCopyusers() {
        return copyusers;
    }
    public String getCreatetime() {
        return createtime;
    }
    public String getDelflag() {
        return delflag;
    }
    public String getIds() {
        return ids;
    }
    public String getListid() {
        return listid;
    }
    public String getProcess_desc() {
        return process_desc;
    }
    public String getProcess_name() {
        return process_name;
    }
    public String getSysid() {
        return sysid;
    }
    public String getType() {
        return type;
    }
    public String getUserid() {
        return userid;
    }
    public void setApprpvaluser(String apprpvaluser) {
        this.apprpvaluser = apprpvaluser;
    }
    public void setCopyusers(String copyusers) {
        this.copyusers = copyusers;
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
    public void setListid(String listid) {
        this.listid = listid;
    }
    public void setProcess_desc(String process_desc) {
        this.process_desc = process_desc;
    }
    public void setProcess_name(String process_name) {
        this.process_name = process_name;
    }
    public void setSysid(String sysid) {
        this.sysid = sysid;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
	
	@Override
	public String toString() {
		// String concatenation turns an unset field into the text null, e.g. an empty instance
		// prints type=null.
		return "ApprovalProcess [sysid=" + sysid + ", process_name="
				+ process_name + ", apprpvaluser=" + apprpvaluser + ", type="
				+ type + ", process_desc=" + process_desc + ", createtime="
				+ createtime + ", ids=" + ids + ", userid=" + userid
				+ ", listid=" + listid + ", delflag=" + delflag
				+ ", copyusers=" + copyusers + "]";
	}

}

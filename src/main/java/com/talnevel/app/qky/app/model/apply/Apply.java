/*
 * Holds one application record as plain properties, nearly all strings, plus two Member objects
 * for related people. Each of the 32 fields has a matching getter and setter that read or assign
 * it directly, with no checks or conversion, and toString prints all of them. No constructor sets
 * values, so every field starts as null until a setter runs. Yes/no options such as the
 * notification and process flags are kept as strings, so callers compare text rather than
 * booleans.
 */
package com.talnevel.app.qky.app.model.apply;

import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 申请数据模型(新)
 * 
 */

public class Apply extends BaseModel {
  
  /**
   * Version id that Java serialization compares when reading an instance back; changing it makes
   * data written with the old value unreadable.
   */
  private static final long serialVersionUID = 260517154831257542L;

  /**
   * 是否邮件通知
   */
  private String isemail;
 
  /**
   * 是否短信通知
   */
  private String ismessage;
  /**
   * 申请编码
   */
  private String listid;
  /**
   * Stored as a string like the other flag fields, and nothing here limits which values it may
   * hold.
   */
  private String isnotice;
  /**
   * 申请内容
   */
  private String apply_content;
  /**
   * 申请人ID
   */
  private String update_userid;
  /**
   * 申请发起人userid
   */
  private String apprpvaluser;
  
  /**
   * 申请类型
   */
  private String type;
  /**
   * 编码信息
   */
  private String apply_code;
  /**
   * 状态信息
   */
  private String state;

  /**
   * 申请ID
   */
  private String ids;
  /**
   * 申请内容描述
   */
  private String apply_description;
  /**
   * 是否启动工作流
   */
  private String isprocess;
  /**
   * 节点号
   */
  private String approval_processid;
  /** 发起人 */
  private Member apprpuser;
  /**
   * 发送给指定用户
   */
  private String tofile;
  /**
   * 是否是模板
   */
  private String isModel;
  /**
   * 发送给用户userid
   */
  private String tofile_userid;
  /**
   * The department is plain text, kept apart from the two Member objects.
   */
  private String apply_department;
  /**
   * 金额
   */
  private String money;
  /**
   * 备注
   */
  private String desc;
  /**
   * tofiledesc
   */
  private String tofiledesc;


  /**
   * sysid
   */
  private String sysid;
  /**
   * updatetime
   */
  private String updatetime;
  /**
   * createtime
   */
  private String createtime;
  /**
   * 员工基本信息
   */
  private Member user;
  /**
   * delflag
   */
  private String delflag;
  /**
   * starttime
   */
  private String starttime;
  /**
   * startdate
   */
  private String startdate;
  /**
   * enddate
   */
  private String enddate;
  /**
   * endtime
   */
  private String endtime;
  /**
   * 申请来自哪儿
   */
  private String comfrom;
  /**
   * Getters return the stored value as is, so any field that was never set comes back null and
   * callers have to handle that.
   */
  public String getApply_code() {
    return apply_code;
  }
  public String getApply_content() {
    return apply_content;
  }
  public String getApply_department() {
    return apply_department;
  }
  public String getApply_description() {
    return apply_description;
  }
  public String getApproval_processid() {
    return approval_processid;
  }
  /**
   * Returns the same Member reference that was stored, so changes a caller makes to it also show
   * up in this record.
   */
  public Member getApprpuser() {
    return apprpuser;
  }
  public String getApprpvaluser() {
    return apprpvaluser;
  }
  public String getComfrom() {
    return comfrom;
  }
  public String getCreatetime() {
    return createtime;
  }
  public String getDelflag() {
    return delflag;
  }
  public String getDesc() {
    return desc;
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

  public String getIsModel() {
    return isModel;
  }

  public String getIsemail() {
    return isemail;
  }

  public String getIsmessage() {
    return ismessage;
  }

  public String getIsnotice() {
    return isnotice;
  }

  public String getIsprocess() {
    return isprocess;
  }

  public String getListid() {
    return listid;
  }

  /**
   * The amount is kept as a string, so any numeric parsing or range check happens in the caller.
   */
  public String getMoney() {
    return money;
  }

  /**
   * Start and end dates and times are four separate strings, and nothing here checks their format
   * or that the end comes after the start.
   */
  public String getStartdate() {
    return startdate;
  }

  public String getStarttime() {
    return starttime;
  }

  public String getState() {
    return state;
  }

  public String getSysid() {
    return sysid;
  }

  public String getTofile() {
    return tofile;
  }

  public String getTofile_userid() {
    return tofile_userid;
  }

  public String getTofiledesc() {
    return tofiledesc;
  }

  public String getType() {
    return type;
  }

  public String getUpdate_userid() {
    return update_userid;
  }

  public String getUpdatetime() {
    return updatetime;
  }

  public Member getUser() {
    return user;
  }

  /**
   * Setters overwrite the field without validation, and passing null clears it.
   */
  public void setApply_code(String apply_code) {
    this.apply_code = apply_code;
  }

  public void setApply_content(String apply_content) {
    this.apply_content = apply_content;
  }

  public void setApply_department(String apply_department) {
    this.apply_department = apply_department;
  }
  public void setApply_description(String apply_description) {
    this.apply_description = apply_description;
  }
  public void setApproval_processid(String approval_processid) {
    this.approval_processid = approval_processid;
  }
  /**
   * Stores the caller's Member reference itself rather than a copy, so the caller and this record
   * share one object; setUser below works the same way.
   */
  public void setApprpuser(Member apprpuser) {
    this.apprpuser = apprpuser;
  }
  public void setApprpvaluser(String apprpvaluser) {
    this.apprpvaluser = apprpvaluser;
  }
  public void setComfrom(String comfrom) {
    this.comfrom = comfrom;
  }
  public void setCreatetime(String createtime) {
    this.createtime = createtime;
  }
  public void setDelflag(String delflag) {
    this.delflag = delflag;
  }
  public void setDesc(String desc) {
    this.desc = desc;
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

  public void setIsModel(String isModel) {
    this.isModel = isModel;
  }

  public void setIsemail(String isemail) {
    this.isemail = isemail;
  }

  public void setIsmessage(String ismessage) {
    this.ismessage = ismessage;
  }

  public void setIsnotice(String isnotice) {
    this.isnotice = isnotice;
  }

  public void setIsprocess(String isprocess) {
    this.isprocess = isprocess;
  }

  public void setListid(String listid) {
    this.listid = listid;
  }

  public void setMoney(String money) {
    this.money = money;
  }
  public void setStartdate(String startdate) {
    this.startdate = startdate;
  }
  public void setStarttime(String starttime) {
    this.starttime = starttime;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setSysid(String sysid) {
    this.sysid = sysid;
  }

  public void setTofile(String tofile) {
    this.tofile = tofile;
  }

  public void setTofile_userid(String tofile_userid) {
    this.tofile_userid = tofile_userid;
  }

  public void setTofiledesc(String tofiledesc) {
    this.tofiledesc = tofiledesc;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUpdate_userid(String update_userid) {
    this.update_userid = update_userid;
  }

  public void setUpdatetime(String updatetime) {
    this.updatetime = updatetime;
  }

  public void setUser(Member user) {
    this.user = user;
  }

  /**
   * Concatenates all 32 fields in a fixed order that differs from declaration order. Null fields
   * print as "null" and the two Member fields print through their own toString, so the result can
   * be long.
   */
  @Override
  public String toString() {
    return "Apply [apprpuser=" + apprpuser + ", updatetime=" + updatetime + ", apply_content="
        + apply_content + ", tofile=" + tofile + ", state=" + state + ", type=" + type
        + ", isprocess=" + isprocess + ", createtime=" + createtime + ", ismessage=" + ismessage
        + ", approval_processid=" + approval_processid + ", apply_code=" + apply_code
        + ", apprpvaluser=" + apprpvaluser + ", update_userid=" + update_userid + ", listid="
        + listid + ", sysid=" + sysid + ", apply_department=" + apply_department + ", isemail="
        + isemail + ", ids=" + ids + ", tofile_userid=" + tofile_userid + ", tofiledesc="
        + tofiledesc + ", isnotice=" + isnotice + ", apply_description=" + apply_description
        + ", delflag=" + delflag + ", user=" + user + ", isModel=" + isModel + ", money=" + money
        + ", desc=" + desc + ", starttime=" + starttime + ", startdate=" + startdate + ", enddate="
        + enddate + ", endtime=" + endtime + ", comfrom=" + comfrom + "]";
  }
}

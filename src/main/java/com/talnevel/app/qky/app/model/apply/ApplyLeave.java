/*
 * Holds the fields of a leave request as 14 plain strings: identifiers, leave type, dates,
 * notification and process flags, initiator, content, description, state and process node. Each
 * field has a getter and a setter that read or assign it directly, and toString prints every
 * field. It follows ApplyBusiness but carries leave_type in place of money and money_type, and it
 * holds no Member objects.
 */
package com.talnevel.app.qky.app.model.apply;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 请假申请
 */
public class ApplyLeave extends BaseModel {

  /**
   * Version id that Java serialization checks on reading; changing it makes previously written
   * instances unreadable.
   */
  private static final long serialVersionUID = 7905216969838689462L;
  /**
   * 申请ID
   */
  private String ids;
  /**
   * 类型
   */
  private String leave_type;
  /**
   * 申请编码
   */
  private String listid;
  /**
   * 是否邮件通知
   */
  private String isemail;
  /**
   * 发起人
   */
  private String apprpvaluser;
  /**
   * 开始时间
   */
  private String startdate;
  /**
   * 结束时间
   */
  private String enddate;
  /**
   * 是否promt
   */
  private String isnotice;
  /**
   * 是否短信通知
   */
  private String ismessage;
  /**
   * 请假原因
   */
  private String apply_content;
  /**
   * 申请描述
   */
  private String apply_description;
  /**
   * 状态
   */
  private String state;
  /**
   * 节点ID
   */
  private String approval_processid;
  /**
   * isprocess
   */
  private String isprocess;
  
  /**
   * Getters return stored values unchanged, or null when a value was never set.
   */
  public String getApply_content() {
    return apply_content;
  }
  public String getApply_description() {
    return apply_description;
  }
  public String getApproval_processid() {
    return approval_processid;
  }
  public String getApprpvaluser() {
    return apprpvaluser;
  }
  public String getEnddate() {
    return enddate;
  }
  public String getIds() {
    return ids;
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
  /**
   * leave_type is free text here, and no list of allowed values is checked.
   */
  public String getLeave_type() {
    return leave_type;
  }
  public String getListid() {
    return listid;
  }
  /**
   * startdate and enddate are separate strings, and nothing checks their format or that the end is
   * not before the start.
   */
  public String getStartdate() {
    return startdate;
  }
  public String getState() {
    return state;
  }
  /**
   * Setters assign without checks, so any validation has to happen before these calls.
   */
  public void setApply_content(String apply_content) {
    this.apply_content = apply_content;
  }
  public void setApply_description(String apply_description) {
    this.apply_description = apply_description;
  }
  public void setApproval_processid(String approval_processid) {
    this.approval_processid = approval_processid;
  }
  public void setApprpvaluser(String apprpvaluser) {
    this.apprpvaluser = apprpvaluser;
  }
  public void setEnddate(String enddate) {
    this.enddate = enddate;
  }
  public void setIds(String ids) {
    this.ids = ids;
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
  public void setLeave_type(String leave_type) {
    this.leave_type = leave_type;
  }
  public void setListid(String listid) {
    this.listid = listid;
  }
  public void setStartdate(String startdate) {
    this.startdate = startdate;
  }
  public void setState(String state) {
    this.state = state;
  }
  /**
   * The output order differs from declaration order: listid comes before leave_type, the flags and
   * state come before the dates and content, and apprpvaluser comes last. Nulls print as "null".
   */
  @Override
  public String toString() {
    return "ApplyLeave [ids=" + ids + ", listid=" + listid + ", leave_type=" + leave_type
        + ", isemail=" + isemail + ", isnotice=" + isnotice + ", ismessage=" + ismessage
        + ", isprocess=" + isprocess + ", state=" + state + ", startdate=" + startdate
        + ", enddate=" + enddate + ", apply_content=" + apply_content + ", apply_description="
        + apply_description + ", approval_processid=" + approval_processid + ", apprpvaluser="
        + apprpvaluser + "]";
  }

}

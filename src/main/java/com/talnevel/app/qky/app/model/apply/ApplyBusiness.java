/*
 * Holds the fields of a request with dates and an amount as 15 plain strings: identifiers, start
 * and end dates, notification and process flags, content, description, state, process node,
 * executor, and the amount with its type. Each field has a getter and a setter that read or assign
 * it directly, and toString prints them all. Unlike Apply, it holds no Member objects, only text,
 * and it adds money_type. Every field is null until set.
 */
package com.talnevel.app.qky.app.model.apply;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 添加出差的请假对象
 */
public class ApplyBusiness extends BaseModel {

  /**
   * Version id that Java serialization checks on reading; changing it makes previously written
   * instances unreadable.
   */
  private static final long serialVersionUID = -4018034554602974310L;
  /**
   * 申请ID
   */
  private String ids;
  /**
   * 申请编码
   */
  private String listid;
  /**
   * 金额
   */
  private String money;
  /**
   * 是否邮件通知
   */
  private String isemail;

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
   * 出差内容
   */
  private String apply_content;
  /**
   * 出差原因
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
   *  执行人
   */
  private String apprpvaluser;
  /**
   * 金额类型
   */
  private String money_type;
  
  
  /**
   * Getters return stored values unchanged, and fields that were never set come back null.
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
  public String getListid() {
    return listid;
  }
  /**
   * money and money_type are independent strings; nothing here keeps them consistent or parses the
   * amount.
   */
  public String getMoney() {
    return money;
  }
  public String getMoney_type() {
    return money_type;
  }
  /**
   * Only dates are held here, with no separate time fields, and nothing checks that enddate
   * follows startdate.
   */
  public String getStartdate() {
    return startdate;
  }
  public String getState() {
    return state;
  }
  /**
   * Setters assign without validation, so null or empty text is stored as given.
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
  public void setListid(String listid) {
    this.listid = listid;
  }
  public void setMoney(String money) {
    this.money = money;
  }
  public void setMoney_type(String money_type) {
    this.money_type = money_type;
  }
  public void setStartdate(String startdate) {
    this.startdate = startdate;
  }
  public void setState(String state) {
    this.state = state;
  }
  /**
   * Prints every field in declaration order, with null values shown as "null".
   */
  @Override
  public String toString() {
    return "ApplyBusiness [ids=" + ids + ", listid=" + listid + ", money=" + money + ", isemail="
        + isemail + ", startdate=" + startdate + ", enddate=" + enddate + ", isnotice=" + isnotice
        + ", ismessage=" + ismessage + ", apply_content=" + apply_content
        + ", apply_description=" + apply_description + ", state=" + state
        + ", approval_processid=" + approval_processid + ", isprocess=" + isprocess
        + ", apprpvaluser=" + apprpvaluser + ", money_type=" + money_type + "]";
  }
}

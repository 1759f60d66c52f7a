/*
 * Holds one comment entry on a request: its text, creation time, identifiers, the creator's id and
 * a UserInfo for the commenter. Each of its eight fields has a direct getter and setter, and
 * toString prints them all.
 */
package com.talnevel.app.qky.app.model.apply;

import com.talnevel.app.qky.app.model.personal.UserInfo;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 申请事件评论列表
 */
public class ApplyEventList extends BaseModel{
  private static final long serialVersionUID = -4386926602202214808L;
  /** 创建时间 */
  private String createtime;
  /** 内容 */
  private String content;
  /** ids */
  private String ids;
  /** userid  创建人*/
  private String userid;
  /** listid */
  private String listid;
  /** 申请单id */
  private String appluid;
  /** sysid */
  private String sysid;
  /** 评论人 */
  private UserInfo user;
  
  public String getAppluid() {
    return appluid;
  }
  public String getContent() {
    return content;
  }
  public String getCreatetime() {
    return createtime;
  }
  public String getIds() {
    return ids;
  }
  public String getListid() {
    return listid;
  }
  public String getSysid() {
    return sysid;
  }
  /**
   * Unlike the other request models, the person is held as UserInfo rather than Member, and the
   * stored reference is returned as is.
   */
  public UserInfo getUser() {
    return user;
  }
  /**
   * userid is a separate string, and nothing here keeps it in step with the user object.
   */
  public String getUserid() {
    return userid;
  }
  public void setAppluid(String appluid) {
    this.appluid = appluid;
  }
  public void setContent(String content) {
    this.content = content;
  }
  public void setCreatetime(String createtime) {
    this.createtime = createtime;
  }
  public void setIds(String ids) {
    this.ids = ids;
  }
  public void setListid(String listid) {
    this.listid = listid;
  }
  public void setSysid(String sysid) {
    this.sysid = sysid;
  }
  public void setUser(UserInfo user) {
    this.user = user;
  }
  public void setUserid(String userid) {
    this.userid = userid;
  }
  /**
   * Prints every field, with nulls shown as "null" and user shown through its own toString.
   */
  @Override
  public String toString() {
    return "ApplyEventList [createtime=" + createtime + ", content=" + content + ", ids=" + ids
        + ", userid=" + userid + ", listid=" + listid + ", appluid=" + appluid + ", sysid=" + sysid
        + ", user=" + user + "]";
  }
}

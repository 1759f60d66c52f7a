/*
 * Mutable data holder for one record of thirty-nine String fields and one list of CrmAttachment
 * objects. Callers fill it through setters and read it through getters, and no accessor does more
 * than store or return a value. Fields named like flags (isfinish, isvisible, isoutofdate), times
 * (starttime, endtime, finishtime) or ids are all plain Strings, so the class parses, validates or
 * orders nothing. toString is the only method with behaviour of its own: it joins every field into
 * one line.
 */
package com.talnevel.app.qky.app.model.calendar;

import com.talnevel.app.qky.app.model.crm.CrmAttachment;
import com.talnevel.app.qky.core.model.BaseModel;

import java.util.List;

public class CalendarRemark extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Every field starts as null and nothing here fills in defaults, so a getter returns null for
     * any value that was never set.
     */
    private String alerttype;
    private String alerttypedesc;
    /**
     * The is-named fields are Strings, not booleans, so any text is accepted and no fixed set of
     * values is enforced.
     */
    private String isoutofdate;
    private String repeat;
    private String repeatdesc;
    private String type;
    private String isvisible;
    private String dutytime;
    private String dutydesc;
    private String customerid;
    private String isfinish;
    private String address;
    private String duty_title;
    private String extradata;
    /**
     * listid, ids and sysid are Strings here, unlike the int fields of the same names in Article,
     * so they carry no numeric default of 0 and no conversion happens.
     */
    private String listid;
    private String customername;
    private String progress;
    /**
     * Start, end, finish, update, create and duty times are all kept as raw text. Nothing checks
     * their format or that an end comes after a start.
     */
    private String endtime;
    private String notice_status;
    private String isfirst;
    private String updatetime;
    private String score;
    private String userid;
    private String createtime;
    private String appid;
    private String apptypeid;
    private String level;
    private String duty_partner;
    private String typeid;
    private String scheduletitle;
    private String sysid;
    private String finishtime;
    private String starttime;
    /**
     * responsibility_ids and finish_ids are each stored whole as one String; this class never
     * splits or checks their contents.
     */
    private String responsibility_ids;
    private String ids;
    private String comfrom;
    private String finish_ids;
    private String ismyself;
    private String weekday;

    /**
     * The only collection field. It starts as null, not as an empty list, so callers must check
     * for null before iterating.
     */
    private List<CrmAttachment> pictures;

    public String getAddress() {
        return address;
    }

    public String getAlerttype() {
        return alerttype;
    }

    public String getAlerttypedesc() {
        return alerttypedesc;
    }

    public String getAppid() {
        return appid;
    }

    public String getApptypeid() {
        return apptypeid;
    }

    public String getComfrom() {
        return comfrom;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public String getDuty_partner() {
        return duty_partner;
    }

    public String getDuty_title() {
        return duty_title;
    }

    public String getDutydesc() {
        return dutydesc;
    }

    public String getDutytime() {
        return dutytime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getExtradata() {
        return extradata;
    }

    public String getFinish_ids() {
        return finish_ids;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getIds() {
        return ids;
    }

    public String getIsfinish() {
        return isfinish;
    }

    public String getIsfirst() {
        return isfirst;
    }

    public String getIsmyself() {
        return ismyself;
    }

    public String getIsoutofdate() {
        return isoutofdate;
    }

    public String getIsvisible() {
        return isvisible;
    }

    public String getLevel() {
        return level;
    }

    public String getListid() {
        return listid;
    }

    public String getNotice_status() {
        return notice_status;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * object's pictures.
     */
    public List<CrmAttachment> getPictures() {
        return pictures;
    }

    public String getProgress() {
        return progress;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getRepeatdesc() {
        return repeatdesc;
    }

    /**
     * Returns the same text that setResponsibility_ids stored, unchanged.
     */
    public String getResponsibility_ids() {
        return responsibility_ids;
    }

    public String getScheduletitle() {
        return scheduletitle;
    }

    public String getScore() {
        return score;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getSysid() {
        return sysid;
    }

    public String getType() {
        return type;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUserid() {
        return userid;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlerttype(String alerttype) {
        this.alerttype = alerttype;
    }

    public void setAlerttypedesc(String alerttypedesc) {
        this.alerttypedesc = alerttypedesc;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setApptypeid(String apptypeid) {
        this.apptypeid = apptypeid;
    }

    public void setComfrom(String comfrom) {
        this.comfrom = comfrom;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setDuty_partner(String duty_partner) {
        this.duty_partner = duty_partner;
    }

    public void setDuty_title(String duty_title) {
        this.duty_title = duty_title;
    }

    public void setDutydesc(String dutydesc) {
        this.dutydesc = dutydesc;
    }

    public void setDutytime(String dutytime) {
        this.dutytime = dutytime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setExtradata(String extradata) {
        this.extradata = extradata;
    }

    public void setFinish_ids(String finish_ids) {
        this.finish_ids = finish_ids;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    /**
     * Stores the text as given, with no numeric check, even though Article keeps a field of the
     * same name as an int.
     */
    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setIsfinish(String isfinish) {
        this.isfinish = isfinish;
    }

    public void setIsfirst(String isfirst) {
        this.isfirst = isfirst;
    }

    public void setIsmyself(String ismyself) {
        this.ismyself = ismyself;
    }

    public void setIsoutofdate(String isoutofdate) {
        this.isoutofdate = isoutofdate;
    }

    public void setIsvisible(String isvisible) {
        this.isvisible = isvisible;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public void setNotice_status(String notice_status) {
        this.notice_status = notice_status;
    }

    /**
     * Keeps the caller's list reference without copying it, and accepts null. Later changes the
     * caller makes to that list show up here and in toString.
     */
    public void setPictures(List<CrmAttachment> pictures) {
        this.pictures = pictures;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setRepeatdesc(String repeatdesc) {
        this.repeatdesc = repeatdesc;
    }

    public void setResponsibility_ids(String responsibility_ids) {
        this.responsibility_ids = responsibility_ids;
    }

    public void setScheduletitle(String scheduletitle) {
        this.scheduletitle = scheduletitle;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    /**
     * Includes all forty fields, but not in declaration order: pictures follows userid, createtime
     * follows apptypeid, and starttime comes before finishtime. A new field must be added here by
     * hand in whatever position is wanted. Unset values print as "null", and pictures prints
     * through the list's own toString.
     */
    @Override
    public String toString() {
        return "CalendarRemark [alerttype=" + alerttype + ", alerttypedesc="
                + alerttypedesc + ", isoutofdate=" + isoutofdate + ", repeat="
                + repeat + ", repeatdesc=" + repeatdesc + ", type=" + type
                + ", isvisible=" + isvisible + ", dutytime=" + dutytime
                + ", dutydesc=" + dutydesc + ", customerid=" + customerid
                + ", isfinish=" + isfinish + ", address=" + address
                + ", duty_title=" + duty_title + ", extradata=" + extradata
                + ", listid=" + listid + ", customername=" + customername
                + ", progress=" + progress + ", endtime=" + endtime
                + ", notice_status=" + notice_status + ", isfirst=" + isfirst
                + ", updatetime=" + updatetime + ", score=" + score
                + ", userid=" + userid + ", pictures=" + pictures + ", appid="
                + appid + ", apptypeid=" + apptypeid + ", createtime="
                + createtime + ", level=" + level + ", duty_partner="
                + duty_partner + ", typeid=" + typeid + ", scheduletitle="
                + scheduletitle + ", sysid=" + sysid + ", starttime="
                + starttime + ", responsibility_ids=" + responsibility_ids
                + ", ids=" + ids + ", comfrom=" + comfrom + ", finishtime="
                + finishtime + ", finish_ids=" + finish_ids + ", ismyself="
                + ismyself + ", weekday=" + weekday + "]";
    }

}

/*
 * Mutable record of one folder in a disk listing, made of fourteen String fields plus a boolean
 * isShow flag. It shares sysid, userid, listid, listtype, ids, delflag, aclfag, createtime and
 * updatetime with NetworkDiskFolderLink, so code handling both can use the same accessor names.
 * Values stay text, and toString prints the fourteen strings in declaration order without isShow.
 */
package com.talnevel.app.qky.app.model.netdisk;

import com.talnevel.app.qky.core.model.BaseModel;

public class NetworkdiskFolder extends BaseModel {

    private static final long serialVersionUID = 1515820463962093742L;

    /**
     * isShow starts false, changes only through setShow, and is absent from toString, so printed
     * output cannot show its value.
     */
    private boolean isShow = false;

    private String sysid;
    private String userid;
    private String listid;
    private String listtype;
    /**
     * sysflag and delflag are strings, not booleans, so callers test them by comparing text.
     */
    private String sysflag;
    private String ids;
    /**
     * parentid is free text; nothing here ties it to another folder's sysid or checks that a
     * folder is not its own parent.
     */
    private String parentid;
    private String delflag;
    private String aclfag;
    private String depid;
    private String foldertag;
    private String foldername;
    private String createtime;
    private String updatetime;

    public String getAclfag() {
        return aclfag;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDelflag() {
        return delflag;
    }

    public String getDepid() {
        return depid;
    }

    public String getFoldername() {
        return foldername;
    }

    public String getFoldertag() {
        return foldertag;
    }

    public String getIds() {
        return ids;
    }

    public String getListid() {
        return listid;
    }

    public String getListtype() {
        return listtype;
    }

    public String getParentid() {
        return parentid;
    }

    public String getSysflag() {
        return sysflag;
    }

    public String getSysid() {
        return sysid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Following the JavaBeans boolean pattern, isShow and setShow expose this flag to bean-based
     * tools as a property named show.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setAclfag(String aclfag) {
        this.aclfag = aclfag;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public void setFoldertag(String foldertag) {
        this.foldertag = foldertag;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public void setListtype(String listtype) {
        this.listtype = listtype;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setSysflag(String sysflag) {
        this.sysflag = sysflag;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Concatenation prints unset fields as "null", so a fresh instance prints
        // "NetworkdiskFolder [sysid=null, userid=null, ..." through updatetime=null.
        return "NetworkdiskFolder [sysid=" + sysid + ", userid=" + userid + ", listid=" + listid + ", listtype="
                + listtype + ", sysflag=" + sysflag + ", ids=" + ids + ", parentid=" + parentid + ", delflag="
                + delflag + ", aclfag=" + aclfag + ", depid=" + depid + ", foldertag=" + foldertag + ", foldername="
                + foldername + ", createtime=" + createtime + ", updatetime=" + updatetime + "]";
    }

}

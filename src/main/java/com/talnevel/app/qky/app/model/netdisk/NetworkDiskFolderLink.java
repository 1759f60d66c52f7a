/*
 * Mutable record of one file entry in a folder listing. It holds twenty-three String fields
 * covering ids, user, list, folder, delflag and aclfag, file type, name, original name, size and
 * path, the collectnum to supportnum values, times, context and tag. A boolean isShow flag sits
 * alongside them. All values stay text, so any count or size must be parsed by the caller.
 * toString prints every string field in declaration order but not isShow.
 */
package com.talnevel.app.qky.app.model.netdisk;

import com.talnevel.app.qky.core.model.BaseModel;

public class NetworkDiskFolderLink extends BaseModel {

    private static final long serialVersionUID = 5299149681771519165L;

    /**
     * isShow starts false and changes only through setShow. It is left out of toString, so two
     * printed instances can look identical while this flag differs.
     */
    private boolean isShow = false;

    private String sysid;
    private String userid;
    private String listid;
    private String listtype;
    /**
     * ids is one String; nothing in this class splits, trims or validates it.
     */
    private String ids;
    private String folderid;
    private String delflag;
    private String aclfag;
    private String filetype;
    private String filename;
    private String filesize;
    private String ofilename;
    private String filepath;
    /**
     * The collectnum through supportnum fields are strings, so a value such as "12" stays text
     * here and needs parsing before any addition or sorting.
     */
    private String collectnum;
    private String downnum;
    private String viewnum;
    private String sharenum;
    private String discussnum;
    private String supportnum;
    /**
     * Times are kept as received text, so ordering entries by them needs parsing or a string
     * format that sorts correctly.
     */
    private String createtime;
    private String updatetime;
    private String context;
    private String filetag;

    public String getAclfag() {
        return aclfag;
    }

    public String getCollectnum() {
        return collectnum;
    }

    public String getContext() {
        return context;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDelflag() {
        return delflag;
    }

    public String getDiscussnum() {
        return discussnum;
    }

    public String getDownnum() {
        return downnum;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getFiletag() {
        return filetag;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getFolderid() {
        return folderid;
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

    public String getOfilename() {
        return ofilename;
    }

    public String getSharenum() {
        return sharenum;
    }

    public String getSupportnum() {
        return supportnum;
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

    public String getViewnum() {
        return viewnum;
    }

    /**
     * The boolean accessors use the isShow and setShow pair, the JavaBeans pattern for a property
     * named show. Bean-based tools therefore see this flag as show, not isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setAclfag(String aclfag) {
        this.aclfag = aclfag;
    }

    public void setCollectnum(String collectnum) {
        this.collectnum = collectnum;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }

    public void setDiscussnum(String discussnum) {
        this.discussnum = discussnum;
    }

    public void setDownnum(String downnum) {
        this.downnum = downnum;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setFiletag(String filetag) {
        this.filetag = filetag;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setFolderid(String folderid) {
        this.folderid = folderid;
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

    public void setOfilename(String ofilename) {
        this.ofilename = ofilename;
    }

    public void setSharenum(String sharenum) {
        this.sharenum = sharenum;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setSupportnum(String supportnum) {
        this.supportnum = supportnum;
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

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }

    @Override
    public String toString() {
        // The printed label begins with "NetworkDiskFile [", the same prefix
        // NetworkDiskFile.toString uses, so log lines from both classes start alike. Null fields
        // appear as "null" through concatenation.
        return "NetworkDiskFile [sysid=" + sysid + ", userid=" + userid + ", listid=" + listid + ", listtype="
                + listtype + ", ids=" + ids + ", folderid=" + folderid + ", delflag=" + delflag + ", aclfag=" + aclfag
                + ", filetype=" + filetype + ", filename=" + filename + ", filesize=" + filesize + ", ofilename="
                + ofilename + ", filepath=" + filepath + ", collectnum=" + collectnum + ", downnum=" + downnum
                + ", viewnum=" + viewnum + ", sharenum=" + sharenum + ", discussnum=" + discussnum + ", supportnum="
                + supportnum + ", createtime=" + createtime + ", updatetime=" + updatetime + ", context=" + context
                + ", filetag=" + filetag + "]";
    }

}

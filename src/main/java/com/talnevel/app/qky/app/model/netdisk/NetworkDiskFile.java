/*
 * Mutable record of one network disk file entry built from thirteen String fields. These cover
 * ids, name, type, auth, size, create and update times, path, tag, the parentforderid and forderid
 * pair, and issystem. Every value, including sizes, times and the issystem flag, stays text, so
 * callers parse what they need. toString lists all thirteen fields in declaration order.
 */
package com.talnevel.app.qky.app.model.netdisk;

import com.talnevel.app.qky.core.model.BaseModel;

public class NetworkDiskFile extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * No field has a default, so each stays null until its setter runs.
     */
    private String sysid;
    private String filesize;
    private String name;
    private String type;
    private String auth;
    private String createtime;
    private String updatetime;
    private String filepath;
    private String fileid;
    private String filetag;
    private String parentforderid;
    /**
     * parentforderid and forderid are independent strings; nothing here checks that they differ or
     * that either refers to an existing entry.
     */
    private String forderid;
    /**
     * issystem is text rather than a boolean, so callers compare its string value.
     */
    private String issystem;
    public String getAuth() {
        return auth;
    }
    public String getCreatetime() {
        return createtime;
    }
    public String getFileid() {
        return fileid;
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
    public String getForderid() {
        return forderid;
    }
    public String getIssystem() {
        return issystem;
    }
    public String getName() {
        return name;
    }
    public String getParentforderid() {
        return parentforderid;
    }
    public String getSysid() {
        return sysid;
    }
    public String getType() {
        return type;
    }
    public String getUpdatetime() {
        return updatetime;
    }
    public void setAuth(String auth) {
        this.auth = auth;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public void setFileid(String fileid) {
        this.fileid = fileid;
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
    public void setForderid(String forderid) {
        this.forderid = forderid;
    }
    public void setIssystem(String issystem) {
        this.issystem = issystem;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setParentforderid(String parentforderid) {
        this.parentforderid = parentforderid;
    }
    public void setSysid(String sysid) {
        this.sysid = sysid;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
    
    @Override
    public String toString() {
        // Null fields print as "null" through concatenation, so a fresh instance prints
        // "NetworkDiskFile [sysid=null, filesize=null, ..." up to issystem=null.
        return "NetworkDiskFile [sysid=" + sysid + ", filesize=" + filesize + ", name=" + name + ", type=" + type
                + ", auth=" + auth + ", createtime=" + createtime + ", updatetime=" + updatetime + ", filepath="
                + filepath + ", fileid=" + fileid + ", filetag=" + filetag + ", parentforderid=" + parentforderid
                + ", forderid=" + forderid + ", issystem=" + issystem + "]";
    }
    
}

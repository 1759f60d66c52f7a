/*
 * Serializable mutable bean of seventeen properties that nests a list of DynamicConmentModel
 * entries alongside counts, flags and text, each with a plain getter and setter. It also carries
 * code and msg fields beside the entry data, all set independently. Serializing the whole object
 * reaches into commentList and imgs, so it succeeds only if those list objects and their elements
 * are serializable; DynamicConmentModel implements Serializable.
 */
package com.talnevel.app.model;

import java.io.Serializable;
import java.util.List;

public class DynamicModel implements Serializable {
    /**
     * code and msg sit on the same object as the entry fields. An unset code reads 0 and an unset
     * msg reads null.
     */
    private int code;

    /**
     * commentList and imgs are stored and returned by reference without copying, so changes made
     * through a getter's result reach this object. Both are null until set.
     */
    private List<DynamicConmentModel> commentList;

    /**
     * commentNum is a separate int, not computed from commentList, so the count and the list size
     * can differ unless the caller keeps them equal.
     */
    private int commentNum;

    private String corpName;

    private int creId;

    private String creName;

    private String crePhoto;

    private String creTime;

    private int id;

    private List<String> imgs;

    /**
     * isPraise and praiseNum are independent ints, and praiseStr is text set on its own, so none
     * of the three is derived from the others.
     */
    private int isPraise;

    private String msg;

    private int officeBuildId;

    private String officeBuildName;

    private int praiseNum;

    private String praiseStr;

    private String reaContent;

    public int getCode() {
        return code;
    }

    public List<DynamicConmentModel> getCommentList() {
        return commentList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCorpName() {
        return corpName;
    }

    public int getCreId() {
        return creId;
    }

    public String getCreName() {
        return creName;
    }

    public String getCrePhoto() {
        return crePhoto;
    }

    public String getCreTime() {
        return creTime;
    }

    public int getId() {
        return id;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public String getMsg() {
        return msg;
    }

    public int getOfficeBuildId() {
        return officeBuildId;
    }

    public String getOfficeBuildName() {
        return officeBuildName;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public String getPraiseStr() {
        return praiseStr;
    }

    public String getReaContent() {
        return reaContent;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCommentList(List<DynamicConmentModel> commentList) {
        this.commentList = commentList;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setCreId(int creId) {
        this.creId = creId;
    }

    public void setCreName(String creName) {
        this.creName = creName;
    }

    public void setCrePhoto(String crePhoto) {
        this.crePhoto = crePhoto;
    }

    public void setCreTime(String creTime) {
        this.creTime = creTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOfficeBuildId(int officeBuildId) {
        this.officeBuildId = officeBuildId;
    }

    public void setOfficeBuildName(String officeBuildName) {
        this.officeBuildName = officeBuildName;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setPraiseStr(String praiseStr) {
        this.praiseStr = praiseStr;
    }

    public void setReaContent(String reaContent) {
        this.reaContent = reaContent;
    }
}

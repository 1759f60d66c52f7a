/*
 * Mutable bean of ten properties, eight Strings and two ints, each exposed through a plain getter
 * and setter.
 */
package com.talnevel.app.model;

public class GiftModel {

    /**
     * drawTimeStr and pubTimeStr keep times as preformatted text; no date parsing or comparison
     * happens in this class.
     */
    private String drawTimeStr;

    /**
     * giftNum and needIntegral hold numbers as text, so sorting or arithmetic on them needs
     * parsing first. Null or non-numeric text is passed through untouched.
     */
    private String giftNum;

    private String id;

    /**
     * isGet and status are ints with no range check; an unset one reads 0.
     */
    private int isGet;

    /**
     * linkMan and linkPhone are stored without any format check.
     */
    private String linkMan;

    private String linkPhone;

    private String name;

    private String needIntegral;

    private String pubTimeStr;

    private int status;

    public String getDrawTimeStr() {
        return drawTimeStr;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getId() {
        return id;
    }

    public int getIsGet() {
        return isGet;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getName() {
        return name;
    }

    public String getNeedIntegral() {
        return needIntegral;
    }

    public String getPubTimeStr() {
        return pubTimeStr;
    }

    public int getStatus() {
        return status;
    }

    public void setDrawTimeStr(String drawTimeStr) {
        this.drawTimeStr = drawTimeStr;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedIntegral(String needIntegral) {
        this.needIntegral = needIntegral;
    }

    public void setPubTimeStr(String pubTimeStr) {
        this.pubTimeStr = pubTimeStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

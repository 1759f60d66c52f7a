/*
 * Holds four values in a mutable bean built by the default constructor. Nothing is validated, so
 * each String field stays null and isForce stays 0 until its setter runs.
 */
package com.talnevel.app.model;

public class AppVersion {

    private String appversion;
    private String downURL;
    private String desc;
    private int isForce;

    public String getAppversion() {
        return appversion;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownURL() {
        return downURL;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownURL(String downURL) {
        this.downURL = downURL;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    /**
     * The text includes only appversion, so two instances that differ only in downURL, desc or
     * isForce print the same.
     */
    @Override
    public String toString() {
        return "AppVersion [appversion=" + appversion + "]";
    }


}

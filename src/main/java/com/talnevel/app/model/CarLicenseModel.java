/*
 * Mutable bean holding text, int flags and a nested list of PlanModel entries, with one getter and
 * setter per field and no logic between them. Some field declarations sit between accessors, but
 * their place in the file has no effect on behaviour. Every value starts at null or 0 until set.
 */
package com.talnevel.app.model;

import java.util.List;

public class CarLicenseModel {
    private String carOwnerPhone;
    private String creName;
    private String crePhone;
    private String corpName;
    private String corpAddr;
    private String carLicenseNum;
    private String carColor;
    private String carBrand;
    /**
     * id is an int here while orderNum and carLicenseNum are Strings, so an unset id reads 0.
     */
    private int id;
    private String orderNum;

    /**
     * Returns the stored text as is; no path or URL is built from it.
     */
    public String getImgSaveName() {
        return imgSaveName;
    }

    public void setImgSaveName(String imgSaveName) {
        this.imgSaveName = imgSaveName;
    }

    /**
     * applyStatus, isLingzheng, approveStatus and isChexiao are plain ints with no range check, so
     * any value, negative included, is stored, and an unset one reads 0.
     */
    private String imgSaveName;
    private int applyStatus;
    private String creTime;
    /**
     * Stored by reference: setCoreList keeps the caller's list and getCoreList hands back the same
     * object, so edits through either side show in both. It is null until set.
     */
    private List<PlanModel> coreList;
    private int isLingzheng;
    private int approveStatus;
    private int isChexiao;

    /**
     * waitCount is kept as a String rather than a number, so any arithmetic on it needs parsing
     * first, with null or non-numeric text handled by the caller.
     */
    public String getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }

    private String waitCount;
    public String getCarOwnerPhone() {
        return carOwnerPhone;
    }

    public String getCreName() {
        return creName;
    }

    public String getCrePhone() {
        return crePhone;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getCorpAddr() {
        return corpAddr;
    }

    public String getCarLicenseNum() {
        return carLicenseNum;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public int getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getCreTime() {
        return creTime;
    }

    public List<PlanModel> getCoreList() {
        return coreList;
    }

    public int getIsLingzheng() {
        return isLingzheng;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public int getIsChexiao() {
        return isChexiao;
    }

    public void setCarOwnerPhone(String carOwnerPhone) {
        this.carOwnerPhone = carOwnerPhone;
    }

    public void setCreName(String creName) {
        this.creName = creName;
    }

    public void setCrePhone(String crePhone) {
        this.crePhone = crePhone;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setCorpAddr(String corpAddr) {
        this.corpAddr = corpAddr;
    }

    public void setCarLicenseNum(String carLicenseNum) {
        this.carLicenseNum = carLicenseNum;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setCreTime(String creTime) {
        this.creTime = creTime;
    }

    public void setCoreList(List<PlanModel> coreList) {
        this.coreList = coreList;
    }

    public void setIsLingzheng(int isLingzheng) {
        this.isLingzheng = isLingzheng;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public void setIsChexiao(int isChexiao) {
        this.isChexiao = isChexiao;
    }
}

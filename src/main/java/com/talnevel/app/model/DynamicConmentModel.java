/*
 * Serializable mutable bean of fourteen properties, with one getter and setter each and no checks
 * or derived values. DynamicModel holds a List of these in its commentList. Under standard Java
 * serialization the imgsList field is written only if the list object it holds is itself
 * serializable.
 */
package com.talnevel.app.model;

import java.io.Serializable;
import java.util.List;

public class DynamicConmentModel implements Serializable {
    private String content;

    private int creId;

    private String creName;

    private String crePhoto;

    private String creTime;

    /**
     * dynamicId and dynamicContent are stored alongside this entry's own id and content. Nothing
     * here links them to a DynamicModel object.
     */
    private String dynamicContent;

    private int dynamicId;

    private int id;

    /**
     * imgsList is held by reference: the setter stores the caller's list and the getter returns
     * that same object, so edits are shared. It is null until set.
     */
    private List<String> imgsList;

    /**
     * isRead is an int flag that accepts any value and reads 0 when unset.
     */
    private int isRead;

    /**
     * officeBuildId and officeBuildName, and receiveId and receiveName, are set separately, so
     * nothing keeps each name matched to its id.
     */
    private int officeBuildId;

    private String officeBuildName;

    private int receiveId;

    private String receiveName;

    public String getContent() {
        return content;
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

    public String getDynamicContent() {
        return dynamicContent;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public int getId() {
        return id;
    }

    public List<String> getImgsList() {
        return imgsList;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getOfficeBuildId() {
        return officeBuildId;
    }

    public String getOfficeBuildName() {
        return officeBuildName;
    }

    public int getReceiveId() {
        return receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgsList(List<String> imgsList) {
        this.imgsList = imgsList;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setOfficeBuildId(int officeBuildId) {
        this.officeBuildId = officeBuildId;
    }

    public void setOfficeBuildName(String officeBuildName) {
        this.officeBuildName = officeBuildName;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }
}

/*
 * Mutable bean of ten properties with a getter and setter for each. Values pass through unchanged
 * and nothing is derived, and an unset String reads null.
 */
package com.talnevel.app.model;

public class CompanyMessageModel {
    private String content;

    private int creId;

    private String creTimeStr;

    private int id;

    /**
     * isRead is an int, not a boolean, so any value can be stored and an unset one reads 0. Which
     * values count as read is decided outside this class.
     */
    private int isRead;

    /**
     * receiveId and receiveName are separate fields, so nothing ties the name to the id.
     */
    private int receiveId;

    private String receiveName;

    private String title;

    /**
     * type and typeName are independent fields, so changing type leaves typeName as it was.
     */
    private int type;

    private String typeName;

    public String getContent() {
        return content;
    }

    public int getCreId() {
        return creId;
    }

    public String getCreTimeStr() {
        return creTimeStr;
    }

    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getReceiveId() {
        return receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreId(int creId) {
        this.creId = creId;
    }

    public void setCreTimeStr(String creTimeStr) {
        this.creTimeStr = creTimeStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}

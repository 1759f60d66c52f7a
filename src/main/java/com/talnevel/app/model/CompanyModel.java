/*
 * Mutable pair of an int corpId, 0 until set, and a String name, null until set, with plain
 * getters and setters.
 */
package com.talnevel.app.model;

public class CompanyModel {
    private int corpId;
    private String name;

    public int getCorpId() {
        return corpId;
    }

    public String getName() {
        return name;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setName(String name) {
        this.name = name;
    }
}

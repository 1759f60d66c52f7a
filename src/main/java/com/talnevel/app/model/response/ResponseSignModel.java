/*
 * Carries an int code, a message, a total score and a list of untyped maps, all read and written
 * through plain accessors.
 */
package com.talnevel.app.model.response;

import java.util.List;
import java.util.Map;

public class ResponseSignModel {
    /**
     * Raw Map type: keys and values are unchecked, so each reader must cast entries itself.
     */
    private List<Map> signList;
    private int code;
    private int allScore;
    private String msg;

    public int getAllScore() {
        return allScore;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Map> getSignList() {
        return signList;
    }

    public void setAllScore(int allScore) {
        this.allScore = allScore;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSignList(List<Map> signList) {
        this.signList = signList;
    }
}

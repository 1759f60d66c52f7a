/*
 * Carries score and sign-in counters as plain ints plus a message; each field is set and read on
 * its own, and no setter checks ranges or relations between values.
 */
package com.talnevel.app.model.response;

public class ResponseScoreModel {
    /**
     * isSign and isYesSign are ints, not booleans, so whatever integer is set is kept; unset
     * fields read as 0.
     */
    private int isSign;
    private int isYesSign;
    private int code;
    private int score;
    private int signCount;
    private String msg;
    /**
     * allScore is stored apart from score; nothing here derives one from the other or from
     * signCount.
     */
    private int allScore;

    public int getAllScore() {
        return allScore;
    }

    public int getCode() {
        return code;
    }

    public int getIsSign() {
        return isSign;
    }

    public int getIsYesSign() {
        return isYesSign;
    }

    public String getMsg() {
        return msg;
    }

    public int getScore() {
        return score;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setAllScore(int allScore) {
        this.allScore = allScore;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setIsYesSign(int isYesSign) {
        this.isYesSign = isYesSign;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }
}

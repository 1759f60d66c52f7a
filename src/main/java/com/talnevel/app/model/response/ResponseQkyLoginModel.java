/*
 * Bundles an int code, a message, a Community and an Identity behind getters and setters that pass
 * references through unchanged.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.qky.app.model.community.Community;
import com.talnevel.app.qky.app.model.personal.Identity;

public class ResponseQkyLoginModel {
    private int code;
    private String msg;
    private Community Social;
    /**
     * Fields are capitalised, so setters assign them without this; parameters differ only in case,
     * which keeps each assignment unambiguous.
     */
    private Identity Identity;

    public int getCode() {
        return code;
    }

    public Identity getIdentity() {
        return Identity;
    }

    public String getMsg() {
        return msg;
    }

    public Community getSocial() {
        return Social;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIdentity(Identity identity) {
        Identity = identity;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSocial(Community social) {
        Social = social;
    }
}

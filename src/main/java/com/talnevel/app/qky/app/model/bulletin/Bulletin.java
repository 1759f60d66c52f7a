/*
 * Holds one bulletin record: five String fields plus a reference to a UserInfo object, each
 * exposed through a plain getter and setter. toString prints the five text fields and then the
 * user, using that object's own toString.
 */
package com.talnevel.app.qky.app.model.bulletin;

import com.talnevel.app.qky.app.model.personal.UserInfo;
import com.talnevel.app.qky.core.model.BaseModel;

public class Bulletin extends BaseModel {

    private static final long serialVersionUID = 1L;
    /**
     * All five text fields start as null, and level and sysid are Strings rather than numbers, so
     * no range or format is enforced here.
     */
    private String createtime;
    private String content;
    private String title;
    private String level;
    private String sysid;

    /**
     * Stored by reference, so changes made to the UserInfo after setUser are visible through
     * getUser and in toString.
     */
    private UserInfo user;

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getLevel() {
        return level;
    }

    public String getSysid() {
        return sysid;
    }

    public String getTitle() {
        return title;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts null. The reference is kept as given and is not copied.
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * String concatenation calls the user's toString when one is set and prints "null" when it is
     * not.
     */
    @Override
    public String toString() {
        return "Bulletin [createtime=" + createtime + ", content=" + content
                + ", title=" + title + ", level=" + level + ", sysid=" + sysid
                + ", user=" + user + "]";
    }


}

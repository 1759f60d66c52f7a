/*
 * Mutable, serializable data holder for one article record, with six text or id fields plus a
 * listid, each read and written only through its own getter and setter. No method computes
 * anything. The class defines no toString, so printing an instance gives Object's default
 * type-and-hash text rather than its field values.
 */
package com.talnevel.app.qky.app.model.article;

import java.io.Serializable;

public class Article implements Serializable {
    /**
     * Java serialization matches state by field name and type, so renaming or retyping a field can
     * break reading instances written earlier, even though this UID stays at 1L.
     */
    private static final long serialVersionUID = 1L;
    /**
     * ids, sysid and listid are primitive ints that default to 0, so an unset value reads back as
     * 0 and cannot be told apart from a real 0.
     */
    private int ids ;
    private int sysid ;
    private String createtime ;
    private String content ;
    private String intro ;
    private String lables ;

    private String title ;
    private int listid ;

    /**
     * Leaves every field at its Java default: 0 for the ints, null for the Strings.
     */
    public Article() {

    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getIds() {
        return ids;
    }

    public String getIntro() {
        return intro;
    }

    public String getLables() {
        return lables;
    }

    public int getListid() {
        return listid;
    }

    public int getSysid() {
        return sysid;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setIds(int ids) {
        this.ids = ids;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }

    public void setListid(int listid) {
        this.listid = listid;
    }

    public void setSysid(int sysid) {
        this.sysid = sysid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

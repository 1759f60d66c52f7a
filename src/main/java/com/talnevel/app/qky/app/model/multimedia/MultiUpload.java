/*
 * Mutable record for one file in a multi-file upload. It pairs the file's identity, description,
 * size, new name and path with an in-memory Bitmap of its image, and is filled and read through
 * plain getters and setters.
 */
package com.talnevel.app.qky.app.model.multimedia;

import android.graphics.Bitmap;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @Description 多文件上传，实体类.
 */
public class MultiUpload extends BaseModel {
    private static final long serialVersionUID = 1L;
    /** 文件标识. */
    private String fileidentity;
    /** 描述. */
    private String desc;
    /** 文件大小. */
    private String size;
    /** 图片资源. */
    private Bitmap src;
    /** 新文件名. */
    private String newfilename;
    /** 文件路径. */
    private String filepath;

    public String getDesc() {
        return desc;
    }

    public String getFileidentity() {
        return fileidentity;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getNewfilename() {
        return newfilename;
    }

    /**
     * Size is held as a string, so any comparison or sum needs the caller to parse it first.
     */
    public String getSize() {
        return size;
    }

    public Bitmap getSrc() {
        return src;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFileidentity(String fileidentity) {
        this.fileidentity = fileidentity;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setNewfilename(String newfilename) {
        this.newfilename = newfilename;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * The setter stores the Bitmap reference itself, so the caller and this object share one
     * bitmap.
     */
    public void setSrc(Bitmap src) {
        this.src = src;
    }
}

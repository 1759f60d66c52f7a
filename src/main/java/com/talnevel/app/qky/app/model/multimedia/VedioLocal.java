/*
 * Mutable record of one local video file: cover bitmap, size and duration as text, data path,
 * name, a modification time and an int position. The fields are public and also have getters and
 * setters, so both routes read and write the same storage.
 */
package com.talnevel.app.qky.app.model.multimedia;

import android.graphics.Bitmap;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @Description 本地视频.
 */
public class VedioLocal extends BaseModel {

    private static final long serialVersionUID = 1L;
    /** 缩略图. */
    public Bitmap cover;
    /** 大小. */
    public String size;
    /** 时长. */
    public String duration;
    /** 地址. */
    public String datapath;
    /** 文件名. */
    public String name;
    /** 修改时间. */
    public long dataModified = 0;
    /**
     * Like dataModified, this int starts at 0 and only changes through setLastPos or a direct
     * field write.
     */
    public int lastPos = 0;
    
    public Bitmap getCover() {
        return cover;
    }
    public long getDataModified() {
        return dataModified;
    }
    public String getDatapath() {
        return datapath;
    }
    /**
     * Duration is text, so any arithmetic on it, such as adding up lengths, requires parsing
     * first.
     */
    public String getDuration() {
        return duration;
    }
    public int getLastPos() {
        return lastPos;
    }
    public String getName() {
        return name;
    }
    public String getSize() {
        return size;
    }
    public void setCover(Bitmap cover) {
        this.cover = cover;
    }
    public void setDataModified(long dataModified) {
        this.dataModified = dataModified;
    }
    public void setDatapath(String datapath) {
        this.datapath = datapath;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setSize(String size) {
        this.size = size;
    }
    
}

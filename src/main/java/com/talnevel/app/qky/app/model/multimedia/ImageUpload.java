/*
 * Mutable record of one uploaded image: original and new file name, path, size, a success marker
 * and width and height. Each field has a getter and setter, and toString prints all seven.
 */
package com.talnevel.app.qky.app.model.multimedia;

import com.talnevel.app.qky.core.model.BaseModel;

public class ImageUpload extends BaseModel {

    private static final long serialVersionUID = 7961057091952416354L;

    private String filename;

    private int filesize;

    private String filepath;

    /**
     * The success marker is kept as text rather than a boolean, so callers compare its string
     * value instead of testing it directly.
     */
    private String issuccess;

    private String newfilename;

    /**
     * Width and height are strings too, so numeric layout math needs parsing, while filesize alone
     * is an int.
     */
    private String width;

    private String height;

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public int getFilesize() {
        return filesize;
    }

    public String getHeight() {
        return height;
    }

    public String getIssuccess() {
        return issuccess;
    }

    public String getNewfilename() {
        return newfilename;
    }

    public String getWidth() {
        return width;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIssuccess(String issuccess) {
        this.issuccess = issuccess;
    }

    public void setNewfilename(String newfilename) {
        this.newfilename = newfilename;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // String concatenation prints any unset reference field as "null" and an unset filesize as
        // 0, so even an empty instance yields a complete bracketed line.
        return "ImageUpload [filename=" + filename + ", filesize=" + filesize + ", filepath=" + filepath
                + ", issuccess=" + issuccess + ", newfilename=" + newfilename + ", width=" + width + ", height="
                + height + "]";
    }

}

/*
 * Serializable, mutable album record that pairs a bucket name with its list of image items and a
 * separate image count, reachable through public fields or matching getters and setters.
 */
package com.talnevel.app.qky.app.model.multimedia;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 相册，分组的图片集合.
 */
public class ImageBucket implements Serializable {
    /** 图片数量. */
    public int count = 0;
    /** 名称. */
    public String bucketName;
    /** 图片集合. */
    public List<ImageItem> imageList;

    private static final long serialVersionUID = -7020018486104696917L;

    public String getBucketName() {
        return bucketName;
    }

    /**
     * The count is stored on its own and never derived from imageList, so replacing the list
     * leaves count at 0 or at its old value until setCount is also called.
     */
    public int getCount() {
        return count;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }
}

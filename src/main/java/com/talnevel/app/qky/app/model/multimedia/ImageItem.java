/*
 * Represents one album image by its id, thumbnail path and full path.
 */
package com.talnevel.app.qky.app.model.multimedia;

import java.io.Serializable;

/**
 * @Description 相册中的一张图片.
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 图片id. */
	public String imageId;
	/** 缩略图路径. */
	public String thumbnailPath;
	/** 图片路径. */
	public String imagePath;

	/**
	 * Only imagePath has accessors. imageId and thumbnailPath are public fields that are read and
	 * written directly.
	 */
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}

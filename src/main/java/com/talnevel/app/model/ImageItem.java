/*
 * Holds one picked image's id, thumbnail and source paths and a selection flag, serializable.
 */
package com.talnevel.app.model;

import java.io.Serializable;

/**
 * 可序列化的图片信息，便于通过Intent传递
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = -7188270558443739436L;
	public String imageId;
	public String thumbnailPath;
	public String sourcePath;
	public boolean isSelected = false;
}

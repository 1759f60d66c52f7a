package com.talnevel.app.model;

import java.util.List;

/**
 * 图片分组信息类
 */
public class ImageBucket {
	/**
	 * 图片分组图片总数量
	 */
	public int count = 0;
	/**
	 * 分组图片来自哪个文件夹下
	 */
	public String bucketName;
	/**
	 * 该分组的所有图片信息，便于选择后从这些数据中得到该图片机子文件夹
	 */
	public List<ImageItem> imageList;
	/**
	 * 该分组是否处于选择状态
	 */
	public boolean selected = false;
}

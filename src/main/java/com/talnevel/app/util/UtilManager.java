/*
 * Reads the external image store into folder groups, cached in a singleton. buildImagesBucketList
 * first maps image ids to thumbnail paths, then walks the images newest first, adding each to its
 * folder's bucket. getImagesBucketList rebuilds on the first call or on request and returns a new
 * list over the shared bucket objects.
 */
package com.talnevel.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import com.talnevel.app.model.ImageBucket;
import com.talnevel.app.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取系统相册：按所在文件夹把图片分组
 */
public class UtilManager {

	private static UtilManager instance;

	private final ContentResolver resolver;

	/** 图片id -> 缩略图路径 */
	private final Map<String, String> thumbnails = new HashMap<String, String>();

	/** 文件夹id -> 分组 */
	private final Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();

	/**
	 * Set after the first build, so later calls reuse the cache unless refresh is true.
	 */
	private boolean built = false;

	private UtilManager(Context context) {
		resolver = context.getContentResolver();
	}

	public static synchronized UtilManager getInstance(Context context) {
		if (instance == null) {
			instance = new UtilManager(context);
		}
		return instance;
	}

	/**
	 * 图片分组列表，refresh为true或尚未读取时重新读取相册
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !built) {
			buildImagesBucketList();
		}
		// The list is a copy, but the buckets and their image lists are the cached objects and are
		// replaced on the next rebuild.
		return new ArrayList<ImageBucket>(buckets.values());
	}

	private void buildImagesBucketList() {
		// Both maps are cleared first, so images deleted since the last read disappear.
		thumbnails.clear();
		buckets.clear();
		Cursor thumbCursor = resolver.query(Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { Thumbnails.IMAGE_ID, Thumbnails.DATA }, null, null, null);
		if (thumbCursor != null) {
			while (thumbCursor.moveToNext()) {
				// If an image id has several thumbnails, the last row read wins.
				thumbnails.put(thumbCursor.getString(0), thumbCursor.getString(1));
			}
			thumbCursor.close();
		}
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI,
				new String[] { Media._ID, Media.DATA, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME },
				null, null, Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				String bucketId = cursor.getString(2);
				ImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(3);
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(bucketId, bucket);
				}
				bucket.count++;
				ImageItem item = new ImageItem();
				item.imageId = id;
				item.sourcePath = cursor.getString(1);
				// Null when the image has no thumbnail; ImageLoader then loads the source path.
				item.thumbnailPath = thumbnails.get(id);
				bucket.imageList.add(item);
			}
			cursor.close();
		}
		built = true;
	}
}

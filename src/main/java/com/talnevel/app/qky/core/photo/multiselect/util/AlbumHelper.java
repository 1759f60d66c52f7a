/*
 * Reads images from the device's external media store and groups them by folder into ImageBucket
 * objects, attaching each image's thumbnail path when the thumbnail table has one. It is a lazily
 * created singleton, and init must supply a Context before the first getImagesBucketList call
 * because the queries use the resolver that init stores. The results are cached in the two maps
 * and rebuilt only on request or on first use.
 */
package com.talnevel.app.qky.core.photo.multiselect.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import com.talnevel.app.qky.app.model.multimedia.ImageBucket;
import com.talnevel.app.qky.app.model.multimedia.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取系统相册：按所在文件夹把图片分组
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	/**
	 * Set by the first init call; later calls keep that resolver.
	 */
	private ContentResolver cr;

	/** 图片id -> 缩略图路径 */
	private final HashMap<String, String> thumbnailList = new HashMap<String, String>();

	/** 文件夹id -> 分组 */
	private final HashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();

	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		if (cr == null) {
			cr = context.getContentResolver();
		}
	}

	/**
	 * 图片分组列表，refresh为true或尚未读取时重新读取相册
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// A new list is returned each time, so callers can reorder it without touching the cached
		// map, though the bucket objects are shared.
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	private void buildImagesBucketList() {
		// Both maps are cleared first, so a refresh does not keep folders or thumbnails of images
		// that are gone.
		thumbnailList.clear();
		bucketList.clear();
		Cursor thumbCursor = cr.query(Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { Thumbnails.IMAGE_ID, Thumbnails.DATA }, null, null, null);
		if (thumbCursor != null) {
			while (thumbCursor.moveToNext()) {
				// Keyed by image id; a later row for the same id replaces the earlier path.
				thumbnailList.put(thumbCursor.getString(0), thumbCursor.getString(1));
			}
			thumbCursor.close();
		}
		// Newest-modified images come first, so each bucket's list is in that order, and because
		// the LinkedHashMap keeps insertion order, the buckets are ordered by their most recently
		// modified image.
		Cursor cur = cr.query(Media.EXTERNAL_CONTENT_URI,
				new String[] { Media._ID, Media.DATA, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME },
				null, null, Media.DATE_MODIFIED + " DESC");
		if (cur != null) {
			while (cur.moveToNext()) {
				String id = cur.getString(0);
				String bucketId = cur.getString(2);
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cur.getString(3);
					bucket.imageList = new ArrayList<ImageItem>();
					bucketList.put(bucketId, bucket);
				}
				bucket.count++;
				ImageItem imageItem = new ImageItem();
				imageItem.imageId = id;
				imageItem.imagePath = cur.getString(1);
				// Null when no thumbnail row exists for this id; BitmapCache then decodes the full
				// image.
				imageItem.thumbnailPath = thumbnailList.get(id);
				bucket.imageList.add(imageItem);
			}
			cur.close();
		}
		// Set even when a cursor was null, so an unavailable store gives empty results until a
		// refresh is requested.
		hasBuildImagesBucketList = true;
	}
}

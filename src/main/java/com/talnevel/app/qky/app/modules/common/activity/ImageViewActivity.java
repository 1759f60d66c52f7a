/*
 * Shows one remote image full-screen from the URL passed under IMAGE_URL and closes when the photo
 * is tapped. It loads through AbImageLoader with size limits and placeholder images, and finishes
 * at once if no URL was given. onResume and onPause report the page to analytics.
 */
package com.talnevel.app.qky.app.modules.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.im.widget.photoview.PhotoView;
import com.talnevel.app.qky.app.modules.im.widget.photoview.PhotoViewAttacher.OnPhotoTapListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/** 
 * 类说明： 看大图 
 */
public class ImageViewActivity extends BaseActivity {

	private Context mContext;

	/**
	 * Intent extra key callers must use for the image URL.
	 */
	public static final String IMAGE_URL = "imageUrl";

	private String mImageUrl;

	@ViewInject(R.id.imageview)
	private PhotoView mImageview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_imageview);
		// 初始化除了网络之外的工作
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			mImageUrl = intent.getStringExtra(IMAGE_URL);
		}
		// 初始化image loader管理器
		mAbImageLoader = new AbImageLoader(mContext);
		// 设置图片的宽高
		mAbImageLoader.setMaxWidth(400);
		mAbImageLoader.setMaxHeight(400);
		// 设置加载图片的方式
		mAbImageLoader.setLoadingImage(R.drawable.image_loading);
		mAbImageLoader.setErrorImage(R.drawable.image_error);
		mAbImageLoader.setEmptyImage(R.drawable.image_empty);
		// A null or empty URL closes the screen without showing anything.
		if (!TextUtils.isEmpty(mImageUrl)) {
			// 获取图片并显示
			mAbImageLoader.display(mImageview, mImageUrl);
			mImageview.setOnPhotoTapListener(new OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					finish();
				}
			});
			// The load has already been started; a missing connection only adds a toast and does
			// not cancel it.
			if (!QkyCommonUtils.isNetWorkConnected(mContext)) {
				AbToastUtil.showToast(mContext, R.string.network_connect_error);
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ImageViewActivity");
		// 友盟
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ImageViewActivity");
		// 友盟
		MobclickAgent.onResume(this);
	}

}

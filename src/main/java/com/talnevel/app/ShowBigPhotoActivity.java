/*
 * Full-screen photo pager. It reads the path list and start index from the launching intent, hands
 * them to a PhotoPagerAdapter with this activity as click listener, and closes on click.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：按"filepathlist"翻页显示图片，从"pagenumber"那一张开始，点击图片返回
 *
 */
public class ShowBigPhotoActivity extends Activity implements View.OnClickListener {

	ViewPager viewPager;
	TextView indexText;
	List<String> photoList = new ArrayList<String>();
	int currentIndex;
	String imageType;

	BitmapUtils bitmapUtils;
	BitmapDisplayConfig displayConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_photo);
		bitmapUtils = new BitmapUtils(this);
		displayConfig = new BitmapDisplayConfig();

		// Without the extra, the field keeps its empty list, so the adapter is never given null.
		if (getIntent().getStringArrayListExtra("filepathlist") != null) {
			photoList = getIntent().getStringArrayListExtra("filepathlist");
		}
		currentIndex = getIntent().getIntExtra("pagenumber", 0);

		viewPager = (ViewPager) findViewById(R.id.big_photo_pager);
		indexText = (TextView) findViewById(R.id.big_photo_index);
		viewPager.setAdapter(new PhotoPagerAdapter(this, photoList, this));
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		viewPager.setCurrentItem(currentIndex);
		// Uses the pager's actual current item, so a start index of 2 with five photos shows 3/5.
		indexText.setText((viewPager.getCurrentItem() + 1) + "/" + photoList.size());
	}

	@Override
	public void onClick(View v) {
		// Any view that has this listener registered closes the viewer.
		finish();
	}
}

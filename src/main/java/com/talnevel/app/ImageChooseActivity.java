/*
 * Shows the images passed as "image_list" in a grid and lets the user pick some of them. The limit
 * comes from "can_add_image_size", which defaults to 9 when absent. onCreate sets the title from
 * "buck_name", wires the back and done listeners, and routes grid item clicks to
 * ImageSelectListener. Those listeners share imageItems, selectedItems, maxCount and doneButton
 * through package-private fields.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.talnevel.app.adapter.ImageItemAdapter;
import com.talnevel.app.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片选择：显示一个相册（"image_list"）的图片，最多选"can_add_image_size"张，完成后把选中的图片返回
 *
 */
public class ImageChooseActivity extends Activity {

	List<ImageItem> imageItems = new ArrayList<ImageItem>();
	/**
	 * A LinkedHashMap keeps the picks in the order they were added.
	 */
	Map<String, ImageItem> selectedItems = new LinkedHashMap<String, ImageItem>();
	int maxCount;
	ImageItemAdapter imageAdapter;
	Button doneButton;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_choose);
		if (getIntent().getSerializableExtra("image_list") != null) {
			imageItems = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		}
		maxCount = getIntent().getIntExtra("can_add_image_size", 9);

		((TextView) findViewById(R.id.image_choose_title)).setText(getIntent().getStringExtra("buck_name"));
		((TextView) findViewById(R.id.image_choose_back)).setOnClickListener(new ImageChooseBackListener(this));
		doneButton = (Button) findViewById(R.id.image_choose_done);
		// Starts with a count of 0 against the limit, e.g. "完成(0/9)" with the default.
		doneButton.setText("完成(" + selectedItems.size() + "/" + maxCount + ")");
		doneButton.setOnClickListener(new ImageChooseDoneListener(this));

		GridView imageGrid = (GridView) findViewById(R.id.image_choose_grid);
		imageAdapter = new ImageItemAdapter(this, imageItems);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new ImageSelectListener(this));
	}
}

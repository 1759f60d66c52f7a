/*
 * Shows a grid screen with a title and a cancel button, and fills the grid from an
 * ImageFileAdapter built over this activity. The activity also adds itself to the shared
 * ActivityStack.activities list.
 */
package com.talnevel.app.photo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.talnevel.app.photo.adapter.ImageFileAdapter;
import com.talnevel.app.util.ActivityStack;
import com.talnevel.app.util.ResourceHelper;

public class ImageFile extends Activity {
	private Button cancelButton;
	private ImageFileAdapter adapter;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayout("plugin_camera_image_file_floor"));
		// Registration happens on every onCreate, so a recreated activity adds a new instance to
		// the list.
		ActivityStack.activities.add(this);
		context = this;
		cancelButton = (Button) findViewById(ResourceHelper.getId("cancel"));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		GridView gridView = (GridView) findViewById(ResourceHelper.getId("fileGridView"));
		TextView headerTitle = (TextView) findViewById(ResourceHelper.getId("headerTitle"));
		headerTitle.setText(ResourceHelper.getString("photo"));
		// The adapter is given this activity as its context and supplies every cell of the grid.
		adapter = new ImageFileAdapter(this);
		gridView.setAdapter(adapter);
	}

	// Back closes the folder list, as 取消 does; other keys get the default handling.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Returning true marks the key as consumed, so the superclass handling is skipped.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

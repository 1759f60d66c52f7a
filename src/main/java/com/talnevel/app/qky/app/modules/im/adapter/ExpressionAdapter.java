/*
 * Fills a grid of expression images, where each item is a drawable resource name. The name is
 * looked up in the app's own package each time a row is shown, and the result is set on the row's
 * image view. Recycled rows are reused rather than inflated again.
 */
package com.talnevel.app.qky.app.modules.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.talnevel.app.qky.app.R;

import java.util.List;

/**
 * 表情网格的适配器，每项是一个表情图片的资源名
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.row_expression, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
		String filename = getItem(position);
		// A name with no matching drawable gives 0.
		int resId = getContext().getResources().getIdentifier(filename, "drawable",
				getContext().getPackageName());
		imageView.setImageResource(resId);
		return convertView;
	}
}

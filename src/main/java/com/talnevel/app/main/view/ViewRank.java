/*
 * A sort-choice panel that inflates view_distance, fills its list from the shared sort option
 * texts and keeps the last chosen text and code. A click goes through ChooseAdapter to
 * RankItemListener, which writes code and showText here and reports them to the
 * RankSelectListener. onShow and onHide do nothing.
 */
package com.talnevel.app.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talnevel.app.MainActivity;
import com.talnevel.app.R;
import com.talnevel.app.adapter.ChooseAdapter;

/**
 * 选址排序面板, view_distance 布局中的一个列表.
 */
public class ViewRank extends RelativeLayout implements ChooseView {

	/**
	 * 下标 i 的文字与 codes[i] 对应
	 */
	static final String[] RANK_OPTIONS = MainActivity.sortOptions;
	RankSelectListener listener;
	private ListView listView;
	private ChooseAdapter adapter;
	String code;
	/**
	 * Six codes, matched by index to RANK_OPTIONS. A click on a row past the sixth would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	final String[] codes = new String[] { "1", "2", "3", "4", "5", "6" };
	/**
	 * The default label until the first pick. code stays null until then.
	 */
	String showText = "排序";

	public ViewRank(Context context) {
		super(context);
		initView(context);
	}

	public ViewRank(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_distance, this, true);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ChooseAdapter(context, RANK_OPTIONS,
				R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17.0F);
		listView.setAdapter(adapter);
		// Set after the adapter is attached, but before any click can reach it, since clicks come
		// only from user input.
		adapter.setItemListener(new RankItemListener(this));
	}

	public void setOnSelectListener(RankSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {

	}

	public String getShowText() {
		return showText;
	}
}

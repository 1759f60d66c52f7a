/*
 * Builds a vertical top tab bar with two parts: a horizontal row of label tabs, and a colored
 * underline one tab wide beneath it. The labels come from attribute index 1 of the TabWidget
 * styleable. The three-argument constructor builds right away; the four-argument one only reads
 * labels, so a subclass can adjust drawables before calling init. Selecting a tab, by click or
 * through setTabsDisplay, restyles the labels, slides the underline to that tab and, for clicks,
 * notifies the OnTopIndicatorListener.
 */
package com.talnevel.app.qky.app.frame.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.talnevel.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TopTabWidget extends LinearLayout {

	private static final String TAG = "TopTabWidget";
	private CharSequence[] mLabels;

	// 默认的Tab drawables
	private int[] mDrawableIds = new int[] { R.drawable.top_president_report_qky,
			R.drawable.top_my_report_qky, };

	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	private List<View> mViewList = new ArrayList<View>();

	OnTopIndicatorListener mTabListener;

	private View mUnderLine;
	private int mUnderLineWidth;
	/**
	 * Holds the underline's current x offset, so each animation starts where the previous one
	 * ended.
	 */
	private int mUnderLineFromX = 0;
	private int mScreenWidth;

	public TopTabWidget(Context context) {
		super(context);
		init(context);
	}

	public TopTabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 自定义属性
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabWidget, defStyle, 0);

		// init reads mLabels, so the labels must be assigned before the call.
		mLabels = a.getTextArray(1);
		init(context);
		if (a != null) {
			a.recycle();
		}
	}

	// 只读取属性，不调用 init，由子类自行初始化
	public TopTabWidget(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle);

		// 自定义属性
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabWidget, defStyle, 0);

		mLabels = a.getTextArray(1);
		if (a != null) {
			a.recycle();
		}
	}

	/**
	 * Slides the underline from its last offset to tab index times the tab width. For example, on
	 * a 1080 px wide screen with 2 labels the width is 540, so selecting index 1 from index 0
	 * moves it from 0 to 540 over 150 ms.
	 */
	private void doUnderLineAnimation(int index) {
		TranslateAnimation animation = new TranslateAnimation(mUnderLineFromX, mUnderLineWidth * index, 0f,
				0f);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(150);
		mUnderLine.startAnimation(animation);
		// The new offset is stored so the next animation starts from here. Selecting the same tab
		// again animates from the offset to itself, so the underline does not move.
		mUnderLineFromX = mUnderLineWidth * index;
	}

	@SuppressLint("InflateParams")
	public void init(final Context context) {

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(250, 250, 250));
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		// Integer division: for example, 1080 / 7 gives 154, so the underline covers 154 px and 2
		// px at the right edge are never reached.
		mUnderLineWidth = mScreenWidth / mLabels.length;
		mUnderLine = new View(context);
		mUnderLine.setBackgroundColor(Color.rgb(0, 153, 204));
		// The underline is 4 pixels high, in raw pixels rather than density-scaled units.
		LinearLayout.LayoutParams underLineParam = new LinearLayout.LayoutParams(mUnderLineWidth, 4);
		LinearLayout selectLayout = new LinearLayout(context);
		LinearLayout.LayoutParams selectLeyoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		selectLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

		lp.weight = 1.0f;
		lp.gravity = Gravity.CENTER;
		int count = mLabels.length;
		for (int i = 0; i < count; i++) {
			View view = inflater.inflate(R.layout.ly_top_tab_indicator_qky, null);
			final CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.checked_text);
			// Icons are optional. When ids are present, there must be at least one per label; the
			// default array has two.
			if (mDrawableIds != null) {
				Drawable drawable = context.getResources().getDrawable(mDrawableIds[i]);
				checkedTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			}
			checkedTextView.setCompoundDrawablePadding(10);
			checkedTextView.setText(mLabels[i]);
			selectLayout.addView(view, lp);
			checkedTextView.setTag(i);
			// setTextSize(float) uses scaled pixels, so the size follows the user's font scale.
			checkedTextView.setTextSize(16);
			mCheckedList.add(checkedTextView);
			mViewList.add(view);
			final int index = i;
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setTabsDisplay(context, index);
					if (mTabListener != null) {
						mTabListener.onIndicatorSelected(index);
					}
				}
			});
			if (i == 0) {
				checkedTextView.setChecked(true);
				checkedTextView.setTextColor(Color.rgb(0, 153, 204));

			} else {
				checkedTextView.setChecked(false);
				checkedTextView.setTextColor(Color.rgb(50, 50, 50));
			}

		}
		// The label row is added before the underline, so the underline sits below the row.
		this.addView(selectLayout, selectLeyoutParam);
		this.addView(mUnderLine, underLineParam);
	}

	/**
	 * Only affects tabs built by a later init call.
	 */
	public void setDrawIds(int[] ids) {
		mDrawableIds = ids;
	}

	public interface OnTopIndicatorListener {
		public void onIndicatorSelected(int index);
	}

	public void setOnTopIndicatorListener(OnTopIndicatorListener l) {
		mTabListener = l;
	}

	/**
	 * Unlike the bottom bar, no tab is skipped here, so the tag, the list position and the label
	 * index are the same. The underline always animates, even when the index is already selected.
	 */
	public void setTabsDisplay(Context context, int index) {
		CheckedTextView checkedTextView;
		int count = mCheckedList.size();
		for (int i = 0; i < count; i++) {
			checkedTextView = mCheckedList.get(i);
			if ((Integer) checkedTextView.getTag() == index) {

				LogUtils.i(TAG, mLabels[index] + " is selected...");
				checkedTextView.setChecked(true);
				checkedTextView.setTextColor(Color.rgb(0, 153, 204));

			} else {
				checkedTextView.setChecked(false);
				checkedTextView.setTextColor(Color.rgb(50, 50, 50));
			}
		}
		doUnderLineAnimation(index);
	}

}

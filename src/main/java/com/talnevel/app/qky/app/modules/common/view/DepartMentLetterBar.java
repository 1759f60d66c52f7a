/*
 * Draws a vertical strip of the 27 index letters "#" and A–Z and turns a touch on it into a jump
 * in a ListView whose adapter is a DepartmentAdapter. onDraw splits the view height into equal
 * slots and stores the slot size, and sectionForPoint divides the touch y by that size to find a
 * letter. While the finger is down, onTouchEvent shows a letter header found in the parent view,
 * and setHeaderTextAndscroll moves the list to the adapter section carrying that letter. Nothing
 * scrolls until setListView has been called.
 */
package com.talnevel.app.qky.app.modules.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.modules.common.adapter.DepartmentAdapter;
import com.talnevel.app.qky.core.utils.DensityUtil;

/**   
 * @Description:快速索引条
 */
public class DepartMentLetterBar extends View {
	/**
	 * 索引字母表
	 */
	private String[] sections = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	private ListView mListView;
	private TextView header;
	private Paint paint;
	/**
	 * Slot height in pixels. Only onDraw sets it, so it stays 0 until the first draw.
	 */
	private float height;
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public DepartMentLetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		init();
	}

	/**
	 * 绘图准备工作:设置画笔相关
	 */
	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(DensityUtil.dip2px(context, 10));
	}

	/**
	 * 获得要显示的字母的下标
	 * 
	 * @param y
	 * @return
	 */
	private int sectionForPoint(float y) {
		// Truncating y / height gives the slot; e.g. with height 20, y = 105 gives 5, the letter
		// "E". Touches above or below the strip give negative or too large values, which are
		// clamped below.
		int index = (int) (y / height);
		if (index < 0) {
			index = 0;
		}
		if (index > sections.length - 1) {
			index = sections.length - 1;
		}
		return index;
	}

	/**
	 * 设置HeaderText并移动ListView
	 * 
	 * @param event
	 */
	private void setHeaderTextAndscroll(MotionEvent event) {
		if(mListView!=null){
			int sIndex = sectionForPoint(event.getY());
			String letter = sections[sIndex];
			header.setText(letter);
			DepartmentAdapter adpater = (DepartmentAdapter) mListView.getAdapter();
			// This local shadows the field and holds the adapter's sections. They are scanned from
			// the last one down, so a letter found more than once resolves to its highest section
			// index. With no match, the list stays put and only the header text changes.
			String[] sections = (String[]) adpater.getSections();
			try{
				for (int i = sections.length - 1; i > -1; i--) {
					if (sections[i].equals(letter)) {
						mListView.setSelection(adpater.getPositionForSection(i));
						break;
					}
				}
			}catch(Exception e){
				// Any exception from the adapter lookup is only logged, and the list keeps its
				// position.
				Log.e("setHeaderTextAndscroll", e.getMessage());
			}
		}
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float X = getWidth() / 2;
		// The division is done in integers: a 540 px tall view gives slots of 540 / 27 = 20 px,
		// and the remainder is left empty at the bottom.
		height = getHeight() / sections.length;
		for (int i = sections.length - 1; i > -1; i--) {
			// Each letter's baseline sits at the bottom of its slot, so letter i covers y from
			// height*i to height*(i+1). That is the same range sectionForPoint maps back to i.
			canvas.drawText(sections[i], X,(height * (i + 1)),paint);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled;
		// Returning true for ACTION_DOWN is what makes Android deliver the MOVE and UP events of
		// the same gesture to this view.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if(header==null){
				// The header is looked up once, in the parent view, on the first press.
				header = (TextView) ((View) getParent()).findViewById(R.id.tv_letter_title);
			}
			setHeaderTextAndscroll(event);
			header.setVisibility(View.VISIBLE);
			setBackgroundResource(R.drawable.letterbar_bg);
			handled = true;
			break;
		case MotionEvent.ACTION_UP:
			header.setVisibility(View.INVISIBLE);
			setBackgroundColor(Color.TRANSPARENT);
			handled = true;
			break;
		case MotionEvent.ACTION_MOVE:
			setHeaderTextAndscroll(event);
			handled = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			header.setVisibility(View.INVISIBLE);
			setBackgroundColor(Color.TRANSPARENT);
			handled = true;
			break;
		default:
			handled = super.onTouchEvent(event);
			break;
		}
		return handled;
	}
	
	public void setListView(ListView mListView) {
		this.mListView = mListView;
	}
}

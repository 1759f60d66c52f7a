/*
 * Draws a vertical strip of 27 index letters ("#" then A to Z) and turns a finger's position on it
 * into a jump in a linked ListView. Each touch maps its y coordinate to a letter slot sized by
 * onDraw. The letter goes into a floating header TextView taken from the parent on the first
 * press, and the list selects the position its adapter gives for that section. The header and a
 * pressed background show only while the finger is down.
 */
package com.talnevel.app.qky.app.modules.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.qky.app.modules.chat.adapter.ChatMemberAdapter;
import com.talnevel.app.qky.app.modules.chat.adapter.ChatSectionAdapter;
import com.talnevel.app.qky.core.utils.DensityUtil;

/**  
 * 字母索引bar
 *  
 */
public class ChatWorkerMemberLetterBar extends View {
	private Paint paint;
	/**
	 * Height in pixels of one letter slot; only onDraw sets it, so touch mapping always uses the
	 * size from the last draw.
	 */
	private float sectionHeight;
	/**
	 * Looked up lazily on the first ACTION_DOWN and reused by every later event of the gesture.
	 */
	private TextView headerView;
	private ListView listView;
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	private Context context;

	public ChatWorkerMemberLetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	/**
	 * Truncating division picks the slot, then the index is clamped to 0..26, so dragging above
	 * the bar gives "#" and below it gives "Z". Example: a 540 px bar has 20 px slots, so y = 65
	 * gives index 3, "C".
	 */
	private int getSectionIndex(float y) {
		int index = (int) (y / sectionHeight);
		if (index < 0) {
			index = 0;
		}
		if (index > letters.length - 1) {
			index = letters.length - 1;
		}
		return index;
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DensityUtil.dip2px(context, 10.0F));
	}

	/**
	 * With no list set, nothing happens, not even the header text. The sections are scanned from
	 * the end for a string equal to the letter; a letter with no section leaves the list where it
	 * is.
	 */
	private void setHeaderTextAndscroll(MotionEvent event) {
		if (listView != null) {
			final String letter = letters[getSectionIndex(event.getY())];
			headerView.setText(letter);
			// 高度跳转到该分类的高度处
			if (listView.getAdapter() instanceof ChatSectionAdapter) {
				ChatSectionAdapter chatSectionAdapter = (ChatSectionAdapter) listView
						.getAdapter();
				String[] sections = (String[]) chatSectionAdapter
						.getSections();
				try {
					for (int i = sections.length - 1; i > -1; --i)
						if (sections[i].equals(letter)) {
							listView.setSelection(chatSectionAdapter
									.getPositionForSection(i));
							break;
						}
				} catch (Exception e) {
					Log.e("setHeaderTextAndscroll", e.getMessage());
				}
			} else if (listView.getAdapter() instanceof ChatMemberAdapter) {
				ChatMemberAdapter chatSectionAdapter = (ChatMemberAdapter) listView
						.getAdapter();
				String[] sections = (String[]) chatSectionAdapter
						.getSections();
				try {
					for (int i = sections.length - 1; i > -1; --i)
						if (sections[i].equals(letter)) {
							listView.setSelection(chatSectionAdapter
									.getPositionForSection(i));
							break;
						}
				} catch (Exception e) {
					Log.e("setHeaderTextAndscroll", e.getMessage());
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The height is divided as an int, so leftover pixels collect below "Z"; each letter is
		// centred across the width with its baseline at the bottom of its slot.
		float offset = getWidth() / 2;
		sectionHeight = getHeight() / letters.length;
		for (int i = letters.length - 1; i > -1; --i) {
			canvas.drawText(letters[i], offset, sectionHeight * (i + 1), paint);
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// Down, move, up and cancel are all consumed so the view keeps getting the rest of the
		// gesture.
		boolean result = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (headerView == null) {
				View userHomeView = (View) getParent();
				headerView = (TextView) userHomeView
						.findViewById(R.id.floating_header);
			}
			setHeaderTextAndscroll(event);

			headerView.setVisibility(View.VISIBLE);
			setBackgroundResource(R.drawable.sidebar_background_pressed);
			break;
		case MotionEvent.ACTION_MOVE:
			// Depends on headerView having been found by the preceding ACTION_DOWN.
			setHeaderTextAndscroll(event);
			break;
		case MotionEvent.ACTION_CANCEL:
			headerView.setVisibility(View.INVISIBLE);
			setBackgroundColor(Color.TRANSPARENT);
			break;
		case MotionEvent.ACTION_UP:
			headerView.setVisibility(View.INVISIBLE);
			setBackgroundColor(Color.TRANSPARENT);
			break;
		default:
			result = super.onTouchEvent(event);
		}
		return result;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

}

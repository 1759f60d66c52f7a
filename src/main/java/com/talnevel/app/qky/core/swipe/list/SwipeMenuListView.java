/*
 * A ListView that wraps any adapter so each row is a horizontal layout holding the content view
 * and, for the one open row, menu item views built by SwipeMenuCreator. onTouchEvent compares the
 * x positions of the down and the up. A leftward move past the threshold opens the row under the
 * down point, a rightward one closes the open row, and either move cancels the list's own handling
 * of the touch. Opening or closing only stores mOpenPosition and notifies observers, so the rows
 * are rebuilt by getView. A menu item click calls OnMenuItemClickListener and closes the menu
 * unless that returns true.
 */
package com.talnevel.app.qky.core.swipe.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.qky.core.swipe.util.SwipeMenu;
import com.talnevel.app.qky.core.swipe.util.SwipeMenuCreator;
import com.talnevel.app.qky.core.swipe.util.SwipeMenuItem;

/**
 * 可侧滑的列表：向左滑动一行时在其右侧露出菜单（由 SwipeMenuCreator 创建），点击菜单项回调
 * OnMenuItemClickListener；点击行本身仍是普通的 OnItemClickListener
 */
public class SwipeMenuListView extends ListView {

	/** 视为侧滑的最小横向距离（dp） */
	private static final int SWIPE_DP = 40;

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private float mDownX;
	/**
	 * The row under the last down, or INVALID_POSITION when it was not over a row.
	 */
	private int mDownPosition = INVALID_POSITION;
	/** 露出菜单的行，没有时为 INVALID_POSITION */
	int mOpenPosition = INVALID_POSITION;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Every adapter is wrapped, and openMenu relies on getAdapter returning this wrapper.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			break;
		case MotionEvent.ACTION_UP:
			// 40 dp converted to pixels at the screen density, e.g. 120 px at density 3.
			float swipe = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SWIPE_DP,
					getResources().getDisplayMetrics());
			// A leftward swipe that started on a row opens that row even when another row is open,
			// since only one position is stored.
			if (mDownPosition != INVALID_POSITION && mDownX - ev.getX() > swipe) {
				cancelTouch(ev);
				openMenu(mDownPosition);
				// Returning without passing the up on keeps the swipe from also counting as a row
				// click.
				return true;
			} else if (mOpenPosition != INVALID_POSITION && ev.getX() - mDownX > swipe) {
				cancelTouch(ev);
				openMenu(INVALID_POSITION);
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 侧滑用掉了抬起，改把取消交给列表，清掉行的按下状态和待触发的长按 */
	private void cancelTouch(MotionEvent ev) {
		// A copy of the current event with its action changed, recycled after use.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	/** 露出某行的菜单（其余行收起）；INVALID_POSITION 为全部收起 */
	public void openMenu(int position) {
		// Only the index is stored; the menu views appear when the list rebuilds its rows after
		// the notify below.
		mOpenPosition = position;
		((MenuAdapter) getAdapter()).notifyDataSetChanged();
	}

	class MenuAdapter implements ListAdapter {

		final ListAdapter mAdapter;
		/**
		 * Observers are also kept here so openMenu can make the list rebuild its rows without the
		 * wrapped adapter changing.
		 */
		private final java.util.List<DataSetObserver> mObservers = new java.util.ArrayList<DataSetObserver>();

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		void notifyDataSetChanged() {
			for (DataSetObserver observer : mObservers) {
				observer.onChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only if it is a LinearLayout tagged with this wrapper; its
			// first child, the old content, is offered to the wrapped adapter as convertView.
			View content = mAdapter.getView(position, convertView instanceof LinearLayout
					&& ((LinearLayout) convertView).getTag() == MenuAdapter.this ? ((LinearLayout) convertView)
					.getChildAt(0) : null, parent);
			// A new row is built on every call, even when a view was recycled, and the content is
			// moved into it.
			LinearLayout row = new LinearLayout(getContext());
			row.setTag(MenuAdapter.this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			// A view can have only one parent, so the content is detached from its old row before
			// being added.
			if (content.getParent() instanceof ViewGroup) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			// Zero width with weight 1 gives the content the space left after the fixed-width menu
			// items.
			row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			// A fresh SwipeMenu is built each time the open row is bound, so the creator runs on
			// every rebind.
			if (position == mOpenPosition && mMenuCreator != null) {
				SwipeMenu menu = new SwipeMenu();
				mMenuCreator.create(menu);
				for (int i = 0; i < menu.getMenuItems().size(); i++) {
					SwipeMenuItem item = menu.getMenuItems().get(i);
					TextView view = new TextView(getContext());
					view.setGravity(Gravity.CENTER);
					view.setText(item.getTitle());
					view.setTextColor(item.getTitleColor());
					view.setTextSize(item.getTitleSize());
					// Zero means no background resource was set.
					if (item.getBackground() != 0) {
						view.setBackgroundResource(item.getBackground());
					}
					// Each view captures its row, menu and index for the click callback.
					view.setOnClickListener(new MenuItemClickListener(position, menu, i));
					// The item width is used as pixels, and each item fills the row's height.
					row.addView(view, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
				}
			}
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mObservers.add(observer);
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mObservers.remove(observer);
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			// With IGNORE_ITEM_VIEW_TYPE the list's recycler does not keep these rows, so getView
			// is normally given no convertView.
			return IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}

	class MenuItemClickListener implements View.OnClickListener {
		final int position;
		final SwipeMenu menu;
		final int index;

		MenuItemClickListener(int position, SwipeMenu menu, int index) {
			this.position = position;
			this.menu = menu;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Closes the menu when there is no listener or it returns false; a true return keeps
			// the menu open.
			if (mOnMenuItemClickListener == null || !mOnMenuItemClickListener.onMenuItemClick(position, menu, index)) {
				openMenu(INVALID_POSITION);
			}
		}
	}
}

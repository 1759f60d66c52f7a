/*
 * Horizontal adapter view that creates, places and recycles only the children that fit on screen.
 * Drags and flings change the target offset mNextX and request layout. onLayout clamps that
 * target, drops children that left the view, adds children that entered at either end, and shifts
 * them all by the difference from mCurrentX. mLeftViewIndex and mRightViewIndex tie the children
 * to adapter positions, and layout, reset and the gesture updates all lock on the view itself.
 */
package com.talnevel.app.qky.core.widget.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：子项从左到右排列，可左右拖动、快速滑动，点击子项回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** 屏幕上最左边子项的前一项 */
	private int mLeftViewIndex = -1;
	/** 屏幕上最右边子项的后一项 */
	private int mRightViewIndex = 0;
	/** 当前滚动到的位置 */
	private int mCurrentX;
	/** 下一次布局要滚动到的位置 */
	private int mNextX;
	/**
	 * Largest allowed scroll position. It stays MAX_VALUE until the last adapter item has been
	 * added, then is set so that item's right edge meets the view's right edge.
	 */
	private int mMaxX = Integer.MAX_VALUE;
	/** 最左边子项的左边缘相对本控件的偏移 */
	private int mDisplayOffset = 0;
	private Scroller mScroller;
	private GestureDetector mGesture;
	/**
	 * Views dropped from either end wait here and are passed to getView as convertView; an empty
	 * queue passes null.
	 */
	private final Queue<View> mRemovedViewQueue = new LinkedList<View>();
	private OnItemClickListener mOnItemClicked;
	/**
	 * Set by the data observer and handled in the next onLayout, which rebuilds the children while
	 * keeping the scroll position.
	 */
	private boolean mDataChanged = false;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			synchronized (HorizontalListView.this) {
				mDataChanged = true;
			}
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Unlike onChanged, this discards everything, including the scroll position.
			reset();
			invalidate();
			requestLayout();
		}
	};

	private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Touching down stops a running fling. Returning true makes dispatchTouchEvent report
			// the down as handled, so the rest of the gesture reaches this view.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			synchronized (HorizontalListView.this) {
				// The velocity is negated because a leftward fling (negative velocity) must raise
				// the scroll position; the fling is bounded to 0..mMaxX.
				mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
			}
			requestLayout();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			synchronized (HorizontalListView.this) {
				mNextX += (int) distanceX;
			}
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
						&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
					if (mOnItemClicked != null) {
						// Child i sits i places after the first visible item; with mLeftViewIndex
						// 4, child 0 is position 5.
						int position = mLeftViewIndex + 1 + i;
						mOnItemClicked.onItemClick(HorizontalListView.this, child, position,
								mAdapter.getItemId(position));
					}
					break;
				}
			}
			return true;
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private synchronized void initView() {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
		mScroller = new Scroller(getContext());
		mGesture = new GestureDetector(getContext(), mOnGesture);
	}

	private synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClicked = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		reset();
	}

	private void addAndMeasureChild(final View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		// Adding without requesting layout avoids triggering another pass, since this runs inside
		// onLayout.
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			// initView resets mNextX to 0, so the old position is saved and put back to keep the
			// list where it was after a data change.
			int oldCurrentX = mCurrentX;
			initView();
			removeAllViewsInLayout();
			mNextX = oldCurrentX;
			mDataChanged = false;
		}
		// While a fling runs, its current position overrides the scroll target.
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}

		// dx is how far the children move. Scrolling forward 30 px gives mCurrentX 0 and mNextX
		// 30, so dx is -30 and everything shifts 30 px left.
		int dx = mCurrentX - mNextX;
		// Removal and filling test edges with dx already applied, before positionItems actually
		// moves the children.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		mCurrentX = mNextX;

		// Each layout pass advances the fling by one step, so another layout is posted until the
		// scroller finishes.
		if (!mScroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void fillList(final int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);

		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, final int dx) {
		while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				// With width 300, mCurrentX 0 and the last item's right edge at 240, this gives
				// max(-60, 0) = 0, so a list shorter than the view can't scroll.
				mMaxX = Math.max(mCurrentX + rightEdge - getWidth(), 0);
			}
			mRightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, final int dx) {
		// Earlier items are added at the left while a gap remains and earlier positions exist;
		// each one moves mDisplayOffset left by its width.
		while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
			View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			mLeftViewIndex--;
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		// A child wholly past the left edge after the shift is dropped. The next child becomes
		// leftmost, so mDisplayOffset moves right by the dropped width.
		while (child != null && child.getRight() + dx <= 0) {
			mDisplayOffset += child.getMeasuredWidth();
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(final int dx) {
		if (getChildCount() > 0) {
			// mDisplayOffset is the first child's left edge. Children are placed edge to edge from
			// it, at top 0 with their measured height.
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, but the gesture detector still sees every event, so
		// dragging works even when a child handles the touch.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}
}

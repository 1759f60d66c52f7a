/*
 * Stand-in for the AndBase library: AbPullToRefreshView, a vertical layout around one scrolling
 * view (a list). Dragging down while the list is at its top refreshes (header shown, listener
 * told); dragging up while it is at its end loads more (footer shown, listener told); the caller
 * ends each with onHeaderRefreshFinish / onFooterLoadFinish. Written for this project from its
 * callers.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private final AbListViewHeader headerView;
	private final AbListViewFooter footerView;
	private final int touchSlop;
	private View contentView;
	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterLoadListener footerLoadListener;
	private boolean refreshing;
	private boolean loading;
	private float downY;
	private boolean pullRefreshEnable = true;
	private boolean loadMoreEnable = true;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
		headerView = new AbListViewHeader(context);
		headerView.setVisibility(GONE);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footerView = new AbListViewFooter(context);
		footerView.setVisibility(GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The list takes the room left between the header and the footer.
		if (getChildCount() > 1) {
			contentView = getChildAt(1);
			contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public AbListViewHeader getHeaderView() {
		return headerView;
	}

	public AbListViewFooter getFooterView() {
		return footerView;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		footerLoadListener = listener;
	}

	/** Whether pulling down refreshes. */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	/** Whether pulling up at the end loads more. */
	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
	}

	/** Starts a refresh as if the user had pulled down. */
	public void headerRefreshing() {
		if (refreshing || loading) {
			return;
		}
		refreshing = true;
		headerView.setVisibility(VISIBLE);
		if (headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh(this);
		}
	}

	public void onHeaderRefreshFinish() {
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	private void footerLoading() {
		if (refreshing || loading) {
			return;
		}
		loading = true;
		footerView.setVisibility(VISIBLE);
		if (footerLoadListener != null) {
			footerLoadListener.onFooterLoad(this);
		}
	}

	public void onFooterLoadFinish() {
		loading = false;
		footerView.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			return (dy > touchSlop && pullRefreshEnable && atTop()) || (dy < -touchSlop && loadMoreEnable && atEnd());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && pullRefreshEnable && atTop()) {
				headerRefreshing();
			} else if (dy < -touchSlop && loadMoreEnable && atEnd()) {
				footerLoading();
			}
			return true;
		}
		return true;
	}

	private boolean atTop() {
		return contentView == null || !contentView.canScrollVertically(-1);
	}

	private boolean atEnd() {
		return contentView == null || !contentView.canScrollVertically(1);
	}
}

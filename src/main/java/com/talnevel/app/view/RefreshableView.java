/*
 * Pull-to-refresh container. It adds an inflated header as child 0 above a ListView that must be
 * child 1, and routes the list's touches to onTouch. When the list sits at its top, dragging down
 * lowers the header's top margin and sets refreshState to 0 (pull) or 1 (release). On lift, state
 * 1 starts RefreshStartTask and state 0 starts CollapseHeaderTask, and both tasks share
 * refreshState and headerLayoutParams with this view. finishRefreshing stores the time under
 * "updated_at" plus refreshId in the default shared preferences and collapses the header.
 */
package com.talnevel.app.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnevel.app.R;

public class RefreshableView extends LinearLayout implements View.OnTouchListener {

  OnRefreshListener refreshListener;

  private SharedPreferences prefs;

  View headerView;

  private TextView statusText;

  private ImageView arrowView;

  private ProgressBar progressBar;

  private TextView updatedText;

  ViewGroup.MarginLayoutParams headerLayoutParams;

  private long lastUpdateTime;

  /**
   * Appended to the preference key so each id keeps its own last-update time; it is set by
   * setOnRefreshListener.
   */
  private int refreshId = -1;

  /**
   * The negative of the header height, set in the first onLayout; as topMargin it hides the header
   * fully.
   */
  int hiddenMargin;

  /**
   * Raw screen Y that the drag distance is measured from.
   */
  private float touchStartY;

  private int touchSlop;

  private boolean initialized;

  /**
   * True when the list is at its top or empty, as decided on each touch by setIsAbleToPull.
   */
  private boolean ableToPull;

  private ListView listView;

  // 0: pull to refresh, 1: release to refresh, 2: refreshing, 3: done
  int refreshState = 3;

  /**
   * The last state the header showed; updateHeaderView only rebuilds the header when refreshState
   * differs from it.
   */
  private int previousState = refreshState;

  public RefreshableView(Context context, AttributeSet attrs) {
    super(context, attrs);
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
    headerView = LayoutInflater.from(context).inflate(R.layout.refresh_view_header, null, true);
    progressBar = (ProgressBar) headerView.findViewById(R.id.myListProgressBar);
    arrowView = (ImageView) headerView.findViewById(R.id.arrowImage);
    statusText = (TextView) headerView.findViewById(R.id.statusText);
    updatedText = (TextView) headerView.findViewById(R.id.updatedAtText);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    updateLastUpdatedText();
    setOrientation(LinearLayout.VERTICAL);
    // Index 0 puts the header above the children from the layout, so the list ends up at index 1,
    // where onLayout reads it.
    addView(headerView, 0);
  }

  final void updateHeaderView() {
    // Skipping unchanged states keeps every move event from restarting the arrow animation;
    // previousState itself is updated in onTouch.
    if (previousState != refreshState) {
      if (refreshState == 0) {
        statusText.setText(getResources().getString(R.string.pull_to_refresh));
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        rotateArrow();
      } else if (refreshState == 1) {
        statusText.setText(getResources().getString(R.string.release_to_refresh));
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        rotateArrow();
      } else if (refreshState == 2) {
        statusText.setText(getResources().getString(R.string.refreshing));
        progressBar.setVisibility(View.VISIBLE);
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
      }
      updateLastUpdatedText();
    }
  }

  /**
   * Used by the worker loops; an interrupt is printed and ignored, so the animation keeps going.
   */
  final void sleepFor(int millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  private void rotateArrow() {
    float pivotX = arrowView.getWidth() / 2f;
    float pivotY = arrowView.getHeight() / 2f;
    float fromDegrees = 0f;
    float toDegrees = 0f;
    // Pull state turns the arrow from 180 back to 360 degrees and release state turns it from 0 to
    // 180, about its center, with setFillAfter keeping the final angle.
    if (refreshState == 0) {
      fromDegrees = 180f;
      toDegrees = 360f;
    } else if (refreshState == 1) {
      fromDegrees = 0f;
      toDegrees = 180f;
    }
    RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
    animation.setDuration(100);
    animation.setFillAfter(true);
    arrowView.startAnimation(animation);
  }

  private void updateLastUpdatedText() {
    // -1 is the default when no time was stored, which shows the never-updated text.
    lastUpdateTime = prefs.getLong("updated_at" + refreshId, -1);
    long timePassed = System.currentTimeMillis() - lastUpdateTime;
    long timeIntoFormat;
    String updateAtValue;
    if (lastUpdateTime == -1) {
      updateAtValue = getResources().getString(R.string.never_updated);
    } else if (timePassed < 0) {
      updateAtValue = getResources().getString(R.string.time_error);
    } else if (timePassed < DateUtils.MINUTE_IN_MILLIS) {
      updateAtValue = getResources().getString(R.string.updated_just_now);
    } else if (timePassed < DateUtils.HOUR_IN_MILLIS) {
      // Each band divides by its unit and appends the Chinese minute, hour, day, month or year
      // suffix. Months count as 30 days and years as 360, so 400 days shows 1 year and 3h20m shows
      // 3 hours.
      timeIntoFormat = timePassed / DateUtils.MINUTE_IN_MILLIS;
      String value = timeIntoFormat + "分钟";
      updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
    } else if (timePassed < DateUtils.DAY_IN_MILLIS) {
      timeIntoFormat = timePassed / DateUtils.HOUR_IN_MILLIS;
      String value = timeIntoFormat + "小时";
      updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
    } else if (timePassed < 30 * DateUtils.DAY_IN_MILLIS) {
      timeIntoFormat = timePassed / DateUtils.DAY_IN_MILLIS;
      String value = timeIntoFormat + "天";
      updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
    } else if (timePassed < 12 * 30 * DateUtils.DAY_IN_MILLIS) {
      timeIntoFormat = timePassed / (30 * DateUtils.DAY_IN_MILLIS);
      String value = timeIntoFormat + "个月";
      updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
    } else {
      timeIntoFormat = timePassed / (12 * 30 * DateUtils.DAY_IN_MILLIS);
      String value = timeIntoFormat + "年";
      updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
    }
    updatedText.setText(updateAtValue);
  }

  private void setIsAbleToPull(MotionEvent event) {
    // A null first child means the list is empty, and pulling is allowed.
    View firstChild = listView.getChildAt(0);
    if (firstChild != null) {
      int firstVisiblePos = listView.getFirstVisiblePosition();
      // touchStartY is taken on the first event that finds the list at its top, so a drag that
      // began mid-scroll is measured from there.
      if (firstVisiblePos == 0 && firstChild.getTop() == 0) {
        if (!ableToPull) {
          touchStartY = event.getRawY();
        }
        ableToPull = true;
      } else {
        // Once the list scrolls away from its top, the header snaps back to hidden.
        if (headerLayoutParams.topMargin != hiddenMargin) {
          headerLayoutParams.topMargin = hiddenMargin;
          headerView.setLayoutParams(headerLayoutParams);
        }
        ableToPull = false;
      }
    } else {
      ableToPull = true;
    }
  }

  public void finishRefreshing() {
    refreshState = 3;
    // commit writes the time under the same key that updateLastUpdatedText reads, before the
    // collapse starts.
    prefs.edit().putLong("updated_at" + refreshId, System.currentTimeMillis()).commit();
    (new CollapseHeaderTask(this)).execute();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Runs once, on the first changed layout, when the header has been measured and its height is
    // known.
    if (changed && !initialized) {
      hiddenMargin = -headerView.getHeight();
      headerLayoutParams = (MarginLayoutParams) headerView.getLayoutParams();
      headerLayoutParams.topMargin = hiddenMargin;
      // The cast needs child 1 to be a ListView, or it throws ClassCastException.
      listView = (ListView) getChildAt(1);
      listView.setOnTouchListener(this);
      initialized = true;
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    boolean consume = false;
    setIsAbleToPull(event);
    if (ableToPull) {
      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchStartY = event.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        int offset = (int) (event.getRawY() - touchStartY);
        // Evaluated as (upward move with the header already hidden) or (move under the touch
        // slop); returning false lets the list scroll normally.
        if (offset <= 0 && headerLayoutParams.topMargin <= hiddenMargin || offset < touchSlop) {
          return false;
        }
        // While refreshing, drags no longer move the header.
        if (refreshState != 2) {
          // The state comes from the margin before this move, and the drag is halved. Example:
          // header 100 px, finger 300 px down gives margin 150 - 100 = 50, so the next move sets
          // release state.
          if (headerLayoutParams.topMargin > 0) {
            refreshState = 1;
          } else {
            refreshState = 0;
          }
          headerLayoutParams.topMargin = (offset / 2) + hiddenMargin;
          headerView.setLayoutParams(headerLayoutParams);
        }
        break;
      // Covers ACTION_UP, ACTION_CANCEL and any other action.
      default:
        if (refreshState == 1) {
          (new RefreshStartTask(this)).execute();
        } else if (refreshState == 0) {
          (new CollapseHeaderTask(this)).execute();
        }
        break;
      }
      // Only while pulling: the list's pressed and focus states are suppressed so the item under
      // the finger doesn't react, and the event is consumed.
      if (refreshState == 0 || refreshState == 1) {
        updateHeaderView();
        listView.setPressed(false);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        // Recorded after updateHeaderView so the next state change is noticed.
        previousState = refreshState;
        consume = true;
      }
    }
    return consume;
  }

  public void setOnRefreshListener(OnRefreshListener listener, int id) {
    refreshListener = listener;
    refreshId = id;
  }

}

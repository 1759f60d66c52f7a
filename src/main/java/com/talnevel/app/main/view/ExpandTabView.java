/*
 * Lays out a row of equal-width toggle buttons, each paired by index with a panel shown in one
 * shared PopupWindow below the row. setValue wraps each given view in a dimmed full-width
 * container and adds its button. refreshTabs then shows, swaps or hides the popup based on
 * currentToggle and selectedIndex, which must be set before it is called. A panel that implements
 * ChooseView gets onShow before it is displayed and onHide when it is hidden. Switching tabs while
 * the popup is open dismisses it, and onDismiss reopens it with the new panel.
 */
package com.talnevel.app.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * 菜单控件头部, 每个按钮下拉出对应的选择面板.
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	/**
	 * Read by refreshTabs and onPressBack. refreshTabs calls isChecked on it, so it must be set
	 * before that call.
	 */
	ToggleButton currentToggle;
	int selectedIndex;
	TabSelectListener selectListener;
	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<RelativeLayout> panels = new ArrayList<RelativeLayout>();
	private ArrayList<ToggleButton> toggles = new ArrayList<ToggleButton>();
	private Context context;
	private PopupWindow popupWindow;
	/**
	 * The screen size is read once in init, so a later change in display size does not resize the
	 * popup or the panels.
	 */
	private int displayWidth;
	private int displayHeight;

	public ExpandTabView(Context context) {
		super(context);
		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		displayWidth = context.getResources().getDisplayMetrics().widthPixels;
		displayHeight = context.getResources().getDisplayMetrics().heightPixels;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * 设置按钮文字和对应的下拉面板, 两个列表按下标一一对应
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		if (context == null) {
			return;
		}
		titles = textArray;
		for (int i = 0; i < viewArray.size(); i++) {
			RelativeLayout panel = new RelativeLayout(context);
			// Panel content is 70% of the screen height, e.g. 1344 px on a 1920 px screen. The
			// rest of the container shows the dark backdrop.
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (displayHeight * 0.7));
			panel.addView(viewArray.get(i), rl);
			panel.setBackgroundColor(Color.parseColor("#b0000000"));
			panel.setOnClickListener(new BackClickListener(this));
			panels.add(panel);

			ToggleButton tButton = new ToggleButton(context);
			// 文字只由 setTitle 决定, 选中与否不换字
			tButton.setTextOn(null);
			tButton.setTextOff(null);
			tButton.setGravity(Gravity.CENTER);
			// The index is stored as the tag, matching the panel at the same position in panels.
			tButton.setTag(i);
			tButton.setText(titles.get(i));
			tButton.setOnClickListener(new TabToggleClickListener(this));
			// Zero width with weight 1 gives every button an equal share of the row.
			addView(tButton, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			toggles.add(tButton);
		}
	}

	/**
	 * 按当前按钮的选中状态弹出或收起面板
	 */
	final void refreshTabs() {
		if (popupWindow == null) {
			// The popup is created once, with the currently selected panel and the full screen
			// size, and then reused. showPopup swaps in later panels.
			popupWindow = new PopupWindow(panels.get(selectedIndex), displayWidth,
					displayHeight);
			// Not focusable, so key events stay with the window below the popup.
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
		}
		if (currentToggle.isChecked()) {
			if (!popupWindow.isShowing()) {
				showPopup(selectedIndex);
			} else {
				// 换到另一个按钮: 收起后在 onDismiss 中弹出新的面板
				popupWindow.setOnDismissListener(this);
				// hidePanel runs before dismiss, while the content view is still the old panel, so
				// the old panel gets onHide.
				hidePanel();
				popupWindow.dismiss();
			}
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				// Here hidePanel runs after dismiss. The content view has not changed, so the same
				// panel still gets onHide.
				hidePanel();
			}
		}
	}

	private void showPopup(int position) {
		View v = panels.get(position).getChildAt(0);
		if (v instanceof ChooseView) {
			((ChooseView) v).onShow();
		}
		// The content is replaced only when a different tab is being shown.
		if (popupWindow.getContentView() != panels.get(position)) {
			popupWindow.setContentView(panels.get(position));
		}
		popupWindow.showAsDropDown(this, 0, 0);
	}

	private void hidePanel() {
		View v = ((ViewGroup) popupWindow.getContentView()).getChildAt(0);
		if (v instanceof ChooseView) {
			((ChooseView) v).onHide();
		}
	}

	/**
	 * 收起弹出的面板, 有面板被收起时返回 true
	 */
	public boolean onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			hidePanel();
			if (currentToggle != null) {
				// Unchecking the button keeps its state in step with the closed popup.
				currentToggle.setChecked(false);
			}
			return true;
		}
		return false;
	}

	public void setTitle(String valueText, int position) {
		if (position < toggles.size()) {
			toggles.get(position).setText(valueText);
		}
	}

	public String getTitle(int position) {
		// A position at or past the end gives an empty string instead of throwing. The position
		// must not be negative.
		if (position < toggles.size() && toggles.get(position).getText() != null) {
			return toggles.get(position).getText().toString();
		}
		return "";
	}

	@Override
	public void onDismiss() {
		// The listener is removed after showing, so a later ordinary dismiss does not reopen a
		// panel.
		showPopup(selectedIndex);
		popupWindow.setOnDismissListener(null);
	}
}

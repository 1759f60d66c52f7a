/*
 * Builds a horizontal bottom tab bar from a label array read from XML attributes, with one
 * inflated indicator per label holding an icon, the label text and a red-dot image. Before
 * building, it reads the user's identity from the application object, loading it from the database
 * on first use, to decide whether the contacts tab is shown and what getLabelNum reports. A click
 * on a tab first restyles the tabs through setTabsDisplay and then passes the label index to the
 * registered OnTabSelectedListener. The red dots are toggled later through setIndicateDisplay.
 */
package com.talnevel.app.qky.app.frame.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnevel.app.R;
import com.talnevel.app.qky.app.frame.exception.CustomException;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.utils.DbUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomTabWidget extends LinearLayout {
  private static final String TAG = "BottomTabWidget";
  private CharSequence[] mLabels;
  /**
   * Starts at 4; init sets it to NO_MONITOR or HAS_MONITOR from the identity. The number of tabs
   * actually built comes from the label array, not from this value.
   */
  private int labelNum = 4;
  private boolean ishasFirstFage = false; // 判断是高级管理人员还是普通员工
  private boolean isHasCEOCommunity = false; // 判断是否有 CEO 社区

  /**
   * Label index that is skipped in init when ishasFirstFage is false.
   */
  private static final int Contact_INDEX = 3;
  private static final int MONITOR_INDEX = 4;
  private static final int CEO_FRAGMENT_INDEX = 5;

  public static final int NO_MONITOR = 4; // 无监控的 tab
  public static final int HAS_MONITOR = 5; // 有监控的 tab

  public QKYApplication mQkyApplication;

  // 默认的Tab drawables
  private int[] mDrawableIds = new int[] {
    R.drawable.tab1_drawables_qky, R.drawable.tab2_drawables_qky,
    R.drawable.tab3_drawables_qky, R.drawable.tab4_drawables_qky,
    R.drawable.tab5_drawables_qky
  };

  /**
   * These lists get one entry per tab actually built, in build order. When tab 3 is skipped, list
   * positions stop matching label indices. For example, label 4 then sits at position 3.
   */
  private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
  private List<View> mViewList = new ArrayList<View>();

  // 未读消息小红点
  private List<ImageView> mIndicateImgs = new ArrayList<ImageView>();
  /**
   * Receives the label index of the clicked tab. It is only called after the tabs have been
   * restyled.
   */
  OnTabSelectedListener mTabListener;

  public BottomTabWidget(Context context) {
    super(context);
    // With an empty label array, init still sets up the layout and reads the identity, but it
    // builds no tabs.
    mLabels = new CharSequence[0];
    init(context);
  }

  public BottomTabWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BottomTabWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // 自定义属性
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabWidget,
        defStyle, 0);

    // The labels come from attribute index 0 of the TabWidget styleable. TopTabWidget reads index
    // 1 of the same styleable.
    mLabels = a.getTextArray(0);
    // When no labels are supplied, the exception is thrown and caught right here, so only a stack
    // trace and a log line come out. init is skipped, and the view is left with no children and no
    // background.
    if (mLabels == null || mLabels.length <= 0) {
      try {
        throw new CustomException("底部菜单的文字数组未添加...");
      } catch (CustomException e) {
        e.printStackTrace();
      } finally {
        LogUtils.i(TAG, BottomTabWidget.class.getSimpleName() + " 出错");
      }
      a.recycle();
    } else {
      a.recycle();
      init(context);
    }
  }

  @SuppressLint("InflateParams")
  private void init(final Context context) {
    // The application context must be a QKYApplication, or this cast throws ClassCastException.
    mQkyApplication = (QKYApplication) context.getApplicationContext();
    setOrientation(LinearLayout.HORIZONTAL);
    setBackgroundResource(R.drawable.maintab_maintab);
    LayoutInflater inflater = LayoutInflater.from(context);
    // Each tab gets weight 1 and wrap-content width, so the tabs share the leftover width of the
    // bar equally.
    android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
    lp.weight = 1.0f;
    lp.gravity = Gravity.CENTER;
    int count = mLabels.length;
    IdentityList identitylist = mQkyApplication.getmIdentityList();

    // The list is loaded from the database only when the application has none cached. It is stored
    // back on the application so later widgets reuse it.
    if (null == identitylist) {
      mQkyApplication.mIdentityList = DbUtil.getIdentityList(context);
      identitylist = mQkyApplication.mIdentityList;
    }
    if (identitylist != null) {
      Identity identity = mQkyApplication.getmIdentityList().getIdentity();
      // Privileges are only evaluated when the identity has a non-empty role. Otherwise the
      // defaults stay: contacts hidden and labelNum 4.
      if (identity != null && !TextUtils.isEmpty(identity.getUser_role())) {
        if ("1".equals(identity.getManagerPrivilege())) {
          ishasFirstFage = true;
        }
        if ("1".equals(identity.getBossPrivilege())) {// 老板权限
          ishasFirstFage = true;
        }
        // A null or non-numeric ceo_memberid makes parseLong throw, so ceo_id stays 0 and the
        // community flag ends up false.
        long ceo_id = 0;
        try {
          ceo_id = Long.parseLong(identity.getCeo_memberid());
        } catch (Exception e) {
          // 无效的 id 按 0 处理
        }

        if (ceo_id > 0) {
          isHasCEOCommunity = true;
        } else {
          isHasCEOCommunity = false;
        }
        // The monitor privilege "1" does two things: it shows the contacts tab and reports 5
        // labels instead of 4.
        if (identity.getMonitorPrivilege() != null
            && identity.getMonitorPrivilege().equals("1")) {
          ishasFirstFage = true;
          labelNum = HAS_MONITOR;
        } else {
          labelNum = NO_MONITOR;
        }
      }
      // A social entry whose list id is the literal "633" turns all three settings on, whatever
      // the identity privileges were.
      if (identitylist.getSocial() != null
          && "633".equals(identitylist.getSocial().getListid())) {
        labelNum = HAS_MONITOR;
        ishasFirstFage = true;
        isHasCEOCommunity = true;
      }
    }
    // Each label index is used to look up mDrawableIds, which holds five ids. So at most five
    // labels can be supplied.
    for (int i = 0; i < count; i++) {

      if (!ishasFirstFage && i == Contact_INDEX) { // 普通员工隐藏通讯录
        continue;
      }
      View view = inflater.inflate(R.layout.ly_maintab_indicator_qky, null);
      CheckedTextView checkedTextView = (CheckedTextView) view
          .findViewById(R.id.checked_text);
      Drawable drawable = context.getResources()
          .getDrawable(mDrawableIds[i]);

      checkedTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
          null, null);
      checkedTextView.setText(mLabels[i]);
      ImageView indicateImg = (ImageView) view
          .findViewById(R.id.bottom_red_point);
      addView(view, lp);
      // The tag keeps the label index, not the list position. setTabsDisplay matches against this
      // tag.
      checkedTextView.setTag(i);
      mCheckedList.add(checkedTextView);
      mIndicateImgs.add(indicateImg);
      mViewList.add(view);

      // The index is copied into a final local so the anonymous listener can capture this
      // iteration's label index.
      final int index = i;
      view.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          setTabsDisplay(context, index);
          if (mTabListener != null) {
            mTabListener.onTabSelected(index);
          }
        }
      });
      // Label 0 is never skipped, so the first tab built always starts checked and highlighted.
      if (i == 0) {
        checkedTextView.setChecked(true);
        checkedTextView.setTextColor(Color.rgb(0, 153, 204));
      } else {
        checkedTextView.setChecked(false);
        checkedTextView.setTextColor(Color.rgb(153, 153, 153));
      }
      view.setBackgroundColor(Color.rgb(250, 250, 250));

    }
  }

  public int getLabelNum() {
    return labelNum;
  }

  /**
   * Width is at least the width the superclass measured, or the exact spec size. Height is at
   * least the background's intrinsic height. For example, with a 98 px background, an AT_MOST 200
   * spec gives a height of 98, and an EXACTLY 120 spec gives 120.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
    int width = 0;
    int height = 0;
    if (widthSpecMode == MeasureSpec.EXACTLY) {
      width = widthSpecSize;
    }
    if (heightSpecMode == MeasureSpec.EXACTLY) {
      height = heightSpecSize;
    }
    setMeasuredDimension(Math.max(getMeasuredWidth(), width),
        Math.max(getBackground().getIntrinsicHeight(), height));
  }

  /**
   * index is a position in the built-tab list, not a label index. Out-of-range values are ignored
   * without error. INVISIBLE keeps the dot's layout space, so the tab does not shift.
   */
  public void setIndicateDisplay(Context context, int index, boolean visiable) {
    if (mIndicateImgs.size() > index) {
      mIndicateImgs.get(index).setVisibility(
          visiable ? View.VISIBLE : View.INVISIBLE);
    }
  }

  public interface OnTabSelectedListener {
    public void onTabSelected(int index);
  }

  public void setOnTabSelectedListener(OnTabSelectedListener l) {
    mTabListener = l;
  }

  /**
   * Highlights the tab whose tag equals the given label index and greys all the others. Every tab
   * background is then set to white (255), replacing the 250 grey set at build time. The context
   * parameter is not read.
   */
  public void setTabsDisplay(Context context, int index) {
    CheckedTextView checkedTextView;
    int count = mCheckedList.size();
    for (int i = 0; i < count; i++) {
      checkedTextView = mCheckedList.get(i);
      // The tag is unboxed from the Integer set in init. An index that matches no tag leaves every
      // tab unchecked.
      if ((Integer) checkedTextView.getTag() == index) {
        LogUtils.i(TAG, mLabels[index] + " is selected...");
        checkedTextView.setChecked(true);
        checkedTextView.setTextColor(Color.rgb(0, 153, 204));
      } else {
        checkedTextView.setChecked(false);
        checkedTextView.setTextColor(Color.rgb(153, 153, 153));
      }
      mViewList.get(i).setBackgroundColor(Color.rgb(255, 255, 255));
    }
  }

}

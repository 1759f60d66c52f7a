/*
 * Switches between a chart fragment and a table fragment that share one container, using a two-tab
 * indicator whose clicks are bound to the tab layouts. onCreate adds both fragments under the tags
 * "SummeryFigureFragment" and "TableFragment", reusing any that were restored, and onResume hides
 * both and shows the one at mIndex. Tab clicks update mIndex and restyle the indicator. The
 * refresh button calls getParameter on each fragment it finds by tag.
 */
package com.talnevel.app.qky.app.modules.office.monitor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.office.monitor.fragment.SummeryFigureFragment;
import com.talnevel.app.qky.app.modules.office.monitor.fragment.TableFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class MonitorStatisticsActivity extends BaseActivity {

  private final static String TAG = "MonitorStatisticsActivity";
  /**
   * Positions understood by onIndicatorSelected; mIndex always holds one of these two.
   */
  private static final int GATHER_IMAGE = 0;
  private static final int GATHER_EXCEL = 1;

  @ViewInject(R.id.gahter_image_text)
  private TextView mGahterImageText;
  @ViewInject(R.id.gather_image_view)
  private View mGatherImageView;
  @ViewInject(R.id.gahter_execl_text)
  private TextView mGathrExeclText;
  @ViewInject(R.id.gahter_execl_view)
  private View mGathrExeclView;

  private FragmentManager mFragmentManager;
  private SummeryFigureFragment mSummeryFigureFragment;
  private TableFragment mTableFragment;
  /**
   * Defaults to the chart tab and is reapplied in onResume, so the last chosen tab survives a
   * pause and resume.
   */
  private int mIndex = GATHER_IMAGE;
  private Context mContext;


  private void initViews() {
  }

  @OnClick(R.id.back_btn)
  private void clickBack(View v) {
    finish();
  }

  @OnClick(R.id.refresh_btn)
  private void clickRefresh(View v) {
    // Both fragments reload, whether shown or hidden, so switching tabs after a refresh also shows
    // requested data.
    SummeryFigureFragment summeryFigureFragment =
        (SummeryFigureFragment) mFragmentManager.findFragmentByTag("SummeryFigureFragment");
    if (summeryFigureFragment != null) {
      summeryFigureFragment.getParameter();// 获取数据
    }
    TableFragment tableFragment = (TableFragment) mFragmentManager.findFragmentByTag("TableFragment");
    if (tableFragment != null) {
      tableFragment.getParameter();// 获取数据
    }
  }


  /**
   * Bound to the whole tab layout: the chart fragment is shown, its text turns blue with a visible
   * marker, and the table tab goes black with its marker gone.
   */
  @OnClick(R.id.gahter_image_layout)
  public void clickGatherImage(View view) {// 图形汇总
    mIndex = GATHER_IMAGE;
    onIndicatorSelected(mIndex);
    mGahterImageText.setTextColor(getResources().getColor(R.color.blue));
    mGatherImageView.setVisibility(View.VISIBLE);
    mGathrExeclText.setTextColor(getResources().getColor(R.color.black));
    mGathrExeclView.setVisibility(View.GONE);

  }

  @OnClick(R.id.gahter_execl_layout)
  public void onSigninExternalClick(View view) {// 表格汇总
    mIndex = GATHER_EXCEL;
    onIndicatorSelected(mIndex);
    mGahterImageText.setTextColor(getResources().getColor(R.color.black));
    mGatherImageView.setVisibility(View.GONE);
    mGathrExeclText.setTextColor(getResources().getColor(R.color.blue));
    mGathrExeclView.setVisibility(View.VISIBLE);
  }

  /**
   * A tag lookup comes before each add, so fragments restored after recreation are reused instead
   * of being duplicated; both stay in the container until onResume hides one.
   */
  private void initFragment() {
    mSummeryFigureFragment =
        (SummeryFigureFragment) mFragmentManager.findFragmentByTag("SummeryFigureFragment");
    if (mSummeryFigureFragment == null) {
      mSummeryFigureFragment = new SummeryFigureFragment();
      mFragmentManager.beginTransaction()
          .add(R.id.container, mSummeryFigureFragment, "SummeryFigureFragment").commit();
    }
    mTableFragment = (TableFragment) mFragmentManager.findFragmentByTag("TableFragment");
    if (mTableFragment == null) {
      mTableFragment = new TableFragment();
      mFragmentManager.beginTransaction().add(R.id.container, mTableFragment, "TableFragment")
          .commit();
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_balance_chart_animate);
    ViewUtils.inject(this);
    mContext = this;
    initViews();
    mFragmentManager = getSupportFragmentManager();
    initFragment();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs after initFragment, so both fragment fields are normally set and the show branches are
    // the ones taken.
    onIndicatorSelected(mIndex);
    MobclickAgent.onResume(mContext);
    MobclickAgent.onPageStart(TAG);
  }


  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(mContext);
    MobclickAgent.onPageEnd(TAG);
  }

  /**
   * One transaction hides every existing fragment and then shows or adds the requested one; any
   * other position leaves both hidden.
   */
  public void onIndicatorSelected(int position) {
    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    hideFragments(transaction);
    switch (position) {
      case GATHER_IMAGE:// 图形汇总
        if (mSummeryFigureFragment == null) {
          mSummeryFigureFragment = new SummeryFigureFragment();
          transaction.add(R.id.container, mSummeryFigureFragment, "SummeryFigureFragment").commit();
        } else {
          transaction.show(mSummeryFigureFragment);
        }
        break;
      case GATHER_EXCEL:// 表格汇总
        if (mTableFragment == null) {
          mTableFragment = new TableFragment();
          transaction.add(R.id.container, mTableFragment, "TableFragment");
        } else {
          transaction.show(mTableFragment);
        }
        break;
    }
    // Allowing state loss lets the switch commit even after the activity state has been saved.
    transaction.commitAllowingStateLoss();
  }

  /**
   * The null checks let this run before either fragment exists.
   */
  private void hideFragments(FragmentTransaction transaction) {

    if (mSummeryFigureFragment != null) {
      transaction.hide(mSummeryFigureFragment);
    }
    if (mTableFragment != null) {
      transaction.hide(mTableFragment);
    }

  }

}

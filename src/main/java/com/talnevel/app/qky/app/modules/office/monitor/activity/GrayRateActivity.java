/*
 * Hosts two fragments in one container, a chart view and a table view, and switches between them
 * with a two-tab indicator. onCreate adds both fragments under fixed tags, reusing any the
 * FragmentManager restored, and onResume hides both and shows the one at mIndex. Tab clicks update
 * mIndex, switch the fragment and restyle the indicator. The refresh button asks each fragment it
 * finds by tag to reload through getParameter.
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
import com.talnevel.app.qky.app.modules.office.monitor.fragment.GrayRateFigureFragment;
import com.talnevel.app.qky.app.modules.office.monitor.fragment.GrayRateTableFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class GrayRateActivity extends BaseActivity {
  private static final String TAG = "GrayRateActivity";

  /**
   * Positions understood by onIndicatorSelected; mIndex always holds one of these two.
   */
  private static final int GRAYRATE_IMAGE = 0;
  private static final int GRAYRATE_EXCEL = 1;

  @ViewInject(R.id.gara_rate_image_text)
  private TextView mGaraRateImageText;
  @ViewInject(R.id.gara_rate_image_view)
  private View mGaraRateImageView;
  @ViewInject(R.id.gara_rate_execl_text)
  private TextView mGaraRateExeclText;
  @ViewInject(R.id.gara_rate_execl_view)
  private View mGaraRateExeclView;

  private FragmentManager mFragmentManager;
  private GrayRateFigureFragment mGrayRateFigureFragment;
  private GrayRateTableFragment mGrayRateTableFragment;
  private Context mContext;
  /**
   * Starts on the chart tab; onResume reapplies it, so coming back to the activity shows the last
   * chosen tab.
   */
  private int mIndex = GRAYRATE_IMAGE;


  @OnClick(R.id.back_btn)
  private void clickBack(View v) {
    finish();
  }

  @OnClick(R.id.refresh_btn)
  private void clickRefresh(View v) {
    // Both fragments are asked to reload, so the hidden one is refreshed as well as the visible
    // one.
    GrayRateFigureFragment grayRateFigureFragment =
        (GrayRateFigureFragment) mFragmentManager.findFragmentByTag("GrayRateFigureFragment");
    if (grayRateFigureFragment != null) {
      grayRateFigureFragment.getParameter();// 获取数据
    }
    GrayRateTableFragment grayRateTableFragment =
        (GrayRateTableFragment) mFragmentManager.findFragmentByTag("GrayRateTableFragment");
    if (grayRateTableFragment != null) {
      grayRateTableFragment.getParameter();// 获取数据
    }
  }


  /**
   * The selected tab gets blue text and a visible marker view; the other tab gets black text and
   * its marker is gone.
   */
  @OnClick(R.id.gara_rate_image_text)
  private void clickGaraRateImageText(View v) {// 图形汇总
    mIndex = GRAYRATE_IMAGE;
    onIndicatorSelected(mIndex);
    mGaraRateImageText.setTextColor(getResources().getColor(R.color.blue));
    mGaraRateImageView.setVisibility(View.VISIBLE);
    mGaraRateExeclText.setTextColor(getResources().getColor(R.color.black));
    mGaraRateExeclView.setVisibility(View.GONE);

  }

  /**
   * Mirror of the chart handler, for the table tab.
   */
  @OnClick(R.id.gara_rate_execl_text)
  private void clickGaraRateExeclText(View v) {// 表格汇总
    mIndex = GRAYRATE_EXCEL;
    onIndicatorSelected(mIndex);
    mGaraRateImageText.setTextColor(getResources().getColor(R.color.black));
    mGaraRateImageView.setVisibility(View.GONE);
    mGaraRateExeclText.setTextColor(getResources().getColor(R.color.blue));
    mGaraRateExeclView.setVisibility(View.VISIBLE);
  }



  /**
   * Each fragment is looked up by tag first, so one restored after recreation is reused rather
   * than added a second time. Each add runs in its own transaction, and both fragments then sit in
   * the container until onResume hides one.
   */
  private void initFragment() {
    mGrayRateFigureFragment =
        (GrayRateFigureFragment) mFragmentManager.findFragmentByTag("GrayRateFigureFragment");
    if (mGrayRateFigureFragment == null) {
      mGrayRateFigureFragment = new GrayRateFigureFragment();
      mFragmentManager.beginTransaction()
          .add(R.id.container, mGrayRateFigureFragment, "GrayRateFigureFragment").commit();
    }
    mGrayRateTableFragment =
        (GrayRateTableFragment) mFragmentManager.findFragmentByTag("GrayRateTableFragment");
    if (mGrayRateTableFragment == null) {
      mGrayRateTableFragment = new GrayRateTableFragment();
      mFragmentManager.beginTransaction()
          .add(R.id.container, mGrayRateTableFragment, "GrayRateTableFragment").commit();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_balance_chart_animate);
    ViewUtils.inject(this);
    mContext = this;
    mFragmentManager = getSupportFragmentManager();
    initFragment();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs after initFragment, so both fields are normally set here and the show branches below
    // are the ones taken.
    onIndicatorSelected(mIndex);
    MobclickAgent.onResume(mContext);
    // MobclickAgent.onResume and onPause track the session, while onPageStart and onPageEnd track
    // this page under TAG.
    MobclickAgent.onPageStart(TAG);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(mContext);
    MobclickAgent.onPageEnd(TAG);
  }

  /**
   * Builds one transaction that hides every existing fragment and then shows or adds the requested
   * one; a position other than the two constants hides both and shows nothing.
   */
  public void onIndicatorSelected(int position) {
    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    hideFragments(transaction);
    switch (position) {
      case GRAYRATE_IMAGE:// 图形汇总
        if (mGrayRateFigureFragment == null) {
          mGrayRateFigureFragment = new GrayRateFigureFragment();
          transaction.add(R.id.container, mGrayRateFigureFragment, "GrayRateFigureFragment").commit();
        } else {
          transaction.show(mGrayRateFigureFragment);
        }
        break;
      case GRAYRATE_EXCEL:// 表格汇总
        if (mGrayRateTableFragment == null) {
          mGrayRateTableFragment = new GrayRateTableFragment();
          transaction.add(R.id.container, mGrayRateTableFragment, "GrayRateTableFragment");
        } else {
          transaction.show(mGrayRateTableFragment);
        }
        break;
    }
    // commitAllowingStateLoss lets the switch go through even after the activity state has been
    // saved, at the cost of the change being lost if the activity is later restored.
    transaction.commitAllowingStateLoss();
  }

  /**
   * The null checks let this run before either fragment exists.
   */
  private void hideFragments(FragmentTransaction transaction) {

    if (mGrayRateFigureFragment != null) {
      transaction.hide(mGrayRateFigureFragment);
    }
    if (mGrayRateTableFragment != null) {
      transaction.hide(mGrayRateTableFragment);
    }

  }

}

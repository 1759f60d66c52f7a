/*
 * Hosts a single MonitorFragment in its container and reports the page and session to Umeng
 * analytics on resume and pause.
 */
package com.talnevel.app.qky.app.modules.office.monitor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.MonitorFragment;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class MonitorMainActivity extends BaseActivity {

  private final static String TAG = "MonitorMainActivity";

  private FragmentManager mFragmentManager;
  private MonitorFragment mMonitorFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_monitor_main);
    mFragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    // Looking the fragment up by container id picks up one the FragmentManager restored, so a
    // second copy is not added on top of it.
    mMonitorFragment = (MonitorFragment) mFragmentManager.findFragmentById(R.id.container);
    // When no MonitorFragment was restored into the container, a fresh one is added.
    if (mMonitorFragment == null) {
      mMonitorFragment = new MonitorFragment();
      transaction.add(R.id.container, mMonitorFragment);
    }else{
      transaction.show(mMonitorFragment);
    }
    // Allowing state loss keeps this commit from throwing if the activity state has already been
    // saved.
    transaction.commitAllowingStateLoss();
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(TAG);
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(TAG);
    MobclickAgent.onResume(this);
  }
}

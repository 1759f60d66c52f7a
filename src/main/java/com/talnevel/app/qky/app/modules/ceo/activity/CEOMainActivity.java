/*
 * Hosts the CEO module screen as a single NewCEOFragment in the R.id.id_fragmentms container and
 * reports its page start and end to the analytics agent under TAG.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.NewCEOFragment;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * CEO模块主界面
 */
public class CEOMainActivity extends BaseActivity {
	
	private static final String TAG = CEOMainActivity.class.getSimpleName();
	private FragmentManager mFragmentManager;
	private NewCEOFragment mNewCEOFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout);
		// The support fragment manager is required because NewCEOFragment is a support-library
		// fragment.
		mFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction  = mFragmentManager.beginTransaction();
		// A fragment restored by the fragment manager is reused; otherwise a new one is added.
		mNewCEOFragment = (NewCEOFragment) mFragmentManager.findFragmentById(R.id.id_fragmentms);
		if(mNewCEOFragment == null){
			mNewCEOFragment = new NewCEOFragment();
			transaction.add(R.id.id_fragmentms, mNewCEOFragment);
		}else{
			transaction.show(mNewCEOFragment);
		}
		// commitAllowingStateLoss commits even when the activity state is already saved, at the
		// cost of losing this transaction if the state is later restored.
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

/*
 * A screen with no layout that sends one collect request and closes. On creation it fills the
 * inherited request params with the user's identity ids, the typeid extra and type "13". It then
 * sends them through the application's HTTP config and finishes at once.
 * CollectDynamicResponseListener handles the reply later, reading mActivity and mAbRequestParams
 * back from this instance.
 */
package com.talnevel.app.qky.app.modules.office.space.collection;

import android.content.Context;
import android.os.Bundle;

import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.umeng.analytics.MobclickAgent;

public class DynamicCollectionActivity extends BaseActivity {
	
	/**
	 * Package-private so CollectDynamicResponseListener can use this instance for logs, toasts and
	 * dialog removal.
	 */
	DynamicCollectionActivity mActivity;
    
    private Context mContext;
    
    private QKYApplication mApplication;
    
    private String mTypeId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
        mActivity = this;
        mApplication = (QKYApplication) mActivity.getApplication();
		
		if (getIntent() != null) {
			// getStringExtra returns null when the extra is absent, which replaces the "" default,
			// so typeid is then sent as null.
			mTypeId = getIntent().getStringExtra("typeid");
		}
		
		// The identity list is cached on the application and read from the database only when it
		// is not yet loaded.
		if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        // The ids and listid params are each added only when their part of the identity list
        // exists, so either can be missing from the request.
        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
            mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
        }
        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
        }
        
        mAbRequestParams.put("typeid", mTypeId);
        mAbRequestParams.put("type", "13");
        mApplication.mQkyHttpConfig.qkyCollectDynamic(mAbRequestParams, new CollectDynamicResponseListener(this, mContext));
		// Finishes right after sending; the listener keeps a reference to this activity and still
		// uses it when the reply arrives.
		finish();
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("DynamicCollectionActivity");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("DynamicCollectionActivity");
    }

}

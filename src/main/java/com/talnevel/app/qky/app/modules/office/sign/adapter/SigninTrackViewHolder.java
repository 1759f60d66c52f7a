/*
 * Caches one track row's views, both connectors, icon, time and address, found once at inflation
 * and stored in the row tag.
 */
package com.talnevel.app.qky.app.modules.office.sign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SigninTrackViewHolder {
    final SigninTrackAdapter adapter;
    //头部连接线
	View mViewTop;
	//底部连接线
	View mViewBottom;
	//样式
	ImageView mSinginImage;
	//时间
	TextView mSigninTime;
	//签到地址
	TextView mSigninAddress;

	SigninTrackViewHolder(SigninTrackAdapter adapter) {
        this.adapter = adapter;
    }
}

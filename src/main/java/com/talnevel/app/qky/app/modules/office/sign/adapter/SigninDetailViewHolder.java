/*
 * Caches one detail row's views, looked up once at inflation and kept in the row's tag so recycled
 * rows skip findViewById.
 */
package com.talnevel.app.qky.app.modules.office.sign.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SigninDetailViewHolder {
    final SigninDetailAdapter adapter;
    //顶部连接线
	RelativeLayout signLine;
	//签到状态
	TextView signTimeStste;
	//状态背景
	LinearLayout signBack;
	//打卡时间
	TextView signTime;
	//打卡地址
	TextView signAddress;

	SigninDetailViewHolder(SigninDetailAdapter adapter) {
        this.adapter = adapter;
    }
}

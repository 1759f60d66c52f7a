/*
 * Holds a row's logo and text views so they are looked up only once.
 */
package com.talnevel.app.qky.app.modules.ceo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

//缓存列表项中的控件
class ViewHolder { 
	ImageView mLogoImage;
	TextView  mCustomerIntroduce,mCustomerName;
	
	
}

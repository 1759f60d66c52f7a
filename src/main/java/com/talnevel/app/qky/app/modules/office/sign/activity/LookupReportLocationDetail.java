/*
 * Shows one report-location entry passed from the list screen under the intent extra "item":
 * customer name, location, content rendered with smiley spans, and a small picture. Views for
 * blank fields are hidden, except the location, which is set to empty text.
 */
package com.talnevel.app.qky.app.modules.office.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.sign.LookupReportLocationList;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/*
 * 查看报告所在地显示View
 */
public class LookupReportLocationDetail extends BaseActivity{
	
	private Context mContext;
	
	/**
	 * The entry being shown, read once from the intent in onCreate.
	 */
	LookupReportLocationList mLookupReportLocationList;
	
	@ViewInject(R.id.top_ll)
	private LinearLayout mTopLl;
	
	@ViewInject(R.id.mLookupReportCompany)
	private TextView mLookupReportCompany;
	
	@ViewInject(R.id.mLookupReportAddress)
	private TextView mLookupReportAddress;
	
	@ViewInject(R.id.mLookupReportContent)
	private TextView mLookupReportContent;
	
	@ViewInject(R.id.mLookupReportImage)
	private ImageView mLookupReportImage;
	
	@ViewInject(R.id.view)
	private View mView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.lookup_report_location_detail);
		ViewUtils.inject(this);
		mContext = this;
		
		Intent extra = getIntent();
		if(null != extra)
		{
			// The key "item" matches the extra put by LookupReportLocationActivity; the value is
			// cast back to the entry type.
			mLookupReportLocationList = (LookupReportLocationList)extra.getExtras().get("item");
			
			if(null != mLookupReportLocationList)
			{
				if(!TextUtils.isEmpty(mLookupReportLocationList.getCustomername()))
				{
					mLookupReportCompany.setText(mLookupReportLocationList.getCustomername());
				}
				else
				{
					// With no customer name, the whole top container is hidden, not just the text.
					mTopLl.setVisibility(View.GONE);
				}
					
				if(!TextUtils.isEmpty(mLookupReportLocationList.getLocation()))
				{
					mLookupReportAddress.setText(mLookupReportLocationList.getLocation());
				}
				else
				{
					// A blank location leaves the address view visible but empty.
					mLookupReportAddress.setText("");
				}
					
				if(!TextUtils.isEmpty(mLookupReportLocationList.getContent()))
				{
					// SmileUtils turns the raw content into a Spannable, which is set with the
					// SPANNABLE buffer type so the spans are kept.
					Spannable span = SmileUtils.getSmiledText(mContext, mLookupReportLocationList.getContent());
					
					mLookupReportContent.setText(span, BufferType.SPANNABLE);
				}
				else
				{
					mLookupReportContent.setVisibility(View.GONE);
					// The view injected from R.id.view is hidden together with the content text.
					mView.setVisibility(View.GONE);
				}
					
				if(!TextUtils.isEmpty(mLookupReportLocationList.getSmallpic()))
				{
					// Without a picture URL the image view stays as the layout defines it.
					mAbImageLoader.display(mLookupReportImage, mLookupReportLocationList.getSmallpic());
				}
			}
		}
	}
	
    @OnClick(R.id.headerBack)
    private void clickBack(View v){
        finish();
    }
}

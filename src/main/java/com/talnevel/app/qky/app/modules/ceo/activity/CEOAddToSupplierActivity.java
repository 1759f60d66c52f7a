/*
 * Builds an add-supplier request from labels and a place chosen in two picker activities, then
 * sends it. CEOSelectLabelActivity and BySearchCompanyAddressActivity are opened with
 * startActivityForResult, and onActivityResult stores their answers in fields. The title-right
 * click puts memberid, resources, city and industry into the inherited mAbRequestParams and calls
 * qkyAddSupplier. AddSupplierListener drives the progress dialog, and it finishes the activity
 * when the reply code is "1". The industry comes from the launching intent and is also passed on
 * to the label picker.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.ceo.CEOLabel;
import com.talnevel.app.qky.app.modules.ceo.adapter.CEOLabelAdapter;
import com.talnevel.app.qky.app.modules.company.activity.BySearchCompanyAddressActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 功能：加入供应商
 */
public class CEOAddToSupplierActivity extends BaseActivity {

	private static final String TAG="CEOAddToSupplierActivity";
	
	/**
	 * The two request codes tell onActivityResult which picker is returning.
	 */
	private static final int SELECT_LABEL=1;
	
	private static final int SELECT_PALCE=2;
	
	Context mContext;
	
	@ViewInject(2131230889)
	private TextView mProvinceText;
	
	@ViewInject(R.id.ceo_add_supplier_label_listview)
	private NoScrollListView mListView;
	
	private CEOLabelAdapter mHasSelectLabelAdapter;
	
	@ViewInject(R.id.ceo_add_supplier_remark)
	private EditText mEditText;
	
	
	private ArrayList<CEOLabel> mSelectCEOLabelList;
	
	/**
	 * Holds the place as displayed and passed back to the place picker, while mProvinceParams
	 * holds the value actually sent, which is empty for "全国".
	 */
	private String mProvince="全国";
	
	private String mProvinceParams="";
	
	/**
	 * This becomes null if the launching intent has no "industry" extra, because getStringExtra
	 * returns null for a missing key.
	 */
	private String mIndustry="";
	
	/**
	 * Shared with AddSupplierListener, which creates the dialog lazily in onStart.
	 */
	public Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.ceo_addsupplier);
		ViewUtils.inject(this);
		mContext=this;
		//创建集合
		mSelectCEOLabelList=new ArrayList<CEOLabel>();
		Intent intent=getIntent();
		if(intent!=null){
			mIndustry=intent.getStringExtra("industry");
			intent.getExtras();
		}
		//初始化已选标签adapter
		mHasSelectLabelAdapter=new CEOLabelAdapter(mContext, R.layout.adapter_ceo_label,mSelectCEOLabelList);
		//设置adapter
		mListView.setAdapter(mHasSelectLabelAdapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); // 统计页面
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);// 统计页面
	    MobclickAgent.onResume(this);
	}

	/**
	 * 标题栏返回
	 * @param view
	 */
	@OnClick(R.id.ceo_title_left)
	public void clickBack(View view){
		finish();
	}
	/**
	 * 标题栏发送
	 * @param view
	 */
	@OnClick(R.id.ceo_title_right)
	public void clickTitleRight(View view){
		
		// The identity list is loaded from the database only once and cached on the application
		// object; memberid is added only when an identity exists.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if(mQkyApplication.mIdentityList != null){
			if(mQkyApplication.mIdentityList.getIdentity() != null){
				mAbRequestParams.put("memberid", mQkyApplication.mIdentityList.getIdentity().getCeo_memberid());
			}
		}
		
		// Joins the labels with commas and drops the trailing one. For example, labels A and B
		// give "A,B". "resources" is removed when no label is selected.
		StringBuffer buffer=new StringBuffer("");
		for(int i=0,size=mSelectCEOLabelList.size();i<size;i++){
			CEOLabel label=mSelectCEOLabelList.get(i);
			buffer.append(label.getLabel()+",");
		}
		if(buffer.length()>0){
			buffer.deleteCharAt(buffer.length()-1);
		}
		if(buffer.length() >0){
			mAbRequestParams.put("resources", buffer.toString());
		}else{
			mAbRequestParams.remove("resources");
		}
		// city is empty when the place is "全国" or when none has been chosen.
		mAbRequestParams.put("city", mProvinceParams);
		mAbRequestParams.put("industry", mIndustry);
		
		mQkyApplication.mQkyHttpConfig.qkyAddSupplier(mAbRequestParams, new AddSupplierListener(this, mContext));
	}
	/**
	 * 点击进入自定义标签
	 * @param view
	 */
	@OnClick(R.id.ceo_add_supplier_label_add)
	public void ClickSelectLabels(View view){
		Intent intent=new Intent(mContext, CEOSelectLabelActivity.class);
		intent.putExtra("industry",mIndustry);
		startActivityForResult(intent, SELECT_LABEL);
	}
	/**
	 * 点击进入地点选择
	 */
	@OnClick(R.id.ceo_add_supplier_place_select)
	public void ClickSelectPlace(View view){
		Intent intent=new Intent(mContext,BySearchCompanyAddressActivity.class);
		intent.putExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST,mProvince);
		startActivityForResult(intent,SELECT_PALCE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_LABEL:
			if(resultCode == Activity.RESULT_OK){
				ArrayList<CEOLabel> selectLabelList=null;
				if(data != null){
					Bundle extras=data.getExtras();
					if(extras != null){
						selectLabelList=(ArrayList<CEOLabel>) extras.get("selectlabel");
					}
				}
				// The list is cleared before addAll so that a new choice replaces the old one; a
				// missing result leaves the selection empty.
				mSelectCEOLabelList.clear();
				if(selectLabelList != null){
					mSelectCEOLabelList.addAll(selectLabelList);
				}
				mHasSelectLabelAdapter.notifyDataSetChanged();
			}
			break;
		case SELECT_PALCE:
				// Cancelled results and results without extras leave the place unchanged.
				if(resultCode==Activity.RESULT_OK&&data!=null&&data.getExtras()!=null){
					mProvince=data.getStringExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST);
					if(!TextUtils.isEmpty(mProvince)){
						mProvinceText.setText(mProvince);
						// "全国" is shown to the user but is sent as an empty city.
						if("全国".equals(mProvince)){
							mProvinceParams="";
						}else{
							mProvinceParams=mProvince;
						}
					}else{
						// An empty answer resets the stored place to the default "全国" but leaves
						// the text view blank.
						mProvince="全国";
						mProvinceText.setText("");
						mProvinceParams="";
					}
				}
			break;
	  default:
			break;
		}
		
	}
	
	/**
	 * 监听器
	 *
	 */
	static class AddSupplierListener extends BaseListener {
		private CEOAddToSupplierActivity activity;
		public AddSupplierListener(CEOAddToSupplierActivity addToSupplierActivity, Context context) {
			super(context);
			activity=addToSupplierActivity;
		}
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext, "statusCode = "+statusCode);
		}

		@Override
		public void onFinish() {
			// Any exception from dismiss, for example when the activity window is already gone, is
			// swallowed.
			try {
				if(activity.mDialog != null){
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {
			// The dialog is created on the first request and reused after that; it is shown again
			// only if it is hidden.
			if(activity.mDialog == null){
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
				activity.mDialog.show();
			}else if(!activity.mDialog.isShowing()){
				activity.mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject json = JSON.parseObject(content);
			
			AbLogUtil.i("yinyin", "加入供应商"+activity.mAbRequestParams.getParamString());
			
			if(json != null){
				
				// With code "0" the server's msg is shown as a toast, and with code "1" the
				// activity closes. Any other code or a null parse result gives no feedback.
				if("0".equals(json.getString("code"))){
					
					AbToastUtil.showToast(activity.mContext, json.getString("msg"));
				}else if("1".equals(json.getString("code"))){
					
					AbToastUtil.showToast(activity.mContext, "加入成功");
					activity.finish();
				}
			}
		}
	}
	
}

/*
 * Shows a list of product types fetched from the server and returns the one the user taps to the
 * caller as the "dic" extra, then closes. onCreate reads the caller's extras, binds the adapter to
 * mTypeList and sends the request. GetDicListlistener refills that shared list, puts a "全部" row
 * first in search mode, and highlights the row that matches the current selection. The title-bar
 * add button opens AddCategoryActivity, and a category it returns is passed straight back to this
 * activity's caller.
 */
package com.talnevel.app.qky.app.modules.crm.product.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.ProductType;
import com.talnevel.app.qky.app.modules.crm.product.adapter.ProductTypeAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品类型
 */
public class ProductTypeActivity extends BaseActivity {

	/**
	 * Extra key for the type name the caller has selected now; it is compared with each item's
	 * getType() to pick the row to highlight.
	 */
	public static final String CURRENTDIC_SELECT = "currentdic";
	private static final String TAG = "ProductTypeActivity";
	@ViewInject(R.id.category_listview)
	private ListView mListView;
	List<ProductType> mTypeList;
	Context mContext;
	ProductTypeAdapter mProductTypeAdapter;
	String mCurrendDicSeclet;
	/**
	 * Index of the row that matches the current selection, or -1 when no row matches.
	 */
	int mSelectPositon = -1;
	List<ProductType> mServerTypeList;
	Dialog mDialog;
	@ViewInject(R.id.title_right)
	private ImageView mTitleRight;
	/**
	 * Only the value "1" shows the add-category button.
	 */
	private String mType = "";
	/**
	 * When true, the loaded list gets an extra "全部" entry at index 0.
	 */
	boolean isSearch = false;

	/**
	 * 添加产品分类
	 */
	@OnClick(R.id.title_right)
	private void addProductCategory(View v) {
		Intent intent = new Intent(mContext, AddCategoryActivity.class);
		// Request code 1 is the only one onActivityResult handles itself.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				ProductType e =null;
				// A cancelled result or a missing "category" extra leaves this screen open.
				if (data!=null&&data.getExtras()!=null) {
					e = (ProductType) data.getExtras().get("category");
				}
				if (e != null) {
					Intent intent = new Intent();
					intent.putExtra("dic", e);
					setResult(Activity.RESULT_OK, intent);
					Log.d("jdoe", e + "   11");
					finish();
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.product_category);
		ViewUtils.inject(this);
		mTypeList = new ArrayList<ProductType>();
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			mCurrendDicSeclet = intent.getStringExtra(CURRENTDIC_SELECT);
			isSearch = intent.getBooleanExtra("isSearch", false);
			mType =intent.getStringExtra("type");
			if("1".equals(mType)){
				mTitleRight.setVisibility(View.VISIBLE);
			}
			// Set to "" so the equals call in onSuccess cannot throw; "" means nothing is
			// selected.
			if (mCurrendDicSeclet == null) {
				mCurrendDicSeclet = "";
			}
		}

		mProductTypeAdapter = new ProductTypeAdapter(mContext,
				R.layout.product_category_item, mTypeList);

		mListView.setAdapter(mProductTypeAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ProductType dic = mProductTypeAdapter.getItem(position);
				Intent intent = new Intent();
				mProductTypeAdapter.setSelectItem(position);
				intent.putExtra("dic", dic);
				// Position 0 also sets isAll; in search mode that row is the "全部" entry added in
				// onSuccess.
				if(position == 0){
					intent.putExtra("isAll", true);
				}
				mProductTypeAdapter.notifyDataSetInvalidated();
				setResult(Activity.RESULT_OK, intent);
				finish();
			}

		});
		requestDicList();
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

	private void requestDicList() {
		// The identity list cached on the application is loaded from the local database the first
		// time it is needed.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		// With no social identity, no request is sent and no dialog is shown, so the list stays
		// empty.
		if(mQkyApplication.mIdentityList !=null &&
				mQkyApplication.mIdentityList.getSocial() !=null){

			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
			mQkyApplication.mQkyHttpConfig.qkyGetProductTypeList(
					mAbRequestParams, new GetDicListlistener(
							mContext));

			// onFinish dismisses the dialog and sets it to null, so a later request creates a new
			// one.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
	}

	class GetDicListlistener extends BaseListener {
		public GetDicListlistener(Context mContext) {
			super(mContext);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取类型列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			// An exception from dismiss is logged and not thrown.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
			} catch (Exception e) {
				AbLogUtil.e(TAG, "dialog dismiss error");
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject obj = JSON.parseObject(content);
			if (obj != null) {
				String code = obj.getString("code");
				// Only code "1" counts as success; any other code shows the server's msg as a
				// toast.
				if ("1".equals(code)) {
					JSONArray jsonArray = obj.getJSONArray("list");
					if (jsonArray != null) {
						// If "list" is missing, mServerTypeList keeps its earlier value and that
						// value is used again.
						mServerTypeList = JSON.parseArray(jsonArray.toString(),
								ProductType.class);
					}

					mTypeList.clear();

					if (mServerTypeList != null) {
						mTypeList.addAll(mServerTypeList);
					}

					// Example: the server returns [A, B]; in search mode the list becomes [全部, A,
					// B], and an empty current selection highlights row 0.
					if(isSearch){
						ProductType productType = new ProductType();
						productType.setType("全部");
						mTypeList.add(0,productType);
						if("".equals(mCurrendDicSeclet)){
							mProductTypeAdapter.setSelectItem(0);
						}
					}
					// The first row whose type equals the current selection is highlighted; for
					// example "B" gives position 2 in search mode and 1 otherwise.
					for (int i = 0; i < mTypeList.size(); i++) {
						if (mCurrendDicSeclet.equals(mTypeList.get(i).getType())) {
							mSelectPositon = i;
							mProductTypeAdapter.setSelectItem(i);
							break;
						}
					}
					mProductTypeAdapter.notifyDataSetChanged();
				} else {
					AbToastUtil.showToast(mContext, obj.getString("msg"));
				}
			}
		}

	}

	/**
	 * The back button closes the screen without calling setResult, so the caller gets the default
	 * cancelled result.
	 */
	@OnClick(R.id.title_back)
	public void clickBack(View v) {
		finish();
	}
}

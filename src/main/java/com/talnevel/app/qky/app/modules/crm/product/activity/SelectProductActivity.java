/*
 * Lets the user pick products, browsed by type or found by search, and returns the picks to the
 * caller. onCreate reads any preselected products from the "productlist" extra and puts the user's
 * ids into the request params. It then requests product types, and that listener chains the
 * product request. Both listeners write straight into this activity's package-visible lists and
 * map. mProductList is what the product adapter shows. It is refilled from mHashMap on a type
 * click, from mAllProductList when the query is cleared under "全部", or from search results.
 * mSelectProductList gathers tapped products and is returned under "productlist" with RESULT_OK.
 */
package com.talnevel.app.qky.app.modules.crm.product.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.Product;
import com.talnevel.app.qky.app.model.crm.ProductType;
import com.talnevel.app.qky.app.modules.crm.product.adapter.ProductSeclectAdapter;
import com.talnevel.app.qky.app.modules.crm.product.adapter.ProductTypeSelectAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.pinyin.CharacterParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 产品 的列表
 * 
 */
public class SelectProductActivity extends BaseActivity {
	private final static String TAG = "SelectProductActivity";
	Context mContext;
	/**
	 * Shared with both listeners, which dismiss it and set it to null so getProductTypeList can
	 * create a new one.
	 */
	public Dialog mDialog;
	// 搜索
	@ViewInject(R.id.qky_edit_search)
	private EditText mQueryText;// 输入框
	@ViewInject(R.id.qky_img_search)
	private ImageView mSearchImage;
	@ViewInject(R.id.qky_btn_search)
	private LinearLayout mSearchLinearLayout;
	@ViewInject(R.id.ib_search_clear)
	ImageButton mSearchClear;

	@ViewInject(R.id.title_right)
	private TextView mTitleRight;

	@ViewInject(R.id.qky_select_edit_depart)
	private ListView mDepartListView;
	@ViewInject(R.id.qky_select_edit_member)
	private ListView mMemberListView;

	ProductTypeSelectAdapter mProductTypeSelectAdapter;
	ProductSeclectAdapter mProductSeclectAdapter;
	/**
	 * The product adapter's backing list; it is cleared and refilled in place so the adapter keeps
	 * the same instance.
	 */
	List<Product> mProductList;
	List<ProductType> mProductTypeList;
	/**
	 * Declared as ArrayList so clickOk can pass it to putExtra.
	 */
	ArrayList<Product> mSelectProductList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_product_select);
		ViewUtils.inject(this);

		// Starts disabled because the query box starts empty.
		setQueryBtnUnEnable();
		mContext = this;
		// Created before the requests start, since the response listeners add into these lists.
		mProductTypeList = new ArrayList<ProductType>();
		mAllProductList = new ArrayList<Product>();
		mProductList = new ArrayList<Product>();
		mSelectProductList = new ArrayList<Product>();
		mHashMap = new HashMap<String, List<Product>>();
		Intent startIntent = getIntent();
		if (startIntent != null && startIntent.getExtras() != null) {
			try {
				// A failed read or cast is swallowed, leaving mDefaultList null, so nothing is
				// preselected.
				mDefaultList = (ArrayList<Product>) startIntent.getExtras()
						.get("productlist");
			} catch (Exception e) {
			}

		}

		// Must run before the request so userid and listid are already in mAbRequestParams.
		initParams();
		getProductTypeList();

		mProductTypeSelectAdapter = new ProductTypeSelectAdapter(mContext,
				R.layout.qky_product_select_departlist_item, mProductTypeList);
		// Position 0 is the "全部" entry that the type listener inserts.
		mProductTypeSelectAdapter.setSelectItem(0);
		mDepartListView.setAdapter(mProductTypeSelectAdapter);
		mDepartListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mProductTypeSelectAdapter.setSelectItem(position);
				mProductTypeSelectAdapter.notifyDataSetInvalidated();
				mProductList.clear();
				ProductType type = mProductTypeSelectAdapter.getItem(position);
				String key = type.getType();
				// Groups are keyed by type name in the product listener.
				List<Product> lis = mHashMap.get(key);
				// 产品列表尚未加载成功时没有对应的分组
				if (lis != null) {
					mProductList.addAll(lis);
				}
				mProductSeclectAdapter.notifyDataSetChanged();
			}
		});

		mProductSeclectAdapter = new ProductSeclectAdapter(mContext,
				R.layout.qky_product_select_memberlist_item, mProductList);
		mMemberListView.setAdapter(mProductSeclectAdapter);
		mMemberListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Product productTmp = mProductSeclectAdapter.getItem(position);
				// Tapping toggles selection; remove matches via equals, and preselected products
				// were added as the same instances the list shows.
				boolean select = productTmp.isSelect();

				if (select) {
					mSelectProductList.remove(productTmp);
					productTmp.setSelect(false);
				} else {
					productTmp.setSelect(true);
					mSelectProductList.add(productTmp);
				}

				mProductSeclectAdapter.notifyDataSetChanged();
			}
		});

		mQueryText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the query restores the full list only while "全部" is selected; under
				// another type the shown list is kept.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
					int selectItem = mProductTypeSelectAdapter.getSelectItem();
					if (selectItem == 0) {
						mProductList.clear();
						mProductList.addAll(mAllProductList);
						mProductSeclectAdapter.notifyDataSetChanged();
					}
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	List<Product> mServerProductList;
	List<ProductType> mServerProductTypeList;
	List<Product> mAllProductList;
	HashMap<String, List<Product>> mHashMap;
	/**
	 * 默认一开始就已经选中的
	 */
	List<Product> mDefaultList;

	/**
	 * 获取产品类型列表
	 */
	private void getProductTypeList() {
		SelectProductActivity$GetDicListlistener listener = new SelectProductActivity$GetDicListlistener(this,
				mContext);
		mQkyApplication.mQkyHttpConfig.qkyGetProductTypeList(mAbRequestParams,
				listener);
		// An existing dialog is reused and only shown again if hidden.
		if (mDialog == null) {
			mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中...");
			mDialog.show();
		} else {
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
	}

	/**
	 * 获取列表
	 */
	final void getProductList() {
		// One page of 10000 asks for all products at once, since grouping and search run locally.
		// The value stays in the shared params for later requests.
		mAbRequestParams.put("pageSize", "10000");
		SelectProductActivity$GetProductListListener listener = new SelectProductActivity$GetProductListListener(this,
				mContext);
		mQkyApplication.mQkyHttpConfig.qkyGetProductList(mAbRequestParams,
				listener);
	}

	private void initParams() {
		// The identity list is read from the database once and cached on the application object.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList
					.getIdentity().getUserid());
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
	}

	@OnClick(value = R.id.title_back)
	public void clickBack(View v) {
		finish();
	}

	@OnClick(value = R.id.title_right)
	public void clickOk(View v) {
		Intent intent = new Intent();
		// Holds every product toggled on, including preselected matches with the num copied from
		// the caller's list.
		intent.putExtra("productlist", mSelectProductList);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 搜索的按钮点击事件
	 */
	@OnClick(value = R.id.qky_btn_search)
	public void clickSearch(View view) {
		// 收起键盘,切换到原来的键盘
		CommonUtils.hideSoftKeybord(this);
		String queryStr = mQueryText.getText().toString();

		List<Product> searchList = new ArrayList<Product>();
		if (!TextUtils.isEmpty(queryStr)) {
			// Search runs over all products, so the type selection moves to "全部" to match.
			mProductTypeSelectAdapter.setSelectItem(0);
			mProductTypeSelectAdapter.notifyDataSetInvalidated();
			searchList.clear();
			for (Product product : mAllProductList) {
				String productName = product.getName();
				// A product matches if its name contains the query as typed. It also matches if
				// the CharacterParser.getSelling string of the name contains the query, both
				// lower-cased with Locale.US.
				if (productName.indexOf(queryStr) != -1
						|| CharacterParser
								.getInstance()
								.getSelling(productName)
								.toLowerCase(Locale.US)
								.indexOf(queryStr.toLowerCase(Locale.US)) != -1) {
					searchList.add(product);
				}
			}
			mProductList.clear();
			mProductList.addAll(searchList);
			mProductSeclectAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 点击清空搜索内容
	 */
	@OnClick(value = R.id.ib_search_clear)
	public void clickClearSearch(View view) {
		// Clearing the text fires onTextChanged, which hides this button, disables search and
		// restores the full list under "全部".
		CommonUtils.hideSoftKeybord(this);
		// 清空
		mQueryText.getText().clear();
	}

	/**
	 * 查询按钮变成可以点击状态
	 */
	final void setQueryBtnEnable() {
		// Enabled state pairs the blue background with the "up" icon; setQueryBtnUnEnable sets the
		// grey and "down" counterparts.
		mSearchLinearLayout.setEnabled(true);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(
				R.color.common_blue_normal));
		mSearchImage.setImageResource(R.drawable.qky_img_search_up);
	}

	/**
	 * 查询按钮变不可以点击状态
	 */
	final void setQueryBtnUnEnable() {
		mSearchLinearLayout.setEnabled(false);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(
				R.color.divider_gray_normal));
		mSearchImage.setImageResource(R.drawable.qky_img_search_down);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking ends here and starts again in onResume, so each visible period is counted.
		MobclickAgent.onPageEnd("SelectProductActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelectProductActivity");
		MobclickAgent.onResume(this);
	}
}

/*
 * Searches the company for existing customers with a given name and lists their names. onCreate
 * binds the adapter to mNameList and, when the caller passes a customername extra, fills the box
 * and searches at once; the search button does the same. search posts the trimmed name and the
 * social listid. PreventTheSameListener then replaces the contents of mNameList with the names in
 * the reply and refreshes the adapter.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户防重：按名称查企业里已有的同名客户
 */
public class CrmCustomerPreventThesame extends BaseActivity {

	Context mContext;
	@ViewInject(R.id.et_prevent_the_same)
	private EditText mNameEdit;
	@ViewInject(R.id.lv_prevent_the_same)
	private ListView mListView;
	/**
	 * Backs mAdapter. The listener clears and refills this same list object, so it must not be
	 * replaced, or the adapter would keep showing the old one.
	 */
	List<String> mNameList = new ArrayList<String>();
	ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_customer_prevent_the_same);
		ViewUtils.inject(this);
		mContext = this;
		mAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mNameList);
		mListView.setAdapter(mAdapter);
		// 新建客户时带来的名称直接查一次
		String name = getIntent().getStringExtra("customername");
		if (!TextUtils.isEmpty(name)) {
			mNameEdit.setText(name);
			search();
		}
	}

	@OnClick(R.id.back)
	private void clickBack(View v) {
		finish();
	}

	@OnClick(R.id.btn_prevent_the_same_search)
	private void clickSearch(View v) {
		search();
	}

	final void search() {
		// Because of the trim, a name of only spaces counts as empty and is rejected with a toast
		// before any request.
		String name = mNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			AbToastUtil.showToast(mContext, R.string.crm_name_msg);
			return;
		}
		QKYApplication application = (QKYApplication) getApplicationContext();
		AbRequestParams params = new AbRequestParams();
		// listid is sent only when the identity and its social part are loaded; otherwise the
		// request carries just the name.
		if (application.mIdentityList != null && application.mIdentityList.getSocial() != null) {
			params.put("listid", application.mIdentityList.getSocial().getListid());
		}
		params.put("customername", name);
		application.mQkyHttpConfig.qkyPreventTheSamelist(params, new PreventTheSameListener(this));
	}

	/** 同名客户列表的答复：list 中各客户的 customername */
	static class PreventTheSameListener extends BaseListener {
		final CrmCustomerPreventThesame activity;

		PreventTheSameListener(CrmCustomerPreventThesame activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject json = JSON.parseObject(content);
			// Any code other than 1 shows the server's msg and leaves the previous results on
			// screen.
			if (!"1".equals(json.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, json.getString("msg"));
				return;
			}
			activity.mNameList.clear();
			JSONArray list = json.getJSONArray("list");
			for (int i = 0; list != null && i < list.size(); i++) {
				activity.mNameList.add(list.getJSONObject(i).getString("customername"));
			}
			// An empty or missing list still clears the old rows, then a toast says nothing
			// matched.
			if (activity.mNameList.isEmpty()) {
				AbToastUtil.showToast(activity.mContext, R.string.crm_prevent_the_same_none);
			}
			activity.mAdapter.notifyDataSetChanged();
		}
	}
}

/*
 * Lists help entries of the type that helpType gives, "3" here, and opens HelpDetailActivity for a
 * tapped entry. onViewCreated binds the adapter to mHelpList and sends one request for up to 50
 * entries. GetHelpListener replaces the list contents only when the code is "1" and a "list" array
 * is present, and leaves them unchanged otherwise. layout() and helpType() are package-visible
 * methods, so a subclass can override them to reuse this flow with another layout or type.
 */
package com.talnevel.app.qky.app.modules.set.help.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.help.Help;
import com.talnevel.app.qky.app.modules.set.help.activity.HelpDetailActivity;
import com.talnevel.app.qky.app.modules.set.help.adapter.HelpAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助 常见问题：类型为"3"的帮助列表，点击进入详情
 */
public class HelpCommonIssueFragment extends BaseFragment {

	@ViewInject(R.id.qky_lv_id)
	private ListView mListView;

	Context mContext;

	HelpAdapter mHelpAdapter;

	List<Help> mHelpList = new ArrayList<Help>();

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(layout(), container, false);
	}

	int layout() {
		return R.layout.fragment_help_common_issue;
	}

	/** 帮助的类型 */
	String helpType() {
		return "3";
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		mContext = getActivity();
		// The adapter is given mHelpList itself, so the listener only refills that list and
		// notifies the adapter.
		mHelpAdapter = new HelpAdapter(mContext, R.layout.qky_section_help_item, mHelpList);
		mListView.setAdapter(mHelpAdapter);
		mListView.setOnItemClickListener(new ItemClickListener());
		AbRequestParams params = new AbRequestParams();
		// Only one page of 50 is requested, and no further pages are loaded.
		params.put("pageSize", "50");
		params.put("type", helpType());
		((QKYApplication) mContext.getApplicationContext()).mQkyHttpConfig.qkyGetHelpList(params,
				new GetHelpListener(mContext));
	}

	class GetHelpListener extends BaseListener {

		GetHelpListener(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			if (jsonObject != null && "1".equals(jsonObject.getString("code"))
					&& jsonObject.getJSONArray("list") != null) {
				mHelpList.clear();
				mHelpList.addAll(JSON.parseArray(jsonObject.getJSONArray("list").toString(), Help.class));
				mHelpAdapter.notifyDataSetChanged();
			}
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(mContext, HelpDetailActivity.class);
			// position indexes the adapter, which shows mHelpList, so the tapped entry's sysid is
			// passed to the detail screen as "helpid".
			intent.putExtra("helpid", mHelpAdapter.getItem(position).getSysid());
			startActivity(intent);
		}
	}
}

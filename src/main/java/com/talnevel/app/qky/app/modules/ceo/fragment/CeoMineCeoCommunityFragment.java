/*
 * Shows the signed-in member's community profile card and their list of demands, loaded from the
 * server when the view is created, when the refresh control is tapped, and when a broadcast with
 * MESSAGE_RECEIVED_ACTION arrives. onCreate takes the application object and registers the
 * receiver, and onDestroy unregisters it. onViewCreated injects views, builds the lists, image
 * loader and request parameters, attaches the adapter and sends the first request. The static
 * listener reaches back into the fragment's shared fields to show a progress dialog, fill the
 * header views, toggle the notice icon and refill the adapter's list. Click handlers open other
 * screens, passing the member id, user name or parsed member.
 */
package com.talnevel.app.qky.app.modules.ceo.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.ceo.CEODemand;
import com.talnevel.app.qky.app.model.ceo.CEOMember;
import com.talnevel.app.qky.app.modules.ceo.activity.CEODemandDetailActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOFriendListAcivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOMineInformationActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOModificationInformationActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOModifySupplierActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOSomeonePutDemandsActivity;
import com.talnevel.app.qky.app.modules.ceo.adapter.CeoFindDemandAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的CEO社区
 * 
 * 
 */
public class CeoMineCeoCommunityFragment extends BaseFragment {
	/**
	 * Used as the page name for MobclickAgent, started in onResume and ended in onPause.
	 */
	public static final String TAG = CeoMineCeoCommunityFragment.class
			.getSimpleName();

	/**
	 * 接受推送广播
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.talnevel.app.qky.CEO_MINE_DEMAND";
	/**
	 * 推送广播
	 */
	private MessageReceiver mMessageReceiver;
	/**
	 * 消息提示图标
	 */
	@ViewInject(R.id.infomation_image)
	ImageView mMessageImage;
	@ViewInject(value = R.id.news_pull_refresh_list_view)
	private NoScrollListView mListView;

	@ViewInject(value = R.id.ceo_user_head_logo)
	RoundAngleImageView mUserHead;
	@ViewInject(value = R.id.ceo_user_name)
	TextView mUserNameText;
	@ViewInject(value = R.id.ceo_user_position)
	TextView mUserPositionText;
	@ViewInject(value = R.id.ceo_user_company)
	TextView mCompanyText;
	@ViewInject(value = R.id.ceo_person_resource)
	TextView mResourceText;
	@ViewInject(value = R.id.ceo_scrollview)
	ScrollView mScrollView;

	/**
	 * Holds the cached identity list and the HTTP config used by rquestCeoList; set in onCreate.
	 */
	private QKYApplication mQkyApplication;
	/**
	 * Created once in onCreate and filled with "memberid" by initParams, so every request after
	 * that reuses the same parameters.
	 */
	public AbRequestParams mAbRequestParams;

	Context mContext;
	BitmapUtils mBitmapUtils = null;
	/**
	 * This is the same list instance handed to the adapter, so a response clears and refills it
	 * rather than replacing it.
	 */
	List<CEODemand> mCEODemandList;
	/**
	 * Replaced by each parse of "needlist"; it keeps its previous value when a response has no
	 * such array.
	 */
	List<CEODemand> mServerCEODemandList;
	CeoFindDemandAdapter mCeoFindDemandAdapter;
	/**
	 * Stays null until a response carries a "member" object; until then clickSupllier does nothing
	 * and clickMineInformation passes null.
	 */
	CEOMember ceoMember;
	/**
	 * Set to true only when the last parsed member had non-empty resources; read through
	 * isSupplier().
	 */
	boolean isSupplier = false;
	private String mMemberID;
	private String mName;
	/**
	 * Created by the listener on the first request start and reused for later requests.
	 */
	Dialog mDialog;

	@OnClick(value = { R.id.mine_ceo_demand })
	private void clickCeoMindDemand(View view) {
		Intent intent = new Intent(mContext, CEOSomeonePutDemandsActivity.class);
		// mMemberID and mName are null here if initParams found no identity.
		intent.putExtra("sysid", mMemberID);
		intent.putExtra("username", mName);
		startActivity(intent);
	}

	@OnClick(value = { R.id.mine_demand_information })
	private void clickInformation(View view) {
		startActivity(new Intent(mContext, CEOMineInformationActivity.class));
	}

	@OnClick(value = { R.id.mine_demand_personal_information })
	private void clickMineInformation(View view) {
		Intent intent = new Intent(mContext,
				CEOModificationInformationActivity.class);
		intent.putExtra("ceoMember", ceoMember);
		startActivity(intent);
	}

	/**
	 * 点击刷新资源
	 * 
	 * @param view
	 */
	@OnClick(value = { R.id.ceo_person_refresh })
	private void clickRefreshResource(View view) {
		rquestCeoList();
	}

	/**
	 * 修改供应商信息
	 * 
	 * @param view
	 */
	@OnClick(value = { R.id.ceo_person_modify })
	private void clickSupllier(View view) {
		Intent intent = new Intent(mContext, CEOModifySupplierActivity.class);
		// Before the first member response, a tap builds the intent but never starts it.
		if (ceoMember != null) {
			intent.putExtra("supply", ceoMember.getResources());
			intent.putExtra("industry", ceoMember.getIndustry());
			startActivity(intent);
		}

	}

	/**
	 * 我的好友
	 * 
	 * @param view
	 */
	@OnClick(value = { R.id.ceo_person_friends })
	public void clickFriend(View view) {
		Intent intent = new Intent(mContext, CEOFriendListAcivity.class);
		// Starts the screen through the host activity rather than the fragment.
		mContext.startActivity(intent);
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// mContext must be assigned first because the application object is taken from it.
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		// The receiver is registered here, for the fragment's whole life rather than only while it
		// is visible; onDestroy pairs with this.
		mAbRequestParams = new AbRequestParams();
		// 注册接收信息广播
		registerMessageReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ceo_mine_community, container,
				false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mMessageReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds the @ViewInject fields and @OnClick methods; every later step that touches a view
		// depends on this running first.
		ViewUtils.inject(this, view);

		// initList must run before the adapter is built, since the adapter receives
		// mCEODemandList, and initParams must run before rquestCeoList so the request carries
		// "memberid".
		initList();
		initBitmap();
		initParams();
		mCeoFindDemandAdapter = new CeoFindDemandAdapter(mContext,
				R.layout.fragment_ceo_item, mCEODemandList);
		mListView.setAdapter(mCeoFindDemandAdapter);
		mListView.setFocusable(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read from the adapter by the clicked position and sent whole to the
				// detail screen.
				CEODemand mCEODemand = mCeoFindDemandAdapter
						.getItem(position);
				Intent mIntent = new Intent(mContext,
						CEODemandDetailActivity.class);
				mIntent.putExtra("demand", mCEODemand);
				startActivity(mIntent);
			}
		});
		rquestCeoList();
	}

	private void initBitmap() {
		// The disk cache lives on external storage under QiKeYun/ImageCache.
		String cachePath = Environment.getExternalStorageDirectory()
				+ "/QiKeYun/ImageCache";
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext, cachePath);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.default_head_1);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.default_head);
		// RGB_565 uses two bytes per pixel, so with the 160 by 160 cap a decoded head image takes
		// about 160 × 160 × 2 = 51,200 bytes.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}

	private void initList() {
		mCEODemandList = new ArrayList<CEODemand>();
		mServerCEODemandList = new ArrayList<CEODemand>();
	}

	private void initParams() {
		// Loads the identity list from the database only when the application has none cached, and
		// stores it on the application for reuse.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// Without an identity, the parameters get no "memberid" and mMemberID and mName stay null.
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("memberid", mQkyApplication.mIdentityList
					.getIdentity().getCeo_memberid());
			mMemberID = mQkyApplication.mIdentityList.getIdentity()
					.getCeo_memberid();
			mName = mQkyApplication.mIdentityList.getIdentity().getUser_name();
		}
	}

	/**
	 * 请求我的CEO社区数据
	 */
	final void rquestCeoList() {
		// Runs asynchronously; the listener holds the fragment and updates its fields and views
		// when the response arrives.
		mQkyApplication.mQkyHttpConfig.qkyGetMineCeoCommunity(mAbRequestParams,
				new getGetMineCeoCommunityListener(this, mContext));
	}

	/**
	 * A static nested class with an explicit fragment reference.
	 */
	static class getGetMineCeoCommunityListener extends BaseListener {
		final CeoMineCeoCommunityFragment fragment;

		public getGetMineCeoCommunityListener(
				CeoMineCeoCommunityFragment fragment, Context context) {
			super(context);
			this.fragment = fragment;
		}

		@Override
		public void onStart() {
			// Builds the dialog lazily on first use, and shows it again on later requests only if
			// it is hidden.
			if (fragment.mDialog == null) {
				fragment.mDialog = QkyCommonUtils.createProgressDialog(
						fragment.mContext, "加载中..");
				fragment.mDialog.show();
			} else if (!fragment.mDialog.isShowing()) {
				fragment.mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			try {
				// Any exception thrown while dismissing is caught and printed, so onFinish never
				// throws.
				if (fragment.mDialog != null) {
					fragment.mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(fragment.mContext, "获取失败");
			AbLogUtil.i(fragment.mContext, "statusCode" + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			AbLogUtil.i(fragment.mContext,
					"我的CEO社区 = " + fragment.mAbRequestParams.getParamString());
			JSONObject mResultObject;
			mResultObject = JSON.parseObject(content);

			if (mResultObject != null) {
				// Code "0" shows the server message as a toast and code "1" applies the data; any
				// other code, or none, changes nothing.
				if ("0".equals(mResultObject.getString("code"))) {
					AbToastUtil
							.showToast(fragment.mContext, mResultObject
									.getString("msg"));
				} else if ("1".equals(mResultObject.getString("code"))) {

					// Only an explicit "0" hides the notice icon; any other value, including a
					// missing key, which reads as null, shows it.
					if ("0".equals(mResultObject.getString("isnotice"))) {
						fragment.mMessageImage.setVisibility(View.GONE);
					} else {
						fragment.mMessageImage.setVisibility(View.VISIBLE);
					}

					JSONObject mMemberJSON = mResultObject
							.getJSONObject("member");
					JSONArray mNeedList = mResultObject.getJSONArray("needlist");
					if (mNeedList != null) {
						fragment.mServerCEODemandList = JSON.parseArray(
								mNeedList.toString(), CEODemand.class);
					}
					// The demand list below is refreshed only inside this block, so a response
					// without a "member" object leaves the shown demands unchanged.
					if (mMemberJSON != null) {
						fragment.ceoMember = JSON.parseObject(
								mMemberJSON.toString(), CEOMember.class);
						if (fragment.ceoMember != null) {
							if (fragment.ceoMember.getHead_url() != null) {
								// 头像
								fragment.mBitmapUtils.display(fragment.mUserHead,
										fragment.ceoMember.getHead_url(),
										new CustomBitmapLoadCallBack());
							} else {
								fragment.mUserHead
										.setImageResource(R.drawable.mine_defalt_head);
							}

							if (fragment.ceoMember.getCompanyname() != null) {
								fragment.mCompanyText.setText(fragment.ceoMember
										.getCompanyname());
							} else {
								fragment.mCompanyText.setText("");
							}

							if (fragment.ceoMember.getName() != null) {
								fragment.mUserNameText.setText(fragment.ceoMember
										.getName());
							} else {
								fragment.mUserNameText.setText("");
							}

							if (fragment.ceoMember.getPost() != null) {
								fragment.mUserPositionText
										.setText(fragment.ceoMember.getPost());
							} else {
								fragment.mUserPositionText.setText("");
							}
							
							// Full-width and ASCII commas and semicolons each become four spaces,
							// for example "steel，coal;wood" is shown as "steel    coal    wood".
							if (!TextUtils.isEmpty(fragment.ceoMember.getResources())) {
								fragment.mResourceText.setText(
										fragment.ceoMember.getResources().replaceAll("，", "    ")
										.replaceAll(",", "    ")
										.replaceAll(";", "    ")
										.replaceAll("；", "    "));
								fragment.isSupplier = true;
							} else {
								fragment.mResourceText.setText("");
								fragment.isSupplier = false;
							}
						}
						// 数据在这里刷新
						fragment.mCEODemandList.clear();
						if (fragment.mServerCEODemandList != null) {
							fragment.mCEODemandList
									.addAll(fragment.mServerCEODemandList);
						}
						// The adapter is told its data set is invalidated after the refill.
						fragment.mCeoFindDemandAdapter.notifyDataSetInvalidated();
					}
				}
			}
		}
	};

	public void scrollToTop() {
		// This does nothing before view injection; the scroll is posted so it runs on the view's
		// message queue rather than at once.
		if (mScrollView != null) {
			mScrollView.post(new Runnable() {

				@Override
				public void run() {
					mScrollView.smoothScrollTo(0, 0);

				}
			});
		}
	}

	// 接受推送通知
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// The priority only affects delivery order for ordered broadcasts.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		getActivity().registerReceiver(mMessageReceiver, filter);
	}

	public static class MessageReceiver extends BroadcastReceiver {

		final CeoMineCeoCommunityFragment fragment;

		public MessageReceiver(CeoMineCeoCommunityFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any intent with a different action is ignored; a matching one reloads the whole
			// page.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				fragment.rquestCeoList();
			}
		}
	}

	/**
	 * Reflects only the last successful member response and is false before it arrives.
	 */
	public boolean isSupplier() {
		return isSupplier;
	}

}

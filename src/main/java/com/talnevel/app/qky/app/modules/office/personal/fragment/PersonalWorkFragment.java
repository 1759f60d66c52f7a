/*
 * Shows one person's work feed as a paged list with a type filter. onCreate builds the shared
 * request parameters and reads an optional "user" Member from the activity intent. onViewCreated
 * injects the views, builds the filter labels, fills in the identity parameters and sends the
 * first request. Its GetDynamicListHttpResponseListener then writes results back into this
 * fragment's package-visible lists and page counter. The popup filter changes feed_type and
 * restarts from page 1, loadMoreData asks for the next page on top of what is shown, and tapping a
 * row opens a detail screen chosen by the event's numeric type.
 */
package com.talnevel.app.qky.app.modules.office.personal.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.common.adapter.RightPopwindowAdapter;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyArrpovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventCrmDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.adapter.NewEventAdapter;
import com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: PersonalWorkFragment
 * @Description: 个人中心--工作
 * 
 */
public class PersonalWorkFragment extends BaseFragment {
	/**
	 * The hosting activity, set in onCreate and also used by the response listener.
	 */
	Context mContext;
	private QKYApplication mApplication;
	@ViewInject(R.id.listView)
	private ListView mListView;
	private Member mUser;
	/** 当前选中项 */
	int mTypeSeclectItem = 0;
	/**
	 * Bound to mEventAdapter; after each successful response the listener replaces its contents
	 * with mTempEventList.
	 */
	List<Event> mEventList;
	// 刷新用
	List<Event> mTempEventList;
	/**
	 * Holds only the page most recently parsed by the listener.
	 */
	List<Event> mServerEventList;
	/**
	 * Created on demand by the listener's onStart and reused for later requests.
	 */
	public Dialog mDialog;
	NewEventAdapter mEventAdapter;
	/** 分页 **/
	int currentPage = 1;
	/** 请求对象 */
	AbRequestParams mAbRequestParams;
	@ViewInject(R.id.titleLayout)
	private LinearLayout mTitleLayout;
	// 右上角弹窗内容
	private List<String> mRightList;
	private PopupWindow mPopWindow;
	RightPopwindowAdapter mRightPopwindowAdapter;
	@ViewInject(R.id.textSelect)
	private TextView mSelectText;
	/**
	 * 
	 * @Description : 右侧选择动态类型功能
	 * @param view
	 */
	@OnClick(R.id.textSelect)
	private void clickSelect(View view) {
		// A new popup is built on every click, and its row positions map to the feed_type values
		// in the switch below, so the label order in initList must match that switch.
		View guideMenu = View.inflate(mContext, R.layout.popup_list, null);
		ListView mListView = (ListView) guideMenu
				.findViewById(R.id.listView);
		mRightPopwindowAdapter = new RightPopwindowAdapter(mContext, R.layout.popup_item, mRightList);
		mListView.setAdapter(mRightPopwindowAdapter);
		mRightPopwindowAdapter.setSelectItem(mTypeSeclectItem);
		mRightPopwindowAdapter.notifyDataSetInvalidated();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Shows the chosen label in the textDataNum view.
				mDataNum.setText((CharSequence) mRightPopwindowAdapter.getItem(position));
				mRightPopwindowAdapter.setSelectItem(position);
				mRightPopwindowAdapter.notifyDataSetInvalidated();
				mTypeSeclectItem = position;
				// Position 0 puts back the empty feed_type that initParams sets, which matches the
				// first label in mRightList.
				switch (position) {
				case 0:
					mAbRequestParams.put("feed_type","");
					break;
				case 1:
					mAbRequestParams.put("feed_type","post");
					break;
				case 2:
					mAbRequestParams.put("feed_type","postlog");
					break;
				case 3:
					mAbRequestParams.put("feed_type","postapply");
					break;
				case 4:
					mAbRequestParams.put("feed_type","postduty");
					break;
				default:
					break;
				}
				// 刷新
				reFreshList();
				dimissPopupWindow();
			}
		});
		AbViewUtil.measureView(guideMenu);
		int mPopupWindowWidth = guideMenu.getMeasuredWidth();
		// 直接弹出显示在固定的xoff、yoff位置
		mPopWindow = new PopupWindow(guideMenu, mPopupWindowWidth,
				LayoutParams.WRAP_CONTENT);
		// Aligns the popup's right edge 13 pixels in from the title bar's right edge, e.g. a 720
		// px title and a 300 px popup give xoff 407; the negative yoff lifts it 12dp up into the
		// title bar.
		int xoff = mTitleLayout.getMeasuredWidth() - mPopupWindowWidth - 13;
		int yoff =- DensityUtil.dip2px(mContext,12.0F) ;

		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.popup_list_bg));
		// 设置PopupWindow可获得焦点
		mPopWindow.setFocusable(true);
		// 设置PopupWindow可触摸
		mPopWindow.setOutsideTouchable(true);
		// 显示PopupWindow
		mPopWindow.showAsDropDown(mTitleLayout, xoff, yoff);
	}
	@ViewInject(R.id.textDataNum)
	TextView mDataNum;
	/**
	 * The five labels are added in the order the filter switch expects, positions 0 to 4.
	 */
	private void initList() {
		mEventList = new ArrayList<Event>();
		mTempEventList = new ArrayList<Event>();
		mTempEventList = new ArrayList<Event>();
		mRightList = new ArrayList<String>();
		mRightList.add(getResources().getString(R.string.dynamic_type_all));
		mRightList.add(getResources().getString(R.string.dynamic_type_dynamic));
		mRightList.add(getResources().getString(R.string.dynamic_type_log));
		mRightList.add(getResources().getString(R.string.dynamic_type_apply));
		mRightList.add(getResources().getString(R.string.dynamic_type_task));
	}
	/**
	 * Uses the identity cached in the application, or loads it from the database if none is
	 * cached. If identity or social data is missing it only shows a toast and returns, so none of
	 * the parameters below are set.
	 */
	private void initParams() {
		IdentityList mIdentityList;
		mIdentityList = mApplication.mIdentityList;
		if (mIdentityList == null) {
			mApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			mIdentityList = mApplication.mIdentityList;
		}
		if (mIdentityList == null || mIdentityList.getIdentity() == null || mIdentityList.getSocial() == null) {
			AbToastUtil.showToast(mContext, "用户信息错误，请退出重新登录");
			return;
		}
		if (mApplication.mIdentityList == null) {
			mApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mApplication.mIdentityList != null) {
			if (mApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("ids",
						mApplication.mIdentityList.getIdentity().getSysid());
				mAbRequestParams.put("departid",
						mApplication.mIdentityList.getIdentity().getDepartid());
			}
			if (mApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid",
						mApplication.mIdentityList.getSocial().getListid());
			}
		}
		// When another member's page is shown, othersids is added and departid is overwritten with
		// that member's department.
		if (mUser != null) {
			mAbRequestParams.put("othersids", mUser.getSysid());
			mAbRequestParams.put("departid", mUser.getDepartid());
		}
		mAbRequestParams.put("type", "2");
		mAbRequestParams.put("pageNo", currentPage + "");
		mAbRequestParams.put("feed_type", "");
		mAbRequestParams.put("approvalversion", "2");
		mAbRequestParams.put("pageNo", currentPage + "");
	}
	/**
	 * Restarts from page 1. Emptying mTempEventList makes the listener replace the list instead of
	 * appending to it, while feed_type and the other parameters keep their last values.
	 */
	final void reFreshList() {
		currentPage = 1;
		if (mTempEventList != null)
			mTempEventList.clear();
		mAbRequestParams.put("pageNo", currentPage + "");
		mApplication.mQkyHttpConfig.qkyGetDynamic(mAbRequestParams,
				new GetDynamicListHttpResponseListener(this, mContext));
	}
	/**
	 * Copies the shown rows into mTempEventList before asking for currentPage + 1, so the listener
	 * appends the new page to them; on failure or code "0" the listener decrements currentPage
	 * again.
	 */
	public void loadMoreData() {
		currentPage++;
		mTempEventList.clear();
		mTempEventList.addAll(mEventList);
		AbLogUtil.i(mContext, " currentPage" + currentPage);
		mAbRequestParams.put("pageNo", currentPage + "");
		mApplication.mQkyHttpConfig.qkyGetDynamic(mAbRequestParams,
				new GetDynamicListHttpResponseListener(this, mContext));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		// The user extra is optional; without it mUser stays null and only the identity parameters
		// from initParams are sent.
		Intent intent = getActivity().getIntent();
		if (intent != null && intent.getExtras() != null) {
			mUser = (Member) intent.getExtras().get("user");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.personal_work, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must come first so the @ViewInject fields are set before the adapter and click
		// listeners below use them.
		ViewUtils.inject(this, view);
		// initParams must run before reFreshList so the first request carries the identity and
		// paging parameters.
		initList();
		initParams();
		reFreshList();
		mEventAdapter = new NewEventAdapter(mContext, R.layout.dynamic_item,mEventList);
		mListView.setAdapter(mEventAdapter);
		mListView.setFocusable(false);
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Event mEvent = mEventAdapter.getItem(position);
						Intent mIntent = null;
						// type stays 0 when eventtype is null or not numeric, so such rows fall
						// through to the default dynamic-detail screen.
						int type = 0;
						try {
							type = Integer.parseInt(mEvent.getEventtype());
						} catch (Exception e) {
						}
						// For example, eventtype "24" opens LogDetailActivity with logid set to
						// typeid, while 23 and 26 both open the CRM screen without a type id.
						switch (type) {
						// 日志
						case 24:
							mIntent = new Intent(mContext, LogDetailActivity.class);
							mIntent.putExtra("logid", mEvent.getTypeid());
							break;
						// CRM
						case 23:
							mIntent = new Intent(mContext,
									EventCrmDetailActivity.class);
							break;
						// CRM
						case 26:
							mIntent = new Intent(mContext,
									EventCrmDetailActivity.class);
							break;
						// 任务
						case 21:
							mIntent = new Intent(mContext,
									TaskDetailActivity.class);
							mIntent.putExtra("typeid", mEvent.getTypeid());

							break;
						// 审批
						case 18:
							mIntent = new Intent(mContext,
									ApplyArrpovalDetailActivity.class);
							mIntent.putExtra("applyid", mEvent.getTypeid());
							break;
						// 动态
						default:
							mIntent = new Intent(mContext,
									DynamicDetailActivity.class);
							break;
						}
						if (mIntent != null) {
							// Every detail screen also receives the whole event, its list position
							// and the poster's sysid taken from getUser.
							mIntent.putExtra("event", mEvent);
							mIntent.putExtra("position", position);
							mIntent.putExtra("sisid", mEvent.getUser().getSysid());
							startActivity(mIntent);
						}
					}
				});
	}
	/**
	 * Clearing mPopWindow after dismiss means later calls do nothing until clickSelect builds a
	 * new popup.
	 */
	protected void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}
	@Override
	public String getFragmentName() {
		return null;
	}
}

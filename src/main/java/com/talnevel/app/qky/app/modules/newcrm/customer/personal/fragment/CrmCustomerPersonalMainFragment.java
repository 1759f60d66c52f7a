/*
 * Hosts a two-tab customer screen: one child fragment for the user's own customers and one for
 * subordinates' customers, both placed in the same container. Tabs switch by hiding both children
 * and then showing or adding the chosen one, with tab 0 selected when the view is first created.
 * The add button opens a dropdown whose two rows come from initList and each start an activity.
 * onCreateView must run before onViewCreated, because the lists and context that later clicks use
 * are set there; onResume shows the help icon until a stored flag is set.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.personal.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.modules.common.adapter.RightPopwindowAdapter;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.ClaimCustomerFromPublicActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CRMActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmHelpActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.personal.activity.CrmCreateCustomerPersonalActivity;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * CRM 我的客户
 */
public class CrmCustomerPersonalMainFragment extends BaseFragment {
	private FragmentManager mFragmentManager;
	private CrmMyCustomerPersonalFragment mCrmMyCustomerPersonalFragment; // 我的客户
	private CrmSubordinatePersonalFragment mCrmSubordinatePersonalFragment; // 下属客户
	/**
	 * Tab indexes passed to onTabSelected; they match its case 0 and case 1.
	 */
	public static final int MYCUSTOMER = 0;
	public static final int MYSUBORDINATE = 1;
	@ViewInject(R.id.crm_customer_now_linear)
	private LinearLayout mCrmCustomerNowLinear; // 当前
	@ViewInject(R.id.crm_mycustomer_text)
	private TextView mCrmMyCustomerText; // 我的客户
	@ViewInject(R.id.crm_my_subordinate_linear)
	private LinearLayout mCrmMySubordinateLinear; // 我的下属
	@ViewInject(R.id.crm_mysubordinate_text)
	private TextView mCrmMySubordinateText;
	@ViewInject(R.id.header_title_linear)
	private LinearLayout mTitleLayout;
	Context mContext;
	private PopupWindow mPopWindow; // 弹出框
	private RightPopwindowAdapter mRightPopwindowAdapter; // 添加客户，认领客户 popWindow
															// adapter
	private MainFrameActivity mActivity;
	/**
	 * Filled in initList; mRightList gives the popup rows, and its order must match the positions
	 * handled in clickAddCustomer.
	 */
	private List<String> mLeftList;
	private List<String> mRightList;

	@OnClick(R.id.crm_module)
	private void clickModule(View v) {
		Intent intent = new Intent(mContext, CRMActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.add_customer)
	private void clickAddCustomer(View v) {
		// A new popup and adapter are built on every click, so the list always reflects
		// mRightList.
		View contentView = View.inflate(mContext,
				R.layout.popup_crm_two_list_content, null);
		ListView mListView = (ListView) contentView.findViewById(R.id.listview);
		mRightPopwindowAdapter = new RightPopwindowAdapter(mContext,
				R.layout.popup_crm_right_item, mRightList);
		mListView.setAdapter(mRightPopwindowAdapter);
		mRightPopwindowAdapter.notifyDataSetInvalidated();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position follows mRightList order: 0 opens customer creation and 1 opens
				// claiming from the public pool.
				switch (position) {
				case 0:
					Intent intent = new Intent(mContext,
							CrmCreateCustomerPersonalActivity.class);
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(mContext,
							ClaimCustomerFromPublicActivity.class);
					startActivity(intent);
					break;
				default:
					break;
				}
				// Closes the popup after either row is tapped, including positions with no action.
				dimissPopupWindow();
			}
		});
		// The content view is not attached yet, so it is measured here; without this,
		// getMeasuredWidth would return 0.
		AbViewUtil.measureView(contentView);
		// Popup width is the measured content plus 50dp, e.g. 200px content at density 2 gives 200
		// + 100 = 300px.
		int width = DensityUtil.dip2px(mContext, 50)
				+ contentView.getMeasuredWidth(); // 获取测量后的view宽度
		mPopWindow = new PopupWindow(contentView, width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int titleLayoutWidth = mTitleLayout.getMeasuredWidth(); // 获取测量后的titleLayout宽度
		// Right-aligns the popup under the title bar with 13px to spare: a 720px title and a 300px
		// popup give 720 - 300 - 13 = 407.
		int offset = titleLayoutWidth - width - 13;
		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.rectangle_blue));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		// The negative vertical offset of 12dp pulls the popup up over the bottom of the title
		// bar.
		mPopWindow.showAsDropDown(mTitleLayout, offset,
				-DensityUtil.dip2px(mContext, 12));
	}

	/**
	 * Runs from onCreateView, so both lists exist before any click handler can read them.
	 */
	private void initList() {
		mLeftList = new ArrayList<String>();
		mLeftList.add(getResources().getString(R.string.crm_his_subordinate)); // 历史下属
		mLeftList.add(getResources().getString(R.string.crm_common_customer)); // 公共客户
		mRightList = new ArrayList<String>();
		mRightList.add(getResources()
				.getString(R.string.crm_add_employee_customer));
		mRightList.add(getResources().getString(R.string.crm_claim_customer)); // 客户认领
	}

	private void initFragment() {
		// Looks the child up by tag first, so that after the fragment is recreated the existing
		// child is reused rather than added a second time.
		mCrmMyCustomerPersonalFragment = (CrmMyCustomerPersonalFragment) mFragmentManager.findFragmentByTag("CrmMyCustomerPersonalFragment");
		if (mCrmMyCustomerPersonalFragment == null) {
			mCrmMyCustomerPersonalFragment = new CrmMyCustomerPersonalFragment();
			// Each add is committed on its own; the field holds the instance at once, so
			// onTabSelected can hide or show it before the commit runs.
			mFragmentManager
					.beginTransaction()
					.add(R.id.main_frame_content, mCrmMyCustomerPersonalFragment,
							"CrmMyCustomerPersonalFragment").commit();
		}
		mCrmSubordinatePersonalFragment = (CrmSubordinatePersonalFragment) mFragmentManager.findFragmentByTag("CrmSubordinatePersonalFragment");
		if (mCrmSubordinatePersonalFragment == null) {
			mCrmSubordinatePersonalFragment = new CrmSubordinatePersonalFragment();
			mFragmentManager
					.beginTransaction()
					.add(R.id.main_frame_content, mCrmSubordinatePersonalFragment,
							"CrmSubordinatePersonalFragment").commit();
		}
	}

	@OnClick(R.id.crm_customer_now_linear)
	private void clickMyCustomer(View v) {
		onTabSelected(MYCUSTOMER);
	}

	@OnClick(R.id.crm_my_subordinate_linear)
	private void clickMySubordinate(View v) {
		onTabSelected(MYSUBORDINATE);
	}

	/**
	 * Null checks let this run before either child exists.
	 */
	private void hideFragments(FragmentTransaction ft) {
		if (mCrmMyCustomerPersonalFragment != null)
			ft.hide(mCrmMyCustomerPersonalFragment);
		if (mCrmSubordinatePersonalFragment != null)
			ft.hide(mCrmSubordinatePersonalFragment);
	}

	/**
	 * Any index other than 0 or 1 leaves both children hidden and the tab colours unchanged, but
	 * still commits.
	 */
	public void onTabSelected(int indexTab) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		hideFragments(ft);
		switch (indexTab) {
		case 0:
			// Adds the child only when initFragment left the field null; otherwise it is shown,
			// because it was hidden above.
			if (mCrmMyCustomerPersonalFragment == null) {
				mCrmMyCustomerPersonalFragment = new CrmMyCustomerPersonalFragment();
				ft.add(R.id.main_frame_content, mCrmMyCustomerPersonalFragment,
						"CrmMyCustomerPersonalFragment");
			} else {
				ft.show(mCrmMyCustomerPersonalFragment);
			}
			// The chosen tab gets blue text and the selector background, and the other tab gets
			// grey text and the plain background.
			mCrmMyCustomerText
					.setTextColor(getResources()
							.getColor(R.color.blue));
			mCrmCustomerNowLinear
					.setBackgroundResource(R.drawable.blue_btn_left_selecetor);
			mCrmMySubordinateText.setTextColor(getResources().getColor(
					R.color.grey_default));
			mCrmMySubordinateLinear
					.setBackgroundResource(R.drawable.blue_btn_right_bg);
			break;
		case 1:
			if (mCrmSubordinatePersonalFragment == null) {
				mCrmSubordinatePersonalFragment = new CrmSubordinatePersonalFragment();
				ft.add(R.id.main_frame_content,
						mCrmSubordinatePersonalFragment,
						"CrmSubordinatePersonalFragment");
			} else {
				ft.show(mCrmSubordinatePersonalFragment);
			}
			mCrmMyCustomerText.setTextColor(getResources().getColor(
					R.color.grey_default));
			mCrmCustomerNowLinear
					.setBackgroundResource(R.drawable.blue_btn_left_bg);
			mCrmMySubordinateText.setTextColor(getResources()
					.getColor(R.color.blue));
			mCrmMySubordinateLinear
					.setBackgroundResource(R.drawable.blue_btn_right_selector);
			break;
		default:
			break;
		}
		// Allows the commit even after the activity's state has been saved, at the cost of losing
		// this change if the state is restored.
		ft.commitAllowingStateLoss();
	}

	@ViewInject(R.id.crm_help_img)
	private ImageView mCrmHelpImage;

	@OnClick(R.id.crm_help_img)
	private void clickHelp(View v) {
		Intent intent = new Intent(mContext, CrmHelpActivity.class);
		startActivity(intent);
	}

	/**
	 * 根据是否已查看过CRM帮助，显示或隐藏帮助图标
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The preference key is read with a default of false, so the help icon stays visible until
		// something stores true.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"share", Context.MODE_PRIVATE);
		boolean isFirst = sharedPreferences
				.getBoolean("isShowCrmHelp", false);
		if (isFirst) {
			mCrmHelpImage.setVisibility(View.GONE);
		} else {
			mCrmHelpImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 取消弹出
	 */
	protected void dimissPopupWindow() {
		// The field is cleared so the next add click builds a new popup; a popup that is not
		// showing is left alone.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must come first, because onTabSelected below uses the injected tab views.
		ViewUtils.inject(this, view);
		mContext = getActivity();
		// The context and manager must be set before initFragment and onTabSelected use them.
		mFragmentManager = getFragmentManager();
		initFragment();
		// The loading view is hidden only when the host is the main frame activity; otherwise
		// mActivity stays null.
		if (getActivity() instanceof MainFrameActivity) {
			mActivity = ((MainFrameActivity) this.getActivity());
			mActivity.hideLoadingView();
		}
		onTabSelected(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.crm_customer_personal_main_fragment,
				container, false);
		// Runs before onViewCreated, so the popup lists exist by the time the click handlers can
		// fire.
		initList();
		return v;
	}

}

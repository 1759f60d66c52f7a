/*
 * Hosts three switchable pages in one container: finding suppliers, finding purchase demands and
 * the user's own community. After the view is inflated and bound, initFragment adds all three
 * child pages to the container. onTabSelected then hides every page, shows the chosen one and
 * recolors the tab labels and underlines. The pages live in the activity's fragment manager, so
 * their tags are how stale copies are found and removed. A result returned with request code
 * ADD_TO_SUPPLIER opens the add-to-supplier screen for the chosen industry.
 */
package com.talnevel.app.qky.app.frame.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOAddToSupplierActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOCreateNeedActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOSelectIndustryActivity;
import com.talnevel.app.qky.app.modules.ceo.fragment.CeoFindDemandFragment;
import com.talnevel.app.qky.app.modules.ceo.fragment.CeoFindSupplierFragment;
import com.talnevel.app.qky.app.modules.ceo.fragment.CeoMineCeoCommunityFragment;
import com.talnevel.app.qky.app.modules.common.adapter.RightPopwindowAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Ceo的fragment
 *
 */
public class NewCEOFragment extends BaseFragment {
	public static final String TAG = "NewCEOFragment";

	/**
	 * 找供应商
	 */
	public static final int FIND_SUPPLIER = 0;
	/**
	 * 找求购
	 */
	public static final int FIND_DEMAND = 1;
	/**
	 * 我的Ceo社群
	 */
	public static final int MINE_COMMUNITY = 2;

	/**
	 * 加入供应商
	 */
	private static final int ADD_TO_SUPPLIER = 0;


	/**
	 * 找供应商
	 */
	@ViewInject(R.id.mFindsupplier_text)
	private TextView mFindsupplierText;

	/**
	 * 找供应商 下方的 线
	 */
	@ViewInject(R.id.mFindsupplier_view)
	private View mFindsupplierView;

	/**
	 * 找需求
	 */
	@ViewInject(R.id.mFinddemand_text)
	private TextView mFinddemandText;

	/**
	 * 找需求 下方的 线
	 */
	@ViewInject(R.id.mFinddemand_view)
	private View mFinddemandView;

	/**
	 * 我的Ceo社群
	 */
	@ViewInject(R.id.mCeoMine_text)
	private TextView mCeoMineText;

	/**
	 * 我的Ceo社群 下方的线
	 */
	@ViewInject(R.id.mCeoMine_view)
	private View mCeoMineView;

	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * Fragment管理器
	 */
	private FragmentManager mFragmentManager;

	/**
	 * 找供应商页面
	 */
	private CeoFindSupplierFragment  mCeoFindSupplierFragment;

	/**
	 * 找求购页面
	 */
	private CeoFindDemandFragment mCeoFindDemandFragment;

	/**
	 * 我的CEO社群
	 */
	private CeoMineCeoCommunityFragment mCeoMineCeoCommunityFragment;

	/**顶部的大布局*/
	@ViewInject(R.id.mTitleLayout)
	private LinearLayout mTitleLayout;

	/**右上角加号点击后的小窗口*/
	private PopupWindow  mPopWindow;
	
	/**小窗口中的list*/
	private List<String> mRightList;
	
	/**小窗口中的列表适配器*/
	private RightPopwindowAdapter mRightPopwindowAdapter;
	
	/**是否是加入供应商*/
	private boolean isSupplier=false;

	/**行业链接的传值*/
	private WhetherSelect mIndustrySelect;

	/**
	 * Closes the whole host activity, not just this fragment.
	 */
	@OnClick(R.id.finish)
	private void clickBack(View view) {

		getActivity().finish();
	}

	@OnClick(R.id.mFindsupplier_text)
	private void clickFindSupplier(View view) {
		onTabSelected(FIND_SUPPLIER);
	}

	@OnClick(R.id.mFinddemand_text)
	private void clickFindDemand(View view) {
		onTabSelected(FIND_DEMAND);
	}
	
	@OnClick(R.id.mCeoMine_text)
	private void clickMineCommunty(View view) {
		onTabSelected(MINE_COMMUNITY);
	}
	/**添加按钮的点击*/
	@OnClick(R.id.mAddImage)
	public void clickAdd(View view){
		// Opens the screen for creating a new demand.
		Intent intent=new Intent(mContext,CEOCreateNeedActivity.class);
		startActivity(intent);
	}
	
	/**消失*/
	protected void dimissPopupWindow() {
		// Dismisses only a popup that is showing and then drops the reference.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow=null;
		}
	}

	/**
	 * 初始化FRAGMENT
	 *
	 */
	private void initFragment() {
		// After this method all three fields are non-null, so onTabSelected shows existing pages
		// instead of adding new ones.
		mCeoFindSupplierFragment=new CeoFindSupplierFragment();
		// Removing any page already held under the same tag, such as one restored with the
		// activity, keeps the container from holding two copies of one page.
		beginWithoutOld("CeoFindSupplierFragment")
		.add(R.id.mContent,
				mCeoFindSupplierFragment,
				"CeoFindSupplierFragment").commit();
		mCeoFindDemandFragment=new CeoFindDemandFragment();
		beginWithoutOld("CeoFindDemandFragment")
		.add(R.id.mContent,
				mCeoFindDemandFragment,
				"CeoFindDemandFragment").commit();
		mCeoMineCeoCommunityFragment=new CeoMineCeoCommunityFragment();
		beginWithoutOld("CeoMineCeoCommunityFragment")
		.add(R.id.mContent,
				mCeoMineCeoCommunityFragment,
				"CeoMineCeoCommunityFragment").commit();
	}

	/**
	 * 开启事务，并移除同tag的旧页面
	 */
	private FragmentTransaction beginWithoutOld(String tag) {
		// The removal is only queued on the returned transaction; the caller adds the replacement
		// to the same transaction, so both are committed together.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		Fragment old = mFragmentManager.findFragmentByTag(tag);
		if (old != null) {
			transaction.remove(old);
		}
		return transaction;
	}

	/**
	 * 隐藏所有FRAGMENT
	 *
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// The null checks let this run before a page exists, since a page never created has
		// nothing to hide.
		if (mCeoFindSupplierFragment != null) {
			transaction.hide(mCeoFindSupplierFragment);
		}
		if (mCeoFindDemandFragment != null) {
			transaction.hide(mCeoFindDemandFragment);
		}
		if (mCeoMineCeoCommunityFragment != null) {
			transaction.hide(mCeoMineCeoCommunityFragment);
		}

	}


	@Override
	public String getFragmentName() {
		return TAG;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code ADD_TO_SUPPLIER marks the industry picker's result; other request codes are
		// ignored.
		switch (requestCode) {
		case ADD_TO_SUPPLIER:
			//添加到供应商的回调
			if (resultCode==Activity.RESULT_OK) {
				if (data!=null&&data.getExtras()!=null) {
					Bundle bundle=data.getExtras();
					// The selection is kept in a field, so a result with no extras falls back to
					// the industry chosen in an earlier result, if there was one.
					mIndustrySelect=(WhetherSelect) bundle.get(CEOSelectIndustryActivity.SELECTINDUSTRYLIST);
				}
				// Only the industry name is passed on, under the key industry.
				if (mIndustrySelect!=null) {
					Intent intent=new Intent(mContext,CEOAddToSupplierActivity.class);
					intent.putExtra("industry", mIndustrySelect.getName());
					startActivity(intent);
				}

			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context and manager are captured here, before onViewCreated uses them to add and
		// switch pages.
		mContext = getActivity();
		// The support library in use has no child manager: the activity's manager holds the tabs.
		mFragmentManager=getFragmentManager();
		// Entries for the right-hand popup: join as supplier and post a demand.
		mRightList=new ArrayList<String>();
		mRightList.add("加入供应商");
		mRightList.add("发需求");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_new_ceo, container,false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onPause() {
		super.onPause();

		// Pairs with onPageStart in onResume under the same page name, so analytics can time this
		// screen.
		MobclickAgent.onPageEnd("NewCEOFragment");
	}


	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("NewCEOFragment");
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 显示相应fragment
	 *
	 * @param position
	 */
	public void onTabSelected(int position) {
		// One transaction hides every page and then shows or adds the chosen one, so a known
		// position leaves exactly one page visible. An unknown position hides all pages and leaves
		// the tab colors unchanged.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (position) {
		case FIND_SUPPLIER:
			//找供应商页面
			if (mCeoFindSupplierFragment == null) {
				mCeoFindSupplierFragment = new CeoFindSupplierFragment();
				transaction.add(R.id.mContent,
						mCeoFindSupplierFragment , "CeoFindSupplierFragment");
			} else {
				transaction.show(mCeoFindSupplierFragment);
			}
			//改变下划线 字体颜色
			mFindsupplierText.setTextColor(this.getResources().getColor(R.color.red_normal));
			mFindsupplierView.setVisibility(View.VISIBLE);

			mFinddemandText.setTextColor(this.getResources().getColor(R.color.text_color));
			mFinddemandView.setVisibility(View.GONE);

			mCeoMineText.setTextColor(this.getResources().getColor(R.color.text_color));
			mCeoMineView.setVisibility(View.GONE);
			break;
		case FIND_DEMAND:
			// 找求购
			if (mCeoFindDemandFragment == null) {
				mCeoFindDemandFragment = new CeoFindDemandFragment();
				transaction.add(R.id.mContent,
						mCeoFindDemandFragment, "CeoFindDemandFragment");
			} else {
				transaction.show(mCeoFindDemandFragment);
			}

			//改变下划线 字体颜色
			mFindsupplierText.setTextColor(this.getResources().getColor(R.color.text_color));
			mFindsupplierView.setVisibility(View.GONE);

			mFinddemandText.setTextColor(this.getResources().getColor(R.color.red_normal));
			mFinddemandView.setVisibility(View.VISIBLE);

			mCeoMineText.setTextColor(this.getResources().getColor(R.color.text_color));
			mCeoMineView.setVisibility(View.GONE);

			break;
		case MINE_COMMUNITY:
			// 我的CEO社群
			if (mCeoMineCeoCommunityFragment == null) {
				mCeoMineCeoCommunityFragment = new CeoMineCeoCommunityFragment();
				transaction.add(R.id.mContent,
						mCeoMineCeoCommunityFragment, "CeoMineCeoCommunityFragment");
			} else {
				transaction.show(mCeoMineCeoCommunityFragment);
			}

			//改变下划线 字体颜色
			mFindsupplierText.setTextColor(this.getResources().getColor(R.color.text_color));
			mFindsupplierView.setVisibility(View.GONE);

			mFinddemandText.setTextColor(this.getResources().getColor(R.color.text_color));
			mFinddemandView.setVisibility(View.GONE);

			mCeoMineText.setTextColor(this.getResources().getColor(R.color.red_normal));
			mCeoMineView.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
		// Unlike commit, this does not throw if called after the state has been saved, but the
		// switch may then be lost when the state is restored.
		transaction.commitAllowingStateLoss(); // 允许状态丢失
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		initFragment();
		// Committed after the three adds from initFragment, so the hide and show apply to pages
		// already in the container; supplier is the starting tab.
		onTabSelected(FIND_SUPPLIER);  // 默认显示 找供应商Fragment
	}

}

/*
 * Hosts three list fragments in one container and switches between them with three tab views,
 * while a title drop-down chooses a type filter that is passed to those fragments. onCreate
 * injects the views, builds the two title entries and creates or reuses the fragments; each
 * onResume then calls onTabSelected with mIndex so only the current tab's fragment is visible. A
 * tab click stores its index in mIndex and reselects it. Picking a title row sends position plus
 * one to each fragment found by tag and updates the title text.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.crm.chance.fragment.ChanceCreateTimeFragment;
import com.talnevel.app.qky.app.modules.crm.chance.fragment.ChanceDefaultFragment;
import com.talnevel.app.qky.app.modules.crm.chance.fragment.ChanceSaleStateFragment;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrmChanceMainActivity extends BaseActivity {
	@ViewInject(R.id.default_view)
	private TextView mDefaultView;

	@ViewInject(R.id.salestate_view)
	private TextView mSaleStateView;

	@ViewInject(R.id.creattime_view)
	private TextView mCreatTimeView;
	/** 切换项目名称的下拉布局 **/
	@ViewInject(R.id.title_layout)
	private LinearLayout mTitleLayout;
	/** 项目名称下拉图标 */
	@ViewInject(R.id.title_image)
	ImageView mCustomTitleImage;
	@ViewInject(R.id.title_text)
	TextView mTitleTextView;
	private Context mContext;
	TitlePopwindowAdapter mTitlePopwindowAdapter;
	/** 标题下拉过滤项数据集合 **/
	private List<String> mTitleList;
	private PopupWindow mPopWindow;
	/**
	 * Row chosen in the title popup, kept so the next popup opens with that row marked; 0 is the
	 * first entry.
	 */
	int mTypeSeclectItem = 0;
	FragmentManager mFragmentManager;

	/** 默认 */
	private static final int TAB_DEFAULT = 0;
	/** 销售阶段 */
	private static final int TAB_SALESTATE = 1;
	/** 创建时间 */
	private static final int TAB_CREATETIME = 2;
	/**
	 * Currently shown tab, one of the TAB_ constants; onResume and the tab clicks pass it to
	 * onTabSelected.
	 */
	private int mIndex = 0;
	/**
	 * These three fields may hold fragments restored by the manager rather than new ones, as set
	 * up in initFragment.
	 */
	private ChanceDefaultFragment mChanceDefaultFragment;
	private ChanceSaleStateFragment mChanceSaleStateFragment;
	private ChanceCreateTimeFragment mChanceCreateTimeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crmchance);
		// Must follow setContentView, because injection looks the annotated ids up in that layout
		// and wires the OnClick methods; until then the view fields are null.
		ViewUtils.inject(this);
		mContext = this;
		initList();
		// Set before initFragment, which looks up and adds fragments through it.
		mFragmentManager = getSupportFragmentManager();
		initFragment();
	}

	/**
	 * The order of this list is the order of the popup rows, and a row's position plus one is the
	 * type value sent to the fragments, so the two entries give values 1 and 2.
	 */
	private void initList() {
		mTitleList = new ArrayList<String>();
		mTitleList.add(getResources().getString(R.string.chancedefault));
		mTitleList.add(getResources().getString(R.string.chancesalestate));
	}

	private void initFragment() {
		mChanceCreateTimeFragment = (ChanceCreateTimeFragment) mFragmentManager.findFragmentByTag("ChanceCreateTimeFragment");
		// All three fragments go into the same container, each in its own transaction, and none is
		// hidden here; onResume then calls onTabSelected, which hides all three and shows only the
		// tab in mIndex. The tags must match the ones looked up in clickTitle. Fragments restored
		// by the manager are reused instead of added again.
		if (mChanceCreateTimeFragment == null) {
			mChanceCreateTimeFragment = new ChanceCreateTimeFragment();
			mFragmentManager.beginTransaction().add(R.id.listfragment_layout, mChanceCreateTimeFragment, "ChanceCreateTimeFragment").commit();
		}
		mChanceDefaultFragment = (ChanceDefaultFragment) mFragmentManager.findFragmentByTag("ChanceDefaultFragment");
		if (mChanceDefaultFragment == null) {
			mChanceDefaultFragment = new ChanceDefaultFragment();
			mFragmentManager.beginTransaction().add(R.id.listfragment_layout, mChanceDefaultFragment, "ChanceDefaultFragment").commit();
		}
		mChanceSaleStateFragment = (ChanceSaleStateFragment) mFragmentManager.findFragmentByTag("ChanceSaleStateFragment");
		if (mChanceSaleStateFragment == null) {
			mChanceSaleStateFragment = new ChanceSaleStateFragment();
			mFragmentManager.beginTransaction().add(R.id.listfragment_layout, mChanceSaleStateFragment, "ChanceSaleStateFragment").commit();
		}

	}

	@OnClick(R.id.default_view)
	public void clickDefault(View view) {
		mIndex = TAB_DEFAULT;
		onTabSelected(mIndex);
	}

	@OnClick(R.id.salestate_view)
	public void clickSaleState(View view) {
		mIndex = TAB_SALESTATE;
		onTabSelected(mIndex);
	}

	@OnClick(R.id.creattime_view)
	public void clickCreateTime(View view) {
		mIndex = TAB_CREATETIME;
		onTabSelected(mIndex);
	}

	/**
	 * Builds one transaction that hides every non-null fragment and then shows the chosen one, and
	 * paints the matching tab select_color and the other two white. An index outside 0 to 2
	 * matches no case, so all fragments end up hidden. A null fragment field is added instead of
	 * shown.
	 */
	public void onTabSelected(int index) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		hideFragments(ft);
		switch (index) {
			case TAB_DEFAULT:
				mDefaultView.setBackgroundColor(getResources().getColor(R.color.select_color));
				mSaleStateView.setBackgroundColor(getResources().getColor(R.color.white));
				mCreatTimeView.setBackgroundColor(getResources().getColor(R.color.white));
				if (mChanceDefaultFragment == null) {
					mChanceDefaultFragment = new ChanceDefaultFragment();
					ft.add(R.id.listfragment_layout, mChanceDefaultFragment, "ChanceDefaultFragment");
				} else {
					ft.show(mChanceDefaultFragment);
				}
				break;

			case TAB_SALESTATE:
				mDefaultView.setBackgroundColor(getResources().getColor(R.color.white));
				mSaleStateView.setBackgroundColor(getResources().getColor(R.color.select_color));
				mCreatTimeView.setBackgroundColor(getResources().getColor(R.color.white));
				if (mChanceSaleStateFragment == null) {
					mChanceSaleStateFragment = new ChanceSaleStateFragment();
					ft.add(R.id.listfragment_layout, mChanceSaleStateFragment, "ChanceSaleStateFragment");
				} else {
					ft.show(mChanceSaleStateFragment);
				}
				break;

			case TAB_CREATETIME:
				mDefaultView.setBackgroundColor(getResources().getColor(R.color.white));
				mSaleStateView.setBackgroundColor(getResources().getColor(R.color.white));
				mCreatTimeView.setBackgroundColor(getResources().getColor(R.color.select_color));
				if (mChanceCreateTimeFragment == null) {
					mChanceCreateTimeFragment = new ChanceCreateTimeFragment();
					ft.add(R.id.listfragment_layout, mChanceCreateTimeFragment, "ChanceCreateTimeFragment");
				} else {
					ft.show(mChanceCreateTimeFragment);
				}
				break;
		}
		// Commits even if the activity state has already been saved, in which case this change may
		// not survive a restore.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Null checks are needed because this runs before the switch, when a fragment may not have
	 * been created yet.
	 */
	private void hideFragments(FragmentTransaction ft) {
		if (mChanceCreateTimeFragment != null) {
			ft.hide(mChanceCreateTimeFragment);
		}
		if (mChanceDefaultFragment != null) {
			ft.hide(mChanceDefaultFragment);
		}
		if (mChanceSaleStateFragment != null) {
			ft.hide(mChanceSaleStateFragment);
		}
	}

	@OnClick(R.id.back_img)
	public void clickBack(View view) {
		finish();
	}

	/**
	 * 切换项目 标题
	 * 
	 * @param view
	 */
	@OnClick(R.id.custom_title_layout)
	public void clickTitle(View view) {
		// The arrow points up while the popup is open; the dismiss listener below turns it back
		// down.
		mCustomTitleImage.setImageResource(R.drawable.tab_fliter_up);
		View layout = View.inflate(mContext, R.layout.popwindow_title, null);
		final ListView listView = (ListView) layout.findViewById(R.id.column_lv);
		// A new adapter and list are built on every open, over the same mTitleList.
		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext, R.layout.title_popwindow_adapter, mTitleList);
		listView.setAdapter(mTitlePopwindowAdapter);
		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
		mTitlePopwindowAdapter.notifyDataSetInvalidated();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each fragment is looked up by the tag it was added with; for example, tapping
				// the second row gives position 1 and sends type 2.
				ChanceDefaultFragment cf = (ChanceDefaultFragment) mFragmentManager.findFragmentByTag("ChanceDefaultFragment");
				if (cf != null) {
					cf.setmTypeParams(position + 1);
					cf.refreshList();
				}
				ChanceCreateTimeFragment ccf = (ChanceCreateTimeFragment) mFragmentManager.findFragmentByTag("ChanceCreateTimeFragment");
				if (ccf != null) {
					ccf.setmTypeParams(position + 1);
					ccf.refreshList();
				}
				ChanceSaleStateFragment csf = (ChanceSaleStateFragment) mFragmentManager.findFragmentByTag("ChanceSaleStateFragment");
				if (csf != null) {
					csf.setmTypeParams(position + 1);
				}

				// The title shows the text of the tapped row.
				mTitleTextView.setText((CharSequence) mTitlePopwindowAdapter.getItem(position));
				mTitlePopwindowAdapter.setSelectItem(position);
				mTitlePopwindowAdapter.notifyDataSetInvalidated();
				// Saved so the next popup marks this row.
				mTypeSeclectItem = position;
				dimissPopupWindow();
			}
		});
		// The layout has no parent yet, so it is measured by hand to make getMeasuredWidth valid
		// before the window size is chosen.
		AbViewUtil.measureView(layout);

		int width = layout.getMeasuredWidth();
		// Adds 20 dp to the measured content width.
		width = width + DensityUtil.dip2px(mContext, 20);
		mPopWindow = new PopupWindow(layout, width, LayoutParams.WRAP_CONTENT);
		// Centers the popup under the title layout; for example, a 300 px layout and a 200 px
		// popup give x = 50, and a popup wider than the layout gives a negative x that shifts it
		// left.
		int x = (mTitleLayout.getMeasuredWidth() - width) / 2;
		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.comment_popup));
		// Focusable and outside-touchable with a background set, so a touch outside the window
		// closes it and fires the dismiss listener.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		// The negative vertical offset of 12 dp pulls the popup up over the bottom of the title
		// layout.
		mPopWindow.showAsDropDown(mTitleLayout, x, -DensityUtil.dip2px(mContext, 12));
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mCustomTitleImage.setImageResource(R.drawable.tab_fliter_down);
			}
		});
	}
	@OnClick(R.id.title_right)
	public void clickTitleRight(View view){
		Intent intent = new Intent(mContext, CrmAddChanceActivity.class);
		startActivity(intent);
	}

	/**
	 * Acts only when a window is showing; clearing the field makes the next clickTitle build a
	 * fresh window.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the onResume and onPageStart calls so the analytics session and page time
		// close when the activity leaves the foreground.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CrmChanceMainActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on every resume, including the first after onCreate, when initFragment has
		// added all three fragments without hiding any.
		onTabSelected(mIndex);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CrmChanceMainActivity");
	}
}

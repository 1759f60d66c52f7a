/*
 * Hosts the customer tab's main screen: two panels, one for own customers and one for
 * subordinates' customers, switched by two header tabs, plus a header popup menu for adding,
 * claiming or company actions. onViewCreated injects the views, restores or adds both panel
 * fragments by tag into frame_layout, builds the menu labels and selects the own-customer tab.
 * Switching tabs hides both panels in one transaction, shows the chosen one and recolours both tab
 * headers. The flag at index 4 of QkyCommonUtils.GetProxy decides both whether the third menu item
 * exists and which create screen the first item opens.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.fragment;

import android.app.Activity;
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
import com.talnevel.app.qky.app.modules.company.activity.CompanyActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CRMActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.ClaimCustomerFromPublicActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmCreateCustomerActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmHelpActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.personal.activity.CrmCreateCustomerPersonalActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户标签下面的主页面
 */
public class CrmMainFragment extends BaseFragment {
    /**
     * Tab positions accepted by onTabSelected; any other value only hides both panels and leaves
     * the header colours unchanged.
     */
    public static final int MYCUSTOMER = 0;
    public static final int MYSUBORDINATE = 1;
    Context mContext;
    private MainFrameActivity mActivity;
    private FragmentManager mFragmentManager;
    /**
     * Both panel references are filled by initFragment, so after onViewCreated they are never null
     * and onTabSelected only shows them.
     */
    private CrmMyCustomerFragment mCrmMyCustomerFragment;
    private CrmSubordinateFragment mCrmSubordinateFragment;
    @ViewInject(R.id.crm_fragment_mycustomer_text)
    private TextView mCrmMyCustomerText;
    @ViewInject(R.id.crm_fragment_mysubordinate_text)
    private TextView mCrmMySubordinateText;
    @ViewInject(R.id.crm_fragment_mycustomer_now_linear)
    private LinearLayout mCrmCustomerNowLinear;
    @ViewInject(R.id.crm_fragment_mysubordinate_linear)
    private LinearLayout mCrmMySubordinateLinear;
    @ViewInject(R.id.linear_layout)
    private LinearLayout mTitleLayout;
    @ViewInject(R.id.crm_help_image)
    private ImageView mCrmHelpImage;

    //弹出popWindow
    private PopupWindow mPopWindow;

    /**
     * Rebuilt on every add-button click, so it always reflects the current mRightList.
     */
    private RightPopwindowAdapter mRightPopwindowAdapter;
    /**
     * Popup menu labels; their order must match the position cases in clickAddCustomer's item
     * listener.
     */
    private List<String> mRightList;
    /**
     * Tab labels in tab order, matching MYCUSTOMER then MYSUBORDINATE.
     */
    private List<String> mLeftList;

    @OnClick(R.id.crm_fragment_mycustomer_now_linear)
    private void clickMyCustomer(View view) {
        onTabSelected(MYCUSTOMER);
    }

    @OnClick(R.id.crm_fragment_mysubordinate_linear)
    private void clickMySubordinate(View view) {
        onTabSelected(MYSUBORDINATE);
    }

    @OnClick(R.id.crm_add)
    private void clickAddCustomer(View view) {
        // A new popup view and window are created on every click rather than reused.
        View popView = View.inflate(mContext, R.layout.pop_right, null);
        ListView listView = (ListView) popView.findViewById(R.id.pop_listview_right);
        mRightPopwindowAdapter = new RightPopwindowAdapter(mContext, R.layout.simple_spinner_item, mRightList);
        listView.setAdapter(mRightPopwindowAdapter);
        mRightPopwindowAdapter.notifyDataSetInvalidated();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are list indexes into mRightList: 0 add, 1 claim, 2 company, and 2
                // exists only when the flag read in initList was true.
                switch (position) {
                    case 0:
                        // The same flag read in initList picks the create screen, so item 0 opens
                        // the company-style form when the flag is true and the personal form
                        // otherwise.
                        if ((Boolean) QkyCommonUtils.GetProxy(mContext).get(4)) {
                            Intent intent = new Intent(mContext, CrmCreateCustomerActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, CrmCreateCustomerPersonalActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(mContext, ClaimCustomerFromPublicActivity.class);
                        startActivity(intent);
                        break;
                    // After starting the activity this case runs on into default, which only
                    // breaks.
                    case 2:
                        Intent personalIntent = new Intent(mContext, CompanyActivity.class);
                        startActivity(personalIntent);
                    default:
                        break;
                }
                // Runs after every item, including positions with no case, so any tap closes the
                // menu.
                dimissPopupWindow();
            }
        });

        // The view is not attached yet, so it is measured explicitly to get its natural width.
        AbViewUtil.measureView(popView);
        int popWindowWidth = popView.getMeasuredWidth();

        // Adds 50dp of margin to the content width; with content 300px on a density of 3, 50dp is
        // 150px, giving popWidth 450.
        int popWidth = popWindowWidth + DensityUtil.dip2px(mContext, 50);

        //xoff 和 yoff 是相对于 anchor view 的位置的, 正数的话那就是右侧和下侧，负数的话就是左侧和上侧
        int yoff = -DensityUtil.dip2px(mContext, 12);
        // showAsDropDown offsets from the anchor's left edge, so this aligns the popup's right
        // edge 13px inside the title bar's right edge: with a 1080px title and popWidth 450, xoff
        // is 617 and the right edge lands at 1067.
        int xoff = mTitleLayout.getMeasuredWidth() - popWidth - 13;

        // A background drawable is set so the focusable popup can be closed by touching outside
        // it.
        mPopWindow = new PopupWindow(popView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pop_style_white));
        mPopWindow.setFocusable(true);
        //点击popupWindow以外区域可以关闭该窗口
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(mTitleLayout, xoff, yoff);
    }

    @OnClick(R.id.header_left_btn_iv)
    private void clickModule(View view) {
        startActivity(new Intent(mContext, CRMActivity.class));
    }

    @OnClick(R.id.crm_help_image)
    private void clickHelp(View view) {
        startActivity(new Intent(mContext, CrmHelpActivity.class));
    }

    /** 当前在那个界面 */
    public void onTabSelected(int position) {
        // Hiding both panels first ensures only the chosen one is visible after the commit.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case MYCUSTOMER:
                // Add-or-show keeps a single instance per panel under a fixed tag, the same tag
                // initFragment looks up after recreation.
                if (mCrmMyCustomerFragment == null) {
                    mCrmMyCustomerFragment = new CrmMyCustomerFragment();
                    transaction.add(R.id.frame_layout, mCrmMyCustomerFragment, "CrmMyCustomerFragment");
                } else {
                    transaction.show(mCrmMyCustomerFragment);
                }

                mCrmMyCustomerText.setTextColor(getResources().getColor(R.color.themeColor));
                mCrmCustomerNowLinear.setBackgroundResource(R.drawable.vertical_left_selected);

                mCrmMySubordinateText.setTextColor(getResources().getColor(R.color.gray696969));
                mCrmMySubordinateLinear.setBackgroundResource(R.drawable.vertical_right_no_selected);
                break;
            case MYSUBORDINATE:
                if (mCrmSubordinateFragment == null) {
                    mCrmSubordinateFragment = new CrmSubordinateFragment();
                    transaction.add(R.id.frame_layout, mCrmSubordinateFragment, "CrmSubordinateFragment");
                } else {
                    transaction.show(mCrmSubordinateFragment);
                }

                mCrmMyCustomerText.setTextColor(getResources().getColor(R.color.gray696969));
                mCrmCustomerNowLinear.setBackgroundResource(R.drawable.vertical_left_no_selected);

                mCrmMySubordinateText.setTextColor(getResources().getColor(R.color.themeColor));
                mCrmMySubordinateLinear.setBackgroundResource(R.drawable.vertical_right_selected);
                break;
            default:
                break;
        }
        // Allows committing even if state has already been saved, accepting that this tab switch
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crm_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must happen before anything touches the annotated view fields, including
        // onTabSelected below.
        ViewUtils.inject(this, view);
        mContext = getActivity();
        // The support library in use has no child manager: the activity's manager holds both tabs.
        mFragmentManager = getFragmentManager();
        // Runs before onTabSelected so panels restored under their tags are reused instead of
        // being added a second time.
        initFragment();
        // Needs mContext, set just above, because it reads the flag through QkyCommonUtils.
        initList();
        if (getActivity() instanceof MainFrameActivity) {
            mActivity = (MainFrameActivity) getActivity();
            mActivity.hideLoadingView();
        }
        // Always opens on the own-customer tab, even after recreation.
        onTabSelected(MYCUSTOMER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the preference on every resume, so the help icon updates after returning from
        // another screen; missing key defaults to false, which shows the icon.
        SharedPreferences shared = mContext.getSharedPreferences("share", Activity.MODE_PRIVATE);
        boolean isShow = shared.getBoolean("isShowCrmHelp", false);
        if (isShow) {
            mCrmHelpImage.setVisibility(View.GONE);
        } else {
            mCrmHelpImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏所有的Fragment
     * @param transaction FragmentTransaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks allow calling this before initFragment has created the panels.
        if (mCrmMyCustomerFragment != null) {
            transaction.hide(mCrmMyCustomerFragment);
        }
        if (mCrmSubordinateFragment != null) {
            transaction.hide(mCrmSubordinateFragment);
        }
    }

    private void initFragment() {
        // Looks up by tag first so fragments restored by the manager after recreation are
        // reattached to these fields instead of duplicated.
        mCrmMyCustomerFragment = (CrmMyCustomerFragment) mFragmentManager.findFragmentByTag("CrmMyCustomerFragment");
        if (mCrmMyCustomerFragment == null) {
            mCrmMyCustomerFragment = new CrmMyCustomerFragment();
            mFragmentManager.beginTransaction().add(R.id.frame_layout, mCrmMyCustomerFragment, "CrmMyCustomerFragment").commit();
        }
        mCrmSubordinateFragment = (CrmSubordinateFragment) mFragmentManager.findFragmentByTag("CrmSubordinateFragment");
        if (mCrmSubordinateFragment == null) {
            mCrmSubordinateFragment = new CrmSubordinateFragment();
            mFragmentManager.beginTransaction().add(R.id.frame_layout, mCrmSubordinateFragment, "CrmSubordinateFragment").commit();
        }
    }

    private void initList() {
        mLeftList = new ArrayList<>();
        mLeftList.add(getResources().getString(R.string.crm_my_customer_string));
        mLeftList.add(getResources().getString(R.string.crm_my_subordinate_string));

        mRightList = new ArrayList<>();
        mRightList.add(getResources().getString(R.string.crm_customer_add_string));
        mRightList.add(getResources().getString(R.string.crm_customer_claim_string));
        // Only when this flag is true does the menu get a third entry, making position 2 reachable
        // in the item listener.
        if ((Boolean) QkyCommonUtils.GetProxy(mContext).get(4)) {
            mRightList.add(getResources().getString(R.string.outdoor_company_string));
        }
    }

    protected void dimissPopupWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            // Cleared so a later call, or a second dismissal, does nothing until the next click
            // builds a new popup.
            mPopWindow = null;
        }
    }
}

/*
 * Shows the chances linked to one contact as a paged pull-to-refresh list. A title-bar button
 * offers to relate an existing chance or create a new one. The contact arrives as the "contact"
 * extra; without it the screen closes before any setup. Requests carry the user, social-list and
 * contact ids, plus a pageNum that is set by each header refresh or footer load.
 * GetChanceListListener merges each page into mTempChanceList, copies it into mChanceList and
 * redraws. mCurrentPage is lowered when a page fails or comes back empty, and clamped to at least
 * 1 when a request ends.
 */
package com.talnevel.app.qky.app.modules.crm.contact.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.modules.crm.chance.activity.CrmAddChanceActivity;
import com.talnevel.app.qky.app.modules.crm.chance.activity.CrmChanceDetailActivity;
import com.talnevel.app.qky.app.modules.crm.chance.adapter.CrmChanceAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 联系人机会列表界面
 */
public class CrmContactChanceListAcitivty extends BaseActivity implements
        OnFooterLoadListener, OnHeaderRefreshListener {

    /**
     * Adapter over mChanceList, created in onCreate only after the lists exist.
     */
    CrmChanceAdapter mChanceAdapter;
    @ViewInject(R.id.lv)
    private ListView mListView;
    private AbTitleBar mAbTitleBar;
    Context mContext;
    AbPullToRefreshView mAbPullToRefreshView = null;

    /**
     * The page number sent as pageNum. A header refresh sets it to 1, a footer load adds 1, and a
     * failed or empty page takes it back one.
     */
    int mCurrentPage = 1;

    /**
     * Kept as an ArrayList so it can be put into an Intent whole as the "reletechancelist" extra.
     */
    ArrayList<CrmChance> mChanceList;
    /**
     * Required. onCreate finishes the activity when it is absent, and initParams and the dialog
     * read it.
     */
    CrmContact mContact;

    /**
     * Items parsed from the latest reply; null until a reply carries a list.
     */
    List<CrmChance> mServerChanceList;
    /**
     * Working copy of the list. During a footer load it holds the earlier pages so the new page is
     * appended; at the start of a header refresh it is empty.
     */
    List<CrmChance> mTempChanceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.crm_chance_list_acitivty);
        ViewUtils.inject(this);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                mContact = (CrmContact) intent.getExtras().get("contact");
            }
        }
        // Without a contact nothing is set up and the activity finishes. initParams dereferences
        // mContact, so it must not run in that case.
        if (mContact == null) {
            finish();
        } else {
            initTitleBar();
            mChanceList = new ArrayList<CrmChance>();
            mTempChanceList = new ArrayList<CrmChance>();
            // initParams must follow the contact check. init must run before onResume, which
            // starts a refresh on mAbPullToRefreshView.
            initParams();
            init();

            mChanceAdapter = new CrmChanceAdapter(CrmContactChanceListAcitivty.this,
                    R.layout.crm_chance_item, mChanceList);
            mListView.setAdapter(mChanceAdapter);
            mListView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int pos, long id) {
                    CrmChance chance = mChanceAdapter.getItem(pos);
                    Intent intent = new Intent(CrmContactChanceListAcitivty.this,
                            CrmChanceDetailActivity.class);
                    intent.putExtra("chance", chance);
                    startActivity(intent);
                }
            });
        }
    }

    private void initTitleBar() {
        mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.chance_manager);
        mAbTitleBar
                .setTitleBarBackground(R.drawable.im_headbar_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(
                R.color.value_dddddd));
        mAbTitleBar.setLogo(R.drawable.h_nav_back);

        // The add icon is built in code and placed at the right of the title bar. Tapping it opens
        // the choice dialog for the current contact.
        ImageView right = new ImageView(mContext);
        right.setImageResource(R.drawable.common_title_add);
        mAbTitleBar.addRightView(right);

        right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(mContact);
            }
        });
    }

    /**
     * mQkyApplication and mAbRequestParams come from BaseActivity. The identity is read from the
     * database only when none is cached, and each id is added only when its part exists.
     */
    private void initParams() {
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null) {
            if (mQkyApplication.mIdentityList.getIdentity() != null) {
                mAbRequestParams.put("listuserid",
                        mQkyApplication.mIdentityList.getIdentity().getSysid());
            }
            if (mQkyApplication.mIdentityList.getSocial() != null) {
                mAbRequestParams.put("listid",
                        mQkyApplication.mIdentityList.getSocial().getListid());
            }
        }
        // contactid is always sent, so mContact must be non-null by this point.
        mAbRequestParams.put("contactid", mContact.getSysid());
    }

    private void init() {
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mAbPullToRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // 默认不加载更多
        mAbPullToRefreshView.setLoadMoreEnable(false);
        // 设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
    }



    /**
     * Builds a full-width dialog from crm_add_more, shows it, and then wires its three buttons.
     * Nothing happens when contact is null.
     */
    @SuppressLint("InflateParams")
    private void showDialog(final CrmContact contact) {
        if (contact != null) {
            LayoutInflater inflate = this.getLayoutInflater();
            final View vPopWindow = inflate.inflate(R.layout.crm_add_more, null);
            final Dialog window = new Dialog(this, R.style.dialog_padding);
            window.setContentView(vPopWindow, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 获得Window 对象并设置弹出window 的属性
            Window mWindow = window.getWindow();
            mWindow.setWindowAnimations(R.style.Animations_LoadingDialogFade);
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.x = 0;
            // The window's y offset is set to the full display height and its width to match the
            // screen. These attributes take effect through onWindowAttributesChanged.
            params.y = getWindowManager().getDefaultDisplay().getHeight();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.onWindowAttributesChanged(params);
            // Tapping outside the dialog dismisses it, just as the cancel button does.
            window.setCanceledOnTouchOutside(true);
            window.show();

            final TextView crm_add_contact_tv = (TextView) vPopWindow
                    .findViewById(R.id.crm_add_contact_tv);
            TextView crm_add_chance_tv = (TextView) vPopWindow
                    .findViewById(R.id.crm_add_chance_tv);
            TextView cancel_popwindow_layout = (TextView) vPopWindow
                    .findViewById(R.id.cancel_popwindow_layout);

            // The shared layout's contact view is reused as the relate-chance option, and its
            // chance view as the new-chance option.
            crm_add_contact_tv.setText(R.string.add_chance);
            crm_add_chance_tv.setText(R.string.chance_add);
            crm_add_contact_tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    window.dismiss();
                    Intent intent = new Intent(mContext,
                            CrmRelateChanceActivity.class);
                    // Passes the contact, the chances already shown as "reletechancelist", and
                    // ishascontact=true to the relate screen.
                    intent.putExtra("contact", mContact);
                    intent.putExtra("reletechancelist", mChanceList);
                    intent.putExtra("ishascontact", true);
                    startActivity(intent);
                }
            });
            crm_add_chance_tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    window.dismiss();
                    Intent intent = new Intent(mContext,
                            CrmAddChanceActivity.class);
                    // Opens the new-chance screen with this contact preset. On return, onResume
                    // reloads the list.
                    intent.putExtra("contact", mContact);
                    intent.putExtra("ishascontact", true);
                    startActivity(intent);

                }
            });
            cancel_popwindow_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Seeds the working copy with the items already shown so the next page is appended.
        // Example: 10 items are shown for page 1; this moves to page 2. A reply of 5 leaves 15
        // items, while an empty reply leaves 10 and puts the page back to 1.
        mTempChanceList.clear();
        mTempChanceList.addAll(mChanceList);
        mCurrentPage++;
        mAbRequestParams.put("pageNum", mCurrentPage + "");
        mQkyApplication.mQkyHttpConfig.qkyGetChanceListByContact(
                mAbRequestParams, new GetChanceListListener(this, mContext));

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Restarts at page 1 with an empty working copy, so the reply replaces the whole list.
        mCurrentPage = 1;
        mAbRequestParams.put("pageNum", mCurrentPage + "");
        mTempChanceList.clear();
        mQkyApplication.mQkyHttpConfig.qkyGetChanceListByContact(
                mAbRequestParams, new GetChanceListListener(this, mContext));

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CrmContactChanceListAcitivty");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CrmContactChanceListAcitivty");
        // Reloads from the first page each time the screen is shown, including on return from the
        // add or relate screens.
        mAbPullToRefreshView.headerRefreshing();
    }


    /**
     * Applies a page reply to the activity through the explicit activity field.
     */
    private class GetChanceListListener extends BaseListener {

        final CrmContactChanceListAcitivty activity;

        public GetChanceListListener(CrmContactChanceListAcitivty activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            // Undoes the page step of the failed request. For example, a failed footer load for
            // page 3 leaves page 2.
            activity.mCurrentPage--;
            AbLogUtil.i(activity.mContext, "获取合同列表失败");
            AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
        }

        @Override
        public void onFinish() {
            activity.mAbPullToRefreshView.onHeaderRefreshFinish();
            activity.mAbPullToRefreshView.onFooterLoadFinish();
            // A failed or empty reply on page 1 leaves 0. Resetting to 1 keeps pageNum at least 1
            // for the next request.
            if (activity.mCurrentPage <= 0) {
                activity.mCurrentPage = 1;
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int statusCode, String content) {
            // Emptying the previous page matters here. If this reply has no list array, the
            // emptied list remains, and the empty branch below lowers the page.
            if (activity.mServerChanceList != null) {
                activity.mServerChanceList.clear();
            }
            JSONObject jsonObj = JSON.parseObject(content);
            if (jsonObj != null) {
                String code = jsonObj.getString("code");
                // Code "0" is an error reply: its msg is shown as a toast and the page step is
                // undone. A code other than "0" or "1" changes nothing here.
                if ("0".equals(code)) {
                    AbToastUtil.showToast(activity.mContext, jsonObj.getString("msg"));
                    activity.mCurrentPage--;
                } else if ("1".equals(code)) {
                    JSONArray array = jsonObj.getJSONArray("list");
                    if (array != null) {
                        activity.mServerChanceList = JSON.parseArray(array.toString(),
                                CrmChance.class);
                    }
                    // A reply for page 1 discards the working copy, so earlier pages never leak
                    // into a fresh list.
                    if (activity.mCurrentPage == 1) {
                        activity.mTempChanceList.clear();
                    }
                    if (activity.mServerChanceList != null) {
                        if (activity.mServerChanceList.size() > 0) {
                            activity.mTempChanceList.addAll(activity.mServerChanceList);
                        } else {
                            activity.mCurrentPage--;
                        }
                    } else {
                        activity.mCurrentPage--;
                    }
                    // mChanceList is refilled in place rather than replaced, and the adapter is
                    // then told to redraw.
                    activity.mChanceList.clear();
                    activity.mChanceList.addAll(activity.mTempChanceList);
                    activity.mChanceAdapter.notifyDataSetChanged();

                }
            }

        }
    }
}

/*
 * Shows the contracts linked to one sales opportunity, passed in as the "chance" extra, in a
 * pull-to-refresh list, and lets the user open one or create a new one for that opportunity.
 * onCreate builds the title bar, the request parameters, the refresh view and the adapter, and
 * onResume starts a header refresh. Each refresh or footer load sets pageNum and sends a request
 * whose GetAgreementListListener fills the shared lists. mCurrentPage is moved here before each
 * request and stepped back by the listener when a page fails or comes back empty. mAgreementList
 * is the adapter's own list, mTempAgreementList gathers every loaded page and mServerAgreementList
 * holds the latest page.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmAddAgreementActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmAgreementDetailActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.AgreementAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>商机关联的合同列表活动</p>
 */
public class CrmChanceAgreementListActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener {

    // 上下拉容器
    AbPullToRefreshView mAbPullToRefreshView = null;

    /** ListView控件 */
    @ViewInject(R.id.listView)
    private ListView mListView;

    private AbTitleBar mAbTitleBar;

    // 合同适配器
    AgreementAdapter mAgreementAdapter;
    //抓取页数
    int mCurrentPage = 1;
    //抓取合同列表集合
    List<CrmAgreement> mAgreementList;
    //临时添加合同列表集合
    List<CrmAgreement> mTempAgreementList;
    //服务器抓取合同集合
    List<CrmAgreement> mServerAgreementList;

    /**
     * Set to this activity in onCreate before initTitleBar and initParams, which both use it; the
     * listener also reads it for its toasts and logs.
     */
    Context mContext;

    // 商机对象
    CrmChance mChance;

    /**
     * 初始化参数
     */
    private void initParams() {

        // 用户信息初始化
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null) {
            if (mQkyApplication.mIdentityList.getIdentity() != null) {
                mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
            }
            if (mQkyApplication.mIdentityList.getSocial() != null) {
                mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
            }
        }
        // mChance is non-null here because onCreate calls this only after its null check; the two
        // user keys above are added only when the identity data, loaded from the local database if
        // the application has none cached, actually contains them.
        mAbRequestParams.put("chanceid", mChance.getSysid());
    }

    private void initTitleBar() {
        mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.crm_chance_agreement_title);
        mAbTitleBar.setTitleBarBackground(R.drawable.global_title_bar);
        mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.white));
        mAbTitleBar.setLogo(R.drawable.menu_back);

        // The right-hand icon opens the create screen, passing this opportunity and an ishaschance
        // flag of true as extras.
        ImageView imageViewRight = new ImageView(mContext);
        imageViewRight.setImageResource(R.drawable.openkm_create_folder_press);
        mAbTitleBar.addRightView(imageViewRight);

        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 新建合同
                Intent intent = new Intent(mContext, CrmAddAgreementActivity.class);
                intent.putExtra("chance", mChance);
                intent.putExtra("ishaschance", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置内容视图
        this.setAbContentView(R.layout.crm_chance_agreement_listview);

        // 注入View
        ViewUtils.inject(this);

        mContext = this;

        // 获取商机数据
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mChance = (CrmChance) intent.getExtras().get("chance");
        }

        // Without an opportunity there is no chanceid to query, so the screen closes before any
        // views or lists are set up.
        if (mChance == null) {
            this.finish();
            return;
        } else {

            initTitleBar();

            //1. 初始化参数
            mAgreementList = new ArrayList<CrmAgreement>();
            mTempAgreementList = new ArrayList<CrmAgreement>();
            // Runs after mChance is read and before any refresh, since every request reuses
            // mAbRequestParams with chanceid already in it.
            initParams();

            //2. 拉头控件初始化
            mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshListView);
            mAbPullToRefreshView.setOnHeaderRefreshListener(this);
            mAbPullToRefreshView.setOnFooterLoadListener(this);
            mAbPullToRefreshView.setLoadMoreEnable(false);

            mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
            mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

            //3. 装载合同列表
            mAgreementAdapter = new AgreementAdapter(mContext, R.layout.qky_app_agreement_listview_item_card, mAgreementList);
            // The adapter holds mAgreementList itself, so the listener refills that same list in
            // place rather than replacing it.
            mListView.setAdapter(mAgreementAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes mAgreementList, the adapter's data, so the detail screen
                    // gets the contract shown in that row.
                    CrmAgreement agreement = mAgreementAdapter.getItem(position);
                    //合同详情
                    Intent intent = new Intent(mContext, CrmAgreementDetailActivity.class);
                    intent.putExtra("agreement", agreement);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
        // The page is raised before the request, and the listener lowers it again on failure, an
        // error code or an empty page, so a later load asks for the same page. Example: pages 1
        // and 2 are loaded, a footer load asks for 3, an empty result sets it back to 2.
        mCurrentPage++;
        // 1. page
        mAbRequestParams.put("pageNum", mCurrentPage + "");
        // 2. 请求合同数据
        mQkyApplication.mQkyHttpConfig.qkyGetChanceAgreementist(mAbRequestParams, new GetAgreementListListener(this, mContext));
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
        // Starting again at page 1 with the accumulated list emptied means the success handler
        // rebuilds the list from this page alone.
        mCurrentPage = 1;
        // 1. page
        mAbRequestParams.put("pageNum", mCurrentPage + "");
        // 清空临时合同集合
        mTempAgreementList.clear();
        // 2. 请求合同数据
        mQkyApplication.mQkyHttpConfig.qkyGetChanceAgreementist(mAbRequestParams, new GetAgreementListListener(this, mContext));
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CrmChanceAgreementListActivity");
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CrmChanceAgreementListActivity");
        // Starts a header refresh each time the activity comes back to the front, so the list is
        // reloaded from page 1 after the create or detail screen closes.
        mAbPullToRefreshView.headerRefreshing();
    }
}

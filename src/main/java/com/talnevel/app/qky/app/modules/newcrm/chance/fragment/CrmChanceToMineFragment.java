/*
 * Shows a paged, pull-to-refresh list of sales chances of type "1" for either the signed-in user
 * or a member passed in the host activity's intent. It adds a name search box and two popup
 * filters, one for the sort field and one for the sales stage. All requests share one
 * AbRequestParams object, so the ids, sort, stage, name and page number set by any handler carry
 * into every later list request. The stage popup is filled from a dictionary request made while
 * the view is built, and the first list load starts from onResume through the pull view's header
 * refresh. List replies go through GetChanceListListener, which merges pages via a temporary list
 * into the list the adapter shows, and rolls the page counter back on failure or empty pages.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.newcrm.ChanceStage;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.CrmChanceDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.CrmMarketChanceActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.CrmChanceAdapter;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.CrmChanceStateAdapter;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.WaySelectAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own header-refresh and footer-load listener for the pull view, so those two
 * callbacks drive refreshing and paging.
 */
public class CrmChanceToMineFragment extends BaseFragment implements OnHeaderRefreshListener, OnFooterLoadListener {
    private static final String TAG = "CrmChanceToMineFragment";
    @ViewInject(R.id.list_view_item)
    private NoScrollListView mListView;
    @ViewInject(R.id.center_line)
    private View mLineView;
    @ViewInject(R.id.activity_search_edittext)
    private EditText mQueryText;
    @ViewInject(R.id.activity_search)
    private ImageView mSearchImage;

    CrmChanceAdapter mCrmChanceAdapter;

    /**
     * The list the adapter shows; its contents are replaced in place and the reference is never
     * swapped, because the adapter was built on this instance.
     */
    List<CrmChance> mCrmChanceList;
    /**
     * Holds only the latest parsed page; it is cleared before each parse, so a reply without a
     * list adds no stale items.
     */
    List<CrmChance> mServerCrmChanceList;
    /**
     * Accumulates all pages loaded so far: page-1 replies clear it, footer loads reseed it from
     * the shown list, and each reply copies it into mCrmChanceList.
     */
    List<CrmChance> mTempCrmChanceList;

    AbRequestParams mAbRequestParams;
    public QKYApplication mQkyApplication;
    Dialog mDialog;
    Context mContext;
    @ViewInject(R.id.activity_clear_search)
    ImageButton mSearchClear;
    /**
     * Set only when the host is CrmMarketChanceActivity; onCreateView reads its intent and the
     * keyboard helpers use it.
     */
    private CrmMarketChanceActivity mActivity;
    /**
     * Lets onResume start the initial load once, so returning from the detail screen keeps the
     * current list.
     */
    private boolean isFirstIn = true;
    MyPullToRefreshView mAbPullToRefreshView = null;
    private Member mMember;
    private PopupWindow mPopWindow;
    /**
     * Null until a stage is picked; an empty string means all stages.
     */
    String mSalestage;
    WaySelectAdapter mWaySelectAdapter;
    private List<String> mWayList;

    /**
     * Index of the highlighted row in each popup; -1 means nothing has been chosen yet.
     */
    int selectWayPos = -1;
    int selectStagePos = -1;

    /**
     * Sort field sent to the server: createtime for the first row of mWayList, salemoney for the
     * second.
     */
    String mSort = "createtime";
    @ViewInject(R.id.chance_state_select_image)
    ImageView mStageSelectImage;
    @ViewInject(R.id.chance_state_text)
    TextView mStageText;
    @ViewInject(R.id.chance_select_image)
    ImageView mWaySelectImage;
    @ViewInject(R.id.chance_way_text)
    TextView mWayText;
    CrmChanceStateAdapter mCrmChanceStateAdapter;

    /**
     * Rows of the stage popup: a locally added placeholder at index 0, then the server entries.
     * The stage adapter holds this same list.
     */
    List<ChanceStage> mDicList;
    List<ChanceStage> mServerDicList;
    /**
     * Follows the search box text on every change, but is sent as chancename only when the search
     * button is clicked.
     */
    String mNameParams = "";
    /**
     * Page number sent as pageNum, starting at 1.
     */
    int mCurrentPage = 1;
    /**
     * True after a name search, so emptying the box knows to reload the unfiltered first page.
     */
    boolean isSearch = false;

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getActivity() instanceof CrmMarketChanceActivity) {
            mActivity = (CrmMarketChanceActivity) getActivity();
        }
        mAbRequestParams = new AbRequestParams();
        // The application object holds the shared HTTP config and the cached identity used to fill
        // the request ids.
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();

        // 排序方式列表
        initWayData();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_crm_chance_tomine, container, false);
        ViewUtils.inject(this, mView);
        // Replaces the params created in onCreate, so each new view starts from a fresh parameter
        // set.
        mAbRequestParams = new AbRequestParams();

        // Expects the host to be CrmMarketChanceActivity, since mActivity is assigned only for
        // that type.
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                mMember = (Member) intent.getExtras().get("member");
            }
        }

        // A member extra lists that member's chances; otherwise the signed-in user's ids are used.
        // Both paths also start the stage dictionary request.
        if (mMember != null) {
            initMemberParams();
        } else {
            initParams();
        }
        // Creates the chance lists and mDicList. It must run before the dictionary reply arrives
        // and before the adapter below is built on mCrmChanceList.
        initList();

        mAbPullToRefreshView = (MyPullToRefreshView) mView.findViewById(R.id.main_pull_refresh_view);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // 设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        // Built on mCrmChanceList, so later in-place changes to that list plus
        // notifyDataSetChanged refresh the rows.
        mCrmChanceAdapter = new CrmChanceAdapter(mContext, R.layout.item_crm_chance_list, mCrmChanceList);
        mListView.setAdapter(mCrmChanceAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap opens the detail screen with the tapped CrmChance passed as the chance
                // extra.
                CrmChance crmChance = mCrmChanceAdapter.getItem(position);
                Intent intent = new Intent(mContext, CrmChanceDetailActivity.class);
                intent.putExtra("chance", crmChance);
                startActivity(intent);
            }
        });

        // Both text callbacks set the clear button and the search button. onTextChanged runs after
        // beforeTextChanged and sees the new text, so its state is the one that stays.
        mQueryText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                mNameParams = s.toString();
                if (TextUtils.isEmpty(string)) {
                    mSearchClear.setVisibility(View.GONE);
                    // Reloads unfiltered only when the current list came from a name search;
                    // clearing text that was never searched sends nothing and keeps the list.
                    if (isSearch) {
                        if (mCrmChanceList != null && mCrmChanceList.size() > 0) {
                            mCrmChanceList.clear();
                        }
                        requestFirstPage();
                        isSearch = false;
                    }
                    mCrmChanceAdapter.notifyDataSetChanged();
                    setQueryBtnUnEnable();
                } else {
                    mSearchClear.setVisibility(View.VISIBLE);
                    setQueryBtnEnable();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String string = s.toString();
                if (TextUtils.isEmpty(string)) {
                    mSearchClear.setVisibility(View.GONE);
                    setQueryBtnUnEnable();
                } else {
                    mSearchClear.setVisibility(View.VISIBLE);
                    setQueryBtnEnable();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Handles the stage dictionary reply: code 0 shows the server message, code 1 rebuilds
     * mDicList.
     */
    class GetDicListlistener extends BaseListener {
        public GetDicListlistener() {
            super(mContext);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(int responseCode, String response) {
            JSONObject dataJson = JSON.parseObject(response);
            if (dataJson != null) {
                // 判断code
                String code = dataJson.getString("code");
                if ("0".equals(code)) {
                    AbToastUtil.showToast(mContext, dataJson.getString("msg"));
                } else if ("1".equals(code)) {

                    JSONArray jsonArray = dataJson.getJSONArray("list");
                    if (jsonArray != null) {
                        mServerDicList = JSON.parseArray(jsonArray.toString(), ChanceStage.class);
                    }

                    // If the reply has no list, mServerDicList keeps what it held before, so the
                    // last good dictionary is reused. Example: a server list of three stages gives
                    // four rows, with the placeholder at 0 and the stages at 1 to 3.
                    if (mServerDicList != null) {
                        mDicList.clear();
                        mDicList.addAll(mServerDicList);
                        // Placeholder row at index 0; choosing it in the stage popup sends an
                        // empty salestage.
                        ChanceStage chanceStage = new ChanceStage();
                        chanceStage.setChancestate("\u5168\u90e8\u9636\u6bb5");
                        mDicList.add(0, chanceStage);
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            AbLogUtil.i(mContext, "\u83b7\u53d6\u5b57\u5178\u5217\u8868\u5931\u8d25");
            AbLogUtil.i(mContext, "statusCode = " + statusCode);
        }

    }

    /**
     * Handles every chance list request: first page, search, pull refresh and footer load.
     */
    class GetChanceListListener extends BaseListener {
        public GetChanceListListener(Context context) {
            super(context);
        }

        @Override
        public void onStart() {
            // One progress dialog is created lazily and reused, and it is shown again only if it
            // is not already visible.
            if (mDialog == null) {
                mDialog = QkyCommonUtils.createProgressDialog(mContext, "\u52a0\u8f7d\u4e2d...");
                mDialog.show();
            } else if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onFinish() {
            // Stops both the header and the footer indicator, since the same listener serves
            // refresh and load-more.
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();

            // Rolling back after a failed or empty first page would leave 0, so the counter is
            // clamped back to 1.
            if (mCurrentPage <= 0) {
                mCurrentPage = 1;
            }
            // Any exception from dismissing the dialog is ignored.
            try {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(int responseCode, String response) {
            LogUtils.i("devlog", "\u6211\u7684\u673a\u4f1a\u5217\u8868 = " + mAbRequestParams.getParamString());
            if (mServerCrmChanceList != null) {
                mServerCrmChanceList.clear();
            }

            JSONObject dataJson = JSON.parseObject(response);
            if (dataJson != null) {
                String code = dataJson.getString("code");
                if ("0".equals(code)) {
                    AbToastUtil.showToast(mContext, dataJson.getString("msg"));
                    // Undoes a footer load's increment, so the next load asks for the same page
                    // again.
                    mCurrentPage--;

                } else if ("1".equals(code)) {
                    JSONArray jsonArray = dataJson.getJSONArray("list");
                    if (jsonArray != null) {
                        mServerCrmChanceList = JSON.parseArray(jsonArray.toString(), CrmChance.class);
                    }

                    // A first-page reply replaces everything, so earlier pages are dropped.
                    if (mCurrentPage == 1) {
                        mTempCrmChanceList.clear();
                    }

                    // Example: page 1 gave 20 items; a footer load seeds temp with those 20 and
                    // asks for page 2. If page 2 brings 15 items, 35 are shown. If it is empty, 20
                    // stay and the counter goes back to 1.
                    if (mServerCrmChanceList != null) {
                        if (mServerCrmChanceList.size() > 0) {
                            mTempCrmChanceList.addAll(mServerCrmChanceList);
                        } else {
                            mCurrentPage--;
                        }
                    } else {
                        mCurrentPage--;
                    }

                    // Copies the accumulated pages into the adapter's list in place.
                    mCrmChanceList.clear();
                    mCrmChanceList.addAll(mTempCrmChanceList);

                    mCrmChanceAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            // A failed request rolls the page back, as an empty page does.
            mCurrentPage--;
            AbLogUtil.i(mContext, "\u83b7\u53d6\u5ba2\u6237\u5217\u8868\u5931\u8d25");
            AbLogUtil.i(mContext, "statusCode = " + statusCode);
        }

    }

    /**
     * Sort choices for the left popup; their order must match the position checks in
     * clickSelectWay.
     */
    private void initWayData() {

        mWayList = new ArrayList<String>();

        mWayList.add("\u521b\u5efa\u65f6\u95f4");
        mWayList.add("\u91d1\u989d\u6392\u5e8f");

    }

    private void initList() {
        this.mCrmChanceList = new ArrayList<CrmChance>();
        this.mTempCrmChanceList = new ArrayList<CrmChance>();
        this.mDicList = new ArrayList<ChanceStage>();
    }

    /**
     * Lists a given member's chances, using that member's sysid and listid in place of the user's
     * own ids.
     */
    private void initMemberParams() {
        if (mMember != null) {
            // 用户id
            mAbRequestParams.put("listuserid", mMember.getSysid());
            // 内部id
            mAbRequestParams.put("listid", mMember.getListid());
        }
        // 排序字段
        mAbRequestParams.put("sort", mSort);
        // 机会阶段
        mAbRequestParams.put("salestage", mSalestage);
        // 我的
        mAbRequestParams.put("type", "1");

        // Sent with the same params object that the list requests use later.
        requestDicList();
    }

    /**
     * Loads the identity from the database when the application has none cached. If neither source
     * has one, no ids or filters are put and no dictionary request is made.
     */
    private void initParams() {
        if (this.mQkyApplication.mIdentityList == null) {
            this.mQkyApplication.mIdentityList = DbUtil.getIdentityList(this.mContext);
        }

        if (this.mQkyApplication.mIdentityList != null) {
            // Each id is put only when its part of the identity exists.
            if (this.mQkyApplication.mIdentityList.getIdentity() != null) {
                // 用户id
                this.mAbRequestParams.put("listuserid", this.mQkyApplication.mIdentityList.getIdentity().getSysid());
            }
            if (this.mQkyApplication.mIdentityList.getSocial() != null) {
                // 内部id
                this.mAbRequestParams.put("listid", this.mQkyApplication.mIdentityList.getSocial().getListid());
            }
            // 排序字段
            this.mAbRequestParams.put("sort", mSort);
            //阶段
            this.mAbRequestParams.put("salestage", mSalestage);
            // 我的
            this.mAbRequestParams.put("type", "1");

            requestDicList();

        }
    }

    private void requestDicList() {
        mQkyApplication.mQkyHttpConfig.qkyGetSaleStateList(mAbRequestParams, new GetDicListlistener());
    }

    /**
     * Starts the list over at page 1 with no name filter, keeping sort, stage and ids. Stage and
     * sort changes and clearing the search use it.
     */
    final void requestFirstPage() {
        mCurrentPage = 1;
        mTempCrmChanceList.clear();
        // Any earlier name filter is dropped, even if text is still in the box.
        mAbRequestParams.put("chancename", "");
        mAbRequestParams.put("pageNum", mCurrentPage + "");

        mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams, new GetChanceListListener(mContext));
    }

    /**
     * Runs a name search with the current box text. The shown list is emptied first and refilled
     * by the page-1 reply.
     */
    @OnClick({R.id.activity_search})
    private void clickSearch(View v) {
        CommonUtils.hideSoftKeybord(mActivity);
        if (mCrmChanceList != null && mCrmChanceList.size() > 0) {
            mCrmChanceList.clear();
        }
        mCurrentPage = 1;
        mAbRequestParams.put("chancename", mNameParams);
        mAbRequestParams.put("pageNum", mCurrentPage + "");
        isSearch = true;
        mCrmChanceAdapter.notifyDataSetChanged();
        mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams, new GetChanceListListener(mContext));
    }

    /**
     * 查询按钮设置为可用状态
     */
    final void setQueryBtnEnable() {
        mSearchImage.setEnabled(true);
        mSearchImage.setBackgroundColor(getResources().getColor(R.color.blue_new));
        mSearchImage.setImageResource(R.drawable.search_icon_search_normal);
    }

    /**
     * 查询按钮设置为不可用状态
     */
    final void setQueryBtnUnEnable() {
        // A disabled view does not fire its click handler, so clickSearch cannot run while the box
        // is empty.
        mSearchImage.setEnabled(false);
        mSearchImage.setBackgroundColor(getResources().getColor(R.color.search_back));
        mSearchImage.setImageResource(R.drawable.search_icon_cancel);
    }

    /**
     * Clears the search text and filter, then reloads the first page.
     */
    @OnClick({R.id.activity_clear_search})
    public void clickClearSearch(View v) {
        CommonUtils.hideSoftKeybord(mActivity);
        if (mCrmChanceList != null && mCrmChanceList.size() > 0) {
            mCrmChanceList.clear();
        }
        mQueryText.getText().clear();
        mAbRequestParams.put("chancename", "");
        mCrmChanceAdapter.notifyDataSetChanged();
        requestFirstPage();
    }

    /**
     * Builds a new stage popup on every open, reusing one adapter over mDicList and highlighting
     * the last chosen row.
     */
    @OnClick({R.id.right_select_layout})
    public void clickSelectStage(View v) {
        // 箭头设置为上
        mStageSelectImage.setImageResource(R.drawable.shai_select);

        View view;

        view = View.inflate(mContext, R.layout.popup_window_all_selection, null);

        ListView lv_group = (ListView) view.findViewById(R.id.list_view_item);

        LinearLayout popup_window_layout = (LinearLayout) view.findViewById(R.id.popup_window_layout);
        if (mCrmChanceStateAdapter == null) {
            mCrmChanceStateAdapter = new CrmChanceStateAdapter(mContext, R.layout.popup_window_item, mDicList);
        }
        lv_group.setAdapter(mCrmChanceStateAdapter);
        mCrmChanceStateAdapter.setSelectItem(selectStagePos);
        mCrmChanceStateAdapter.notifyDataSetChanged();
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping position 2 sends the stage name at mDicList index 2, which is
                // the second server entry, because the placeholder holds index 0.
                selectStagePos = position;
                mCrmChanceStateAdapter.setSelectItem(selectStagePos);
                ChanceStage chanceState = mCrmChanceStateAdapter.getItem(position);
                mStageText.setText(chanceState.getChancestate());
                mCrmChanceStateAdapter.notifyDataSetInvalidated();

                // 关闭popupwindow
                dimissPopupWindow();

                // 第一项为全部阶段,传值为""
                if (position == 0) {
                    mSalestage = "";
                } else {
                    mSalestage = chanceState.getChancestate();
                }
                // 阶段
                mAbRequestParams.put("salestage", mSalestage);
                requestFirstPage();
            }
        });
        // PopWindow铺满宽高
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 去掉PopWindow的边框
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.phone_info_line_view));

        // 设置PopWindow获取焦点
        mPopWindow.setFocusable(true);
        // 设置点击PopWindow外面可关闭它
        mPopWindow.setOutsideTouchable(true);
        // 显示PopWindow
        mPopWindow.showAsDropDown(mLineView);
        // 当PopWindow消失时调用此方法
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 箭头设置为下
                mStageSelectImage.setImageResource(R.drawable.shai_select3_1);
            }
        });
        // Taps on the popup's root layout close it.
        popup_window_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭PopWindow
                dimissPopupWindow();
            }
        });
    }

    /**
     * Same popup pattern as clickSelectStage, listing the sort choices from mWayList.
     */
    @OnClick({R.id.left_select_layout})
    public void clickSelectWay(View v) {
        mWaySelectImage.setImageResource(R.drawable.shai_select);
        View view;

        view = View.inflate(mContext, R.layout.popup_window_all_selection, null);

        LinearLayout popup_window_layout = (LinearLayout) view.findViewById(R.id.popup_window_layout);
        ListView lv_group = (ListView) view.findViewById(R.id.list_view_item);
        if (mWaySelectAdapter == null) {
            mWaySelectAdapter = new WaySelectAdapter(mContext, R.layout.popup_window_item_way, mWayList);
        }
        lv_group.setAdapter(mWaySelectAdapter);
        mWaySelectAdapter.setSelectItem(selectWayPos);
        mWaySelectAdapter.notifyDataSetChanged();
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectWayPos = position;
                mWaySelectAdapter.setSelectItem(selectWayPos);
                String way = mWaySelectAdapter.getItem(position);
                mWayText.setText(way);
                mWaySelectAdapter.notifyDataSetInvalidated();

                // 关闭popupwindow
                dimissPopupWindow();

                // mWayList has two entries, so only positions 0 and 1 occur.
                if (position == 0) {
                    mSort = "createtime";
                } else if (1 == position) {
                    mSort = "salemoney";
                }
                mAbRequestParams.put("sort", mSort);
                requestFirstPage();

            }
        });
        // PopWindow铺满宽高
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 去掉PopWindow的边框
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.phone_info_line_view));

        // 设置PopWindow获取焦点
        mPopWindow.setFocusable(true);
        // 设置点击PopWindow外面可关闭它
        mPopWindow.setOutsideTouchable(true);
        // 显示PopWindow
        mPopWindow.showAsDropDown(mLineView);
        // 当PopWindow消失时调用此方法
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 箭头设置为下
                mWaySelectImage.setImageResource(R.drawable.shai_select3_1);
            }
        });
        popup_window_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭PopWindow
                dimissPopupWindow();
            }
        });
    }

    /**
     * Shared by both popups. mPopWindow holds only the latest one and is nulled after dismissal,
     * so the same window is not dismissed twice.
     */
    public void dimissPopupWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    /**
     * Seeds the accumulator with what is shown, so the reply can append the next page to it.
     * pageNum rises by one and is rolled back if that page fails or comes back empty.
     */
    @Override
    public void onFooterLoad(MyPullToRefreshView view) {
        mTempCrmChanceList.clear();
        mTempCrmChanceList.addAll(mCrmChanceList);
        mCurrentPage += 1;
        mAbRequestParams.put("pageNum", mCurrentPage + "");
        mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams, new GetChanceListListener(mContext));
    }

    /**
     * Reloads from page 1 keeping every other parameter, including a name filter from an earlier
     * search.
     */
    @Override
    public void onHeaderRefresh(MyPullToRefreshView view) {
        mCurrentPage = 1;
        mTempCrmChanceList.clear();
        mAbRequestParams.put("pageNum", mCurrentPage + "");
        LogUtils.i("devlog", "\u6211\u7684\u673a\u4f1a\u5217\u8868 = " +  mAbRequestParams.getParamString());
        mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams, new GetChanceListListener(mContext));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page timing uses TAG as the page name, paired with onPageStart in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this.getActivity());
        // The first load goes through the pull view's header refresh so its indicator shows; the
        // flag keeps later resumes from reloading.
        if (isFirstIn) {
            mAbPullToRefreshView.headerRefreshing();
            isFirstIn = false;
        }
    }

}

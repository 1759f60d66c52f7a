/*
 * Shows a paged, pull-to-refresh list of customers with a type menu in the title, multi-select
 * status and level filters, and a name search that swaps in a second list view. On creation it
 * chains three dictionary requests (type, then status, then level), each started from the previous
 * listener's onFinish, and their results fill the title menu and the two filter popups. Every list
 * request is built from the shared filter fields (name, statuses, levels, type and page), and its
 * listener rewrites mCustomerList, the one list both adapters display. Header refresh, footer load
 * and onResume drive the paging, and mCurrentPage is rolled back when a page fails or comes back
 * empty.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomLabelSelectAdapter;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomerAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：客户主界面
 */
public class CustomerMainActivity extends BaseActivity implements
        OnFooterLoadListener, OnHeaderRefreshListener {

    private static final String TAG = "CustomerMainActivity";

    /**
     * Both hold this activity so inner listeners and anonymous handlers can reach its fields and
     * context.
     */
    Context mContext;
    CustomerMainActivity mActivity;

    /**
     * Looked up in onCreate rather than injected, so it is null until then; onResume relies on
     * onCreate having set it.
     */
    AbPullToRefreshView mAbPullToRefreshView = null;

    /**
     * Query for the main paged list; initParams seeds identity and sort keys, and every page
     * request overwrites pageNum, levels, statuses, name and type before sending.
     */
    private AbRequestParams mCustomParams;
    /**
     * Query for the name search, seeded by initParams and refilled on each keystroke with page 1
     * and the current filters.
     */
    AbRequestParams mSearchCustomParams;

    /**
     * Follows the search box text and is cleared on cancel and on a type change, so main-list
     * pages are also sent with it.
     */
    String mNameParams = "";
    /**
     * Rebuilt by the state popup's OK button as dic_value items joined with a trailing comma, and
     * empty when nothing is chosen.
     */
    String mStatusesParams = ""; // 状态筛选(适用于客户列表)
    /**
     * Built the same way as mStatusesParams, from the level popup.
     */
    String mLevelParams = ""; // 等级筛选(适用于客户列表)
    /**
     * Set to the chosen title-menu position plus one, so the default 1 matches the first fixed
     * entry.
     */
    int mTypeParams = 1;
    /**
     * Page of the last main-list request; onFooterLoad raises it before sending, and the list
     * listener lowers it again on failure, on error code '0' or on an empty page.
     */
    int mCurrentPage = 1;


    /**
     * Page parsed from the latest response; each response clears it first, so a response with no
     * customerList array leaves it empty instead of holding the previous page.
     */
    List<Customer> mServerCustomerList;

    @ViewInject(R.id.custom_main_listView)
    private ListView mListView;

    // 状态和等级数据源
    List<Dictionary> mServerCustomStateList; // 服务器客户状态字典表
    List<Dictionary> mServerCustomTypeList; // 服务器客户类型字典表
    List<Dictionary> mServerCustomLevelList; // 服务器客户等级字典表
    /**
     * The popup lists are appended from the server lists when each response arrives, so they stay
     * empty until then; an open popup is refreshed through its adapter when the data lands.
     */
    List<Dictionary> mStateList; // 客户状态字典表(popup专用)
    List<Dictionary> mTypeList; // 客户类型字典表(popup专用)
    List<Dictionary> mLevelList; // 客户等级字典表(popup专用)

    // 是否选择状态
    List<Boolean> mIsStateSelectList;
    /**
     * Committed selections, one flag per entry of mStateList and mLevelList by index; the
     * Dictionary select flags hold the unsaved choices of an open popup and are reset from these
     * on each open.
     */
    List<Boolean> mIsLevelSelectList;

    // 客户source
    List<Customer> mCustomerList;
    /**
     * Working copy used for paging: onFooterLoad seeds it with the rows shown, the listener
     * appends the new page, and the result then replaces mCustomerList.
     */
    List<Customer> mTempCustomerList;
    /**
     * Snapshot of the main rows taken when search opens and copied back into mCustomerList when
     * search is cancelled.
     */
    private List<Customer> mOrinCustomerList;

    CustomerAdapter mCustomerAdapter;

    /**
     * Child 0 is the main view, restored on cancel and on a type change; clickSearch moves to the
     * search view with showNext.
     */
    @ViewInject(R.id.custom_main_layout)
    ViewSwitcher mSwitch;

    @ViewInject(R.id.custom_search_search_listview)
    ListView mSearchListView;

    /**
     * Built on the same mCustomerList as mCustomerAdapter, so search results and main rows share
     * one list, and clickSearch and clickSearchCancel move the main rows out and back through
     * mOrinCustomerList.
     */
    CustomerAdapter mSearchCustomerAdapter;

    @ViewInject(R.id.custom_main_title_tv)
    TextView mTitleTextView;

    @ViewInject(R.id.custom_main_search_et)
    EditText mQueryText;

    @ViewInject(R.id.custom_main_search_clear)
    ImageButton mSearchClear;

    @ViewInject(R.id.custom_main_title_layout)
    private LinearLayout mTitleLayout;

    @ViewInject(R.id.custom_main_left_title_layout)
    private LinearLayout mCustomSearchView;

    @ViewInject(R.id.custom_main_right_title_layout)
    private LinearLayout mCustomStateView;

    @ViewInject(R.id.custom_main_middle_title_layout)
    private LinearLayout mCustomLabelView;

    @ViewInject(R.id.custom_main_state_iv)
    ImageView mCustomStateImage;

    @ViewInject(R.id.custom_main_title_iv)
    ImageView mCustomTitleImage;

    @ViewInject(R.id.custom_main_level_iv)
    ImageView mCustomLevelImage;

    /**
     * Three fixed strings added in initList, followed by the dic_show of each customer type once
     * the type dictionary arrives.
     */
    List<String> mTitleList;

    TitlePopwindowAdapter mTitlePopwindowAdapter;

    /**
     * Index of the highlighted title-menu entry, kept so the menu reopens with that entry marked.
     */
    int mTypeSeclectItem = 0;

    /**
     * Recreated on each open of its popup; the dictionary listener notifies it if the data arrives
     * while it exists.
     */
    CustomLabelSelectAdapter mStateAdapter;

    CustomLabelSelectAdapter mLevelAdapter;

    /**
     * Holds whichever of the three popups was opened last; dimissPopupWindow closes it.
     */
    private PopupWindow mPopWindow;

    /**
     * Shared by the state and level popups and reassigned on each open, so the list handlers
     * always update the button of the popup opened last.
     */
    TextView mOkBtn;

    /**
     * Tells a GetDicListlistener which dictionary to parse and which request its onFinish starts
     * next: type leads to state, state leads to level, and level ends the chain.
     */
    private final static int DIC_CUSTOM_TYPE = 0;
    private final static int DIC_CUSTOM_STATE = 1;
    private final static int DIC_CUSTOM_LEVEL = 2;

    // 是否是第一次进入
    private boolean isFirstIn = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_t_show_customer_list);
        // Fills the @ViewInject fields and binds the @OnClick methods, so it must run before any
        // of those views are used.
        ViewUtils.inject(this);
        mContext = this;
        mActivity = this;
        // Both queries are created before initParams, which writes identity and sort keys into
        // them.
        mCustomParams = new AbRequestParams();
        mSearchCustomParams = new AbRequestParams();
        initParams();

        // The lists must exist before the type request, whose listener appends to mTypeList and
        // mTitleList.
        initList();

        // 先请求类型字典表，它请求完再请求状态、等级
        requestCustomTypeList();

        // Pull-down and load-more gestures call onHeaderRefresh and onFooterLoad below.
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.custom_main_pull_refresh_view);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                this.getResources().getDrawable(
                        R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                this.getResources().getDrawable(
                        R.drawable.progress_circular));

        // Both adapters wrap mCustomerList itself, so any change to that list shows in whichever
        // view is visible once its adapter is notified.
        mCustomerAdapter = new CustomerAdapter(mContext,
                R.layout.customer_main_list, mCustomerList);

        mSearchCustomerAdapter = new CustomerAdapter(mContext,
                R.layout.customer_main_list, mCustomerList);

        mListView.setAdapter(mCustomerAdapter);
        mSearchListView.setAdapter(mSearchCustomerAdapter);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {

                // The Customer at the clicked position is passed whole as the 'customer' extra to
                // the detail screen.
                Customer customer = mCustomerAdapter.getItem(position);

                Intent toCustomerDetailIntent = new Intent(mContext,
                        CustomerDetailActivity.class);
                toCustomerDetailIntent.putExtra("customer", customer);
                startActivity(toCustomerDetailIntent);
            }
        });


        // 搜索视图点击事件
        mSearchListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long id) {

                        // Reads from the search adapter, whose rows are the current search results
                        // held in mCustomerList.
                        Customer customer = mSearchCustomerAdapter.getItem(position);

                        // 跳转到客户详情
                        Intent toCustomerDetailIntent = new Intent(mContext,
                                CustomerDetailActivity.class);
                        toCustomerDetailIntent.putExtra("customer", customer);
                        startActivity(toCustomerDetailIntent);
                    }

                });

        mQueryText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString();
                // Each keystroke updates the name filter; non-empty text fires a page-1 search
                // that also carries the current state, level and type filters.
                mNameParams = s.toString();

                // Empty text hides the clear button and empties the shared list instead of
                // querying, which also happens when clickClearSearch or clickSearchCancel clears
                // the box.
                if (TextUtils.isEmpty(text)) {
                    mSearchClear.setVisibility(View.INVISIBLE);
                    mCustomerList.clear();
                    mSearchCustomerAdapter.notifyDataSetChanged();
                } else {
                    mSearchClear.setVisibility(View.VISIBLE);
                    mSearchCustomParams.put("pageNum", "1");
                    mSearchCustomParams.put("levels", mLevelParams);
                    mSearchCustomParams.put("statuses", mStatusesParams);
                    mSearchCustomParams.put("name", mNameParams);
                    mSearchCustomParams.put("type", mTypeParams + "");
                    mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(
                            mSearchCustomParams, new GetSearchCustomerListListener(
                                    mActivity, mContext));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // Reloads the identity from the local database when the application cache is empty; if
        // that also yields nothing, neither user id nor list id is sent.
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }

        // listuserid and listid are each added only when that part of the identity is present.
        if (mQkyApplication.mIdentityList != null) {
            if (mQkyApplication.mIdentityList.getIdentity() != null) {
                mCustomParams.put("listuserid", mQkyApplication.mIdentityList
                        .getIdentity().getSysid());
                mSearchCustomParams.put("listuserid",
                        mQkyApplication.mIdentityList.getIdentity().getSysid());
            }
            if (mQkyApplication.mIdentityList.getSocial() != null) {
                mCustomParams.put("listid", mQkyApplication.mIdentityList
                        .getSocial().getListid());
                mSearchCustomParams.put("listid",
                        mQkyApplication.mIdentityList.getSocial().getListid());
            }
        }
        mCustomParams.put("tpye", mTypeParams + "");
        // Both queries sort by creation time.
        mCustomParams.put("sort", "createtime");
        mSearchCustomParams.put("sort", "createtime");
    }

    private void initList() {
        mStateList = new ArrayList<Dictionary>();
        mTypeList = new ArrayList<Dictionary>();
        mLevelList = new ArrayList<Dictionary>();
        mCustomerList = new ArrayList<Customer>();
        mTempCustomerList = new ArrayList<Customer>();
        mOrinCustomerList = new ArrayList<Customer>();
        mIsStateSelectList = new ArrayList<Boolean>();
        mIsLevelSelectList = new ArrayList<Boolean>();
        // The three fixed title entries come first, so server types start at index 3 and map to
        // type 4 onward.
        mTitleList = new ArrayList<String>();
        mTitleList.add(getResources().getString(R.string.right_drawer_node_crm_all));
        mTitleList.add(getResources().getString(R.string.right_drawer_node_crm_from_me));
        mTitleList.add(getResources().getString(R.string.right_drawer_node_today_new));
    }

    // 字典表请求回调(类型、状态、等级)
    class GetDicListlistener extends BaseListener {

        /**
         * One of the DIC_CUSTOM_ constants, naming the dictionary this response belongs to.
         */
        private int dicType = 0;
        final CustomerMainActivity activity;

        public GetDicListlistener(CustomerMainActivity activity, int dicType) {
            super(activity.mContext);
            this.activity = activity;
            this.dicType = dicType;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            // Only logs the failure; the dictionary lists keep whatever they already held.
            AbLogUtil.i(activity.mContext, "获取字典列表失败");
            AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
        }

        @Override
        public void onFinish() {
            // Sends the next dictionary request when this one ends, so type, status and level go
            // out one after another rather than together.
            if (dicType == DIC_CUSTOM_TYPE)
                activity.requestCustomStateList();
            if (dicType == DIC_CUSTOM_STATE)
                activity.requestCustomLevelList();
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            // The response holds 'dicList', whose string value is parsed again as an object keyed
            // by dictionary code; a missing dicList ends the handler without touching any list.
            JSONObject dicListResult = JSON.parseObject(content);

            if (dicListResult != null) {
                JSONObject dicList = JSON.parseObject(dicListResult
                        .getString("dicList"));
                if (dicList == null) {
                    return;
                }
                JSONArray dicCodeArray;
                switch (dicType) {
                    case DIC_CUSTOM_TYPE:
                        dicCodeArray = dicList.getJSONArray("CUSTOMTYPE");

                        // If the code's array is missing, the server list keeps its previous
                        // value, null on the first response, and nothing is added.
                        if (dicCodeArray != null) {
                            activity.mServerCustomTypeList = JSON.parseArray(
                                    dicCodeArray.toString(), Dictionary.class);
                        }
                        if (activity.mServerCustomTypeList != null) {
                            // Appends rather than replaces, and adds each type's dic_show to the
                            // title menu after the three fixed entries, refreshing the menu if it
                            // is open.
                            activity.mTypeList.addAll(activity.mServerCustomTypeList);
                            for (int i = 0; i < activity.mServerCustomTypeList.size(); i++) {
                                activity.mTitleList.add(activity.mServerCustomTypeList.get(i).getDic_show());
                            }
                            if (activity.mTitlePopwindowAdapter != null) {
                                activity.mTitlePopwindowAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case DIC_CUSTOM_STATE:
                        dicCodeArray = dicList.getJSONArray("CUSTOMSTATUS");

                        if (dicCodeArray != null) {
                            activity.mServerCustomStateList = JSON.parseArray(
                                    dicCodeArray.toString(), Dictionary.class);
                        }
                        if (activity.mServerCustomStateList != null) {
                            // Appends the states, then rebuilds the committed flags as all false,
                            // one per entry, so their indexes line up with mStateList.
                            activity.mStateList.addAll(activity.mServerCustomStateList);
                            activity.mIsStateSelectList.clear();
                            for (int i = 0; i < activity.mStateList.size(); i++) {
                                activity.mIsStateSelectList.add(false);
                            }
                            if (activity.mStateAdapter != null) {
                                activity.mStateAdapter.notifyDataSetChanged();
                            }
                        }

                        break;
                    case DIC_CUSTOM_LEVEL:
                        dicCodeArray = dicList.getJSONArray("CUSTOMLEVEL");

                        if (dicCodeArray != null) {
                            activity.mServerCustomLevelList = JSON.parseArray(
                                    dicCodeArray.toString(), Dictionary.class);
                        }
                        if (activity.mServerCustomLevelList != null) {
                            // Same as the state case, for levels: append, reset one false flag per
                            // entry, and refresh an open popup.
                            activity.mLevelList.addAll(activity.mServerCustomLevelList);
                            activity.mIsLevelSelectList.clear();
                            for (int i = 0; i < activity.mLevelList.size(); i++) {
                                activity.mIsLevelSelectList.add(false);
                            }
                            if (activity.mLevelAdapter != null) {
                                activity.mLevelAdapter.notifyDataSetChanged();
                            }
                        }

                        break;
                }
            }
        }

    }

    // 等级客户字典表
    final void requestCustomLevelList() {
        // Uses the inherited mAbRequestParams shared by all three dictionary requests; the request
        // is sent only when a social list id is known, so without one nothing is sent.
        mAbRequestParams.put("dicCodes", "CUSTOMLEVEL");
        if (mQkyApplication.mIdentityList != null
                && mQkyApplication.mIdentityList.getSocial() != null) {
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList
                    .getSocial().getListid());
            mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams,
                    new GetDicListlistener(this, DIC_CUSTOM_LEVEL));
        }
    }

    // 类型字典表(客户)
    final void requestCustomTypeList() {
        // Starts the dictionary chain; without a social identity no request is sent, so status and
        // level are never requested and their popups stay empty.
        mAbRequestParams.put("dicCodes", "CUSTOMTYPE");
        if (mQkyApplication.mIdentityList != null
                && mQkyApplication.mIdentityList.getSocial() != null) {
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList
                    .getSocial().getListid());
            mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams,
                    new GetDicListlistener(this, DIC_CUSTOM_TYPE));
        }
    }

    // 状态字典表(客户)
    final void requestCustomStateList() {
        mAbRequestParams.put("dicCodes", "CUSTOMSTATUS");
        // Unlike the other two requests, this one reloads the identity from the database when the
        // application cache is empty before checking for a list id.
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null
                && mQkyApplication.mIdentityList.getSocial() != null) {
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList
                    .getSocial().getListid());
            mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams,
                    new GetDicListlistener(this, DIC_CUSTOM_STATE));
        }
    }

    /**
     * 客户状态筛选
     */
    @OnClick(R.id.custom_main_right_title_layout)
    public void clickCustomState(View v) {
        LogUtils.i(TAG, "点击了客户状态");

        // The arrow points up while the popup is open, and onDismiss sets it back down.
        mCustomStateImage.setImageResource(R.drawable.q__0010_state_arrow_up);

        View customStateView = View.inflate(mContext,
                R.layout.t_pop_custom_state_select, null);
        ListView lv = (ListView) customStateView.findViewById(R.id.custom_main_listView);

        // A new adapter over mStateList is built on each open; the Dictionary select flags drive
        // its check marks.
        mStateAdapter = new CustomLabelSelectAdapter(mContext,
                R.layout.t_pop_custom_label_select_item, mStateList);
        lv.setAdapter(mStateAdapter);

        TextView cancelBtn = (TextView) customStateView.findViewById(R.id.t_custom_state_select_cancel_btn);
        mOkBtn = (TextView) customStateView.findViewById(R.id.t_custom_state_select_ok_btn);


        // 判断是否有选中的
        int mCount = 0;

        // Copies the committed flags into the entries, so choices left unconfirmed in an earlier
        // popup are dropped, and counts them for the button; an index the flag list lacks is
        // skipped by the catch, and that entry keeps its flag.
        for (int i = 0; i < mStateList.size(); i++) {
            try {
                mStateList.get(i).setSelect(mIsStateSelectList.get(i));
                if (mIsStateSelectList.get(i)) {
                    mCount++;
                }
            } catch (Exception e) {

            }
        }

        mStateAdapter.notifyDataSetChanged();

        // The button shows the count, e.g. two chosen gives '确定 (2)' in green, and none gives
        // plain '确定' in the light colour.
        if (mCount > 0) {
            mOkBtn.setText("确定 (" + mCount + ")");
            mOkBtn.setTextColor(mContext.getResources().getColor(
                    R.color.green_normal));
        } else {
            mOkBtn.setText("确定");
            mOkBtn.setTextColor(mContext.getResources().getColor(
                    R.color.black_light));
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogUtils.i(TAG, "点击 position = " + position);
                // Toggles only the pending flag; nothing is sent until OK is pressed.
                mStateList.get(position).setSelect(
                        !mStateList.get(position).isSelect());
                mStateAdapter.notifyDataSetChanged();

                int mCount = 0;

                // Recounts all pending flags after each toggle to relabel OK.
                for (int i = 0; i < mStateList.size(); i++) {
                    if (mStateList.get(i).isSelect()) {
                        mCount++;
                    }
                }

                if (mCount > 0) {
                    mOkBtn.setText("确定 (" + mCount + ")");
                    mOkBtn.setTextColor(mContext.getResources().getColor(
                            R.color.green_normal));
                } else {
                    mOkBtn.setText("确定");
                    mOkBtn.setTextColor(mContext.getResources().getColor(
                            R.color.black_light));
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the pending flags and resets OK, but leaves the popup open and the
                // committed flags untouched; the filter changes only if OK follows.
                for (int i = 0; i < mStateList.size(); i++) {
                    if (mStateList.get(i).isSelect()) {
                        mStateList.get(i).setSelect(false);
                    }
                }
                mStateAdapter.notifyDataSetChanged();
                mOkBtn.setText("确定");
                mOkBtn.setTextColor(mContext.getResources().getColor(
                        R.color.black_light));
            }
        });

        mOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rebuilds the committed flags from the pending state; e.g. entries 0 and 2 chosen
                // with values v0 and v2 give mStatusesParams 'v0,v2,'.
                mIsStateSelectList.clear();
                mStatusesParams = "";
                // 将筛选条件以','分隔
                for (int i = 0; i < mStateList.size(); i++) {
                    mIsStateSelectList.add(mStateList.get(i).isSelect());
                    if (mStateList.get(i).isSelect()) {
                        mStatusesParams = mStatusesParams
                                + mStateList.get(i).getDic_value() + ",";
                    }
                }
                // Starts a header refresh so the list reloads from page 1 with the new statuses,
                // then closes the popup.
                mAbPullToRefreshView.headerRefreshing();
                dimissPopupWindow();
            }
        });

        mPopWindow = new PopupWindow(customStateView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so touches outside can dismiss the popup; dismissing that
        // way commits nothing, since only OK copies the pending flags.
        mPopWindow.setBackgroundDrawable(new PaintDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(mCustomStateView);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mCustomStateImage
                        .setImageResource(R.drawable.q__0009_state_arrow_down);
            }
        });
    }

    /**
     * 客户等级筛选
     */
    @OnClick(R.id.custom_main_level_img)
    public void clickCustomLevel(View v) {
        LogUtils.i(TAG, "点击了客户等级");

        // Mirrors clickCustomState over mLevelList, mIsLevelSelectList and mLevelParams, reusing
        // the state popup's button ids and the shared mOkBtn.
        mCustomLevelImage.setImageResource(R.drawable.q__0010_state_arrow_up);

        View customStateView = View.inflate(mContext,
                R.layout.t_pop_custom_level_select, null);
        ListView lv = (ListView) customStateView.findViewById(R.id.custom_main_listView);

        mLevelAdapter = new CustomLabelSelectAdapter(mContext,
                R.layout.t_pop_custom_label_select_item, mLevelList);
        lv.setAdapter(mLevelAdapter);
        TextView cancelBtn = (TextView) customStateView.findViewById(R.id.t_custom_state_select_cancel_btn);
        mOkBtn = (TextView) customStateView.findViewById(R.id.t_custom_state_select_ok_btn);


        // 判断是否有选中的
        int mCount = 0;

        // Same restore-and-count step as the state popup; a missing flag is skipped.
        for (int i = 0; i < mLevelList.size(); i++) {
            try {
                mLevelList.get(i).setSelect(mIsLevelSelectList.get(i));
                if (mIsLevelSelectList.get(i)) {
                    mCount++;
                }
            } catch (Exception e) {
            }
        }

        mLevelAdapter.notifyDataSetChanged();

        if (mCount > 0) {
            mOkBtn.setText("确定 (" + mCount + ")");
            mOkBtn.setTextColor(mContext.getResources().getColor(
                    R.color.green_normal));
        } else {
            mOkBtn.setText("确定");
            mOkBtn.setTextColor(mContext.getResources().getColor(
                    R.color.black_light));
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogUtils.i(TAG, "点击 position = " + position);
                mLevelList.get(position).setSelect(
                        !mLevelList.get(position).isSelect());
                mLevelAdapter.notifyDataSetChanged();
                int mCount = 0;

                for (int i = 0; i < mLevelList.size(); i++) {
                    if (mLevelList.get(i).isSelect()) {
                        mCount++;
                    }
                }

                if (mCount > 0) {
                    mOkBtn.setText("确定 (" + mCount + ")");
                    mOkBtn.setTextColor(mContext.getResources().getColor(
                            R.color.green_normal));
                } else {
                    mOkBtn.setText("确定");
                    mOkBtn.setTextColor(mContext.getResources().getColor(
                            R.color.black_light));
                }

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (int i = 0; i < mLevelList.size(); i++) {
                    if (mLevelList.get(i).isSelect()) {
                        mLevelList.get(i).setSelect(false);
                    }
                }
                mLevelAdapter.notifyDataSetChanged();
                mOkBtn.setText("确定");
                mOkBtn.setTextColor(mContext.getResources().getColor(
                        R.color.black_light));
            }
        });
        mOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Commits level choices into mLevelParams in the same comma-joined form, then
                // reloads from page 1.
                mIsLevelSelectList.clear();
                mLevelParams = "";
                for (int i = 0; i < mLevelList.size(); i++) {
                    mIsLevelSelectList.add(mLevelList.get(i).isSelect());
                    if (mLevelList.get(i).isSelect()) {
                        mLevelParams = mLevelParams
                                + mLevelList.get(i).getDic_value() + ",";
                    }
                }
                mAbPullToRefreshView.headerRefreshing();
                dimissPopupWindow();
            }
        });

        mPopWindow = new PopupWindow(customStateView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(new PaintDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(mCustomStateView);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mCustomLevelImage
                        .setImageResource(R.drawable.q__0009_state_arrow_down);
            }
        });
    }

    /**
     * 类标题右侧按钮事件
     */
    @OnClick(R.id.custom_main_plus)
    public void clickTitleRight(View v) {
        Intent createCustomIntent = new Intent(mContext,
                CreateCustomerActivity.class);
        // Passes the first status entry as 'firststate' only once the status dictionary has
        // loaded; before that the create screen gets no such extra.
        if (mStateList != null && mStateList.size() > 0) {
            createCustomIntent.putExtra("firststate", mStateList.get(0));
        }
        startActivity(createCustomIntent);
    }

    /**
     * 点击搜索按钮
     */
    @OnClick(R.id.t_custom_main_title_search_btn)
    public void clickSearch(View v) {
        LogUtils.i(TAG, "点击了搜索");
        // Saves the rows shown, then empties the shared list so the search view starts blank;
        // clickSearchCancel restores them.
        mOrinCustomerList.clear();
        mOrinCustomerList.addAll(mCustomerList);

        mCustomerList.clear();
        mCustomerAdapter.notifyDataSetChanged();
        mSearchCustomerAdapter.notifyDataSetChanged();

        // Hides the paged list and shows the search list before sliding the switcher to its next
        // child.
        mAbPullToRefreshView.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.VISIBLE);

        mSwitch.setInAnimation(mContext, R.anim.slide_in_from_right);
        mSwitch.setOutAnimation(mContext, R.anim.slide_out_to_left);
        mSwitch.showNext();
    }

    /**
     * 点击取消按钮
     */
    @OnClick(R.id.t_custom_main_title_cancel_btn)
    public void clickSearchCancel(View v) {
        LogUtils.i(TAG, "点击了取消");
        CommonUtils.hideSoftKeybord(mActivity);
        // Clearing the box fires the text watcher, which empties mCustomerList; the snapshot is
        // copied back after that, so the main rows return.
        mQueryText.getText().clear();
        mNameParams = "";
        mCustomerList.clear();
        mCustomerList.addAll(mOrinCustomerList);
        mOrinCustomerList.clear();
        mCustomerAdapter.notifyDataSetChanged();
        mSearchCustomerAdapter.notifyDataSetChanged();

        mAbPullToRefreshView.setVisibility(View.VISIBLE);
        mSearchListView.setVisibility(View.GONE);

        mSwitch.setInAnimation(mContext, R.anim.fade_in);
        mSwitch.setOutAnimation(mContext, R.anim.fade_out_to_right);
        // Goes straight to child 0 with fade animations rather than stepping back.
        mSwitch.setDisplayedChild(0);

    }

    /**
     * 点击清除文本按钮
     */
    @OnClick(R.id.custom_main_search_clear)
    public void clickClearSearch(View v) {
        CommonUtils.hideSoftKeybord(mActivity);
        // Clearing the text fires the watcher, which hides this button and empties the search
        // results.
        mQueryText.getText().clear();
    }

    /**
     * 类标题左侧按钮事件
     */
    @OnClick(R.id.custom_main_left)
    public void clickBack(View v) {
        finish();
    }

    /**
     * 类标题事件
     */
    @OnClick(R.id.custom_main_title)
    public void clickTitle(View v) {
        mCustomTitleImage
                .setImageResource(R.drawable.q__0010_state_rect_arrow_up);

        // The menu lists mTitleList with the current type highlighted; notifyDataSetInvalidated
        // redraws it with the mark.
        View titleView = View.inflate(mContext,
                R.layout.pop_custom_main_label_select_pop, null);
        ListView lv = (ListView) titleView
                .findViewById(R.id.custom_main_listView);

        mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext,
                R.layout.pop_custom_status_select, mTitleList);
        lv.setAdapter(mTitlePopwindowAdapter);
        mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
        mTitlePopwindowAdapter.notifyDataSetInvalidated();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Choosing a type leaves search: it clears the box and the name filter and shows
                // the main view without animation.
                CommonUtils.hideSoftKeybord(mActivity);
                mQueryText.getText().clear();
                mNameParams = "";
                mAbPullToRefreshView.setVisibility(View.VISIBLE);
                mSearchListView.setVisibility(View.GONE);

                mTitleTextView.setText((CharSequence) mTitlePopwindowAdapter
                        .getItem(position));
                mTitlePopwindowAdapter.setSelectItem(position);
                mTitlePopwindowAdapter.notifyDataSetInvalidated();

                mSwitch.setInAnimation(null);
                mSwitch.setOutAnimation(null);
                mSwitch.setDisplayedChild(0);

                // A new type drops both filters and resets every committed flag to false, sized to
                // the current dictionary lists.
                mStatusesParams = "";
                mLevelParams = "";
                mIsStateSelectList.clear();
                for (int i = 0; i < mStateList.size(); i++) {
                    mIsStateSelectList.add(false);
                }

                mIsLevelSelectList.clear();
                for (int i = 0; i < mLevelList.size(); i++) {
                    mIsLevelSelectList.add(false);
                }

                // The type is position plus one, e.g. the first fixed entry sends type 1 and the
                // first server type at index 3 sends type 4; a header refresh then reloads page 1.
                mTypeSeclectItem = position;
                mTypeParams = position + 1;

                mAbPullToRefreshView.headerRefreshing();
                dimissPopupWindow();
            }
        });



        // Measures the detached view so the popup can be sized to its content width.
        AbViewUtil.measureView(titleView);
        int width = titleView.getMeasuredWidth();
        mPopWindow = new PopupWindow(titleView, width,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int mtitleLayoutWidth = mTitleLayout.getMeasuredWidth();
        // Centres the popup under the title bar, e.g. a 720 px bar and a 300 px popup give offsetX
        // 210; the negative 12 dp y-offset pulls it up over the bar's lower edge.
        int offsetX = (mtitleLayoutWidth - width) / 2;
        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.menu2));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(mTitleLayout, offsetX,
                -DensityUtil.dip2px(mContext, 12.0F));
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mCustomTitleImage
                        .setImageResource(R.drawable.q__0009_state_rect_arrow_down);
            }
        });
    }

    /**
     * Closes whichever popup is showing and drops the reference; if it is no longer showing, for
     * example after an outside touch, the reference stays until the next open replaces it.
     */
    public void dimissPopupWindow() {
        if (mPopWindow != null) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        }
    }

    /**
     * 页面重新请求
     */
    private void requestFirstPage() {
        // Sends the same page-1 request as onHeaderRefresh, but without calling headerRefreshing;
        // onResume uses it after the first visit.
        mCurrentPage = 1;
        // Clearing the working list makes the response replace the rows instead of extending them.
        mTempCustomerList.clear();
        mCustomParams.put("pageNum", mCurrentPage + "");
        mCustomParams.put("levels", mLevelParams);
        mCustomParams.put("statuses", mStatusesParams);
        mCustomParams.put("name", mNameParams);
        mCustomParams.put("type", mTypeParams + "");
        mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomParams,
                new GetCustomerListListener(this, mContext));
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Seeds the working list with the rows on screen so the next page is appended, e.g. 20
        // rows shown and a page of 20 returned gives 40.
        mTempCustomerList.clear();
        mTempCustomerList.addAll(mCustomerList);
        // Raised before sending; the listener lowers it again if the page fails, errors or comes
        // back empty, so the same page is asked for next time.
        mCurrentPage++;
        mCustomParams.put("pageNum", mCurrentPage + "");
        mCustomParams.put("levels", mLevelParams);
        mCustomParams.put("statuses", mStatusesParams);
        mCustomParams.put("name", mNameParams);
        mCustomParams.put("type", mTypeParams + "");
        mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomParams,
                new GetCustomerListListener(this, mContext));
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Restarts paging at page 1 with the current filters.
        mCurrentPage = 1;
        mTempCustomerList.clear();
        mCustomParams.put("pageNum", mCurrentPage + "");
        mCustomParams.put("levels", mLevelParams);
        mCustomParams.put("statuses", mStatusesParams);
        mCustomParams.put("name", mNameParams);
        mCustomParams.put("type", mTypeParams + "");
        mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomParams,
                new GetCustomerListListener(this, mContext));
    }

    /**
     * Handles a main-list page: on success it rewrites mCustomerList from the working list, and it
     * keeps mCurrentPage at the last page that returned rows.
     */
    class GetCustomerListListener extends BaseListener {

        final CustomerMainActivity activity;

        public GetCustomerListListener(CustomerMainActivity activity,
                                       Context context) {
            super(context);
            this.activity = activity;

        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            // Rolls back the page raised before sending; a failed page-1 request drops it to 0,
            // which onFinish restores to 1.
            activity.mCurrentPage--;
            AbLogUtil.i(activity.mContext, "获取客户列表失败");
            AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
        }

        @Override
        public void onFinish() {
            // Ends both the header and the footer indicator, whichever gesture started the
            // request.
            activity.mAbPullToRefreshView.onHeaderRefreshFinish();
            activity.mAbPullToRefreshView.onFooterLoadFinish();
            if (activity.mCurrentPage <= 0) {
                activity.mCurrentPage = 1;
            }
        }

        @Override
        public void onSuccess(int statusCode, String content) {

            // Emptied first so that a response without a customerList array reads as an empty page
            // below.
            if (activity.mServerCustomerList != null) {
                activity.mServerCustomerList.clear();
            }

            JSONObject customerListResult = JSON.parseObject(content);
            if (customerListResult != null) {
                // Code '0' shows the server message and rolls the page back; a code other than '0'
                // or '1' changes nothing more.
                if ("0".equals(customerListResult.getString("code"))) {
                    AbToastUtil.showToast(activity.mContext, customerListResult.getString("msg"));
                    activity.mCurrentPage--;
                } else if ("1".equals(customerListResult.getString("code"))) {
                    JSONArray customerArray = customerListResult
                            .getJSONArray("customerList");
                    if (customerArray != null) {
                        activity.mServerCustomerList = JSON.parseArray(customerArray.toString(),
                                Customer.class);
                    }

                    // A page-1 response always starts from an empty working list.
                    if (activity.mCurrentPage == 1) {
                        activity.mTempCustomerList.clear();
                    }

                    // An empty or missing page leaves the working rows as they were and rolls the
                    // page back, e.g. a footer load that raised it to 3 returns it to 2.
                    if (activity.mServerCustomerList != null) {
                        if (activity.mServerCustomerList.size() > 0) {
                            activity.mTempCustomerList.addAll(activity.mServerCustomerList);
                        } else {
                            activity.mCurrentPage--;
                        }
                    } else {
                        activity.mCurrentPage--;
                    }

                    // Copies into the list rather than reassigning it, because both adapters hold
                    // mCustomerList itself.
                    activity.mCustomerList.clear();
                    activity.mCustomerList.addAll(activity.mTempCustomerList);
                    activity.mCustomerAdapter.notifyDataSetChanged();

                }
            }
        }
    }

    /**
     * Handles a name-search response; it never pages and does not touch mCurrentPage or the pull
     * view.
     */
    class GetSearchCustomerListListener extends BaseListener {
        final CustomerMainActivity activity;

        public GetSearchCustomerListListener(CustomerMainActivity activity,
                                             Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            AbLogUtil.i(activity.mContext, "获取客户列表失败");
            AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(int statusCode, String content) {

            // Cleared so that, once a list exists, a code-1 response without a customerList array
            // empties the results instead of showing the previous ones.
            if (activity.mServerCustomerList != null) {
                activity.mServerCustomerList.clear();
            }

            JSONObject customerListResult = JSON.parseObject(content);
            if (customerListResult != null) {
                if ("0".equals(customerListResult.getString("code"))) {
                    AbToastUtil.showToast(activity.mContext, customerListResult.getString("msg"));
                } else if ("1".equals(customerListResult.getString("code"))) {
                    JSONArray customerArray = customerListResult
                            .getJSONArray("customerList");
                    if (customerArray != null) {
                        activity.mServerCustomerList = JSON.parseArray(customerArray.toString(),
                                Customer.class);
                    }

                    if (activity.mServerCustomerList != null) {
                        // Replaces the shared list and notifies only the search adapter; the main
                        // rows come back from the snapshot when search is cancelled.
                        activity.mCustomerList.clear();
                        activity.mCustomerList.addAll(activity.mServerCustomerList);
                        activity.mSearchCustomerAdapter.notifyDataSetChanged();
                    }

                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so each visit to this screen is recorded as one page
        // view.
        MobclickAgent.onPageEnd("CustomerMainActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CustomerMainActivity");
        MobclickAgent.onResume(this);

        // The first resume after creation starts a header refresh; later resumes, e.g. back from
        // the detail or create screen, reload page 1 directly with the current filters, replacing
        // any rows added by footer loads.
        if (isFirstIn) {
            mAbPullToRefreshView.headerRefreshing();
            isFirstIn = false;
        } else {
            requestFirstPage();
        }
    }
}

/*
 * Shows a paged list of to-do items for one customer, loaded from the server through a
 * pull-to-refresh list. onCreate reads the customer id and builds one shared set of request
 * parameters. A header pull reloads page 1 and a footer pull asks for the next page, and both go
 * through GetTodoListListener. That listener merges each page into an accumulating list and copies
 * it into the list the adapter holds. The page counter goes up before a request and back down when
 * a request fails or returns nothing, so a failed load can be retried for the same page.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.TodoThing;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmAddApplyActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmAddNoticeActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CrmCustomerTodoAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情-待办列表
 */
public class CrmCustomerDetailTodoFragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {
    public static final String TAG = "CrmCustomerDetailTodoFragment";

    private CrmNewCustomerDetailActivity mActivity;
    private String mCustomerid;
    Context mContext;
    Dialog mDialog;
    private QKYApplication mQkyApplication;
    /**
     * Built once in initParams and reused by every request; only "pageNum" changes between calls.
     */
    public AbRequestParams mAbRequestParams;

    /*分页*/
    int mCurrentPage = 1;

    private ListView mListView;
    @ViewInject(R.id.layout_nodata_loading)
    LinearLayout mNullDataLinear;//无数据布局
    @ViewInject(R.id.layout_textview_display)
    TextView mNullDataView;//无数据显示
    AbPullToRefreshView mAbPullToRefreshView = null;

    /**
     * The adapter holds this exact list instance, so it is cleared and refilled rather than
     * replaced; mTempTodoThingList gathers pages, and mServerTodoThingList holds the latest page
     * as parsed.
     */
    List<TodoThing> mTodoThingList;
    List<TodoThing> mTempTodoThingList;
    List<TodoThing> mServerTodoThingList;
    CrmCustomerTodoAdapter mTodoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: mContext must be set before the application cast, and mCustomerid
        // must be read before initParams puts it into the parameters.
        mContext = getActivity();
        Intent intent = getActivity().getIntent();
        if(intent!=null){
            mCustomerid = intent.getStringExtra("customerid");
        }
        if (getActivity() instanceof CrmNewCustomerDetailActivity) {
            mActivity = (CrmNewCustomerDetailActivity) this.getActivity();
        }

        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        mAbRequestParams = new AbRequestParams();
        initList();
        initParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View linearLayout = inflater.inflate(R.layout.crm_customer_detail_todo_fragment, container, false);
        mListView = (ListView) linearLayout.findViewById(R.id.fragment_home_listview);
        // 刷新监听
        mAbPullToRefreshView = (AbPullToRefreshView) linearLayout.findViewById(R.id.fragment_home_pullview);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        return linearLayout;
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter gets mTodoThingList itself, which is why onSuccess mutates that list and
        // then calls notifyDataSetChanged.
        mTodoAdapter = new CrmCustomerTodoAdapter(mContext, R.layout.crm_todo_list_item,mTodoThingList);
        mListView.setAdapter(mTodoAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @ViewInject fields and binds the @OnClick methods; mNullDataLinear and
        // mNullDataView stay null until this runs.
        ViewUtils.inject(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads from page 1 each time the fragment comes back,
        // for example after one of the add screens closes.
        mAbPullToRefreshView.headerRefreshing();
        MobclickAgent.onPageStart("CrmCustomerDetailTodoFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(getFragmentName(), " onPause()");
        MobclickAgent.onPageEnd("CrmCustomerDetailTodoFragment");
    }


    private void initList() {
        mTodoThingList = new ArrayList<TodoThing>();
        mTempTodoThingList = new ArrayList<TodoThing>();
    }

    /**
     * The identity is cached on the application and read from the database only when the cache is
     * null; listuserid and listid are added only when those parts exist.
     */
    private void initParams() {
        //回送身份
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
        mAbRequestParams.put("customerid", mCustomerid);
        mAbRequestParams.put("desc", "0");
        mAbRequestParams.put("sort", "begintime");
    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Copies what is shown into the temp list so the next page is appended to it; with 2 pages
        // loaded the counter goes to 3, and if page 3 comes back empty onSuccess sets it back to
        // 2.
        mTempTodoThingList.clear();
        mTempTodoThingList.addAll(mTodoThingList);
        mCurrentPage++;
        mAbRequestParams.put("pageNum", mCurrentPage + "");
        mQkyApplication.mQkyHttpConfig.qkyGetTodoList(mAbRequestParams, new GetTodoListListener(this, mContext));
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Clearing the temp list means a successful reload replaces the old items instead of
        // adding to them.
        mCurrentPage = 1;
        mAbRequestParams.put("pageNum", mCurrentPage + "");
        mTempTodoThingList.clear();
        mQkyApplication.mQkyHttpConfig.qkyGetTodoList(mAbRequestParams, new GetTodoListListener(this, mContext));
    }


    class GetTodoListListener extends BaseListener {

        private final CrmCustomerDetailTodoFragment todoFragment;

        public GetTodoListListener(CrmCustomerDetailTodoFragment todoFragment, Context context) {
            super(context);
            this.todoFragment = todoFragment;
        }

        @Override
        public void onStart() {
            // One progress dialog is created on the first request and reused by later ones.
            if (todoFragment.mDialog == null) {
                todoFragment.mDialog = QkyCommonUtils.createProgressDialog(todoFragment.mContext, "加载中...");
                todoFragment.mDialog.show();
            } else {
                if (!todoFragment.mDialog.isShowing())
                    todoFragment.mDialog.show();
            }
        }

        @Override
        public void onSuccess(int statusCode, String response) {
            // Drops the previous page so a response without "list" is not mistaken for new data.
            if (todoFragment.mServerTodoThingList != null) todoFragment.mServerTodoThingList.clear();
            JSONObject jObject = JSON.parseObject(response);
            if (jObject == null) {
                return;
            }
            // Code "0" shows the server message and rolls the page back; code "1" carries data;
            // any other code or a null parse leaves the list as it is.
            if ("0".equals(jObject.getString("code"))) {
                AbToastUtil.showToast(todoFragment.mContext, jObject.getString("msg"));
                todoFragment.mCurrentPage--;
            } else if ("1".equals(jObject.getString("code"))) {
                //返回数据
                JSONArray jArray = jObject.getJSONArray("list");
                if (jArray != null) {
                    todoFragment.mServerTodoThingList = JSON.parseArray(jArray.toString(), TodoThing.class);
                }
                // On page 1 the accumulated items are replaced, not added to.
                if (todoFragment.mCurrentPage == 1) {
                    todoFragment.mTempTodoThingList.clear();
                }
                if (todoFragment.mServerTodoThingList != null) {
                    if (todoFragment.mServerTodoThingList.size() > 0) {
                        todoFragment.mTempTodoThingList.addAll(todoFragment.mServerTodoThingList);
                    } else {
                        // An empty page undoes the increment so the next footer pull asks for the
                        // same page; on a header refresh this gives 0, which onFinish resets to 1.
                        todoFragment.mCurrentPage--;//没有更多数据
                    }
                } else {
                    todoFragment.mCurrentPage--;//没有更多数据
                }

                // The refill keeps the adapter's list instance and shows every accumulated page in
                // order.
                todoFragment.mTodoThingList.clear();
                todoFragment.mTodoThingList.addAll(todoFragment.mTempTodoThingList);

                todoFragment.mTodoAdapter.notifyDataSetChanged();

                if (todoFragment.mTodoThingList.size() > 0) {
                    todoFragment.mNullDataLinear.setVisibility(View.GONE);
                } else {
                    todoFragment.mNullDataLinear.setVisibility(View.VISIBLE);
                    // After a successful load with no items, the placeholder is disabled, so
                    // tapping it does not start a retry.
                    todoFragment.mNullDataLinear.setEnabled(false);
                    todoFragment.mNullDataView.setText(R.string.items_no_data);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            if (todoFragment.mTodoThingList.size() > 0) {
                todoFragment.mNullDataLinear.setVisibility(View.GONE);
            } else {
                todoFragment.mNullDataLinear.setVisibility(View.VISIBLE);
                // After a failure with nothing shown, the placeholder stays enabled, so a tap
                // reaches clickNoDate and retries.
                todoFragment.mNullDataLinear.setEnabled(true);
                todoFragment.mNullDataView.setText(R.string.nodate_to_query_nodata);
            }
            // Undoes the increment from onFooterLoad or the page 1 set by onHeaderRefresh;
            // onFinish keeps the counter at 1 or more.
            todoFragment.mCurrentPage--;
            AbLogUtil.i(todoFragment.mContext, "statusCode = " + statusCode);
        }

        @Override
        public void onFinish() {
            // 请求finish后让自带下拉上拉刷新效果消失
            todoFragment.mAbPullToRefreshView.onHeaderRefreshFinish();
            // Both indicators are finished because the listener does not know which pull started
            // the request.
            todoFragment.mAbPullToRefreshView.onFooterLoadFinish();

            // Keeps the counter at least 1, so after a failed or empty page 1 the next footer pull
            // asks for page 2.
            if (todoFragment.mCurrentPage <= 0) {
                todoFragment.mCurrentPage = 1;
            }

            try {
                if (todoFragment.mDialog != null) {
                    todoFragment.mDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Retry entry point: hides the placeholder and starts a header refresh, which reloads page 1.
     */
    @OnClick(R.id.layout_nodata_loading)
    private void clickNoDate(View v) {
        mNullDataLinear.setVisibility(View.GONE);
        mAbPullToRefreshView.headerRefreshing();
    }

    @OnClick(R.id.btn_add_notice)
    public void clickNewTodo(View v) {
        Intent intent = new Intent(mContext, CrmAddNoticeActivity.class);
        intent.putExtra("customerid", mCustomerid);
        startActivity(intent);
    }

    /**
     * Name and id come from the customer the host activity has loaded, unlike clickNewTodo, which
     * uses the intent id; if either is missing the screen opens without extras.
     */
    @OnClick(R.id.btn_add_apply)
    public void clickNewApply(View v) {
        Intent intent = new Intent(mContext, CrmAddApplyActivity.class);
        if (mActivity != null && mActivity.getmCustomer() != null) {
            intent.putExtra("customername", mActivity.getmCustomer().getCustomername());
            intent.putExtra("customerid", mActivity.getmCustomer().getSysid());
        }
        startActivity(intent);
    }

    /**
     * Lets other code force a reload from page 1 through the same header-refresh path.
     */
    public void refreshList() {
        mAbPullToRefreshView.headerRefreshing();
    }
}

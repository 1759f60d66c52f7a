/*
 * Shows paged company search results for a keyword and a province area code, loading pages of
 * twenty through a pull-to-refresh view. A header pull resets to page 1 and a footer pull advances
 * one page. Both send the same JSON parameters and pass the response to GetCompanyListener, which
 * edits this activity's fields directly. Results collect in mTempCompanyList and are copied into
 * mCompanyList, the list given to the adapter. Tapping a row opens QueryCompanyDetailAcitivity,
 * and when the first page fails, tapping the refresh area retries.
 */
package com.talnevel.app.qky.app.modules.companysearch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.company.SearchCompany;
import com.talnevel.app.qky.app.modules.companysearch.adapter.CompanySearchAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchResultAcitivity extends BaseActivity implements OnFooterLoadListener,
        OnHeaderRefreshListener {
    private static final String TAG = "CompanySearchResultAcitivity";
    Context mContext;
    private String mKeywords = "北京"; // 搜索条件
    private String mAreaCode = "110000"; // 省编码
    private LinearLayout mRefreshLayout;
    List<SearchCompany> mCompanyList;
    /**
     * The latest page as parsed by GetCompanyListener; null until the first successful response
     * that contains an orgs array.
     */
    public List<SearchCompany> mServerCompanyList;
    /**
     * Rows for the request in flight. A footer load seeds it with the rows already shown and a
     * header refresh empties it, so the response either appends or replaces.
     */
    List<SearchCompany> mTempCompanyList;
    public CompanySearchAdapter mCompanySearchAdapter;
    /**
     * One-based page to request. GetCompanyListener lowers it after a failed or empty page and
     * clamps it back to 1.
     */
    int currentpageNum = 1;
    private String mClientIp = "192.168.1.1";
    @ViewInject(R.id.array_list)
    private ListView mListView;
    @ViewInject(R.id.net_error_layout)
    LinearLayout mNetErrorLayout;
    @ViewInject(R.id.totalCount)
    TextView mTotalCountText;

    AbPullToRefreshView mAbPullToRefreshView;

    /**
     * 返回
     *
     * @param v
     */
    @OnClick(R.id.btn_back)
    private void clickBack(View v) {
        this.finish();
    }

    /**
     * 搜索公司列表请求参数，JSON格式
     * 参数：keyWords、areaCode、pagination（pageSize、currentPage）、clientIP
     *
     * @return
     */
    private String getSearchParams() {
        StringBuffer sb = new StringBuffer("");
        sb.append("{").append("\"keyWords\"").append(":").append("\"").append(escapeJson(mKeywords))
                .append("\"").append(",").append("\"areaCode\"").append(":").append("\"")
                .append(escapeJson(mAreaCode)).append("\"").append(",").append("\"pagination\"")
                .append(":").append("{").append("\"pageSize\"").append(":").append("\"")
                .append("20").append("\"").append(",").append("\"currentPage\"").append(":")
                .append("\"").append(currentpageNum).append("\"").append("}").append(",")
                .append("\"clientIP\"").append(":").append("\"").append(mClientIp)
                .append("\"").append("}");
        return sb.toString();
    }

    /**
     * 转义JSON字符串中的反斜杠和双引号
     */
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so a"b becomes a\"b. The other order
        // would double the backslash just added for the quote.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_info_layout);
        ViewUtils.inject(this);
        mRefreshLayout = (LinearLayout) findViewById(2131231401)
                .findViewById(R.id.refresh_layout);
        mContext = this;
        Intent intent = getIntent();
        // The field defaults survive only when there is no intent; a missing extra sets the field
        // to null.
        if (intent != null) {
            mKeywords = intent.getStringExtra("keywords");
            mAreaCode = intent.getStringExtra("areaCode");
        }
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));

        mCompanyList = new ArrayList<SearchCompany>();
        mTempCompanyList = new ArrayList<SearchCompany>();
        // mCompanyList is the list passed to the adapter. GetCompanyListener clears and refills
        // that same instance before notifying the adapter, rather than assigning a new list.
        mCompanySearchAdapter = new CompanySearchAdapter(mContext, 0, mCompanyList);
        mListView.setAdapter(mCompanySearchAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchCompany item = mCompanySearchAdapter.getItem(position);
                Intent dIntent = new Intent(mContext, QueryCompanyDetailAcitivity.class);
                // A null item still opens the detail screen, only without the orgid and orgs
                // extras.
                if (item != null) {
                    dIntent.putExtra("orgid", item.getId());
                    dIntent.putExtra("orgs", item);
                }
                startActivity(dIntent);
            }
        });
        mRefreshLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the error layout and retries from page 1 through a header refresh.
                mNetErrorLayout.setVisibility(View.GONE);
                mAbPullToRefreshView.headerRefreshing();
            }
        });

        // 手动刷新
        mAbPullToRefreshView.headerRefreshing();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page is raised before the request. GetCompanyListener lowers it again if the page
        // fails or comes back empty, so the same page is asked for next time.
        currentpageNum += 1;
        // Takes a snapshot of the rows already shown so that the new page is appended after them.
        mTempCompanyList.clear();
        mTempCompanyList.addAll(mCompanyList);
        mAbRequestParams.put("appToken", "YOUR_APP_TOKEN");
        mAbRequestParams.put("parameters", getSearchParams());
        mQkyApplication.mQkyHttpConfig.qkyQueryCompany(mAbRequestParams, new GetCompanyListener(
                this, mContext));
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Restarts at page 1 and empties the accumulator so the response replaces the list instead
        // of extending it.
        currentpageNum = 1;
        if (mTempCompanyList != null) {
            mTempCompanyList.clear();
        }
        mAbRequestParams.put("appToken", "YOUR_APP_TOKEN");
        mAbRequestParams.put("parameters", getSearchParams());
        mQkyApplication.mQkyHttpConfig.qkyQueryCompany(mAbRequestParams, new GetCompanyListener(
                this, mContext));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking is paired with onResume under the same TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

}

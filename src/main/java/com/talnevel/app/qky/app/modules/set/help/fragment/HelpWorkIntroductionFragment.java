/*
 * Shows the work-introduction help list, filled by one request sent from onCreateView. initList
 * must create the parameters, the application reference and both lists before initParams sends the
 * request with a GetHelpWorkIntroductionListener. onViewCreated injects the views and builds the
 * adapter on mHelpList, which the listener later clears and refills in place before asking the
 * adapter to redraw. Row taps open the detail screen, and the search bar opens the search screen.
 */
package com.talnevel.app.qky.app.modules.set.help.fragment;

import com.talnevel.app.qky.app.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.help.Help;
import com.talnevel.app.qky.app.modules.set.help.activity.HelpSearchActivity;
import com.talnevel.app.qky.app.modules.set.help.adapter.HelpAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助 工作介绍
 */
public class HelpWorkIntroductionFragment extends BaseFragment {

    @Override
    public String getFragmentName() {
        return null;
    }

    /**
     * The request listener creates, shows and dismisses this dialog, and resets it to null after
     * each request finishes.
     */
    public Dialog mDialog;

    /**
     * Taken from getActivity in onCreate; onCreateView depends on it to reach the application
     * object.
     */
    Context mContext;

    HelpAdapter mHelpAdapter;

    /** 传递参数类 */
    public AbRequestParams mAbRequestParams;

    private QKYApplication mQkyApplication;

    @ViewInject(R.id.qky_lv_id)
    private ListView mListView;

    /**
     * The adapter's backing list; outside initList it is only cleared and refilled, so the adapter
     * keeps the same object.
     */
    List<Help> mHelpList;

    /**
     * Replaced by the listener with each successfully parsed server list.
     */
    List<Help> mServerHelpList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_help_work_introduction, container, false);

        // Must precede initParams, which needs the parameters object and the application reference
        // created in initList.
        initList();

        initParams();

        return contentView;
    }

    /** 初始化数据源 */
    private void initList() {

        mAbRequestParams = new AbRequestParams();

        mQkyApplication = (QKYApplication) mContext
                .getApplicationContext();

        mHelpList = new ArrayList<Help>();
        mServerHelpList = new ArrayList<Help>();
    }

    /**
     * 获取工作介绍数据
     */
    private void initParams(){

        // The same request as the home page, with a page size of 50, but with type "1"; no further
        // pages are requested here.
        mAbRequestParams.put("pageSize", "50");
        mAbRequestParams.put("type","1");

        mQkyApplication.mQkyHttpConfig.qkyGetHelpList(mAbRequestParams, new GetHelpWorkIntroductionListener(this,mContext));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Binds mListView and the search click handler, which the adapter and item listener setup
        // below rely on.
        ViewUtils.inject(this, view);

        mHelpAdapter = new HelpAdapter(mContext,R.layout.qky_section_help_item,mHelpList);
        mListView.setAdapter(mHelpAdapter);

        mListView.setOnItemClickListener(new HelpWorkIntroductionItemClickListener(this));

    }

    /**
     * 搜索
     * @param view
     */
    @OnClick(R.id.mLl_search)
    private void clickSearch(View view) {
        Intent intent = new Intent(mContext,
                HelpSearchActivity.class);
        startActivity(intent);
    }
}

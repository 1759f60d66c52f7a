/*
 * Shows a paged list of CRM records with pull-to-refresh, and a title drop-down that filters the
 * list by record type. The filter, the user id and the page number all live in the shared
 * mAbRequestParams, which every request sends through qkyGetMyRecord. Each response goes to
 * GetRecordListListener. It adds the new page to mTempRecordList and then copies that buffer into
 * mCustomerRecordList, the list the adapter shows. mCurrentPage goes up before a footer load and
 * goes back down when a load fails or returns nothing.
 */
package com.talnevel.app.qky.app.modules.crm.record.activity;

import com.talnevel.app.qky.app.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.crm.record.adapter.CrmRecordAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 客户记录列表页面
 */
public class CrmRecordMainActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener{
	
    protected CrmRecordMainActivity mActivity;
	
	AbPullToRefreshView mAbPullToRefreshView;
	@ViewInject(R.id.lv)
	private ListView mListView;
	
	/**
	 * The adapter holds this exact list object, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	List<CrmRecord> mCustomerRecordList;
    CrmRecordAdapter mCrmRecordAdapter;
    /**
     * Staging buffer for a response. A footer load seeds it with the rows already shown so the new
     * page is appended, and a refresh empties it so the result replaces the list.
     */
    List<CrmRecord> mTempRecordList;
    List<CrmRecord> mServerCustomerRecordList;
    int mCurrentPage = 1;
    
    @ViewInject(R.id.titleTextView)
    TextView mTitleTextView;
    @ViewInject(R.id.titleImage)
    ImageView mTitleImage;
    
    private List<String> mTitleList;
    private PopupWindow mPopWindow;
    @ViewInject(R.id.titleLayout)
    private LinearLayout mTitleLayout;
    TitlePopwindowAdapter mTitlePopwindowAdapter;	
    /**
     * Index of the chosen title entry, kept so the popup highlights it again each time it reopens.
     */
    int mTypeSeclectItem = 0;
    Context mContext;
    /**
     * Makes the first onResume start a visible header refresh, while later resumes reload page one
     * quietly.
     */
    private boolean isFirstIn = true;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_crm_record_main);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		// Must run before the adapter is built, because the adapter receives mCustomerRecordList
		// and would otherwise get null.
		initList();
		
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
        //下拉刷新与加载更多的进度图标
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        
        mCrmRecordAdapter = new CrmRecordAdapter(mContext,R.layout.adapter_record_item,mCustomerRecordList);
        mListView.setAdapter(mCrmRecordAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CrmRecord record = mCrmRecordAdapter.getItem(position);
				Intent intent =  new Intent(mContext,CrmRecordDetailActivity.class);
				intent.putExtra("record",record);
				startActivity(intent);
			}
		});
        // Loads the identity from the database only when the application has not cached it yet. If
        // neither source has one, listuserid is never sent.
        if(mQkyApplication.mIdentityList == null) {
        	mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
        	mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
        }
        // Requests start with type "0", which matches title index 0.
        mAbRequestParams.put("type", "0");// 默认全部
	}
	
	@OnClick(R.id.backImg)
	public void clickBack(View v) {
		finish();
	}
	
	@OnClick(R.id.titleClickLayout)
	public void clickTitle(final View v) {
		mTitleImage.setImageResource(R.drawable.arrow_up);
		final View view = View.inflate(mContext, R.layout.common_layout_listview, null);
    	ListView listView = (ListView) view.findViewById(R.id.lv);
    	mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext,R.layout.adapter_title_popwindow_item,mTitleList);
    	listView.setAdapter(mTitlePopwindowAdapter);
    	// The popup view is rebuilt on every click, so the saved selection has to be applied
    	// again.
    	mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
    	mTitlePopwindowAdapter.notifyDataSetInvalidated();
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mTitleTextView.setText((CharSequence) mTitlePopwindowAdapter.getItem(position));
				mTitlePopwindowAdapter.setSelectItem(position);
		    	mTitlePopwindowAdapter.notifyDataSetInvalidated();
		    	mTypeSeclectItem = position;
		    	// Maps list position to the server type. Positions 0 to 2 pass through unchanged,
		    	// and later ones skip ahead by two, so position 3 becomes "5", 4 becomes "6" and 5
		    	// becomes "7".
		    	if(position <= 2) {
		    		mAbRequestParams.put("type", position + "");
		    	}else {
		    		mAbRequestParams.put("type",(position + 2) + "");
		    	}
		    	// A new filter needs page one again, so a header refresh is started instead of
		    	// changing the list here.
		    	mAbPullToRefreshView.headerRefreshing();
		    	dimissPopupWindow();
			}
		});
    	
    	AbViewUtil.measureView(view);
        // Popup width is the measured content width plus 20dp of padding.
        int width = view.getMeasuredWidth() + DensityUtil.dip2px(mContext, 20.0F);

        mPopWindow = new PopupWindow(view,width,LayoutParams.WRAP_CONTENT);
        // Half the difference between the title width and the popup width centres the popup under
        // the title. For example, a 300px title and a 200px popup give an offset of 50px.
        int xOffset = (mTitleLayout.getMeasuredWidth() - width) /2;
        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.popwindow_bg));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // The negative y offset lifts the popup 12dp so it overlaps the bottom of the title bar.
        mPopWindow.showAsDropDown(mTitleLayout,xOffset,-DensityUtil.dip2px(mContext, 12.0F));
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTitleImage.setImageResource(R.drawable.icon_drop_down);
            }
        });
	}
	private void initList() {
		mTempRecordList = new ArrayList<CrmRecord>();
		mCustomerRecordList = new ArrayList<CrmRecord>();
		mTitleList = new ArrayList<String>();
		// The order of these six entries sets the positions that the type mapping in clickTitle
		// depends on.
		mTitleList.add(getResources().getString(R.string.str_all));
		mTitleList.add(getResources().getString(R.string.str_sale));
		mTitleList.add(getResources().getString(R.string.str_project));
		mTitleList.add(getResources().getString(R.string.str_business));
		mTitleList.add(getResources().getString(R.string.str_other));
		mTitleList.add(getResources().getString(R.string.str_agent));
	}
	protected void dimissPopupWindow() {
		if(mPopWindow != null && mPopWindow.isShowing()) {
			// The reference is cleared because clickTitle creates a new PopupWindow each time.
			mPopWindow.dismiss();
			mPopWindow = null;
		}
		
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Copies the visible rows into the buffer so onSuccess appends the next page to them. The
		// page is increased before the request, and the listener undoes this if the load fails or
		// comes back empty.
		mTempRecordList.clear();
		mTempRecordList.addAll(mCustomerRecordList);
		mCurrentPage ++;
		mAbRequestParams.put("pageNum", mCurrentPage +"");
		mQkyApplication.mQkyHttpConfig.qkyGetMyRecord(mAbRequestParams,new GetRecordListListener(mContext));
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting to page 1 and emptying the buffer makes the response replace the list rather
		// than add to it.
		mCurrentPage = 1;
		mTempRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage +"");
		mQkyApplication.mQkyHttpConfig.qkyGetMyRecord(mAbRequestParams,new GetRecordListListener(mContext));
	}
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CrmRecordActivity"); // 统计页面
        MobclickAgent.onPause(this);
    }
	
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CrmRecordActivity"); // 统计页面
        MobclickAgent.onResume(this);
        if(isFirstIn) {
        	mAbPullToRefreshView.headerRefreshing();
        	isFirstIn = false;
        }else {
        	requestFirstPageRecordList();
        }
        
    }

	/**
	 * Does the same work as onHeaderRefresh but shows no header animation. It is used to reload
	 * after returning to the screen.
	 */
	private void requestFirstPageRecordList() {
		mCurrentPage = 1;
		mTempRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage +"");
		mQkyApplication.mQkyHttpConfig.qkyGetMyRecord(mAbRequestParams,new GetRecordListListener(mContext));
	}	
    class GetRecordListListener extends BaseListener {

        public GetRecordListListener(Context context) {
            super(context);
        }
        @Override
        public void onStart() {
        }
        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            // Undoes the increment from onFooterLoad. After a failed refresh the page drops to 0,
            // and onFinish then sets it back to 1.
            mCurrentPage --;
            AbLogUtil.i(mContext, "获取记录列表失败");
            AbLogUtil.i(mContext, "statusCode = " + statusCode);
        }
        @Override
        public void onFinish() {
        	mAbPullToRefreshView.onHeaderRefreshFinish();
        	mAbPullToRefreshView.onFooterLoadFinish();
        	// Keeps the page at least 1 after a refresh or first-page request fails, since those
        	// decrement from 1 down to 0.
        	if(mCurrentPage <= 0) {
        		mCurrentPage = 1;
        	}
        }
        @Override
        public void onSuccess(int statusCode, String content) {
            LogUtils.i("jdoe", "params = " + mAbRequestParams.getParamString());
            // Emptying the previous result matters when recordsList is missing: the old list stays
            // non-null but empty, so the size check below treats it as an empty page.
            if(mServerCustomerRecordList != null) {
            	mServerCustomerRecordList.clear();
            }
        	JSONObject jsonObject = JSON.parseObject(content);
        	if(jsonObject != null) {
        		// Code "0" means the server rejected the request. Its msg is shown, the page goes
        		// back, and the list is left alone. Codes other than "0" and "1" change nothing.
        		if("0".equals(jsonObject.getString("code"))) {
        			AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
        			mCurrentPage --;
        		}else if("1".equals(jsonObject.getString("code"))){
        			JSONArray jsonArray = jsonObject.getJSONArray("recordsList");
            		if(jsonArray != null) {
            			mServerCustomerRecordList = JSON.parseArray(jsonArray.toString(), CrmRecord.class);
            		}
            		LogUtils.i("jdoe", "mServerCustomerRecordList = " + mServerCustomerRecordList);
            		// An empty or missing page means there is nothing further to load, so the page
            		// goes back. Otherwise the next footer load would skip a page number.
            		if(mServerCustomerRecordList != null) {
            			if(mServerCustomerRecordList.size() > 0) {
            				mTempRecordList.addAll(mServerCustomerRecordList);
                		}else {
                			mCurrentPage --;
                		}
            		}else {
            			mCurrentPage --;
            		}
            		
            		// Copies the buffer into the adapter's list in place. An empty refresh result
            		// therefore clears the screen, and an empty footer load leaves the shown rows
            		// as they were.
            		mCustomerRecordList.clear();
            		mCustomerRecordList.addAll(mTempRecordList);
                    mCrmRecordAdapter.notifyDataSetChanged();
        		}
        		
        	}
        }
    }
}

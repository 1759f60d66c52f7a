/*
 * Shows a pull-to-refresh list of bulletins fetched page by page from the server, and opens a
 * detail screen when an item is tapped. onCreate builds the title bar and puts the identity and
 * circle ids into the inherited request params. It then creates the backing lists, wires the pull
 * view and adapter, and triggers a header refresh so the first page loads at once. Pulling down
 * starts again from page 1, and pulling up asks for the next page. Each request gets a new
 * GetBulletinListListener, which reads and writes this activity's package-visible fields directly.
 */
package com.talnevel.app.qky.app.modules.office.bulletin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.bulletin.Bulletin;
import com.talnevel.app.qky.app.modules.office.bulletin.adapter.BulletinAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BulletinActivity extends BaseActivity implements OnFooterLoadListener,OnHeaderRefreshListener {
	
	/**
	 * Built over mBulletinList itself, since ArrayAdapter keeps the list it is given; that list
	 * must be changed in place, never reassigned, or the adapter keeps showing the old one.
	 */
	BulletinAdapter mBulletinAdapter;
	Context mContext;
	List<Bulletin> mBulletinList;
	/**
	 * Holds every page loaded since the last header refresh; the listener appends each new page
	 * here and then copies it all into mBulletinList.
	 */
	List<Bulletin> mTempBulletinList;
	/**
	 * Holds only the page just parsed by the listener; it stays null until a successful response
	 * contains a list.
	 */
	List<Bulletin> mServerBulletinList;
	@ViewInject(R.id.qtshareweb_lv_del)
	private ListView mListView;
	private AbTitleBar mAbTitleBar;
	
	AbPullToRefreshView mAbPullToRefreshView = null;
	
	/**
	 * Page number sent as pageNo, counting from 1; the listener lowers it when a page fails or
	 * comes back empty, so it points at the last page actually loaded.
	 */
	int currentPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setAbContentView(R.layout.office_bulletin_activity);
		
		//绑定Layout里面的ListView
		ViewUtils.inject(this);
		
		// Must be set before initTitleBar, which builds an ImageView from mContext.
		mContext = this;
		
		initTitleBar();
		
		// Both run before the adapter is created, because the adapter wraps mBulletinList and
		// every request needs the ids.
		initParams();
		
		initList();
		
		//获取到上下拉的View
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		//设置进度条
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		//设置进度条
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
				
		//实例化适配器
		mBulletinAdapter = new BulletinAdapter(mContext, R.layout.bulletin_item, mBulletinList);
		mListView.setAdapter(mBulletinAdapter);
		
		//绑定单击事件
		mListView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The adapter reads from mBulletinList, so the position matches the row shown; an
				// item with null content opens nothing.
				Bulletin bulletin = mBulletinAdapter.getItem(position);
				if(bulletin != null && bulletin.getContent() != null){
					Intent intent = new Intent(mContext,BulletinDetailActivity.class);
					intent.putExtra("content", bulletin.getContent());
					mContext.startActivity(intent);
				}
			}
		});
		
		//第一次加载,设置刷新
		mAbPullToRefreshView.headerRefreshing();
	}
	
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.bulletin);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.title_text_color_white));
		mAbTitleBar.setLogo(R.drawable.yiquan_09);
		
		ImageView contactImage = new ImageView(mContext);
		contactImage.setImageResource(R.drawable.edit);
		mAbTitleBar.addRightView(contactImage);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restarting at page 1 with an empty accumulator means the response replaces everything
		// shown instead of being appended.
		currentPage=1;
		if(mTempBulletinList != null){
			mTempBulletinList.clear();
		}
		mAbRequestParams.put("pageNo", currentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetBulletinList(mAbRequestParams, new GetBulletinListListener(this, mContext));
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: after the first page, currentPage goes from 1 to 2; if page 2 fails or is
		// empty, the listener brings it back to 1.
		currentPage = currentPage +1;
		// The accumulator is rebuilt from what is on screen, so the next page lands after the rows
		// already shown.
		mTempBulletinList.clear();
		mTempBulletinList.addAll(mBulletinList);
		mAbRequestParams.put("pageNo", currentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetBulletinList(mAbRequestParams, new GetBulletinListListener(this, mContext));
		
	}
	
	private void initParams(){
		
		// The identity list is read from the local database only when the application has none
		// cached; each id is sent only when its part is present.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		//身份id
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
			mAbRequestParams.put("ids",mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		
		//圈子id
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
			mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
		}
	}
	
	private void initList() {
		mBulletinList = new ArrayList<Bulletin>();
		mTempBulletinList = new ArrayList<Bulletin>();
	}
	
	/**
	 * 友盟统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BulletinActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	
	/**
	 * 友盟统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BulletinActivity"); 
		MobclickAgent.onPause(this);
	}
}

/*
 * Lets the user pick up to three labels from a paged server list, filtered by the industry passed
 * in and the search text, plus labels created in CEONewLabelActivity. The picked labels are
 * returned under "selectlabel" when the confirm button is tapped. Pull-down refresh reloads page 1
 * and pull-up loads the next page; both send the same request, and GetSelectLabelListener merges
 * the reply straight into this activity's fields. The shown list is always rebuilt as new labels
 * first, then the server labels collected in mTempCEOLabelList. onCreate must run initParams and
 * initList before the adapters are built and before the first headerRefreshing call.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.ceo.CEOLabel;
import com.talnevel.app.qky.app.modules.ceo.adapter.CEOLabelAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签
 */
public class CEOSelectLabelActivity extends BaseActivity implements OnHeaderRefreshListener,OnFooterLoadListener{
	public Context mContext;
	public Dialog mDialog;
	@ViewInject(R.id.create_ceo_input)
	 private EditText mQueryText ;
	@ViewInject(R.id.searchclear)
	ImageButton mSearchClear;//清除搜索内容按钮
	@ViewInject(R.id.searchimage)
	private ImageView mSearchImage ;
	@ViewInject(R.id.searchlayout)
	private LinearLayout mSearchLinearLayout;
	@ViewInject(R.id.btn_new_label)
	private Button mNewLabelBtn ;//创建标签按钮
	@ViewInject(R.id.no_data)
	TextView mNoDataTextView;//没有数据提示与加载失败提示
	@ViewInject(R.id.listView)
	private NoScrollListView mListView;
	CEOLabelAdapter mCEOLabelAdapter;
	
	@ViewInject(R.id.has_select_lable)
	private NoScrollListView mHasSelectListView;
	
	/**
	 * Backs mCEOLabelAdapter, so it is only refilled in place with clear and addAll, never
	 * reassigned; a new list object would leave the adapter showing the old one.
	 */
	List<CEOLabel> mCEOLabelList;//全部标签
	/**
	 * Holds the server labels from every page loaded so far, without local new labels; a refresh
	 * clears it and a page load appends to it.
	 */
	List<CEOLabel> mTempCEOLabelList;//临时标签
	/**
	 * Labels made in this session; they stay at the head of the shown list across reloads because
	 * the listener re-adds them first.
	 */
	ArrayList<CEOLabel> mNewLabelList;//新标签列表
	/**
	 * Backs mHasSelectLabelAdapter and holds at most three labels, because both adding paths check
	 * size() < 3. Its items are the same objects as in mCEOLabelList, so their select flag agrees
	 * in both lists.
	 */
	ArrayList<CEOLabel> mSelectCEOLabelList;//选中标签列表
	/**
	 * Null until the first reply with a list; each parsed reply replaces it.
	 */
	List<CEOLabel> mServerCEOLabelList;//服务器返回信息List
	
	MyPullToRefreshView mAbPullToRefreshView = null;//下拉刷新加载更多类
	/**
	 * Raised before a page request; the listener lowers it on failure, error code or empty page,
	 * and onFinish raises it back to 1 if it drops to 0.
	 */
	int mCurrentPage = 1;    // 当前页
	String mSearchParams = ""; //搜索框内容
	CEOLabelAdapter mHasSelectLabelAdapter;
	/**
	 * Set when a search is sent, so clearing the box later reloads the unfiltered list once.
	 */
	boolean isClickSearch = false;//是否点击过搜索
	private String mIndustry="";
	private static final int NEW_LABEL  = 0 ;
	
	private boolean isCanCreate = true;//是否可以创建标签
	
	/**
	 * 初始化参数
	 */
	private void initParams(){
		// Falls back to the database only when the application holds no cached identity.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
			mAbRequestParams.put("memberid", mQkyApplication.mIdentityList.getIdentity().getCeo_memberid());
		}
		mAbRequestParams.put("industry", mIndustry);
	}

	private void initList(){
		mCEOLabelList = new ArrayList<CEOLabel>();
		mTempCEOLabelList = new ArrayList<CEOLabel>();
		mNewLabelList = new ArrayList<CEOLabel>();
		mSelectCEOLabelList = new ArrayList<CEOLabel>();
	}

	/**
	 * 设置查询按钮为可以点击状态
	 */
	final void setQueryBtnEnable() {
		mSearchLinearLayout.setEnabled(true);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(R.color.quick_paste_font));
		mSearchImage.setImageResource(R.drawable.actionbar_query_btn);
	}

	/**
	 * 设置查询按钮为不可以点击状态
	 */
	final void setQueryBtnUnEnable() {
		mSearchLinearLayout.setEnabled(false);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(R.color.register_btn_normal_bg_color));
		mSearchImage.setImageResource(R.drawable.actionbar_query_btn_unpress);
	}
	/**
	 * 返回键
	 * @param view
	 */
	@OnClick(R.id.back)
	public void clickBack(View view){
		finish();
	}
	/**
	 * 清除关键字搜索
	 * @param view
	 */
	@OnClick(R.id.searchclear)
	public void clickClearSearch(View view){
		CommonUtils.hideSoftKeybord(this);
		mQueryText.getText().clear();
	}
	/**
	 * 创建新的标签
	 * @param view
	 */
	@OnClick(R.id.btn_new_label)
	public void clickNewLabel(View view){
		// The reply arrives in onActivityResult under NEW_LABEL.
		startActivityForResult(new Intent(mContext,CEONewLabelActivity.class), NEW_LABEL);
	}
	/**
	 * (加载失败点击重新获取)
	 * @param view
	 */
	@OnClick(R.id.no_data)
	public void clickNodata(View view){
		mNoDataTextView.setVisibility(View.GONE);
		// headerRefreshing makes the view call onHeaderRefresh, which requests page 1 again.
		mAbPullToRefreshView.headerRefreshing();
	}
	/**
	 * 点击搜索按钮
	 * @param view
	 */
	@OnClick(R.id.searchlayout)
	public void clickSearch(View view){
		CommonUtils.hideSoftKeybord(this);
		String searchText= mQueryText.getText().toString();
		// An empty box sends no request; the text watcher also disables the search layout then.
		if(!TextUtils.isEmpty(searchText)){
			CommonUtils.hideSoftKeybord(this);
			mSearchParams = searchText;
			isClickSearch = true;
			mAbPullToRefreshView.headerRefreshing();
		}
	}
	/**
	 * 确定
	 * @param view
	 */
	@OnClick(R.id.btn_title_right)
	public void clickTitleRight(View view){
		Intent intent=new Intent();
		intent.putExtra("selectlabel", mSelectCEOLabelList);
		setResult(RESULT_OK,intent);
		finish();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case NEW_LABEL:
			if(resultCode != RESULT_OK){
				break;
			}
			String label = "";
			if(data!=null)
				label = data.getStringExtra("label");
			// An empty or missing label adds nothing, but the block below still moves earlier new
			// labels to the front.
			if(!TextUtils.isEmpty(label)){
				// With three labels already chosen, the new label is still listed but unselected;
				// for example, a fourth new label shows in the list but not in the chosen list.
				if(mSelectCEOLabelList.size() < 3){
					CEOLabel mCEOLabel = new CEOLabel();
					mCEOLabel.setSelect(true);
					mCEOLabel.setLabel(label);
					mNewLabelList.add(mCEOLabel);
					mSelectCEOLabelList.add(mCEOLabel);
					mHasSelectLabelAdapter.notifyDataSetChanged();
				}else{
					CEOLabel mCEOLabel = new CEOLabel();
					mCEOLabel.setSelect(false);
					mCEOLabel.setLabel(label);
					mNewLabelList.add(mCEOLabel);
				}
			}
			
			if(mNewLabelList!=null&&mNewLabelList.size()>0){
				mNoDataTextView.setVisibility(View.GONE);
				// Removing before inserting at index 0 moves the new labels to the front without
				// listing them twice.
				mCEOLabelList.removeAll(mNewLabelList);
				mCEOLabelList.addAll(0, mNewLabelList);
				mCEOLabelAdapter.notifyDataSetChanged();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ceo_select_label);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if(intent!= null){
			mIndustry = intent.getStringExtra("industry");
			isCanCreate = intent.getBooleanExtra("iscancreate",true);
		}
		
		if(isCanCreate){
			mNewLabelBtn.setVisibility(View.VISIBLE);
		}else{
			mNewLabelBtn.setVisibility(View.GONE);
		}
		
		initParams();
		initList();

		mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mCEOLabelAdapter = new CEOLabelAdapter(mContext, R.layout.ceo_label_item, mCEOLabelList);
		mHasSelectLabelAdapter = new CEOLabelAdapter(mContext, R.layout.ceo_label_item, mSelectCEOLabelList); 
		mListView.setAdapter(mCEOLabelAdapter);	
		mHasSelectListView.setAdapter(mHasSelectLabelAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int index, long id) {
				// Tapping toggles the label. Because the object is shared with
				// mSelectCEOLabelList, setSelect is seen by both adapters, so both are notified.
				CEOLabel mLabel = mCEOLabelAdapter.getItem(index);
				if(mLabel.isSelect()){
					mSelectCEOLabelList.remove(mLabel);
					mLabel.setSelect(false);
				}else{
					// For example, with three chosen, tapping a fourth shows the limit toast and
					// changes nothing.
					if(mSelectCEOLabelList.size() < 3){
						mLabel.setSelect(true);
						mSelectCEOLabelList.add(mLabel);
					}else{
						AbToastUtil.showToast(mContext, "最多选择三个标签");
					}
				}
				
				mHasSelectLabelAdapter.notifyDataSetChanged();
				mCEOLabelAdapter.notifyDataSetChanged();
				
			}
		});
		
		mHasSelectListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int index, long id) {
				// Removing from the chosen list also clears the flag on the same object in the
				// main list.
				CEOLabel mLabel = mHasSelectLabelAdapter.getItem(index);
				mSelectCEOLabelList.remove(mLabel);
				mLabel.setSelect(false);
				
				mHasSelectLabelAdapter.notifyDataSetChanged();
				mCEOLabelAdapter.notifyDataSetChanged();
				
			}
		});
		
		/**
		 * 监听搜索框输入监听事件
		 */
		mQueryText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Once the box is emptied, the search term is reset. If a search was
						// applied, the unfiltered list is reloaded once and the flag is cleared so
						// later edits do not reload again.
						if (TextUtils.isEmpty(s.toString())) {
							mSearchClear.setVisibility(View.GONE);
							mSearchParams = "";
							setQueryBtnUnEnable();
							if(isClickSearch){
								mAbPullToRefreshView.headerRefreshing();
								isClickSearch = false;
							}
						} else {
							mSearchClear.setVisibility(View.VISIBLE);
							setQueryBtnEnable();
						}
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						// This runs on the old text; onTextChanged then sets the button state
						// again from the new text.
						if (TextUtils.isEmpty(s.toString())) {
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
		// Starts the first load of page 1.
		mAbPullToRefreshView.headerRefreshing();
	}

	/**
	 * 监听上拉加载下一页
	 * @param MyPullToRefreshView
	 */
	@Override
	public void onFooterLoad(MyPullToRefreshView MyPullToRefreshView) {
		// The page is raised before the reply comes; the listener undoes this if the page fails or
		// comes back empty.
		mCurrentPage++;
		mTempCEOLabelList.clear();
		// Rebuilds the temporary list as the shown list minus the new labels, which leaves the
		// server labels loaded so far. The listener then appends the next page to them.
		mTempCEOLabelList.addAll(mCEOLabelList);
		mTempCEOLabelList.removeAll(mNewLabelList);
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mAbRequestParams.put("searchname", mSearchParams);
		mQkyApplication.mQkyHttpConfig.qkySelectLabel(mAbRequestParams, new GetSelectLabelListener(CEOSelectLabelActivity.this, mContext));
	}




	/**
	 * 监听下拉刷新数据
	 * @param MyPullToRefreshView
	 */
	@Override
	public void onHeaderRefresh(MyPullToRefreshView MyPullToRefreshView) {
		// The page is reset and the temporary list cleared, so the reply replaces the list instead
		// of appending to it.
		mCurrentPage = 1;
		if(mTempCEOLabelList != null){
			mTempCEOLabelList.clear();
		}
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mAbRequestParams.put("searchname", mSearchParams);
		mQkyApplication.mQkyHttpConfig.qkySelectLabel(mAbRequestParams, new GetSelectLabelListener(CEOSelectLabelActivity.this, mContext));
	}



}

/*
 * Lists the attachments of one agreement in a pull-to-refresh list, and opens a tapped attachment
 * by downloading it and handing the file to an external viewer chosen by its extension. onCreate
 * reads the agreement id, fills the shared request params through initParams, wires the list and
 * listeners, then starts a header refresh. onHeaderRefresh and onFooterLoad send the request for a
 * page, and GetAttachmentListListener parses the JSON reply. The listener adds the page to
 * mTempAttachmentList and then copies that list into mAttachmentList, which the adapter shows.
 * mCurrentPage is shared by the request methods and the listener, which rolls it back when a page
 * fails or comes back empty.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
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
import com.talnevel.app.qky.app.model.crm.CrmAttachment;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.AttachmentAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.FileIntentUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 附件列表  <br>
 */
public class CrmAttachmentListActivity extends BaseActivity implements OnFooterLoadListener,OnHeaderRefreshListener{
	/**上下文*/
	Context mContext;
	
	/** 附件列表*/
	List<CrmAttachment> mAttachmentList;
	
	/**
	 * Pages gathered so far; each reply is appended here and the whole list is then copied into
	 * mAttachmentList, so the adapter only ever sees complete snapshots.
	 */
	List<CrmAttachment> mTempAttachmentList;
	
	/** 附件列表*/
	List<CrmAttachment> mServerAttachmentList;
	
	/**标题栏*/
	private AbTitleBar mAbTitleBar;
	/** 下拉刷新 */
	AbPullToRefreshView mAbPullToRefreshView = null;
	/** 当前页 */
	int mCurrentPage = 1;
	/** listview. */
	@ViewInject(R.id.listview)
	private ListView mListView;
	/**
	 * Built over mAttachmentList, which the listener refills in place with clear and addAll before
	 * calling notifyDataSetChanged, so the list object must not be replaced.
	 */
	AttachmentAdapter mAttachmentAdapter;
	
	/** 合同Id*/
	private String mAgreementId;
	
	/**加载对话框*/
	@ViewInject(R.id.progress_layout)
	LinearLayout mLoadingLayout;

	/**
	 * Text inside the loading layout that shows download progress as a percentage or byte count.
	 */
	@ViewInject(R.id.title)
	TextView mProgressText;
	
	/**网络工具类*/
	protected AbHttpUtil mAbHttpUtil = null;

	@OnClick(R.id.progress_layout)
	public void ClickLoad(View v) {

	}

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.pull_list);
		ViewUtils.inject(this);
		
		mContext = this;
		
		Intent intent = getIntent();
		if (intent != null) {
			mAgreementId = intent.getStringExtra("agreementid");
		}
		
		// Without an agreement id there is nothing to request, so the activity closes; the return
		// stops the rest of setup from running after finish().
		if (TextUtils.isEmpty(mAgreementId)) {
			finish();
			return;
		}
		
        initTitleBar();
        // Both lists must exist before the adapter below is built and before any reply can arrive.
        mAttachmentList = new ArrayList<CrmAttachment>();
        mTempAttachmentList = new ArrayList<CrmAttachment>();
        
        // Runs after mAgreementId is read, because it puts that id into the request params.
        initParams();
		
		mAbPullToRefreshView = (AbPullToRefreshView) this.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		// Pull-up paging is switched off here, so onFooterLoad is not the path that loads the
		// list.
		mAbPullToRefreshView.setLoadMoreEnable(false);

    	mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
    	mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
    	
    	mAttachmentAdapter = new AttachmentAdapter(this,R.layout.attachment_item_layout,mAttachmentList);
    	mListView.setAdapter(mAttachmentAdapter);
		
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view,
    				int position, long id) {
    			CrmAttachment tempCrmAttachment = mAttachmentAdapter.getItem(position);
    			if (tempCrmAttachment != null) 
    			{
    				// Captured for onProgress, which uses the attachment's recorded size rather
    				// than the reported total.
    				final long filesize = tempCrmAttachment.getFilesize();
    				
    				// Only these 18 extensions can be opened, and the match ignores case. Any
    				// other extension, including a null one, gets a toast and starts no download.
    				if (!("bmp".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("gif".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("jpeg".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("jpg".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("png".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("psd".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("svg".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("tiff".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("doc".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("docx".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("htm".equalsIgnoreCase(tempCrmAttachment.getExtension()))
    						&& !("html".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("pdf".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("ppt".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("pptx".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("txt".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("xls".equalsIgnoreCase(tempCrmAttachment.getExtension())) 
    						&& !("xlsx".equalsIgnoreCase(tempCrmAttachment.getExtension())))
    				{
    					AbLogUtil.i(mContext, "不支持此文件类型");
    					AbToastUtil.showToast(mContext, "不支持此文件类型");
    					return ;
    				}
    				
    				final CrmAttachment item = tempCrmAttachment;
					final String fileUrl = item.getDownloadurl();
					// Uses the shared HTTP utility with a 10 second timeout for the file download.
					mAbHttpUtil = AbHttpUtil.getInstance(mContext);
					mAbHttpUtil.setTimeout(10000);
					mAbHttpUtil.get(fileUrl, new AbFileHttpResponseListener(fileUrl) {

						@Override
						public void onSuccess(final int statusCode, final File file) {
							AbLogUtil.i("mContext", "onStart");
							try {
								// Picks the intent builder by extension group; the groups are the
								// same ones accepted by the check before the download.
								if (("bmp".equalsIgnoreCase(item.getExtension())) 
									|| ("gif".equalsIgnoreCase(item.getExtension())) 
									|| ("jpeg".equalsIgnoreCase(item.getExtension())) 
									|| ("jpg".equalsIgnoreCase(item.getExtension())) 
									|| ("png".equalsIgnoreCase(item.getExtension())) 
									|| ("psd".equalsIgnoreCase(item.getExtension())) 
									|| ("svg".equalsIgnoreCase(item.getExtension())) 
									|| ("tiff".equalsIgnoreCase(item.getExtension()))) 
								{
									Intent intent = FileIntentUtils.getImageFileIntent(file);
									startActivity(intent);
								}
								else if (("doc".equalsIgnoreCase(item.getExtension())) 
										|| ("docx".equalsIgnoreCase(item.getExtension()))) 
								{
									Intent intent = FileIntentUtils.getWordFileIntent(file);
									startActivity(intent);
								}
								else if (("htm".equalsIgnoreCase(item.getExtension()))
										|| ("html".equalsIgnoreCase(item.getExtension())))
								{
									Intent intent = FileIntentUtils.getHtmlFileIntent(file);
									startActivity(intent);
								}
								else if (("pdf".equalsIgnoreCase(item.getExtension())))
								{
									Intent intent = FileIntentUtils.getPdfFileIntent(file);
									startActivity(intent);
								}
								else if (("ppt".equalsIgnoreCase(item.getExtension())) 
										|| ("pptx".equalsIgnoreCase(item.getExtension()))) 
								{
									Intent intent = FileIntentUtils.getPPTFileIntent(file);
									startActivity(intent);
								}
								else if (("txt".equalsIgnoreCase(item.getExtension())))
								{
									Intent intent = FileIntentUtils.getTextFileIntent(file);
									startActivity(intent);
								}
								else if (("xls".equalsIgnoreCase(item.getExtension())) 
										|| ("xlsx".equalsIgnoreCase(item.getExtension()))) 
								{
									Intent intent = FileIntentUtils.getExcelFileIntent(file);
									startActivity(intent);
								}
								else
								{
									AbLogUtil.i(mContext, "不支持此文件类型");
								}
							} catch (ActivityNotFoundException ex) {
								AbToastUtil.showToast(mContext, "没有任何支持此类型的程序");
							}
							
						}
						
						@Override
						public void onStart() {
							AbLogUtil.i("mContext", "onStart");
							// Shows the overlay at 0% before any progress is reported.
							mLoadingLayout.setVisibility(View.VISIBLE);
							mProgressText.setText("已经下载 " + 0 + "%");
						}

						// 失败,调用
						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
							AbLogUtil.i("mContext", "文件下载失败");
							AbToastUtil.showToast(mContext, "文件下载失败");
						}

						// 完成后调用，失败，成功
						@Override
						public void onFinish() {
							// Hides the overlay after both success and failure.
							mLoadingLayout.setVisibility(View.GONE);
							AbLogUtil.i("mContext", "onFinish");
						}
						// 进度
						@Override
						public void onProgress(int bytesWritten, int totalSize) {
							// A zero size would mean dividing by zero, so the raw byte count is
							// shown instead. Example: 250000 bytes written of a recorded 1000000
							// gives 100*0.25 = 25, shown as "下载 25%".
							if(filesize != 0) 
								mProgressText.setText("下载 " +(int) (100*((double) bytesWritten/(double)filesize))+ "%");
							else 
								mProgressText.setText("下载\n" + bytesWritten+ " bytes");
						}

					});
    			}
    		}
		});
    	
    	// Called last, once the listeners and adapter are in place.
    	mAbPullToRefreshView.headerRefreshing();
	}
	
	// 初始化参数
	private void initParams() {
        // Loads the identity list from the database once and caches it on the application object
        // for later screens.
        if (mQkyApplication.mIdentityList == null) {
        	mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }

        // listuserid and listid are added only when the matching parts exist, so a missing
        // identity or social part just leaves those keys out.
        if (mQkyApplication.mIdentityList != null) {
        	if (mQkyApplication.mIdentityList.getIdentity() != null) {
        		mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
        	}
        	if (mQkyApplication.mIdentityList.getSocial() != null) {
        		mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
        	}
        }
        
        // agreementid is always sent; pageNum is set separately before each request.
        mAbRequestParams.put("agreementid", mAgreementId);
	}
	
	//初始化标题栏
	private void initTitleBar()  {
        mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.crm_attachment);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.h_selector);

		// Only an icon is added to the right of the title bar; no click handler is attached here.
		ImageView searchImage = new ImageView(mContext);
		searchImage.setImageResource(R.drawable.mm_title_btn_add);
		mAbTitleBar.addRightView(searchImage);
    }
	
	/**
	  * 功能描述: 获取附件列表 <br>
	  */
	class GetAttachmentListListener extends BaseListener{

		/**
		 * 创建一个新的实例 GetAttachmentListListener.
		 */
		public GetAttachmentListListener(Context context) {
			super(context);
		}
		
		@Override
		public void onStart() {
		}
		
		/**
		 * Stops both the header and footer animations whatever the outcome. It also clamps the
		 * page counter to at least 1: a failed page 1 leaves it at 0, which is reset to 1.
		 */
		@Override
		public void onFinish() {
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			if (mCurrentPage <= 0) {
				mCurrentPage = 1;
			}
		}
		//失败，调用
		@Override
		public void onFailure(int statusCode, String content,Throwable error) {
			super.onFailure(statusCode, content, error);
			// Rolls the counter back so that the next footer load asks for the same page again.
			mCurrentPage = mCurrentPage - 1;
			AbLogUtil.i(mContext, "获取附件列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// Drops the previous page so a reply without attachmentList is not mistaken for new
			// data.
			if (mServerAttachmentList != null) {
				mServerAttachmentList.clear();
			}
			JSONObject jobject = JSON.parseObject(content);
			// A null parse result changes nothing. Code "0" shows the server message and rolls the
			// page back, and code "1" carries data. Any other code is ignored.
			if (jobject == null) {
				//未返回数据
			} else if (("0").equals(jobject.getString("code"))) {
				AbToastUtil.showToast(mContext, jobject.getString("msg"));
				mCurrentPage = mCurrentPage - 1;
			} else if (("1").equals(jobject.getString("code"))) {
				JSONArray jarray = jobject.getJSONArray("attachmentList");
				if (jarray != null) {
					mServerAttachmentList = JSON.parseArray(jarray.toString(), CrmAttachment.class);
				}
	            // A first-page reply replaces everything gathered before instead of appending to
	            // it.
	            if (mCurrentPage == 1) {
	    			mTempAttachmentList.clear();
	    		}
	            if (mServerAttachmentList != null) {
	    			if (mServerAttachmentList.size() > 0) {
	    				mTempAttachmentList.addAll(mServerAttachmentList);
	    			} else {
	    				// An empty page means there is no more data. The counter steps back, so
	    				// page 3 coming back empty leaves mCurrentPage at 2.
	    				mCurrentPage = mCurrentPage - 1;
	    			}
	    		} else {
	    			mCurrentPage = mCurrentPage - 1;
	    		}
	    		// The displayed list is rebuilt from the full set of pages, not just the new one.
	    		mAttachmentList.clear();
	    		mAttachmentList.addAll(mTempAttachmentList);
	    		//加载列表
	    		mAttachmentAdapter.notifyDataSetChanged();
			}
		}

	}
	
	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session and page tracking; onPause closes it with the same page name.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CrmAttachmentListActivity");
	}
	
	
	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CrmAttachmentListActivity");
	}


	/**
	 * @see com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener#onHeaderRefresh(com.ab.view.pullview.AbPullToRefreshView)
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A refresh always restarts at page 1 and empties the page store before the request, so
		// the reply rebuilds the list from scratch.
		mCurrentPage = 1;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mTempAttachmentList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetAttachmentList(mAbRequestParams, new GetAttachmentListListener(mContext));
	}


	/**
	 * @see com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener#onFooterLoad(com.ab.view.pullview.AbPullToRefreshView)
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Seeds the page store with what is shown, so the next page is appended to the current
		// list; the counter is raised only after that.
		mTempAttachmentList.clear();
		mTempAttachmentList.addAll(mAttachmentList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetAttachmentList(mAbRequestParams, new GetAttachmentListListener(mContext));
	}
}

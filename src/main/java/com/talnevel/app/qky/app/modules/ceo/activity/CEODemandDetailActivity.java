/*
 * Shows one demand passed in under the "demand" intent extra: its first uploaded picture, the
 * poster's avatar, company and name, its labels and its description. onCreate inflates the layout
 * and injects the annotated views. It then builds two image loaders, one for the demand picture
 * capped at 500x500 and one for the 160x160 avatar with a cache directory on external storage, and
 * fills the views from the demand. Without a demand the screen finishes at once. Tapping the
 * poster's info opens CEOMemberDetailActivity, and onResume and onPause report page start and end
 * to the analytics agent.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.ceo.CEODemand;
import com.talnevel.app.qky.app.model.ceo.CEOMember;
import com.talnevel.app.qky.app.model.multimedia.ImageUpload;
import com.talnevel.app.qky.core.widget.image.ImageLoader;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CEODemandDetailActivity extends BaseActivity {

	/**
	 * Page name passed to the analytics agent in onResume and onPause.
	 */
	private static final String TAG = CEODemandDetailActivity.class.getSimpleName();
	private Context mContext;
	@ViewInject(R.id.demand_detail_pic)
	private ImageView mPictor;//需求图片
	@ViewInject(R.id.demand_detail_head_img)
	private RoundAngleImageView mUserHead;//需求发布者头像
	@ViewInject(R.id.demand_detail_company)
	private TextView mCompanyText;//公司
	@ViewInject(R.id.demand_detail_username)
	private TextView mUserNameText;//名字
	@ViewInject(R.id.demand_detail_resource)
	private TextView mResourceText;//需求资源
	@ViewInject(R.id.demand_detail_describe)
	private TextView mDescribe;//需求描述
	/**
	 * Read from the intent in onCreate; when it is null the activity finishes before any view is
	 * filled.
	 */
	private CEODemand mCEODemand;
	private ImageLoader mAbImageLoader = null;
	private BitmapUtils mBitmapUtils = null;
	/**
	 * Parsed from the demand's pics JSON; only the first entry's picture is displayed.
	 */
	private List<ImageUpload> mImageUploadList;
	
	@OnClick(R.id.title_back)
	private void clickBack(View v){
		this.finish();
	}
	
	/**
	 * 点击用户信息，跳到人员详细
	 * @param v
	 */
	@OnClick(R.id.demand_detail_usrinfo_layout)
	private void clickToDetail(View v){
		Intent intent = new Intent(mContext, CEOMemberDetailActivity.class);
		// The demand's member object is handed over unchanged under the "ceomember" key, the same
		// key the friend list uses.
		intent.putExtra("ceomember", mCEODemand.getMember());
		this.startActivity(intent);
	}
	
	private void initImageLoader(){
		// 初始化文件加载工具，  
		mAbImageLoader = new ImageLoader(mContext);  
		// 设置加载图片的最大尺寸，500*500个像素  
		mAbImageLoader.setMaxWidth(500);  
		mAbImageLoader.setMaxHeight(500);  
		// 设置加载中、加载失败及无图时显示的图片  
		mAbImageLoader.setLoadingImage(R.drawable.empty_blank);    
		mAbImageLoader.setErrorImage(R.drawable.empty_blank);    
		mAbImageLoader.setEmptyImage(R.drawable.empty_blank);
		
		//创建BitmapUtils，图片缓存到外部存储目录
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext,android.os.Environment.getExternalStorageDirectory()+"/CloudApp/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(R.drawable.default_avatar);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.default_avatar);
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha, so a
		// 160x160 avatar needs about 51 KB.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ceodemanddetail_layout);
		ViewUtils.inject(this);
		// mContext has to be set here, before initImageLoader, which passes it to both loaders.
		mContext = this;
		//初始化图片下载工具
		initImageLoader();
		Intent intent = this.getIntent();
		if(intent != null && intent.getExtras() != null){
			mCEODemand = (CEODemand)intent.getExtras().get("demand");
		}
		if(mCEODemand == null){
			this.finish();
		}else{
			if(!TextUtils.isEmpty(mCEODemand.getPics())){
				JSONArray jsonArray;
				try {
					// pics must be a JSON object with an "items" array, e.g.
					// {"items":[{"filepath":"a.jpg"}]}, which displays the image host URL followed
					// by "a.jpg".
					jsonArray = JSON.parseObject(mCEODemand.getPics()).getJSONArray("items");
					if(jsonArray != null){
						mImageUploadList = JSON.parseArray(jsonArray.toString(), ImageUpload.class);
						if(mImageUploadList != null && !TextUtils.isEmpty(mImageUploadList.get(0).getFilepath())){
							mAbImageLoader.display(mPictor, "http://image.cloudapp.example/" + mImageUploadList.get(0).getFilepath());
						}
					}
				} catch (Exception e) {
					// Any exception in this block, from bad JSON or from reading the first entry
					// of an empty list, leaves the blank placeholder.
					mPictor.setImageResource(R.drawable.empty_blank); 
				}
			}else{
				mPictor.setImageResource(R.drawable.empty_blank); 
			}
			// With no member, the avatar, company and name keep whatever the layout set.
			CEOMember ceoMember = mCEODemand.getMember();
			if(ceoMember != null){
				if(!TextUtils.isEmpty(ceoMember.getHead_url())){
					mBitmapUtils.display(mUserHead,ceoMember.getHead_url(),new CustomBitmapLoadCallBack());
				}else{
					mUserHead.setImageResource(R.drawable.default_avatar); 
				}
				if(ceoMember.getCompanyname() != null){
					mCompanyText.setText(ceoMember.getCompanyname());
				}else{
					mCompanyText.setText("");
				}
				if(ceoMember.getName() != null){
					mUserNameText.setText(ceoMember.getName());
				}else{
					mUserNameText.setText("");
				}
			}
			if(mCEODemand.getLabels()!=null){
				// ASCII and full-width commas and semicolons all become four spaces, so "A，B;C"
				// shows as "A    B    C".
				mResourceText.setText(mCEODemand.getLabels().replaceAll("，", "    ").replaceAll(",", "    ").replaceAll(";", "    ").replaceAll("；", "    "));
			}else{
				mResourceText.setText("");
			}
			if(mCEODemand.getResource()!=null){
				// The description view shows the demand's resource field, while the resource view
				// above shows its labels.
				mDescribe.setText(mCEODemand.getResource());
			}else{
				mDescribe.setText("");
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Page end is reported under the same TAG that onResume used for page start.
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

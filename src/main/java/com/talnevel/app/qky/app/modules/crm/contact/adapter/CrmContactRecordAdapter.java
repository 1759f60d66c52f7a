/*
 * Renders CRM follow-up records as feed rows showing the creator, a relative time, the source,
 * text with smileys, and an optional image, location and activity type. Each row also has comment
 * and like controls. The row's click listeners capture its record: comment opens the comment
 * screen for a result, image and location open viewer screens, and like sends a like or cancel
 * request through the application's HTTP config. ZanListener flips the record's zan flag on a
 * success code and redraws the list, showing a shared progress dialog while the request runs.
 */
package com.talnevel.app.qky.app.modules.crm.contact.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.ab.http.AbRequestParams;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDateUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.modules.common.activity.ImageViewActivity;
import com.talnevel.app.qky.app.modules.company.activity.CompanyMapActivity;
import com.talnevel.app.qky.app.modules.crm.record.activity.CrmRecordCommentAcitivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

public class CrmContactRecordAdapter extends ArrayAdapter<CrmRecord>
{

	private LayoutInflater mLayoutInflater;

	/**
	 * A single params object is reused by every like click from every row; each click overwrites
	 * recordid, and also listuserid when an identity is known, before sending.
	 */
	AbRequestParams mAbRequestParams;

	private int res;

	Context mContext;

	QKYApplication mQkyApplication;

	BaseActivity mActivity;

	private AbImageLoader mAbImageLoader = null;

	/**
	 * Progress dialog shared by all ZanListener instances, created on the first request start,
	 * reshown later, and dismissed when a request finishes.
	 */
	public Dialog mDialog;

	/** 意图 */
	public static final String INTENT_POSITION = "position";

	public static final String INTENT_EVENTSONLIST = "eventsonlist";

	/**
	 * Request code for the comment screen, letting the host activity's onActivityResult tell that
	 * result apart.
	 */
	public static final int COMMENT = 100;

	public static final int FORWARD = 101;

	public static final int COLLECT = 102;

	public static final String TYPE_ALBUM = "4";

	public static final String TYPE_PHOTO = "5";

	public CrmContactRecordAdapter (Context context, int textViewResourceId, List<CrmRecord> objects)
	{
		super(context, textViewResourceId, objects);
		this.res = textViewResourceId;
		this.mContext = context;
		// Precondition: the context must be a BaseActivity and its application a QKYApplication,
		// or these casts throw ClassCastException when the adapter is built.
		this.mActivity = (BaseActivity) mContext;
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		this.mAbRequestParams = new AbRequestParams();
		this.mLayoutInflater = LayoutInflater.from(context);
		mAbImageLoader = new AbImageLoader(mContext);
		// 传入指定的MaxWidth和MaxHeight，会对原图进行压缩适应指定的大小
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		// 可以是个图片资源
		mAbImageLoader.setLoadingImage(R.drawable.image_loading);
		// 设置图片网络加载出错的时候显示的图片
		mAbImageLoader.setErrorImage(R.drawable.image_error);
		// 设置缓存图片下载完成前默认显示的图片，没有设置为等待加载时默认显示该图片
		mAbImageLoader.setEmptyImage(R.drawable.image_empty);
	}

	/**
	 * convertView is ignored and a fresh row is inflated on every call, so no state carries over
	 * from recycled rows; the lint warning about this is suppressed.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		convertView = mLayoutInflater.inflate(res, null);
		RoundAngleImageView avator = (RoundAngleImageView) convertView.findViewById(R.id.friendcircle_avator_iv);
		TextView nameTv = (TextView) convertView.findViewById(R.id.choice_chance_name_tv);
		TextView timeTv = (TextView) convertView.findViewById(R.id.friendcircle_time_tv);
		TextView content = (TextView) convertView.findViewById(R.id.hand_content_tv);
		TextView sourceTv = (TextView) convertView.findViewById(R.id.hand_source_tv);
		LinearLayout commentCountContainer = (LinearLayout) convertView.findViewById(R.id.item_share_hand_comment_container);
		TextView commentCount = (TextView) convertView.findViewById(R.id.item_share_hand_comment_count_tv);
		LinearLayout zanLayout = (LinearLayout) convertView.findViewById(R.id.hand_zan_container);
		LinearLayout activeTypeLayout = (LinearLayout) convertView.findViewById(R.id.hand_activtype_layout);
		TextView activeType = (TextView) convertView.findViewById(R.id.hand_activtype_tv);
		ImageView contentImage = (ImageView) convertView.findViewById(R.id.hand_content_iv);
		ImageView locationImage = (ImageView) convertView.findViewById(R.id.hand_location_iv);
		ImageView zanImage = (ImageView) convertView.findViewById(R.id.hand_zan_iv);
		TextView zanText = (TextView) convertView.findViewById(R.id.hand_zan_tv);
		TextView addressTv = (TextView) convertView.findViewById(R.id.hand_location_tv);
		
		final CrmRecord item = getItem(position);
		
		if (item != null)
		{
			//创建人
			Member createrUser = item.getCreater();

			// 回复数
			if (!TextUtils.isEmpty(item.getCommentnum()) && !"0".equals(item.getCommentnum()))
			{
				commentCount.setText(item.getCommentnum());
			}else
			{
				commentCount.setText(R.string.friend_comment);
			}
			//是否点赞
			if ("1".equals(item.getZan()))
			{
				zanImage.setImageResource(R.drawable.press_pricise_icon);
				zanText.setText(mContext.getResources().getString(R.string.friend_uncollect));
			}else
			{
				zanImage.setImageResource(R.drawable.chance_list_pricise_selected_icon);
				zanText.setText(mContext.getResources().getString(R.string.friend_collect));
			}
			long millis = -1;
			// 创建时间
			String creatTime = item.getCreatetime();
			if (!TextUtils.isEmpty(item.getCreatetime()))
			{
				// Outside the current year the full yyyy-MM-dd HH:mm form is used; within it,
				// yesterday shows its label plus HH:mm and other days show MM-dd HH:mm.
				if (DateUtils.isThisYear(creatTime))
				{
					// 今天
					if (DateUtils.isToday(creatTime))
					{
						// Today's times become integer ages: 150000 ms gives 150000/60000 = 2
						// minutes ago, 7500000 ms gives 7500000/3600000 = 2 hours ago, and under
						// 60000 ms reads as just now.
						millis = DateUtils.getOffectCurrentMillis(creatTime);
						if (millis < 1 * 60 * 1000) // 60s
						{
							timeTv.setText("刚刚");
						} else if (millis < 1 * 60 * 60 * 1000) // 60min
						{
							timeTv.setText((int) (millis / (1 * 60 * 1000)) + "分钟前");
						} else
						{
							timeTv.setText((int) (millis / (1 * 60 * 60 * 1000)) + "小时前");
						}
					}
					// 昨天
					else if (DateUtils.isYesterday(creatTime))
					{
						timeTv.setText("昨天" + " " + AbDateUtil.getStringByFormat(creatTime, "HH:mm"));
					}else
					{
						timeTv.setText(AbDateUtil.getStringByFormat(item.getCreatetime(), "MM-dd" + " " + "HH:mm"));
					}
				}else
				{
					timeTv.setText(AbDateUtil.getStringByFormat(item.getCreatetime(), "yyyy-MM-dd" + " " + "HH:mm"));
				}
			}else
			{
				timeTv.setText("");
			}
			
			//来源
			if ("0".equals(item.getComefrom()))
			{
				sourceTv.setText(R.string.friend_phone);
			}else if ("1".equals(item.getComefrom()))
			{
				sourceTv.setText(R.string.friend_pc);
			}else if ("2".equals(item.getComefrom()))
			{
				sourceTv.setText(R.string.friend_pad);
			}else
			{
				sourceTv.setText("");
			}
			
			//内容
			if (!TextUtils.isEmpty(item.getCrmtext()))
			{
				content.setText(SmileUtils.getSmiledText(mContext, item.getCrmtext()), BufferType.SPANNABLE);
			}else
			{
				content.setText("");
			}
			//图片
			if (!TextUtils.isEmpty(item.getImageurl()))
			{
				contentImage.setVisibility(View.VISIBLE);
				mAbImageLoader.display(contentImage, item.getImageurl());
			}else
			{
				contentImage.setVisibility(View.GONE);
			}
			//位置
			if (!TextUtils.isEmpty(item.getLocation()))
			{
				addressTv.setVisibility(View.VISIBLE);
				locationImage.setVisibility(View.VISIBLE);
				addressTv.setText(mContext.getResources().getString(R.string.friend_circle_address_tag)+item.getLocation());
			}else
			{
				addressTv.setVisibility(View.GONE);
				locationImage.setVisibility(View.GONE);
			}
			//活动类型
			if (!TextUtils.isEmpty(item.getActivetype()))
			{
				activeTypeLayout.setVisibility(View.VISIBLE);
				activeType.setText(item.getActivetype());
			}else
			{
				activeTypeLayout.setVisibility(View.GONE);
			}
			//创建人信息
			if (createrUser != null)
			{
				//用户姓名
				if (createrUser.getUser_name() != null)
				{
					nameTv.setText(createrUser.getUser_name());
				}
				else
				{
					nameTv.setText("");
				}
				// 用户头像
				if (createrUser.getUserhead_160() != null)
				{
					mAbImageLoader.display(avator, createrUser.getUserhead_160());
				}
				else
				{
					avator.setImageResource(R.drawable.default_avatar);
				}
			}
		}

		//回复
		commentCountContainer.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick (View arg0)
			{
				Intent intent = new Intent(mContext,CrmRecordCommentAcitivity.class);
				if (item != null)
				{
					intent.putExtra("recordid", item.getSysid());
				}
				// If item is null, the comment screen still opens, just without a recordid extra.
				mActivity.startActivityForResult(intent, COMMENT);
			}
		});
		
		//赞
		zanLayout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick (View arg0)
			{
				if (item != null)
				{
					// The identity list is read from the database on first use and cached on the
					// application object for later clicks.
					if (mQkyApplication.mIdentityList == null)
					{
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
					if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null)
					{
						mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
					}
					
					mAbRequestParams.put("recordid", item.getSysid());
					// The current zan value picks the call: a liked record sends a cancel,
					// anything else sends a like, each with its own ZanListener bound to this
					// record.
					if ("1".equals(item.getZan()))
					{
						mQkyApplication.mQkyHttpConfig.qkyCrmRecordCancelZan(mAbRequestParams, new ZanListener(item));
					}else
					{
						mQkyApplication.mQkyHttpConfig.qkyCrmRecordZan(mAbRequestParams, new ZanListener(item));
					}
				}
			}
		});
		
		//图片
		contentImage.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick (View arg0)
			{
				Intent intent = new Intent(mContext, ImageViewActivity.class);
				if (item != null)
				{
					intent.putExtra("imageUrl", item.getImageurl());
				}
				mActivity.startActivity(intent);
			}
		});
		
		//位置
		locationImage.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(mContext, CompanyMapActivity.class);
				String address = "";
				double locationX = 0;
				double locationY = 0;
				// Any parse failure, including a null coordinate or null item, is swallowed and
				// values parsed before it are kept; the map opens only if a coordinate is non-zero
				// or the address is non-empty.
				try
				{
					locationX = Double.parseDouble(item.getLongitude());
					locationY = Double.parseDouble(item.getLatitude());
					address = item.getLocation();
				} catch (Exception e)
				{
				}
				if (locationX!=0 || locationY!= 0 || !TextUtils.isEmpty(address))
				{
					// Latitude goes out as lat and longitude as lon, matching locationY and
					// locationX.
					intent.putExtra("lat", locationY);
					intent.putExtra("lon", locationX);
					intent.putExtra("mAddress", address);
					mActivity.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Handles one like or cancel request for one record.
	 */
	private class ZanListener extends BaseListener{
		
		private CrmRecord record;
		
		private String zan;

		public ZanListener (CrmRecord record)
		{
			super(mContext);
			this.record = record;
			// The zan value is captured now, so the flip on success uses the state the request was
			// sent for, even if the list redraws in between.
			zan = this.record.getZan();
		}

		/*
		 * 获取数据成功会调用这里 @param content 响应报文内容
		 */
		@Override
		public void onSuccess (int statusCode, String content)
		{
			JSONObject result = JSON.parseObject(content);
			String code = result.getString("code");
			String msg = result.getString("msg");
			// Code "1" means success: the snapshot flips ("1" to "0", anything else to "1") and
			// notifyDataSetChanged rebuilds rows with the new icon and text; other codes toast the
			// server's msg.
			if ("1".equals(code))
			{
				AbLogUtil.i("CrmContactRecordAdapter", "修改赞成功");
				if ("1".equals(zan))
				{
					record.setZan("0");
					notifyDataSetChanged();
				}else
				{
					record.setZan("1");
					notifyDataSetChanged();
				}
			}else
			{
				AbToastUtil.showToast(mContext, msg);
			}
		}

		@Override
		public void onStart ()
		{
			// The shared dialog is created once and later only reshown, so overlapping requests
			// show a single dialog.
			if (mDialog == null)
			{
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			}else if (!mDialog.isShowing())
			{
				mDialog.show();
			}
		}

		@Override
		public void onFinish ()
		{
			// Any exception from dismiss is ignored so the finish callback does not throw.
			try
			{
				if (mDialog != null)
				{
					mDialog.dismiss();
				}
			}catch(Exception e){}
			
		}

		@Override
		public void onFailure (int statusCode, String content, Throwable error)
		{
			// Keeps the base listener's failure handling and adds a log of the status code.
			super.onFailure(statusCode, content, error);
			AbLogUtil.i("CrmContactRecordAdapter", "statusCode = "+statusCode);
		}
	}
}

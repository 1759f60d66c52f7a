/*
 * Binds CEOMember rows into a list of member cards, each with avatar, name, company, post and an
 * exchange-card button. There are two modes, and setType chooses the mode before the list is
 * drawn. In friend mode the first two positions also show section headers, and the first header
 * carries see-more controls. In all-member mode headers are hidden, and the button follows each
 * member's friendflag and whether the member is the current identity. Avatars load through an
 * xUtils BitmapUtils disk cache and fade in through CustomBitmapLoadCallBack, while header and
 * button taps go to optional listeners with the row position and item.
 */
package com.talnevel.app.qky.app.modules.ceo.adapter;

import com.talnevel.app.qky.app.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.model.ceo.CEOMember;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

public class CEOFriendAdapter extends ArrayAdapter<CEOMember> {
	private Context mContext;
	private int res;
	private LayoutInflater layoutInflater;
	private BitmapUtils mBitmapUtils;
	private QKYApplication mQkyApplication;
	/**
	 * Member id of the current identity, read once in the constructor. It stays null when no
	 * identity is available, and then no row is treated as the user's own.
	 */
	private String mMemberid;
	public static final int TYPE_FRIEND=0;
	public static final int TYPE_ALL_MEMBER=1;
	/**
	 * Defaults to TYPE_FRIEND. setType only affects later getView calls, so rows already drawn
	 * keep their layout until the list is redrawn.
	 */
	private int type=TYPE_FRIEND;
	public CEOFriendAdapter(Context context, int textViewResourceId,
			List<CEOMember> objects) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.res = textViewResourceId;
		this.layoutInflater = LayoutInflater.from(context);
		// Images are cached on external storage and decoded as RGB_565, which has no alpha and
		// uses two bytes per pixel. They are scaled to at most 160 by 160 to limit the memory each
		// avatar uses.
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext,
				Environment.getExternalStorageDirectory() + "/QiKeYun/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(2130838364);
		mBitmapUtils.configDefaultLoadFailedImage(2130838263);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
		mQkyApplication=(QKYApplication) mContext.getApplicationContext();
		// The identity list lives on the application object and is shared by all its users. It is
		// loaded from the database only when it is found null, and both the list and its identity
		// may still be null afterwards.
		if(mQkyApplication.mIdentityList==null){
			mQkyApplication.mIdentityList=DbUtil.getIdentityList(context);
		}
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			mMemberid=mQkyApplication.mIdentityList.getIdentity().getCeo_memberid();
		}
	}

	/**
	 * One transparent drawable is shared by every fade transition as its starting layer.
	 */
	private final static ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
			android.graphics.Color.TRANSPARENT);

	/**
	 * Replaces the image with a two-layer TransitionDrawable that fades from transparent to the
	 * loaded bitmap, so avatars appear gradually rather than all at once.
	 */
	final void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		final TransitionDrawable transitionDrawable = new TransitionDrawable(
				new Drawable[] {
						TRANSPARENT_DRAWABLE,
						new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(500);// 设置淡入时间
	}

	public class CustomBitmapLoadCallBack extends
			DefaultBitmapLoadCallBack<ImageView> {
		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			// Every completed load goes through the fade, whatever its source, instead of the
			// default direct set.
			fadeInDisplay(container, bitmap);
		}

		@Override
		public void onLoadFailed(ImageView container, String uri,
				Drawable drawable) {
			super.onLoadFailed(container, uri, drawable);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up once per inflated row and kept in its tag, so reused rows skip
		// findViewById.
		if (convertView == null) {
			 holder = new ViewHolder() ;
			 convertView = layoutInflater.inflate(res, null) ;
			 holder.avatar = (RoundAngleImageView) convertView.findViewById(2131231133);
			 holder.nameTextview = (TextView) convertView.findViewById(2131231135);
			 holder.companyNameTextview = (TextView) convertView.findViewById(2131231134);
			 holder.postText = (TextView) convertView.findViewById(2131231136);
			 holder.exchangeCardText = (TextView) convertView.findViewById(2131233226);
			 holder.llHeader = (LinearLayout) convertView.findViewById(2131230894);
			 holder.tvHeader = (TextView) convertView.findViewById(2131233223);
			 holder.seeMoreText = (TextView) convertView.findViewById(2131233224);
			 holder.nextImage = (ImageView) convertView.findViewById(2131233225);
			 convertView.setTag(holder) ; 
		}else{
			 holder = (ViewHolder) convertView.getTag() ;
		}
		 final CEOMember item = getItem(position);
		// Each branch sets the visibility of the views it uses, because a recycled row may still
		// carry another position's header or button state.
		if (type == TYPE_FRIEND) {
			// Position 0 shows the header with see-more controls and the exchange button. With
			// friendflag 1 the button is disabled with one label and background; any other flag,
			// or a null item, makes it enabled.
			if(position==0){
				holder.llHeader.setVisibility(View.VISIBLE) ;
				holder.seeMoreText.setVisibility(View.VISIBLE) ;
				holder.nextImage.setVisibility(View.VISIBLE) ;
				holder.exchangeCardText.setVisibility(View.VISIBLE) ;
				if(item!=null&&item.getFriendflag()==1){
					holder.exchangeCardText.setText(mContext.getResources().getString(2131166279)) ;
					holder.exchangeCardText.setBackgroundResource(2130837656) ;
					holder.exchangeCardText.setEnabled(false);
				}else{
					holder.exchangeCardText.setText(mContext.getResources().getString(2131166278));
					holder.exchangeCardText.setEnabled(true);
					holder.exchangeCardText.setBackgroundResource(2130837658) ;
				}
				holder.tvHeader.setText(mContext.getResources().getString(2131166276)) ;
			}else if(position==1){
				holder.llHeader.setVisibility(View.VISIBLE) ;
				holder.seeMoreText.setVisibility(View.GONE) ;
				holder.nextImage.setVisibility(View.GONE);
				holder.exchangeCardText.setVisibility(View.GONE);
				holder.tvHeader.setText(mContext.getResources().getString(2131166277)) ;
			}else{
				holder.llHeader.setVisibility(View.GONE);
				holder.exchangeCardText.setVisibility(View.GONE);
			}
		}else{
			holder.llHeader.setVisibility(View.GONE) ;
			if(item!=null){
				int friendflag = item.getFriendflag();
				// For the user's own card the button is hidden whatever the flag. For example,
				// with mMemberid "42" and sysid "42" the row has no button, and with sysid "7" and
				// friendflag 0 it shows the enabled button. A flag other than 0 or 1 hides the
				// button.
				if(mMemberid!=null&&mMemberid.equals(item.getSysid())){
					holder.exchangeCardText.setVisibility(View.GONE);
				}else if(friendflag==1){
					holder.exchangeCardText.setVisibility(View.VISIBLE) ;
					holder.exchangeCardText.setText(mContext.getResources().getString(2131166279)) ;
					holder.exchangeCardText.setBackgroundResource(2130837656) ;
					holder.exchangeCardText.setEnabled(false);
				}else if(friendflag==0){
					holder.exchangeCardText.setVisibility(View.VISIBLE) ;
					holder.exchangeCardText.setText(mContext.getResources().getString(2131166278));
					holder.exchangeCardText.setEnabled(true);
					holder.exchangeCardText.setBackgroundResource(2130837658) ;
				}else{
					holder.exchangeCardText.setVisibility(View.GONE);
				}
			}
		}
		if (item != null) {
			// A null name or company becomes an empty string, and an empty post hides its view, so
			// text from a recycled row does not carry over.
			if (item.getCompanyname() != null) {
				holder.companyNameTextview.setText(item.getCompanyname());
			}else holder.companyNameTextview.setText("");
			if (!TextUtils.isEmpty(item.getPost())) {
				holder.postText.setText(item.getPost());
				holder.postText.setVisibility(View.VISIBLE) ;
			}else{
				holder.postText.setVisibility(View.GONE) ;
				holder.postText.setText("");
			}
			if (item.getName() != null) {
				holder.nameTextview.setText(item.getName());
			} else
				holder.nameTextview.setText("");
			// With no head_url the image set as the load-failed default is shown directly, without
			// calling display.
			if (!TextUtils.isEmpty(item.getHead_url())){
				mBitmapUtils.display(holder.avatar, item.getHead_url(), new CustomBitmapLoadCallBack());
			}else holder.avatar.setImageResource(2130838263);
		}
		// Listeners are attached again on every bind so they capture this row's position and item,
		// replacing a recycled row's old ones. Taps do nothing while no listener is set.
		holder.llHeader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mHeaderClickListener != null) {
					mHeaderClickListener.onHeaderClick(position, item);
				}
			}
		});
		holder.exchangeCardText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mExchangeClickListener != null) {
					mExchangeClickListener.onExchangeClick(position, item);
				}
			}
		});
		return convertView;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public static interface OnExchangeClickListener{
		public void onExchangeClick(int position, CEOMember member) ;
	}
	
	OnExchangeClickListener mExchangeClickListener ;
	
	public void setExchangeClickListener(OnExchangeClickListener mExchangeClickListener) {
		this.mExchangeClickListener = mExchangeClickListener;
	}
	
	public static interface OnHeaderClickListener{
		public void onHeaderClick(int postion, CEOMember member) ;
	}
	
	OnHeaderClickListener mHeaderClickListener ;
	
	public void setHeaderClickListener(OnHeaderClickListener mHeaderClickListener) {
		this.mHeaderClickListener = mHeaderClickListener;
	}
	
	class ViewHolder{
		RoundAngleImageView avatar;
		TextView nameTextview;
		TextView companyNameTextview;
		TextView postText ;
		TextView exchangeCardText;
		LinearLayout llHeader;
		TextView tvHeader;
		TextView seeMoreText;
		ImageView nextImage;
	}
}

/*
 * Binds a list of CEO members to rows that show a company name, an introduction and a logo. The
 * constructor sets up a shared bitmap loader with a placeholder, a failure image and a decode size
 * limit. getView reuses recycled rows through a ViewHolder kept in the row's tag, then fills or
 * clears every field so no old data is left from a previous item.
 */
package com.talnevel.app.qky.app.modules.ceo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.ceo.CEOMember;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

public class CeoFindSupplierAdapter extends ArrayAdapter<CEOMember> { 
	
	 /**
	  * Layout resource id passed to the constructor, inflated for each new row.
	  */
	 private int res;
     private Context mContext;	
     private LayoutInflater mLayoutInflater;
     /**
      * Bitmap loader obtained from the helper; the config calls below change its defaults for
      * every display call made through it.
      */
     private BitmapUtils mBitmapUtils = null;
     
    
	public CeoFindSupplierAdapter(Context context, int resource,
		List<CEOMember> objects) {
	super(context, resource, objects);
	this.res = resource;	 	
    mContext = context;	 	
 	 mLayoutInflater = LayoutInflater.from(mContext);
 	mBitmapUtils = BitmapHelper.getCeoSupplierBitmapUtils(mContext);
     mBitmapUtils.configDefaultLoadingImage(R.drawable.img_default_tg_gray);
     mBitmapUtils.configDefaultLoadFailedImage(R.drawable.img_default_tg_gray);
     // RGB_565 stores 2 bytes per pixel instead of 4, with no alpha channel, which halves logo
     // memory.
     mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
     // Logos are decoded at no more than 160x160, so large source images are scaled down before
     // they are shown.
     mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A null convertView means no recycled row is available, so one is inflated and its child
		// views are looked up once and stored in the tag.
		if (convertView == null) {
			//如果第一次加载（就是没有缓存当前行），那么新建一个
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(res, null);
			holder.mLogoImage = (ImageView)convertView.findViewById(R.id.ceo_supplier_item_logo_image);
			holder.mCustomerIntroduce = (TextView)  convertView.findViewById(R.id.ceo_supplier_item_customer_introduce_textview);
			holder.mCustomerName = (TextView)  convertView.findViewById(R.id.ceo_supplier_item_customer_name_textview); 
			convertView.setTag(holder); 
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CEOMember mCEOMember = getItem(position);
		if(mCEOMember!=null){
			//名片简介
			if(!TextUtils.isEmpty(mCEOMember.getResources())){
				holder.mCustomerIntroduce.setText(mCEOMember.getResources());	
			}else{
				holder.mCustomerIntroduce.setText("");	
			}
			//公司名称
			if(!TextUtils.isEmpty(mCEOMember.getCompanyname())){
				holder.mCustomerName.setText(mCEOMember.getCompanyname());
			}else{
				holder.mCustomerName.setText("");	
			}
			
			//LOGO
			if(!TextUtils.isEmpty(mCEOMember.getLogo())){
				mBitmapUtils.display(holder.mLogoImage, mCEOMember.getLogo(),new CustomBitmapLoadCallBack());
			}else{
				holder.mLogoImage.setImageResource(R.drawable.img_default_tg_gray);
			}	
		}
		return convertView;
	}	
}

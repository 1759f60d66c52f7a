/*
 * Renders CeoMineInformation notices as rows showing the sender's avatar and a sentence. The
 * sentence is built from the sender's name, optional post and the notice type. Avatars load
 * through an xUtils BitmapUtils disk cache with a CustomBitmapLoadCallBack. The default image is
 * shown when the sender has no head URL. Rows whose item or sender is null are returned without
 * being rebound.
 */
package com.talnevel.app.qky.app.modules.ceo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.ceo.CeoMineInformation;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

public class CEOMineInformationAdapter extends ArrayAdapter<CeoMineInformation>{
	private Context mContext;
	private int res;
	private LayoutInflater mLayoutInflater;
	private BitmapUtils mBitmapUtils = null;
	public CEOMineInformationAdapter(Context context, int textViewResourceId,
			List<CeoMineInformation> objects) {
		super(context, textViewResourceId, objects);
		this.res = textViewResourceId;
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(this.mContext);
		// Avatars are cached on external storage, decoded as RGB_565 and capped at 160 by 160
		// pixels to keep each row's bitmap small.
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext,
				Environment.getExternalStorageDirectory() + "/QiKeYun/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(2130838364);
		mBitmapUtils.configDefaultLoadFailedImage(2130838363);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(res, null);
			holder.senderHeader = (RoundAngleImageView) convertView.findViewById(2131233227);
			holder.conditionText = (TextView) convertView.findViewById(2131233228);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		} 
		CeoMineInformation item=getItem(position);
		// Both the item and its sender must be present, otherwise nothing in the row is rebound.
		if(item!=null&&item.getSender()!=null){
			// notice type "1": exchange request, "2": exchange accepted
			if(!TextUtils.isEmpty(item.getNotice_type())){
				// With a post, the name is followed by the post in parentheses; without one, the
				// name is followed by a space. For example, a sender named A with post B and type
				// "1" yields A(B) followed by the request text. Notice types other than "1" and
				// "2" leave the text unchanged.
				if(!TextUtils.isEmpty(item.getSender().getPost())){
					if("1".equals(item.getNotice_type())){
						holder.conditionText.setText(item.getSender().getName()+"("+item.getSender().getPost()+")"+"请求与您交换名片");
					}else if("2".equals(item.getNotice_type())){
						holder.conditionText.setText(item.getSender().getName()+"("+item.getSender().getPost()+")"+"同意与您交换名片");
					}
				}else{
					if("1".equals(item.getNotice_type())){
						holder.conditionText.setText(item.getSender().getName()+" 请求与您交换名片");
					}else if("2".equals(item.getNotice_type())){
						holder.conditionText.setText(item.getSender().getName()+" 同意与您交换名片");
					}
				}
			}
			
			// An empty head_url skips display() and shows the default avatar instead.
			if (!TextUtils.isEmpty(item.getSender().getHead_url())){
				mBitmapUtils.display(holder.senderHeader, item.getSender().getHead_url(), new CustomBitmapLoadCallBack());
			}else{
				holder.senderHeader.setImageResource(2130838364);
			}
		}
		return convertView;
	}
	class ViewHolder {
		RoundAngleImageView senderHeader ;
		TextView conditionText ;
	}
}

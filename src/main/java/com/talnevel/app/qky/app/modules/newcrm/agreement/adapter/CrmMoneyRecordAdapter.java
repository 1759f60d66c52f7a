/*
 * Binds MoneyRecord items to rows that show a 1-based index, the entry date, the amount, the bill
 * number and an optional receipt thumbnail. Unlike the other adapters, getView inflates a fresh
 * row on every call and ignores convertView, so no holder is kept. Receipt images are loaded
 * asynchronously through the BitmapUtils instance configured in the constructor.
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.adapter;

import android.annotation.SuppressLint;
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
import com.talnevel.app.qky.app.model.crm.MoneyRecord;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class CrmMoneyRecordAdapter extends ArrayAdapter<MoneyRecord> {
	private Context mContext;
	private int res;
	private LayoutInflater mlayoutInflater;
	private BitmapUtils mBitmapUtils;
	
	public CrmMoneyRecordAdapter (Context context, int resource,List<MoneyRecord> datas) {
		super(context,resource,datas);
		
		res = resource;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(this.mContext);
		
		mBitmapUtils = BitmapHelper.getBitmapUtils(mContext);
		
		// These defaults control what the row shows while an image loads or after loading fails;
		// decoding uses RGB_565 and is capped at 160 by 160 pixels.
		mBitmapUtils.configDefaultLoadingImage(R.drawable.default_display_pic);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.defaulte_display_failure_frame);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, so fields left unset keep their layout defaults
		// rather than values from an earlier row.
		View view = mlayoutInflater.inflate(res, null);
		TextView mIndexText = (TextView) view.findViewById(R.id.index_txt);//序号
		TextView mRecordTimeText = (TextView) view.findViewById(R.id.record_time_txt);//录入时间
		TextView mReceivablesText = (TextView) view.findViewById(R.id.receivables_txt);//回款金额
		TextView mNumberText = (TextView) view.findViewById(R.id.number_txt);//单据编号
		ImageView mReceiptImg = (ImageView) view.findViewById(R.id.receipt_img);//回执单
		
		MoneyRecord mRecord = getItem(position);
		if(mRecord != null){
			//录入时间
			String recordTime = mRecord.getCreatetime();
			if (!TextUtils.isEmpty(recordTime)) {
				try {
					// Keeps the first ten characters, which are the date portion of a date-time
					// string; a shorter string throws StringIndexOutOfBoundsException, which the
					// catch turns into an empty field.
					String subDate = recordTime.substring(0, 10);
					mRecordTimeText.setText(subDate);
				} catch (Exception e) {
					mRecordTimeText.setText("");
				}
			}else{
				mRecordTimeText.setText("");
			}
			
			//序号
			mIndexText.setText(String.format(mContext.getResources().getString(R.string.xu_hao), (position+1)+""));
			
			//回款金额
			DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();
			nf.setGroupingUsed(false);  
			nf.setMaximumFractionDigits(0);//显示小数点后0位
			
			// The amount is rounded to a whole number with the same half-even, ungrouped
			// default-locale format as the agreement list before formatMoneyWithDot is applied.
			mReceivablesText.setText("¥ " + QkyCommonUtils.formatMoneyWithDot(nf.format(mRecord.getMoney())));
			
			//单据编号
			String numberStr = mRecord.getBillnum();
			if(!TextUtils.isEmpty(numberStr)){
				mNumberText.setText(numberStr);
			}else{
				mNumberText.setText("");
			}
			
			//回执单图片
			String receiptImgUrl = mRecord.getImageurl();
			// The thumbnail is shown only when a URL is present; otherwise it is set to GONE so
			// the row collapses rather than leaving a blank gap.
			if (!TextUtils.isEmpty(receiptImgUrl)) {
				mReceiptImg.setVisibility(View.VISIBLE);
				mBitmapUtils.display(mReceiptImg, receiptImgUrl,
						new CustomBitmapLoadCallBack());
			} else {
				mReceiptImg.setVisibility(View.GONE);
			}
			
		}
		return view;
	}
}

/*
 * Renders Member rows for a list screen. Each row can show a letter header when its alphabet name
 * differs from the previous row, an avatar loaded through a disk-cached xUtils BitmapUtils, a
 * follow flag, a department/role line and a dial button. getCount and getItem read mMembers, the
 * list object passed in, so in-place changes by the caller show up after notifyDataSetChanged.
 * getSections fills the two SparseIntArrays that the other SectionIndexer methods read, so it must
 * run before they are called. getFilter keeps a first-time snapshot in mOriginalValues and swaps
 * mMembers for each filtered result.
 */
package com.talnevel.app.qky.app.modules.office.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.modules.common.view.WorkerLetterBar;
import com.talnevel.app.qky.core.utils.pinyin.CharacterParser;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 成员列表，用来展示成员时候的适配器
 */
public class ContactsMemberAdapter extends ArrayAdapter<Member> implements SectionIndexer{
		
	Context mContext;
	List<Member> mMembers;
	private int res;
	/**
	 * Maps a section index to the first list position in that section; filled only by getSections.
	 */
	private SparseIntArray positionOfSection;
	private SparseIntArray sectionOfPosition;
	private LayoutInflater layoutInflater;
	/** xutils图库图片缓存工具 */
	private BitmapUtils mBitmapUtils;
	/**
	 * The list is passed to ArrayAdapter too, but rows are counted and fetched from mMembers.
	 */
	public ContactsMemberAdapter(Context context,int textViewResourceId,List<Member> list,WorkerLetterBar mLetterBar){
		super(context,textViewResourceId,list);
		mContext = context;
		res = textViewResourceId;
		mMembers = list;
		layoutInflater = LayoutInflater.from(context);
		// 获取图片工具对象
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext, Environment.getExternalStorageDirectory() + "/QiKeYun/ImageCache");
		// Avatars are decoded as RGB_565 and capped at 160x160, with separate images for loading
		// and for failed loads.
		mBitmapUtils.configDefaultLoadingImage(R.drawable.ic_head_2);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_head_1);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
		
	}
	
	class ViewHolder {
		TextView nameTextview, tvHeader;
		/** 用户头像 */
		RoundAngleImageView avatar;
		TextView departNameTextview;// 用户职位
		ImageView imageView_call_phone;
		LinearLayout lelt_post_apply;
		LinearLayout lelt_post_task;
		ImageView isfollow;

	}

	/**
	 * Reads mMembers instead of the superclass list, so the size follows any list set by the
	 * filter.
	 */
	@Override
	public int getCount() {
			return mMembers.size();
	}
	
	
	@Override
	public Member getItem(int position) {
			return mMembers.get(position);
	}
	
	
	/**
	 * The first row gets view type 0 and every other row gets type 1.
	 */
	@Override
	public int getItemViewType(int position) {
			if (position == 0) {
				return 0;
			} else {
				return 1;
			}
		
	}
	
	/**
	 * 显示头像
	 *
	 * @param imageView
	 * @param bitmap
	 */
	final void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		// Sets the bitmap directly, with no animation.
		imageView.setImageBitmap(bitmap);
	}
	
	/**
	 * Valid only after getSections; SparseIntArray.get returns 0 for a section it does not hold.
	 */
	@Override
	public int getPositionForSection(int section) {
			return positionOfSection.get(section);
	}
	
	
	@Override
	public int getSectionForPosition(int position) {
			return sectionOfPosition.get(position);
	}
	
	
	/**
	 * Section 0 is the "orther" label at position 0, and a new section starts wherever the
	 * alphabet name differs from the last label. For example, names A, A, B give sections [orther,
	 * A, B], positions {0:0, 1:0, 2:2}, and row sections {0:1, 1:1, 2:2}.
	 */
	@Override
	public Object[] getSections() {
			positionOfSection = new SparseIntArray();
			sectionOfPosition = new SparseIntArray();
			int count = getCount();
			List<String> list = new ArrayList<String>();
			list.add(getContext().getString(R.string.orther));
			positionOfSection.put(0, 0);
			sectionOfPosition.put(0, 0);
			for (int i = 0; i < count; i++) {
				String headerletter = getItem(i).getAlphabetname();
				
				int section = list.size() - 1;
				// Compares against the last label only, so the list must already be sorted by
				// alphabet name for each letter to appear once.
				if (list.get(section) != null && !list.get(section).equals(headerletter)) {
					list.add(headerletter);
					section++;
					positionOfSection.put(section, i);
				}
	
				// Every row records the section current at its position, including rows that did
				// not start a new one.
				sectionOfPosition.put(i, section);
			}
			return list.toArray(new String[list.size()]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// 对于同时显示多条数据的ListView, 通过convertView的setTag和getTag实现只加载可见的item的数据
		// 分配viewholder
		if (convertView == null) {
			// Child views are looked up once per inflated row and cached in the tag, so reused
			// rows skip findViewById.
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(res, null);
			holder.avatar = (RoundAngleImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.nameTextview = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.departNameTextview = (TextView) convertView
					.findViewById(R.id.tv_nick);
			holder.tvHeader = (TextView) convertView
					.findViewById(R.id.tv_contact_positon);
			holder.imageView_call_phone = (ImageView) convertView
					.findViewById(R.id.imageView_call_phone);
			holder.lelt_post_apply = (LinearLayout) convertView
					.findViewById(R.id.lelt_post_apply);
			holder.lelt_post_task = (LinearLayout) convertView
					.findViewById(R.id.lelt_post_task);
			holder.isfollow = (ImageView) convertView
					.findViewById(R.id.flag_isfollow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 对view中的控件进行赋值
		final Member item = getItem(position);
		if (item != null) {
			String user_name = item.getUser_name();
			String nick = item.getNick();

			// 获取当前user的按照A,B,C,D的排序 用这个首字母排序
			String header = item.getAlphabetname();

			// The header shows on the first row and wherever the alphabet name changes; an empty
			// name hides it. For example, names A, A, B show headers on rows 0 and 2.
			if (position != 0
					&& (header == null
					|| header.equals(getItem(position - 1).getAlphabetname()))) {
				holder.tvHeader.setVisibility(View.GONE);
			}else if("".equals (header)) {
				holder.tvHeader.setVisibility(View.GONE);
			}else {
				holder.tvHeader.setVisibility(View.VISIBLE);
				holder.tvHeader.setText(header);
			}
			// 判断是普通成员在进行显示还是分组成员在进行显示
			if (nick.equals ("item_groups")) {
				// 显示分组成员
				holder.nameTextview.setText (item.getUser_name ());
				// Group rows reuse the user-name field for the label, use a fixed icon and hide
				// the dial button.
				holder.avatar.setImageResource (R.drawable.ic_group);
				holder.imageView_call_phone.setVisibility (View.GONE);
			}else {
			// 显示普通成员
			holder.nameTextview.setText(user_name);
			holder.imageView_call_phone.setVisibility (View.VISIBLE);
			// 设置头像
			if (!TextUtils.isEmpty(item.getUserhead_160())) {
				// Rows are reused, so every branch sets the avatar; otherwise a recycled row would
				// keep the previous member's picture.
				mBitmapUtils.display(holder.avatar, item.getUserhead_160(),
						new CustomBitmapLoadCallBack());
				
			} else {
				// An empty avatar URL shows the default face without a network load.
				holder.avatar.setImageResource(R.drawable.default_face);
			}
			}
			// Only the string "1" counts as followed.
			if ("1".equals(item.getIsfollow())) {
				holder.isfollow.setVisibility(View.VISIBLE);
			} else {
				holder.isfollow.setVisibility(View.GONE);
			}
			
			// 设置职位
			String unitname = item.getDepart_rolename();
			String position_name = item.getDepartname();
			// Both flags are true when the text is empty, despite their names.
			boolean isUnitnameNotNull = TextUtils.isEmpty(unitname);
			boolean isPositionnameNotNull = TextUtils.isEmpty(position_name);
			// Shows "departname/depart_rolename" when both are set, for example "Sales" and
			// "Manager" give "Sales/Manager". Otherwise it shows whichever one is set, or the
			// no-data string when neither is.
			if (!isUnitnameNotNull && !isPositionnameNotNull) {
				holder.departNameTextview.setText(position_name + "/"
						+ unitname);
			} else if (!isUnitnameNotNull && isPositionnameNotNull) {
				// 当职业名称为空的时候就只显示单位名称就行
				holder.departNameTextview.setText(unitname);
			} else if (!isPositionnameNotNull && isUnitnameNotNull) {
				// 当单位名称为空的时候就只显示职业名称就行
				holder.departNameTextview.setText(position_name);
			} 
			else {
				holder.departNameTextview.setText(mContext.getResources().getString(R.string.textview_nodata));
			}
		}
		//点击调用用于电话钮
		holder.imageView_call_phone.setOnClickListener (new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the dialer with the number filled in rather than calling; a member without
				// a mobile number gets a toast instead.
				if (!TextUtils.isEmpty (item.getMobile ())) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:"+item.getMobile ()));
					mContext.startActivity (intent);
				}else {
					AbToastUtil.showToast (mContext, "该成员无电话号码");
				}		
			}
		});
		// Runs after the branch above made the button visible, so with isshowCall false (the
		// default) no row shows it.
		if (!isshowCall) {
			holder.imageView_call_phone.setVisibility (View.GONE);
		}
		// Both post layouts are hidden on every row.
		holder.lelt_post_apply.setVisibility (View.GONE);
		holder.lelt_post_task.setVisibility (View.GONE);// 岗位任免布局

		return convertView;
	}

	/** ImageLoad图片缓存加载类 */
	public class CustomBitmapLoadCallBack extends
			DefaultBitmapLoadCallBack<ImageView> {
		/**
		 * Successful loads go to fadeInDisplay, which puts the bitmap on the view directly.
		 */
		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			fadeInDisplay(container, bitmap);
		}

		@Override
		public void onLoadFailed(ImageView container, String uri,
				Drawable drawable) {
			// 显示默认背景图片
			super.onLoadFailed(container, uri, drawable);
		}

	}
	/**
	 * Returns a new Filter on each call; all of them share mOriginalValues and write their result
	 * to mMembers.
	 */
	public Filter getFilter() {
		return new Filter() {              
            @SuppressWarnings("unchecked")  
            @Override  
            //刷新数据  
            protected void publishResults(CharSequence constraint,FilterResults results) {  
                // Replaces mMembers with the result list. From then on, the list passed to the
                // constructor is no longer the one displayed, so in-place changes to it are not
                // shown.
                mMembers = (List<Member>) results.values;
                notifyDataSetChanged();
                AbLogUtil.i(mContext, "检索的结果数据---------"+mMembers.toString());
            }  
            //数据过滤  
            @Override  
            protected FilterResults performFiltering(CharSequence constraint) {  
  
                FilterResults results = new FilterResults();  
                //利用原始数据与所匹配的数据进行匹对将结果赋予  
                List<Member> FilteredArrList = new ArrayList<Member>(); 
                // The snapshot is taken only once, from mMembers as it is at the first filtering;
                // later filters always start from it.
                if (mOriginalValues == null) {  
                	mOriginalValues = new ArrayList<Member>(mMembers);
                }  
                //如果所搜索的内容为空时 即显示原始数据  
                if (constraint == null || constraint.length() == 0) {  
                    // set the Original result to return  
                    results.count = mOriginalValues.size();  
                    results.values = mOriginalValues;  
                    return results;  
                }  
                // The constraint is upper-cased so it can be compared with the upper-cased first
                // letter of each spelling.
                String str = constraint.toString().toUpperCase(Locale.US);
                for (int i = 0; i < mOriginalValues.size(); i++) {  
                	Member data = mOriginalValues.get(i);  
                    String spelling = CharacterParser.getInstance().getSelling(data.getUser_name());
                    // Only the first letter of the pinyin spelling is kept, and an empty spelling
                    // becomes "".
                    String name = spelling.isEmpty() ? "" : spelling.substring(0, 1).toUpperCase(Locale.US);
                	// name has at most one character, so only a one-letter constraint can match.
                	// For example, "b" keeps members whose spelling starts with b, while "BA"
                	// keeps none.
                	if (name.startsWith(str.toString())) {  
                		FilteredArrList.add(data);  
                    }  
                }  
                results.count = FilteredArrList.size();  
                results.values = FilteredArrList;  
                AbLogUtil.i (mContext, "filter的检索的结果内容,,,,,,,,,,,,"+FilteredArrList.size ());
                return results;  
            }  
        };   
	}
	/**
	 * Holds the list as it was before the first filtering; it stays null until performFiltering
	 * first runs.
	 */
	List<Member> mOriginalValues;
	/**
	 * Read in getView each time a row is bound, so after changing it, call notifyDataSetChanged to
	 * update rows already shown.
	 */
	private boolean isshowCall = false;
	public boolean isIsshowCall() {
		return isshowCall;
	}

	public void setIsshowCall(boolean isshowCall) {
		this.isshowCall = isshowCall;
	}

		
}

/*
 * Binds each Bulletin to a list row: a level icon, the HTML-rendered content, the title, the
 * creator's name and the creation date, plus a "more" label for long content. Rows are recycled
 * through a ViewHolder stored as the view's tag, so findViewById runs only when a row is first
 * inflated. Tapping the content or the "more" label opens BulletinDetailActivity with the item's
 * content, in the same way as the activity's own item click.
 */
package com.talnevel.app.qky.app.modules.office.bulletin.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.bulletin.Bulletin;
import com.talnevel.app.qky.app.model.personal.UserInfo;
import com.talnevel.app.qky.app.modules.office.bulletin.activity.BulletinDetailActivity;

import java.util.List;

public class BulletinAdapter extends ArrayAdapter<Bulletin> {
	
	Context mContext;
	private int res;
	private Resources mResource;  
	private LayoutInflater mlayoutInflater;

	/**
	 * ArrayAdapter keeps items as its data, so callers change what is shown by changing that list
	 * and calling notifyDataSetChanged.
	 */
	public BulletinAdapter(Context context, int resource, List<Bulletin> items) {
		super(context, resource, items);
		this.res = resource;
		this.mContext = context;

		mResource = this.mContext.getResources();
		mlayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 final ViewHolder holder;
		 
		 if (convertView == null) {
			 holder = new ViewHolder();
			 // With a null parent, the layout_ attributes on the row layout's root are not
			 // applied.
			 convertView = mlayoutInflater.inflate(res, null);
   	         holder.bulletinLevel = (ImageView)convertView.findViewById(R.id.bulletin_level);
   	         holder.bulletinContent = (TextView)convertView.findViewById(R.id.content);
   	         holder.bulletinTitle = (TextView)convertView.findViewById(R.id.title);
   	         holder.seeMore = (TextView)convertView.findViewById(R.id.more);
   	         holder.createrName = (TextView)convertView.findViewById(R.id.creater_name);
   	         holder.createTime = (TextView)convertView.findViewById(R.id.create_time);
		     convertView.setTag(holder);
		 } else {
			 holder = (ViewHolder) convertView.getTag();
	     }
		// 从adapter获取数据
		final Bulletin item = getItem(position);
		if (item != null) {
			// 设置等级图片
			String level = item.getLevel();
			// Levels "3" and "2" get their own icons; any other value, and an empty or null level,
			// falls back to the level-1 icon.
			if(!TextUtils.isEmpty(level)){
				if("3".equals(level)){
					holder.bulletinLevel.setImageResource(R.drawable.office__bulletin_item_icon_3);
				}else if("2".equals(level)){
					holder.bulletinLevel.setImageResource(R.drawable.office__bulletin_item_icon_2);
				}else{
					holder.bulletinLevel.setImageResource(R.drawable.office__bulletin_item_icon_1);
				}
			}else{
				holder.bulletinLevel.setImageResource(R.drawable.office__bulletin_item_icon_1);
			}
			
			String content = item.getContent();
			if(!TextUtils.isEmpty(content)){
				holder.bulletinContent.setMovementMethod(ScrollingMovementMethod.getInstance()); 
				holder.bulletinContent.setText(Html.fromHtml(content));
				// Length counts the raw string, markup included: 49 characters hide the label and
				// 50 show it. INVISIBLE keeps the label's space in the row.
				if(content.length() >= 50){
					holder.seeMore.setVisibility(View.VISIBLE);
				}else{
					holder.seeMore.setVisibility(View.INVISIBLE);
				}
				
			}else{
				// Each field is reset in its else branch because a recycled row still holds the
				// previous item's values.
				holder.bulletinContent.setText("");
				holder.seeMore.setVisibility(View.INVISIBLE);
			}
			
			if(!TextUtils.isEmpty(item.getTitle())){
				holder.bulletinTitle.setText(item.getTitle());
			}else{
				holder.bulletinTitle.setText("");
			}
			
			UserInfo mUser = item.getUser();
			if(mUser != null && !TextUtils.isEmpty(mUser.getUser_name())){
				holder.createrName.setText(mResource.getString(R.string.bulletin_creator)+ mUser.getUser_name());
			}else{
				holder.createrName.setText("");
			}
			
			if(!TextUtils.isEmpty(item.getCreatetime())){
		        try{
		        	String createTime = item.getCreatetime();
		        	// Keeps the first ten characters; a shorter value makes substring throw, and
		        	// the catch then leaves the date empty.
		        	createTime = createTime.substring(0, 10);
		        	holder.createTime.setText(createTime);
		        }catch(Exception e){
		        	AbLogUtil.e(mContext,"ApplyAdapter parse time string error");
		        	holder.createTime.setText("");
		        }
		    }else{
		    	holder.createTime.setText("");
		    }
		}
		
		// Listeners are set again on every bind so that a recycled row opens the item now bound to
		// it, captured as the final item.
		holder.seeMore.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(item != null && item.getContent() != null){
					Intent intent = new Intent(mContext,BulletinDetailActivity.class);
					intent.putExtra("content", item.getContent());
					mContext.startActivity(intent);
				}
			}
		});
		
		holder.bulletinContent.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(item != null && item.getContent() != null){
					Intent intent = new Intent(mContext,BulletinDetailActivity.class);
					intent.putExtra("content", item.getContent());
					mContext.startActivity(intent);
				}
			}
		});

		return convertView;
	}
}

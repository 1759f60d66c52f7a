/*
 * Binds member entries to contact rows with an avatar, a name, a second line, a selection icon and
 * a letter header, and indexes the rows by letter for fast scrolling. getSections walks the items
 * once and fills the two maps that getPositionForSection and getSectionForPosition read, so it
 * must run before either lookup. getView picks each row's header by comparing its letter with the
 * previous item's, and isShowNum decides whether the second line shows the role name or the mobile
 * number.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.contacts.SuperMember;
import com.talnevel.app.qky.app.modules.common.view.WorkerLetterBar;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class WorkerAdapter extends ArrayAdapter<SuperMember> implements SectionIndexer {

	public AbImageLoader mAbImageLoader = null;

	private int res;
	private LayoutInflater layoutInflater;
	private WorkerLetterBar sidebar;
	/**
	 * Filled only by getSections: section index to first adapter position, and adapter position to
	 * section index.
	 */
	private SparseIntArray positionOfSection;
	private SparseIntArray sectionOfPosition;
	private boolean isShowNum = false;
	private Context mContext;

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public SuperMember getItem(int position) {
		return super.getItem(position);
	}

	/**
	 * Position 0 has its own view type, so the list recycles the first row separately from all the
	 * others.
	 */
	@Override
	public int getItemViewType(int position) {

		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public WorkerAdapter(Context context, int resourceId,
			List<SuperMember> list, WorkerLetterBar letterBar) {
		super(context, resourceId, list);
		this.mContext = context;
		res = resourceId;
		sidebar = letterBar;
		layoutInflater = LayoutInflater.from(context);
		// Avatars are requested at most 160 by 160 pixels, and the default header drawable stands
		// in while loading, on error and for an empty address.
		mAbImageLoader = new AbImageLoader(mContext);
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(R.drawable.default_header);
		mAbImageLoader.setErrorImage(R.drawable.default_header);
		mAbImageLoader.setEmptyImage(R.drawable.default_header);
	}

	@Override
	public int getPositionForSection(int section) {
		// SparseIntArray.get returns 0 for a key never stored, so an unknown section maps to the
		// first row.
		return positionOfSection.get(section);

	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionOfPosition.get(position);

	}

	@Override
	public Object[] getSections() {

		positionOfSection = new SparseIntArray();
		sectionOfPosition = new SparseIntArray();

		int count = getCount();

		List<String> list = new ArrayList<String>();

		// Section 0 is a fixed string resource mapped to position 0, placed ahead of all letter
		// sections.
		list.add(getContext().getString(R.string.jhh));

		positionOfSection.put(0, 0);

		sectionOfPosition.put(0, 0);

		for (int i = 0; i < count; i++) {

			// Every item must carry a member, since its letter is read without a null check.
			String letter = getItem(i).getMember().getAlphabetname();

			int section = list.size() - 1;

			// A new section starts whenever the letter differs from the last title: letters A, A,
			// B give titles [fixed, A, B], positionOfSection {0:0, 1:0, 2:2} and sectionOfPosition
			// {0:1, 1:1, 2:2}. Once a null letter is added as a title, the null check stops any
			// later section from being added.
			if (list.get(section) != null && !list.get(section).equals(letter)) {

				list.add(letter);

				section++;

				positionOfSection.put(section, i);

			}

			sectionOfPosition.put(i, section);

		}

		return list.toArray(new String[list.size()]);

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		WorkerAdapterViewHolder holder = null;
		if (convertView == null) {
			holder = new WorkerAdapterViewHolder(this);
			convertView = layoutInflater.inflate(res, null);

			holder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.worker_image);
			holder.nameTextview = (TextView) convertView.findViewById(R.id.worker_name);
			holder.departname = (TextView) convertView.findViewById(R.id.dartment_name);
			holder.tvHeader = (TextView) convertView.findViewById(R.id.tv_header);
			holder.line = convertView.findViewById(R.id.view_line);

			holder.isSelect = (ImageView) convertView.findViewById(R.id.iv_isselect);

			convertView.setTag(holder);
		} else {
			holder = (WorkerAdapterViewHolder) convertView.getTag();
		}

		SuperMember superMember = getItem(position);
		if(superMember != null){
			
			final Member worker = superMember.getMember();
			// Department rows hide the avatar and further down skip the image load.
			if(superMember.isDepartment()){
				holder.avatar.setVisibility(View.GONE);
			} else {
				holder.avatar.setVisibility(View.VISIBLE);
			}
	
			if(worker != null){
				String letter = worker.getAlphabetname();
				// The previous item must also carry a member. With letters A, A, B, rows 0 and 2
				// show headers A and B while row 1 shows the divider; a null letter after row 0
				// always shows the divider.
				if (position != 0
						&& (letter == null || letter.equals(getItem(position - 1).getMember().getAlphabetname()))) {
					// 与上一项同字母，不显示字母头
					holder.tvHeader.setVisibility(View.GONE);
					holder.line.setVisibility(View.VISIBLE);
				} else {
					// An empty letter, even at row 0, shows the divider rather than an empty
					// header.
					if ("".equals(letter)) {
						holder.tvHeader.setVisibility(View.GONE);
						holder.line.setVisibility(View.VISIBLE);
					} else {
						// 显示字母头
						holder.tvHeader.setVisibility(View.VISIBLE);
						holder.line.setVisibility(View.GONE);
						holder.tvHeader.setText(letter);
					}
				}
	
				if(!TextUtils.isEmpty(worker.getUser_name())){
					holder.nameTextview.setText(worker.getUser_name());
				} else {
					// Blank text is set explicitly so a recycled row does not keep the previous
					// member's name.
					holder.nameTextview.setText("");
				}
				
				if(!isShowNum){
					if(!TextUtils.isEmpty(worker.getDepart_rolename())){
						holder.departname.setText(worker.getDepart_rolename());
					} else {
						holder.departname.setText("");
					}
				} else {
					if(!TextUtils.isEmpty(worker.getMobile())){
						holder.departname.setText(worker.getMobile());
					} else {
						holder.departname.setText("");
					}
				}
				
				if(!superMember.isDepartment()){
					
					if(!TextUtils.isEmpty(worker.getUserhead_160())){
						mAbImageLoader.display(holder.avatar, worker.getUserhead_160());
					} else {
						holder.avatar.setImageResource(R.drawable.member_default_avatar);
					}
				}
			}
			// Rows that cannot be checked show a plain background; checkable rows show the
			// selected or unselected icon according to isSelect.
			if(!superMember.isCanCheck()){
				holder.isSelect.setImageResource(R.drawable.member_img_bg);
			} else {
				if(superMember.isSelect()){
					holder.isSelect.setImageResource(R.drawable.member_icon_selected);
				} else {
					holder.isSelect.setImageResource(R.drawable.member_icon_unselect);
				}
			}
		}

		return convertView;
	}

	public boolean isShowNum() {
		
		return isShowNum;
	}

	public void setShowNum(boolean isShowNum) {
		
		this.isShowNum = isShowNum;
		
	}
}

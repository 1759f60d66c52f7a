/*
 * Supplies the feed of posts and binds each row: author, avatar, text, images, like and comment
 * counts, and a nested comment list. Every bind creates fresh listeners that carry the row index.
 * These listeners reach back through this adapter to items and to the activity's shared views,
 * preferences and tasks. refreshListView replaces the whole list and redraws.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.model.DynamicModel;
import com.talnevel.app.view.CircularImage;
import com.talnevel.app.view.MyGridView;
import com.talnevel.app.view.MyListView;

import java.util.ArrayList;
import java.util.List;

class DynamicListAdapter extends BaseAdapter {
	/**
	 * Package-visible so the listeners can index it by their captured position; they read
	 * whichever list is current at click time, not the one present when the row was bound.
	 */
	List<DynamicModel> items = new ArrayList<DynamicModel>();
	final CompanyMainActivity activity;

	DynamicListAdapter(CompanyMainActivity companyMainActivity) {
		this.activity = companyMainActivity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// A recycled row may still show another post, so every visibility, image and text below is
		// set on both branches of each condition.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.activity_dynamic_item, null);
		}
		final MyListView lv = (MyListView) view.findViewById(R.id.listView);
		final TextView parkName = (TextView) view.findViewById(R.id.park_name);
		final CircularImage avatar = (CircularImage) view
				.findViewById(R.id.avatar);
		final TextView username = (TextView) view.findViewById(R.id.user_name);
		final TextView date = (TextView) view.findViewById(R.id.date);
		final TextView content = (TextView) view.findViewById(R.id.content);
		final ImageView content_img_single = (ImageView) view
				.findViewById(R.id.content_img_single);
		final MyGridView gallery = (MyGridView) view
				.findViewById(R.id.gallery_detail);
		LinearLayout padingLayout = (LinearLayout) view
				.findViewById(R.id.paddingLayout);
		final TextView commentNum = (TextView) view
				.findViewById(R.id.textView_comment_num);
		LinearLayout praiseLayout = (LinearLayout) view
				.findViewById(R.id.praiseLayout);
		TextView zanNum = (TextView) view.findViewById(R.id.zanText);
		ImageView likeImgView = (ImageView) view.findViewById(R.id.likeImgView);

		LinearLayout praiseListLayout = (LinearLayout) view
				.findViewById(R.id.praiseListLayout);
		View divider = view.findViewById(R.id.divider);

		TextView penpleLike = (TextView) view.findViewById(R.id.penpleLike);
		// With no likes, both the like list and the divider hide. With likes, the divider shows
		// only if there are also comments; for example, 3 likes and 0 comments shows the list
		// without the divider.
		if (items.get(i).getPraiseNum() == 0) {
			praiseListLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			praiseListLayout.setVisibility(View.VISIBLE);
			if (items.get(i).getCommentNum() == 0) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			penpleLike.setText(items.get(i).getPraiseStr());
		}
		username.setText(items.get(i).getCreName());
		parkName.setText(items.get(i).getCorpName());
		date.setText(items.get(i).getCreTime());
		// Any positive isPraise value selects the liked icon.
		if (items.get(i).getIsPraise() > 0) {
			likeImgView.setImageResource(R.drawable.like_selected);
		} else {
			likeImgView.setImageResource(R.drawable.like_nomore);
		}
		// New listeners on every bind make a recycled row act on its current index rather than the
		// one it was first built for.
		gallery.setOnItemClickListener(new DynamicPhotoClickListener(this, i));
		padingLayout.setOnClickListener(new CommentToggleListener(this, i));
		praiseLayout.setOnClickListener(new PraiseClickListener(this, i));
		// A null or empty photo path falls back to the bundled head icon; otherwise the path is
		// appended to the server base and loaded through bitmapUtils.
		if (items.get(i).getCrePhoto() == null
				|| "".equals(items.get(i).getCrePhoto())) {
			avatar.setImageResource(R.drawable.head_icon);
		} else {
			activity.bitmapUtils.display(avatar, "http://manage.server.example/"
					+ items.get(i).getCrePhoto());
		}
		if (items.get(i).getReaContent() == null
				|| "".equals(items.get(i).getReaContent())) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			content.setText(items.get(i).getReaContent());
		}
		// One image goes to the single ImageView, two or more go to the grid through a new
		// DynamicImageAdapter2, and none hides both. For example, 3 images show a three-cell grid.
		if ((items.get(i).getImgs() != null) && (items.get(i).getImgs().size() > 0)) {
			if(items.get(i).getImgs().size()==1){
				content_img_single.setVisibility(View.VISIBLE);
				gallery.setVisibility(View.GONE);
				activity.bitmapUtils.display(content_img_single,
						"http://manage.server.example/Upload/image/appListImg/"
						+ items.get(i).getImgs().get(0));
			}else{
				content_img_single.setVisibility(View.GONE);
				gallery.setVisibility(View.VISIBLE);
				DynamicImageAdapter2 galleryAdatpter = new DynamicImageAdapter2(
						activity, items.get(i).getImgs());
				gallery.setAdapter(galleryAdatpter);
			}
		} else {
			content_img_single.setVisibility(View.GONE);
			gallery.setVisibility(View.GONE);
		}
		commentNum.setText("评论(" + items.get(i).getCommentNum() + ")");
		zanNum.setText("赞(" + items.get(i).getPraiseNum() + ")");
		if ((items.get(i).getCommentList() != null)
				&& (items.get(i).getCommentList().size() > 0)) {
			// The comment adapter is also stored in activity.pendingTask, so that field holds the
			// adapter of the most recently bound row that has comments.
			activity.pendingTask = new CommentAdapter2(activity, items.get(i)
					.getCommentList(), items.get(i).getCreId());
			lv.setVisibility(View.VISIBLE);
			lv.setAdapter(activity.pendingTask);
		} else {
			lv.setVisibility(View.GONE);
		}
		// Set even when the nested list is hidden, so the listener always matches this row's
		// index.
		lv.setOnItemClickListener(new CommentItemClickListener2(this, i));
		content_img_single.setOnClickListener(new DynamicImageClickListener(this, i));
		// The row's tag is the post model itself.
		view.setTag(items.get(i));
		return view;
	}

	public void refreshListView(List<DynamicModel> tempList) {
		// Keeps the caller's list rather than a copy, so later changes to it show up on the next
		// redraw.
		items = tempList;
		notifyDataSetChanged();
	}
}

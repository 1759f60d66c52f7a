/*
 * Decides what tapping a comment row does, using the DynamicConmentModel that CommentListAdapter
 * stores as each row's tag.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talnevel.app.model.DynamicConmentModel;

class CommentItemClickListener3 implements OnItemClickListener{
	final CompanyRingDynamicDetailActivity activity;

	CommentItemClickListener3(CompanyRingDynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// If the comment's creator equals the logged-in user id from shared preferences (default
		// -1), the comment menu opens for that comment's id; otherwise the reply menu targets the
		// comment's creator in the dynamic's office building.
		if (((DynamicConmentModel)view.getTag()).getCreId() == activity.sharedPrefs.getInt("share_p_id", -1)) {
			activity.showCommentMenu(activity.rootView,((DynamicConmentModel)view.getTag()).getId());
		}else{
			activity.showReplyMenu(activity.rootView, activity.dynamic.getOfficeBuildId(), ((DynamicConmentModel)view.getTag()).getCreId());
		}
		
	}

}

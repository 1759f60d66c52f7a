/*
 * When a comment row is tapped, marks that one comment read on the server. It then opens the
 * dynamic the comment belongs to in CompanyRingDynamicDetailActivity, started with request code 1.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talnevel.app.model.DynamicConmentModel;

/**
 * 评论列表项选择监听器
 *
 */
class CommentItemClickListener implements OnItemClickListener {

	private final CompanyCommentListActivity activity;

	CommentItemClickListener(CompanyCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row tag is the DynamicConmentModel set by DynamicCommentAdapter.getView; clearAll is
		// false, so no result is shown for this read.
		new CommentReadTask(activity, false).execute(
				((DynamicConmentModel) view.getTag()).getId() + "");
		Intent toDetail = new Intent(activity,
				CompanyRingDynamicDetailActivity.class);
		toDetail.putExtra("id",
				((DynamicConmentModel) view.getTag()).getDynamicId());
		activity.startActivityForResult(toDetail, 1);
	}
}

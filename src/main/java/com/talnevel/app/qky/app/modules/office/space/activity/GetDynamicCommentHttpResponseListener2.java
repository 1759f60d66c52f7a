/*
 * Loads one page of comments and folds it into EventCrmDetailActivity's lists. The caller sets
 * mCurrentPage and either clears mTempDynamicList (refresh) or fills it with the shown comments
 * (load more). On success the new page is appended there and mDynamicList is rebuilt from it. A
 * failure, a "0" code or an empty page steps mCurrentPage back, so the next load asks for the same
 * page again.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.space.DynamicComment;

class GetDynamicCommentHttpResponseListener2 extends BaseListener
{
	final EventCrmDetailActivity activity;

	public GetDynamicCommentHttpResponseListener2(EventCrmDetailActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error)
	{
		super.onFailure(statusCode, content, error);
		// Page 3 failing leaves 2; page 1 failing drops to 0 and is reset to 1.
		activity.mCurrentPage--;
		if(activity.mCurrentPage == 0){
			activity.mCurrentPage = 1;
		}
		AbLogUtil.i(activity.mContext, "获取失败");
		AbLogUtil.i(activity.mContext, "statusCode"+statusCode);
	}

	@Override
	public void onFinish()
	{
		// Both indicators are ended, whichever gesture started the load.
		activity.mAbPullToRefreshView.onFooterLoadFinish();
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
	}

	@Override
	public void onStart()
	{
		AbLogUtil.i(activity.mContext, "onStart");
	}

	@Override
	public void onSuccess(int statusCode, String content)
	{
		if (activity.mServerDynamicList != null)
		{
			activity.mServerDynamicList.clear();
		}
		JSONObject response = JSON.parseObject(content);

		if (response != null)
		{
			if ("0".equals(response.getString("code")))
			{
				AbToastUtil.showToast(activity.mContext, response.getString("msg"));
				activity.mCurrentPage--;
			}
			else if ("1".equals(response.getString("code")))
			{
				JSONArray jsonArray = response.getJSONArray("list");
				if (jsonArray != null)
				{
					activity.mServerDynamicList = JSON.parseArray(jsonArray.toString(), DynamicComment.class);
				}
				if (activity.mServerDynamicList != null)
				{
					AbLogUtil.i("commentlog", "mServerDynamicList = " + activity.mServerDynamicList.toString());
					if (activity.mServerDynamicList.size() > 0)
					{
						// With 20 comments shown and 4 returned by load more, 24 are shown
						// afterwards.
						activity.mTempDynamicList.addAll(activity.mServerDynamicList);
					}
					else
					{
						activity.mCurrentPage--;
					}
				}
				else
				{
					activity.mCurrentPage--;
				}

				activity.mDynamicList.clear();
				activity.mDynamicList.addAll(activity.mTempDynamicList);

				activity.mDynamicCommentAdapter.notifyDataSetChanged();

				// The first load, unless opened from a reply, scrolls to the top; later loads
				// scroll down by the header's measured height. post runs the scroll after the work
				// already queued for the new items.
				if (activity.isFirstIn && !activity.isComment)
				{
					activity.mScrollview.post(new Runnable()
					{
						@Override
						public void run()
						{
							activity.mScrollview.smoothScrollTo(0, 0);
						}
					});

					activity.isFirstIn = false;
				}
				else
				{
					final int measuredHeight = activity.mHeaderLayout.getMeasuredHeight();
					activity.mScrollview.post(new Runnable()
					{
						@Override
						public void run()
						{
							activity.mScrollview.smoothScrollTo(0, measuredHeight);
						}
					});
				}

			}

		}
		
	}
}

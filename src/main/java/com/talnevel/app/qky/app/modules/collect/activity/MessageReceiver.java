/*
 * Reacts to the two feed broadcasts for CollectMainActivity: a create broadcast triggers
 * refreshEvent. An edit broadcast looks up the item named by "eventid" among the adapter's items
 * and patches it in place. Each flag in the edit intent is applied on its own, so one broadcast
 * can bump the comment count, flip the like state and flip the collected state together.
 */
package com.talnevel.app.qky.app.modules.collect.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.model.space.Event;

/**
 * 功能：动态回调接收类（新建，更新）
 */
public class MessageReceiver extends BroadcastReceiver {

    final CollectMainActivity activity;

    public MessageReceiver(CollectMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CollectMainActivity.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            // 刷新动态列表
            activity.refreshEvent();
        } else if (CollectMainActivity.MESSAGE_EDIT_RECEIVED_ACTION.equals(intent.getAction())) {
            AbLogUtil.i("mira", "MESSAGE_EDIT_RECEIVED_ACTION");
            String eventid = intent.getStringExtra("eventid");
            boolean isUpdateCommon = intent.getBooleanExtra("intent_comment_event", false);
            boolean isUpdateZan = intent.getBooleanExtra("intent_zan_event", false);
            boolean isUpdateCollect = intent.getBooleanExtra("intent_collent_event", false);
            // Edits for items not loaded in the list are ignored, because the lookup returns null.
            Event event = activity.getEventByID(eventid);
            if (event != null) {
                //评论回调
                if (isUpdateCommon) {
                    int discussNumInt = 0;
                    try {
                        // A missing or non-numeric count is treated as 0. Example: "5" becomes
                        // "6", while an unparsable value becomes "1".
                        discussNumInt = Integer.parseInt(event.getDiscussnum());
                    } catch (Exception e) {
                        AbLogUtil.e(CollectMainActivity.TAG, "parseInt error");
                    }
                    discussNumInt++;
                    event.setDiscussnum(discussNumInt + "");
                    // 更新布局
                     activity.mEventAdapter.notifyDataSetChanged();
                }

                if (isUpdateZan) {
                    // 点赞回调
                    boolean zan = "1".equals(event.getIszan());

                    // Flips "1" to "0"; any other value, including null, becomes "1".
                    if (zan) {
                        event.setIszan("0");
                    } else {
                        event.setIszan("1");
                    }
                    // 更新布局
                    activity.mEventAdapter.notifyDataSetChanged();
                }
                
                if (isUpdateCollect) {
					// 收藏回调
					if ("1".equals(event.getIscolleced())) {
						event.setIscolleced("0");
						// Un-collecting also removes the item from the adapter, so it leaves this
						// list right away.
						activity.mEventAdapter.remove(event);
					} else {
						event.setIscolleced("1");
					}
					// 更新布局
					activity.mEventAdapter.notifyDataSetChanged();
				}


            }
        }
    }

}

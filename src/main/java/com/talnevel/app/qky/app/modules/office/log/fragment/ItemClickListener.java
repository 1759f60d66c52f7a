/*
 * Routes a tap on a log row by the row's markstatus and by how the signed-in user, the fragment's
 * mSysId, relates to that row. On "-2" or "-1", the mark user sends a reminder through
 * qkyLogRemind, which LogRemindListener answers. On those same statuses, the log's author is sent
 * to LogAddActivity with the row and type 2. Every other row opens LogDetailActivity.
 */
package com.talnevel.app.qky.app.modules.office.log.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.qky.app.model.log.LogList;
import com.talnevel.app.qky.app.modules.office.log.activity.LogAddActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDetailActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final LogMonthFragment logFragment;

    ItemClickListener(LogMonthFragment logFragment) {
        this.logFragment = logFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position comes straight from the list view, so it indexes the adapter's current
        // rows, which are the contents of mLogList.
        LogList logList = logFragment.mLogAdapter.getItem(position);
        // The order of the checks settles ties. A user who is both the mark user and the author
        // gets a reminder on "-2" but the add screen on "-1". mSysId is set only when initParams
        // found an identity.
        if ("-2".equals(logList.getMarkstatus()) && logFragment.mSysId.equals(logList.getMarkuserid())) {
            // Writes into the fragment's shared params object, so "content" and "comefrom" stay
            // set and go out with later list requests too.
            logFragment.mAbRequestParams.put("content", "@" + logList.getUser().getUser_name() + " " +
                    logList.getLogtitle() + "的月报没有写，请尽快补上");
            logFragment.mAbRequestParams.put("comefrom", "1");
            logFragment.mQkyApplication.mQkyHttpConfig.qkyLogRemind(logFragment.mAbRequestParams, logFragment.new LogRemindListener(logFragment.mContext));
        } else if ("-2".equals(logList.getMarkstatus()) && logFragment.mSysId.equals(logList.getUser().getSysid())) {
            Intent toLogRemarkIntent = new Intent(logFragment.mContext, LogAddActivity.class);
            toLogRemarkIntent.putExtra("loglist", logList);
            toLogRemarkIntent.putExtra("type", 2);
            logFragment.mContext.startActivity(toLogRemarkIntent);
        } else if ("-1".equals(logList.getMarkstatus()) && logFragment.mSysId.equals(logList.getUser().getSysid())) {
            Intent toLogRemarkIntent = new Intent(logFragment.mContext, LogAddActivity.class);
            toLogRemarkIntent.putExtra("loglist", logList);
            toLogRemarkIntent.putExtra("type", 2);
            logFragment.mContext.startActivity(toLogRemarkIntent);
        } else if ("-1".equals(logList.getMarkstatus()) && logFragment.mSysId.equals(logList.getMarkuserid())) {
            logFragment.mAbRequestParams.put("content", "@" + logList.getUser().getUser_name() + " " +
                    logList.getLogtitle() + "的月报没有写，请尽快补上");
            logFragment.mAbRequestParams.put("comefrom", "1");
            logFragment.mQkyApplication.mQkyHttpConfig.qkyLogRemind(logFragment.mAbRequestParams, logFragment.new LogRemindListener(logFragment.mContext));
        } else {
            Intent toLogDetailPPIntent = new Intent(logFragment.mContext, LogDetailActivity.class);
            // Passes the log id and the author's sysid. Every path through this method calls
            // getUser(), so each row needs a user.
            toLogDetailPPIntent.putExtra("logid", logList.getSysid());
            toLogDetailPPIntent.putExtra("sisid", logList.getUser().getSysid());
            logFragment.mContext.startActivity(toLogDetailPPIntent);
        }
    }
}

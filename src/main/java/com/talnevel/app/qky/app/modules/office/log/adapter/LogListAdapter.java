/*
 * Renders LogList entries as rows that show the title, the publisher's name and avatar, the
 * reviewer's name and a set of status icons. getView first chooses which icons and labels show
 * from the log's markstatus. It then checks whether the signed-in user is the publisher, the
 * reviewer or neither, and finally looks at the current and fillup flags. The signed-in user's
 * sysid comes from the application's cached identity, which is loaded from the database when
 * missing and kept in mSisId across rows. Rows are recycled through a ViewHolder tag, and avatars
 * go through one shared AbImageLoader.
 */
package com.talnevel.app.qky.app.modules.office.log.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.image.AbImageLoader;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.log.LogList;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

public class LogListAdapter extends ArrayAdapter<LogList> {
    private int res;
    private LayoutInflater mlayoutInflater;
    /**
     * Shared by all rows and configured once in the constructor.
     */
    private AbImageLoader mAbImageLoader = null;
    private QKYApplication mQkyApplication;
    private Context mContext;
    /**
     * Signed-in user's sysid. It is refreshed from the identity in the -2, -1 and 0 branches of
     * getView and kept between calls; the 1 branch does not read it.
     */
    String mSisId;

    /**
     * Keeps the layout id for inflation in getView and sets up the image loader and the
     * application reference once per adapter.
     */
    public LogListAdapter(Context context, int resource, List<LogList> objects) {
        super(context, resource, objects);
        res = resource;
        this.mContext = context;
        mlayoutInflater = LayoutInflater.from(this.mContext);
        // 设置头像
        mAbImageLoader = new AbImageLoader(mContext);
        // Avatars are capped at 160 by 160. The stub drawable is shown while an image loads, when
        // loading fails and when the URL is empty.
        mAbImageLoader.setMaxWidth(160);
        mAbImageLoader.setMaxHeight(160);
        mAbImageLoader.setLoadingImage(R.drawable.icon_stub);
        mAbImageLoader.setErrorImage(R.drawable.icon_stub);
        mAbImageLoader.setEmptyImage(R.drawable.icon_stub);
        // 定义全局变量 方便获取
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
    }

    /**
     * Builds or reuses the row, then sets the title, status views, names and avatar. Each
     * markstatus branch below sets the visibility of all six status views: logRemind, logNext,
     * logIsremark, logState, logRemarkmen and logRemark.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent. The child lookups run only for new rows; a reused row
            // gets its holder from the tag.
            convertView = mlayoutInflater.inflate(res, null);
            viewHolder.logTitle = (TextView) convertView
                    .findViewById(R.id.logTitle);
            viewHolder.logPublishName = (TextView) convertView
                    .findViewById(R.id.log_patch_intriduce);
            viewHolder.logRemark = (TextView) convertView
                    .findViewById(R.id.log_remark_info);
            viewHolder.logIsremark = (ImageView) convertView
                    .findViewById(R.id.is_remark);
            viewHolder.logState = (ImageView) convertView
                    .findViewById(R.id.log_state);
            viewHolder.logRemind = (ImageView) convertView
                    .findViewById(R.id.log_remind);
            viewHolder.logRemarkmen = (TextView) convertView
                    .findViewById(R.id.log_remark_title);
            viewHolder.logNext = (ImageView) convertView
                    .findViewById(R.id.log_next);
            viewHolder.logUserImage = (RoundAngleImageView) convertView
                    .findViewById(R.id.log_user_photo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LogList logList = getItem(position);
        if (logList != null) {
            // 日志标题
            if (!TextUtils.isEmpty(logList.getLogtitle())) {
                viewHolder.logTitle.setText(logList.getLogtitle());
            } else {
                // A single space, not empty text, when there is no title.
                viewHolder.logTitle.setText(" ");
            }
            // 设置 日志状态
            if ("1".equals(logList.getFillup())) {
                viewHolder.logState
                        .setImageResource(R.drawable.icon_log_state_yellow);
            } else {
                viewHolder.logState
                        .setImageResource(R.drawable.icon_log_patch_yellow);
            }
            // 设置日志提醒的状态和更换点评后的文本
            if ("-2".equals(logList.getMarkstatus())) {
                viewHolder.logState.setVisibility(View.VISIBLE);
                if (mQkyApplication.mIdentityList == null) {
                    mQkyApplication.mIdentityList = DbUtil
                            .getIdentityList(mContext);
                }
                if (mQkyApplication.mIdentityList != null
                        && mQkyApplication.mIdentityList.getIdentity() != null) {
                    mSisId = mQkyApplication.mIdentityList.getIdentity()
                            .getSysid();
                }
                // Publisher: when current is "1", all six status views are hidden. Otherwise
                // logRemind shows the half_online icon, logState shows the patch icon, and the
                // rest are hidden.
                if (mSisId.equals(logList.getUser().getSysid())) {// 当前用户是日志发布者
                    if ("1".equals(logList.getCurrent())) {
                        viewHolder.logRemind.setVisibility(View.GONE);
                        viewHolder.logNext.setVisibility(View.GONE);
                        viewHolder.logIsremark.setVisibility(View.GONE);
                        viewHolder.logState.setVisibility(View.GONE);
                        viewHolder.logRemarkmen.setVisibility(View.GONE);
                        viewHolder.logRemark.setVisibility(View.GONE);

                    } else {
                        viewHolder.logRemind.setVisibility(View.VISIBLE);
                        viewHolder.logRemind
                                .setImageResource(R.drawable.icon_log_half_online);
                        viewHolder.logNext.setVisibility(View.GONE);
                        viewHolder.logIsremark.setVisibility(View.GONE);
                        viewHolder.logState.setVisibility(View.VISIBLE);
                        viewHolder.logState
                                .setImageResource(R.drawable.icon_log_patch_yellow);
                        viewHolder.logRemarkmen.setVisibility(View.GONE);
                        viewHolder.logRemark.setVisibility(View.GONE);
                    }

                } else if (mSisId.equals(logList.getMarkuserid())) {// 当前用户是点评人
                    if ("1".equals(logList.getCurrent())) {
                        viewHolder.logRemind.setVisibility(View.GONE);
                        viewHolder.logNext.setVisibility(View.GONE);
                        viewHolder.logIsremark.setVisibility(View.GONE);
                        viewHolder.logState.setVisibility(View.GONE);
                        viewHolder.logRemarkmen.setVisibility(View.GONE);
                        viewHolder.logRemark.setVisibility(View.GONE);

                    } else {
                        viewHolder.logRemind.setVisibility(View.VISIBLE);
                        viewHolder.logRemind
                                .setImageResource(R.drawable.icon_log_state_online);
                        viewHolder.logNext.setVisibility(View.GONE);
                        viewHolder.logIsremark.setVisibility(View.GONE);
                        viewHolder.logState.setVisibility(View.VISIBLE);
                        viewHolder.logState
                                .setImageResource(R.drawable.icon_log_patch_yellow);
                        viewHolder.logRemarkmen.setVisibility(View.GONE);
                        viewHolder.logRemark.setVisibility(View.GONE);
                    }

                } else {// 第三人
                    viewHolder.logRemind.setVisibility(View.GONE);
                    viewHolder.logNext.setVisibility(View.VISIBLE);
                    viewHolder.logIsremark.setVisibility(View.GONE);
                    if ("1".equals(logList.getFillup())) {// 判断是否是重发的
                        viewHolder.logState.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.logState.setVisibility(View.GONE);
                    }
                    viewHolder.logRemarkmen.setVisibility(View.GONE);
                    viewHolder.logRemark.setVisibility(View.GONE);
                }

            } else if ("-1".equals(logList.getMarkstatus())) {
                if (mQkyApplication.mIdentityList == null) {
                    mQkyApplication.mIdentityList = DbUtil
                            .getIdentityList(mContext);
                }
                if (mQkyApplication.mIdentityList != null
                        && mQkyApplication.mIdentityList.getIdentity() != null) {
                    mSisId = mQkyApplication.mIdentityList.getIdentity()
                            .getSysid();
                }
                // Same role order as in the -2 branch: the publisher check wins over the reviewer
                // check.
                if (mSisId.equals(logList.getUser().getSysid())) {// 当前用户是日志发布者
                    if ("1".equals(logList.getCurrent())) {
                        viewHolder.logRemind.setVisibility(View.GONE);
                        viewHolder.logNext.setVisibility(View.GONE);
                        viewHolder.logIsremark.setVisibility(View.GONE);
                        viewHolder.logState.setVisibility(View.GONE);
                        viewHolder.logRemarkmen.setVisibility(View.VISIBLE);
                        viewHolder.logRemarkmen.setText(R.string.remark_state_1);
                        viewHolder.logRemarkmen.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
                        viewHolder.logRemark.setVisibility(View.GONE);
                    } else {
                        viewHolder.logRemind.setVisibility(View.VISIBLE);
                        viewHolder.logRemind
                                .setImageResource(R.drawable.icon_log_half_online);
                        viewHolder.logNext.setVisibility(View.GONE);
                        viewHolder.logIsremark.setVisibility(View.GONE);
                        viewHolder.logState.setVisibility(View.VISIBLE);
                        viewHolder.logState
                                .setImageResource(R.drawable.icon_log_patch_yellow);
                        viewHolder.logRemarkmen.setVisibility(View.VISIBLE);
                        viewHolder.logRemarkmen.setText(R.string.remark_state_1);
                        viewHolder.logRemarkmen.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
                        viewHolder.logRemark.setVisibility(View.GONE);
                    }

                } else if (mSisId.equals(logList.getMarkuserid())) {// 当前用户是点评人
                    if ("1".equals(logList.getCurrent())) {
                        viewHolder.logRemind.setVisibility(View.GONE);
                        viewHolder.logNext.setVisibility(View.GONE);
                        viewHolder.logIsremark.setVisibility(View.GONE);
                        viewHolder.logState.setVisibility(View.GONE);
                        viewHolder.logRemarkmen.setVisibility(View.GONE);
                        viewHolder.logRemark.setVisibility(View.GONE);

                    } else {
                        viewHolder.logRemind.setVisibility(View.VISIBLE);
                        viewHolder.logRemind
                                .setImageResource(R.drawable.icon_log_state_online);
                        viewHolder.logNext.setVisibility(View.GONE);
                        viewHolder.logIsremark.setVisibility(View.GONE);
                        viewHolder.logState.setVisibility(View.VISIBLE);
                        viewHolder.logState
                                .setImageResource(R.drawable.icon_log_patch_yellow);
                        viewHolder.logRemarkmen.setVisibility(View.GONE);
                        viewHolder.logRemark.setVisibility(View.GONE);
                    }

                } else {// 第三人
                    viewHolder.logRemind.setVisibility(View.GONE);
                    viewHolder.logNext.setVisibility(View.VISIBLE);
                    viewHolder.logIsremark.setVisibility(View.GONE);
                    if ("1".equals(logList.getFillup())) {// 判断是否是重发的
                        viewHolder.logState.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.logState.setVisibility(View.GONE);
                    }
                    viewHolder.logRemarkmen.setVisibility(View.GONE);
                    viewHolder.logRemark.setVisibility(View.GONE);
                }

            } else if ("0".equals(logList.getMarkstatus())) {// 没被点评过
                if (mQkyApplication.mIdentityList == null) {
                    mQkyApplication.mIdentityList = DbUtil
                            .getIdentityList(mContext);
                }
                if (mQkyApplication.mIdentityList != null
                        && mQkyApplication.mIdentityList.getIdentity() != null) {
                    mSisId = mQkyApplication.mIdentityList.getIdentity()
                            .getSysid();
                }
                viewHolder.logRemind.setVisibility(View.GONE);
                viewHolder.logNext.setVisibility(View.VISIBLE);

                // Only the user whose sysid equals markuserid sees the is_remark marker.
                if (mSisId.equals(logList.getMarkuserid())) {//如果是点评人就显示未点评
                    viewHolder.logIsremark.setVisibility(View.VISIBLE);
                } else {//非点评人就隐藏
                    viewHolder.logIsremark.setVisibility(View.GONE);
                }
                // 判断是否是重发的
                if ("1".equals(logList.getFillup())) {
                    viewHolder.logState.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.logState.setVisibility(View.GONE);
                }
                // Shows the log_is_remarkInfo label next to the reviewer name that logRemark
                // receives further down.
                viewHolder.logRemarkmen.setVisibility(View.VISIBLE);
                viewHolder.logRemarkmen.setText(R.string.log_is_remarkInfo);
                viewHolder.logRemark.setVisibility(View.VISIBLE);
            } else if ("1".equals(logList.getMarkstatus())) {// 被点评过
                viewHolder.logRemind.setVisibility(View.GONE);
                viewHolder.logNext.setVisibility(View.VISIBLE);
                viewHolder.logIsremark.setVisibility(View.GONE);
                // 判断是否是重发的
                if ("1".equals(logList.getFillup())) {
                    viewHolder.logState.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.logState.setVisibility(View.GONE);
                }
                viewHolder.logRemarkmen.setVisibility(View.VISIBLE);
                viewHolder.logRemarkmen.setText(R.string.log_is_remarkInfo);
                viewHolder.logRemark.setVisibility(View.VISIBLE);
            }
            // 日志发布者
            if (logList.getUser() != null
                    && !TextUtils.isEmpty(logList.getUser().getUser_name())) {
                viewHolder.logPublishName.setText(logList.getUser()
                        .getUser_name());
            } else {
                viewHolder.logPublishName.setText("");
            }
            // 日志点评者
            Member markuser = logList.getMarkuser();
            if (markuser != null
                    && !TextUtils.isEmpty(markuser.getUser_name())) {
                viewHolder.logRemark.setText(markuser.getUser_name());
            } else {
                viewHolder.logRemark.setText("");
            }
            // 发布者头像
            Member user = logList.getUser();
            if (user != null && !TextUtils.isEmpty(user.getUserhead_160())) {
                mAbImageLoader.display(viewHolder.logUserImage,
                        user.getUserhead_160());
            } else {
                viewHolder.logUserImage.setImageResource(R.drawable.icon_stub);
            }
        } else {
            // A null item still returns the new or recycled row without filling it, and shows a
            // long toast.
            Toast.makeText(mContext, "服务器返回为空", Toast.LENGTH_LONG).show();
        }

        return convertView;
    }

    /**
     * Views of one row, found once per inflated layout and stored as that layout's tag.
     */
    static class ViewHolder {
        TextView logTitle;// 日志标题
        TextView logPublishName;// 日志发布者
        TextView logRemark;// 日志点评者
        ImageView logIsremark;// 是否点评
        ImageView logState;// 日志的状态
        ImageView logRemind;// 日志提醒
        TextView logRemarkmen;// 点评人的文字
        ImageView logNext;// 日志的下一步
        RoundAngleImageView logUserImage;// 发布者的头像

    }
}

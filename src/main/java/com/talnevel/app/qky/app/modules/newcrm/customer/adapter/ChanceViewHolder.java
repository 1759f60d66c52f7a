/*
 * Holds the views of one business-opportunity row, so the record adapter looks them up once when
 * it inflates the row and then reuses them through the row's tag.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

class ChanceViewHolder {
    // 用户名
    TextView name;

    // 时间
    TextView time;
    // 内容
    TextView content;
    // 用户头像
    RoundAngleImageView avatar;
    // 删除操作区域
    LinearLayout process;
    // 联系图片
    ImageView recordImage;
    TextView recordTypeText;

    /**
     * Header shown only for start nodes 2 and 3.
     */
    LinearLayout headview;
    LinearLayout footview;
    TextView chancename;
    TextView startTimeview;
    LinearLayout midLayout;
    public TextView endDes;

}

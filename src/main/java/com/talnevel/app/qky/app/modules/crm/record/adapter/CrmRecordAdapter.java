/*
 * Binds a list of CRM records to recycled list rows and wires each row's tap actions. Each row
 * shows the record's type icon, target name, author, creation time, source, smiley text, optional
 * image, location and status. Rows are inflated once from the layout given to the constructor and
 * cached through a ViewHolder tag, so getView must reset every view on each bind. Tapping the like
 * area sends a like or unlike request with a ZanListener, which shows the shared progress dialog,
 * flips the record's zan flag when the reply code is "1" and refreshes the list. Other taps open
 * the comment screen (for a result, with request code COMMENT), the image viewer, or the map
 * screen.
 */
package com.talnevel.app.qky.app.modules.crm.record.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDateUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.modules.common.activity.ImageViewActivity;
import com.talnevel.app.qky.app.modules.company.activity.CompanyMapActivity;
import com.talnevel.app.qky.app.modules.crm.record.activity.CrmRecordCommentAcitivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

public class CrmRecordAdapter extends ArrayAdapter<CrmRecord> {
    public static final String TYPE_ALBUM = "4";
    public static final String TYPE_PHOTO = "5";

    /**
     * Only COMMENT is used here, as the request code passed to startActivityForResult when the
     * comment area is tapped, so the hosting activity can match the result in onActivityResult.
     */
    public static final int COMMENT = 0x65;
    public static final int FORWARD = 0x66;
    public static final int COLLECT = 0x67;
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_EVENTSONLIST = "eventsonlist";

    /**
     * Handles the reply to one like or unlike request for one record. It shares the adapter's
     * mDialog and mContext, and it changes the record object held in the list, so the refreshed
     * row shows the new state.
     */
    class ZanListener extends AbStringHttpResponseListener {
        private String zan;
        private CrmRecord record;

        public ZanListener(CrmRecord record) {
            this.record = record;
            // The zan value is captured when the request is built, not when the reply arrives.
            // onSuccess flips this captured value: a record at "1" becomes "0", and any other
            // value becomes "1".
            this.zan = record.getZan();
        }

        @Override
        public void onStart() {
            // The dialog is created lazily on the first request and then reused by every later
            // listener. It is shown again only if it is not already visible, so overlapping
            // requests do not stack dialogs.
            if (mDialog == null) {
                mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
                mDialog.show();
            } else {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        }

        @Override
        public void onFinish() {
            // Any exception thrown while dismissing the dialog is ignored, so onFinish never
            // throws back into the HTTP callback.
            try {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            JSONObject json = JSON.parseObject(content);
            // Only a reply whose "code" field is the string "1" counts as success. Any other code
            // leaves the record unchanged and shows the server's "msg" text as a toast.
            if ("1".equals(json.getString("code"))) {
                AbLogUtil.i("CrmContactRecordAdapter", "修改赞成功");
                if ("1".equals(zan)) {
                    record.setZan("0");
                    // notifyDataSetChanged makes getView run again, which repaints the like icon
                    // and label from the new zan value.
                    CrmRecordAdapter.this.notifyDataSetChanged();
                } else {
                    record.setZan("1");
                    CrmRecordAdapter.this.notifyDataSetChanged();
                }
            } else {
                AbToastUtil.showToast(mContext, json.getString("msg"));
            }
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            // On a transport failure the record's zan flag is left as it was, so the row keeps
            // showing the previous state.
            AbLogUtil.i("CrmContactRecordAdapter", "statusCode = " + statusCode);
            AbToastUtil.showToast(mContext, "请求失败");
        }

    }

    /**
     * Layout resource id, inflated for every new row in getView.
     */
    private int res;

    Context mContext;

    /**
     * The constructor casts the context to BaseActivity, so the adapter throws ClassCastException
     * if it is built with any other kind of context. This activity starts every screen opened from
     * a row.
     */
    BaseActivity mActivity;

    /**
     * Gives access to the HTTP config used for like requests and to the cached identity list read
     * in the like click handler.
     */
    QKYApplication mQkyApplication;

    /**
     * One params object is shared by every like click on every row. The recordid and listuserid
     * keys are put into it again before each request.
     */
    AbRequestParams mAbRequestParams;

    public CrmRecordAdapter(Context context, int resource,
            List<CrmRecord> objects) {
        super(context, resource, objects);
        this.res = resource;
        this.mContext = context;
        mActivity = (BaseActivity) mContext;
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        mAbRequestParams = new AbRequestParams();
        mLayoutInflater = LayoutInflater.from(context);
        mAbImageLoader = new AbImageLoader(mContext);
        // Loaded images are limited to 160 by 160 pixels. The loading, error and empty drawables
        // set below stand in while a URL is fetched, when it fails, or when it is empty.
        mAbImageLoader.setMaxWidth(160);
        mAbImageLoader.setMaxHeight(160);
        mAbImageLoader.setLoadingImage(R.drawable.abc_ic_menu_overflow_material);
        mAbImageLoader.setErrorImage(R.drawable.abc_ic_ab_back_holo_dark);
        mAbImageLoader.setEmptyImage(R.drawable.abc_ic_go_search_api_holo_light);
    };

    class ViewHolder {
        // 头像
        RoundAngleImageView avatar;
        // 用户名字
        TextView name;
        // 时间
        TextView time;
        // 内容
        TextView content;
        // 来自哪里
        TextView comfrom;
        // 评论布局
        LinearLayout commentaryLayout;
        TextView commentText;
        // 赞布局
        LinearLayout zanLayout;
        LinearLayout stateLayout;
        // 签到状态
        TextView stateText;
        ImageView recordImage;
        ImageView recordImagePlace;
        ImageView zanLabel;
        TextView zanText;
        ImageView recordType;
        TextView recordTypeText;
        TextView recordObjName;
        TextView place;
    }

    private LayoutInflater mLayoutInflater;

    private AbImageLoader mAbImageLoader = null;
    /**
     * Shared by all ZanListener instances, and it stays null until the first like request starts.
     */
    public Dialog mDialog;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView already carries its ViewHolder as a tag, so the findViewById
        // lookups run only once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout's layout_ attributes are not
            // resolved against the list.
            convertView = mLayoutInflater.inflate(res, null);
            holder.avatar = (RoundAngleImageView) convertView
                    .findViewById(R.id.head_img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView
                    .findViewById(R.id.crm_record_content);
            holder.comfrom = (TextView) convertView.findViewById(R.id.comfrom);
            holder.commentaryLayout = (LinearLayout) convertView
                    .findViewById(R.id.commentary_layout);
            holder.commentText = (TextView) convertView
                    .findViewById(R.id.crm_record_comment);
            holder.zanLayout = (LinearLayout) convertView
                    .findViewById(R.id.zan_layout);
            holder.stateLayout = (LinearLayout) convertView
                    .findViewById(R.id.state_layout);
            holder.stateText = (TextView) convertView
                    .findViewById(R.id.state_text);
            holder.recordImage = (ImageView) convertView
                    .findViewById(R.id.crm_record_cutpic);
            holder.recordImagePlace = (ImageView) convertView
                    .findViewById(R.id.crm_record_place);
            holder.zanLabel = (ImageView) convertView
                    .findViewById(R.id.crm_record_zan);
            holder.zanText = (TextView) convertView
                    .findViewById(R.id.crm_record_zantext);
            holder.recordType = (ImageView) convertView
                    .findViewById(R.id.record_type);
            holder.recordTypeText = (TextView) convertView
                    .findViewById(R.id.record_type_text);
            holder.recordObjName = (TextView) convertView
                    .findViewById(R.id.tv_record_obj_name);
            holder.place = (TextView) convertView
                    .findViewById(R.id.crm_record_place_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row keeps whatever the previous record set. For this reason every branch
        // below sets both states, such as VISIBLE and GONE or a text and an empty text, instead of
        // changing only one.
        final CrmRecord record = getItem(position);

        if (record != null) {
            // A null or non-numeric crmtype makes parseInt throw, so recordType stays -1 and the
            // default branch runs. The values 3 and 4 reach the default branch too.
            int recordType = -1;
            try {
                recordType = Integer.parseInt(record.getCrmtype());
            } catch (Exception e) {
                Log.i("CrmRecordAdapter", "parse crmtyp error");
            }
            switch (recordType) {
                case 1:
                    holder.recordType.setVisibility(View.VISIBLE);
                    holder.recordType.setImageResource(R.drawable.crm_record_call);
                    holder.recordTypeText.setText(R.string.crm_record_call);
                    break;
                case 2:
                    holder.recordType.setVisibility(View.VISIBLE);
                    holder.recordType.setImageResource(R.drawable.crm_record_group);
                    holder.recordTypeText.setText(R.string.crm_record_meeting);
                    break;
                case 5:
                    holder.recordType.setVisibility(View.VISIBLE);
                    holder.recordType.setImageResource(R.drawable.crm_record_forum);
                    holder.recordTypeText.setText(R.string.crm_record_forum);
                    break;
                case 6:
                    holder.recordType.setVisibility(View.VISIBLE);
                    holder.recordType.setImageResource(R.drawable.crm_record_email);
                    holder.recordTypeText.setText(R.string.crm_record_email);
                    break;
                case 7:
                    holder.recordType.setVisibility(View.VISIBLE);
                    holder.recordType.setImageResource(R.drawable.crm_record_chat);
                    holder.recordTypeText.setText(R.string.crm_record_chat);
                    break;
                default:
                    // Only the icon is hidden in the default branch; the type label still shows
                    // the fallback text.
                    holder.recordType.setVisibility(View.GONE);
                    holder.recordTypeText.setText("未知记录类型");
                    break;
            }
            if (!TextUtils.isEmpty(record.getObjname())) {
                holder.recordObjName.setText(record.getObjname());
            } else {
                holder.recordObjName.setText("");
            }

            Member user = record.getCreater();

            // A count of "0" or an empty count shows the placeholder comment label instead of a
            // number. For example, "3" shows 3, while "0" shows the crm_record_commend string.
            if (!TextUtils.isEmpty(record.getCommentnum())
                    && !"0".equals(record.getCommentnum())) {
                holder.commentText.setText(record.getCommentnum());
            } else {
                holder.commentText.setText(R.string.crm_record_commend);
            }
            // A zan value of "1" means the record is already liked, so the row offers the cancel
            // label. Any other value, including null, offers the like label.
            if ("1".equals(record.getZan())) {
                holder.zanLabel.setImageResource(R.drawable.abc_textfield_search_activated_holo_dark);
                holder.zanText.setText(mContext.getResources().getString(
                        R.string.crm_record_cancel));
            } else {
                holder.zanLabel.setImageResource(R.drawable.abc_textfield_activated_holo_dark);
                holder.zanText.setText(mContext.getResources().getString(
                        R.string.crm_record_zan));
            }
            String createTime = record.getCreatetime();
            // The time falls into one of four tiers. Today shows a relative time, and yesterday
            // shows the 昨天 prefix with HH:mm. Other days this year show MM-dd HH:mm, and any
            // earlier year shows the full yyyy-MM-dd HH:mm.
            if (!TextUtils.isEmpty(createTime)) {
                if (DateUtils.isThisYear(createTime)) {
                    if (DateUtils.isToday(createTime)) {
                        long offset = DateUtils.getOffectCurrentMillis(createTime);
                        // The offset is in milliseconds. For example, 45000 shows 刚刚, 150000 shows
                        // 150000 / 60000 = 2 分钟前, and 7200000 shows 7200000 / 3600000 = 2 小时前.
                        // Anything below 60000, including a negative offset, counts as 刚刚.
                        if (offset < 60000L) {
                            holder.time.setText("刚刚");
                        } else if (offset < 3600000L) {
                            holder.time.setText((int) (offset / 60000L) + "分钟前");
                        } else {
                            holder.time.setText((int) (offset / 3600000L) + "小时前");
                        }
                    } else if(DateUtils.isYesterday(createTime)){
                        holder.time.setText("昨天 " +AbDateUtil.getStringByFormat(createTime, "HH:mm"));
                    } else {
                        holder.time.setText(AbDateUtil.getStringByFormat(createTime, "MM-dd HH:mm"));
                    }
                } else {
                    holder.time.setText(AbDateUtil.getStringByFormat(
                            record.getCreatetime(), "yyyy-MM-dd HH:mm"));
                }
            } else {
                holder.time.setText("");
            }
            // The source codes "0", "1" and "2" each map to their own string resource. Any other
            // value, including null, clears the label.
            if ("0".equals(record.getComefrom())) {
                holder.comfrom.setText(R.string.crm_record_comefrom_pc);
            } else if ("1".equals(record.getComefrom())) {
                holder.comfrom.setText(R.string.crm_record_comefrom_phone);
            } else if ("2".equals(record.getComefrom())) {
                holder.comfrom.setText(R.string.crm_record_comefrom_other);
            } else {
                holder.comfrom.setText("");
            }
            if (!TextUtils.isEmpty(record.getCrmtext())) {
                // SmileUtils turns the record text into a Spannable, and BufferType.SPANNABLE
                // keeps its spans when the text is set.
                Spannable span = SmileUtils.getSmiledText(mContext,
                        record.getCrmtext());
                holder.content.setText(span, TextView.BufferType.SPANNABLE);
            } else {
                holder.content.setText("");
            }
            if (!TextUtils.isEmpty(record.getImageurl())) {
                holder.recordImage.setVisibility(View.VISIBLE);
                // The shared image loader fills the view from the URL and applies the size limits
                // and placeholders set in the constructor.
                mAbImageLoader.display(holder.recordImage, record.getImageurl());
            } else {
                holder.recordImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(record.getLocation())) {
                holder.place.setVisibility(View.VISIBLE);
                holder.recordImagePlace.setVisibility(View.VISIBLE);
                // The place text is the crm_record_place string followed directly by the location,
                // with nothing added between them.
                holder.place.setText(mContext.getResources().getString(
                        R.string.crm_record_place)
                        + record.getLocation());
            } else {
                holder.place.setVisibility(View.GONE);
                holder.recordImagePlace.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(record.getActivetype())) {
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.stateText.setText(record.getActivetype());
            } else {
                holder.stateLayout.setVisibility(View.GONE);
            }

            // Without a creator the name is cleared and the default avatar is shown.
            if (user != null) {
                // A null name or a null avatar URL is handled separately, so a creator with a name
                // but no avatar still shows the default picture.
                if (user.getUser_name() != null) {
                    holder.name.setText(user.getUser_name());
                } else {
                    holder.name.setText("");
                }
                if (user.getUserhead_160() != null) {
                    mAbImageLoader.display(holder.avatar,
                            user.getUserhead_160());
                } else {
                    holder.avatar
                            .setImageResource(R.drawable.icon_friendphoto_default);
                }
            } else {
                holder.name.setText("");
                holder.avatar
                        .setImageResource(R.drawable.icon_friendphoto_default);
            }

        }
        // The listeners are attached even when record is null, so each click handler checks record
        // itself. Here a null record still opens the comment screen, but without a recordid extra.
        holder.commentaryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        CrmRecordCommentAcitivity.class);
                if (record != null) {
                    intent.putExtra("recordid", record.getSysid());
                }
                mActivity.startActivityForResult(intent,
                        COMMENT);

            }
        });
        holder.zanLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (record != null) {
                    // The identity list is loaded from the database on the first like click and
                    // then cached on the application object for later clicks.
                    if (mQkyApplication.mIdentityList == null) {
                        mQkyApplication.mIdentityList = DbUtil
                                .getIdentityList(mContext);
                    }
                    // listuserid is added only when an identity with its own object exists.
                    // Without one the request carries just recordid, plus any listuserid left from
                    // an earlier click.
                    if (mQkyApplication.mIdentityList != null
                            && mQkyApplication.mIdentityList.getIdentity() != null) {
                        mAbRequestParams.put("listuserid",
                                mQkyApplication.mIdentityList.getIdentity()
                                        .getSysid());
                    }
                    mAbRequestParams.put("recordid", record.getSysid());
                    // The record's current zan value chooses the request. If it is "1", the
                    // cancel-like request is sent; otherwise the like request is sent. The
                    // ZanListener then flips the flag when the reply succeeds.
                    if ("1".equals(record.getZan())) {
                        mQkyApplication.mQkyHttpConfig
                                .qkyCrmRecordCancelZan(mAbRequestParams,
                                        new ZanListener(record));
                    } else {
                        mQkyApplication.mQkyHttpConfig.qkyCrmRecordZan(
                                mAbRequestParams, new ZanListener(record));
                    }
                }
            }
        });
        // The image view is GONE when the URL is empty, so this click normally comes only from a
        // row that shows an image.
        holder.recordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageViewActivity.class);
                if (record != null) {
                    intent.putExtra("imageUrl", record.getImageurl());
                }
                mActivity.startActivity(intent);
            }
        });
        holder.recordImagePlace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CompanyMapActivity.class);
                double lon = 0;
                double lat = 0;
                String address = "";
                // The address is read first. If either coordinate fails to parse, lat and lon
                // keep 0; if the record is null, lat, lon and address keep 0, 0 and "".
                try{
                    address = record.getLocation();
                    lon = Double.parseDouble(record.getLongitude());
                    lat = Double.parseDouble(record.getLatitude());
                } catch (Exception e) {

                }
                // The map opens if either coordinate is non-zero or the address is non-empty. For
                // example, a record with an address but unparsable coordinates opens with lat 0
                // and lon 0, while a null record leaves 0, 0 and "" and nothing happens.
                if (lat != 0 || lon != 0 || !TextUtils.isEmpty(address)) {
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("mAddress", address);
                    mActivity.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}

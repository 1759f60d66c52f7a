/*
 * Binds a list of contact records into a list view, choosing one of two row layouts per record: an
 * ordinary contact row, or a business-opportunity row with extra header, footer and middle
 * sections. getItemViewType picks the layout from the record's chance id. getView then reuses or
 * inflates a row, fills it through a cached holder and attaches click handlers. Attached pictures
 * and location maps load through one configured bitmap loader, and creator avatars through a
 * second one. Tapping a picture opens it full screen or opens a map screen, and tapping the delete
 * area reports the row position to the listener set with setCommentClickListener.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.modules.common.activity.ImageViewActivity;
import com.talnevel.app.qky.app.modules.company.activity.CompanyMapActivity;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

/**
 *
 * @Description: （联系记录）
 *
 */
public class CrmCustomerRecordAdapter extends ArrayAdapter<CrmRecord> {

    /**
     * The construction context cast to BaseActivity, used to start the image and map screens; the
     * adapter must be created with a BaseActivity or the constructor throws ClassCastException.
     */
    BaseActivity mActivity;
    Context mContext;
    public Dialog mDialog;

    /**
     * Receives delete taps; it stays null until setCommentClickListener is called, and taps are
     * ignored while it is null.
     */
    OnDeleteListener mDeleteListener;

    private int res;

    private LayoutInflater mLayoutInflater;
    /**
     * Loader for attached pictures and static map images shown inside rows.
     */
    private BitmapUtils mBitmapUtils;
    /**
     * Loader for creator avatars; it uses the same cache directory as mBitmapUtils but has its own
     * placeholders.
     */
    private BitmapUtils mBitmapCacheUtils;// 缓存在手机上的图片

    /**
     * Values returned by getItemViewType; they must stay within 0 to getViewTypeCount() minus one,
     * because the list view uses them as indexes into its pools of recycled rows.
     */
    public static final int TYPE_CUSTOMER = 0;  //普通联系
    public static final int TYPE_CHANCE = 1;    // 商机

    public CrmCustomerRecordAdapter(Context context, int textViewResourceId,
                                      List<CrmRecord> objects) {
        super(context, textViewResourceId, objects);
        res = textViewResourceId;
        mContext = context;
        mActivity=(BaseActivity)mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Both loaders cache under the same directory on external storage and decode bitmaps at
        // most 160 by 160 pixels in RGB_565, which takes two bytes per pixel instead of the four
        // of ARGB_8888.
        mBitmapUtils = BitmapHelper.getCrmBitmapUtils(mContext,
                Environment.getExternalStorageDirectory()
                        + "/QiKeYun/ImageCache");
        // Loading and failure placeholders for pictures and maps are given as raw resource ids
        // rather than R constants.
        mBitmapUtils.configDefaultLoadingImage(2130838364);
        mBitmapUtils.configDefaultLoadFailedImage(2130838363);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));

        mBitmapCacheUtils = BitmapHelper.getDiskBitmapUtils(mContext,
                Environment.getExternalStorageDirectory()
                        + "/QiKeYun/ImageCache");
        // Avatars show the rectangular default icon while loading and on failure, the same icon
        // getView sets directly when a creator has no avatar.
        mBitmapCacheUtils.configDefaultLoadingImage(R.drawable.default_icon_rect);
        mBitmapCacheUtils.configDefaultLoadFailedImage(R.drawable.default_icon_rect);
        mBitmapCacheUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapCacheUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a chance id that is null, empty or "0" gives TYPE_CUSTOMER, while "15" gives
        // TYPE_CHANCE. The record at this position must not be null, because its chance id is read
        // without a check.
        CrmRecord item = getItem(position);
        // ChanceId为空或为0时，认为是普通客户联系。
        if(TextUtils.isEmpty(item.getChanceid())||"0".equals(item.getChanceid())){
            return TYPE_CUSTOMER;
        }else{
            return TYPE_CHANCE;
        }
    }


    @Override
    public int getViewTypeCount() {
        // Two layouts, so the list view keeps separate recycled rows for each type and a reused
        // view always carries the holder class its type expects.
        return 2;
    }

    @SuppressLint({ "CutPasteId", "InflateParams" })
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        switch (type){
            case TYPE_CUSTOMER:
                // 普通对话
                RecordViewHolder holder;
                if (view == null) {
                    holder = new RecordViewHolder();
                    view = mLayoutInflater.inflate(R.layout.item_crm_cutomer_record, null);
                    holder.avatar = (RoundAngleImageView) view
                            .findViewById(R.id.iv_head);
                    holder.name = (TextView) view.findViewById(R.id.tv_nickname);
                    holder.time = (TextView) view.findViewById(R.id.tv_time);
                    holder.process = (LinearLayout) view.findViewById(R.id.detail_motion_process_layout);
                    holder.content = (TextView) view.findViewById(R.id.tv_record_text);
                    holder.recordImage = (ImageView) view.findViewById(R.id.iv_record_image);
                    holder.recordTypeText = (TextView)view.findViewById(R.id.tv_record_type);
                    view.setTag(holder);
                }else{
                    // A non-null view here is a recycled row of the same type, since
                    // getViewTypeCount reports both layouts, so this cast matches the tag set on
                    // inflation.
                    holder = (RecordViewHolder) view.getTag();
                }

                // 构建数据
                final CrmRecord item = getItem(i);
                if (item != null) {

                    // The delete area is hidden when candelete is "0" and shown for any other
                    // value, null included; INVISIBLE keeps its space so the row layout does not
                    // shift.
                    if ("0".equals(item.getCandelete())) {
                        holder.process.setVisibility(View.INVISIBLE);
                    } else {
                        holder.process.setVisibility(View.VISIBLE);
                    }

                    // 联系类型
                    String recordType = item.getActivetype();
                    // An empty type is set explicitly, so a recycled row does not show the
                    // previous record's type.
                    if(!TextUtils.isEmpty(recordType)){
                        holder.recordTypeText.setText(recordType);
                    }
                    else {
                        holder.recordTypeText.setText("");
                    }

                    // 联系执行者信息
                    Member user = item.getCreater();
                    String createTime = item.getCreatetime();
                    // 创建时间
                    if (!TextUtils.isEmpty(createTime)) {
                        // Times are shown through DateUtils.newFormatDate; a missing time leaves
                        // the field blank.
                        holder.time.setText(DateUtils.newFormatDate(createTime));
                    } else {
                        holder.time.setText("");
                    }
                    // 内容
                    if (!TextUtils.isEmpty(item.getCrmtext())) {
                        holder.content.setVisibility(View.VISIBLE);
                        // Each " / " separator in the text starts a new line, so "call / sent
                        // quote" shows as two lines.
                        holder.content.setText(item.getCrmtext().replace(" / ", "\n"));
                    } else {
                        holder.content.setText("");
                        // GONE removes the empty text view from the layout instead of leaving a
                        // gap.
                        holder.content.setVisibility(View.GONE);
                    }
                    // 显示的图片
                    if (!TextUtils.isEmpty(item.getImageurl())) {
                        // An attached picture takes precedence; the location map is only
                        // considered when there is no image URL.
                        holder.recordImage.setVisibility(View.VISIBLE);
                        mBitmapUtils.display(holder.recordImage, item.getImageurl(),
                                new CustomBitmapLoadCallBack(false));
                    } else {
                        // Coordinates arrive as strings. A value that is null or not a number
                        // throws, and that value stays 0, while one parsed before the failure
                        // keeps its value. The image is hidden only when both end up 0.
                        double lon = 0, lat = 0;
                        try {
                            lon = Double.parseDouble(item.getLongitude());
                            lat = Double.parseDouble(item.getLatitude());
                        } catch (Exception e) {
                        }
                        if (lat == 0 && lon == 0) {
                            holder.recordImage.setVisibility(View.GONE);
                        } else {
                            holder.recordImage.setVisibility(View.VISIBLE);
                            // Builds a 200 by 200 static map request at zoom 16 centred on the
                            // point, longitude first: lon 116.4 and lat 39.9 give
                            // center=116.4,39.9.
                            Uri uri = Uri
                                    .parse("http://api.map.baidu.com/staticimage")
                                    .buildUpon()
                                    .appendQueryParameter("width", "200")
                                    .appendQueryParameter("height", "200")
                                    .appendQueryParameter("zoom", "16")
                                    .appendQueryParameter("center", lon + "," + lat)
                                    .build();
                            holder.recordImage.setVisibility(View.VISIBLE);
                            mBitmapUtils.display(holder.recordImage, uri.toString(),
                                    new CustomBitmapLoadCallBack(false));
                        }
                    }

                    // 创建者信息
                    if (user != null) {
                        // The name and avatar are reset to blank and the default icon when they
                        // are missing, so a recycled row does not keep another creator's name or
                        // picture.
                        if (user.getUser_name() != null) {
                            holder.name.setText(user.getUser_name());
                        } else {
                            holder.name.setText("");
                        }
                        if (!TextUtils.isEmpty(user.getUserhead_160())) {
                            // Avatars go through the second loader, with its rectangular
                            // placeholder.
                            mBitmapCacheUtils.display(holder.avatar, user.getUserhead_160(),
                                    new CustomBitmapLoadCallBack(false));
                        } else {
                            holder.avatar.setImageResource(R.drawable.default_icon_rect);
                        }
                    } else {
                        holder.name.setText("");
                        holder.avatar.setImageResource(R.drawable.default_icon_rect);
                    }
                }



                //点击图片，显示图片或地图
                holder.recordImage.setOnClickListener(new View.OnClickListener() {
                    // Runs at tap time with the record captured when the row was bound. An image
                    // URL opens the full-screen viewer; otherwise a parsable, non-zero location
                    // opens the map screen; otherwise the tap does nothing.
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(item.getImageurl())) {
                            Intent intent;
                            // The viewer receives the URL under the "imageUrl" extra.
                            intent = new Intent(mContext,ImageViewActivity.class);
                            if(item!=null)
                                intent.putExtra("imageUrl",item.getImageurl());
                            mActivity.startActivity(intent);
                        }else{
                            double lon=0,lat=0;
                            String location="";
                            // Here any parse failure resets both values to 0, so a location that
                            // only partly parses opens no map; the address is read only after both
                            // coordinates parse.
                            try {
                                lon = Double.parseDouble(item.getLongitude());
                                lat = Double.parseDouble(item.getLatitude());
                                location=item.getLocation();
                            } catch (Exception e) {
                                lon = 0;
                                lat = 0;
                            }
                            if (lat != 0 || lon != 0) {
                                Intent intent;
                                // The map screen gets lat and lon as double extras and the address
                                // text under "mAddress", which stays empty if parsing failed.
                                intent = new Intent(
                                        mContext,
                                        CompanyMapActivity.class);
                                intent.putExtra("lat", lat);
                                intent.putExtra("lon", lon);
                                intent.putExtra("mAddress",location);
                                mActivity.startActivity(intent);
                            }
                        }
                    }
                });

                //删除按钮的监听事件
                holder.process.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position i captured at bind time. The field is read on each
                        // tap, so a listener set after binding is still used.
                        if(mDeleteListener!=null){
                            mDeleteListener.onDeleteClick(i);
                        }

                    }
                });
                break;
            // Opportunity rows carry every field of an ordinary row plus the header, footer,
            // middle section, topic line, start-time line and end description.
            case TYPE_CHANCE:

                // 商机对话
                ChanceViewHolder chanceHolder;
                // The same recycling rule as the ordinary row applies; a recycled view here always
                // holds a ChanceViewHolder.
                if (view == null) {
                    chanceHolder = new ChanceViewHolder();
                    view = mLayoutInflater.inflate(R.layout.item_crm_customer_record_chance, null);
                    chanceHolder.headview=(LinearLayout)view.findViewById(R.id.ll_head);
                    chanceHolder.footview=(LinearLayout)view.findViewById(R.id.ll_footer);
                    chanceHolder.chancename=(TextView)view.findViewById(R.id.tv_chancename);
                    chanceHolder.startTimeview=(TextView)view.findViewById(R.id.tv_starttime);
                    chanceHolder.avatar = (RoundAngleImageView) view
                            .findViewById(R.id.iv_head);
                    chanceHolder.name = (TextView) view.findViewById(R.id.tv_nickname);
                    chanceHolder.time = (TextView) view.findViewById(R.id.tv_time);
                    chanceHolder.process = (LinearLayout) view.findViewById(R.id.detail_motion_process_layout);
                    chanceHolder.content = (TextView) view.findViewById(R.id.tv_record_text);
                    chanceHolder.recordImage = (ImageView) view.findViewById(R.id.iv_record_image);
                    chanceHolder.recordTypeText = (TextView)view.findViewById(R.id.tv_record_type);
                    chanceHolder.midLayout = (LinearLayout)view.findViewById(R.id.ll_mid);
                    chanceHolder.endDes = (TextView) view.findViewById(R.id.tv_chance_end_des);

                    view.setTag(chanceHolder);
                }else{
                    chanceHolder = (ChanceViewHolder) view.getTag();
                }
                // 构建数据
                final CrmRecord chanceItem = getItem(i);
                if (chanceItem != null) {
                    // 判断这个活动的节点
                    String chancestartnode = chanceItem.getChancestartnode();
                    // The start node decides which sections show: "1" shows only the footer, "2"
                    // and "3" show the header with their own end text, and any other value, null
                    // included, shows only the middle section.
                    if("1".equals(chancestartnode)){
                        chanceHolder.footview.setVisibility(View.VISIBLE);
                    }else{
                        chanceHolder.footview.setVisibility(View.GONE);
                    }
                    if("2".equals(chancestartnode)){
                        chanceHolder.headview.setVisibility(View.VISIBLE);
                        // End texts are escaped literals written into the header's end
                        // description; other nodes clear it, so a recycled row does not keep the
                        // old text.
                        chanceHolder.endDes.setText("\u5df2\u6210\u529f\u7b7e\u7ea6");
                    }
                    else if("3".equals(chancestartnode)){
                        chanceHolder.headview.setVisibility(View.VISIBLE);
                        chanceHolder.endDes.setText("\u5df2\u8f93\u5355");
                    }else{
                        chanceHolder.headview.setVisibility(View.GONE);
                        chanceHolder.endDes.setText("");
                    }

                    // The middle section is hidden for the three named nodes, so it never appears
                    // together with the header or the footer.
                    if("1".equals(chancestartnode)||"2".equals(chancestartnode)||"3".equals(chancestartnode)){
                        chanceHolder.midLayout.setVisibility(View.GONE);
                    }
                    else {
                        chanceHolder.midLayout.setVisibility(View.VISIBLE);
                    }

                    if ("0".equals(chanceItem.getCandelete())) {
                        chanceHolder.process.setVisibility(View.INVISIBLE);
                    } else {
                        chanceHolder.process.setVisibility(View.VISIBLE);
                    }

                    // 联系类型
                    String recordType = chanceItem.getActivetype();
                    if(!TextUtils.isEmpty(recordType)){
                        chanceHolder.recordTypeText.setText(recordType);
                    }
                    else {
                        chanceHolder.recordTypeText.setText("");
                    }

                    // 联系执行者信息
                    Member user = chanceItem.getCreater();
                    String createTime = chanceItem.getCreatetime();
                    // 创建时间
                    if (!TextUtils.isEmpty(createTime)) {
                        chanceHolder.time.setText(DateUtils.newFormatDate(createTime));
                        // The start line is the formatted time, a space and a localised string
                        // resource; without a time only the resource text shows.
                        chanceHolder.startTimeview.setText(DateUtils.newFormatDate(createTime) + " " + mContext.getResources().getString(R.string.dialy_star_start_action));
                    } else {
                        chanceHolder.time.setText("");
                        chanceHolder.startTimeview.setText(mContext.getResources().getString(R.string.dialy_star_start_action));
                    }
                    // 内容
                    if (!TextUtils.isEmpty(chanceItem.getCrmtext())) {
                        chanceHolder.content.setVisibility(View.VISIBLE);
                        chanceHolder.content.setText(chanceItem.getCrmtext().replace(" / ", "\n"));
                        // The topic line puts an escaped label before the raw text, without the
                        // line-break replacement used for the content.
                        chanceHolder.chancename.setText("\u4e3b\u9898\uff1a" + chanceItem.getCrmtext());
                    } else {
                        chanceHolder.content.setText("");
                        chanceHolder.content.setVisibility(View.GONE);
                        chanceHolder.chancename.setText("");
                    }

                    // 显示的图片
                    if (!TextUtils.isEmpty(chanceItem.getImageurl())) {
                        // Picture and map handling follows the same rules as the ordinary row.
                        chanceHolder.recordImage.setVisibility(View.VISIBLE);
                        mBitmapUtils.display(chanceHolder.recordImage, chanceItem.getImageurl(),
                                new CustomBitmapLoadCallBack(false));
                    } else {
                        double lon = 0, lat = 0;
                        try {
                            lon = Double.parseDouble(chanceItem.getLongitude());
                            lat = Double.parseDouble(chanceItem.getLatitude());
                        } catch (Exception e) {
                        }
                        if (lat == 0 && lon == 0) {
                            chanceHolder.recordImage.setVisibility(View.GONE);
                        } else {
                            chanceHolder.recordImage.setVisibility(View.VISIBLE);
                            Uri uri = Uri
                                    .parse("http://api.map.baidu.com/staticimage")
                                    .buildUpon()
                                    .appendQueryParameter("width", "200")
                                    .appendQueryParameter("height", "200")
                                    .appendQueryParameter("zoom", "16")
                                    .appendQueryParameter("center", lon + "," + lat)
                                    .build();
                            chanceHolder.recordImage.setVisibility(View.VISIBLE);
                            mBitmapUtils.display(chanceHolder.recordImage, uri.toString(),
                                    new CustomBitmapLoadCallBack(false));
                        }
                    }

                    // 创建者信息
                    if (user != null) {
                        if (user.getUser_name() != null) {
                            chanceHolder.name.setText(user.getUser_name());
                        } else {
                            chanceHolder.name.setText("");
                        }
                        if (!TextUtils.isEmpty(user.getUserhead_160())) {
                            // Avatars again use the second loader with the rectangular
                            // placeholder.
                            mBitmapCacheUtils.display(chanceHolder.avatar, user.getUserhead_160(),
                                    new CustomBitmapLoadCallBack(false));
                        } else {
                            chanceHolder.avatar.setImageResource(R.drawable.default_icon_rect);
                        }
                    } else {
                        chanceHolder.name.setText("");
                        chanceHolder.avatar.setImageResource(R.drawable.default_icon_rect);
                    }
                }
                //点击图片，显示图片或地图
                chanceHolder.recordImage.setOnClickListener(new View.OnClickListener() {
                    // Same tap rules as the ordinary row: the image viewer first, then the map
                    // screen for a non-zero location, using the captured chanceItem.
                    @Override public void onClick(View v) {
                        if (!TextUtils.isEmpty(chanceItem.getImageurl())) {
                            Intent intent;
                            intent = new Intent(mContext, ImageViewActivity.class);
                            if (chanceItem != null) intent.putExtra("imageUrl", chanceItem.getImageurl());
                            mActivity.startActivity(intent);
                        } else {
                            double lon = 0, lat = 0;
                            String location = "";
                            try {
                                lon = Double.parseDouble(chanceItem.getLongitude());
                                lat = Double.parseDouble(chanceItem.getLatitude());
                                location = chanceItem.getLocation();
                            } catch (Exception e) {
                                lon = 0;
                                lat = 0;
                            }
                            if (lat != 0 || lon != 0) {
                                Intent intent;
                                intent = new Intent(mContext, CompanyMapActivity.class);
                                intent.putExtra("lat", lat);
                                intent.putExtra("lon", lon);
                                intent.putExtra("mAddress", location);
                                mActivity.startActivity(intent);
                            }
                        }
                    }
                });

                //删除按钮的监听事件
                chanceHolder.process.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A delete tap reports the same captured position i.
                        if(mDeleteListener!=null){
                            mDeleteListener.onDeleteClick(i);
                        }
                    }
                });
                break;
        }


        // getItemViewType returns only the two handled types, so one of the cases has always
        // filled view by this point.
        return view;
    }

    /**
     * Sets the receiver of delete taps, and passing null turns them off. Rows bound earlier see
     * the change, because their listeners read the field when tapped.
     */
    public void setCommentClickListener(OnDeleteListener listener) {
        mDeleteListener = listener;
    }

    /**
     *
     * @Description: (接口，回调点击删除事件)
     *
     */
    public interface OnDeleteListener {
        /**
         * Receives the adapter position of the row whose delete area was tapped; the adapter
         * itself removes nothing from its list.
         */
        void onDeleteClick(int index);
    }

}

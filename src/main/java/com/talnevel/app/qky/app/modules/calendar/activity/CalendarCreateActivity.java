/*
 * Builds and submits a new schedule entry, with an optional photo. onCreate injects the views,
 * fills default start and end times and builds the two option lists. Clicks toggle the all-day and
 * reminder switches, open pickers and list dialogs, and store the user's choices in fields. A
 * photo is picked or shot, cropped to a square and saved to external storage, and the saved path
 * decides how saveCalendar submits: with no path the form goes straight to the calendar request;
 * otherwise the file is uploaded first, and the handler posts the form when the upload reply
 * arrives. AddorUpdateCalendrLinsener handles the reply to that request.
 */
package com.talnevel.app.qky.app.modules.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.calendar.CalendarRemark;
import com.talnevel.app.qky.app.model.multimedia.ImageUpload;
import com.talnevel.app.qky.app.modules.common.activity.DateAndTimePickerActivity;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CrmCustomerGradeAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.util.BitmapSaver;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 提醒
 *
 */
public class CalendarCreateActivity extends BaseActivity implements UploadListener{
    private static final String TAG = "CalendarCreateActivity" ;
    @ViewInject(R.id.tv_crm_project_theme_label) 		private TextView mThemeLabelText; 			//标题ta
    @ViewInject(R.id.et_crm_create_project_theme) 			private EditText mThemeEdit; 			//标题
    @ViewInject(R.id.iv_crm_customer_companyname_del) 	private ImageView mThemeEditClear; 			//标题删除

    @ViewInject(R.id.tv_calendar_starttime_label) 		private TextView mStarttimeLabelText; 			//开始时间ta
    @ViewInject(R.id.tv_calendar_starttime) 			private TextView mStarttimeText; 			//开始时间
    @ViewInject(R.id.tv_calendar_endtime_label) 		private TextView mEndtimeLabelText; 			//结束时间ta
    @ViewInject(R.id.tv_calendar_endtime) 			private TextView mEndtimeText; 			//结束时间
    @ViewInject(R.id.iv_calendar_isallday) 	private ImageView mIsAllDayImage; 			//是否全天

    @ViewInject(R.id.tv_calendar_notice_label) 		TextView mNoticeLabelText; 			//提醒
    @ViewInject(R.id.tv_calendar_notice) 			TextView mNoticeText; 			//提醒内容


    @ViewInject(R.id.tv_crm_calender_renotice_label) 		TextView mReNoticeLabelText; 			//重复提醒
    @ViewInject(R.id.tv_calendar_renotice) 			TextView mReNoticeText; 			//重复提醒内容

    @ViewInject(R.id.tv_crm_calender_area_label) 		private TextView mAreaText; 			//地点
    @ViewInject(R.id.et_calendar_area) 			private EditText mAreaEdit; 			//地点
    @ViewInject(R.id.iv_calendar_area_clear) 	private ImageView mAreaClearImage; 			//地点清空

    @ViewInject(R.id.tv_crm_calender_remark_label) 		private TextView mRemarkText; 			//说明
    @ViewInject(R.id.et_calendar_remark) 			private EditText mRemarkEdit; 			//说明
    @ViewInject(R.id.iv_calendar_remark_clear) 	private ImageView mRemarkImage; 			//说明清空

    /**
     * isNotice is true while this switch shows off, so these rows are enabled only when the flag
     * is false.
     */
    @ViewInject(R.id.iv_calendar_notice) 	private ImageView mNoticeImage; 			//是否提醒
    @ViewInject(R.id.ll_calendar_notice) 	private LinearLayout mNoticeLabelLinear; 	//提醒

    @ViewInject(R.id.iv_calendar_add) 		private ImageView mAddImage; 			//添加照片
    @ViewInject(R.id.ll_calendar_renotice) 	private LinearLayout mReNoticeLinearLayout; 	//重复提醒

    /**
     * START_TIME and END_TIME are the request codes for the two picker screens; onActivityResult
     * tells the two replies apart by them.
     */
    private static final int START_TIME = 0;//开始时间
    private static final int END_TIME = 1;//结束时间
    private static final int SELECTCUSTOMER = 2;//选择客户

    private ArrayList<String> mNoticeSetList;//提醒设置

    /**
     * Message codes passed from the upload callbacks to the handler.
     */
    protected static final int TO_UPLOAD_FILE = 6;
    protected static final int UPLOAD_FILE_DONE = 3; //  上传文件响应
    private static final int UPLOAD_INIT_PROCESS = 4;//  上传初始化
    private static final int UPLOAD_IN_PROCESS = 5; //   上传中

    private static final int UPLOAD_FILE_FAIL = 7;

    /**
     * Target file for a camera shot; the camera button sets it, and request 1024 reads it back.
     */
    protected File tempFile;
    private Bitmap mBitmap = null;






    private ArrayList<String> mReNoticeList;//重复提醒设置







    /**
     * A value of -1 means no choice has been made yet, and the dialogs then skip preselecting a
     * row.
     */
    int mNoticeSetSelectPos = - 1;//提醒设置记录
    int mReNoticeSetSelectPos = - 1;//重复提醒设置记录


    private String mStartTime;
    private String mEndTime;
    Context mContext; //上下文
    Dialog mDialog;

    private String mDefaultdate;





    /**
     * isNotice starts true, which matches the switch starting off and onCreate disabling both
     * reminder rows.
     */
    private boolean isAllDay = false,isNotice = true;
    /**
     * Set only after a cropped photo is written successfully; an empty or null value makes
     * saveCalendar post without uploading.
     */
    private String filePath;

    private String mDutyid = "0";

    /**
     * List positions in these arrays are the numbers sent as alerttype and repeat.
     */
    private String[] NoticeSetType = {"正点","5分钟前","10分钟前","30分钟前","1小时前","1天前","3天前","不提醒"};
    private String[] ReNoticeType = {"不重复","每天","每周","每月","每年","工作日"};
	/**
	 * The handler is created without a looper argument while the activity is being built, so it
	 * runs on the main thread. The upload callbacks only post messages here, and the dialog and
	 * toast calls happen on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String temp;
            switch (msg.what) {
                case UPLOAD_FILE_DONE: //  响应返回
                    temp="" + msg.obj;
                    AbLogUtil.i(mContext, temp);

                    AbLogUtil.i(mContext, msg.obj.toString());
                    // An upload counts as successful only when the reply's msg field is the string
                    // "1"; any other value, or no field at all, falls through to the failure toast
                    // at the end.
                    JSONObject jsonObject = JSON.parseObject(msg.obj.toString());
                    String jsonRet = jsonObject.getString("msg");
                    if (jsonRet!=null && jsonRet.equals("1")) {
                        JSONArray arrays = jsonObject.getJSONArray("items");
                        // The items array is mapped to ImageUpload objects. An empty list or a
                        // null first element counts as a failed upload: the progress dialog is
                        // dismissed and the form is not sent.
                        List<ImageUpload> listImageUploads = JSON.parseArray(arrays.toString(), ImageUpload.class);
                        if(listImageUploads!=null && listImageUploads.size()>0){
                            if(listImageUploads.get(0)==null){
                                AbToastUtil.showToast(mContext, "图片上传失败,请稍候再试.");
                                try {
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                                break;
                            }
                            // The whole raw reply text, not one field of it, is stored as the
                            // pictures parameter. The form already filled by saveCalendar is then
                            // posted with the same parameters object.
                            mAbRequestParams.put("pictures", temp);

                            mQkyApplication.mQkyHttpConfig.qkyAddorUpdateCalendar(mAbRequestParams,
                                    new AddorUpdateCalendrLinsener(mContext));

                        }else{
                            AbToastUtil.showToast(mContext, "图片上传失败,请稍候再试.");
                            try {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }else{//没有返回数据


                        AbToastUtil.showToast(mContext, "图片上传失败,请稍候再试.");
                        try {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }

                    break;

                // The activity's progress dialog is created the first time and reused on later
                // uploads; initUpload posts this message.
                case UPLOAD_INIT_PROCESS:
                    if (mDialog == null) {
                        mDialog = QkyCommonUtils.createProgressDialog(mContext,"发送中...");
                        mDialog.show();
                    } else {

                        if (!mDialog.isShowing()) {
                            mDialog.show();
                        }
                    }
                    break;
                // Any response code other than 1 from onUploadDone lands here, so the form is not
                // posted for that attempt.
                case UPLOAD_FILE_FAIL:
                    try {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    AbToastUtil.showToast(mContext, "上传图片失败");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The camera target and both saved crops use this fixed name, so each new photo overwrites the
     * previous file in the same folder.
     */
    final String getPhotoFileName() {

            return "create_calendar_image.jpg";
    }
    @OnClick(R.id.tv_commen_title_back) private void clickBack(View v){
        finish();
    }
    @OnClick(R.id.tv_commen_title_save) private void clickSave(View v){

        saveCalendar();
    }
    @OnClick(R.id.iv_crm_customer_companyname_del) private void clickThemeClear(View v){
        mThemeEdit.getText().clear();
    }

    @OnClick(R.id.iv_calendar_notice) private void clickNoticeSetting(View v){

        // Starting from the off state, a click turns the switch on, enables both rows, and then
        // flips the flag to false. saveCalendar sends -1 for repeat and alerttype whenever the
        // flag is true.
        if(isNotice){
            mNoticeImage.setImageResource(R.drawable.ctheme_switch_on);
            mNoticeLabelLinear.setEnabled(true);
            mReNoticeLinearLayout.setEnabled(true);

        }else{
            mNoticeImage.setImageResource(R.drawable.ctheme_switch_off);
            mNoticeLabelLinear.setEnabled(false);
            mReNoticeLinearLayout.setEnabled(false);
        }
        isNotice = !isNotice;


    }

    @OnClick(R.id.ll_calendar_notice) private void clickNoticeSet(View v){

        showNoticeSetDialog();
    }
    @OnClick(R.id.ll_calendar_renotice) private void clickRenoticeSetting(View v){

        showReNoticeSetDialog();
    }
    @OnClick(R.id.iv_calendar_add) private void clickAddImage(View v){

        showImageDialog();
    }
    /**
     * In all-day mode a date-only picker is used and receives just the first ten characters of the
     * current start, its date part. Otherwise the date-and-time picker gets the full value, which
     * may be null. The reply comes back under START_TIME.
     */
    @OnClick(2131231063) private void clickSelectStartTime(View v){
        Intent intent;
        if(isAllDay){
            intent = new Intent(mContext, DatePickerActivity.class);
            if(mStartTime!=null && mStartTime.length()>=10)
                intent.putExtra("defaulttime", mStartTime.substring(0,10));
        }else{
            intent = new Intent(mContext, DateAndTimePickerActivity.class);
            intent.putExtra("defaulttime", mStartTime);
        }

        startActivityForResult(intent, START_TIME);
    }
    /**
     * Uses the same choice of picker as the start time but works on the end value and replies
     * under END_TIME.
     */
    @OnClick(2131231068) private void clickSelectEditTime(View v){
        Intent intent;
        if(isAllDay){
            intent = new Intent(mContext, DatePickerActivity.class);
            if(mEndTime!=null && mEndTime.length()>=10)
                intent.putExtra("defaulttime", mEndTime.substring(0,10));
        }else{
            intent = new Intent(mContext, DateAndTimePickerActivity.class);
            intent.putExtra("defaulttime", mEndTime);
        }
        startActivityForResult(intent, END_TIME);
    }

    @OnClick(R.id.iv_calendar_area_clear) private void clickAreaClear(View v){
        mAreaEdit.getText().clear();
    }
    @OnClick(R.id.iv_calendar_remark_clear) private void clickRemarkClear(View v){
        mRemarkEdit.getText().clear();
    }
    /**
     * Switching all-day rebuilds both times through initTimeView, so any times picked earlier are
     * replaced.
     */
    @OnClick(R.id.iv_calendar_isallday) private void clickAllDay(View v){
        if(isAllDay){
            mIsAllDayImage.setImageResource(R.drawable.ctheme_switch_off);
        }else{
            mIsAllDayImage.setImageResource(R.drawable.ctheme_switch_on);
        }
        isAllDay = !isAllDay;
        initTimeView();
    }
    /**
     * 初始化列表
     */
    private void initList() {
        //提醒设置
        mNoticeSetList = new ArrayList<String>();
        // The lists copy the arrays in order, so a dialog position equals the array index that is
        // later sent.
        for(int i=0;i<NoticeSetType.length;i++){
            mNoticeSetList.add(NoticeSetType[i]);
        }
        
        //重复提醒设置
        mReNoticeList = new ArrayList<String>();
        for(int i=0;i<ReNoticeType.length;i++){
            mReNoticeList.add(ReNoticeType[i]);
        }
    }



    /**
     * 初始化时间
     */
    @SuppressLint("SimpleDateFormat")
    private void initTimeView() {
        // Defaults start from the current time plus one hour; at 14:20, for example, the calendar
        // holds 15:20.
        final Calendar c = Calendar.getInstance();
        //增加提醒时间
        c.add(Calendar.HOUR_OF_DAY, 1);
        // A parsable mDefaultdate replaces that time with midnight of the given day, so the hour
        // used below becomes 0. If parsing fails, the now-plus-one-hour value is kept.
        if(mDefaultdate!=null){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            try {
                c.setTime(sdf.parse(mDefaultdate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int mYear = c.get(Calendar.YEAR);
        // Calendar months count from zero, so one is added before the text is built.
        int mMonth = c.get(Calendar.MONTH)+1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        // All-day covers the whole day: from 00:00:00 to 23:59:59 on the same date, both shown
        // with the weekday.
        if(isAllDay){
            mStartTime = AbStrUtil.dateTimeFormat(mYear+"-"+mMonth+"-"+mDay+" 00:00:00");

            //再设置为23:59
            int ary = c.get(Calendar.YEAR);
            int arm = c.get(Calendar.MONTH)+1;
            int ard = c.get(Calendar.DAY_OF_MONTH);
            mEndTime = AbStrUtil.dateTimeFormat(ary+"-"+arm+"-"+ard+" 23:59:59");

            mStarttimeText.setText(DateUtils.formatDateHasWeek(mStartTime));
            mEndtimeText.setText(DateUtils.formatDateHasWeek(mEndTime));
        }else{
            // Minutes are dropped: 15:20 gives a start of 15:00, and one more hour gives an end of
            // 16:00. Near midnight both values roll over; 23:30 becomes 00:30 the next day, so the
            // start is 00:00 and the end 01:00 of that day.
            mStartTime = AbStrUtil.dateTimeFormat(mYear+"-"+mMonth+"-"+mDay+" "+mHour+":00:00");

            c.add(Calendar.HOUR_OF_DAY, 1);
            int ary = c.get(Calendar.YEAR);
            int arm = c.get(Calendar.MONTH)+1;
            int ard = c.get(Calendar.DAY_OF_MONTH);
            int arh = c.get(Calendar.HOUR_OF_DAY);
            mEndTime = AbStrUtil.dateTimeFormat(ary+"-"+arm+"-"+ard+" "+arh+":00:00");

            mStarttimeText.setText(DateUtils.newFormatDate(mStartTime));
            mEndtimeText.setText(DateUtils.newFormatDate(mEndTime));
        }

        // Shows both labels now that the time texts are filled.
        mStarttimeLabelText.setVisibility(View.VISIBLE);
        mEndtimeLabelText.setVisibility(View.VISIBLE);
    }
    /**
     * 保存提醒
     */
    private void saveCalendar() {

        // The identity list is cached on the application object and loaded from the local database
        // only when it is not yet set. If it is still null, listuserid and listid are left out of
        // the request.
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null
                && mQkyApplication.mIdentityList.getIdentity() != null) {
            mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
                                                              .getIdentity().getSysid());
        }
        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial()
                                                                        .getListid());
        }
        // mDutyid holds "0" in this screen, and typeid and type are fixed values.
        mAbRequestParams.put("dutyid", mDutyid);
        
        // Positions come from the two list dialogs and are still -1 when nothing was picked; while
        // isNotice is true, -1 is sent regardless of the stored choice.
        mAbRequestParams.put("repeat", (isNotice ? -1 : mReNoticeSetSelectPos)+"");//重复方式
        mAbRequestParams.put("alerttype", (isNotice ? -1 : mNoticeSetSelectPos) + "");

        mAbRequestParams.put("duty_title", mThemeEdit.getText()
                                                     .toString());
        // Start and end are sent exactly as held: either the formatted defaults or the raw time
        // extra returned by a picker.
        mAbRequestParams.put("starttime", mStartTime);
        mAbRequestParams.put("endtime", mEndTime);
        mAbRequestParams.put("typeid", "0");

        mAbRequestParams.put("isfinish", "1");
        mAbRequestParams.put("dutydesc", mRemarkEdit.getText()
                                                    .toString());

        mAbRequestParams.put("comfrom", "1");

        //日程类型为2
        mAbRequestParams.put("type", "2");
        mAbRequestParams.put("address", mAreaEdit.getText().toString());

        mAbRequestParams.put("isvisible", "1"); // 是否显示
        
        Log.i("devtester", "新建日程  " + mAbRequestParams.getParamString());
        
        // The listener shows its own progress dialog and closes this screen when the server
        // answers with code "1". With a saved photo, the handler posts the form after the upload.
        if (!TextUtils.isEmpty(filePath)) {
            // The activity registers itself as the upload listener, so initUpload and onUploadDone
            // drive the handler. The file goes up under the field name img, with null as the last
            // argument.
            UploadManager.getInstance().setOnUploadProcessListener(this);
            UploadManager.getInstance().uploadFile(filePath, "img", "http://203.0.113.10:8889/manyresources", null);
        } else {
            mQkyApplication.mQkyHttpConfig.qkyAddorUpdateCalendar(mAbRequestParams, new AddorUpdateCalendrLinsener(mContext));
        }
    }


    /**
     * 提醒设置Dialog
     */
    @SuppressLint("InflateParams")
    private void showNoticeSetDialog() {

        // The dialog reuses the customer-grade layout and adapter, with the title replaced and the
        // reminder options as the list.
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.customer_grade_change_dialog, null);


        ListView listview = (ListView)dialogLayout.findViewById(R.id.lv_crm_customer_grade_change_list);

        TextView titleText = (TextView)dialogLayout.findViewById(R.id.tv_crm_customer_grade_title);

        LinearLayout cancelLinear = (LinearLayout)dialogLayout.findViewById(R.id.ll_crm_customer_grade_change_cancel);

        titleText.setText(getResources().getString(R.string.calendar_notice_set));//提醒设置
        final CrmCustomerGradeAdapter adapter = new CrmCustomerGradeAdapter(mContext,mNoticeSetList);
        listview.setAdapter(adapter);
        // A previous choice is marked and scrolled into view.
        if(mNoticeSetSelectPos != -1){
            adapter.setSelectItem(mNoticeSetSelectPos);
            listview.setSelection(mNoticeSetSelectPos);
            adapter.notifyDataSetInvalidated();
        }
        final Dialog dialog = new Dialog(mContext, R.style.DialogNoTile);


        dialog.show();

        dialog.getWindow().setContentView(dialogLayout);
        dialog.setCanceledOnTouchOutside(true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped position becomes the reminder choice, its text fills the row and the
                // label is shown; tapping the fourth entry, for example, stores 3.
                mNoticeSetSelectPos = position;

                String grade = adapter.getItem(position);

                mNoticeText.setText(grade);
                mNoticeLabelText.setVisibility(View.VISIBLE);
                adapter.notifyDataSetInvalidated();
                dialog.dismiss();


            }
        });
        // Cancel closes the dialog without changing the stored choice.
        cancelLinear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * 重复提醒设置Dialog
     */
    @SuppressLint("InflateParams")
    private void showReNoticeSetDialog() {
        // Same dialog as the reminder list, but fed with the repeat options and writing to the
        // repeat fields.
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.customer_grade_change_dialog, null);


        ListView listview = (ListView)dialogLayout.findViewById(R.id.lv_crm_customer_grade_change_list);

        TextView titleText = (TextView)dialogLayout.findViewById(R.id.tv_crm_customer_grade_title);

        LinearLayout cancelLinear = (LinearLayout)dialogLayout.findViewById(R.id.ll_crm_customer_grade_change_cancel);

        titleText.setText(getResources().getString(R.string.calendar_renotice));//重复提醒
        final CrmCustomerGradeAdapter adapter = new CrmCustomerGradeAdapter(mContext,mReNoticeList);
        listview.setAdapter(adapter);
        if(mReNoticeSetSelectPos != -1){
            adapter.setSelectItem(mReNoticeSetSelectPos);
            listview.setSelection(mReNoticeSetSelectPos);
            adapter.notifyDataSetInvalidated();
        }
        final Dialog dialog = new Dialog(mContext, R.style.DialogNoTile);

        dialog.show();

        dialog.getWindow().setContentView(dialogLayout);
        dialog.setCanceledOnTouchOutside(true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Stores the position that saveCalendar sends as repeat while isNotice is false.
                mReNoticeSetSelectPos = position;

                String grade = adapter.getItem(position);

                mReNoticeText.setText(grade);
                mReNoticeLabelText.setVisibility(View.VISIBLE);
                adapter.notifyDataSetInvalidated();
                dialog.dismiss();


            }
        });
        cancelLinear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 构建选择图片Dialog
     */
    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    private void showImageDialog() {

        // Builds a full-width sheet offering album, camera or cancel.
        View itemSelectGoods   = getLayoutInflater().inflate(R.layout.photo_select_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.ThemeDialogCompat);
        dialog.setContentView(itemSelectGoods, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window w = dialog.getWindow();
        w.setWindowAnimations(R.style.PopupAnimation);
        // Setting y to the display height pushes the window to the bottom of the screen; the width
        // spans the screen and the height wraps the buttons.
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.FILL_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button albumButton = (Button)itemSelectGoods.findViewById(R.id.btn_my_icon_select_album);
        Button cameraButton = (Button)itemSelectGoods.findViewById(R.id.btn_my_icon_select_camera);
        Button canlceButton = (Button)itemSelectGoods.findViewById(R.id.btn_my_icon_select_cancel);
        albumButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Both buttons point tempFile at the same fixed file in the image download folder,
                // but only the camera path reads it back.
                tempFile = new File(AbFileUtil.getImageDownloadDir(mContext), getPhotoFileName());



                // ACTION_PICK on external images returns the chosen item's Uri in the result data,
                // which is handled as request 1025.
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(albumIntent, 1025);
            }
        });

        cameraButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                tempFile = new File(AbFileUtil.getImageDownloadDir(mContext), getPhotoFileName());


                // With EXTRA_OUTPUT set, the camera writes the image to tempFile, so the handling
                // of request 1024 reads that file and ignores the returned intent.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的储存路径
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(tempFile));
                startActivityForResult(cameraIntent,
                        1024);

            }
        });

        canlceButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 拍照裁剪
     */
    private void startPhotoZoom(Uri uri, int size) {

        // Asks a crop activity for a square of size by size. With return-data set to true, the
        // cropped bitmap comes back in the result extras under data rather than as a file, which
        // setPicToView depends on. The reply arrives as request 1026.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1026);
    }
    /**
     * 保存裁剪后的图片
     */
    private void setPicToView(Intent picdata) {

        // Writes the cropped bitmap twice: once through BitmapSaver into the image download
        // folder, and once as a full-quality JPEG under myImage on external storage. Only the
        // second path becomes filePath.
        Bitmap photo = null;

        FileOutputStream outStream = null;
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            //不需要uri地址，直接保存图片
            photo = extras.getParcelable("data");
            mAddImage.setImageBitmap(photo);
            BitmapSaver.saveBmpToSd(AbFileUtil.getImageDownloadDir(mContext)+"/"+getPhotoFileName(),photo , 100);
            if (extras != null) {
                try {
                    photo = extras.getParcelable("data");
                    if(photo == null){
                        return;
                    }
                    // If the folder cannot be created, opening the stream throws, and the catch
                    // below clears filePath.
                    File file = new File(Environment.getExternalStorageDirectory() + "/myImage/");
                    file.mkdirs();// 创建文件夹
                    String fileName = Environment.getExternalStorageDirectory()
                            + "/myImage/" + getPhotoFileName();
                    outStream = new FileOutputStream(fileName);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();

                    filePath = fileName;

                    AbLogUtil.i(mContext, "照片已保存到：" + fileName);
                    // The view gets a copy because the finally block recycles the original; the
                    // copy must be made before that point.
                    if(photo!=null) mBitmap = photo.copy(photo.getConfig(), true);
                    mAddImage.setImageBitmap(mBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    // With the path cleared, a later save skips the upload and posts the form
                    // alone.
                    filePath = null;
                    AbToastUtil.showToast(mContext, "图片保存失败");
                    if(photo!=null) mBitmap = photo.copy(photo.getConfig(), true);
                    mAddImage.setImageBitmap(mBitmap);
                } finally {
                    if(outStream != null){
                        try {
                            outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The original is recycled once the copy and the file exist. The early return
                    // on a null bitmap still runs this block, which then does nothing.
                    if(photo != null && ! photo.isRecycled()){
                        photo.recycle();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent picdata) {
        // START_TIME and END_TIME come from the pickers, 1025 from the album, 1024 from the camera
        // and 1026 from the crop; any other code goes to the base class.
        switch(requestCode)
        {
            case START_TIME:
                //开始时间
                if (resultCode == Activity.RESULT_OK) {//
                    if (picdata != null) {

                        try {
                            if(isAllDay){
                                // The picker's time extra replaces the stored value as it is. The
                                // text uses the date-with-weekday format in all-day mode and
                                // newFormatDate otherwise.
                                mStartTime = picdata.getStringExtra("time");
                                mStarttimeText.setText(DateUtils.formatDateHasWeek(mStartTime));
                            }else{
                                mStartTime = picdata.getStringExtra("time");
                                mStarttimeText.setText(DateUtils.newFormatDate(mStartTime));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }
                }

                break;
            case END_TIME:

                if (resultCode == Activity.RESULT_OK) {/* 此处的RESULT_OK是系统自定义得一个常量 */
                    if (picdata != null) {
                        try {
                            if(isAllDay){
                                mEndTime = picdata.getStringExtra("time");
                                mEndtimeText.setText(DateUtils.formatDateHasWeek(mEndTime));
                            }else{
                                mEndTime = picdata.getStringExtra("time");
                                mEndtimeText.setText(DateUtils.newFormatDate(mEndTime));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;

            // Album and camera results both go to the crop step at size 160, and the crop result
            // then saves the image.
            case 1025:
                if (resultCode == Activity.RESULT_OK) {
                    if (picdata != null) {
                        startPhotoZoom(picdata.getData(), 160);
                    }
                }
                break;
            case 1024:

                if (resultCode == Activity.RESULT_OK) {
                    // tempFile must have been set by the camera button for this Uri to point at
                    // the shot.
                    startPhotoZoom(Uri.fromFile(tempFile), 160);
                }
                break;
            case 1026:
                if (resultCode == Activity.RESULT_OK) {
                    if (picdata != null) {
                        setPicToView(picdata);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, picdata);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, which looks up the annotated views and
        // binds the OnClick methods within it.
        setContentView(R.layout.calendar_create);


        mContext = this;

        ViewUtils.inject(this);

        // The rows start disabled to match isNotice starting true with the switch off.
        mNoticeLabelLinear.setEnabled(false);
        mReNoticeLinearLayout.setEnabled(false);
        // Each text field is handed to the shared helper along with its clear icon and its label
        // view.
        QkyCommonUtils.setTextChangeLinster(mThemeEdit,mThemeEditClear,mThemeLabelText);

        QkyCommonUtils.setTextChangeLinster(mRemarkEdit,mRemarkImage,mRemarkText);
        QkyCommonUtils.setTextChangeLinster(mAreaEdit,mAreaClearImage,mAreaText);

        // initTimeView writes into the injected time views, so it must run after injection.
        initTimeView();

        initList();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The page end is reported before the session pause, the reverse of the start-then-resume
        // order in onResume.
        MobclickAgent.onPageEnd("CalendarCreateActivity"); 
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CalendarCreateActivity"); 
        MobclickAgent.onResume(this);
    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    @Override
    public void initUpload(int fileSize) {
        // Passes the file size to the handler, which shows the progress dialog.
        Message msg = Message.obtain();
        msg.what = UPLOAD_INIT_PROCESS;
        msg.arg1 = fileSize;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        // Only response code 1 counts as success; every other code is sent, with its message, to
        // the failure branch.
        switch(responseCode){
            case 1: //响应成功
                msg.what = UPLOAD_FILE_DONE;
                msg.arg1 = responseCode;
                msg.obj = message;
                handler.sendMessage(msg);
                break;
            default:
                msg.what = UPLOAD_FILE_FAIL;
                msg.arg1 = responseCode;
                msg.obj = message;
                handler.sendMessage(msg);
                break;
        }
    }

    /**
     * Callback for the add-or-update request, used both directly by saveCalendar and by the
     * handler after an upload.
     */
    public class AddorUpdateCalendrLinsener extends BaseListener{
        /**
         * This dialog is separate from the activity's mDialog used during the upload. A new
         * listener is created for each request, so the field starts null each time.
         */
        private Dialog mDialog;

        public AddorUpdateCalendrLinsener(Context context){
            super(context);
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            // Logs the status after the base class has handled the failure.
            LogUtils.i(TAG, "statusCode = "+statusCode);
        }

        @Override
        public void onFinish() {
            try {
                if (mDialog != null) {
                            mDialog.dismiss();
                        }
            } catch (Exception e) {
                }
        }

        @Override
        public void onStart() {
            // Creates the sending dialog on the first start, or shows it again if it is hidden;
            // onFinish dismisses it.
            if (mDialog == null) {
                mDialog = QkyCommonUtils.createProgressDialog(CalendarCreateActivity.this.mContext, CalendarCreateActivity.this.getResources().getString(R.string.signature_sending));
                mDialog.show();
            } else {

                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            // Any code other than "1" toasts the server's msg text and leaves the screen open for
            // another try.
            JSONObject jsonObject = JSON.parseObject(content);
            String msg = jsonObject.getString("code");
            if("1".equals(msg)){
                /**
                 *  若新建成功，则返回创建或修改好的日程数据
                 */
                if(!TextUtils.isEmpty(jsonObject.getString("duty"))){
                    // A non-empty duty field is parsed into a CalendarRemark before the screen
                    // closes.
                    CalendarRemark calendarRemark = JSON.parseObject(jsonObject.getString("duty"), CalendarRemark.class);
                }

                CalendarCreateActivity.this.finish();
            }else{
                AbToastUtil.showToast(CalendarCreateActivity.this.mContext, jsonObject.getString("msg"));
            }
        }
    }
}

/*
 * Backs a customer list in which each row shows the company name, the first contact's name, and
 * the date and text of the latest record. Each row also has action buttons that open other screens
 * for follow-up records, notices, applications and adding contacts, plus a call button. The call
 * button gathers the customer's phone numbers and either dials directly or offers a picker dialog.
 * When the number belongs to a stored contact, it also sends updated contact counters to the
 * server, and GetNumCustomer handles the reply. Only one row at a time can show its expanded
 * action area, and the row index is tracked in selectPos.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.newcrm.ContactInfo;
import com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmImportContactActivity;
import com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmNewAddContactActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmAddApplyActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmAddNoticeActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CrmMyCustomerAdapter extends ArrayAdapter<Customer> {

    Context mContext;

    private int res;
    
    /**
     * Index of the row whose action area is expanded, or -1 when none is. getView compares each
     * position against it, so only that row shows the area.
     */
    int selectPos = -1;
    
    private LayoutInflater mlayoutInflater;
    
    /**
     * A single parameter object shared by every counter request from this adapter. It is never
     * cleared, so keys from an earlier request stay until they are overwritten or removed.
     */
    AbRequestParams mAbRequestParams;

    public QKYApplication mQkyApplication;
    
    /**
     * Id of the customer whose row action was tapped last. It is written by the row click handlers
     * and read by showMenberDialog, so it must be set before that dialog is shown.
     */
    String customerId;
    
    /**
     * The application context is cast to QKYApplication, so this adapter only works inside that
     * application. Its cached identity list and HTTP config are used for counter requests.
     */
    public CrmMyCustomerAdapter(Context context, int res, List<Customer> objects) {
        super(context, res, objects);
        this.res = res;
        this.mContext = context;
        mlayoutInflater = LayoutInflater.from(mContext);
        mAbRequestParams = new AbRequestParams();
        mQkyApplication = (QKYApplication) context.getApplicationContext();
    }
    
    /**
     * Shows a two-choice dialog for adding a contact to a customer: create a new one, or import an
     * existing one. Both choices pass the customerId field rather than the customer's own id, and
     * the import choice also passes the customer's name from the argument.
     */
    @SuppressLint("InflateParams")
    final void showMenberDialog(final Customer customer) {
        final LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.abs_dialog, null);
        TextView textview = (TextView) linearlayout.findViewById(R.id.btn_take_photo);
        TextView textview2 = (TextView) linearlayout.findViewById(R.id.btn_pick_photo);
        TextView textview3 = (TextView) linearlayout.findViewById(R.id.btn_cancel);
        ImageView mAll = (ImageView) linearlayout.findViewById(R.id.iv_all);
        ImageView mSignle = (ImageView) linearlayout.findViewById(R.id.iv_signle);
        mAll.setVisibility(View.GONE);
        mSignle.setVisibility(View.VISIBLE);
        textview.setText(R.string.crm_str_crm_new);
        textview2.setText(R.string.crm_str_crm_import);
        textview3.setText(R.string.im_btn_cancel);
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The content view is set after show(), on the window the shown dialog created.
        dialog.getWindow().setContentView(linearlayout);
        textview.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	// Collapses the expanded row the next time the list is drawn, since no redraw is
            	// requested here.
            	selectPos=-1;
            	Intent intent = new Intent(mContext,CrmNewAddContactActivity.class);
            	intent.putExtra("customerid", customerId);
            	intent.putExtra("come", "list");
            	mContext.startActivity(intent);
            	dialog.dismiss();
            }
        });
        textview2.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	selectPos=-1;
            	Intent intentImport = new Intent(mContext, CrmImportContactActivity.class);
            	intentImport.putExtra("come", "list");
            	intentImport.putExtra("customerid", customerId);
            	intentImport.putExtra("customername", customer.getCustomername());
            	mContext.startActivity(intentImport);
            	dialog.dismiss();
            }
        });
        textview3.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	dialog.dismiss();
            }
        });
    }
    
    /**
     * Binds one customer row, reusing the recycled view and its ViewHolder when one is passed in.
     * Every click listener is re-attached on each bind, so it captures the current item and
     * position rather than those of the row this view showed before.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view is inflated and its children are looked up once. The holder is stored as
        // the tag so later binds can skip findViewById.
        if (convertView == null) {
        	holder=new ViewHolder(this);
            convertView = mlayoutInflater.inflate(res, null);
            holder.mIsreadImage = (ImageView)convertView.findViewById(R.id.customer_image);
            holder.mCompanyText = (TextView)convertView.findViewById(R.id.company);
            holder.mNameText = (TextView)convertView.findViewById(R.id.name);
            holder.mTimeText = (TextView)convertView.findViewById(R.id.time);
            holder.mNoticeText = (TextView)convertView.findViewById(R.id.notice);
            holder.mCallText = (TextView)convertView.findViewById(R.id.call);
            holder.mFollowUpText = (TextView)convertView.findViewById(R.id.follow_up_record);
            holder.mBackLogText = (TextView)convertView.findViewById(R.id.back_log);
            holder.mPayAVisitText = (TextView)convertView.findViewById(R.id.pay_a_visit);
            holder.mMemberText = (TextView)convertView.findViewById(R.id.add_menber);
            holder.mSelectMatterOpenImage = (ImageView)convertView.findViewById(R.id.select_matter_open);
            holder.mSelectMatterCloseImage = (ImageView)convertView.findViewById(R.id.select_matter_close);
            holder.mSelectAllLinear = (LinearLayout)convertView.findViewById(R.id.select_matter_linear);
            convertView.setTag(holder);
        }else {
			holder = (ViewHolder) convertView.getTag();
		}
        final Customer item = this.getItem(position);
        // For a null item, the view is returned as it was, so a recycled view keeps the content of
        // its previous row.
        if (item != null) {
        	String isnew = item.getIsnew();
        	// Only "1" and "0" change the marker. Any other value leaves the visibility set by the
        	// previous row that used this view.
        	if("1".equals(isnew)){
                holder.mIsreadImage.setVisibility(View.VISIBLE);
            }else if("0".equals(isnew)){
                holder.mIsreadImage.setVisibility(View.INVISIBLE);
            }
        	String customername = item.getCustomername();
            if(!TextUtils.isEmpty(customername)){
                holder.mCompanyText.setText(customername);
            }else{
                holder.mCompanyText.setText("");
            }
            // Only the first contact's name is shown. With no contacts, or with an empty name, a
            // placeholder string is shown in the default colour.
            if(item.getContactList()!=null&&item.getContactList().size()>0){
                String username = item.getContactList().get(0).getUsername();
                if(!TextUtils.isEmpty(username)){
                    holder.mNameText.setText(username);
                    holder.mNameText.setTextColor(mContext.getResources().getColor(R.color.crm_name_msg));
                } else {
                    holder.mNameText.setText(mContext.getResources().getString(R.string.crm_name_msg));
                    holder.mNameText.setTextColor(mContext.getResources().getColor(R.color.crm_name_def));
                }
            }else{
                holder.mNameText.setText(mContext.getResources().getString(R.string.crm_name_msg));
                holder.mNameText.setTextColor(mContext.getResources().getColor(R.color.crm_name_def));
            }
            holder.mCallText.setOnClickListener(new android.view.View.OnClickListener() {

				@SuppressLint("InflateParams")
				public void onClick(View arg0) {
					LinearLayout linearlayout = (LinearLayout) LayoutInflater
							.from(mContext).inflate(
									R.layout.abc_contact_info, null);
					ListView listView = (ListView) linearlayout
							.findViewById(R.id.lv_contact_info);
					// The number list is built in a fixed order: the landline first, then the fax
					// field when allowed, then each contact's mobile. Empty numbers are skipped.
					List<ContactInfo> contactList = new ArrayList<ContactInfo>();
					List<Object> objscrmisproxy = QkyCommonUtils
							.GetProxy(mContext);
					String telephone = item.getTelephone();
					if (!TextUtils.isEmpty(telephone)) {
						// The telephone and fax entries have an empty contact id, so picking them
						// dials the number without sending a counter request.
						ContactInfo Info = new ContactInfo("", "座机",
								telephone, "0", "0", "0");
						contactList.add(Info);
					}
					// The fax number is added only when the fifth element of the list returned by
					// GetProxy is false. That element is cast to Boolean without a check.
					if (!(Boolean) objscrmisproxy.get(4)) {
						String fax = item.getFax();
						if (!TextUtils.isEmpty(fax)) {
							ContactInfo Info = new ContactInfo("", "手机", fax,
									"0", "0", "0");
							contactList.add(Info);
						}
					}
					List<CrmContact> mCrmContactList = item.getContactList();
					if (mCrmContactList != null) {
						int contactListSize = mCrmContactList.size();
						for (int i = 0; i < contactListSize; i++) {
							CrmContact mContact = mCrmContactList.get(i);
							String phoneNum = mContact.getMobile();
							if (!TextUtils.isEmpty(phoneNum)) {
								contactList.add(new ContactInfo(mContact
										.getSysid(), mContact.getUsername(),
										phoneNum, mContact.getCall_num(),
										mContact.getMail_num(), mContact
												.getMsg_num()));
							}
						}
					}
					// With no numbers a toast is shown. With exactly one number, it is dialled at
					// once with no dialog. With two or more, a picker dialog opens. For example, a
					// landline plus one contact with a mobile gives two entries and so shows the
					// picker.
					if (contactList.size() == 0) {
						Toast.makeText(mContext, R.string.crm_tip_num_null,
								Toast.LENGTH_SHORT).show();
					} else if (contactList.size() == 1) {
						ContactInfo Info = contactList.get(0);
						String phone = Info.getPhonenum();
						String contactid = Info.getContactid();
						if (!TextUtils.isEmpty(contactid)) {
							// The identity list is read from the database only when the
							// application has not cached it yet. The result is stored on the
							// application for later calls.
							if (mQkyApplication.mIdentityList == null) {
								mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
							}
							if (mQkyApplication.mIdentityList != null) {
								if (mQkyApplication.mIdentityList.getIdentity() != null) {
									mAbRequestParams
											.put("listuserid",
													mQkyApplication.mIdentityList
															.getIdentity()
															.getSysid());
								}
								if (mQkyApplication.mIdentityList.getSocial() != null) {
									mAbRequestParams
											.put("listid",
													mQkyApplication.mIdentityList
															.getSocial()
															.getListid());
								}
							}
							mAbRequestParams.put("contactid", contactid);
							int iCallNum = 0;
							// The stored call count is raised by one before sending, so "3" is
							// sent as "4". If the value does not parse, the key is removed, so no
							// stale count from an earlier request is sent.
							try {
								iCallNum = Integer.parseInt(Info.getCallnum()) + 1;
								mAbRequestParams.put("call_num", iCallNum + "");
							} catch (Exception e) {
								mAbRequestParams.remove("call_num");
							}
							mAbRequestParams.put("msg_num", Info.getMsgnum());
							mAbRequestParams.put("mail_num",
									Info.getEmailnum());
							// The request runs asynchronously and its reply is handled by
							// GetNumCustomer. The dial intent below starts without waiting for
							// that reply.
							mQkyApplication.mQkyHttpConfig.qkyJudgeSucceed(mAbRequestParams, new GetNumCustomer(CrmMyCustomerAdapter.this,mContext));
						}
						selectPos=-1;
						// ACTION_DIAL opens the dialer with the number filled in. The user still
						// has to confirm the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:" + phone));
						mContext.startActivity(intent);
					} else {
						// The dialog's content layout is the one inflated at the top of this
						// click, so each click builds a new list view and adapter.
						final ContactInfoAdapter adapter = new ContactInfoAdapter(
								mContext, R.layout.abc_contact_info_item,
								contactList);
						listView.setAdapter(adapter);
						final Dialog dialog = new Dialog(mContext,
								R.style.CustomDialog);
						dialog.show();
						dialog.getWindow().setContentView(linearlayout);
						dialog.setCanceledOnTouchOutside(true);
						// Repeats the single-number path for the picked entry. Here the dialog is
						// also dismissed after starting the dialer.
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								ContactInfo Info = adapter.getItem(position);
								String phone = Info.getPhonenum();
								String contactid = Info.getContactid();
								if (!TextUtils.isEmpty(contactid)) {
									if (mQkyApplication.mIdentityList == null) {
										mQkyApplication.mIdentityList = DbUtil
												.getIdentityList(mContext);
									}
									if (mQkyApplication.mIdentityList != null) {
										if (mQkyApplication.mIdentityList
												.getIdentity() != null) {
											mAbRequestParams
													.put("listuserid",
															mQkyApplication.mIdentityList
																	.getIdentity()
																	.getSysid());
										}
										if (mQkyApplication.mIdentityList
												.getSocial() != null) {
											mAbRequestParams
													.put("listid",
															mQkyApplication.mIdentityList
																	.getSocial()
																	.getListid());
										}
									}
									mAbRequestParams.put("contactid",
											contactid);
									int iCallNum = 0;
									try {
										iCallNum = Integer.parseInt(Info
												.getCallnum()) + 1;
										mAbRequestParams
												.put("call_num",
														iCallNum + "");
									} catch (Exception e) {
										mAbRequestParams.remove("call_num");
									}
									mAbRequestParams.put("msg_num",
											Info.getMsgnum());
									mAbRequestParams.put("mail_num",
											Info.getEmailnum());
									mQkyApplication.mQkyHttpConfig.qkyJudgeSucceed(mAbRequestParams, new GetNumCustomer(CrmMyCustomerAdapter.this,mContext));
								}
								selectPos = -1;
								Intent intent = new Intent(Intent.ACTION_DIAL,
										Uri.parse("tel:" + phone));
								mContext.startActivity(intent);
								dialog.dismiss();
							}
						});
					}
				}
            });
            // Without a record, the time is hidden and the notice shows the placeholder, so a
            // recycled view does not keep the previous row's text.
            if(item.getRecord()!=null){
                CrmRecord record = item.getRecord();
                String createTime = record.getCreatetime();
                if(!TextUtils.isEmpty(createTime)){
                    holder.mTimeText.setVisibility(View.VISIBLE);
                    // The raw creation time is reformatted by DateUtils before it is shown. Its
                    // exact format is defined there.
                    createTime = DateUtils.newFormatDate(createTime);
                    holder.mTimeText.setText(createTime);
                }else{
                    holder.mTimeText.setText("");
                    holder.mTimeText.setVisibility(View.GONE);
                }
                String noteText;
                String strType = record.getCrmtype();
                // For a record of type "5" with a non-empty activity type, that type is shown. In
                // every other case the record text is shown, or the placeholder when that text is
                // empty.
                if("5".equals(strType) && !TextUtils.isEmpty(record.getActivetype())){
                    noteText=record.getActivetype();
                }else{
                    noteText=record.getCrmtext();
                }
                if(!TextUtils.isEmpty(noteText)){
                    holder.mNoticeText.setText(noteText);
                    holder.mNoticeText.setTextColor(mContext.getResources().getColor(R.color.crm_name_msg));
                }else{
                    holder.mNoticeText.setText(mContext.getResources().getString(R.string.crm_name_notice));
                    holder.mNoticeText.setTextColor(mContext.getResources().getColor(R.color.crm_name_def));
                }
            }else{
                holder.mTimeText.setText("");
                holder.mTimeText.setVisibility(View.GONE);
                holder.mNoticeText.setText(mContext.getResources().getString(R.string.crm_name_notice));
                holder.mNoticeText.setTextColor(mContext.getResources().getColor(R.color.crm_name_def));
            }
            //跟进记录
            holder.mFollowUpText.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                	// The customer id is stored in the shared field and also sent with the intent.
                	// The isRecord flag is passed to the detail screen.
                	customerId = item.getSysid();
                	Intent intent = new Intent(mContext, CrmNewCustomerDetailActivity.class);
                	intent.putExtra("customerid", customerId);
                	intent.putExtra("isRecord", true);
                	mContext.startActivity(intent);
                }
            });
            holder.mMemberText.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                	// customerId has to be assigned before showMenberDialog runs, because that
                	// dialog's choices read the field and not the item.
                	customerId = item.getSysid();
                	showMenberDialog(item);
                }
            });
            holder.mBackLogText.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                	selectPos=-1;
                	customerId = item.getSysid();
                	Intent intent = new Intent(mContext, CrmAddNoticeActivity.class);
                	intent.putExtra("customerid", customerId);
                	mContext.startActivity(intent);
                }
            });
            holder.mPayAVisitText.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                	selectPos=-1;
                	Intent intent = new Intent(mContext, CrmAddApplyActivity.class);
                	intent.putExtra("customername", item.getCustomername());
                	intent.putExtra("customerid", item.getSysid());
                	mContext.startActivity(intent);
                }
            });
            
            // Opening one row sets selectPos to its position, which closes any other open row. The
            // redraw then applies the new state to every visible row.
            holder.mSelectMatterOpenImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					selectPos=position;
					notifyDataSetChanged();
				}
			});
            holder.mSelectMatterCloseImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					selectPos=-1;
					notifyDataSetChanged();
				}
			});
            
            // Exactly one of the open and close icons is visible, and the action area is shown
            // only for the selected row.
            if(position==selectPos){
            	holder.mSelectAllLinear.setVisibility(View.VISIBLE);
            	holder.mSelectMatterOpenImage.setVisibility(View.GONE);
            	holder.mSelectMatterCloseImage.setVisibility(View.VISIBLE);
            }else{
            	holder.mSelectAllLinear.setVisibility(View.GONE);
            	holder.mSelectMatterOpenImage.setVisibility(View.VISIBLE);
            	holder.mSelectMatterCloseImage.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

}

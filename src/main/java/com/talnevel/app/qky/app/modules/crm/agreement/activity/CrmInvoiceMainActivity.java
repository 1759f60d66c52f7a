/*
 * Lists the invoice records of one agreement in a pull-to-refresh list and lets the user add,
 * edit, delete or toggle the pay status of a record. Requests go through the application's HTTP
 * config with the inherited request params object, and separate listener classes write each reply
 * back into this activity's package-visible fields. Two lists hold the records: the temporary list
 * gathers every page loaded so far, and the displayed list, which backs the adapter, is refilled
 * from it after each successful page. A header refresh restarts at page 1, a footer load moves to
 * the next page, and a return from the add or edit screen with RESULT_OK starts a refresh.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.CrmInvoice;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.InvoiceAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrmInvoiceMainActivity extends BaseActivity implements
		AbPullToRefreshView.OnFooterLoadListener,
		AbPullToRefreshView.OnHeaderRefreshListener {

	private AbTitleBar mAbTitleBar;
	/**
	 * Progress dialog shared by the status-change and delete listeners, which create it on start
	 * when it is null and dismiss it on finish.
	 */
	public Dialog mDialog;

	Context mContext;

	@ViewInject(R.id.listView)
	private ListView mListView;

	AbPullToRefreshView mAbPullToRefreshView = null;

	/**
	 * 1-based number of the page last requested; the list listener steps it back when a page
	 * fails, is refused or comes back empty.
	 */
	int mCurrentPage = 1;

	InvoiceAdapter mInvoiceRecordAdapter;
	/**
	 * Backs the adapter and is only cleared, refilled or pruned, never reassigned, so the adapter
	 * keeps seeing the same list object.
	 */
	List<CrmInvoice> mInvoiceRecordList;

	/**
	 * Records parsed from the last page reply; the list listener reassigns it on each successful
	 * reply.
	 */
	List<CrmInvoice> mServerInvoiceRecordList;
	/**
	 * Every record loaded so far across pages; it is emptied on a header refresh and filled from
	 * the displayed list before a footer load.
	 */
	List<CrmInvoice> mTempInvoiceRecordList;
	
	String mAgreementId = "";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.lytpl_listview);
		ViewUtils.inject(this);

		mContext = this;

		Intent intent = getIntent();
		if (intent != null) {
			mAgreementId = intent.getStringExtra("agreementid");
		}
		// Without an agreement id no request can be built, so the screen closes before any views
		// or lists are set up.
		if (TextUtils.isEmpty(mAgreementId)) {
			finish();
			return;
		}

		initTitleBar();

		// Both lists must exist before the adapter below is given the displayed list and before
		// any page reply writes into the temporary one.
		mInvoiceRecordList = new ArrayList<CrmInvoice>();
		mTempInvoiceRecordList = new ArrayList<CrmInvoice>();

		// Runs after the intent is read, because it copies mAgreementId into the request params.
		initParams();

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mAbPullToRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		mInvoiceRecordAdapter = new InvoiceAdapter(mContext,
				R.layout.lyitem_invoice_list, mInvoiceRecordList);

		mListView.setAdapter(mInvoiceRecordAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final CrmInvoice invoice = mInvoiceRecordAdapter
						.getItem(position);
				showDialog(invoice);
			}
		});

		// Triggers onHeaderRefresh, which sends the first request for page 1.
		mAbPullToRefreshView.headerRefreshing();

	}

	/**
	 * Puts the current user id and list id into the request params, loading the identity list from
	 * the local database when the application has not cached one, then adds the agreement id that
	 * every request from this screen sends.
	 */
	private final void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
		}
		
		mAbRequestParams.put("agreementid", mAgreementId);
	}

	private final void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.title_agreement_invoice);
		mAbTitleBar.setTitleBarBackground(R.drawable.bj_titlebar);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.white));
		mAbTitleBar.setLogo(R.drawable.back_and_hide_finish_selector);

		ImageView mImageView = new ImageView(mContext);
		mImageView.setImageResource(R.drawable.add_selector);
		mAbTitleBar.addRightView(mImageView);

		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,
						CrmAddInvoiceActivity.class);
				intent.putExtra("agreementid", mAgreementId);
				// ADDRECORD tells onActivityResult that the add screen returned, so a RESULT_OK
				// reloads the list.
				startActivityForResult(intent, ADDRECORD);
			}
		});

	}

	@SuppressLint("InflateParams")
	final void showDeleteDialog(final CrmInvoice invoice) {
		if (invoice != null) {
			final LayoutInflater inflater = LayoutInflater.from(mContext);
			final LinearLayout view = (LinearLayout) inflater.inflate(
					R.layout.lytpl_delete, null);

			final TextView prompt = (TextView) view
					.findViewById(R.id.prompt_tv);
			final TextView okBtn = (TextView) view.findViewById(R.id.ok_btn);
			final TextView canclBtn = (TextView) view
					.findViewById(R.id.cancl_btn);

			prompt.setText(R.string.agreement_invoice_delete_prompt);

			final Dialog dialog = new Dialog(mContext, R.style.MMAlert);
			dialog.show();
			dialog.getWindow().setContentView(view);

			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mAbRequestParams.put("invoicerecordid", invoice.getSysid());

					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}
					if (mQkyApplication.mIdentityList != null
							&& mQkyApplication.mIdentityList.getIdentity() != null) {
						mAbRequestParams.put("listuserid",
								mQkyApplication.mIdentityList.getIdentity()
										.getSysid());
					}

					mQkyApplication.mQkyHttpConfig.qkyDeleteInvoicerecord(
							mAbRequestParams,
							new DeleteInvoicerecordListener(
									CrmInvoiceMainActivity.this, invoice));

					dialog.dismiss();
				}
			});
			canclBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	@SuppressLint("InflateParams")
	private final void showDialog(final CrmInvoice invoice) {
		if (invoice != null) {
			View view = this.getLayoutInflater().inflate(
					R.layout.lytpl_option_common, null);
			final Dialog dialog = new Dialog(this, R.style.MMAlert);
			dialog.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			Window mWindow = dialog.getWindow();
			mWindow.setWindowAnimations(R.style.BottomAnimFade);
			WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
			layoutParams.x = 0;
			// The window is shifted down by the display height and stretched to full width, with
			// height fitted to the menu content.
			layoutParams.y = this.getWindowManager().getDefaultDisplay()
					.getHeight();
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.onWindowAttributesChanged(layoutParams);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

			final TextView editBtn = (TextView) view
					.findViewById(R.id.edit_menu_btn);
			final TextView deleteBtn = (TextView) view
					.findViewById(R.id.delete_menu_btn);
			final TextView cancelBtn = (TextView) view
					.findViewById(R.id.cancel_menu_btn);
			final TextView changeStatusBtn = (TextView) view
					.findViewById(R.id.agreement_changestatus);

			// The label follows the toggle: a pay flag of "1" offers the suspend action, and any
			// other value, null included, offers the start action.
			if ("1".equals(invoice.getPayflag())) {
				changeStatusBtn.setText(this.getResources().getString(
						R.string.agreement_invoice_tosuspend));
			} else {
				changeStatusBtn.setText(this.getResources().getString(
						R.string.agreement_invoice_tostart));
			}

			editBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(mContext,
							CrmInvoiceEditActivity.class);
					intent.putExtra("invoice", invoice);
					startActivityForResult(intent, EDITRECORD);
				}
			});
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					showDeleteDialog(invoice);
				}
			});
			changeStatusBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					mAbRequestParams.put("invoicerecordid", invoice.getSysid());
					// The same value is sent as "status" and handed to the listener, so after
					// success the local record holds exactly the flag the server accepted.
					String mStatus = "";
					// toggle the pay flag between "1" and "0"
					if ("1".equals(invoice.getPayflag())) {
						mAbRequestParams.put("status", "0");
						mStatus = "0";
					} else {
						mAbRequestParams.put("status", "1");
						mStatus = "1";
					}
					mQkyApplication.mQkyHttpConfig.qkyChangeInvoicerecordStatus(
							mAbRequestParams,
							new ChangeInvoicerecordStatusListener(
									CrmInvoiceMainActivity.this, invoice,
									mStatus));
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

		}

	}

	/**
	 * Request codes that tell the edit and add screens apart in onActivityResult; both only
	 * refresh on RESULT_OK, and any other result leaves the list as it is.
	 */
	protected final static int EDITRECORD = 0;
	protected final static int ADDRECORD = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case EDITRECORD:
			if (resultCode == Activity.RESULT_OK) {
				mAbPullToRefreshView.headerRefreshing();
			}
			break;
		case ADDRECORD:
			if (resultCode == Activity.RESULT_OK) {
				mAbPullToRefreshView.headerRefreshing();
			}
			break;
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Copies the shown records into the temporary list so the next page is appended after
		// them. For example, with 20 rows shown and mCurrentPage at 1, page 2 is requested and its
		// rows follow those 20.
		mTempInvoiceRecordList.clear();
		mTempInvoiceRecordList.addAll(mInvoiceRecordList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum", String.valueOf(mCurrentPage));
		mQkyApplication.mQkyHttpConfig.qkyGetInvoiceRecordList(
				mAbRequestParams, new GetInvoiceRecordListListener(
						CrmInvoiceMainActivity.this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restarting at page 1 and emptying the temporary list makes the reply replace, not
		// extend, what is shown.
		mCurrentPage = 1;
		mAbRequestParams.put("pageNum", String.valueOf(mCurrentPage));
		mTempInvoiceRecordList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetInvoiceRecordList(
				mAbRequestParams, new GetInvoiceRecordListListener(
						CrmInvoiceMainActivity.this, mContext));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume so analytics sessions and page time are tracked under this
		// activity's name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CrmInvoiceMainActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CrmInvoiceMainActivity");
	}
}

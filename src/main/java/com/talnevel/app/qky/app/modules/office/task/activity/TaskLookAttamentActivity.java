/*
 * Lists the task attachments passed in the "attachment" extra and opens a tapped one in an outside
 * app. Tapping a supported type either reuses a file already downloaded during this activity's
 * life or downloads it with AbHttpUtil. During the download a loading layout shows progress. Each
 * downloaded file is cached by its download URL and then passed to lookFile, which picks a viewer
 * intent from FileIntentUtils based on the extension. The screen closes at once if no attachment
 * list arrives. Page visibility is also reported to MobclickAgent.
 */
package com.talnevel.app.qky.app.modules.office.task.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.CrmAttachment;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.AttachmentAdapter;
import com.talnevel.app.qky.core.utils.FileIntentUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 项目任务附件查看
 */
public class TaskLookAttamentActivity extends BaseActivity {

    Context mContext;

    private AbTitleBar mAbTitleBar;
    private AbPullToRefreshView mAbPullToRefreshView = null;
    private List<CrmAttachment> mAttachmentList;
    AttachmentAdapter mAttachmentAdapter;

    /**
     * Maps download URL to downloaded file. It is filled only on success, so a failed download is
     * tried again on the next tap, and it lives only as long as this activity instance.
     */
    HashMap<String, File> mHashMap;
    /**
     * Reassigned for every new download.
     */
    protected AbHttpUtil mAbHttpUtil;

    @ViewInject(R.id.crm_product_list)
    private ListView mListView;
    /**
     * Overlay shown from a download's onStart to its onFinish.
     */
    @ViewInject(R.id.download_loading_layout)
    LinearLayout mLoadingLayout;

    /**
     * Progress text, updated from onProgress.
     */
    @ViewInject(R.id.loading_layout_tvProgress)
    TextView mProgressText;

    @OnClick(R.id.download_loading_layout)
    public void ClickLoad(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.task_list);
        ViewUtils.inject(this);
        mContext = TaskLookAttamentActivity.this;
        Intent intent = getIntent();
        // Both checks guard the get call below, since getExtras can be null even when an intent
        // exists.
        if (intent != null && intent.getExtras() != null) {
            try {
                // If the extra is not an ArrayList the cast throws, the exception is caught here,
                // and the list stays null, so the activity finishes below.
                mAttachmentList = (ArrayList<CrmAttachment>) intent.getExtras().get("attachment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mAttachmentList == null) {
            finish();
        } else {
            mHashMap = new HashMap<String, File>();
            initTitleBar();

            mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
            // Pull-to-refresh and load-more are both disabled, because the list only ever shows
            // the entries from the intent.
            mAbPullToRefreshView.setLoadMoreEnable(false);

            mAbPullToRefreshView.setPullRefreshEnable(false);
            mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
            mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
            mAttachmentAdapter = new AttachmentAdapter(mContext, R.layout.crm_product_list_item, mAttachmentList);
            mListView.setAdapter(mAttachmentAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final CrmAttachment crmAttachment = mAttachmentAdapter.getItem(position);
                    if (null != crmAttachment) {
                        // Captured as final so the anonymous download listener can use the
                        // server-declared size for its percentage.
                        final long filesize=crmAttachment.getFilesize();
                        // Must match the extension groups in lookFile, which rely on the same
                        // list. A null extension matches nothing and takes the unsupported branch.
                        if ("bmp".equalsIgnoreCase(crmAttachment.getExtension())
                                || "gif".equalsIgnoreCase(crmAttachment.getExtension())
                                || "jpeg".equalsIgnoreCase(crmAttachment.getExtension())
                                || "jpg".equalsIgnoreCase(crmAttachment.getExtension())
                                || "png".equalsIgnoreCase(crmAttachment.getExtension())
                                || "psd".equalsIgnoreCase(crmAttachment.getExtension())
                                || "svg".equalsIgnoreCase(crmAttachment.getExtension())
                                || "tiff".equalsIgnoreCase(crmAttachment.getExtension())
                                || "doc".equalsIgnoreCase(crmAttachment.getExtension())
                                || "docx".equalsIgnoreCase(crmAttachment.getExtension())
                                || "htm".equalsIgnoreCase(crmAttachment.getExtension())
                                || "html".equalsIgnoreCase(crmAttachment.getExtension())
                                || "pdf".equalsIgnoreCase(crmAttachment.getExtension())
                                || "ppt".equalsIgnoreCase(crmAttachment.getExtension())
                                || "pptx".equalsIgnoreCase(crmAttachment.getExtension())
                                || "txt".equalsIgnoreCase(crmAttachment.getExtension())
                                || "xls".equalsIgnoreCase(crmAttachment.getExtension())
                                || "xlsx".equalsIgnoreCase(crmAttachment.getExtension())) {
                            final String downloadUrl = crmAttachment.getDownloadurl();
                            // A cached file opens immediately, with no network call and no loading
                            // overlay.
                            if (mHashMap.containsKey(downloadUrl)) {
                                lookFile(crmAttachment, mHashMap.get(downloadUrl));
                            } else {
                                mAbHttpUtil = AbHttpUtil.getInstance(mContext);
                                // 10000 ms, which is 10 seconds.
                                mAbHttpUtil.setTimeout(10000);
                                mAbHttpUtil.get(downloadUrl, new AbFileHttpResponseListener(downloadUrl) {
                                    @Override
                                    public void onSuccess(int statusCode, File file) {
                                        // 下载成功
                                        mHashMap.put(downloadUrl, file);
                                        AbLogUtil.i("mContext", "onStart");
                                        lookFile(crmAttachment, file);
                                    }

                                    @Override
                                    public void onStart() {
                                        // 开始执行前
                                        AbLogUtil.i("mContext", "onStart");
                                        // The progress text is reset to 0% because it may still
                                        // show the last value from a previous download.
                                        mLoadingLayout.setVisibility(View.VISIBLE);
                                        mProgressText.setText("已经下载 0%");
                                    }

                                    @Override
                                    public void onFailure(int statusCode, String content, Throwable error) {
                                        // 下载失败
                                        AbLogUtil.i("mContext", "文件下载失败");
                                        // Only a toast is shown; onFinish below is what hides the
                                        // overlay.
                                        AbToastUtil.showToast(mContext, error.getMessage());
                                    }

                                    @Override
                                    public void onFinish() {
                                        // 完成后调用，失败，成功，都要掉
                                        mLoadingLayout.setVisibility(View.GONE);
                                        AbLogUtil.i("mContext", "onFinish");
                                    }

                                    // 进度
                                    @Override
                                    public void onProgress(int bytesWritten, int totalSize) {
                                        // The percentage uses the attachment's declared size, not
                                        // totalSize; for example, 512 bytes written of a 2048-byte
                                        // file shows 25%.
                                        if (filesize!=0) {
                                            mProgressText.setText("下载 "+ (int)((double)bytesWritten/(double)filesize*100) + "%");
                                        }
                                        else {
                                            // With no declared size, the raw byte count is shown
                                            // instead of a percentage.
                                            mProgressText.setText("下载\n" + bytesWritten + " bytes");
                                        }
                                    }
                                });
                            }
                        } else {
                            // Extensions outside the list above are never downloaded.
                            AbLogUtil.i(mContext, "不支持此文件类型");
                            AbToastUtil.showToast(mContext, "不支持此文件类型");
                        }
                    }
                }
            });
        }
    }

    private void initTitleBar() {
        mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.task_detail_look_title);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
        mAbTitleBar.setLogo(R.drawable.button_selector_back);

        // A right-hand icon is added, and no click listener is attached to it here.
        ImageView adtionIv = new ImageView(mContext);
        adtionIv.setImageResource(R.drawable.top_more);
        mAbTitleBar.addRightView(adtionIv);
    }

    /**
     * Chooses a FileIntentUtils intent by extension group and starts it. If no installed app
     * handles the intent, the ActivityNotFoundException is turned into a toast.
     */
    final void lookFile(CrmAttachment crmAttachment, File file) {
        try {
            if ("bmp".equalsIgnoreCase(crmAttachment.getExtension())
                    || "gif".equalsIgnoreCase(crmAttachment.getExtension())
                    || "jpeg".equalsIgnoreCase(crmAttachment.getExtension())
                    || "jpg".equalsIgnoreCase(crmAttachment.getExtension())
                    || "png".equalsIgnoreCase(crmAttachment.getExtension())
                    || "psd".equalsIgnoreCase(crmAttachment.getExtension())
                    || "svg".equalsIgnoreCase(crmAttachment.getExtension())
                    || "tiff".equalsIgnoreCase(crmAttachment.getExtension())) {
                startActivity(FileIntentUtils.getImageFileIntent(file));
            } else if ("doc".equalsIgnoreCase(crmAttachment.getExtension())
                    || "docx".equalsIgnoreCase(crmAttachment.getExtension())) {
                startActivity(FileIntentUtils.getWordFileIntent(file));
            } else if ("htm".equalsIgnoreCase(crmAttachment.getExtension())
                    || "html".equalsIgnoreCase(crmAttachment.getExtension())) {
                startActivity(FileIntentUtils.getHtmlFileIntent(file));
            } else if ("pdf".equalsIgnoreCase(crmAttachment.getExtension())) {
                startActivity(FileIntentUtils.getPdfFileIntent(file));
            } else if ("ppt".equalsIgnoreCase(crmAttachment.getExtension())
                    || "pptx".equalsIgnoreCase(crmAttachment.getExtension())) {
                startActivity(FileIntentUtils.getPPTFileIntent(file));
            } else if ("txt".equalsIgnoreCase(crmAttachment.getExtension())) {
                startActivity(FileIntentUtils.getTextFileIntent(file));
            } else if ("xls".equalsIgnoreCase(crmAttachment.getExtension())
                    || "xlsx".equalsIgnoreCase(crmAttachment.getExtension())) {
                startActivity(FileIntentUtils.getExcelFileIntent(file));
            } else {
                // Only logs; through the click handler this is never reached, because the same
                // list filters extensions before a download.
                AbLogUtil.i(mContext, "不支持的文件类型");
            }
        } catch (ActivityNotFoundException e) {
            AbToastUtil.showToast(mContext, "没有任何支持此类型的程序");
        }
    }

    /**
     * Only delegates; downloads already in progress are not cancelled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so that analytics sees each visible period as one page session.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("TaskLookAttamentActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("TaskLookAttamentActivity");
    }
}

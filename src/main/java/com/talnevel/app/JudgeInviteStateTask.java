/*
 * Asks the server whether a user has a usable invitation code and sets InvitationActivity's views
 * to match. requestInviteState posts the user id on the worker thread and returns null if the call
 * throws. showInviteState runs on the UI thread and branches on the reply. Code 1 with isGet 0
 * shows the code, its remaining time and a share button. Code 1 with any other isGet shows the
 * placeholder image and a get-code button. Anything else shows a toast.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseInvitationModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 判断邀请码状态的AsyncTask
 *
 */
class JudgeInviteStateTask extends AsyncTask {
    final InvitationActivity activity;

    JudgeInviteStateTask(InvitationActivity invitationActivity) {
        this.activity = invitationActivity;
    }

    protected ResponseInvitationModel requestInviteState(String... params) {
        ResponseInvitationModel model = null;
        List<NameValuePair> paras = new ArrayList<>();
        paras.add(new BasicNameValuePair("appUserId", params[0]));
        String respContent;
        try {
            respContent = HttpUtil.sendHttpPostRequest("http://manage.service.example/busi/appJudgeInviteStateV2040.action", paras, this.activity);
        } catch (Exception e) {
            return model;
        }
        model = new Gson().fromJson(respContent, ResponseInvitationModel.class);
        return model;
    }

    protected void showInviteState(ResponseInvitationModel result) {
        // The bottom bar is shown before the result is checked, so it appears even after a
        // failure.
        this.activity.bottomLayout.setVisibility(View.VISIBLE);
        if (result == null) {
            Toast.makeText(this.activity, "网络异常，请检查你的网络", Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 1) {
            if (result.getIsGet() == 0) {
                // This branch sets the same fields and views as a successful CreateInviteCodeTask.
                this.activity.weixinAvailable = true;
                this.activity.inviteCode = result.getInviteCode();
                this.activity.socialService.setShareContent("老板喊你快来“示例应用”啦\n快来示例应用做正经事!\nhttp://manage.service.example/busi/appForwardInviteH5.action?invite=" + this.activity.inviteCode);
                this.activity.shareImage.setVisibility(View.GONE);
                this.activity.contentLayout.setVisibility(View.VISIBLE);
                this.activity.contentText.setVisibility(View.VISIBLE);
                this.activity.titleText.setText("邀请码：" + result.getInviteCode());
                this.activity.contentText.setText(new StringBuilder(String.valueOf(result.getRemainTime())).append("后失效").toString());
                this.activity.shareButton.setText("分享");
            } else {
                // weixinAvailable is cleared and the code views are hidden. The button text
                // changes to ask for an invitation code.
                this.activity.weixinAvailable = false;
                this.activity.shareImage.setVisibility(View.VISIBLE);
                this.activity.contentLayout.setVisibility(View.GONE);
                this.activity.contentText.setVisibility(View.GONE);
                this.activity.shareButton.setText("获取邀请码");
            }
        } else {
            Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return requestInviteState((String[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        showInviteState((ResponseInvitationModel) result);
    }
}

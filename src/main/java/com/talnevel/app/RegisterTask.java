/*
 * Registers a new user in the background, then on the UI thread stores the session and profile
 * data and moves to the next screen. doInBackground posts the form fields and parses the reply
 * into a ResponseLoginModel; any failure gives null. onRegisterResult sets push-service tags and
 * alias, writes profile-completion flags, login state and user fields to three preference editors,
 * and opens either the company main screen or the company settings screen, depending on the
 * reply's type.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseLoginModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RegisterTask extends AsyncTask<String, Void, ResponseLoginModel> {

    final CompanyRegisterActivity activity;

    RegisterTask(CompanyRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseLoginModel doInBackground(String... params) {
        String str = null;
        ResponseLoginModel loginModel = null;

        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("appUserInfo_name", params[0]));
        postParams.add(new BasicNameValuePair("appUserInfo_phone", params[1]));
        postParams.add(new BasicNameValuePair("appUserInfo_validation", params[2]));
        postParams.add(new BasicNameValuePair("appUserInfo_userPwd", params[3]));
        // The invite field is sent only when a non-empty value is given.
        if (params[4] != null && !"".equals(params[4])) {
            postParams.add(new BasicNameValuePair("appCorpInvite", params[4]));
        }
        // Every registration from here sends "2" as its source value.
        postParams.add(new BasicNameValuePair("appUserInfo_from", "2"));

        try {
            str = HttpUtil.sendHttpPostRequest("http://manage.sample-host.example/busi/registerServeAppUserInfoV2040.action",
                    postParams, activity);

            if (str == null) {
                return loginModel;
            }
        } catch (NetWorkException e) {
            return loginModel;
        }

        try {
            loginModel = new Gson()
                    .fromJson(str, ResponseLoginModel.class);
        } catch (JsonParseException e) {
            // A parse error also returns null, so the UI shows the same network toast as for a
            // connection failure.
            return null;
        }

        return loginModel;
    }

    @Override
    protected void onPostExecute(ResponseLoginModel result) {
        onRegisterResult(result);
    }

    protected void onRegisterResult(ResponseLoginModel result) {
        // The dialog is closed first on every outcome, including failure, so the screen never
        // stays blocked.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (result == null) {
            Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 1) {

            // 设置推送别名和标签
            Set<String> tags = new LinkedHashSet<String>();
            // Every registered user gets the base tag. Company users also get company and building
            // tags; for example, corpId 7 and buildId 3 give u_type_0, corpid_7 and buildid_3, in
            // that order.
            tags.add("u_type_0");
            if (result.getAppUserInfo().getCorpId() != 0) {
                tags.add("corpid_" + result.getAppUserInfo().getCorpId());
                tags.add("buildid_" + result.getAppUserInfo().getBuildId());
            }

            // TagAliasCallback may retry this same call once if it times out.
            JPushInterface.setAliasAndTags(activity,
                    "userid_" + result.getAppUserInfo().getId(), tags, activity.smsCallback);

            // Each profile field counts 20 toward a completion score when present, and 0 when
            // absent. The age flag uses a non-zero age, while sign, name and images need a
            // non-null, non-empty string.
            if (result.getAppUserInfo().getAge() != 0) {
                activity.progressEditor.putInt("user_age", 20);
            } else {
                activity.progressEditor.putInt("user_age", 0);
            }

            // "".equals(null) is false, so a null value passes the first test and is caught by the
            // second.
            if (!"".equals(result.getAppUserInfo().getSign())
                    && result.getAppUserInfo().getSign() != null) {
                activity.progressEditor.putInt("user_sign", 20);
            } else {
                activity.progressEditor.putInt("user_sign", 0);
            }

            if (!"".equals(result.getAppUserInfo().getName())
                    && result.getAppUserInfo().getName() != null) {
                activity.progressEditor.putInt("user_name", 20);
            } else {
                activity.progressEditor.putInt("user_name", 0);
            }
            if (!"".equals(result.getAppUserInfo().getImages())
                    && result.getAppUserInfo().getImages() != null) {
                activity.progressEditor.putInt("user_image", 20);
            } else {
                activity.progressEditor.putInt("user_image", 0);
            }

            // Each of the three editors is committed on its own, right after its own writes.
            activity.progressEditor.commit();

            // This is the key PublishClickListener reads back to get the user id it posts with.
            activity.shareEditor.putInt("share_p_id", result.getAppUserInfo()
                    .getId());
            // 保存用户的登陆状态
            activity.shareEditor.putBoolean("logined", true);
            activity.shareEditor.commit();


            // 用户数据写入本地配置
            activity.userEditor.putString("user_sex", result.getAppUserInfo().getSex() + "");
            // Numeric fields are turned into strings with + "", so their stored values are decimal
            // text.
            activity.userEditor.putString("user_age", result.getAppUserInfo().getAge() + "");
            activity.userEditor.putString("user_sign", result.getAppUserInfo().getSign());
            activity.userEditor.putString("user_name", result.getAppUserInfo().getName());
            activity.userEditor.putString("user_phone", result.getAppUserInfo().getPhone());
            activity.userEditor.putString("qiCorpid", result.getAppUserInfo().getQiCorpid() + "");
            activity.userEditor.putString("qiUserid", result.getAppUserInfo().getQiUserid() + "");
            activity.userEditor.putString("buildId", result.getAppUserInfo().getBuildId() + "");
            activity.userEditor.putString("initUserid", result.getAppUserInfo().getInitUserid() + "");
            activity.userEditor.putString("buildTime", result.getAppUserInfo().getBuildTime());
            activity.userEditor.putString("buildName", result.getAppUserInfo().getBuildName());
            activity.userEditor.putString("buildCoverImg", result.getAppUserInfo().getBuildCoverImg());
            activity.userEditor.putString("isShowMsg", result.getAppUserInfo().getIsShowMsg() + "");
            activity.userEditor.putString("isShowOpe", result.getAppUserInfo().getIsShowOpe() + "");
            activity.userEditor.putString("corpName", result.getAppUserInfo().getCorpName());
            activity.userEditor.putString("corpId", result.getAppUserInfo().getCorpId() + "");
            activity.userEditor.putString("isShowCircle",
                    result.getAppUserInfo().getIsShowCircle() + "");
            activity.userEditor.putString("corpShortName", result.getAppUserInfo().getCorpShortName());
            activity.userEditor.putString("corpNumber", result.getAppUserInfo().getCorpAddr());
            activity.userEditor.commit();

            // 跳转
            Intent intent;
            // Type 2 opens the company main screen; any other type opens company settings.
            if (result.getType() == 2) {
                intent = new Intent(activity,
                        CompanyMainActivity.class);
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity,
                        SettingCompanyActivity.class);
                activity.startActivity(intent);
            }

            // RESULT_OK is set before finish so that the screen that launched registration gets
            // the success code.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Shows and toggles one on/off preference stored under the key isShowHelp in the private "share"
 * preferences file. onCreate reads the stored value, which defaults to true when the key is
 * absent, and picks the matching switch image. Each tap on the row flips the image, the in-memory
 * flag and the stored value together, so the three stay in step.
 */
package com.talnevel.app.qky.app.modules.set.help.activity;

import com.talnevel.app.qky.app.R;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 帮助设置
 */
public class HelpSettingActivity extends BaseActivity {

    @ViewInject(R.id.iv_switch_restore)
    private ImageView mImage;

    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    boolean isShowHelp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_setting);
        ViewUtils.inject(this);
        sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
        // The editor is created once here and reused by every toggle in clickSelectShow.
        editor = sharedPreferences.edit();
        isShowHelp = sharedPreferences.getBoolean("isShowHelp",true);
        if(isShowHelp){
            mImage.setImageResource(R.drawable.switch_on);
        }else{
            mImage.setImageResource(R.drawable.switch_off);
        }
    }

    /**
     * 返回
     * @param view
     */
    @OnClick(R.id.mRl_back)
    private void clickBack(View view){

        finish();
    }

    @OnClick(R.id.mLl_select_show)
    private void clickSelectShow(View view){

        // The image is picked from the value before the flip, so a true flag shows switch_off
        // after the tap.
        if(isShowHelp){
            mImage.setImageResource(R.drawable.switch_off);
        }else{
            mImage.setImageResource(R.drawable.switch_on);
        }
        isShowHelp = !isShowHelp;
        editor.putBoolean("isShowHelp",isShowHelp);
        // commit writes synchronously, so the new value is stored before this handler returns.
        editor.commit();
    }



}

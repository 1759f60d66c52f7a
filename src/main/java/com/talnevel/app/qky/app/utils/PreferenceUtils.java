/*
 * Wraps a single SharedPreferences file as an app-wide singleton with typed getters and setters
 * for first-start and auto-login flags, cached login details, a chat token, message notification
 * settings and a pin-to-top flag. getInstance creates the instance only once, so the file chosen
 * on the first call is used for the life of the process. Each call also refreshes the shared
 * static editor, and every setter writes one key and commits at once.
 */
package com.talnevel.app.qky.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor editor;
	
	private static PreferenceUtils mPreferenceUtils;

	/**
	 * A null FileName selects the default file "app_share". Both cases open the file in private
	 * mode.
	 */
	private PreferenceUtils(Context cxt,String FileName){
		if(FileName==null){
			mSharedPreferences = cxt.getSharedPreferences("app_share",cxt.MODE_PRIVATE);
		}else{
			mSharedPreferences = cxt.getSharedPreferences(FileName,cxt.MODE_PRIVATE);
		}
	}

	public static PreferenceUtils getInstance(Context cxt,String FileName){
		// Later calls reuse the first instance, so any FileName or Context passed after the first
		// call is ignored.
		if(mPreferenceUtils==null){
			mPreferenceUtils = new PreferenceUtils(cxt,FileName);
		}
		// A new editor is taken on every call. Setters use whichever editor the most recent
		// getInstance call stored.
		editor = mSharedPreferences.edit();
		return mPreferenceUtils;
	}
	// 是否是第一次弹出登陆
	public boolean getIsFirstStart(){
		// Defaults to true until setIsFirstStart(false) has been stored.
		return mSharedPreferences.getBoolean("isfirstStart", true);
	}
	public void setIsFirstStart(boolean isfirst){
		editor.putBoolean("isfirstStart", isfirst);
		// commit writes synchronously and returns success, but the setters ignore that result.
		editor.commit();
	}
	//是否自动登陆
	public boolean getIsAutoLogin(){
		return mSharedPreferences.getBoolean("isAutoLogin", true);
	}
	public void setIsAutoLogin(boolean isAutoLogin){
		editor.putBoolean("isAutoLogin", isAutoLogin);
		editor.commit();
	}
	
	//获得listId 缓存
	public String getCookieListID(){
		// An empty string is returned when no list id has been stored, unlike the account,
		// password and token getters below, which return null.
		return mSharedPreferences.getString("cookieListId", "");
	}
	public void setCookieListID(String cookieListId){
		editor.putString("cookieListId", cookieListId);
		editor.commit();
	}
	/**
	 * 获取登录缓存（账号）
	 * @return
	 */
	public String getCookieAccountNumber(){
		return mSharedPreferences.getString("cookieAccount_Number", null);
	}
	public void setCookieAccountNumber(String byname){
		editor.putString("cookieAccount_Number", byname);
		editor.commit();
	}
	/**
	 * 获取登录缓存（密码）
	 * @return
	 */
	public String getCookiePassword(){
		return mSharedPreferences.getString("cookiePassword", null);
	}
	public void setCookiePassword(String password){
		editor.putString("cookiePassword", password);
		editor.commit();
	}

	/**
	 * 获取融云登陆Token
	 * @return
     */
	public String getRongToken(){
		return mSharedPreferences.getString("rongYunToken", null);
	}
	public void setRongToken(String rongYunToken){
		editor.putString("rongYunToken", rongYunToken);
		editor.commit();
	}

	//聊天消息提示
	public boolean getSettingMsgNotification(){
		return mSharedPreferences.getBoolean("shared_key_setting_notification", true);
	}
	public void setSettingMsgNotification(boolean shared_key_setting_notification){
		editor.putBoolean("shared_key_setting_notification", shared_key_setting_notification);
		editor.commit();
	}
	//设置消息提示声音
	public boolean getSettingMsgSound(){
		return mSharedPreferences.getBoolean("shared_key_setting_sound", true);
	}
	public void setSettingMsgSound(boolean shared_key_setting_sound){
		editor.putBoolean("shared_key_setting_sound",shared_key_setting_sound);
		editor.commit();
	}
	//设置消息提示震动
	public boolean getSettingMsgVibrate(){
		return mSharedPreferences.getBoolean("shared_key_setting_vibrate", true);
	}
	public void setSettingMsgVibrate(boolean shared_key_setting_vibrate){
		editor.putBoolean("shared_key_setting_vibrate",shared_key_setting_vibrate);
		editor.commit();
	}
	//设置消息声音是否外放
	public boolean getSettingMsgSpeaker(){
		// Like the other message settings above, this defaults to true when nothing is stored.
		return mSharedPreferences.getBoolean("shared_key_setting_speaker", true);
	}
	public void setSettingMsgSpeaker(boolean shared_key_setting_speaker){
		editor.putBoolean("shared_key_setting_speaker",shared_key_setting_speaker);
		editor.commit();
	}


	//是否置顶
	public boolean getSettingTop(){
		// Unlike the other flags, pin-to-top defaults to false.
		return mSharedPreferences.getBoolean("shared_key_setting_top", false);
	}
	public void setSettingTop(boolean shared_key_setting_top){
		editor.putBoolean("shared_key_setting_top",shared_key_setting_top);
		editor.commit();
	}
}

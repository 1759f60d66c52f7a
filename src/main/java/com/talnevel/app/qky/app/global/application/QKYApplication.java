/*
 * Process-wide holder for login state and lookups that screens share through public fields or
 * getInstance: the current User, the identity list and chosen identity, maps of departments and
 * members by id, the shared preferences, and the HTTP config. onCreate starts the map SDK and then
 * runs init, initDepart and initLoginParams. initLoginParams needs init to run first, because it
 * passes mApplicationContext and mApplication to PreferenceUtils. updateLoginParams persists
 * credentials. clearLoginParams and logout wipe them and the maps. Other classes, such as the
 * re-login listener, write these fields directly.
 */
package com.talnevel.app.qky.app.global.application;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ab.global.AbAppConfig;
import com.baidu.mapapi.SDKInitializer;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.config.QKYHttpConfig;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.department.Department;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.model.personal.User;
import com.talnevel.app.qky.app.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 全局应用程序，管理登录用户、首选项存储等全局数据
 *
 */
public class QKYApplication extends Application {

    /**
     * Set in init and again in initDepart. getInstance returns null until onCreate has reached
     * init.
     */
    private static QKYApplication mApplication;
    public static final String TAG = "QiKeYunApplication";
    /**
     * Cache for getUserName. updateLoginParams and clearLoginParams reset it to null so the next
     * call rereads preferences.
     */
    private String userName = null;
    public IdentityList mIdentityList;
    public List<IdentityList> mIdentityLists;
    public User mUser;
    public Context mApplicationContext;
    public Map<String, Department> mDepartmentMap;// 部门的表 根据部门ID进行快速查找

    public Map<String, Member> mMemberMap; // 所有和我同一家企业中人的表 根据人ID进行快速查找

    public SharedPreferences mSharedPreferences;// 首选项存储

    public static String currentUserNick = "";

    /**
     * Static and shared by every caller. The setter stores the given map itself.
     */
    private static Map<String, String> mLocation;// 定位的信息存储

    /**
     * 网络请求的配置文件
     */
    public QKYHttpConfig mQkyHttpConfig;

    /**
     * 是否为第一次启动应用 true是，false否
     */


    public boolean isFirstStart = true;

    /**
     * 获得当前进程的名字
     *
     * @param pid
     * @return
     */
    private String getAppName(int pid) {
        String processName = null;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Walks every running process of the app, looking for the one with the given pid.
        List l = activityManager.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pid) {
                    // getApplicationInfo takes the process name as a package name. If it throws,
                    // the catch below logs the error and the loop moves on, so that process yields
                    // no name.
                    CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    Log.d("Process", "Id: " + info.pid + " ProcessName: " + info.processName + "  Label: " + c.toString());
                    processName = c.toString();
                    // Overwrites the label just read, so the method returns the process name and
                    // the label is only logged.
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                Log.d("Process", "Error>> :" + e.toString());
            }
        }
        // Null when no process has the pid or when its lookup threw.
        return processName;
    }

    public static Map<String, String> getmLocation() {
        return mLocation;
    }


    public static void setmLocation(Map<String, String> mLocations) {
        mLocation = mLocations;
    }


    public static QKYApplication getInstance() {
        return mApplication;
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "QiKeYunApplication-->onCreate()");
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(this);
        // Must come before initLoginParams, which reads the context and singleton set here.
        init();
        initDepart();
        initLoginParams();
        // 极光推送 ---start
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // 极光推送 ---end
    }

    /**
     * 初始始化用户登录参数
     */
    private void initLoginParams() {
        // Both stored credentials must be non-null to rebuild mUser. Otherwise mUser stays null,
        // as on first launch or after clearLoginParams.
        String cookiName = PreferenceUtils.getInstance(mApplicationContext, null).getCookieAccountNumber();
        String cookiPassWord = PreferenceUtils.getInstance(mApplication, null).getCookiePassword();
        if (cookiName != null && cookiPassWord != null) {
            mUser = new User();
            mUser.setAccount_Number(cookiName);
            mUser.setPassword(cookiPassWord);
        }

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.i(TAG, "QiKeYunApplication-->onLowMemory()");
    }


    @Override
    @SuppressLint("NewApi")
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.i(TAG, "QiKeYunApplication-->onTrimMemory()");
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtils.i(TAG, "QiKeYunApplication-->onTerminate()");
    }


    /**
     * 保存登录信息到首选项配置文件
     *
     * @param user ：登录返回的用户对象数据
     */
    public void updateLoginParams(User user) {
        // userName is cleared so getUserName picks up the newly stored account.
        this.mUser = user;
        this.userName = null;
        PreferenceUtils.getInstance(mApplication, null).setCookieAccountNumber(user.getAccount_Number());
        PreferenceUtils.getInstance(mApplication, null).setCookiePassword(user.getPassword());
        PreferenceUtils.getInstance(mApplication, null).setIsFirstStart(false);
        // Replaces the false written on the line above, so the stored flag ends up equal to
        // user.isFirstLogin(). For example, a first login stores true.
        PreferenceUtils.getInstance(mApplication, null).setIsFirstStart(user.isFirstLogin()); // 存储用户是否是第一次登陆的进入应用
    }

    /**
     * userName为空时重config中获取的默认为空
     *
     * @return 登录名
     */
    public String getUserName() {
        // If no account is stored, userName stays null and preferences are read again on every
        // call.
        if (null == userName) {
            userName = PreferenceUtils.getInstance(mApplicationContext, null).getCookieAccountNumber();

        }
        return userName;
    }


    private void init() {
        mMemberMap = new HashMap<String, Member>();
        // The same preference file is reopened in initDepart and cleared by clearLoginParams.
        mSharedPreferences = this.getSharedPreferences(AbAppConfig.SHARED_PATH, Context.MODE_PRIVATE);
        String processName = getAppName(android.os.Process.myPid());
        mApplicationContext = this;
        mApplication = this;
        mQkyHttpConfig = new QKYHttpConfig(this);
        if ((processName == null) || processName.equals("")) {

        }
    }


    /**
     * 获取存储当前部门名称的 根据部门ID进行快速查找
     */
    public Map<String, Department> getmDepartmentMap() {
        return mDepartmentMap;
    }

    /**
     * 获取存储当前部门名称 根据部门ID进行快速查找 初始化
     */
    private void initDepart() {
        // Repeats init apart from the map it creates. The preferences, singleton and
        // mQkyHttpConfig are replaced with new instances, so the HTTP config made in init is
        // dropped.
        mDepartmentMap = new HashMap<String, Department>();
        mSharedPreferences = this.getSharedPreferences(AbAppConfig.SHARED_PATH, Context.MODE_PRIVATE);
        String processName = getAppName(android.os.Process.myPid());
        mApplicationContext = this;
        mApplication = this;
        mQkyHttpConfig = new QKYHttpConfig(this);
        if ((processName == null) || processName.equals("")) {

        }
    }

    /**
     * 存储当前部门名称的 根据部门ID进行快速查找
     */
    public void setmDepartmentMap(Map<String, Department> mDepartmentMap) {
        this.mDepartmentMap = mDepartmentMap;
    }

    /**
     * 获取所有和我同一家企业中人的表 根据人ID进行快速查找
     */
    public Map<String, Member> getmMemberMap() {
        return mMemberMap;
    }

    /**
     * 存储所有和我同一家企业中人的表 根据人ID进行快速查找
     */
    public void setmMemberMap(Map<String, Member> mMemberMap) {
        this.mMemberMap = mMemberMap;
    }


    /**
     * 应用退出，清理登录用户的登录参数（逻辑退出）
     */
    public void logout() {

        // Clear the login Params
        clearLoginParams();

        // After logout both getters return null rather than empty maps. The identity fields are
        // left as they were.
        setmMemberMap(null);
        setmDepartmentMap(null);

    }

    /**
     * 清除保存的登录用户参数
     */
    public void clearLoginParams() {
        // Remove current login parameters
        if (mSharedPreferences != null) {
            SharedPreferences.Editor preferences = mSharedPreferences.edit();
            if (preferences != null) {
                // Removes every entry in this preference file, including the COOKIE_LISTID that
                // the re-login listener reads. commit writes synchronously.
                preferences.clear();
                preferences.commit();
            }
        }
        // A later initLoginParams-style check or getUserName call will find no user until the next
        // login.
        mUser = null;
        userName = null;

    }


    /**
     * 获取首选项存储
     */
    public SharedPreferences getmSharedPreferences() {
        return mSharedPreferences;
    }


    /**
     * 设置首选项存储
     */
    public void setmSharedPreferences(SharedPreferences mSharedPreferences) {
        // Replaces the store used by clearLoginParams and by the listener's COOKIE_LISTID lookup.
        this.mSharedPreferences = mSharedPreferences;
    }


    /**
     * 获取当前登录的身份信息
     */
    public IdentityList getmIdentityList() {
        return mIdentityList;
    }

    /**
     * 设置当前登录的身份信息
     */
    public void setmIdentityList(IdentityList mIdentityList) {
        this.mIdentityList = mIdentityList;
    }


    /**
     * 获取本地登录用户的对象
     */
    public User getmUser() {
        return mUser;
    }

    /**
     * 设置登录用户的对象
     */
    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

    /**
     * 获取登录用户的身份信息列表
     */
    public List<IdentityList> getmIdentityLists() {
        return mIdentityLists;
    }

    /**
     * 设置登录用户的身份信息列表
     */
    public void setmIdentityLists(List<IdentityList> mIdentityLists) {
        this.mIdentityLists = mIdentityLists;
    }

}

/*
 * Gives AbDBDaoImpl database operations for UserInfo records, using the database opened through
 * DBSDHelper instead of DBInsideHelper.
 */
package com.talnevel.app.qky.app.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.talnevel.app.qky.app.global.helper.DBSDHelper;
import com.talnevel.app.qky.app.model.personal.UserInfo;

/**
 * UserInfoSDDao 类，sd卡上的数据库
 */
public class UserInfoSDDao extends AbDBDaoImpl<UserInfo> {
    /**
     * 构造.
     */
    public UserInfoSDDao(Context context){
        // Each DAO creates its own DBSDHelper.
        super(new DBSDHelper(context), UserInfo.class);
    }

}

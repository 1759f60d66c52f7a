/*
 * Gives AbDBDaoImpl database operations for UserInfo records, using the database opened through
 * DBInsideHelper.
 */
package com.talnevel.app.qky.app.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.talnevel.app.qky.app.global.helper.DBInsideHelper;
import com.talnevel.app.qky.app.model.personal.UserInfo;

/**
 * UserInfoInsideDao 操作类.
 */
public class UserInfoInsideDao extends AbDBDaoImpl<UserInfo> {

    /**
     * Each DAO creates its own DBInsideHelper.
     */
    public UserInfoInsideDao(Context context){
        super(new DBInsideHelper(context),UserInfo.class);
    }

}

/*
 * DAO for User rows: all of its database operations come from AbDBDaoImpl, working over the
 * database that DBInsideHelper opens.
 */
package com.talnevel.app.qky.app.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.talnevel.app.qky.app.global.helper.DBInsideHelper;
import com.talnevel.app.qky.app.model.personal.User;

/**
 * UserInsideDao 操作类.
 */
public class UserInsideDao extends AbDBDaoImpl<User> {

    /**
     * Each DAO builds its own DBInsideHelper from the given context.
     */
    public UserInsideDao(Context context){
        super(new DBInsideHelper(context),User.class);
    }

}

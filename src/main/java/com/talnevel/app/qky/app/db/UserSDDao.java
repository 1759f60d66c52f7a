/*
 * Gives AbDBDaoImpl database operations for User records, using the database opened through
 * DBSDHelper.
 */
package com.talnevel.app.qky.app.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.talnevel.app.qky.app.global.helper.DBSDHelper;
import com.talnevel.app.qky.app.model.personal.User;

public class UserSDDao extends AbDBDaoImpl<User> {

    public UserSDDao(Context context){
        // Each DAO creates its own DBSDHelper.
        super(new DBSDHelper(context), User.class);
    }

}

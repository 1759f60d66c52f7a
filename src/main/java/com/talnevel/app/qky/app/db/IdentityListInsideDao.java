/*
 * Gives AbDBDaoImpl database operations for Identity records, using the database opened through
 * DBInsideHelper.
 */
package com.talnevel.app.qky.app.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.talnevel.app.qky.app.global.helper.DBInsideHelper;
import com.talnevel.app.qky.app.model.personal.Identity;

/**
 * IdentityListInsideDao 操作类.
 */
public class IdentityListInsideDao extends AbDBDaoImpl<Identity> {

    /**
     * Each DAO creates its own DBInsideHelper.
     */
    public IdentityListInsideDao(Context context){
        super(new DBInsideHelper(context),Identity.class);
    }

}

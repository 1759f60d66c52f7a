/*
 * Gives AbDBDaoImpl database operations for Community records, using the database opened through
 * DBInsideHelper.
 */
package com.talnevel.app.qky.app.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.talnevel.app.qky.app.global.helper.DBInsideHelper;
import com.talnevel.app.qky.app.model.community.Community;

/**
 * CommunityInsideDao 操作类.
 */
public class CommunityInsideDao extends AbDBDaoImpl<Community> {

    /**
     * Each DAO creates its own DBInsideHelper.
     */
    public CommunityInsideDao(Context context){
        super(new DBInsideHelper(context),Community.class);
    }

}

/*
 * Gives AbDBDaoImpl database operations for Task records, using the database opened through
 * DBInsideHelper.
 */
package com.talnevel.app.qky.app.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.talnevel.app.qky.app.global.helper.DBInsideHelper;
import com.talnevel.app.qky.app.model.task.Task;

/**
 * TaskInsideDao 操作类.
 */
public class TaskInsideDao extends AbDBDaoImpl<Task> {

    /**
     * Each DAO creates its own DBInsideHelper.
     */
    public TaskInsideDao(Context context){
        super(new DBInsideHelper(context),Task.class);
    }

}

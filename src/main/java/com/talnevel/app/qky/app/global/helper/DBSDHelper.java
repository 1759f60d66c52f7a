/*
 * Configures AbSDDBHelper with the same database name, version and five entity classes as
 * DBInsideHelper, adding the relative directory DBPATH that the superclass uses to place the file.
 */
package com.talnevel.app.qky.app.global.helper;

import android.content.Context;

import com.ab.db.orm.AbSDDBHelper;
import com.talnevel.app.qky.app.model.community.Community;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.model.personal.User;
import com.talnevel.app.qky.app.model.personal.UserInfo;

public class DBSDHelper extends AbSDDBHelper {


	/**
	 * Relative directory handed to AbSDDBHelper together with DBNAME.
	 */
	private static final String DBPATH = "QiKeYun/db";
	private static final String DBNAME = "qikeyun.db";
	private static final int DBVERSION = 13;
    /**
     * Entity classes the ORM maps; the list matches DBInsideHelper's, so both helpers describe the
     * same schema.
     */
    private static final Class<?>[] clazz = { User.class,UserInfo.class,Identity.class,Member.class,Community.class};




    public DBSDHelper(Context context) {
		super(context, DBPATH, DBNAME, null, DBVERSION, clazz);
	}


}

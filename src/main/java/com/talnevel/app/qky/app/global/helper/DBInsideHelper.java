/*
 * Configures the AbDBHelper ORM for the app database: the file name, the schema version and the
 * five entity classes mapped to tables are fixed here and passed to the superclass constructor.
 */
package com.talnevel.app.qky.app.global.helper;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;
import com.talnevel.app.qky.app.model.community.Community;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.model.personal.User;
import com.talnevel.app.qky.app.model.personal.UserInfo;

public class DBInsideHelper extends AbDBHelper {


    private static final String DBNAME = "qikeyun.db";
    /**
     * Same name, version and entity list as DBSDHelper, which differs only in also passing a
     * directory path.
     */
    private static final int DBVERSION = 13;
    private static final Class<?>[] clazz = {User.class, UserInfo.class, Identity.class, Member.class, Community.class};


    public DBInsideHelper(Context context) {
        super(context, DBNAME, null, DBVERSION, clazz);
    }


}

/*
 * Application subclass of QKYApplication that installs MultiDex right after the base context is
 * attached, so classes in secondary dex files can load afterwards.
 */
package com.talnevel.app.application;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.talnevel.app.qky.app.global.application.QKYApplication;

/**
 * 应用程序全局类
 */
public class FloorFristApplication extends QKYApplication{

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
}

/*
 * Declares an empty screen with nothing beyond BaseActivity's behaviour.
 */
package com.talnevel.app.qky.app.modules.company.activity;

import com.talnevel.app.qky.app.global.activty.BaseActivity;

public class CompanySearchByConditionActivity extends BaseActivity {

}

package com.talnevel.app.qky.app.frame.fragment;

import android.support.v4.app.Fragment;

/**
 * 办公模块Fragment基类
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Fragment的名字，用于日志
	 */
	public abstract String getFragmentName();
}

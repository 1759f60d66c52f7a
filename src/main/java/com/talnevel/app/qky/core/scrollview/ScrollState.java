package com.talnevel.app.qky.core.scrollview;

/**
 * 滚动结束时的方向
 */
public enum ScrollState {
	/** 没有滚动 */
	STOP,
	/** 向上滚（内容上移） */
	UP,
	/** 向下滚（内容下移） */
	DOWN
}

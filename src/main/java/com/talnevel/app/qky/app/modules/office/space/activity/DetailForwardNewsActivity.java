/*
 * Shows one event's full text. The title bar text comes from the INTENT_EVENT_TITLE extra and
 * falls back to the dynamic_full_text string. The poster's name, creation time and content come
 * from the Event passed as INTENT_ENEVT. With no event extra the views keep what the layout gives
 * them, and a missing user only skips the name.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.space.Event;

/**
 * 动态全文：列表里超过 140 字的动态（或转发的原动态）点"全文"时在这里看全部内容。
 */
public class DetailForwardNewsActivity extends BaseActivity {

	/** 动态类型（列表行的类型） */
	public static final String INTENT_TITLE = "intent_title";

	/** 要看的动态 */
	public static final String INTENT_ENEVT = "intent_event";

	/** 从转发的原动态进来 */
	public static final String INTENT_EXIT_FROM_ITEM = "intent_exit_from_item";

	/** 标题文字 */
	public static final String INTENT_EVENT_TITLE = "intent_event_title";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_detail_forward_news);
		String title = getIntent().getStringExtra(INTENT_EVENT_TITLE);
		getTitleBar().setTitleText(title != null ? title : getString(R.string.dynamic_full_text));
		// The extra must be a serializable Event; any other type would fail the cast.
		Event event = (Event) getIntent().getSerializableExtra(INTENT_ENEVT);
		if (event != null) {
			if (event.getUser() != null) {
				((TextView) findViewById(R.id.forward_news_name)).setText(event.getUser().getUser_name());
			}
			((TextView) findViewById(R.id.forward_news_time)).setText(event.getCreatetime());
			((TextView) findViewById(R.id.forward_news_content)).setText(event.getContent());
		}
	}
}

/*
 * Saves the tapped company's name and id as the user's company, records its share of profile
 * completeness, and closes the search screen with RESULT_OK.
 */
package com.talnevel.app;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.CorpModel;

/**
 * 选中公司后保存为用户所在公司并返回
 */
class CorpItemClickListener implements AdapterView.OnItemClickListener {

	final SearchCorpActivity activity;

	CorpItemClickListener(SearchCorpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's model comes from the tag CorpListAdapter sets on each view, not from position.
		CorpModel corp = (CorpModel) view.getTag();
		activity.userEditor.putString("user_corp", corp.getName());
		activity.userEditor.putString("user_corp_id", corp.getCorpId() + "");
		activity.userEditor.commit();
		// 资料完整度：公司占20
		activity.progressEditor.putInt("corp_name", 20);
		activity.progressEditor.commit();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}

/*
 * Holds the label, target TextView and TextProgressBar of one TeamGoalAdapter row, stored as the
 * row's tag.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.adapter;

import android.widget.TextView;

import com.talnevel.app.qky.core.widget.TextProgressBar;

class TeamGoalViewHolder {

	final TeamGoalAdapter adapter;
	TextView userInfo;
	TextView goal;
	TextProgressBar progressBar;
	
	TeamGoalViewHolder(TeamGoalAdapter adapter) {
		this.adapter = adapter;
	}
	
}

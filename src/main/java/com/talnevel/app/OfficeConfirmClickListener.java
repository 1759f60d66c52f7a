/*
 * Positive-button handler for the office change dialog: reads the OfficeBuildModel stored as the
 * tapped row's tag and starts an UpdateBuildTask with its name and id.
 */
package com.talnevel.app;

import android.content.DialogInterface;
import android.view.View;

import com.talnevel.app.model.OfficeBuildModel;

class OfficeConfirmClickListener implements DialogInterface.OnClickListener {
	final OfficeItemClickListener owner;
	private final View view;

OfficeConfirmClickListener(OfficeItemClickListener officeItemClickListener, View view) {
		this.owner=officeItemClickListener;
		this.view=view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The row view must carry an OfficeBuildModel tag, or the cast fails; execute receives the
		// user id and building id as strings.
		new UpdateBuildTask(owner.activity, ((OfficeBuildModel) view
				.getTag()).getName(),((OfficeBuildModel) view
						.getTag()).getId()).execute(new String[]{owner.activity.sharePrefs.getInt(
								"share_p_id", -1)+"",((OfficeBuildModel) view
										.getTag()).getId()+""});
	}
}

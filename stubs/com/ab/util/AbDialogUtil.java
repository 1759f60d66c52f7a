// Stand-in for the AndBase library: AbDialogUtil, an alert dialog with confirm and cancel per screen, removed again by removeDialog; written for this project from its callers.
package com.ab.util;

import java.util.WeakHashMap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ab.fragment.AbAlertDialogFragment.AbDialogOnClickListener;

public class AbDialogUtil {

	private static final WeakHashMap<Context, Dialog> dialogs = new WeakHashMap<Context, Dialog>();

	/** Shows a title, a message and the buttons 确认 / 取消; the listener is told which was pressed. */
	public static void showAlertDialog(Context context, String title, String message,
			final AbDialogOnClickListener listener) {
		removeDialog(context);
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onPositiveClick();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onNegativeClick();
					}
				}).create();
		dialogs.put(context, dialog);
		dialog.show();
	}

	/** Closes the dialog shown for this screen, if any. */
	public static void removeDialog(Context context) {
		Dialog dialog = dialogs.remove(context);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}

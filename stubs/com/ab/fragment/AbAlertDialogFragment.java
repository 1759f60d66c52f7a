// Stand-in for the AndBase library: AbAlertDialogFragment, only its button callback type (the dialog itself is shown by AbDialogUtil); written for this project from its callers.
package com.ab.fragment;

public class AbAlertDialogFragment {

	/** The confirm and cancel buttons of an alert dialog. */
	public interface AbDialogOnClickListener {
		void onPositiveClick();

		void onNegativeClick();
	}
}

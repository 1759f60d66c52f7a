/*
 * Shows the comment input layout, focusing its text field and toggling the soft keyboard so typing
 * can begin at once.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 帖文评论
 * 
 * */
public class PopupActivity extends Activity {

	private EditText inputEdit;
	private final void bindViews() {
		inputEdit = (EditText) findViewById(R.id.comment_edit_et);
		// Focus is requested first so the toggled keyboard targets this field. toggleSoftInput
		// flips the keyboard's current state rather than forcing it open.
		inputEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_popu_write);
		bindViews();
	}
}

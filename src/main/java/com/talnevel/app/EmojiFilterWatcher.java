/*
 * Removes emoji from the register screen's nickname field after each edit, then puts the cursor at
 * the end of the cleaned text.
 */
package com.talnevel.app;

import android.text.Editable;
import android.text.TextWatcher;

import com.talnevel.app.util.EmojiFilter;

class EmojiFilterWatcher implements TextWatcher {

    final CompanyRegisterActivity activity;

    EmojiFilterWatcher(CompanyRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Only this callback acts; the other two are left empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed only when emoji are found, so in that case surrounding spaces are
        // dropped as well; otherwise the field is left untouched.
        if (EmojiFilter.containsEmoji(activity.nicknameEdit.getText()
                .toString().trim())) {
            String str = EmojiFilter.filterEmoji(activity.nicknameEdit
                    .getText().toString().trim());
            // setText runs this watcher again, so the recursion stops only when the new text
            // passes containsEmoji.
            activity.nicknameEdit.setText(str);
            // setText moves the cursor to the start, so it is placed at the end again here.
            activity.nicknameEdit.setSelection(activity.nicknameEdit.getText()
                    .toString().length());
        }
    }
}

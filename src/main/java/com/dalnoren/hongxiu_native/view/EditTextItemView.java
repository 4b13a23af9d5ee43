/*
 * Wraps a single-line EditText in a padded FrameLayout so it can sit in a dialog, with setText and
 * getText passing through to the inner field.
 */
package com.dalnoren.hongxiu_native.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dalnoren.hongxiu_native.data.Global;

/**
 * 对话框里的单行编辑框
 */
public class EditTextItemView extends FrameLayout {
    private EditText mEditText;

    public EditTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        int padding = Global.dipTopx(context, 20);
        setPadding(padding, Global.dipTopx(context, 10), padding, 0);
        addView(mEditText);
    }

    public void setText(String text) {
        mEditText.setText(text);
        // Puts the caret after the last character; a null text skips the selection, since length()
        // would be called on null.
        if (text != null) mEditText.setSelection(text.length());
    }

    public String getText() {
        // Surrounding spaces are removed, so input of only spaces reads as an empty string.
        return mEditText.getText().toString().trim();
    }
}

// Stand-in for com.yarolegovich.lovelydialog.LovelyTextInputDialog (lovely-dialog library): a text field whose confirm runs the filter first.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Puts the field after the message; confirm runs the filter first, shows the error on the field
 * and stays open on failure, else reports the text and closes.
 */
public class LovelyTextInputDialog extends AbsLovelyDialog<LovelyTextInputDialog> {
    private final EditText input;
    private TextFilter filter;
    private String filterError;
    private Button confirm;

    public LovelyTextInputDialog(Context context) {
        super(context, 0);
        input = new EditText(context);
        body.addView(input, 2);
    }

    public LovelyTextInputDialog setInputFilter(int errorRes, TextFilter filter) {
        this.filter = filter;
        filterError = context.getString(errorRes);
        return this;
    }

    public LovelyTextInputDialog setConfirmButton(int res, final OnTextInputConfirmListener l) {
        if (confirm != null) buttons.removeView(confirm);
        confirm = new Button(context);
        confirm.setText(res);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (filter != null && !filter.check(text)) {
                    input.setError(filterError);
                    return;
                }
                if (l != null) l.onTextInputConfirmed(text);
                dismiss();
            }
        });
        buttons.addView(confirm);
        return this;
    }

    public interface TextFilter {
        boolean check(String text);
    }

    public interface OnTextInputConfirmListener {
        void onTextInputConfirmed(String text);
    }
}

// Stand-in for com.yarolegovich.lovelydialog.LovelyStandardDialog (lovely-dialog library): message with positive/negative buttons.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * Keeps one positive and one negative button and replaces either when it is set again; the
 * negative one uses its own color if set, else the shared color, in either setter order.
 */
public class LovelyStandardDialog extends AbsLovelyDialog<LovelyStandardDialog> {
    private Button positive, negative;
    private Integer buttonsColor, negativeColor;

    public LovelyStandardDialog(Context context, int theme) {
        super(context, theme);
    }

    public LovelyStandardDialog setButtonsColorRes(int res) {
        buttonsColor = color(res);
        if (positive != null) positive.setTextColor(buttonsColor);
        if (negative != null && negativeColor == null) negative.setTextColor(buttonsColor);
        return this;
    }

    public LovelyStandardDialog setNegativeButtonColorRes(int res) {
        negativeColor = color(res);
        if (negative != null) negative.setTextColor(negativeColor);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int res, View.OnClickListener l) {
        return setPositiveButton(context.getString(res), l);
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener l) {
        if (positive != null) buttons.removeView(positive);
        positive = addButton(text, l);
        if (buttonsColor != null) positive.setTextColor(buttonsColor);
        return this;
    }

    public LovelyStandardDialog setNegativeButton(int res, View.OnClickListener l) {
        return setNegativeButton(context.getString(res), l);
    }

    public LovelyStandardDialog setNegativeButton(String text, View.OnClickListener l) {
        if (negative != null) buttons.removeView(negative);
        negative = addButton(text, l);
        Integer c = negativeColor != null ? negativeColor : buttonsColor;
        if (c != null) negative.setTextColor(c);
        return this;
    }
}

/*
 * Builds preconfigured dialogs from the lovelydialog library for callers to complete and show.
 * Each builder returns null for a null context. Otherwise it picks a random top color from
 * ColorMaterialGenerator.sMATERIALColor, sets the icon, title and message, and returns the dialog
 * without showing it.
 */
package com.evranix.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;

import com.evranix.R;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.yarolegovich.lovelydialog.LovelyTextInputDialog;

/**
 * Singleton helper that builds the app's Lovely dialogs.
 */
public class DialogAlertUtils {

    /**
     * Created eagerly when the class loads; the class holds no state, so this one instance is
     * shared by all callers.
     */
    private static DialogAlertUtils ourInstance = new DialogAlertUtils();

    public static DialogAlertUtils getInstance() {
        return ourInstance;
    }

    private DialogAlertUtils() {
    }


    /**
     * Uses MyAlertDialogStyle, accent-colored buttons and a secondary-text negative button. Only a
     * drawable of -1 sets an icon, the app icon; unlike the other two builders, any other value
     * leaves the icon unset. The boolean goes to setCancelable.
     */
    public LovelyStandardDialog showStandardDialog(Context context,
                                                   @DrawableRes int drawable,
                                                   String title,String content,
                                                   boolean isCancelledOnTouchOutside) {
        if (context == null) {
            return null;
        }
        int color = ColorMaterialGenerator.sMATERIALColor.getRandomColor();
        LovelyStandardDialog standardDialog =  new LovelyStandardDialog(context, R.style.MyAlertDialogStyle);
        standardDialog.setTopColor(color);
        standardDialog.setButtonsColorRes(R.color.colorAccent);
        if (drawable == -1) {
            standardDialog.setIcon(R.drawable.app_icon);
        }
        standardDialog.setTitle(title);
        standardDialog.setMessage(content);
        standardDialog.setMessageGravity(Gravity.TOP);
        standardDialog.setCancelable(isCancelledOnTouchOutside);
        standardDialog.setNegativeButtonColorRes(R.color.secondary_text);
        return standardDialog;
    }

  /**
   * Choice dialog with the same style and a random top color. A drawable of -1 selects the app
   * icon, and any other value is used as the icon resource. A null content leaves the message
   * unset. Items and the selection listener are left to the caller.
   */
  public LovelyChoiceDialog showListItemDialog(Context context,
                                              @DrawableRes int drawable,
                                              String title, String content, boolean isCancelledOnTouchOutside) {
        if (context == null) {
            return null;
        }
      int color = ColorMaterialGenerator.sMATERIALColor.getRandomColor();
      LovelyChoiceDialog standardDialog =  new LovelyChoiceDialog(context, R.style.MyAlertDialogStyle);
      standardDialog.setTopColor(color);
      if (drawable == -1) {
          standardDialog.setIcon(R.drawable.app_icon);
      } else {
          standardDialog.setIcon(drawable);
      }
      standardDialog.setTitle(title);

      if (content != null) {
          standardDialog.setMessage(content);
      }
      standardDialog.setMessageGravity(Gravity.TOP);
      standardDialog.setCancelable(isCancelledOnTouchOutside);

        return standardDialog;
    }

    /**
     * Text input variant built with the library's default theme instead of MyAlertDialogStyle, and
     * with no cancelable setting. Icon and message follow the same rules as showListItemDialog.
     */
    public LovelyTextInputDialog inputTextDialog(Context context,
                                                 @DrawableRes int drawable,
                                                 String title,
                                                 String content) {
        if (context == null) {
            return null;
        }
        int color = ColorMaterialGenerator.sMATERIALColor.getRandomColor();
        LovelyTextInputDialog standardDialog =  new LovelyTextInputDialog(context);
        standardDialog.setTopColor(color);
        if (drawable == -1) {
            standardDialog.setIcon(R.drawable.app_icon);
        } else {
            standardDialog.setIcon(drawable);
        }
        standardDialog.setTitle(title);

        if (content != null) {
            standardDialog.setMessage(content);
        }
        return standardDialog;
    }
}

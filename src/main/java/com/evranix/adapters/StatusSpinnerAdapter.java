/*
 * Feeds a status spinner. The collapsed view shows the label and icon for a position, and the
 * drop-down lists a header row plus four statuses, with a tick beside the one stored in
 * SharedPreferencesHandler. Both methods inflate a fresh layout on every call and ignore
 * convertView. The item count comes from statusStrings, but the labels shown are string resources
 * chosen by position, not that array's values.
 */
package com.evranix.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

public class StatusSpinnerAdapter extends BaseAdapter {
   /**
    * Only its length is read: it fixes the count at five, positions 0 to 4.
    */
   final String[] statusStrings = {"-STATUS-", "Online", "Messages only", "Busy", "Friends only"};
   Context context;

   public StatusSpinnerAdapter(Context context) {
       this.context = context;
   }

   public int getCount() {
       return this.statusStrings.length;
   }

   /**
    * getItem returns null and getItemId returns 0 for every position, so callers must rely on the
    * position alone.
    */
   public Object getItem(int position) {
       return null;
   }

   public long getItemId(int position) {
       return 0L;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
       convertView = LayoutInflater.from(this.context).inflate(R.layout.action_bar_spinner_selected_item, (ViewGroup) null);
       TextView item = (TextView) convertView.findViewById(R.id.UserStatus);
       ImageView status_icon = (ImageView) convertView.findViewById(R.id.iv_status);
       // The size is in scaled pixels, the unit setTextSize(float) uses.
       item.setTextSize(13.0F);
       item.setMarqueeRepeatLimit(4000);
       item.setSingleLine();
       item.setEllipsize(TextUtils.TruncateAt.END);
       item.setCompoundDrawablePadding(10);
       // Position 0, the header, shows the same label and icon as Online.
       switch(position) {
       case 0:
       case 1:
           item.setText(R.string.Onlinezz);
           status_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.status_online_big));
           break;
       case 2:
           item.setText(R.string.msgesonly);
           status_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.message_chat_stroke));
           break;
       case 3:
           item.setText(R.string.Busyzz);
           status_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dnd_call_msg));
           break;
       case 4:
           item.setText(R.string.Favoritesonlyzz);
           status_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dnd_only_friend));
           break;
       case 5:
           item.setText(R.string.Offlinezz);
           status_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.status_away_big));
       }

       return convertView;
   }

   public View getDropDownView(int position, View convertView, ViewGroup parent) {
       // A new row is inflated on every call, with a colorPrimary background and white text.
       convertView = View.inflate(this.context, R.layout.spinner_drop_down_list, (ViewGroup) null);
       convertView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
       TextView item = (TextView) convertView.findViewById(R.id.ListUserStatus);
       TextView line = (TextView) convertView.findViewById(R.id.line);
       ImageView image = (ImageView) convertView.findViewById(R.id.image);
       ImageView tick = (ImageView) convertView.findViewById(R.id.tick);
       item.setTextColor(ContextCompat.getColor(this.context, android.R.color.white));
       // The stored status is compared with the row position, so stored values 1 to 4 must follow
       // the row order Online, Messages only, Busy, Friends only.
       int status = SharedPreferencesHandler.getStatus();
       switch(position) {
       // The header hides its icon and tick with INVISIBLE (4), which keeps their space. Gravity
       // 81 is BOTTOM (80) | CENTER_HORIZONTAL (1), which puts the text at the bottom center.
       case 0:
           image.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.status_online_big));
           image.setVisibility(4);
           item.setText("STATUS");
           item.setGravity(81);
           tick.setVisibility(4);
           break;
       case 1:
           item.setText(R.string.Onlinezz);
           image.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.status_online_big));
           line.setAlpha(0.1F);
           item.setAlpha(0.7F);
           // Visibility 0 is VISIBLE; for example, a stored status of 1 ticks only this Online
           // row.
           if(position == status) {
               tick.setVisibility(0);
           } else {
               tick.setVisibility(4);
           }
           break;
       case 2:
           item.setText(R.string.msgesonly);
           image.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.message_chat_stroke));
           line.setAlpha(0.1F);
           item.setAlpha(0.7F);
           if(position == status) {
               tick.setVisibility(0);
           } else {
               tick.setVisibility(4);
           }
           break;
       case 3:
           item.setText(R.string.Busyzz);
           image.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.dnd_call_msg));
           line.setAlpha(0.1F);
           item.setAlpha(0.7F);
           if(position == status) {
               tick.setVisibility(0);
           } else {
               tick.setVisibility(4);
           }
           break;
       case 4:
           item.setText(R.string.Favoritesonlyzz);
           image.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.dnd_only_friend));
           line.setAlpha(0.1F);
           item.setAlpha(0.7F);
           if(position == status) {
               tick.setVisibility(0);
           } else {
               tick.setVisibility(4);
           }
       }

       return convertView;
   }
}

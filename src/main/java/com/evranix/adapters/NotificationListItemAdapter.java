/*
 * Shows notification rows, each with a date label, a message text and an avatar, and reports taps
 * on a row to the OnItemClickListener given at construction. onBindViewHolder parses the stored
 * timestamp and labels it Today or Yesterday with a time of day, or else shows a full date. It
 * styles the leading contact name for two message types and passes texts containing UTC through
 * Utils.changedatetimefunction. The list passed in is held directly and edited in place by the
 * add, remove, update and clear methods, each sending the matching RecyclerView notification.
 */
package com.evranix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evranix.R;
import com.evranix.applicationmain.Gobal;
import com.evranix.frameworks.utilities.LinphoneUtils;
import com.evranix.models.notification.NotificationModel;
import com.evranix.util.Utils;

import java.util.Calendar;
import java.util.List;

public class NotificationListItemAdapter extends RecyclerView.Adapter<NotificationListItemAdapter.ViewHolder> {


    LinearLayout linear_list_item;
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Null after clearMemory; getItem and getItemCount treat null as an empty list.
     */
    private List<NotificationModel> objects = null;

    OnItemClickListener onItemClickListener;

    Calendar calendar ;


    /**
     * contact and time are overwritten on every bind and only hold the row currently being bound.
     */
    NotificationModel contact;
    long time;

    int pospos=-1;
    int posOn=-1;
    Calendar logTime,previousLogTime;
    SpannableStringBuilder sb ;
    String part1;
    String part2;
    boolean listcolor;


    public NotificationListItemAdapter(Context context, List<NotificationModel> objects,
                                       OnItemClickListener onItemClickListener) {
        super();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.onItemClickListener = onItemClickListener;
        calendar = Calendar.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns null instead of throwing when the list is null or position is at or past its end.
     */
    public NotificationModel getItem(int position) {
        return (objects != null && position < objects.size()) ? objects
                .get(position) : null;
    }

    /**
     * Mutates the given calendar to local midnight of its own day and returns the same instance,
     * so calls can be chained.
     */
    private static Calendar clearTimes(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Compares the timestamp against midnight of today and of 1, 7 and 30 days back, checking the
     * newest bound first and returning the first bucket it is strictly after. For example, at
     * 15:00 on some day, a timestamp from 10:00 the previous day is not after today's midnight but
     * is after yesterday's, so the result is Yesterday. A value exactly at today's midnight also
     * lands in Yesterday because the tests are strict.
     */
    public String convertSimpleDayFormat(long dateInMilliseconds) {
        String sdayFormat = "";

        Calendar c1 = clearTimes(Calendar.getInstance()); // today

        Calendar c2 = Calendar.getInstance(); // today
        c2.add(Calendar.DAY_OF_YEAR, -1);
        c2 = clearTimes(c2);


        Calendar c3 = Calendar.getInstance(); // today
        c3.add(Calendar.DAY_OF_YEAR, -7);
        c3 = clearTimes(c3);

        Calendar c4 = Calendar.getInstance(); // today
        c4.add(Calendar.DAY_OF_YEAR, -30);
        c4 = clearTimes(c4);

        if(dateInMilliseconds > c1.getTimeInMillis()){
            sdayFormat = "Today";
        }else if (dateInMilliseconds >  c2.getTimeInMillis()){
            sdayFormat = "Yesterday";
        }else if (dateInMilliseconds >  c3.getTimeInMillis()){
           sdayFormat = "last7days";
        }else if((dateInMilliseconds >  c4.getTimeInMillis())){
            sdayFormat = "last30days";
        }else {
            sdayFormat = "morethan30days";
        }


        return sdayFormat;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        contact = objects.get(position);
        previousLogTime = Calendar.getInstance();
        logTime = Calendar.getInstance();
        holder.contactName.setSelected(true);
        time = System.currentTimeMillis(); 


        // The current time is the fallback. If the stored date is missing or does not parse as
        // milliseconds, the exception is swallowed and the row is labelled as Today.
        try {
            time = Long.parseLong(contact.getDate().trim());
        }catch (Exception e){

        }


        String nowDate = LinphoneUtils.timestampToHumanDate(context, time, context.getString(R.string.notification_date_format));
        String timeOfDay =  LinphoneUtils.timestampToHumanDate(context, time, context.getString(R.string.today_date_format_new));


        // Only the Today and Yesterday buckets get a relative label, such as Yesterday at plus the
        // time formatted by today_date_format_new. Every older timestamp shows the full
        // notification date format.
        if(convertSimpleDayFormat(this.time).equalsIgnoreCase("Today")||convertSimpleDayFormat(this.time).equalsIgnoreCase("Yesterday"))
        {
            holder.date.setText(convertSimpleDayFormat(this.time) + " at " + timeOfDay);
        }else
            holder.date.setText(LinphoneUtils.timestampToHumanDate(context, this.time, context.getString(R.string.notification_date_format)));


        if (contact != null) {
             // For addfav and ProfileCheck messages, matched case-insensitively, the text is
             // expected to start with the contact name. A bold, coloured span is placed over its
             // first name.length() characters.
             if(contact.getMessage_type() != null && contact.getMessage_type().equalsIgnoreCase("addfav")
                     ||  contact.getMessage_type() != null && contact.getMessage_type().equalsIgnoreCase("ProfileCheck")) {
                 String comment = contact.getMessage_text();
                 String name = contact.getContact_name();

                 // The length check keeps the span end inside the text. For a 4-character name and
                 // a 20-character message, the span covers characters 0 to 4.
                 if(name != null && comment != null && comment.length() >= name.length()){

                    sb = new SpannableStringBuilder(comment);

                     ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.rgb(62, 99, 248));

                     StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);

                     sb.setSpan(fcsRed, 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                     sb.setSpan(bss, 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                     // Text containing UTC is run through Utils.changedatetimefunction, and a
                     // second time if UTC is still present. In that case the plain converted
                     // string is shown and the styled builder is not used.
                     if(contact.getMessage_text() != null && contact.getMessage_text().contains("UTC")){
                         String message = Utils.changedatetimefunction(contact.getMessage_text());
                         if(message.contains("UTC")) {
                             String message1 = Utils.changedatetimefunction(message);
                             holder.contactName.setText(message1);
                         }else
                             holder.contactName.setText(message);

                     }else
                         holder.contactName.setText(sb);
                 }else {
                     if(contact.getMessage_text() != null && contact.getMessage_text().contains("UTC")){
                         String message = Utils.changedatetimefunction(contact.getMessage_text());
                         if(message.contains("UTC")) {
                             String message1 = Utils.changedatetimefunction(message);
                             holder.contactName.setText(message1);
                         }else {
                             holder.contactName.setText(message);
                         }

                     }else
                         holder.contactName.setText(contact.getMessage_text());
                 }

             }else{
                 // Other message types get only the UTC conversion and are shown as plain text
                 // without styling.
                 if(contact.getMessage_text() != null && contact.getMessage_text().contains("UTC")){
                     String message = Utils.changedatetimefunction(contact.getMessage_text());
                     if(message.contains("UTC")) {
                         String message1 = Utils.changedatetimefunction(message);
                         holder.contactName.setText(message1);
                     }else
                         holder.contactName.setText(message);

                 }else
                     holder.contactName.setText(contact.getMessage_text());

             }
        }

        // The image loader is used only for a non-empty URL ending in .jpg. Every other value
        // shows the bundled avatar drawable.
        if (!TextUtils.isEmpty(contact.getContact_image()) && contact.getContact_image().endsWith(".jpg")) {
            ImageLoader.getInstance().displayImage(contact.getContact_image(), holder.contactPicture, Gobal.getDefaultOption());
        } else {
            holder.contactPicture.setImageResource(R.drawable.avatar);
        }

    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }

    /**
     * Only taps on linearListItem are forwarded, along with the holder's current adapter position.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.contact_name)
        TextView contactName;
        @Bind(R.id.contact_picture)
        ImageView contactPicture;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.linear_list_item)
        LinearLayout linearListItem;
        @Bind(R.id.cardview_layout)
        CardView cardviewLayout;


        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            linearListItem.setOnClickListener(this);
            // Selecting the text views lets single-line marquee text scroll, if the layout enables
            // it.
            contactName.setSelected(true);
            date.setSelected(true);
            contactName.setSelected(true);
            contactName.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONE));
            date.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONEBOLD));
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current position, and that value is passed on unchanged.
            onItemClickListener.onItemClick(v,getAdapterPosition(),linearListItem);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, LinearLayout linear_list_item);
    }


    /**
     * Positions at or past the end are ignored, and the call edits the list object given to the
     * constructor.
     */
    public void removeItem(int position) {
        if (position >= objects.size() ) {
            return;
        }

        objects.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(int position, NotificationModel model) {
        // position may equal the size, which appends; anything larger is ignored.
        if (position > objects.size()) {
            return;
        }

        objects.add(position, model);
        notifyItemInserted(position);
    }

    public void updateItem(int position, NotificationModel model) {
        if (position >= objects.size() ) {
            return;
        }

        objects.set(position,model);

        notifyItemChanged(position);
    }

    /**
     * Appends at the end and then marks every row changed so all visible rows rebind.
     */
    public void addItem(NotificationModel model) {

        objects.add(model);
        notifyItemInserted(objects.size() - 1);
        notifyItemRangeChanged(0, objects.size());
    }

    /**
     * Removes from the front size times, which empties the shared list, then sends one range
     * removal covering all former rows. An empty or null list sends nothing.
     */
    public void clearAdapter() {
        if(objects != null) {
            int size = objects.size();

            if(size > 0) {
                for (int i = 0; i < size; i++) {
                    objects.remove(0);
                }

                notifyItemRangeRemoved(0, size);
            }
        }
    }

    /**
     * Replaces the list reference instead of copying it. newObjects must not be null because its
     * size is read right away, and notifyDataSetChanged then refreshes everything.
     */
    public void notifychange(List<NotificationModel> newObjects)
    {
        objects = newObjects;

        notifyItemRangeChanged(0, objects.size());
        notifyDataSetChanged();
    }


    /**
     * Drops the list, inflater and listener references, after which getItemCount reports zero
     * rows.
     */
    public void clearMemory() {
        objects = null;
        layoutInflater = null;
        onItemClickListener = null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows move.
        return position;
    }


    private boolean isToday(Calendar c){
        return isSameDay(c, Calendar.getInstance());
    }

    /**
     * Two calendars match when year and day of year are equal, each read in its own calendar's
     * time zone. A null on either side gives false.
     */
    private boolean isSameDay(Calendar c1, Calendar c2) {
        if (c1 == null || c2 == null) {
            return false;
        }

        return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) &&
                (c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR));

    }
}

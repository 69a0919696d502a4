/*
 * Shows a list of contacts as cards in a RecyclerView, inflating each row from a layout id given
 * by the caller. onBindViewHolder swaps each stored contact for ChatContactManager's updated copy.
 * It then fills name, age, gender, city, presence icon and avatar, preferring the live friend
 * status for presence. Row clicks reach the listener together with the adapter's AdapterType,
 * which callers set through setAdapterType. The list is kept by reference, so the add, remove and
 * clear methods change the caller's list and then send the matching RecyclerView notification.
 */
package com.evranix.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.scriptedpapers.androidcortanaanimation.CortanaView;
import com.evranix.R;
import com.evranix.applicationmain.Gobal;
import com.evranix.interfaces.OnItemClickListener;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.models.contact.ContactAPI;
import com.evranix.util.Utils;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class ContactcardListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Animation types for the holder's CortanaView; only the first entry is read.
     */
    private final int[] ANIM_TYPE = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    OnItemClickListener onItemClickListener;
    AdapterType adapterType;
    ImageSize imageSize;
    int size = 0;
    int layoutID;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<ContactAPI> objects;

    public ContactcardListItemAdapter(Context context, List<ContactAPI> object, OnItemClickListener listener, int layoutID) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        objects = object;
        this.onItemClickListener = listener;
        // A 100 dp square in pixels, kept in imageSize.
        size = (int) Utils.getInstance().converDPtoPx(100);
        imageSize = new ImageSize(size, size);
        this.layoutID = layoutID;
    }

    public AdapterType getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(AdapterType adapterType) {
        this.adapterType = adapterType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        ViewHolder viewHolder = null;
        // Every view type inflates the same layout; attachToRoot is false because RecyclerView
        // adds the row itself.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(
                layoutID, viewGroup, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder myViewHolder = (ViewHolder) viewHolder;
        try {

            ContactAPI contactObject = objects.get(position);
            // The tag holds the chat id of the list entry before it is swapped for its updated
            // copy.
            myViewHolder.itemView.setTag(contactObject.chatid);
            contactObject = ChatContactManager.getInstance().swapContactWithUpdates(contactObject);

            // gender stays empty when unknown, so the gender text and the avatar call below still
            // get a value.
            String gender = "";
            if (contactObject!=null&&contactObject.getFirstGender() != null)
                gender = contactObject.getFirstGender();
            if (contactObject != null && contactObject.getName() != null) {
                myViewHolder.contactName.setText(contactObject.getName());

                myViewHolder.contactName.setSelected(true);
            }else {
                myViewHolder.contactName.setText("");
            }
            if (contactObject != null && contactObject.getAge() != null) {
                myViewHolder.tvAge.setText(contactObject.getAge());
            }else {
                myViewHolder.tvAge.setText("");
            }
            myViewHolder.tvGender.setText(context.getString(R.string.age_gender_text, gender));

            // A city stored as the literal word null, in any letter case, is shown as empty.
            if (contactObject != null && contactObject.getCity() != null&&!contactObject.getCity().equalsIgnoreCase("null")) {

                myViewHolder.tvCity.setText(contactObject.getCity());
            }else {
                myViewHolder.tvCity.setText("");
            }

            // Each bind hides the animation started in the holder's constructor and shows the
            // presence icon instead.
            myViewHolder.cortanaView.setVisibility(View.GONE);
            myViewHolder.presenceIcon.setVisibility(View.VISIBLE);
            if (contactObject != null && contactObject.getChatid() != null) {
                int connectionStatus = Gobal.getInstance().getLinphoneFriendStatus().getStatus(contactObject.getChatid());

                // A live status of -1 falls back to the contact's stored user_status; either value
                // is turned into a drawable by Utils.getStatusImage.
                if (connectionStatus == -1) {
                    connectionStatus = contactObject.getUser_status();
                    int img = Utils.getStatusImage(connectionStatus);
                    myViewHolder.presenceIcon.setImageResource(img);
                } else {
                    int img = Utils.getStatusImage(connectionStatus);
                    myViewHolder.presenceIcon.setImageResource(img);
                }
            }

            String imageThumbUri = "";
            if (contactObject != null && (contactObject.getImage() != null))
                imageThumbUri = contactObject.getImage();
            Utils.getInstance().setUserPicture(myViewHolder.avatarPicture, gender, imageThumbUri, myViewHolder.ringProgressBar);

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Positions 8, 16, 24 and so on get type 1, and all others get type 0; for example 0 and 7
        // give 0, and 8 gives 1. onCreateViewHolder ignores the type, so both inflate the same
        // layout.
        return (position == 0 || position % 8 != 0) ? 0 : 1;

    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions themselves, so they change when rows move.
        return position;
    }

    public ContactAPI getItem(int position) {
        ContactAPI object = null;
        // Returns null for a null list or a position past the end; a negative position throws
        // inside the try and also yields null.
        try {
            if (objects != null && position < objects.size()) {
                object = objects.get(position);
            }
        } catch (Exception e) {
        }
        return object;
    }

    public void removeItem(int position, ContactAPI item) {
        if (objects == null)
            return;
        if (position >= objects.size())
            return;
        // position is only a bound check. The row removed is found by equals, or failing that by
        // the first entry with the same chat id. The loop sets index to -1 after each miss and
        // breaks on a hit, so with no match it ends at -1 and nothing is removed.
        int index = 0;
        if (!objects.contains(item)) {
            for (int i = 0, lenght = objects.size(); i < lenght; i++) {
                if (item.getChatid().equals(objects.get(i).getChatid())) {
                    index = i;
                    break;
                }
                index = -1;
            }
        } else {
            index = objects.indexOf(item);

        }
        if (index != -1) {

            objects.remove(index);

            notifyItemRemoved(index);
            // notifyDataSetChanged after notifyItemRemoved makes every row rebind.
            notifyDataSetChanged();
        }
    }

    public void updateItem(int position, ContactAPI item) {

        try {
            if (objects == null)
                return;
            if (position > objects.size())
                return;

            int length = objects.size();
            int Index = -1;

            // Only an entry equal to item is replaced; position is used just as a bound check, and
            // an item not in the list is ignored.
            if (objects.contains(item)) {
                Utils.e("", "object exit --- adpter ");
                Index = objects.indexOf(item);
            }
            if (Index != -1) {
                objects.set(Index, item);
                notifyItemChanged(Index);
            }
        } catch (Exception e) {
            // Failures are recorded as a Crashlytics key named after the adapter type, or Adapter
            // when none is set.
            Crashlytics.setString(getAdapterType() != null ? getAdapterType().toString() : "Adapter", "Exception " + e.getMessage());
        }

    }

    public void addItem(ContactAPI item) {
        if (objects != null) {
            objects.add(item);
            notifyItemInserted(objects.size() - 1);
        }
    }

    /**
     * Removes entries from the shared list one at a time from the front, then sends a single
     * range-removed notice for the old size.
     */
    public void clearAdapter() {
        if (objects != null) {
            int size = objects.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    objects.remove(0);
                }
                notifyItemRangeRemoved(0, size);
            }
        }
    }

    /**
     * Swaps in a new list reference; with a null list no notification is sent.
     */
    public void notifychange(List<ContactAPI> listofImages) {
        objects = listofImages;
        if (objects != null) {
            notifyItemRangeChanged(0, objects.size());
            notifyDataSetChanged();

        }
    }

    /**
     * After this, row clicks are ignored because onClick skips a null listener.
     */
    public void clearMemory() {

        layoutInflater = null;
        onItemClickListener = null;
    }

    /**
     * Holds one card row; ButterKnife fills the annotated fields through the generated ViewBinder
     * when the holder is constructed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.contact_gender)
        AppCompatTextView tvGender;

        @Bind(R.id.avatar_Picture)
        ImageView avatarPicture;
        @Bind(R.id.contact_name)
        AppCompatTextView contactName;

        @Bind(R.id.tv_age)
        AppCompatTextView tvAge;
        @Bind(R.id.tv_city)
        AppCompatTextView tvCity;

        @Bind(R.id.relative_toplayout)
        RelativeLayout relativeToplayout;
        @Bind(R.id.presence_icon)
        ImageView presenceIcon;

        @Bind(R.id.cortanaView)
        CortanaView cortanaView;

        @Bind(R.id.linear_section_botton)
        RelativeLayout BottomRelativeLayout;
        @Bind(R.id.progressbar)
        ProgressBar ringProgressBar;

        public ImageView getPresenceIcon() {
            return presenceIcon;
        }

        public CortanaView getCortanaView() {
            return cortanaView;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Fabric is initialised with Crashlytics in every holder constructor, before binding.
            Fabric.with(context, new Crashlytics());
            // Fields must be bound before the lines below touch them.
            ButterKnife.bind(this, itemView);
            relativeToplayout.setOnClickListener(this);

            // The avatar carries its ImageViewAware wrapper as its tag.
            ImageViewAware imageAware = new ImageViewAware(avatarPicture);
            avatarPicture.setTag(imageAware);

            cortanaView.setType(ANIM_TYPE[0]);
            cortanaView.startAnimation();

            ringProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.transparent_light), PorterDuff.Mode.SRC_IN);


        }


        @Override
        public void onClick(View v) {

            if (onItemClickListener != null && v != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while an update is pending,
                // so listeners may receive -1.
                onItemClickListener.onItemClick(v, getAdapterPosition(), getAdapterType());
            }
        }
    }


}

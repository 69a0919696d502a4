/*
 * Shows a list of contacts as RecyclerView cards and reports card taps to a listener. The adapter
 * keeps the list it was given and edits it in place through its add, update, remove and clear
 * methods, each of which notifies the RecyclerView. On bind, each contact is first exchanged
 * through ChatContactManager for an updated copy. Its name, age, city, gender text, presence icon
 * and picture are then written into the row. The inner ViewHolder reads the adapter's context,
 * listener and adapter type, so it can only be created through an adapter instance.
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

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.scriptedpapers.androidcortanaanimation.CortanaView;
import com.evranix.R;
import com.evranix.applicationmain.Gobal;
import com.evranix.interfaces.OnItemClickListener;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.models.contact.ContactAPI;
import com.evranix.util.Utils;

import java.util.List;

public class WhoFavoriteMelistAdapter extends RecyclerView.Adapter<WhoFavoriteMelistAdapter.ViewHolder> {
    int size = 0;
    ImageSize imageSize;
    OnItemClickListener onItemClickListener;
    AdapterType adapterType;
    /**
     * Animation type codes 0 to 11; the ViewHolder constructor only passes the first, 0, to
     * CortanaView.setType.
     */
    private final int[] ANIM_TYPE = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    private List<ContactAPI> objects;
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * The list is kept by reference, so the caller's list and the adapter's rows change together.
     */
    public WhoFavoriteMelistAdapter(Context context, List<ContactAPI> objects, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.objects = objects;
        this.onItemClickListener = onItemClickListener;
        // 100 dp converted to pixels gives the side of the square ImageSize.
        size = (int) Utils.getInstance().converDPtoPx(100);
        imageSize = new ImageSize(size, size);
    }

    /**
     * The value set here is what ViewHolder.onClick passes to the listener; it stays null until
     * setAdapterType is called.
     */
    public AdapterType getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(AdapterType adapterType) {
        this.adapterType = adapterType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contactcard_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        String gender = "";
        String URL = "";
        ContactAPI listcontact = objects.get(position);
        // The stored contact is replaced by whatever the manager returns. Every read below checks
        // that result for null and leaves the text blank in that case.
        listcontact = ChatContactManager.getInstance().swapContactWithUpdates(listcontact);


        if (listcontact != null && listcontact.getFirstGender() != null) {
            gender = listcontact.getFirstGender();
        }

        // This text is set on every bind, with an empty gender argument when the contact has none.
        viewHolder.tvGender.setText(context.getString(R.string.age_gender_text, gender));

        if (listcontact != null && listcontact.chatid != null) {
            viewHolder.itemView.setTag(listcontact.chatid);
        }

        if (listcontact != null && listcontact.getName() != null) {
            viewHolder.contactName.setText(listcontact.getName());
            viewHolder.contactName.setSelected(true);
        } else {
            viewHolder.contactName.setText("");
        }

        if (listcontact != null && listcontact.getAge() != null) {
            viewHolder.tvAge.setText(listcontact.getAge());
        } else {
            viewHolder.tvAge.setText("");
        }

        // A city equal to the text "null" in any letter case is shown blank, the same as a missing
        // city.
        if (listcontact != null && listcontact.getCity() != null && !listcontact.getCity().equalsIgnoreCase("null")) {
            viewHolder.tvCity.setText(listcontact.getCity());
        } else {
            viewHolder.tvCity.setText("");
        }

        // Each bind hides the animation view and shows the presence icon, so a recycled row starts
        // from the same state.
        viewHolder.cortanaView.setVisibility(View.GONE);
        viewHolder.presenceIcon.setVisibility(View.VISIBLE);
        if (listcontact != null && listcontact.getChatid() != null) {
            // A lookup result of -1 makes the icon come from the contact's own stored user status;
            // any other value goes to Utils.getStatusImage directly.
            int status = Gobal.getInstance().getLinphoneFriendStatus().getStatus(listcontact.getChatid());
            if (status == -1) {
                viewHolder.presenceIcon.setImageResource(Utils.getStatusImage(listcontact.getUser_status()));
            } else {
                viewHolder.presenceIcon.setImageResource(Utils.getStatusImage(status));
            }
        }
        // URL stays empty when the contact has no image. That value goes to setUserPicture along
        // with the gender and the ring progress bar.
        if (listcontact != null && listcontact.getImage() != null) {
            URL = listcontact.getImage();

        }
        Utils.getInstance().setUserPicture(viewHolder.avatarPicture, gender, URL, viewHolder.ringProgressBar);
        if (listcontact != null && listcontact.getChatid() != null) {
            int status = Gobal.getInstance().getLinphoneFriendStatus().getStatus(listcontact.getChatid());
            if (status == -1) {
                viewHolder.presenceIcon.setImageResource(Utils.getStatusImage(listcontact.getUser_status()));
            } else {
                viewHolder.presenceIcon.setImageResource(Utils.getStatusImage(status));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list set to null by clearMemory counts as zero rows.
        return (objects == null) ? 0 : objects.size();
    }

    public ContactAPI getItem(int index) {
        // Returns null for a null list or an index at or past the end. A negative index also
        // returns null, because the exception objects.get throws is caught.
        try {
            if (objects != null && index < objects.size())
                return objects.get(index);
            else return null;
        } catch (Exception e) {
            return null;
        }
    }

    public void removeItem(int position) {
        // Positions at or past the end are ignored; after a removal, both an item-removed event
        // and a full refresh are sent.
        if (position >= objects.size()) {
            return;
        }
        objects.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public void addItem(int position, ContactAPI contactAPI) {
        // A position equal to the size is allowed and appends. For example, with 3 items, position
        // 3 adds a fourth at the end and position 4 is ignored.
        if (position > objects.size()) {
            return;
        }
        objects.add(position, contactAPI);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    public void updateItem(int position, ContactAPI contactAPI) {
        if (position > objects.size()) {
            return;
        }

        int adapterPosition = -1;
        // The row to replace is found by chat id, not by position. The first entry whose chat id
        // equals contactAPI's is overwritten, and nothing changes when none matches.
        // contactAPI.getChatid() must not be null here.
        for (int index = 0, size = objects.size(); index < size; index++) {
            if (contactAPI.getChatid().equals(objects.get(index).getChatid())) {
                adapterPosition = index;
                break;
            }
        }

        if (adapterPosition != -1) {
            objects.set(adapterPosition, contactAPI);
            notifyItemChanged(adapterPosition);
            notifyDataSetChanged();
        }
    }

    public void addItem(ContactAPI contactAPI) {
        objects.add(contactAPI);
        // The new last index is size - 1. With 2 items before the add, the insert is reported at
        // index 2 and the changed range covers all 3 rows.
        notifyItemInserted(objects.size() - 1);
        notifyItemRangeChanged(0, objects.size());
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        if (objects != null) {
            int size = objects.size();
            if (size > 0) {
                // Removing index 0 size times empties the list in place, which also empties the
                // caller's list. For example, size 4 gives four removals and then a removed range
                // starting at 0 with count 4.
                for (int index = 0; index < size; index++) {
                    objects.remove(0);
                }
                notifyItemRangeRemoved(0, size);
                notifyDataSetChanged();
            }
        }
    }

    public void notifychange(List<ContactAPI> objects) {
        // Reports every current row as changed, then refreshes the whole data set.
        notifyItemRangeChanged(0, this.objects.size());
        notifyDataSetChanged();
    }

    public void clearMemory() {
        // Drops the adapter's references; afterwards getItemCount is 0, getItem returns null and
        // taps reach no listener.
        objects = null;
        layoutInflater = null;
        onItemClickListener = null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    /**
     * Holds one contact card's views. As an inner class, it reads context, onItemClickListener and
     * the adapter type from the adapter that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.avatar_Picture)
        ImageView avatarPicture;
        @Bind(R.id.contact_name)
        AppCompatTextView contactName;
        @Bind(R.id.tv_age)
        AppCompatTextView tvAge;
        @Bind(R.id.tv_city)
        AppCompatTextView tvCity;
        @Bind(R.id.contact_gender)
        AppCompatTextView tvGender;
        @Bind(R.id.relative_toplayout)
        RelativeLayout relativeToplayout;
        @Bind(R.id.presence_icon)
        ImageView presenceIcon;
        @Bind(R.id.cortanaView)
        CortanaView cortanaView;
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
            ButterKnife.bind(this, itemView);
            // Only taps on the top layout are forwarded to onClick.
            relativeToplayout.setOnClickListener(this);
            // The avatar gets a Universal Image Loader ImageViewAware wrapper, stored as its view
            // tag.
            ImageViewAware imageViewAware = new ImageViewAware(avatarPicture);
            avatarPicture.setTag(imageViewAware);
            // The animation is set up and started once per holder here, while onBindViewHolder
            // keeps the view hidden.
            cortanaView.setType(ANIM_TYPE[0]);
            cortanaView.startAnimation();
            // SRC_IN paints the spinner's indeterminate drawable in the transparent_light color,
            // keeping only the drawable's shape.
            ringProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat
                            .getColor(context,
                                    R.color.transparent_light),
                    android.graphics.PorterDuff.Mode.SRC_IN);

        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The listener gets the tapped view, the holder's current adapter position and the
                // adapter type. The position can be RecyclerView.NO_POSITION while the item is
                // being removed.
                onItemClickListener.onItemClick(v, getAdapterPosition(), getAdapterType());
            }
        }
    }

}

/*
 * Shows the stored notifications from NotificationDB in a vertical list, and switches to an
 * empty-state text when there are none. onCreateView binds the views, publishes the fragment
 * through a static reference and runs init, which sets up the list and wires the drawer's
 * clear-all control to a confirmation dialog. Between onStart and onStop the fragment is
 * registered with EventBus, and notification events rebuild the list through setAdapter. Tapping
 * an item opens a contact detail screen (found locally or fetched from the API), starts the
 * app-update flow, or brings LinphoneActivity back to the front.
 */
package com.evranix.mains.notification;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evranix.R;
import com.evranix.adapters.NotificationListItemAdapter;
import com.evranix.api.APIManager;
import com.evranix.database.queries.DBClass;
import com.evranix.database.queries.NotificationDB;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.drawers.Account.AccountDetail;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.apimodels.GetProfileNew;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.eventbus.EventbusClass;
import com.evranix.models.notification.NotificationModel;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationScreenFragment extends FriendzChatFragment implements NotificationListItemAdapter.OnItemClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so isInstanciated and instance report a
     * fragment only while its view exists.
     */
    static NotificationScreenFragment notificationScreenFragment;

    @Bind(R.id.rvToDoList)
    RecyclerView rvToDoList;

    @Bind(R.id.noChatHistory)
    TextView noChatHistory;

    @Bind(R.id.emptyRl)
    RelativeLayout emptyRelativeLayout;

    @Bind(R.id.gifview)
    GifImageView gifImageView;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.toolbar) Toolbar toolbar;
    private SimpleDateFormat dateYearFormat;

    public static final boolean isInstanciated() {
        return notificationScreenFragment != null;
    }

    public static NotificationScreenFragment instance() {
        return notificationScreenFragment;
    }

    /**
     * Built lazily from a string resource on the first call and reused afterwards; getResources
     * needs the fragment to be attached at that point.
     */
    public SimpleDateFormat getDateYearFormat() {
        if (dateYearFormat == null) {
            dateYearFormat = new SimpleDateFormat(getResources().getString(R.string.notification_date_format));
        }
        return dateYearFormat;
    }

    private LinearLayoutManager linearLayoutManager;
    NotificationListItemAdapter listItemAdapter;
    /**
     * Holds this fragment itself, assigned in init before setAdapter so the adapter gets a
     * non-null click listener.
     */
    NotificationListItemAdapter.OnItemClickListener onItemClickListener;

    AccountDetail accountDetailfrag;

    /**
     * Replaced with a new DBClass on every confirmed clear-all.
     */
    DBClass dbClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_screen, null);
        ButterKnife.bind(this, view);
        // Pull-to-refresh is switched off and never shows a spinner; the list changes only through
        // setAdapter.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        // The fragment object survives configuration changes, but onDestroyView still drops the
        // adapter, so each new view gets a fresh adapter.
        setRetainInstance(true);
        notificationScreenFragment = this;
        init();
        // The toolbar is bound but always hidden on this screen.
        toolbar.setVisibility(View.GONE);
        return view;
    }

    private void init() {
        // Must come before setAdapter, because the adapter is built with this listener.
        onItemClickListener = this;

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvToDoList.setLayoutManager(linearLayoutManager);
        Utils.getInstance().setTextviewTypeface(noChatHistory);
        setAdapter();

        // Tells the host activity that the notification list is the current drawer screen.
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.NOTIFICATION_LIST);
        }
        // The clear-all control belongs to the drawer activity; if that activity has no instance,
        // no listener is attached.
        if (DrawerActivityClass.instance() != null) {
            DrawerActivityClass.instance().cleanAllNotifications().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = Utils.getInstance().displayDialog("You are going to clear all notifications, Are you sure?", getString(R.string.yes_text).intern(), getString(R.string.cancel_text).intern(), getActivity());
                    // A null dialog means nothing is shown and nothing is cleared.
                    if (dialog == null) return;

                    Button btnDelete = (Button) dialog.findViewById(R.id.delete);
                    Button btnCancel = (Button) dialog.findViewById(R.id.cancel);

                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            dbClass = new DBClass(getActivity());
                            // Deletes each model in the current list one at a time, re-reading the
                            // list size on every pass; setAdapter then reloads the list and hides
                            // the clear-all control once it is empty.
                            for (int i = 0; i < NotificationDB.getInstance().getNotificationModelList().size(); i++) {
                                dbClass.clearAllNotifications(NotificationDB.getInstance().getNotificationModelList().get(i));
                            }
                            setAdapter();
                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks notifications as read each time the screen starts.
        NotificationDB.getInstance().setReadNotification();
        // A failed registration, such as registering the same subscriber twice, is printed instead
        // of crashing the start.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First refreshes NotificationDB through updateField, then builds the adapter on the first
     * call or passes the new list to notifychange on later calls. The item count then picks the
     * layout: with 0 items the list and the clear-all control are GONE and noChatHistory is
     * VISIBLE; with 1 or more items it is the reverse.
     */
    private void setAdapter() {
        NotificationDB.getInstance().updateField();
        if (listItemAdapter == null) {
            listItemAdapter = new NotificationListItemAdapter(getActivity(), NotificationDB.getInstance().getNotificationModelList(), onItemClickListener);
            rvToDoList.setAdapter(listItemAdapter);
        } else {
            listItemAdapter.notifychange(NotificationDB.getInstance().getNotificationModelList());
        }

        if (listItemAdapter.getItemCount() == 0) {
            if (DrawerActivityClass.instance() != null) {
                DrawerActivityClass.instance().cleanAllNotifications().setVisibility(View.GONE);
            }
            rvToDoList.setVisibility(View.GONE);
            noChatHistory.setVisibility(View.VISIBLE);
       } else {
            if (DrawerActivityClass.instance() != null) {
                DrawerActivityClass.instance().cleanAllNotifications().setVisibility(View.VISIBLE);
            }
            rvToDoList.setVisibility(View.VISIBLE);
            noChatHistory.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so bus events are not delivered while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, frees the adapter and drops the static reference, so a later
        // onCreateView rebuilds the adapter against the new RecyclerView.
        ButterKnife.unbind(this);
        if (listItemAdapter != null)
            listItemAdapter.clearMemory();
         listItemAdapter = null;
        notificationScreenFragment = null;
    }

    @Override
    public void onItemClick(View view, int position, LinearLayout mainView) {

        // Ignores taps when LinphoneActivity has no instance, because the contact branch calls
        // LinphoneActivity.instance() directly.
        if (!LinphoneActivity.isInstanciated()) return;

        final NotificationModel inbox = listItemAdapter.getItem(position);

        // A chat_id holding the word "null", in any letter case, counts as having no chat id.
        if (inbox != null && inbox.getchat_id() != null && !inbox.getchat_id().equalsIgnoreCase("null")) {
            ContactAPI contact = ChatContactManager.getInstance().findContactByIMSI(inbox.getchat_id());

            if (contact != null) {
                if (DrawerActivityClass.isInstanciated()) {
                    DrawerActivityClass.instance().displayContactDetailScreen(contact, view, FragmentsAvailable.NOTIFICATION_LIST);
                }
                LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CONTACT_DETAIL);
            } else
                callAPI(inbox.getchat_id(), view);
        } else if (inbox.getMessage_type() != null && inbox.getMessage_type().equalsIgnoreCase("AppUpdated")) {
            Utils.getInstance().getAppUpdatedCode(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), LinphoneActivity.class);
            // If LinphoneActivity is already in the task, every activity above it is finished and
            // it comes back to the front instead of a second copy starting.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Requests the other user's profile by combining the chat id and this device's subscriber id
     * with a hyphen; for example, chat id 123 and subscriber id 456 give "123-456". The call runs
     * asynchronously, and on success the detail screen opens for the first contact returned.
     */
    void callAPI(String chatId, final View view) {
        GetProfileNew getProfileNew = new GetProfileNew();
        getProfileNew.setImsi(chatId + "-" + Utils.getInstance().getSubcriberID());
        getProfileNew.setFlag(false);
        APIManager.getService().getOtherProfileContact(getProfileNew).enqueue(new Callback<List<ContactAPI>>() {
            @Override
            public void onResponse(Call<List<ContactAPI>> call, Response<List<ContactAPI>> response) {
                EventbusClass ec = new EventbusClass();
                ec.setBusType(EventbusClass.BusType.Contacttype);

                // An unsuccessful response, a null body or an empty list shows nothing.
                if (!response.isSuccessful() || response.body() == null || response.body().size() <= 0) {
                    return;
                }

                // The response can arrive after the screen has changed, so each activity is
                // checked for an instance before use.
                if (DrawerActivityClass.isInstanciated()) {
                    DrawerActivityClass.instance().displayContactDetailScreen(response.body().get(0), view, FragmentsAvailable.NOTIFICATION_LIST);
                }
                if (LinphoneActivity.isInstanciated()) {
                    LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CONTACT_DETAIL);
                }
            }

            @Override
            public void onFailure(Call<List<ContactAPI>> call, Throwable t) {

            }
        });
    }


    /**
     * Delivered on the main thread, so setAdapter can touch views. NotificationType marks
     * notifications read and then refreshes, NotificationListUpdated only refreshes, and other
     * types are ignored. A null bus type makes the switch throw, and the catch logs that
     * exception's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusClass ec) {
        EventbusClass.BusType type;
        try {
            if (ec == null) return;

            type = ec.getBusType();
            switch (type) {
                case NotificationType:
                    NotificationDB.getInstance().setReadNotification();
                    ec.getNotificationModel();
                    setAdapter();
                    break;
                case NotificationListUpdated:
                    setAdapter();
                    break;

            }
        } catch (Exception e) {
            Utils.e("", "onEvent=== " + e.getMessage());
        }
    }
}

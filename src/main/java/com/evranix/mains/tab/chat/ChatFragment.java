/*
 * Shows and sends the text messages of one Linphone chat room, chosen by the SIP address in the
 * fragment's arguments. Arguments reach readArgs either from onCreateView or from
 * setArgumentsCustom once the view exists, and readArgs sets sipUri and the title. onResume
 * registers the listener with MsgImp and reloads the history; onPause removes the listener and
 * clears the selected room. refresh rebuilds the list from the room's event log and marks the room
 * read. send posts through MsgImp and then calls refresh.
 */
package com.evranix.mains.tab.chat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vcm.Implementation.MsgImp;
import com.app.vcm.LinphoneManager;
import com.app.vcm.receivers.MsgListner;
import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.constantfile.Contants;

import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.EventLog;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat with the SIP address given in the arguments (ContactDetailActivity, tag "CHAT").
 */
public class ChatFragment extends FriendzChatFragment {
    /**
     * Read in onCreateView, and again whenever setArgumentsCustom delivers new arguments while the
     * view exists.
     */
    private Bundle args;
    private String sipUri;
    private TextView name;
    private EditText message;
    private ArrayAdapter<ChatMessage> adapter;
    /**
     * Registered only between onResume and onPause. It posts refresh to the UI thread because the
     * adapter must be changed there, and it does nothing once the fragment has no activity.
     */
    private final MsgListner listener = new MsgListner() {
        @Override
        public void Refresh() {
            if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    };

    /**
     * Lets one fragment switch conversations without being recreated. With a view, the title and
     * history reload at once; without one, onCreateView reads the stored bundle later, and calling
     * refresh early would fail because adapter is still null.
     */
    public void setArgumentsCustom(Bundle bundle) {
        args = bundle;
        if (getView() != null) {
            readArgs();
            refresh();
        }
    }

    public String getSipUri() {
        return sipUri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat, container, false);
        name = (TextView) view.findViewById(R.id.chat_name);
        message = (EditText) view.findViewById(R.id.chat_message);
        // Each row uses the platform one-line layout; getView replaces its text with the message
        // text and aligns outgoing messages to the end and incoming ones to the start.
        adapter = new ArrayAdapter<ChatMessage>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<ChatMessage>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                ChatMessage msg = getItem(position);
                row.setText(msg.getTextContent());
                row.setGravity(msg.isOutgoing() ? Gravity.END : Gravity.START);
                return row;
            }
        };
        ((ListView) view.findViewById(R.id.chat_messages)).setAdapter(adapter);
        view.findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContactDetailActivity.isInstanciated()) ContactDetailActivity.instance().oneStepBack(getActivity());
            }
        });
        view.findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Must run after name is bound, because readArgs writes the title into it.
        readArgs();
        return view;
    }

    private void readArgs() {
        if (args == null) return;
        // The SIP address key comes from a string resource, while the display name uses the
        // literal key "DisplayName".
        sipUri = args.getString(getString(R.string.sipUri_text));
        String displayName = args.getString("DisplayName");
        // Fallback title: drop a leading "sip:" and everything from the first '@'. For example,
        // "sip:1234@domain" becomes "1234".
        if (displayName == null && sipUri != null) displayName = sipUri.replaceFirst("^sip:", "").replaceFirst("@.*$", "");
        name.setText(displayName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without the manager, neither the listener is registered nor the history loaded.
        if (!LinphoneManager.isInstanciated()) return;
        MsgImp.INSTANCE.addCallListener(listener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!LinphoneManager.isInstanciated()) return;
        MsgImp.INSTANCE.removeListner(listener);
        // Pairs with setSelectedChatRoom in refresh, so no room stays selected while this screen
        // is hidden.
        MsgImp.INSTANCE.setSelectedChatRoom(null);
    }

    /** Reloads the room's history and marks it read. */
    private void refresh() {
        // Clearing first means a missing address, manager or room shows an empty list rather than
        // the previous conversation.
        adapter.clear();
        if (sipUri == null || !LinphoneManager.isInstanciated()) return;
        ChatRoom room = MsgImp.INSTANCE.getChatRoom(sipUri);
        if (room == null) return;
        // The room is selected again on every refresh, so it is also selected again after a pause.
        MsgImp.INSTANCE.setSelectedChatRoom(room);
        room.markAsRead();
        EventLog[] events = MsgImp.INSTANCE.getMsgForRoom(room);
        List<ChatMessage> list = new ArrayList<>();
        // Events that carry no chat message, or a message with no text content, are skipped.
        if (events != null)
            for (EventLog e : events)
                if (e.getChatMessage() != null && e.getChatMessage().getTextContent() != null) list.add(e.getChatMessage());
        adapter.addAll(list);
    }

    private void send() {
        String text = message.getText().toString().trim();
        // Trimmed whitespace-only input is not sent. When nothing is sent, the typed text stays in
        // the field.
        if (text.isEmpty() || sipUri == null || !LinphoneManager.isInstanciated()) return;
        // The sender address is built as "sip:" + own chat id + "@" + SIP_DOMAIN, and the
        // recipient is the room's sipUri.
        MsgImp.INSTANCE.sendMsg(text, "sip:" + ProfileDBFetch.getInstance().getChat_id() + "@" + Contants.SIP_DOMAIN, sipUri);
        message.setText("");
        // Reloads the list so the sent message can appear.
        refresh();
    }
}

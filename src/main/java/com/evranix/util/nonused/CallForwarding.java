/*
 * Lets the user set up call forwarding by typing a number or picking one from the phone contacts,
 * then placing a call to a code built from string resources. The forwarded number is kept through
 * Utils.setCallForwarding and read back with getCallForwarding. reloadLayout uses that stored
 * value to show either the edit panel or the display panel, which also decides whether the one
 * action button submits or deactivates. reloadLayout runs on every onStart and after each submit
 * or deactivate whose call intent started.
 */
package com.evranix.util.nonused;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.util.Utils;
import com.evranix.widgets.ClearableEditText;

public class CallForwarding extends FriendzChatFragment implements View.OnClickListener {

    private ClearableEditText edittext_number;
    private ImageView backbtn;
    private TextView tx_addToBlockList;
    private ImageView iv_Add;
    private TextView tx_header;
    /**
     * Request code passed to startActivityForResult for the contact picker; onActivityResult only
     * handles results that carry this code.
     */
    private final int PICK_CONTACT = 2015;
    /**
     * Filled from the picked phone row. When no row is read, they keep their earlier values, which
     * start as empty strings.
     */
    private String strContactName = "", strContactNumber = "", strContactId = "";
    private LinearLayout ln_back;
    /**
     * reloadLayout keeps exactly one of these two panels visible, and onClick reads editlayout's
     * visibility to choose its action.
     */
    LinearLayoutCompat displaylayout, editlayout;
    TextView textNumberview;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.callforward_layout, container, false);
        ln_back = (LinearLayout) rootView.findViewById(R.id.ln_back);
        editlayout = (LinearLayoutCompat) rootView.findViewById(R.id.callforward_layout);
        displaylayout = (LinearLayoutCompat) rootView.findViewById(R.id.display_layout);
        iv_Add = (ImageView) rootView.findViewById(R.id.blocknewContact);
        backbtn = (ImageView) rootView.findViewById(R.id.back_button);
        tx_addToBlockList = (TextView) rootView.findViewById(R.id.textview_Addtoblocklist);
        textNumberview = (TextView) rootView.findViewById(R.id.textView_message);
        tx_header = (TextView) rootView.findViewById(R.id.tvHeader);
        edittext_number = (ClearableEditText) rootView.findViewById(R.id.searchField);
        Utils.getInstance().setTextviewTypeface(textNumberview);
        Utils.getInstance().setTextviewTypeface(tx_addToBlockList);
        Utils.getInstance().setTextviewTypeface(tx_header);
        Utils.getInstance().setTextviewTypeface(edittext_number);
        edittext_number.setHint("Enter number to forward call");
        tx_header.setText("Call Forward");
        rootView.findViewById(R.id.side_menu_button).setVisibility(View.GONE);
        tx_addToBlockList.setOnClickListener(this);
        iv_Add.setOnClickListener(this);
        ln_back.setOnClickListener(this);
        backbtn.setVisibility(View.VISIBLE);
        backbtn.setImageResource(R.drawable.arrow_backsmall);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finally block finishes the activity even if hiding the keyboard throws.
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edittext_number.getWindowToken(), 0);
                } finally {
                    getActivity().finish();
                }
            }
        });
        return rootView;
    }


    @Override
    public void onStart() {
        // Refreshing before super.onStart makes the panels match the stored number each time the
        // fragment starts, for example on return from the dialer.
        reloadLayout();
        super.onStart();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.textview_Addtoblocklist:
                // A visible edit panel means no number is stored, so the button submits; otherwise
                // it deactivates the stored number.
                if (editlayout.getVisibility() == View.VISIBLE) {
                    // The text is trimmed, so input of only spaces gives length 0 and reaches the
                    // snackbar branch.
                    String strNumber = edittext_number.getText().toString().trim();
                    if (strNumber != null && strNumber.length() > 0) {
                        // The number is saved and the layout switched only when the call intent
                        // started without an exception; otherwise nothing changes.
                        if (activateCode(strNumber)) {
                            Utils.getInstance().setCallForwarding(strNumber);
                            reloadLayout();
                        }
                    } else {
                        Utils.getInstance().showSnakBarwithOk(view, "Enter the number.");
                    }
                } else {
                    if (Utils.getInstance().getCallForwarding() != null) {
                        if (deactivateCode()) {
                            Utils.getInstance().setCallForwarding(null);
                            reloadLayout();
                        }
                    } else {
                        Utils.getInstance().showSnakBarwithOk(view, "Sorry,we donot found the number.");
                    }
                }
                break;
            case R.id.blocknewContact:
                // Opens the picker on phone-number rows, so the returned Uri names a single phone
                // row that onActivityResult can query.
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(i, PICK_CONTACT);
                break;
            case R.id.ln_back:
                getActivity().finish();
                break;
        }


    }


    /**
     * This switches to edit mode when the stored number is null or blank. If a number is
     * stored, the display panel shows it and the button removes it.
     */
    void reloadLayout() {
        String numberc = Utils.getInstance().getCallForwarding();
        if (numberc == null || numberc.trim().length() == 0) {
            // With edit visible, the next tap in onClick takes the submit branch, so these
            // visibility calls also set what the button does.
            editlayout.setVisibility(View.VISIBLE);
            displaylayout.setVisibility(View.GONE);
            tx_addToBlockList.setText("Submit");
        } else {
            editlayout.setVisibility(View.GONE);
            displaylayout.setVisibility(View.VISIBLE);
            textNumberview.setText(numberc);
            tx_addToBlockList.setText("Deactivate");
        }


    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Other request codes and cancelled picks are ignored.
        if (reqCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads the number, name and id from the picked phone row. The field shows the
                // number, since that is what is dialed.
                Uri contactUri = data == null ? null : data.getData();
                // The projection order fixes the column indexes 0, 1 and 2 read below.
                Cursor cursor = contactUri == null ? null : getActivity().getContentResolver().query(contactUri,
                        new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID}, null, null, null);
                if (cursor != null) {
                    try {
                        // Only the first row is read; an empty cursor leaves the fields unchanged.
                        if (cursor.moveToFirst()) {
                            strContactNumber = cursor.getString(0);
                            strContactName = cursor.getString(1);
                            strContactId = cursor.getString(2);
                        }
                    } finally {
                        // Closed in finally, so the cursor is released even if a read throws.
                        cursor.close();
                    }
                }
                edittext_number.setText(strContactNumber);
            }
        }
    }

    /**
     * Returns true once the call intent has been started. Any exception returns false, for example
     * a SecurityException from ACTION_CALL without call permission.
     */
    private boolean activateCode(String number) {
        try {
            // Builds the activation prefix resource, then the number, then "#" encoded as "%23".
            // In a URI a bare "#" would begin a fragment and be cut from the dialed text. For the
            // number 5551234 the result ends in "5551234%23".
            String forwardTo = getString(R.string.forward_activateCode).toString() + number + Uri.encode("#");
            Uri usssdCode = Uri.parse("tel:" + forwardTo);
            startActivity(new Intent(Intent.ACTION_CALL, usssdCode));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same call and result rules as activateCode, but the code holds no number: an encoded "#",
     * the deactivation resource, then another encoded "#".
     */
    private boolean deactivateCode() {
        try {
            String forwardTo = Uri.encode("#") + getString(R.string.forward_deactivateCode) + Uri.encode("#");
            Uri usssdCode = Uri.parse("tel:" + forwardTo);
            startActivity(new Intent(Intent.ACTION_CALL, usssdCode));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

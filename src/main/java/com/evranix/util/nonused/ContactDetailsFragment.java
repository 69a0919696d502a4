/*
 * Shows one contact's photo, name and a row for each of its numbers or addresses, with chat and
 * call buttons, plus edit and delete actions that go through LinphoneActivity. The contact comes
 * either from a Bundle through setArgumentCustom or from changeDisplayedContact.
 * changeDisplayedContact refreshes the contact from the content resolver and rebuilds the rows,
 * using the inflater and root view that onCreateView stores, so it must run after onCreateView. It
 * also requests RECORD_AUDIO and keeps a stored flag in SharedPreferencesHandler that decides
 * between asking again and pointing the user to Settings.
 */
package com.evranix.util.nonused;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.frameworks.utilities.LinphoneUtils;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.contact.Contact;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import java.util.ArrayList;

public class ContactDetailsFragment extends FriendzChatFragment implements View.OnClickListener {
    private ImageView back, editContact, deleteContact;

    private Contact contact;
    /**
     * When true, displayContact hides the call button in every row. It is set from the
     * "ChatAddressOnly" Bundle key.
     */
    private boolean displayChatAddressOnly = false;
    /**
     * Set in onCreateView and reused by displayContact; these are null until the view has been
     * created.
     */
    private LayoutInflater inflater;
    private View view;
    public static boolean isEditDone = false;

    private View.OnClickListener dialListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Opens a chat for the row's tag, the address without a leading "sip:", and only when
     * LinphoneActivity exists. String.valueOf turns a null photo or thumbnail Uri into the text
     * "null".
     */
    private View.OnClickListener chatListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LinphoneActivity.isInstanciated()) {
                LinphoneActivity.instance().displayChatFragment(v.getTag().toString(), contact.getName(), String.valueOf(contact.getPhotoUri()),String.valueOf(contact.getThumbnailUri()));
            }
        }
    };
    /**
     * Copies the tag that displayContact set on the row text. Returning false leaves the long
     * press unconsumed.
     */
    private View.OnLongClickListener clipbordListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Utils.getInstance().copytoClipboard(v.getTag().toString());
            return false;
        }
    };

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise the stored flag decides
     * what happens. onRequestPermissionsResult sets it to true after a denial with no rationale,
     * and then this method shows the Settings explanation. While the flag is false, this method
     * asks for the permission again.
     */
    boolean PermissionRecordAudio() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (!SharedPreferencesHandler.isFirstTimeAskingPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                // Request code 234 is the case that onRequestPermissionsResult handles.
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 234);
                return false;
            } else {
                Utils.getInstance().explain(getActivity(), "Settings", "You have forcefully denied audio permissions for this action. Please open settings, go to permissions and allow them.");
                return false;
            }
        } else {
            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), Manifest.permission.RECORD_AUDIO, false);
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 234:
                // An empty result array, as when the request is interrupted, changes nothing.
                if (grantResults == null || grantResults.length == 0) {

                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), Manifest.permission.RECORD_AUDIO, false);
                    } else if (grantResults[0] == -1) {
                        // No rationale after a denial means the system will not show the prompt
                        // again. The flag is stored as true so the next PermissionRecordAudio call
                        // explains Settings instead of asking.
                        boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
                        if (!showRationale) {
                            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), Manifest.permission.RECORD_AUDIO, true);
                        } else {
                            Utils.getInstance().showDialogOK(getActivity(), "Permission necessary", "Without this permission, the app is unable to access audio", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                            // Only the positive button asks again, through
                                            // PermissionRecordAudio.
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                        PermissionRecordAudio();
                                    }

                                }
                            });
                        }
                    }
                }
                break;

            default:
                break;
        }
        // Called after this handling for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because rows are inflated later, in displayContact.
        this.inflater = inflater;
        view = inflater.inflate(R.layout.contact, container, false);

        editContact = (ImageView) view.findViewById(R.id.editContact);
        editContact.setOnClickListener(this);

        deleteContact = (ImageView) view.findViewById(R.id.deleteContact);

        deleteContact.setOnClickListener(this);

        back = (ImageView) view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pops this fragment from the back stack at once instead of queueing the pop.
                getFragmentManager().popBackStackImmediate();
            }
        });


        return view;

    }

    @TargetApi(17)
    void onstart() {

    }


    /**
     * newContact must not be null, and onCreateView must have run because the stored inflater and
     * view are used. The contact is refreshed before the rows are built, so they show its current
     * data.
     */
    public void changeDisplayedContact(Contact newContact) {
        contact = newContact;
        contact.refresh(getActivity().getContentResolver());
        displayContact(inflater, view);
    }

    @SuppressLint("InflateParams")
    private void displayContact(LayoutInflater inflater, View view) {
        ImageView contactPicture = (ImageView) view.findViewById(R.id.contact_picture);
        ImageView mask = (ImageView) view.findViewById(R.id.mask);
        // A null photo Uri falls back to the avatar drawable.
        if (contact.getPhotoUri() != null) {
            LinphoneUtils.setImagePictureFromUri(
                    getActivity(), contactPicture, contact.getPhotoUri(), contact.getThumbnailUri());
        } else {
            contactPicture.setImageResource(R.drawable.avatar);
        }
        mask.setVisibility(View.VISIBLE);

        TextView name = (TextView) view.findViewById(R.id.contact_name);
        Utils.getInstance().setTextviewTypeface(name);
        name.setText(contact.getName());
        TableLayout controls = (TableLayout) view.findViewById(R.id.controls);

        // Clearing first stops repeated calls from stacking rows. Two calls for a contact with 2
        // numbers leave 2 rows, not 4.
        controls.removeAllViews();
        for (String numberOrAddress : contact.getNumbersOrAddresses()) {
            View controlRow = null;
            // Inflated with no parent, which is what the InflateParams suppression covers. The row
            // gets its layout params when controls.addView adds it.
            controlRow = inflater.inflate(R.layout.contact_control_row, null);
            String labelToShow = numberOrAddress;
            if (numberOrAddress.startsWith("sip:"))
                labelToShow = numberOrAddress.replace("sip:", "");
            TextView label = (TextView) controlRow.findViewById(R.id.address_label);
            // The label type is judged from the original string, before "sip:" is stripped.
            if (LinphoneUtils.isSipAddress(numberOrAddress))
                label.setText(R.string.sip_address);
            else
                label.setText(R.string.phone_number);
            TextView text = (TextView) controlRow.findViewById(R.id.numeroOrAddress);
            text.setText(labelToShow);
            text.setSelected(true);
            text.setOnClickListener(dialListener);
            text.setOnLongClickListener(clipbordListener);
            text.setTag(labelToShow);
            if (!displayChatAddressOnly) {
                controlRow.findViewById(R.id.contact_call).setOnClickListener(dialListener);
                controlRow.findViewById(R.id.contact_call).setTag(labelToShow);
                controlRow.findViewById(R.id.contact_call).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
            } else
                controlRow.findViewById(R.id.contact_call).setVisibility(View.GONE);
            controlRow.findViewById(R.id.contact_chat).setOnClickListener(chatListener);
            controlRow.findViewById(R.id.contact_chat).setTag(labelToShow);
            // The disable_chat bool resource hides the chat button in every row, whatever other
            // setting applies.
            if (getResources().getBoolean(R.bool.disable_chat))
                controlRow.findViewById(R.id.contact_chat).setVisibility(View.GONE);

            controls.addView(controlRow);
        }
    }


    /**
     * A null Bundle leaves both fields as they were. A missing key gives false or null, since
     * those are Bundle's defaults.
     */
    public void setArgumentCustom(Bundle receiveData) {
        if (receiveData != null) {
            displayChatAddressOnly = receiveData.getBoolean("ChatAddressOnly");
            contact = (Contact) receiveData.getSerializable("Contact");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Menu selection and the tab bar are only touched when the activity instance exists.
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().selectMenu(FragmentsAvailable.CONTACT_DETAIL);
            LinphoneActivity.instance().hideTabBar(false);
        }
        onstart();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Button delete, cancel;
        final Dialog dialog;
        switch (id) {
            case R.id.editContact:
                LinphoneActivity.instance().editContact(contact);
                break;
            case R.id.deleteContact:
                // The dialog's layout must contain the delete and cancel ids, or the listener
                // calls below throw.
                dialog = LinphoneActivity.instance().displayDialog(getString(R.string.delete_text));
                delete = (Button) dialog.findViewById(R.id.delete);
                cancel = (Button) dialog.findViewById(R.id.cancel);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes first, then opens the contacts list, then closes the dialog; the
                        // list opens even if the delete failed and was only logged.
                        deleteExistingContact();
                        LinphoneActivity.instance().displayContacts(false);
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Sends one batch that deletes every raw contact whose CONTACT_ID matches the contact's ID.
     * Any exception is logged through Utils.e and not shown to the user.
     */
    private void deleteExistingContact() {
        String whereClause = ContactsContract.RawContacts.CONTACT_ID + " = ?";
        String[] whereArgs = new String[]{contact.getID()};
        ArrayList ops = new ArrayList();
        ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI).withSelection(whereClause, whereArgs).build());
        try {
            getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, (ArrayList<ContentProviderOperation>) ops);
        } catch (Exception e) {
            Utils.e(e.getMessage() + ":" + e.getStackTrace());
        }
    }
}

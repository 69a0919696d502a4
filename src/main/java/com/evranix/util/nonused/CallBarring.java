/*
 * Shows and edits a list of blocked phone numbers stored through DataUsageHelper. Each database
 * access opens a fresh helper and closes it straight after through closeDB. notifyAdapter reloads
 * blockList from storage before refreshing the list view. A number comes either from text typed in
 * the field or from a contact delivered to onActivityResult, which fills the number and name
 * fields that the add handler reads. A long press on a row offers to unblock it, and onDestroyView
 * drops the views, adapter and list.
 */
package com.evranix.util.nonused;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evranix.R;
import com.evranix.database.dbstorage.DataUsageHelper;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallBarring extends FriendzChatFragment implements View.OnClickListener {
	
	private EditText edittext_number;
	private ImageView iv_Add;
	private TextView tx_addToBlockList;
	private ListView lv_block;
	private BlockListAdapter adapter;
	private DataUsageHelper db;
	private LayoutInflater mInflater;
	/**
	 * Request codes that onActivityResult compares to tell the two contact-result formats apart.
	 */
	private final int PICK_CONTACT = 2015 , PICK_FROM_CONTACT = 100;
	/**
	 * The picked contact's details; reset to empty after every add attempt and set to null in
	 * onDestroyView.
	 */
	private String strContactName = "",strContactNumber="",strContactId="";
	/**
	 * True only right after a PICK_FROM_CONTACT result; any later edit of the field clears it, so
	 * the typed text is used instead.
	 */
	private boolean selectedContact = false;
	private LinearLayout ln_back;
	ImageView backbtn;
	/**
	 * Each row is a map with "number" and "name" keys, read by IsPresent, the unblock dialog and
	 * the adapter.
	 */
	public List<HashMap<String, String>> blockList;
	Context context;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.callbarring, container,false);
		
		context = getActivity();
		
		// Kept so the adapter can inflate rows after onCreateView returns.
		mInflater = inflater;
		blockList = new ArrayList<HashMap<String,String>>();
		edittext_number = (EditText) view.findViewById(R.id.searchField);
		iv_Add = (ImageView) view.findViewById(R.id.blocknewContact);
		lv_block = (ListView) view.findViewById(R.id.blockList);
		tx_addToBlockList = (TextView) view.findViewById(R.id.textview_Addtoblocklist);
		ln_back = (LinearLayout) view.findViewById(R.id.ln_back);
		backbtn = (ImageView) view.findViewById(R.id.back_button);
		
		tx_addToBlockList.setOnClickListener(this);
		iv_Add.setOnClickListener(this);
		ln_back.setOnClickListener(this);
		
		// Hides the side-menu button and shows a back arrow in its place.
		view.findViewById(R.id.side_menu_button).setVisibility(View.GONE);
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setImageResource(R.drawable.arrow_backsmall);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// try/finally makes sure the activity finishes even if hiding the keyboard throws.
				try{
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edittext_number.getWindowToken(), 0);
				}finally{
					getActivity().finish();
				}
			}
		});
		
		
		edittext_number.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Any text change clears the contact flag, including setText calls made by this
				// class itself.
				selectedContact = false;
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		Utils.getInstance().setTextviewTypeface(tx_addToBlockList);
		Utils.getInstance().setTextviewTypeface(edittext_number);
		
		// Initial load from storage; the helper is closed right after the read.
		db = new DataUsageHelper(getActivity());
		blockList = db.getAllBlockedCalls();
		closeDB();
		
		// The adapter reads the blockList field on each call, so when notifyAdapter reassigns that
		// field no new adapter is needed.
		if(adapter == null)
			adapter = new BlockListAdapter();
		lv_block.setAdapter(adapter);
		
		lv_block.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Do you want to unblock this phone number");
				builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						db = new DataUsageHelper(getActivity());
						// Looks up the number at the pressed position in the current blockList and
						// removes it from storage, then reloads the list.
						db.removeNumberFromCallBlock(blockList.get(position).get("number"));
						closeDB();
						dialog.dismiss();
						notifyAdapter();
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				// Returning false marks the long press as not consumed.
				return false;
			}
		});
		return view;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.textview_Addtoblocklist:
			db = new DataUsageHelper(getActivity());
			if(selectedContact){
				// Picked contacts need a trimmed length of 10 to 15, while typed numbers below
				// accept 9 to 15. So a 9-digit number passes when typed but is rejected when it
				// comes from a contact.
				if(strContactNumber.trim().length()>9 && strContactNumber.trim().length()<16){
					// The duplicate check runs against the in-memory list, which matches storage
					// as of the last reload.
					if(!IsPresent(strContactNumber))
						db.insertIntoCallBolck(strContactNumber,strContactName);
				}else
					Toast.makeText(getActivity(), "Please select a valid phone number", Toast.LENGTH_SHORT).show();
			}else{
				if(edittext_number.getText().toString().trim().length()>=9 && edittext_number.getText().toString().trim().length()<=15){
					if(!IsPresent(edittext_number.getText().toString()))
						db.insertIntoCallBolck(edittext_number.getText().toString(),"");
				}else{
					Toast.makeText(getActivity(), "Please enter a valid phone number", Toast.LENGTH_SHORT).show();
				}
			}
			// The reset runs whether the insert happened or validation failed, so rejected input
			// is cleared too.
			closeDB();
			selectedContact = false;
			strContactNumber = "";
			strContactId = "";
			strContactName = "";
			edittext_number.setText("");
			notifyAdapter();
			break;

		case R.id.blocknewContact:
			break;
		case R.id.ln_back:getActivity().finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This branch reads the number, name and id from the first row of the returned URI. It
		// leaves selectedContact false, so a later add validates whatever text ends up in the
		// field.
		if (requestCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {
			Uri contactData = data.getData();
			Cursor cursor = getActivity().getContentResolver().query(contactData, null, null, null, null);
			cursor.moveToFirst();
			int id1 = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			int id11 = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
			int id111 = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			strContactNumber = cursor.getString(id1);
			strContactName = cursor.getString(id11);
			strContactId = cursor.getString(id111);
			if(strContactName.trim().length()>0)
				edittext_number.setText(strContactName);
			else
				edittext_number.setText(strContactNumber);
			Log.d("phone number", cursor.getString(id1));
		}else if(requestCode == PICK_FROM_CONTACT && resultCode == Activity.RESULT_OK){
			// Reads the "number", "name" and "id" extras from the returned intent.
			strContactNumber = data.getStringExtra("number");
			strContactName = data.getStringExtra("name");
			strContactId = data.getStringExtra("id");
			if(strContactName.trim().length()>0)
				edittext_number.setText(strContactName);
			else
				edittext_number.setText(strContactNumber);
			// Set after setText because setText fires onTextChanged, which would otherwise clear
			// the flag again.
			selectedContact = true;
		}
	}
	
	/**
	 * Exact match on trimmed strings only, with no other normalization: "+1555" and "1555" count
	 * as different numbers.
	 */
	private boolean IsPresent(String number){
		for(HashMap<String, String> entry : blockList){
			if(entry.get("number").trim().equals(number.trim()))
				return true;
		}
		return false;
	}
	
	/**
	 * Empties the old list, replaces it with a fresh query result, and then tells the adapter to
	 * redraw.
	 */
	private void notifyAdapter(){
		if(blockList != null)
			blockList.clear();
		db = new DataUsageHelper(getActivity());
		blockList = db.getAllBlockedCalls();
		closeDB();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Nulls the field so each caller must create a new helper before using it.
	 */
	void closeDB() {
		if (db != null)
			db.close();
		db = null;
	}
	
	/**
	 * Drops view and data references. Because adapter becomes null, the next onCreateView builds a
	 * new adapter.
	 */
	@Override
	public void onDestroyView() {
		adapter = null;
		blockList = null;
		strContactNumber = null;
		strContactId = null;
		strContactName = null;
		mInflater = null;
		lv_block = null;
		edittext_number = null;
		super.onDestroyView();
	}
	
	/**
	 * Reads the outer blockList field directly; getCount reports 0 when the list is null.
	 */
	class BlockListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return blockList==null ? 0 : blockList.size();
		}
		@Override
		public Object getItem(int pos) {
			return blockList.get(pos);
		}
		@Override
		public long getItemId(int pos) {
			return pos;
		}
		@Override
		public View getView(int pos, View convertableView, ViewGroup parentview) {
			// Reuses a recycled row and its tagged holder when one is given, and inflates a new
			// row only when there is none.
			View v = null;
			LinphoneActivity.ViewHolder viewholder;
			if (convertableView != null) {
				v = convertableView;
				viewholder = (LinphoneActivity.ViewHolder) v.getTag();
			} else {
				v = mInflater.inflate(R.layout.contact_cell, parentview, false);
				viewholder = new LinphoneActivity.ViewHolder();
				viewholder.name = (TextView) v.findViewById(R.id.name);
				viewholder.contactPicture = (ImageView) v.findViewById(R.id.icon);
				viewholder.separator = (LinearLayout) v.findViewById(R.id.separator);
				Utils.getInstance().setTextviewTypeface(viewholder.name);
				// The separator is hidden because this list has no section headers.
				viewholder.separator.setVisibility(View.GONE);
				v.setTag(viewholder);
			}
			HashMap<String,String> hash = (HashMap<String, String>) getItem(pos);
			String strName = hash.get("name");
			String strNumber = hash.get("number");
			// Shows the name when it is not blank, otherwise the number; rows added from typed
			// input are stored with an empty name.
			if(strName.trim().length()>0)
				viewholder.name.setText(strName);
			else
				viewholder.name.setText(strNumber);
			return v;
		}
	}
}

/*
 * Lists five settings labels through an inner BaseAdapter. A tap on a row opens the matching
 * fragment through DrawerActivityClass's presenter. Row 0 opens DataUsage, row 1 CallBarring and
 * row 2 CallForwarding. Row 3 only shows a "Coming soon.." snackbar, and row 4 ends the tap in the
 * switch's default case. LinphonePreferences is loaded in onCreateView and only decides whether
 * row 4 shows its checkbox.
 */
package com.evranix.util.nonused;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vcm.LinphonePreferences;
import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;

public class Setting extends FriendzChatFragment{

	/**
	 * Row order matters: the click handler and the adapter pick actions by these positions.
	 */
	public String[] settingItems = { "Data Usage", "Call Barring",
			"Call Forwarding", 
			"Quick Response", "Use Wifi only"};
	private ListView lv_settings;
	public LayoutInflater mInflater;
	ImageView backbtn,img_bellhide;
	private LinearLayout ln_back ;
	private LinphonePreferences mPrefs;
	/**
	 * Holds the fragment chosen by the last tap and is passed to the presenter with no bundle.
	 */
	Fragment newFragment;
	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		View view = mInflater.inflate(R.layout.settings_list, container, false);
		mPrefs = LinphonePreferences.instance();
		this.mInflater = mInflater;
		ln_back=(LinearLayout)view.findViewById(R.id.ln_back);
		lv_settings = (ListView) view.findViewById(R.id.listView_settings);
		backbtn=(ImageView)view.findViewById(R.id.back_button);
		img_bellhide= (ImageView) view.findViewById(R.id.encryption);
		img_bellhide.setVisibility(View.GONE);
		view.findViewById(R.id.side_menu_button).setVisibility(View.GONE);
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setImageResource(R.drawable.arrow_backsmall);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		SettingListAdapter adapter = new SettingListAdapter();
		lv_settings.setAdapter(adapter);
		
		lv_settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 3 is handled here, so the switch below only acts on positions 0 to 2
				// and returns for position 4.
				if(position==3)
						Utils.getInstance().showSnakBar(view, "Coming soon..");
				else{
					Intent i=new Intent(getActivity(),ContactDetailActivity.class);
					switch (position) {
					case 0:
						i.putExtra("type", ""+FragmentsAvailable.DATA_USAGE);
						newFragment=new DataUsage();
						break;
					case 1:
						newFragment=new CallBarring();
						break;
					case 2:
						newFragment=new CallForwarding();
						break;
					case 3:
						i.putExtra("type", ""+FragmentsAvailable.QUICK_RESPONSES);
						break;

					default:
						return;
					}
					DrawerActivityClass.instance().getPresenter().navigateToAgainBundle(newFragment,null);
				}
			}
		});
		
		return view;
	}
	public class SettingListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return settingItems.length;
		}

		@Override
		public Object getItem(int position) {
			return settingItems[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handler works from the position, not the id.
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			if (view == null)
				view = mInflater.inflate(R.layout.setting_listitem, viewGroup,
						false);
			
			TextView tem_tv = (TextView) view.findViewById(R.id.tv_settingitem);
			CheckBox tem_chk = (CheckBox) view.findViewById(R.id.checkBox1);
			Utils.getInstance().setTextviewTypeface(tem_tv);
			// Rows are recycled, so the checkbox is hidden on every bind before position 4 may
			// show it again.
			tem_chk.setVisibility(View.GONE);
			if (position == 4) {
				if(mPrefs!=null){
					tem_chk.setVisibility(View.VISIBLE);
				}
				tem_chk.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
					}
				});
            }
			tem_tv.setText(getItem(position).toString());

			return view;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The back button's visibility and icon are set again each time the fragment starts, not
		// only when the view is created.
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setImageResource(R.drawable.arrow_backsmall);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}

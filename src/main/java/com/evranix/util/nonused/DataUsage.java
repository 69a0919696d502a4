/*
 * Shows the app's network data usage on one screen. The total is the app's TrafficStats received
 * and sent bytes plus a byte count saved in shared preferences. Four call totals (outgoing and
 * incoming, each sent and received) are summed from rows that DataUsageHelper returns for
 * "Outgoing Call" and "Incoming Call". onCreateView opens the helper, fills every label and wires
 * the reset and back controls, and onDestroyView closes the helper through closeDB. The four call
 * getters share the db and dataUsageList fields, so they depend on onCreateView having created db
 * before they run.
 */
package com.evranix.util.nonused;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.applicationmain.Gobal;
import com.evranix.database.dbstorage.DataUsageHelper;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DataUsage extends FriendzChatFragment{
	private DataUsageHelper db;
	private TextView tv_outging_sent;
	private TextView tv_outgoing_rec;
	private TextView tv_incoming_sent;
	private TextView tv_incoming_rec;
	private TextView tv_total_usage;
	private String TAG = "Data usage";
	/**
	 * Raw saved usage string from preferences; showAppusage parses it with Double.valueOf, so it
	 * must hold a number.
	 */
	private String strAppData ="";
	private TextView tv_Reset;
	ImageView backbtn;
	/**
	 * Shared by the four call getters: each one replaces it with a fresh query result, so after
	 * onCreateView it holds whatever the last getter loaded.
	 */
	private List<HashMap<String, String>> dataUsageList ;
	private LinearLayout ln_back;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.data_usage, container, false);
		dataUsageList = new ArrayList<HashMap<String,String>>();
		
		db = new DataUsageHelper(getActivity());
		tv_outging_sent = (TextView) view.findViewById(R.id.tv_outgoing_sent);
		tv_outgoing_rec = (TextView) view.findViewById(R.id.tv_outgoing_received);
		tv_incoming_sent = (TextView) view.findViewById(R.id.tv_incoming_sent);
		tv_incoming_rec = (TextView) view.findViewById(R.id.tv_incoming_received);
		tv_total_usage = (TextView) view.findViewById(R.id.tv_total_usage);
		tv_Reset = (TextView) view.findViewById(R.id.btnReset);
		backbtn=(ImageView)view.findViewById(R.id.back_button);
		
		// The default "0" means a device with nothing saved adds zero bytes to the total instead
		// of failing in Double.valueOf.
		SharedPreferences mPrefs = Gobal.getAppContext().getSharedPreferences("com.App.group.PREF_PREFERENCE_ID", Context.MODE_PRIVATE);
		strAppData = mPrefs.getString("com.App.group.DATAUSAGE", "0");
		
		// The total label comes from TrafficStats plus the saved count, not from the helper's call
		// rows.
		tv_total_usage.setText(showAppusage(strAppData));
		
		tv_outging_sent.setText(getOutgoingSendUsage());
		tv_outgoing_rec.setText(getOutgoingReceiveUsage());
		tv_incoming_sent.setText(getIncomingSendUsage());
		tv_incoming_rec.setText(getIncomingReceiveUsage());
		
		ln_back = (LinearLayout) view.findViewById(R.id.ln_back);
		ln_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		
		tv_Reset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A separate helper is opened just for the reset and closed right after, whether
				// or not the reset succeeds; the field db is left untouched.
				DataUsageHelper db = new DataUsageHelper(getActivity());
				// Labels are zeroed only when the helper reports success; the total label is not
				// changed because it does not come from these rows.
				if(db.ResetDataUsage()){
					tv_outging_sent.setText("0.0"+"kb");
					tv_outgoing_rec.setText("0.0"+"kb");
					tv_incoming_sent.setText("0.0"+"kb");
					tv_incoming_rec.setText("0.0"+"kb");
				}
				db.close();
			}
		});
		
		// The list is emptied once the call getters have finished reading it.
		dataUsageList.clear();
		view.findViewById(R.id.side_menu_button).setVisibility(View.GONE);
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setImageResource(R.drawable.arrow_backsmall);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		setfont();
		return view;
	}
	void setfont()
	{
		Utils.getInstance().setTextviewTypeface(tv_outging_sent);
		Utils.getInstance().setTextviewTypeface(tv_outgoing_rec);
		Utils.getInstance().setTextviewTypeface(tv_incoming_sent);
		Utils.getInstance().setTextviewTypeface(tv_incoming_rec);
		Utils.getInstance().setTextviewTypeface(tv_total_usage);
		Utils.getInstance().setTextviewTypeface(tv_Reset);
	}
	/**
	 * Resolves this app's uid from its own package, adds its TrafficStats receive and transmit
	 * byte counts to the saved count, and formats the sum with getFileSize. For example, 1,000
	 * bytes from TrafficStats plus a saved "536" gives 1536, shown as "1.5 kb".
	 */
	private String showAppusage(String xapp){
		PackageManager pm = getActivity().getPackageManager();
		String pkgName = getActivity().getPackageName();
		ApplicationInfo app = null;
		try
		{
		    app = pm.getApplicationInfo(pkgName, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
		    e.printStackTrace();
		}
		double bIQ = TrafficStats.getUidRxBytes(app.uid) + TrafficStats.getUidTxBytes(app.uid);
		return getFileSize(bIQ + Double.valueOf(xapp));
	}
	/**
	 * Reads per-uid TCP byte counters from /proc/uid_stat/<uid>. It returns the received count
	 * plus the sent count, each taken from the first line of its file.
	 */
	private Long getTotalBytesManual(int uid)
	{
	    // If the uid has no directory under /proc/uid_stat, the result is 0 and no file is opened.
	    if (!Arrays.asList(new File("/proc/uid_stat/").list()).contains(String.valueOf(uid)))
	    {
	        return 0L;
	    }
	    final File uidFileDir = new File("/proc/uid_stat/" + String.valueOf(uid));

	    final File uidActualFileReceived = new File(uidFileDir, "tcp_rcv");
	    final File uidActualFileSent = new File(uidFileDir, "tcp_snd");

	    String textReceived = "0";
	    String textSent = "0";
	    try
	    {
	        BufferedReader brReceived = new BufferedReader(new FileReader(uidActualFileReceived));
	        BufferedReader brSent = new BufferedReader(new FileReader(uidActualFileSent));
	        String receivedLine;
	        if ((receivedLine = brReceived.readLine()) != null)
	        {
	            textReceived = receivedLine;
	        }

	        String sentLine;
	        if ((sentLine = brSent.readLine()) != null)
	        {
	            textSent = sentLine;
	        }

	    }
	    catch (final IOException e)
	    {
	        
	    }


	    // A file that is empty or cannot be read leaves its text at "0", so that side adds nothing
	    // to the sum.
	    return Long.valueOf(textReceived) + Long.valueOf(textSent);
	}
	/**
	 * Converts the app's TrafficStats bytes to KB and looks at the digits before the decimal
	 * point. With more than three whole digits it divides by 1024 to get MB, and again to get GB.
	 * For example, 2,097,152 bytes gives 2048.0 KB, whose four whole digits lead to 2.0 MB and the
	 * result "2.0mb". 1,536 bytes stays at "1.5kb".
	 */
	private String getTotalAppUsage(){
		PackageManager pm = getActivity().getPackageManager();
		String pkgName = getActivity().getPackageName();
		ApplicationInfo app = null;
		try
		{
		    app = pm.getApplicationInfo(pkgName, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
		    e.printStackTrace();
		}
		
		double aa = TrafficStats.getUidRxBytes(app.uid) ;
		double bb = TrafficStats.getUidTxBytes(app.uid);
		double init = (aa)/1024 + (bb)/1024;
		String temp = ""+ init;
		String temp1[] = temp.split("[.]");
		String wholeno = temp1[0].toString();
		String smallno = temp1[1].toString();
		
		
		// The fraction digits are cut to two in the KB and MB branches.
		if(wholeno.length()>3){
			 init = init/1024;
			 
			 temp = ""+ init;
			 temp1= temp.split("[.]");
			 String wholeno1 = temp1[0].toString();
			 String smallno2 = temp1[1].toString();
			 if(wholeno1.length()>3){
				 init = init/1024;
				 temp = ""+ init;
				 // In the GB case the number text is cut to six characters before "gb" is
				 // appended, and the result reaches the final return.
				 if(temp.length()>6){
					 temp = temp.substring(0, 6);
					 temp = temp + "gb";
				 }
				 else
					 temp = temp + "gb";
				 
			 }
			 else{
				 if(smallno2.length()>2){
					 smallno2 = smallno2.substring(0, 2);
					 return wholeno1+"."+smallno2+"mb";
				 }
				 else
					 return wholeno1+"."+smallno2+"mb";
			 }
				 
		}
		else{
			 if(smallno.length()>2){
				 smallno = smallno.substring(0, 2);
				 return wholeno+"."+smallno+"kb";
			 }
			 else
				 return wholeno+"."+smallno+"kb";
			
		}
		return temp;
	}
	/**
	 * Sums the "sent" value of every "Outgoing Call" row, parsing each value as a double. No rows
	 * gives 0.0, shown as "0.0kb".
	 */
	private String getOutgoingSendUsage(){
		dataUsageList.clear();
		dataUsageList = db.getAllData("Outgoing Call");
		double sum = 0;
		for(int i=0;i<dataUsageList.size();i++){
			sum = sum+Double.parseDouble((String) dataUsageList.get(i).get("sent"));
		}
		String temp = ""+sum;
		// Long results are cut to six characters of text; for example, a sum of 1234.5678 becomes
		// "1234.5".
		if(temp.length()>6){
			temp = temp.substring(0, 6);
		}
		int count = temp.split(".").length;
		return count > 3 ? sum/1024 + "Mb" : temp+"kb";
	}
	/**
	 * Same steps as getOutgoingSendUsage, but it sums the "received" value of the outgoing rows.
	 */
	private String getOutgoingReceiveUsage(){
		dataUsageList.clear();
		dataUsageList = db.getAllData("Outgoing Call");
		double sum = 0;
		for(int i=0;i<dataUsageList.size();i++){
			sum = sum+Double.parseDouble((String) dataUsageList.get(i).get("received"));
		}
		String temp = ""+sum;
		if(temp.length()>6){
			temp = temp.substring(0, 6);
		}
		int count = temp.split(".").length;
		return count > 3 ? sum/1024 + "Mb" : temp+"kb";
	}
	/**
	 * Sums the "sent" value of every "Incoming Call" row, reading the size once before the loop.
	 */
	private String getIncomingSendUsage(){
		dataUsageList.clear();
		dataUsageList = db.getAllData("Incoming Call");
		double sum = 0;
		int length = dataUsageList.size();
		for(int i=0;i<length;i++){
			sum = sum+Double.parseDouble((String) dataUsageList.get(i).get("sent"));
		}
		String temp = ""+sum;
		if(temp.length()>6){
			temp = temp.substring(0, 6);
		}
		int count = temp.split(".").length;
		return count > 3 ? sum/1024 + "Mb" : temp+"kb";
	}
	/**
	 * Sums the "received" value of the incoming rows, using the same truncation and unit choice as
	 * the other three getters.
	 */
	private String getIncomingReceiveUsage(){
		dataUsageList.clear();
		dataUsageList = db.getAllData("Incoming Call");
		double sum = 0;
		int length = dataUsageList.size();
		for(int i=0;i<length;i++){
			sum = sum+Double.parseDouble((String) dataUsageList.get(i).get("received"));
		}
		String temp = ""+sum;
		if(temp.length()>6){
			temp = temp.substring(0, 6);
		}
		int count = temp.split(".").length;
		return count > 3 ? sum/1024 + "Mb" : temp+"kb";
	}
	/**
	 * Picks the largest 1024-based unit that keeps the value at 1 or above and prints at most one
	 * decimal. For example, 1536 gives "1.5 kb" and 500 gives "500 B". Zero or negative input
	 * returns "0", which also keeps the logarithm below from receiving a non-positive number.
	 */
	public static String getFileSize(double size) {
		if (size <= 0)
			return "0";
		final String[] units = new String[] { "B", "kb", "mb", "gb", "tb" };
		// The digitGroups value is the floor of log base 1024 of the size and indexes the units
		// array. For example, log10(1536)/log10(1024) ≈ 1.06, which gives index 1 ("kb").
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		double tempSize = size / Math.pow(1024, digitGroups);
		return new DecimalFormat("#,##0.#").format(tempSize) + " " + units[digitGroups];
	}
	/**
	 * Nulling db after closing it means a second call does nothing.
	 */
	void closeDB(){
		if (db != null) {
			db.close();
		}
		db = null;
	}
	@Override
	public void onDestroyView() {
		// The helper is closed when the view goes away, matching its creation in onCreateView.
		closeDB();
		dataUsageList = null;
		super.onDestroyView();
	}
}

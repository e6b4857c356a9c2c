/*
 * Loads every prayer request for the church stored in shared preferences and shows them in a list
 * that a spinner can filter by status. fn_announcement starts asycGetAnouncement, whose background
 * step fills the shared JSON array and string table in constantvalues plus this fragment's
 * parallel results and forClickEvent lists; onPostExecute then binds the adapter and the spinner.
 * Tapping a row opens a detail dialog, and the choice made there sends a status update through
 * asycGetDeleteEvent. After that update the fragment replaces itself with a fresh instance, so the
 * list is fetched again.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAdminPrayerRequestFragment extends Fragment implements   View.OnClickListener {

	//////////////////FRAGMENT//////////////////
	Fragment detail;
    FragmentManager fragmentManager;
	//////////////////LAYOUT////////////////////
	View view;
	/**
	 * Declared public but never assigned here.
	 */
	public PopupWindow pwindo;
	
	ListView lv;
	/**
	 * obj and objconstantvalues are separate instances, each used only for its getJSONFromUrl
	 * call.
	 */
	constantvalues obj=new constantvalues();
	ProgressDialog prodialog=null;
	
	JSONArray jsonArray;		
	/**
	 * results and forClickEvent are kept in step: the row at list position p was built from the
	 * record whose id is forClickEvent.get(p).
	 */
	ArrayList<AnnouncementResults> results=new ArrayList<AnnouncementResults>();	
	ArrayList<AnnouncementResults> resultscopy=new ArrayList<AnnouncementResults>();	

	SharedPreferences sharedpreferences;
	
	int iSelectTab=0;///Default OPEN is ANNOUNCEMENT(iSelectTab=0)
	final boolean bStatus=false;
	///// INITIAL 
	constantvalues objconstantvalues=new constantvalues();	
	Bundle bundle=new Bundle();
	
	/////////////////GLOBAL LAYOUT////////////////////
	TextView atv_announcement;
	Spinner spinner_categoty;

	ProgressDialog dialog=null;	
	/**
	 * Status word ("published" or "rejected") set by the dismiss listener and read by
	 * asycGetDeleteEvent when it builds its URL.
	 */
	String sStatue="";
	////////////////POP-UP COMMONT DIALOG//////////////
    Button btnClosePopup,btn_update;
    TextView tv_popup_title;
    ArrayList<String> forClickEvent=new ArrayList<String>();//Temp array

    CustomDialog_Admin_Prayer_view cdn_Prayer;
    /////
	 @Override
	  public View onCreateView(LayoutInflater inflater,
	  ViewGroup container, Bundle savedInstanceState) {
		 view = inflater.inflate(R.layout.activity_prayerrequest_list, container, false);

		 // The "churchname" entry gives the title and "churchid" is appended to the list URL.
		 sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(sharedpreferences.getString("churchname", null));						

		// Static values shared with other screens; resetting the selected position keeps a stale
		// index from an earlier screen from being used.
		constantvalues.iForScreenCount=1;///Announcement
		constantvalues.iSelectEventidPosition=0;
		// Shown and dismissed at once only to create the dialog against the activity, so
		// asycGetAnouncement.onPreExecute can show it again.
		prodialog=ProgressDialog.show(getActivity(),"","Please wait...",true);
		prodialog.dismiss();
		// A second dialog, used only while a status update runs.
		dialog=new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);			
		dialog.setMessage("Please Wait...");
		
		atv_announcement = (TextView) view.findViewById(R.id.tv_announcement);
		atv_announcement.setOnClickListener(this);

		//// Get Announcement
		if(iSelectTab!=1)
			fn_announcement();
		else
			fn_events();									
		return view;
		
	  }

	/////////////////ANNOUNCEMENT///////////////////
	void fn_announcement()
	{
		// Looks the views up again on each call, so fn_announcement can be re-run from onClick.
		lv = (ListView) view.findViewById(R.id.list_announcement);
	
		//////////////////ANNOUNCEMENT /////////////////////
		spinner_categoty = (Spinner) view.findViewById(R.id.spinner_announcement);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
		                R.array.array_announcement, R.layout.spinner_item );
		spinner_categoty.setAdapter(adapter);

		// Every call fetches the whole list again from the server.
		new asycGetAnouncement().execute();

	}
	/////////////////EVENTS///////////////////
	void fn_events()
	{
	}
	

	/////////////////ANNOUNCEMENT DROPDOWN SELCTION , ON CLICK SELECTION///////////////////
	void resultSelectedItem(String sType) throws NetworkOnMainThreadException
	{
		// resultscopy becomes a second reference to the same list, so the clear below empties
		// both.
		resultscopy=results;
		results.clear();
		if(constantvalues.ALLAnnouncements!=null)//To avoid nullpointer
		{		
			// "ALL" keeps every row; any other spinner text keeps only rows whose status column
			// (index 3) matches after trimming, ignoring case.
			if(sType.equalsIgnoreCase("ALL") )
			{
				forClickEvent.clear();
				forClickEvent.clear();//on click index based on srting arraylist - Universal value
				for(int j=0;j<constantvalues.ALLAnnouncements.length ;j++)
				{
					AnnouncementResults IRFremovePlace_1=new AnnouncementResults();
					IRFremovePlace_1.setreason(constantvalues.ALLAnnouncements[j][2]);
					IRFremovePlace_1.setperson(constantvalues.ALLAnnouncements[j][1]);
					// Column 4 holds the raw date; only strings longer than four characters are
					// reformatted, the rest show as empty.
					IRFremovePlace_1.setdateofannouncement(constantvalues.ALLAnnouncements[j][4].length()>4 ? DateFormatChange(constantvalues.ALLAnnouncements[j][4]) : "");
					IRFremovePlace_1.setStatus(constantvalues.ALLAnnouncements[j][3]);
					IRFremovePlace_1.setplaceofannouncement("");
					
					forClickEvent.add(constantvalues.ALLAnnouncements[j][0]);//on click index based on srting arraylist
					results.add(IRFremovePlace_1);
				}
				
			}
			else
			{
				forClickEvent.clear();
				for(int j=0;j<constantvalues.ALLAnnouncements.length ;j++)
				{	
					if(constantvalues.ALLAnnouncements[j][3].trim().equalsIgnoreCase(sType.trim()) )
					{
						AnnouncementResults IRFremovePlace_1=new AnnouncementResults();
						IRFremovePlace_1.setreason(constantvalues.ALLAnnouncements[j][2]);
						IRFremovePlace_1.setperson(constantvalues.ALLAnnouncements[j][1]);
						IRFremovePlace_1.setdateofannouncement(constantvalues.ALLAnnouncements[j][4].length()>4 ? DateFormatChange(constantvalues.ALLAnnouncements[j][4]) : "");
						IRFremovePlace_1.setStatus(constantvalues.ALLAnnouncements[j][3]);
						IRFremovePlace_1.setplaceofannouncement("");
						
						forClickEvent.add(constantvalues.ALLAnnouncements[j][0]);//on click index based on srting arraylist
						results.add(IRFremovePlace_1);
					}		

				}
			}					
		}

		// With no cached data or no match, one placeholder row is shown and forClickEvent stays
		// empty, so tapping it throws inside the click handler, which swallows the exception and
		// does nothing.
		if(results.isEmpty())//applied after if its list empty
		{
			forClickEvent.clear();//on click index based on srting arraylist
			results.clear();
			AnnouncementResults IRFNoItem_1=new AnnouncementResults();			
			IRFNoItem_1.setreason("No Anouncements Available");			
			IRFNoItem_1.setperson("");
			IRFNoItem_1.setdateofannouncement("");
			IRFNoItem_1.setplaceofannouncement("");
			IRFNoItem_1.setStatus("");
			results.add(IRFNoItem_1);
		}	
		lv.setBackgroundColor(Color.WHITE);
		lv.setAdapter(new MyCustomBaseAdapterAdminPrayer(getActivity(), results));
	}
	///////////////////////////ANNOUNCEMENT ALL DATA IN A ARRAY////////////////////////	
	///To Avoid nullexception JSON 
	
	void resultReqGetMembers(String sUrl) throws NetworkOnMainThreadException
	{
		try 
		{
			constantvalues.jsonArrayALLAnouncement= new JSONArray(obj.getJSONFromUrl(sUrl));/// JSON from Url
			if(constantvalues.jsonArrayALLAnouncement.length()>0)
			{//occur index out of bound exception
						
					// The column count comes from the key count of the first object, and columns 0
					// to 4 are written, so that object needs at least five keys or the outer catch
					// stops the whole load.
					String announcements[][] = new String [constantvalues.jsonArrayALLAnouncement.length()][constantvalues.jsonArrayALLAnouncement.getJSONObject(0).length()];
					JSONObject json = null;   
					ArrayList<AnnouncementResults> freshResults=new ArrayList<AnnouncementResults>();
				
					forClickEvent.clear();
				
					for(int j=0;j<constantvalues.jsonArrayALLAnouncement.length();j++)
					{														
						json = constantvalues.jsonArrayALLAnouncement.getJSONObject(j);													
						AnnouncementResults IRF=new AnnouncementResults();
						
						int m;						
						// Runs exactly once per record.
						for(m = 0 ; m < 1 ; m++) 	
						{														
							IRF.setreason(json.getString("message"));
							IRF.setperson(json.getString("name"));	
							IRF.setStatus(json.getString("prayerstatus"));
							
							if(json.getString("idate").length()>4)
							IRF.setdateofannouncement(DateFormatChange(json.getString("idate")));
							else
								IRF.setdateofannouncement("");								
							IRF.setplaceofannouncement("");
							
							forClickEvent.add(json.getString("id").toString());//on click index based on srting arraylist
							freshResults.add(IRF);
						}
						
						announcements[j][0] = json.getString("id").toString();
						announcements[j][1] = json.getString("name").toString();
						announcements[j][2] = json.getString("message").toString();
						announcements[j][3] = json.getString("prayerstatus").toString();
						announcements[j][4] = json.getString("idate").toString();
						
						lv.setEnabled(true);
						
					}
					// clone copies only the outer array; the row arrays are shared with the local
					// table.
					constantvalues.ALLAnnouncements=announcements.clone();
					results=freshResults;

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, final View view,
											int position, long id) {

						try{
							// Turns the list position into the record's id, then into that
							// record's index in the raw JSON array; an unknown id gives -1, and
							// getJSONObject(-1) throws into the empty catch.
							position=indexOfId(forClickEvent.get(position));
							constantvalues.iSelectEventidPosition=position;
							// position is mapped through the row id to its index in the raw JSON
							// array, so it names the tapped row even when the list is filtered.
							alertDialogOption("Name\t\t: "+constantvalues.jsonArrayALLAnouncement.getJSONObject(position).getString("name")+

									"\nMobile\t\t: "+constantvalues.jsonArrayALLAnouncement.getJSONObject(position).getString("mobile")+

									"\nEmail\t\t\t: "+constantvalues.jsonArrayALLAnouncement.getJSONObject(position).getString("email")+

									"\nStatus\t\t: "+constantvalues.jsonArrayALLAnouncement.getJSONObject(position).getString("prayerstatus")+

									"\nMessage\t \n"+constantvalues.jsonArrayALLAnouncement.getJSONObject(position).getString("message")

							);

						}catch (Exception e ){
						}

					}
				});

				lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
							@Override
							public boolean onItemLongClick(AdapterView<?> parent, View view,
									int position, long id) {
								Log.v("long clicked","pos: " + position);
								
								// Returning true keeps the long press from also firing the click
								// handler.
								return true;//consume the long press
							}						
				});
				
			}
		
		} catch (Exception e){ 
			Log.v(null, "Error IPO"+e);
			e.printStackTrace();
				
		}	
	}	

	/////////////////yyyy-MM-dd to dd-MM-yyyy///////////////////
	String DateFormatChange(String sDate)
	{
		String sDay=sDate;
		if(sDate.length()>10)
			sDay=sDate.substring(0, 10);
		String[] parts=sDay.split("-");
		return parts[2]+"-"+parts[1]+"-"+parts[0];
	}

	/**
	 * Linear search of the raw array comparing "id" strings exactly; returns the first match or
	 * -1.
	 */
	private int indexOfId(String sId) throws JSONException
	{
		for(int i=0;i<constantvalues.jsonArrayALLAnouncement.length();i++)
			if(constantvalues.jsonArrayALLAnouncement.getJSONObject(i).getString("id").equals(sId))
				return i;
		return -1;
	}
						
	public class asycGetAnouncement extends  AsyncTask<Void, Void, Void> {
		String tmpqry="";
	
		@Override
		 protected void onPreExecute() {   
			prodialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// A null "churchid" is appended as the text "null".
			resultReqGetMembers(constantvalues.websitegetget_AllPrayerRequestList+sharedpreferences.getString("churchid", null));
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			try { prodialog.dismiss(); } catch (Exception e) { return; }
			// Stops if the fragment has been detached while the request ran.
			if (getActivity() == null) return;
		/////Disp data from result
		if(constantvalues.ALLAnnouncements!=null)
		{	
			MyCustomBaseAdapterAdminPrayer adapter = new MyCustomBaseAdapterAdminPrayer(getActivity(), results);		
			lv.setAdapter(adapter);

			spinner_categoty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,
						long id) {
					// Rebuilds the list from the cached table, with no network call.
					resultSelectedItem(spinner_categoty.getSelectedItem().toString());				
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					prodialog.dismiss();					   		
				}
			});
			
			}/////Disp data from result
		}	
		
	}


	void alertDialogOption(String sData)
	{
		//-----------------Pop up Option Click--------------
		constantvalues.iForPrayerEdit_Delete=0;
		cdn_Prayer=new CustomDialog_Admin_Prayer_view(getActivity(),sData);
		cdn_Prayer.show();

		cdn_Prayer.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
			public void onDismiss(DialogInterface dialog) {
				// 1 sends "published" and 2 sends "rejected"; sStatue must be set before execute
				// because the task reads it on its worker thread.
				switch(constantvalues.iForPrayerEdit_Delete)
				{
					case 1://Publish

						sStatue="published";
						new asycGetDeleteEvent().execute();
						break;
					case 2://Reject
						try {

							sStatue="rejected";
							new asycGetDeleteEvent().execute();
						} catch (Exception e) {

						}
						break;
				}
			}
		});
		
	}

	public class asycGetDeleteEvent extends  AsyncTask<Void, Void, Void> {
			String tmpqry="";
		
			@Override
			 protected void onPreExecute() {   
					dialog.show();
			}
			@Override
			protected Void doInBackground(Void... params) {			
			try
			{
				// URL is base/status/id, where the id comes from the record at
				// constantvalues.iSelectEventidPosition set by the last row tap; any failure is
				// swallowed and the reload still happens.
				resultDeleteEvent(constantvalues.websitegetUpdatePrayerStatus+"/"+sStatue+"/"+constantvalues.jsonArrayALLAnouncement.getJSONObject(constantvalues.iSelectEventidPosition).getString("id"));
			}catch(Exception e)
			{}			
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {					
					dialog.dismiss();

				// Reload the list
				detail = new ActivityAdminPrayerRequestFragment();
				fragmentManager = getActivity().getFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
		     					
			}		
	}

	/**
	 * The response is read only for a "password" field on its first element, stored in
	 * constantvalues.sPassword; any exception, including a missing field, sets it to the empty
	 * string.
	 */
	void resultDeleteEvent(String sUrl)
	{
		try 
		{						
			JSONArray jsonArrayPassword= new JSONArray(objconstantvalues.getJSONFromUrl(sUrl));													
			if(jsonArrayPassword.length()>0)
			{//occur index out of bound exception
				JSONObject json = jsonArrayPassword.getJSONObject(0);
				
				json.getString("password");
				constantvalues.sPassword=json.getString("password");
			}

		} catch (Exception e){ 
			constantvalues.sPassword="";
		}			
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()/*to get clicked view id**/){
		case R.id.tv_announcement:
		{
			fn_announcement();
			break;
		}
		
		}//end for switch case
		
		
	}
	
}

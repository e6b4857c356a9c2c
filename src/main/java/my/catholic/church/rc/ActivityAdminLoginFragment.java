/*
 * Shows an admin login form, checks that both fields are filled, and sends the church id, user
 * name and password to a password endpoint on a background task. The reply is one JSON object,
 * wrapped into an array for parsing, and a status of 1 marks success. On success the churchAdmin
 * flag is saved to MyPrefs and MainActivity is started. validation must run before the task, as it
 * fills the fields the request URL is built from.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAdminLoginFragment extends Fragment implements View.OnClickListener {

	TextView tv_submit;
	EditText ed_password,ed_yourname;
	String name,passsword;
	ProgressDialog prodialog = null;
	JSONArray jPass;
	View view;
	FileOperations objFileOperation = new FileOperations();
	String sUsername,sPassword;
	constantvalues objconstantvalues = new constantvalues();
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor;
	String sChurchid = "";
	/**
	 * Set true only by a status 1 reply, and this is the value onPostExecute saves as churchAdmin.
	 */
	Boolean bSucess = false;
	/**
	 * Server message shown after every request, even when it is empty.
	 */
	String sMsg = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.activity_admin_login, container, false);

		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
		prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
		prodialog.setMessage("Please wait...");
		prodialog.setCancelable(true);
		prodialog.dismiss();
		ed_yourname = (EditText) view.findViewById(R.id.ed_yourname);
		ed_password = (EditText) view.findViewById(R.id.ed_password);
		tv_submit = (TextView) view.findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);

		return view;
	}

	public class asycGetPassword extends AsyncTask<Void, Void, Void> {
		String tmpqry = "";

		protected void onPreExecute() {
			super.onPreExecute();
			prodialog.show();
		}

		@Override
		protected Void doInBackground(Void... param) {

			// User name and password are URI-encoded so a slash or space stays inside its own path
			// segment; the church id is used as stored.
			resultReqGetPass(constantvalues.websitegetPassword  + "/"+sChurchid + "/"+Uri.encode(sUsername)+"/"+Uri.encode(sPassword));
			return null;
		}

		protected void onPostExecute(Void result) {
			prodialog.dismiss();
			Toast.makeText(getActivity(), sMsg, Toast.LENGTH_SHORT).show();
			if(bSucess){
                Toast toast = Toast.makeText(getActivity(), "Login Success", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toast.show();
				// commit writes the flag synchronously, before MainActivity starts.
				editor.putBoolean("churchAdmin", bSucess);
				editor.commit();
				Intent i = new Intent(getActivity(),MainActivity.class);
				startActivity(i);
            }
		}
	}

	void resultReqGetPass(String browseURL) {

		try {
			// The reply is wrapped in brackets so a single object parses as a one-element array.
			jPass = new JSONArray("["+objconstantvalues.getJSONFromUrl(browseURL)+"]");

			if (jPass.length() > 0) {
				JSONObject list = jPass.getJSONObject(0);
				int status = list.getInt("status");
				if(status==1){
					bSucess = true;
				}
                sMsg = list.getString("msg");

			}

		} catch (Exception e) {
			// On a network or parse error, bSucess and sMsg keep their earlier values.
			constantvalues.sPassword = "";

		}
		return;
	}


	void validation() {


		try {
			sChurchid = sharedpreferences.getString("churchDetails", null);
			// Reset first, so onClick starts the request only when both fields pass.
			constantvalues.bForLogin = false;

			if (ed_yourname.getText().toString().length() > 0) {

					if (ed_password.getText().toString().length() > 0) {

						constantvalues.bForLogin = true;
						// On this path the church id comes from the churchid key, replacing the
						// churchDetails value read above.
						sChurchid = sharedpreferences.getString("churchid", null);
						sUsername = ed_yourname.getText().toString().trim();
						sPassword = ed_password.getText().toString().trim();

					}  else {
                        Toast toast = Toast.makeText(getActivity(), "Enter password", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                        toast.show();
					}

			} else {
                Toast toast = Toast.makeText(getActivity(), "Enter User Name", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toast.show();

			}

		}catch (Exception e){

		}


	}

	/**
	 * Needs at least three dash-separated parts and reverses the first three, so "a-b-c" becomes
	 * "c-b-a".
	 */
	String DateFormatChange(String s) {

		String[] spRecValue = s.split("-");
		String sCompositeValue = spRecValue[2] + "-" + spRecValue[1] + "-"
				+ spRecValue[0];
		return sCompositeValue;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			validation();
			if (constantvalues.bForLogin) {
                asycGetPassword getmem = new asycGetPassword();
                getmem.execute();
			}
			break;
		}
	}


	void insertChurchIdInFile(String sid) {
		try {
			// The id is written only when church.txt is not yet in the file directory. The fields
			// are cleared and MainActivity is started either way, unless an exception skips them.
			File file = new File(objFileOperation.fileDirectory + "church.txt");
			if (!file.exists()) {
				objFileOperation.getExtenalFileNew(sid);
			}
			ed_password.setText("");
			ed_yourname.setText("");
			Toast toast = Toast.makeText(getActivity(), "Login successfully ", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
			toast.show();
			Intent i = new Intent(getActivity(),MainActivity.class);
			startActivity(i);
		} catch (Exception e) {
		}

	}
}

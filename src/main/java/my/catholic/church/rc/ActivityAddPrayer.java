/*
 * Provides a fragment form where a user enters a prayer request with a title, a date, text, an
 * optional picture and an optional audio file, and then sends it in three chained background
 * steps. The image and audio pickers first pass a runtime storage permission check, and their
 * results return through onActivityResult, which stores the chosen file paths in fields.
 * Submitting validates the three text fields and starts asycPrayerrequestAdmin, which posts the
 * text and audio bytes. On a success reply, asycIdOnly fetches an id into the static
 * constantvalues.iForEventId, and asycPrayerrequestAdminNew then sends the Base64 picture against
 * that id. The tasks share the title, content, dateon, soundBytes and arrPath fields, and on final
 * success the form is cleared and the prayer list fragment replaces this one.
 */
package my.catholic.church.rc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAddPrayer extends Fragment implements View.OnClickListener{
    SimpleDateFormat dateFormatter;
    DatePickerDialog datePickerDialog;
    ImageView imv_image;
    EditText ed_title, ed_date, ed_prayer_request;
    TextView tv_submit,tv_audio,tv_title;
    /**
     * Captured once when the fragment is built, so the date picker always opens on this date and
     * not on the one last chosen.
     */
    final Calendar cfirst = Calendar.getInstance();
    String dateon,title, id,content;
    Calendar newDate;
    FragmentManager fragmentManager;
    Fragment detail;
    constantvalues objconstantvalues;
    ProgressDialog prodialog=null;
    /**
     * RESULT_LOAD_IMAGE and the permission request code are both 1, but they arrive on separate
     * callbacks (onActivityResult and onRequestPermissionsResult), so they do not collide.
     * SELECT_AUDIO (2) tells the audio result apart from the image one.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * arrPath holds the file path of the chosen picture. It is set in onActivityResult and turned
     * into Base64 just before the update request; null means no picture was chosen.
     */
    private String arrPath,imagePath;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE=1;
    private static final int SELECT_AUDIO = 2;
    private String selectedPath;
    /**
     * Path of the chosen audio file: readAudio opens it, and it is also sent along with the bytes.
     */
    String sAudioPath="";
    /**
     * Filled by readAudio on the UI thread before the first post and read by that task's
     * doInBackground; it is null when reading failed.
     */
    byte[] soundBytes=null;
    JSONArray jsonArray;
    Uri selectedImageUri;
    Uri[] selecedImagUri;
    Intent dataImage;
    SharedPreferences sharedpreferences;
    String songEncoded;
    Bitmap bm;
    JSONObject jsonObjImageList = new JSONObject();
    ByteArrayOutputStream baos= new ByteArrayOutputStream();
    View view ;

    public ActivityAddPrayer() {
        // The pattern matches the dd-MM-yyyy text that onDateSet writes into ed_date.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        objconstantvalues=new constantvalues();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_add_prayer,
                container, false);
        // MyPrefs supplies churchname for the action bar title here and churchid for both server
        // calls.
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(sharedpreferences.getString("churchname", null));
        constantvalues.iForScreenCount=7;
        prodialog=new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);
        prodialog.setMessage("Please wait...");
        prodialog.setCancelable(true);
        prodialog.dismiss();

        ed_title =(EditText)view.findViewById(R.id.ed_title);
        ed_date =(EditText)view.findViewById(R.id.ed_date);
        ed_prayer_request =(EditText)view.findViewById(R.id.ed_prayer_request);
        tv_title= (TextView)view.findViewById(R.id.tv_title);tv_title.setText(constantvalues.forSlectedTitle);
        tv_audio= (TextView)view.findViewById(R.id.tv_audio);
        imv_image= (ImageView)view.findViewById(R.id.imv_image);
        tv_submit=(TextView)view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_audio.setOnClickListener(this);
        ed_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int year = cfirst.get(Calendar.YEAR);
                int month = cfirst.get(Calendar.MONTH);
                int day = cfirst.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(getActivity(),R.style.DialogTheme,new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        newDate = Calendar.getInstance();
                        // monthOfYear is zero-based, hence the +1, and twoDigit pads each part, so
                        // day 5 with monthOfYear 2 gives 05-03- followed by the year.
                        ed_date.setText(twoDigit(dayOfMonth) + "-" + twoDigit(monthOfYear + 1) + "-" + year);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        imv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and above this returns false while the permission is missing and asks
                // for it, so the user must tap again once it is granted.
                boolean hasPermission = checkPermissionREAD_EXTERNAL_STORAGE(getActivity());
                if (hasPermission) {
                    Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setType("image/*");
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
            }
        });
        // Replaces the listener set on tv_audio above, so audio clicks go through this permission
        // check rather than the tv_audio branch of onClick.
        tv_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasPermission = checkPermissionREAD_EXTERNAL_STORAGE(getActivity());
                if(hasPermission){
                    openGalleryAudio();
                }
            }
        });

        return view;
    }
    public void openGalleryAudio(){
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser's result comes back to onActivityResult under SELECT_AUDIO.
        startActivityForResult(Intent.createChooser(intent,"Select Audio "),SELECT_AUDIO);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception here is reported with a short message. The audio path is cleared before it is resolved, so a
        // failed lookup leaves it empty; a failed image lookup leaves arrPath as it was.
        try{
            if (null != data && requestCode == SELECT_AUDIO){
                sAudioPath="";
                Uri selectedAudio = data.getData();
                // FilePath.getPath turns the content Uri into a file path, which readAudio later
                // opens with Uri.fromFile.
                sAudioPath = FilePath.getPath(getActivity(),selectedAudio);
                tv_audio.setText(sAudioPath);
            }else if(RESULT_LOAD_IMAGE == requestCode && null != data){
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA};
                // Looks up the DATA column of the picked image to get a file path. A null cursor
                // or missing column throws, and the catch below reports it.
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                cursor.close();
                jsonObjImageList = new JSONObject();
                imv_image.setImageBitmap(BitmapFactory.decodeFile(picturePath));
                // Kept as a path rather than a bitmap; asycPrayerrequestAdminNew decodes and
                // compresses it again at send time.
                arrPath=picturePath;
            }
        }catch(Exception e){
            Toast t = Toast.makeText(getActivity(), "Unable to read the selected file", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
    }

    /**
     * Requests the storage permission when it is missing and otherwise resolves selectedImageUri
     * into imagePath. It returns true in both cases, so the result says nothing about the grant.
     */
    public boolean requestReadNew() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }else{
            imagePath=getRealPathFromURI(selectedImageUri);
        }
        return true;
    }
     
    /**
     * Does its work only above API 19 with dataImage set. Each ClipData item up to index 5 is
     * stored in selecedImagUri and resolved into arrPath, so arrPath ends as the path of the last
     * of those. With eight items the array has length 8, slots 6 and 7 stay null, and arrPath
     * comes from item 5. A non-null data string then replaces the array with that single Uri. The
     * method returns an empty string on every path, and errors are only printed.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };        
       try {  
           if(Build.VERSION.SDK_INT >19 && dataImage!=null){
               String result = "";
               String[] column = { MediaStore.Images.Media.DATA };
               Cursor cursor = getActivity().getContentResolver().query(contentUri, column, null, null, null); 
               if (cursor.moveToFirst()) {  
                   int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                   result = cursor.getString(columnIndex);
               }   
               cursor.close();
               
               String dataString = dataImage.getDataString();
               ClipData clipData = dataImage.getClipData();
               if (clipData != null) {
            	    selecedImagUri = new Uri[clipData.getItemCount()];

            	    for (int i = 0; i < clipData.getItemCount(); i++) {
            	        ClipData.Item item = clipData.getItemAt(i);
            	        Uri uri = item.getUri();
            	        if(i<6){
            	        	selecedImagUri[i]=uri;
            	        	arrPath=getImageRealPath(getActivity().getContentResolver(), uri, null);
            	        }
            	    }
               }
               if(dataString!=null){
            	   Uri uri = Uri.parse(dataString);
            	   selecedImagUri = new Uri[1];
            	   selecedImagUri[0]=uri;
               }
               imv_image.setImageURI(Uri.parse(arrPath));
               imv_image.setImageURI(Uri.parse("file://mnt/sdcard/d2.jpg"));
           }
       } catch (Exception e) { 
           e.printStackTrace(); 
       } 
       return ""; 
    }
    
    /**
     * Queries the Uri for all columns and reads the media DATA column of the first row. It returns
     * an empty string when the query yields no cursor or no rows.
     */
    private String getImageRealPath(ContentResolver contentResolver, Uri uri, String whereClause){
        String ret = "";
		Cursor cursor = contentResolver.query(uri, null, whereClause, null, null);
		if( cursor != null ) {
		    boolean moveToFirst = cursor.moveToFirst();
		    if( moveToFirst ) {
		        int columnIndex;
		        
		        // These comparisons are by reference, so only the exact constant Uri objects
		        // select their own column; any other Uri falls through to the image column.
		        if( uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI ) {
		            columnIndex =   cursor.getColumnIndex(MediaStore.Images.Media.DATA );
		        } else if( uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI ) {
		            columnIndex =   cursor.getColumnIndex( MediaStore.Audio.Media.DATA );
		        } else if( uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI ) {
		            columnIndex =   cursor.getColumnIndex( MediaStore.Video.Media.DATA );
		        } else {
		            columnIndex =   cursor.getColumnIndex( MediaStore.Images.Media.DATA );
		        }
		
		        ret = cursor.getString( columnIndex );
		    }
		}
		return ret;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled here. A denial shows a toast and nothing is
        // retried, so the user has to tap the picker again.
        switch (requestCode) {  
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:{  
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                	Toast t = Toast.makeText(getActivity(), "GET_ACCOUNTS Denied", Toast.LENGTH_SHORT);
                	t.setGravity(Gravity.CENTER, 0, 0);
	 			    t.show();
                }
                return;  
            }  
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    
    /**
     * Below API 23 the storage permission is granted at install, so true is returned directly. On
     * newer versions a missing grant triggers either the explanation dialog (when the system says
     * a rationale should be shown) or a direct request. False is then returned so the caller does
     * not open the picker yet.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if(currentAPIVersion>=android.os.Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    ActivityCompat.requestPermissions((Activity) getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            }
            else
            {
                return true;
            }
        } else {
            return true;
        }
    }
    /**
     * A cancelable explanation dialog in which only the positive button issues the permission
     * request, using the same request code that onRequestPermissionsResult handles.
     */
    public void showDialog(final String msg, final Context context, final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((Activity) getActivity(), new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Returns the soundBytes field. If opening or reading fails, the field is set to null.
     */
    byte[] readAudio(String path) {
        InputStream fis = null;
        try {
            // Wraps the plain path as a file Uri and opens it through the content resolver. This
            // runs from onPreExecute, so the whole file is read on the UI thread.
            fis = getActivity().getContentResolver().openInputStream(Uri.fromFile(new File(path)));
            soundBytes = new byte[(fis.available())];
            soundBytes = toByteArray(fis);
        } catch (Exception e) {
            soundBytes = null;
        } finally {
            if (fis != null) {
                try { fis.close(); } catch (IOException e) {}
            }
        }
        return soundBytes;
    }
    /**
     * Reads in 1024-byte chunks until read returns -1, so a 2500-byte stream takes reads of 1024,
     * 1024 and 452 bytes. The input stream is left open; readAudio closes it.
     */
    public byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        output.close();
        return output.toByteArray();
    }

    /**
     * Runs on asycIdOnly's background thread. iForEventId is cleared first, so a failed request,
     * bad JSON or an empty array leaves it empty and asycIdOnly then skips the update. The id
     * always comes from the first element of the array.
     */
    void resultReqGetAnnouncrExit(String ServiceName) {
        constantvalues.iForEventId="";
        try {
            jsonArray = new JSONArray(objconstantvalues.getJSONFromUrl(ServiceName));
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    constantvalues.iForEventId = jsonArray.getJSONObject(0).getString("id");
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Decodes the file, re-encodes it as JPEG at quality 80 and Base64-encodes the bytes with the
     * DEFAULT flag, which inserts line breaks. Any failure, such as a file that does not decode to
     * a bitmap, returns null.
     */
    private String convertToBase64(String imagePath)
    {
    	String encodedImage=null;
        try {
            bm = BitmapFactory.decodeFile(imagePath);
            baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
        }
        return encodedImage;
    }
    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.tv_audio){openGalleryAudio();}
        if(v.getId()==R.id.tv_submit)
        {
            // Fields are checked in the order title, date, content, and only the first empty one
            // is reported. Trimming means whitespace-only text counts as empty.
            if(ed_title.getText().toString().trim().length() > 0)
            {
                if(ed_date.getText().toString().trim().length() > 0)
                {
                    if(ed_prayer_request.getText().toString().trim().length() > 0)
                    {
                        new asycPrayerrequestAdmin().execute();
                    }else{
                        Toast t = Toast.makeText(getActivity(),"Enter Prayer Content", Toast.LENGTH_LONG);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }
                }else{
                    Toast t = Toast.makeText(getActivity(),"Enter Date", Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
            }else{
                Toast t = Toast.makeText(getActivity(),"Enter Title", Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        }
    }

    /**
     * Pads to two digits: 7 gives 07 and 12 stays 12.
     */
    String twoDigit(int pValue) {
        return (pValue < 10) ? "0" + pValue : "" + pValue;
    }

    /**
     * First step of the send chain: posts the church id, title, tagged content, converted date,
     * and the audio bytes with their path.
     */
    public class asycPrayerrequestAdmin extends AsyncTask<Void, Void, Void> {
        String tmpresulr="";
        protected void onPreExecute() {
            prodialog.show();
            title = ed_title.getText().toString().trim();
            // Newlines become paragraph tags: the first is replaced by <p> and the rest by
            // </p><p>, so a\nb\nc becomes a<p>b</p><p>c. Text without newlines is sent unchanged.
            content = ed_prayer_request.getText().toString().trim();content=content.replaceFirst("\\n", "<p>");content=content.replaceAll("\\n", "</p><p>");
            // The dd-MM-yyyy text passes through constantvalues.PHPFormatDate before sending.
            dateon = ed_date.getText().toString().trim();dateon=constantvalues.PHPFormatDate(dateon);
            // Loaded here, before doInBackground reads soundBytes.
            readAudio(sAudioPath);
        }
        protected Void doInBackground(Void... unsued) {
            // The reply is kept as text, and onPostExecute looks for the word success in it.
            tmpresulr = constantvalues.addPrayerrequestAdminPost(sharedpreferences.getString("churchid",null),title,content,dateon,soundBytes,sAudioPath);
            return null;
        }
        protected void onPostExecute(Void unused) {
            prodialog.dismiss();
            // Started from onPostExecute, so the id lookup begins only after the first post has
            // returned, and only when it succeeded: otherwise the lookup would find the last
            // prayer and the update would overwrite it.
            if (tmpresulr.contains("success")) {
                new asycIdOnly().execute();
            }
        }
    }
    /**
     * Second step: fetches the id the update is sent against. The next step starts only when an id
     * was found.
     */
    public class asycIdOnly extends AsyncTask<Void, Void, Void> {
        String tmpqry="";
        protected void onPreExecute() {
            prodialog.show();
        }
        protected Void doInBackground(Void... unsued) {
            resultReqGetAnnouncrExit(constantvalues.websitegetIdOnly);
            return null;
        }
        protected void onPostExecute(Void unused) {
            prodialog.dismiss();
            if(constantvalues.iForEventId.length()>0){
                new asycPrayerrequestAdminNew().execute();
            }
        }
    }
    /**
     * Third step: reads the form fields again, packs the picture into a JSON object and updates
     * the record identified by iForEventId.
     */
    public class asycPrayerrequestAdminNew extends AsyncTask<Void, Void, Void> {
        String tmpresulr="";
        protected void onPreExecute() {
            prodialog.show();
            title = ed_title.getText().toString().trim();
            content = ed_prayer_request.getText().toString().trim();content=content.replaceFirst("\\n", "<p>");content=content.replaceAll("\\n", "</p><p>");
            dateon = ed_date.getText().toString().trim();dateon=constantvalues.PHPFormatDate(dateon);
            try {
                // The image list holds a single entry under key 0, either the Base64 picture or an
                // empty string when no picture path was chosen.
                jsonObjImageList = new JSONObject();
                if (arrPath != null) {
                    jsonObjImageList.put(Integer.toString(0), convertToBase64(arrPath));
                } else {jsonObjImageList.put(Integer.toString(0), "");}
                // The path is also published in the static constantvalues.arrPathString.
                constantvalues.arrPathString = arrPath;
            }catch(Exception e){}
        }
        protected Void doInBackground(Void... unsued) {
            tmpresulr = constantvalues.UpdatePrayerrequestAdmin(sharedpreferences.getString("churchid",null),constantvalues.iForEventId,title,content,dateon,jsonObjImageList);
            return null;
        }
        protected void onPostExecute(Void unused) {
            prodialog.dismiss();
            // On success the form and placeholder image are reset and the prayer list fragment
            // replaces this one in main_frame. Otherwise the dialog just closes with no message.
            if(tmpresulr.contains("success")) {
                Toast t = Toast.makeText(getActivity(), "Add Prayer Sucessfully.", Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
                ed_title.setText("");
                ed_date.setText("");
                ed_prayer_request.setText("");
                imv_image.setImageResource(R.drawable.image);
                tv_audio.setText("");
                detail= new ActivityPrayerListFragment();
                fragmentManager = getActivity().getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame,detail).commit();
            }
        }
    }
}

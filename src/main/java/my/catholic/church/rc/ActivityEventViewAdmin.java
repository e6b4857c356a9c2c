/*
 * Displays one event held as a JSON string in constantvalues.sSelectedEvent: its title, date and
 * content fill three edit fields, and up to four image URLs are fetched in the background into
 * preview slots. onCreateView parses the JSON and fills the fields. It starts one
 * DownloadImageFromInternet task for each image path longer than six characters and hides the
 * slots that have none. Each finished task stores its bitmap in bimageZoom at the slot's index,
 * and the image click handlers read that array to open a full-size ImageDialog or show a toast.
 * The remaining methods read locally picked images through the content resolver and handle the
 * storage permission request.
 */
package my.catholic.church.rc;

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
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose screen state lives in fields shared by onCreateView, the click listeners and the
 * background download tasks, so a task finishing later writes straight into the same slot views
 * and bimageZoom array.
 */
public class ActivityEventViewAdmin extends Fragment implements View.OnClickListener{

	DatePickerDialog datePickerDialog;
    EditText ed_title ,ed_date,ed_prayer_request;
	Intent dataImage;
	LinearLayout llay_image;
	SharedPreferences.Editor editor;
	ProgressDialog prodialog = null;
	SharedPreferences sharedpreferences;
	SimpleDateFormat  dateFormatter = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
	public static final int PICK_IMAGE = 1;
	String imgDecodableString,imagePath,content,dateon,title;
	Uri selectedImageUri;
	JSONObject jobj;
	Spanned htmlAsSpanned;
	final Calendar cfirst = Calendar.getInstance();
	public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
	public static final int REQUEST_CODE = 10101;
	public ImageView iv_first,iv_sec,iv_third,iv_four,iv_five,iv_six;
	constantvalues objconstantvalues = new constantvalues();
	ArrayList<String> encodedImageList;
	String sAudioPath="";
	ArrayList<String> itemList = new ArrayList();
	Calendar newDate ;
	List<String> imagesEncodedList;
	String imageEncoded;
	ArrayList<Uri> mArrayUri;
	private Button btn;
	Bitmap bm;
	JSONArray jsonArray;
	View view;
	int PICK_IMAGE_MULTIPLE = 1;
	JSONObject jsonObjImageList = new JSONObject();
	ByteArrayOutputStream baos  = new ByteArrayOutputStream(); 
	private Bitmap[] thumbnails;
	private String[] arrPath;
	FragmentManager fragmentManager;
	Fragment detail;
	Bundle bundle = new Bundle(); 
	private static int RESULT_LOAD_IMAGE = 1;
	private static final int SELECT_AUDIO = 2;
	Uri[] selecedImagUri;
	TextView tv_one,tv_two,tv_three,tv_four,tv_five;
	RelativeLayout rlay_one,rlay_two,rlay_three,rlay_four,rlay_five;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		try{
			view = inflater.inflate(R.layout.activity_events_view_user, container, false);
			sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			editor = sharedpreferences.edit();
			constantvalues.iForScreenCount = 8;
			// Parsing throws if the shared string is not valid JSON. The outer catch then skips
			// all later setup and the inflated but unfilled layout is returned.
			jobj = new JSONObject(constantvalues.sSelectedEvent);
			// The progress dialog is dismissed right after it is shown, so nothing in this method
			// waits on it.
			prodialog = ProgressDialog.show(getActivity(), "", "Please wait...",true);
			prodialog.dismiss();
			// Starting every path as an empty string gives getRealPathFromURI a non-null
			// arrPath[0] when no clip data replaces this array.
			arrPath = new String[6];
			arrPath[0]="";
			arrPath[1]="";
			arrPath[2]="";
			arrPath[3]="";
			arrPath[4]="";
			arrPath[5]="";
	
			ed_title = (EditText) view.findViewById(R.id.ed_title);
			ed_date = (EditText) view.findViewById(R.id.ed_date);
			ed_prayer_request = (EditText) view.findViewById(R.id.ed_prayer_request);

			llay_image = (LinearLayout) view.findViewById(R.id.llay_image);

			iv_first = (ImageView) view.findViewById(R.id.iv_first);
			iv_sec = (ImageView) view.findViewById(R.id.iv_sec);
			iv_third = (ImageView) view.findViewById(R.id.iv_third);
			iv_four = (ImageView) view.findViewById(R.id.iv_four);
			iv_five = (ImageView) view.findViewById(R.id.iv_five);
			iv_six = (ImageView) view.findViewById(R.id.iv_six);
			
			tv_one = (TextView)view.findViewById(R.id.tv_one);
			tv_two = (TextView)view.findViewById(R.id.tv_two);
			tv_three = (TextView)view.findViewById(R.id.tv_three);
			tv_four = (TextView)view.findViewById(R.id.tv_four);
			tv_five = (TextView)view.findViewById(R.id.tv_five);
			
			rlay_one = (RelativeLayout)view.findViewById(R.id.rlay_one);
			rlay_two = (RelativeLayout)view.findViewById(R.id.rlay_two);
			rlay_three = (RelativeLayout)view.findViewById(R.id.rlay_three);
			rlay_four = (RelativeLayout)view.findViewById(R.id.rlay_four);
			rlay_five = (RelativeLayout)view.findViewById(R.id.rlay_five);
	
			// getString throws for a missing key, which ends setup at this point through the outer
			// catch.
			ed_title.setText(jobj.getString("title"));
			constantvalues.iForEventContent = jobj.getString("content");
			// Any '<' takes the HTML branch. For example "<p>Mass</p><p>Choir</p>" loses its
			// "</p>" tags, giving "<p>Mass<p>Choir". Each "<p>" then becomes "<br />", so
			// Html.fromHtml shows each paragraph after a line break.
			if(constantvalues.iForEventContent.contains("<p")||constantvalues.iForEventContent.contains("<")){
				constantvalues.iForEventContent = constantvalues.iForEventContent.replaceAll("</p>", "");
				constantvalues.iForEventContent =  constantvalues.iForEventContent.replaceAll("<p>", "<br />");
				htmlAsSpanned = Html.fromHtml(constantvalues.iForEventContent);
				ed_prayer_request.setText(htmlAsSpanned);
			}else{				
				ed_prayer_request.setText(constantvalues.iForEventContent);
			}
			// The stored date is split on dashes and its three parts are reversed, so a value
			// shaped A-B-C is shown as C-B-A.
			ed_date.setText(DateFormatChange(jobj.getString("dateon")));
			// Paths of six characters or fewer, such as an empty string, count as no image, and
			// that slot's frame and label are hidden. A longer path starts a download whose
			// constructor shows a loading toast.
			if(jobj.getString("imgpath1").length() >6){				
				// The second argument is the bimageZoom index the task fills, and it matches the
				// index this slot's click listener reads.
				new DownloadImageFromInternet((ImageView) view.findViewById(R.id.iv_first),0).execute(jobj.getString("imgpath1"));
			}else{
				rlay_one.setVisibility(View.GONE);
			    tv_one.setVisibility(View.GONE);
			}
			if(jobj.getString("imgpath2").length() >6){				
				new DownloadImageFromInternet((ImageView) view.findViewById(R.id.iv_sec),1).execute(jobj.getString("imgpath2"));
			}else{
				rlay_two.setVisibility(View.GONE);
			    tv_two.setVisibility(View.GONE);
			}
			if(jobj.getString("imgpath3").length() >6){
				new DownloadImageFromInternet((ImageView) view.findViewById(R.id.iv_third),2).execute(jobj.getString("imgpath3"));
			}else{
				rlay_three.setVisibility(View.GONE);
			    tv_three.setVisibility(View.GONE);
			}
			if(jobj.getString("imgpath4").length() >6){				
				new DownloadImageFromInternet((ImageView) view.findViewById(R.id.iv_four),3).execute(jobj.getString("imgpath4"));
			}else{
				rlay_four.setVisibility(View.GONE);
			    tv_four.setVisibility(View.GONE);
			}
			iv_first.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// The slot stays null until its download finishes or if it fails. A null
						// slot, or a bitmap 35 pixels wide or narrower, gets the toast instead.
						if(bimageZoom[0] != null && bimageZoom[0].getWidth() > 35){
	                       final ImageDialog  objImageDialog = new ImageDialog(getActivity() ,bimageZoom[0]);
	                       objImageDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
	                       objImageDialog.show();
						}else{
							Toast toast = Toast.makeText(getActivity(),"Image Not Found...", Toast.LENGTH_SHORT);
			                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
					        toast.show();
						}
					}catch(Exception e){
						
					}
				}
			});
			iv_sec.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// Same test as the first slot, reading index 1, which the second download
						// task fills.
						if(bimageZoom[1] != null && bimageZoom[1].getWidth() > 35){
	                       final ImageDialog  objImageDialog = new ImageDialog(getActivity() ,bimageZoom[1]);
	                       objImageDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
	                       objImageDialog.show();
						}else{
							Toast toast = Toast.makeText(getActivity(),"Image Not Found...", Toast.LENGTH_SHORT);
			                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
					        toast.show();
						}
					}catch(Exception e){
						
					}
				}
			});
			iv_third.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// Reads index 2, filled by the task started for imgpath3.
						if(bimageZoom[2] != null && bimageZoom[2].getWidth() > 35){
	                       final ImageDialog  objImageDialog = new ImageDialog(getActivity() ,bimageZoom[2]);
	                       objImageDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
	                       objImageDialog.show();
						}else{
							Toast toast = Toast.makeText(getActivity(),"Image Not Found...", Toast.LENGTH_SHORT);
			                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
					        toast.show();
						}
					}catch(Exception e){
						
					}
				}
			});
			iv_four.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// Reads index 3, filled by the task started for imgpath4.
						if(bimageZoom[3] != null && bimageZoom[3].getWidth() > 35){
	                       final ImageDialog  objImageDialog = new ImageDialog(getActivity() ,bimageZoom[3]);
	                       objImageDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
	                       objImageDialog.show();
						}else{
							Toast toast = Toast.makeText(getActivity(),"Image Not Found...", Toast.LENGTH_SHORT);
			                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
					        toast.show();
						}
					}catch(Exception e){
						
					}
				}
			});
			// The fifth slot reads index 4, but onCreateView starts no download for that index, so
			// here it stays null and the toast is shown.
			iv_five.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						if(bimageZoom[4] != null && bimageZoom[4].getWidth() > 35){
	                       final ImageDialog  objImageDialog = new ImageDialog(getActivity() ,bimageZoom[4]);
	                       objImageDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
	                       objImageDialog.show();
						}else{
							Toast toast = Toast.makeText(getActivity(),"Image Not Found...", Toast.LENGTH_SHORT);
			                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
					        toast.show();
						}
					}catch(Exception e){
						
					}
				}
			});
		}catch(Exception e){
		}
		return view;	
	}


	
	/**
	 * Needs at least three dash-separated parts, or indexing sArray[2] throws. Any parts after the
	 * third are dropped.
	 */
	String DateFormatChange(String sDate){
		String[] sArray = sDate.split("-");
		String sFinalDate ="";
		return sFinalDate =sArray[2]+"-"+sArray[1]+"-"+sArray[0];
	}
	/**
	 * Returns res, which is never reassigned, so the result is always an empty string. The real
	 * work happens in side effects that run only when dataImage is set and the SDK is above 19.
	 * For each of the first six items of the picked clip data, they fill selecedImagUri, arrPath
	 * and thumbnails.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		try{
			if (Build.VERSION.SDK_INT > 19 && dataImage != null) {
	            Cursor imgcursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
	            if(imgcursor.moveToFirst()){
	                String id=imgcursor.getString(imgcursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));                    
	            }
	            imgcursor.close();
	            ClipData clipData = null;
	            String uriPath = dataImage.getDataString(); // use it for single selection
	            if (Build.VERSION.SDK_INT >= 18) clipData = dataImage.getClipData(); // For multiple selection
	            if (clipData != null) {
	                // The arrays are sized to the full item count but only indexes below six are
	                // filled. With eight picked items, indexes 6 and 7 stay null.
	                thumbnails = new Bitmap[clipData.getItemCount()];
	                arrPath = new String[clipData.getItemCount()];
	                selecedImagUri = new Uri[clipData.getItemCount()];
	                for (int i = 0; i < clipData.getItemCount(); i++) {
	                    ClipData.Item item = clipData.getItemAt(i);
	                    if (i<6) {
	                        selecedImagUri[i] = item.getUri();
	                        arrPath[i] = getImageRealPath(getActivity().getContentResolver(),item.getUri(), null);
	                        // getThumbnail can throw. The catch below then stops the loop and
	                        // leaves the remaining entries unfilled.
	                        thumbnails[i] = getThumbnail(item.getUri());
	                    }
	                }
	            }
	            // When the intent also carries a single data URI, it replaces the whole array
	            // built from the clip data.
	            if (uriPath != null){
	                selecedImagUri = new Uri[]{Uri.parse(uriPath)};
	            }
	            for (int i = 0; i < 4; i++) {
	            }
	            iv_first.setImageURI(Uri.parse(arrPath[0]));
	            iv_first.setImageURI(Uri.parse("file://mnt/sdcard/d2.jpg"));
			}
		}catch(Exception e){
			// Any failure is only printed, and the empty result is still returned.
			e.printStackTrace();
		}
		return res;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
		// Only the request code used by showDialog is handled here, and every other code goes to
		// the superclass.
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
			// An empty results array, as when the request is cancelled, is treated the same as a
			// denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Reads whatever selectedImageUri holds when the grant arrives, and stores the
				// returned string in imagePath.
				imagePath = getRealPathFromURI(selectedImageUri);
			} else {
				Toast V = Toast.makeText(getActivity(),"GET_ACCOUNTS Denied", Toast.LENGTH_SHORT);
	            V.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
	            V.show();
				}
			}
		break;
		default:super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	 /**
	  * Decodes in two passes. The first pass reads only the image bounds, and the stream is opened
	  * again for the second pass because the first one consumed it.
	  */
	 public Bitmap getThumbnail(Uri uri) throws FileNotFoundException, IOException{
	        InputStream input = getActivity().getContentResolver().openInputStream(uri);
	        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
	        onlyBoundsOptions.inJustDecodeBounds = true;
	        onlyBoundsOptions.inDither=true;//optional
	        onlyBoundsOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;//optional
	        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
	        input.close();
	        // A dimension of -1 means the bounds pass could not decode the data, so null is
	        // returned instead of a bitmap.
	        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
	            return null;
	 
	        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
	                : onlyBoundsOptions.outWidth;
	        // The longer side is divided by 100 in integer arithmetic before it becomes a double.
	        // For a 1200x800 image, 1200/100 = 12, which the helper rounds down to a sample size
	        // of 8, decoding about 150x100. Sides of 100 or less use a ratio of 1.
	        double ratio = (originalSize > 100) ? (originalSize / 100) : 1.0;
	        Bitmap bitmap;

	        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
	        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
	        bitmapOptions.inDither=true;//optional
	        bitmapOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;
	        input = getActivity().getContentResolver().openInputStream(uri);
	        bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
	        input.close();
	        return bitmap;
	 }
	 
	 /**
	  * Rounds the ratio down to a power of two, as inSampleSize expects. For example 12 becomes 8,
	  * 3 becomes 2, and anything below 1 gives 0, which is mapped to 1.
	  */
	 private static int getPowerOfTwoForSampleRatio(double ratio){
	        int k = Integer.highestOneBit((int)Math.floor(ratio));
	        if(k==0) return 1;
	        else return k;
	 }
	 /**
	  * Returns the file path column of the first row the query yields, or an empty string if the
	  * cursor is null or has no rows.
	  */
	 private  String getImageRealPath(ContentResolver contentResolver, Uri uri, String whereClause) {
			String ret = "";
			// Query the uri with condition.
			Cursor cursor = contentResolver.query(uri, null, whereClause, null, null);
			if (cursor != null)	    {
				boolean moveToFirst = cursor.moveToFirst();
				if (moveToFirst)
				{
				// Get columns name by uri type.
				String columnName = MediaStore.Images.Media.DATA;
				// These == tests compare object identity, so only those exact constant objects
				// pick the audio or video column. Any other uri, including picked item URIs, keeps
				// the image DATA column.
				if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
				{
				columnName = MediaStore.Images.Media.DATA;
				}
				else if (uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
				{
				columnName = MediaStore.Audio.Media.DATA;
				}
				else if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
				{
				columnName = MediaStore.Video.Media.DATA;
				}
			    // Get column index.
				int imageColumnIndex = cursor.getColumnIndex(columnName);
				// Get column value which is the uri related file local path.
				ret = cursor.getString(imageColumnIndex);
				}
				}
			return ret;
	 }
	 /**
	  * Pads to two digits for values below 10: 5 gives "05" and 12 gives "12". A negative value
	  * also gets the prefix, so -3 gives "0-3".
	  */
	 String twoDigit(int i)
	 {
	 return (i <10)?"0"+i:i+"";
	 }
	 
	 /**
	  * The context is cast to Activity when the positive button is pressed, so it must be an
	  * Activity. The request uses the same code that onRequestPermissionsResult checks.
	  */
	 public void showDialog(final String msg, final Context context, final String permission) {
		    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
		    alertBuilder.setCancelable(true);
		    alertBuilder.setTitle("Permission necessary");
		    alertBuilder.setMessage(msg + " permission is necessary");
		    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        ActivityCompat.requestPermissions((Activity) context, new String[] { permission },MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
		    }
		    });
		    AlertDialog alert = alertBuilder.create();
		    alert.show();
	 }
	 @Override
	 public void onClick(View v) {
		
	 } 
	 
	 
	 /**
	  * One slot per preview, indexed by the task's position. Each stays null until its download
	  * finishes, and stays null if the download fails.
	  */
	 Bitmap[] bimageZoom = new Bitmap[5];
	 /**
	  * Loads one image URL off the main thread and hands the bitmap back to a fixed slot. It must
	  * be created on the main thread because its constructor shows a toast.
	  */
	 private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
		    ImageView imageView;int iPostion;
		    public DownloadImageFromInternet(ImageView imageView,int iPosition) {
		        this.imageView = imageView;
		        this.iPostion = iPosition;
		        Toast toast = Toast.makeText(getActivity(),"Please wait, Image Loading...", Toast.LENGTH_SHORT);
		        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		        toast.show();
		        
		    }
		    /**
		     * Only the first URL passed to execute is used. Any error while opening or decoding
		     * leaves the result null, and the finally block closes the stream whenever it was
		     * opened.
		     */
		    protected Bitmap doInBackground(String... urls) {
		        String imageURL = urls[0];
		        Bitmap bimage = null;
		        InputStream in = null;
		        try {
		            in = new URL(imageURL).openStream();
		            bimage = BitmapFactory.decodeStream(in);
		        } catch (Exception e) {
		            e.printStackTrace();
		        } finally {
		            if (in != null) {
		                try {
		                    in.close();
		                } catch (IOException e) {
		                    e.printStackTrace();
		                }
		            }
		        }
		        return bimage;
		    }
		    /**
		     * Runs on the main thread. Both height bounds are set to the shared
		     * constantvalues.iImageHeight before the bitmap is set, and a null result clears the
		     * view. The bitmap is stored at this task's index, which is where the matching click
		     * listener reads it.
		     */
		    protected void onPostExecute(Bitmap result) {
		    	imageView.setMinimumHeight(constantvalues.iImageHeight);
        		imageView.setMaxHeight(constantvalues.iImageHeight);
		        imageView.setImageBitmap(result);
		        bimageZoom[iPostion] = result;
		        // Hide the slot whose image could not be loaded
		        if(bimageZoom[iPostion] == null){
		        	switch(iPostion){
		        	  case 0:
		        		  rlay_one.setVisibility(View.GONE);
		        		  tv_one.setVisibility(View.GONE);
		        		  break;
		        	  case 1:
		        		  rlay_two.setVisibility(View.GONE);
		        		  tv_two.setVisibility(View.GONE);
		        		  break;
		        	  case 2:
		        		  rlay_three.setVisibility(View.GONE);
		        		  tv_three.setVisibility(View.GONE);
		        		  break;
		        	  case 3:
		        		  rlay_four.setVisibility(View.GONE);
		        		  tv_four.setVisibility(View.GONE);
		        		  break;
		        	   case 4:
			        		  rlay_five.setVisibility(View.GONE);
			        		  tv_five.setVisibility(View.GONE);
			        		  break;
		        	}
		        	
		        }
		    }
		}
}

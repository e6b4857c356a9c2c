/*
 * Builds one song row for a list, in which init binds a title and a star icon to the song at a
 * given index in the shared constantvalues.json_SongAll array. Tapping the star flips that song's
 * "starval" flag and adds the song to or removes it from constantvalues.json_SongFav by "id".
 * Tapping the title opens a full-screen popup showing the song's HTML "content" under its
 * "tamilname", with font-size, share and back buttons. The row keeps only the index, the current
 * font size and the latest popup, and works on the shared arrays, which must be filled before any
 * tap.
 */
package my.catholic.church.rc;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;

public class CustomLinearLayout extends LinearLayout {

    Spanned htmlAsSpanned;
    LayoutInflater inflater;
    TextView titleView, tv_chuechdetails, tv_popup_title;
    ImageView imv_select, imv_share,fontplus,fontminus;
    FileOperations obj_fileOperation = new FileOperations();
    String sFilename = "";
    /**
     * iFontsize is the popup text size in scaled pixels, kept between 16 and 40 in steps of 2. It
     * lives on the row, so a reopened popup starts at the last chosen size.
     */
    int ilocation,iFontsize = 16;
    Button btnClosePopup;
    public PopupWindow pwindo;
    Context c_context;
    View v;


    public CustomLinearLayout(Context c_context,String sFilename) {
        super(c_context);
        this.c_context = c_context;
        v = LayoutInflater.from(c_context).inflate(R.layout.custom_linearlayout, this, true);
        this.sFilename = sFilename;
        // The file name is also written to the shared constantvalues.fileNameforFavoutite, so the
        // most recently constructed row sets it for every reader.
        constantvalues.fileNameforFavoutite = sFilename;
    }


    /**
     * Sets the title and star icon and wires both click handlers for the song at location in
     * constantvalues.json_SongAll, returning the inflated view. The initial icon comes from
     * bStarorNot, while later taps read and write the song's "starval" field, so the two should
     * agree.
     */
    View init(String title,boolean bStarorNot, int location) {
        if (v == null) {
            v = LayoutInflater.from(c_context).inflate(R.layout.custom_linearlayout, this, true);
        }
        titleView = (TextView) findViewById(R.id.tv_songname);
        imv_select = (ImageView) findViewById(R.id.imv_select);
        ilocation = location;
        titleView.setText(title);


        if (!bStarorNot) {
            imv_select.setImageDrawable(c_context.getDrawable(R.drawable.deselect));
        } else {
            imv_select.setImageDrawable(c_context.getDrawable(R.drawable.select));
        }

        imv_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // A missing "starval" counts as false, so the first tap on such a song stars
                    // it.
                    if(constantvalues.json_SongAll.getJSONObject(location).optBoolean("starval", false)){
                        // to change star val
                        constantvalues.json_SongAll.getJSONObject(location).put("starval",false);
                        // to reset the star image
                        imv_select.setImageDrawable(c_context.getDrawable(R.drawable.deselect));
                        // remove val from fav list
                        for(int i=0;i<constantvalues.json_SongFav.length();i++){

                            // Favourites are matched to this song by "id", compared ignoring case,
                            // and a matching entry is removed from the shared favourites array.
                            if(constantvalues.json_SongAll.getJSONObject(location).getString("id").
                                    equalsIgnoreCase(constantvalues.json_SongFav.getJSONObject(i).getString("id"))) {
                                Log.d("eee ", "jjjj1  eee+++ Posito " + constantvalues.json_SongFav.length() + " " + location
                                        + " " + constantvalues.json_SongAll.getJSONObject(location).getString("id"));
                                constantvalues.json_SongFav.remove(i);
                                Log.d("eee ", "jjjj1  eee+++ PositA " + constantvalues.json_SongFav.length() + " " + location
                                        + " " + constantvalues.json_SongAll.getJSONObject(location).getString("id"));
                            }

                        }
                    }else{

                        // to change star val
                        constantvalues.json_SongAll.getJSONObject(location).put("starval",true);
                        imv_select.setImageDrawable(c_context.getDrawable(R.drawable.select));
                        // Starring appends the song's JSON object to the end of the favourites
                        // array.
                        constantvalues.json_SongFav.put(constantvalues.json_SongAll.getJSONObject(location));
                    }

                }catch (Exception ex){

                }

            }
        });

        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // Any JSON error, such as a missing "content" or "tamilname", is swallowed and
                    // no popup opens.
                    initiatePopupWindow(constantvalues.json_SongAll.getJSONObject(location).getString("content")
                            ,constantvalues.json_SongAll.getJSONObject(location).getString("tamilname"));
                }catch (Exception ex){

                }

            }
        });

        return v;
    }

    /**
     * Inflates the popup layout, fills its title and HTML body, sizes the window to the full
     * display and shows it centered. Passing true makes the window focusable, so it takes touch
     * and back-key input. Each call builds a new window and reassigns pwindo and the view fields,
     * so the buttons act on the most recent popup.
     */
    private void initiatePopupWindow(String sContent,String sTilte) {

        try {
            // Get the LayoutInflater from the stored context
            View layout;
            LayoutInflater inflater = (LayoutInflater) c_context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate the view from a predefined XML layout
            layout = inflater.inflate(R.layout.screen_popup_webview_with_title_font,
                    (ViewGroup) findViewById(R.id.popup_element));

            tv_chuechdetails = layout.findViewById(R.id.tv_chuechdetails);
            tv_popup_title = layout.findViewById(R.id.tv_popup_title);
            tv_popup_title.setText(sTilte);

            btnClosePopup = (Button) layout.findViewById(R.id.btn_close_popup);
            btnClosePopup.setText("Back");

            DisplayMetrics displaymetrics = c_context.getResources().getDisplayMetrics();
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;


            // Creating the PopupWindow

            pwindo = new PopupWindow(layout, width, height, true);
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);

            htmlAsSpanned = Html.fromHtml(sContent);
            // The body opens at the current iFontsize rather than at a fixed size.
            tv_chuechdetails.setTextSize(iFontsize);
            tv_chuechdetails.setText(htmlAsSpanned);

            fontplus =  layout.findViewById(R.id.fontplus);
            fontminus =  layout.findViewById(R.id.fontminus);
            imv_share =  layout.findViewById(R.id.imv_share);

            imv_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    ShareAPp();
                }
            });


            fontminus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: at 18 a tap gives 16, and at 16 nothing changes, so the size never
                    // drops below 16.
                    if(iFontsize>16){
                        iFontsize = iFontsize-2;
                        tv_chuechdetails.setTextSize(iFontsize);
                    }
                }
            });
            fontplus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: at 38 a tap gives 40, and at 40 nothing changes, so the size never
                    // exceeds 40.
                    if(iFontsize<40){
                        iFontsize = iFontsize+2;
                        tv_chuechdetails.setTextSize(iFontsize);
                    }
                }
            });


            btnClosePopup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwindo.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system chooser to share a plain-text invitation with a subject line and a store
     * listing address built from the package name. Any exception from starting it is ignored.
     */
    void ShareAPp() {

        try{

            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("text/plain");
            // Marks the chosen app's screen to be cleared from this task when the task is reset,
            // so returning from the launcher lands back in this app.
            whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            whatsappIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,  "My Catholic Church");
            whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, "I recently found one New, FREE and Very Useful Android App\n"
                    + "- 'My Catholic Church' -\n"
                    +"for every Catholic Believers and also for every Parish Church."
                    +"\n\nIt has..."
                    +"\nToday's Manna, Today's Saints, Catholic News,"
                    +"\nBible (Both Testaments), Songs, Prayers and Whatnot!"
                    +"\nOh! 'All-in-one'!!"
                    +"\n\nMore interestingly..."
                    +"\nThe Growing List of Catholic Church with basic details in depth."
                    +"\n\nThe highlight of this App is…"
                    +"\nIt can be used as an Individual App for one and all Catholic Churches so as the Parish Priest and the Perishers may become more closer to each other; by the features like Church Announcement, Church Events, Prayer Request, Testimonials and so on."
                    +"\n\nI recommend this app for you, which helps you in your spiritual life.\n"
                    +"Get the fruits by Downloading  ‘My Catholic Church’ App from Play-Store\n"
                    +"\nhttps://play.google.com/store/apps/details?id=" + "my.catholic.church.rc"
                    +"\n");

            c_context.startActivity(Intent.createChooser(whatsappIntent, "choose one"));
        }catch(Exception ex){

        }

    }


}

/*
 * Shows one entry at a time from the JSON array passed in the "filename" argument, with previous
 * and next buttons moving the index iCurrentID. onCreateView finds the views and calls
 * assignData(0). onClick changes the index within bounds and calls assignData again, which
 * reparses the argument into the static constantvalues.json_siluvai each time.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAllSebam_Siluvaipathai extends Fragment implements View.OnClickListener {
    View view;

    Button btnClosePopup;
    TextView tv_title, tv_content;
    JSONObject jobj;
    public ProgressDialog prodialog = null;
    ProgressDialog dialogProg = null;
    public PopupWindow pwindo;
    Spanned htmlAsSpanned;
    ImageView im_prev, im_next;
    GestureDetector objGD;
    Typeface fontlang;
    /**
     * Index of the entry on screen; it starts at 0 and onClick keeps it between 0 and
     * json_siluvai.length() - 1.
     */
    int iCurrentID = 0;

    @Override

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activiy_allsebam_siluvai, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));
        // Stores 5 in the shared static screen counter, the same value the list fragment uses.
        constantvalues.iForScreenCount = 5;


        try {
            prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);

            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(true);
            prodialog.dismiss();
            im_prev = (ImageView) view.findViewById(R.id.im_prev);
            im_next = (ImageView) view.findViewById(R.id.im_next);
            tv_title=(TextView)view.findViewById(R.id.tv_title);
            tv_content=(TextView)view.findViewById(R.id.tv_content);
            im_next.setOnClickListener(this);
            im_prev.setOnClickListener(this);
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {

                constantvalues.sSelectedLanguuage = "Tamil";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
            } else {

                constantvalues.sSelectedLanguuage = "English";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");
            }

            assignData(iCurrentID);

        } catch (Exception e) {
        }

        return view;
    }
  /**
   * The parameter shadows the field, and callers pass the field. Each call sets the title from
   * "thalamname" and renders "thalam" as HTML; a bad index or argument is swallowed and leaves the
   * views unchanged.
   */
  void assignData(int iCurrentID){
      try {
          constantvalues.json_siluvai = new JSONArray(getArguments().getString("filename"));
          tv_title.setText(constantvalues.json_siluvai.getJSONObject(iCurrentID).getString("thalamname"));
          htmlAsSpanned = Html.fromHtml(constantvalues.json_siluvai.getJSONObject(iCurrentID).getString("thalam"));
          tv_content.setText(htmlAsSpanned);

      }
      catch (Exception e){

      }

  }

    @Override
    public void onClick(View v) {
            if (v.getId() == R.id.im_next) {
            // Example: with 3 entries, next moves 0 to 1 to 2 and then stops, because 3 - 1 > 2 is
            // false.
            if(constantvalues.json_siluvai.length() - 1>iCurrentID){


                iCurrentID++;
                assignData(iCurrentID);

            }

        }


            if (v.getId() == R.id.im_prev) {
            // Prev stops at 0, so the index never goes negative.
            if(iCurrentID>0){


                iCurrentID--;
                assignData(iCurrentID);

            }

        }
    }







}

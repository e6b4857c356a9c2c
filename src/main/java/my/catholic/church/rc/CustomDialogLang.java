/*
 * A language picker dialog. onCreate fills up to four radio buttons from the supplied labels. The
 * first two choices enable the submit button, while the third and fourth show a toast and disable
 * it. Submit calls assignLanguage, which writes the chosen id and label into static constantvalues
 * fields and closes the dialog. If neither of the first two buttons is checked, it shows a toast
 * and leaves the dialog open.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;

public class CustomDialogLang extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Ids parallel to _items; assignLanguage reads only indexes 0 and 1, so a shorter array makes
     * that choice throw, and the empty catch leaves the dialog open.
     */
    String[] _itemsId=null;
    public Activity activity;
    public TextView txt_dia;
    public String sTempTitle, sOption1, sOption2;
    Button btn_submit;
    public Dialog dialog;
    String[] _items;
    FragmentManager fragmentManager;
    Fragment detail;
    Bundle bundle = new Bundle();
    public RadioButton rb_one, rb_two,rb_three,rb_four;

    /**
     * Only stores the arguments; views are looked up later in onCreate.
     */
    public CustomDialogLang(Activity a, String sTempTitle, String[] aItems, String[] aItemsId) {
        super(a);
        this.activity = a;
        this.sTempTitle = sTempTitle;
        this._items = aItems;
        this._itemsId = aItemsId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_language);

        txt_dia = (TextView) findViewById(R.id.txt_dia);
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_three = (RadioButton) findViewById(R.id.rb_three);
        rb_four = (RadioButton) findViewById(R.id.rb_four);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Same dimmed colour that onClick uses for a disabled submit, but the button is not
        // disabled here, so pressing it before any choice reaches the toast branch of
        // assignLanguage.
        btn_submit.setTextColor(Color.parseColor("#8Dffffff"));
        rb_one.setOnClickListener(this);
        rb_two.setOnClickListener(this);
        rb_three.setOnClickListener(this);
        rb_four.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        txt_dia.setText(sTempTitle);

        // Show one radio button per available language (up to four)
        for(int i = 0; i<_items.length; i++){
            // Index i maps to the i-th radio button, e.g. three labels fill rb_one to rb_three and
            // leave rb_four as the layout sets it; labels past the fourth match no branch and are
            // ignored.
            if(i==0) {
                rb_one.setText(_items[i]);
                rb_one.setVisibility(View.VISIBLE);
            } else if (i==1) {
                rb_two.setText(_items[i]);
                rb_two.setVisibility(View.VISIBLE);
            } else if (i==2) {
                rb_three.setText(_items[i]);
                rb_three.setVisibility(View.VISIBLE);
            } else if (i==3) {
                rb_four.setText(_items[i]);
                rb_four.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Only rb_one and rb_two are honoured, with fixed labels "Tamil"/"English" and change codes
     * "01"/"02"; bplaybuttonFirstclick is reset even when nothing is selected.
     */
    public void assignLanguage(){
        try{
            constantvalues.bplaybuttonFirstclick=false;
            if(rb_one.isChecked()){
                // Favourites are cleared on every language change, so the list starts empty for
                // the newly chosen language.
                constantvalues.json_SongFav=new JSONArray();
                constantvalues.sLnaguageSelectId =_itemsId[0];
                constantvalues.sLnaguageSelectText ="Tamil";
                constantvalues.sForLanguageChange = "01";
                dismiss();
            }else if(rb_two.isChecked()){
                constantvalues.json_SongFav=new JSONArray();
                constantvalues.sLnaguageSelectId =_itemsId[1];
                constantvalues.sLnaguageSelectText ="English";
                constantvalues.sForLanguageChange = "02";
                dismiss();

            }else{
                // Reached when submit is pressed with no radio button checked, since rb_three and
                // rb_four disable submit themselves.
                Toast t = Toast.makeText(getContext(), "Kindly Select Tamil/English... ", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();

            }
        }catch(Exception e){}
    }
    @Override
    public void onClick(View v) {

        // Separate ifs rather than else-ifs; a view id matches at most one of them, so only one
        // branch runs per click.
        if (v.getId()==R.id.rb_four) {
            Toast t = Toast.makeText(getContext(), "Will Be Update Soon...", Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            btn_submit.setTextColor(Color.parseColor("#8Dffffff"));
            btn_submit.setEnabled(false);
        }
        if (v.getId()==R.id.rb_three) {
            Toast t = Toast.makeText(getContext(), "Will Be Update Soon...", Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            btn_submit.setTextColor(Color.parseColor("#8Dffffff"));
            btn_submit.setEnabled(false);
        }
        if (v.getId()==R.id.rb_two) {
            btn_submit.setTextColor(Color.parseColor("#424242"));
            btn_submit.setEnabled(true);
        }
        if (v.getId()==R.id.rb_one) {
            btn_submit.setTextColor(Color.parseColor("#424242"));
            btn_submit.setEnabled(true);
        }
        // Submit does not dismiss here; assignLanguage dismisses only after a valid selection.
        if (v.getId()==R.id.btn_submit) {
            assignLanguage();
        }

    }
}

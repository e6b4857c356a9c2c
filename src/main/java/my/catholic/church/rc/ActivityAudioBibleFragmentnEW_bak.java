/*
 * Shows Bible text in a fragment driven by three spinners: a testament choice, a list read from
 * the opened XML asset into sp_id, and a chapter list for the chosen sp_id entry. Picking a
 * testament runs asycRead. It opens the asset for the language and testament through SlectedBible,
 * reads the lists and a first passage with ReadBible, then fills the spinners and calls
 * LoadSentence. Later sp_id and sp_chapter choices map their positions with getIndexLocationMul
 * before asking ReadBible for sentences. Choices and the open stream are shared through static
 * fields of constantvalues, and image buttons step chapters and resize the verse text.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered as the click listener for the four image buttons; onClick tells them apart by view
 * id.
 */
public class ActivityAudioBibleFragmentnEW_bak  extends Fragment  implements  View.OnClickListener{

    Spinner sp_id,sp_chapter,sp_bible;
    ImageView imageViewlang_previous,imageViewlang_next;
    ImageView fontplus,fontminus;    View view;
    /**
     * Labels shown in sp_bible; their positions 0 and 1 become the testament number later passed
     * to SlectedBible, and the text is set per language in onCreateView.
     */
    String[] sBiblelist = new String[2];
    ProgressDialog dialogProg = null;
    ReadBible objreadbible = new ReadBible();
    ArrayAdapter<String> spinnerArrayAdapterBible;
    ArrayAdapter<String> spinnerArrayAdapterChapter;
    ArrayAdapter<String> spinnerArrayAdapterID;

    ArrayList<String> al_Chapter = new ArrayList<String>();
    ArrayList<String> al_ID = new ArrayList<String>();

    /**
     * Passage last returned by ReadBible.getSentence; LoadSentence skips index 0 when drawing it.
     */
    String[] sSentence;
    LinearLayout llay_mannainner;
    /**
     * Verse views built by LoadSentence, with the same length as sSentence and slot 0 left null,
     * so the resize loops in onClick start at 1.
     */
    TextView[] tv_Sentence;
    /**
     * Verse text size in sp; the font buttons keep it between 16 and 40 in steps of 2.
     */
    int iFontsize=16;
    ScrollView scrollView1;

    constantvalues obj = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();
    Typeface fontlang;
    public ProgressDialog prodialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.activity_audio_bible_new,container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));


        scrollView1 = (ScrollView) view.findViewById(R.id.scrollView1);
        llay_mannainner = (LinearLayout) view.findViewById(R.id.llay_mannainner);
        sp_id = (Spinner) view.findViewById(R.id.sp_id);
        sp_chapter =  (Spinner)view.findViewById(R.id.sp_chapter);
        sp_bible =  (Spinner)view.findViewById(R.id.sp_bible);

        imageViewlang_previous = (ImageView)view.findViewById(R.id.imageviewbackbtnprev);
        imageViewlang_next = (ImageView)view.findViewById(R.id.imageviewbackbtnnext);
        fontplus = (ImageView)view.findViewById(R.id.fontplus);
        fontminus = (ImageView)view.findViewById(R.id.fontminus);

        imageViewlang_previous.setOnClickListener(this);
        imageViewlang_next.setOnClickListener(this);
        fontminus.setOnClickListener(this);
        fontplus.setOnClickListener(this);

        dialogProg = new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);

        dialogProg.setMessage("Please Wait...");

        // Language id "1" selects the first set of labels and bamini.ttf; any other id uses the
        // English labels and trebucbd.ttf.
        if(constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
            constantvalues.sSelectedLanguuage="Tamil";
            sBiblelist[0]="gioa Vw;ghL  ";
            sBiblelist[1]="Gjpa Vw;ghL";
            fontlang= Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
        } else {
            constantvalues.sSelectedLanguuage="English";
            fontlang= Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");

            sBiblelist[0]="Old";
            sBiblelist[1]="New";
        }

        spinnerArrayAdapterBible = new MySpinnerAdapter(
                getActivity(), R.layout.spinnertext, Arrays.asList(sBiblelist),fontlang);
        sp_bible.setAdapter(spinnerArrayAdapterBible);
        // Listeners are attached before setSelection so the selection made below is handled by the
        // sp_bible listener, which starts the first load.
        setItemListenerCuctom();

        // Position 1 picks the second entry of sBiblelist as the starting testament.
        sp_bible.setSelection(1);
        return view;
    }
    void setItemListenerCuctom() {
        sp_bible.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int languageID, long id) {

                // The position is stored both as the selected testament and as the number asycRead
                // hands to SlectedBible.
                constantvalues.iSelectdBible = languageID;
                constantvalues.sSelectedBibleNo = languageID;


                if(constantvalues.sLnaguageSelectId.equalsIgnoreCase("0")){/*english*/
                    fontlang= Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
                }else{
                    fontlang= Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");
                }

                // Reading runs off the UI thread; its onPostExecute rebuilds sp_id and sp_chapter.
                new asycRead().execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        sp_chapter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int courseID, long id) {

                constantvalues.iSelectedChapter = courseID;
                // The entry comes from sp_id's current position, and both positions go through
                // getIndexLocationMul; for example sp_id 2 and chapter 0 ask for (5, 1).
                sSentence =objreadbible.getSentence(getIndexLocationMul(sp_id.getSelectedItemPosition()),getIndexLocationMul(sp_chapter.getSelectedItemPosition()));
                LoadSentence();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        sp_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int courseID, long id) {
                // A new sp_id choice replaces the chapter list and shows that entry's first
                // chapter, since getIndexLocationMul(0) is 1.
                al_Chapter = objreadbible.getListedChaptersInner(getIndexLocationMul(sp_id.getSelectedItemPosition()));
                String[] data = new String[al_Chapter.size()];
                data = al_Chapter.toArray(data);
                spinnerArrayAdapterChapter = new MySpinnerAdapter(getActivity(), R.layout.spinnertext, Arrays.asList(data),fontlang);
                sp_chapter.setAdapter(spinnerArrayAdapterChapter);

                sSentence =objreadbible.getSentence(getIndexLocationMul(sp_id.getSelectedItemPosition()),getIndexLocationMul(0));
                LoadSentence();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

    }

    /**
     * Rebuilds the verse list from sSentence. With an empty array the container is only cleared.
     * For a length of 4 it adds rows "1. ", "2. " and "3. ", each followed by a divider, six
     * children in all.
     */
    void LoadSentence(){

        llay_mannainner.removeAllViews();
        llay_mannainner.setVisibility(View.VISIBLE);
        llay_mannainner.setPadding(10, 10, 10, 10);
        llay_mannainner.setDividerPadding(20);
        if(sSentence.length>0){

            tv_Sentence = new TextView [sSentence.length];

            // entry 0 is not a verse, so numbering starts at 1
            for(int counter=1;counter<sSentence.length;counter++) {

                RelativeLayout.LayoutParams lp3 =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                tv_Sentence[counter] = new TextView(getActivity().getApplicationContext());
                tv_Sentence[counter].setTextSize(iFontsize);
                tv_Sentence[counter].setPadding(20, 5, 20, 5);
                tv_Sentence[counter].setTypeface(fontlang);
                tv_Sentence[counter].setText(counter+". "+sSentence[counter]);
                tv_Sentence[counter].setLayoutParams(lp3);
                tv_Sentence[counter].setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                llay_mannainner.addView(tv_Sentence[counter]);


                // A 2-pixel-high line separates each verse from the next.
                View view = new View(getActivity().getApplicationContext());
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                view.setBackgroundColor(getResources().getColor(R.color.colorPrimarylight));
                llay_mannainner.addView(view);

            }

            llay_mannainner.setBackground(getResources().getDrawable(R.drawable.rounded_border_edittext_green));
            // Returns to the top so a new passage starts at its first verse.
            scrollView1.scrollTo(0, 0);
        }
    }


    /**
     * Opens the XML asset for testament number 0 or 1. In language "1" it adds 2, so English uses
     * 0–1 and the other language 2–3; for example 1 becomes 3 and opens the new-trans New
     * Testament file. sSelectedBibleNo is set back to the 0/1 testament number, and the stream is
     * mirrored into ipsStreamCopy, which asycRead hands to ReadBible.
     */
    void SlectedBible(int selectdbible){
        // Cleared first so a failed or unmatched open leaves null rather than the previous stream.
        constantvalues.ipsStream = null;


        try {
            if(constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                selectdbible+=2;
            }

            if(selectdbible==0) {
                constantvalues.sSelectedBibleNo = 0;
                constantvalues.ipsStream=getActivity().getAssets().open("bible_English_Old_Testoments.xml");
            }else if(selectdbible==1){
                constantvalues.sSelectedBibleNo = 1;
                constantvalues.ipsStream = getActivity().getAssets().open("bible_English_New_Testoments.xml");
            }else if(selectdbible==2) {
                constantvalues.sSelectedBibleNo = 0;
                constantvalues.ipsStream=getActivity().getAssets().open("bible_new-trans_old_Testoments.xml");
            }else if(selectdbible==3){
                constantvalues.sSelectedBibleNo = 1;
                constantvalues.ipsStream = getActivity().getAssets().open("bible_new-trans_new_Testimonts.xml");
            }

            constantvalues.ipsStreamCopy = constantvalues.ipsStream;

        } catch (Exception e) {
        }

    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageviewbackbtnnext) {
            // Moves forward only while a next position exists: with 5 chapters, position 3 goes to
            // 4, and position 4 shows the toast.
            if(sp_chapter.getAdapter().getCount() > sp_chapter.getSelectedItemPosition()+1) {
                sp_chapter.setSelection(sp_chapter.getSelectedItemPosition() + 1);
            }else{
                Toast toast= Toast.makeText(getActivity(), "No data Found", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        if (view.getId() == R.id.imageviewbackbtnprev) {
            // The count check covers an empty adapter, and position 0 has no previous chapter.
            if(sp_chapter.getAdapter().getCount() !=  0 && sp_chapter.getSelectedItemPosition() > 0) {
                sp_chapter.setSelection(sp_chapter.getSelectedItemPosition() - 1);
            }else{
                Toast toast= Toast.makeText(getActivity(), "No data Found", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        if (view.getId() == R.id.fontplus) {

            // Checked before adding, so the size climbs 18, 20 … 38, 40 and stops at 40.
            if(iFontsize<40) {
                iFontsize = iFontsize + 2;

                // Resizes views that already exist; tv_Sentence is null until the first
                // LoadSentence.
                for (int counter = 1; tv_Sentence != null && counter < tv_Sentence.length; counter++) {
                    tv_Sentence[counter].setTextSize(iFontsize);
                }

            }

        }
        if (view.getId() == R.id.fontminus) {
            // Mirrors the increase: it shrinks by 2 and never goes below 16.
            if(iFontsize>16) {
                iFontsize = iFontsize - 2;
                for(int counter=1;tv_Sentence != null && counter<tv_Sentence.length;counter++) {
                    tv_Sentence[counter].setTextSize(iFontsize);
                }
            }
        }
    }

    /**
     * Spinner adapter that gives both the closed view and the drop-down rows one typeface and the
     * same padding. The initializer loads bamini.ttf, but the constructor replaces it with the
     * typeface passed in.
     */
    private static class MySpinnerAdapter extends ArrayAdapter<String> {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "bamini.ttf");

        private MySpinnerAdapter(Context context, int textViewResourceId,
                                 List<String> objects,Typeface fontlang) {
            super(context, textViewResourceId, objects);
            font =fontlang;
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getView(position, convertView, parent);
            v.setTypeface(font);
            v.setPadding(10, 15, 10, 15);
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getDropDownView(position, convertView, parent);
            v.setTypeface(font);
            v.setPadding(10, 15, 10, 15);
            return v;
        }
    }

    /**
     * Loads the chosen testament off the UI thread while dialogProg is shown.
     */
    public class asycRead extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            dialogProg.show();
        }

        @Override
        protected Void doInBackground(Void... urls) {

            // Exceptions here are dropped, so al_ID, al_Chapter and sSentence keep whatever they
            // held before.
            try {
                // sSelectedBibleNo holds the sp_bible position set by its listener.
                SlectedBible(constantvalues.sSelectedBibleNo);

                // ReadBible reads the stream SlectedBible opened; the inner list and the passage
                // use index 1, the mapped value of position 0.
                al_ID = objreadbible.getListedChapters(constantvalues.ipsStreamCopy);
                al_Chapter = objreadbible.getListedChaptersInner(1);
                sSentence =objreadbible.getSentence(1,1);

            } catch (Exception e) {
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void unused) {

            if(dialogProg!=null){
                dialogProg.dismiss();
            }

            try{
                // The typeface is chosen again from the language id so the new adapters match the
                // language.
                if(constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                    constantvalues.sSelectedLanguuage="Tamil";
                    fontlang= Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
                }else{
                    constantvalues.sSelectedLanguuage="Engish";
                    fontlang= Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");
                }

                // The lists read in the background become the adapters for sp_id and sp_chapter.
                String[] data = new String[al_ID.size()];
                data = al_ID.toArray(data);
                spinnerArrayAdapterID = new MySpinnerAdapter(getActivity(), R.layout.spinnertext, Arrays.asList(data),fontlang);
                sp_id.setAdapter(spinnerArrayAdapterID);

                String[] data1 = new String[al_Chapter.size()];
                data1 = al_Chapter.toArray(data1);
                spinnerArrayAdapterChapter = new MySpinnerAdapter(getActivity(), R.layout.spinnertext, Arrays.asList(data1),fontlang);
                sp_chapter.setAdapter(spinnerArrayAdapterChapter);
                // Records the loaded testament and marks the first entry and chapter as current in
                // the shared state.
                constantvalues.iSelectdBible =constantvalues.sSelectedBibleNo;
                constantvalues.iSelectedId  =1;
                constantvalues.iSelectedChapter =1;

                LoadSentence();

            }catch (Exception e){

            }

        }
    }

    /**
     * Maps a spinner position p to 2p+1, for example 0 to 1 and 3 to 7, the index form ReadBible
     * receives for sp_id and sp_chapter choices.
     */
    int getIndexLocationMul(int iLocaton){
        iLocaton = (2*iLocaton)+1;
        return iLocaton;
    }
}

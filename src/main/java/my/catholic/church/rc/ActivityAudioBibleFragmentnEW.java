/*
 * Displays Bible text picked through three spinners: testament, book and chapter. onCreateView
 * builds the views, fills the testament spinner and registers its listeners, then selects the
 * second testament. That selection starts asycRead, which opens an XML asset through SlectedBible,
 * reads the book list, chapter list and verses through ReadBible, then refills the book and
 * chapter spinners and calls LoadSentence. Later book or chapter selections reread verses and
 * redraw them, and the buttons step chapters or resize text. The spinners, listeners and task
 * share sSentence, fontlang, tv_Sentence and the fields of obj.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

public class ActivityAudioBibleFragmentnEW extends Fragment implements View.OnClickListener{
    View view;
    ScrollView scrollView1;
    LinearLayout llay_mannainner;
    ImageView imageViewlang_previous, imageViewlang_next, fontminus, fontplus;
    Spinner sp_id, sp_chapter, sp_bible;
    ArrayAdapter<String> spinnerArrayAdapterID, spinnerArrayAdapterChapter,spinnerArrayAdapterBible;
    /**
     * One TextView per verse row, sized like sSentence; slot 0 stays null because LoadSentence
     * starts at 1, so every loop over it must also start at 1.
     */
    TextView[] tv_Sentence;
    /**
     * sBiblelist holds the two testament labels for sp_bible; sSentence holds the current
     * chapter's text, and its element 0 is never displayed.
     */
    String[] sSentence, sBiblelist = new String[2];
    ProgressDialog dialogProg = null;
    ReadBible objreadbible = new ReadBible();
    /**
     * Written by asycRead in the background and read back in onPostExecute, so both lists reflect
     * the most recently loaded testament.
     */
    ArrayList<String> al_Chapter = new ArrayList<>(), al_ID = new ArrayList<>();
    /**
     * Verse text size, kept between 18 and 40 in steps of 2 by onClick.
     */
    int iFontsize = 20;
    constantvalues obj = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();
    Typeface fontlang;
    public ProgressDialog prodialog = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_audio_bible_new, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));
        scrollView1 = (ScrollView) view.findViewById(R.id.scrollView1);
        llay_mannainner = (LinearLayout) view.findViewById(R.id.llay_mannainner);
        sp_id = (Spinner) view.findViewById(R.id.sp_id);
        sp_chapter = (Spinner) view.findViewById(R.id.sp_chapter);
        sp_bible = (Spinner) view.findViewById(R.id.sp_bible);
        imageViewlang_previous = (ImageView) view.findViewById(R.id.imageviewbackbtnprev);
        imageViewlang_next = (ImageView) view.findViewById(R.id.imageviewbackbtnnext);
        fontplus = (ImageView) view.findViewById(R.id.fontplus);
        fontminus = (ImageView) view.findViewById(R.id.fontminus);
        imageViewlang_previous.setOnClickListener(this);
        imageViewlang_next.setOnClickListener(this);
        fontminus.setOnClickListener(this);
        fontplus.setOnClickListener(this);
        dialogProg = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        dialogProg.setMessage("Please Wait...");
        // Only language id "1" gets the Tamil labels and the bamini font; any other id falls
        // through to the English labels and font.
        if (obj.sLnaguageSelectId.equalsIgnoreCase("1")) {
            obj.sSelectedLanguuage = "Tamil";
            sBiblelist[0] = "gioa Vw;ghL  ";
            sBiblelist[1] = "Gjpa Vw;ghL";
            fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
        } else {
            obj.sSelectedLanguuage = "English";
            fontlang = Typeface.createFromAsset(getActivity().getAssets(), "timenewroamn.ttf");
            sBiblelist[0] = "Old Testament";
            sBiblelist[1] = "New Testament";
        }
        spinnerArrayAdapterBible = new MySpinnerAdapter(getActivity(), R.layout.spinnertext, Arrays.asList(sBiblelist),fontlang);
        sp_bible.setAdapter(spinnerArrayAdapterBible);
        setItemListenerCuctom();
        // The listener has to be registered first, because moving the selection to entry 1 is what
        // triggers the first asycRead load.
        sp_bible.setSelection(1);
        return view;
    }

    void setItemListenerCuctom() {
        sp_bible.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (obj.sLnaguageSelectId.equalsIgnoreCase("0"))
                    fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
                else
                    fontlang = Typeface.createFromAsset(getActivity().getAssets(), "timenewroamn.ttf");
                // Both fields get the raw spinner position; SlectedBible later overwrites
                // sSelectedBibleNo with the testament index it actually opened.
                obj.iSelectdBible = obj.sSelectedBibleNo = pos;
                new asycRead().execute();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_chapter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                obj.iSelectedChapter = pos;
                // Both spinner positions go through getIndexLocationMul; for example, book
                // position 2 and chapter position 0 read getSentence(5, 1).
                sSentence = objreadbible.getSentence(getIndexLocationMul(sp_id.getSelectedItemPosition()), getIndexLocationMul(sp_chapter.getSelectedItemPosition()));
                LoadSentence();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // A new book needs its own chapter list, so the chapter spinner gets a fresh
                // adapter built from it.
                al_Chapter = objreadbible.getListedChaptersInner(getIndexLocationMul(sp_id.getSelectedItemPosition()));
                String[] spinnerVal = new String[al_Chapter.size()];
                String[] items = al_Chapter.toArray(spinnerVal);
                spinnerArrayAdapterChapter = new MySpinnerAdapter(getActivity(), R.layout.spinnertext, Arrays.asList(items),fontlang);
                sp_chapter.setAdapter(spinnerArrayAdapterChapter);
                // Loads the first chapter directly (index 1), matching the freshly reset chapter
                // spinner.
                sSentence = objreadbible.getSentence(getIndexLocationMul(sp_id.getSelectedItemPosition()), getIndexLocationMul(0));
                LoadSentence();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    void LoadSentence() {
        // Clearing first keeps repeated loads from stacking rows of earlier chapters.
        llay_mannainner.removeAllViews();
        llay_mannainner.setVisibility(View.VISIBLE);
        llay_mannainner.setPadding(10, 10, 10, 10);
        llay_mannainner.setDividerPadding(20);
        // An empty array leaves the container cleared with no rows and no border drawable.
        if (sSentence.length > 0) {
            tv_Sentence = new TextView[sSentence.length];
            // Starts at 1, so an array of length 4 shows three rows numbered 1 to 3, and an array
            // of length 1 shows none.
            for (int i = 1; i < sSentence.length; i++) {
                RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tv_Sentence[i] = new TextView(getActivity().getApplicationContext());
                tv_Sentence[i].setTextSize(iFontsize);
                tv_Sentence[i].setPadding(20, 5, 20, 5);
                tv_Sentence[i].setTypeface(fontlang);
                // The row label reuses the array index as the verse number.
                tv_Sentence[i].setText(i + ". " + sSentence[i]);
                tv_Sentence[i].setLayoutParams(bp);
                tv_Sentence[i].setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                llay_mannainner.addView(tv_Sentence[i]);
                // A 2-pixel-high full-width View is added after each verse as a separator line.
                View v = new View(getActivity().getApplicationContext());
                v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                v.setBackgroundColor(getResources().getColor(R.color.colorPrimarylight));
                llay_mannainner.addView(v);
            }
            llay_mannainner.setBackground(getResources().getDrawable(R.drawable.rounded_border_edittext_green));
            // Returns the view to the top so a newly loaded chapter starts at its first verse.
            scrollView1.scrollTo(0, 0);
        }
    }

    /**
     * Loads one testament off the UI thread, then rebuilds the spinners and verses on it; a new
     * instance is started on every testament selection.
     */
    public class asycRead extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the wait dialog covers the whole
            // load.
            dialogProg.show();
        }

        protected Void doInBackground(Void... unused) {
            try {
                SlectedBible(obj.sSelectedBibleNo);
                al_ID = objreadbible.getListedChapters(obj.ipsStreamCopy);
                // Fixed index 1 equals getIndexLocationMul(0), so a newly loaded testament always
                // opens at its first book and chapter.
                al_Chapter = objreadbible.getListedChaptersInner(1);
                sSentence = objreadbible.getSentence(1, 1);
            } catch (Exception e) {
                // Failures are only logged, and onPostExecute still runs; if sSentence is still
                // null, the length read below throws, and the catch there shows the toast.
                Log.e("Err is ", "  " + e);
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            if (dialogProg != null) {
                dialogProg.dismiss();
            }
            try {
                if (obj.sLnaguageSelectId.equalsIgnoreCase("1")) {
                    obj.sSelectedLanguuage = "Tamil";
                    fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
                } else {
                    obj.sSelectedLanguuage = "Engish";
                    fontlang = Typeface.createFromAsset(getActivity().getAssets(), "timenewroamn.ttf");
                }

                System.out.println("post----------------------------------------------------------" + al_ID.size() + " " + al_Chapter.size() + " " + sSentence.length);
                String[] spinnerVal = new String[al_ID.size()];
                String[] items = al_ID.toArray(spinnerVal);
                // Both spinners get new adapters built from the lists just read, using the font
                // picked above.
                spinnerArrayAdapterID = new MySpinnerAdapter(getActivity(), R.layout.spinnertext, Arrays.asList(items),fontlang);
                sp_id.setAdapter(spinnerArrayAdapterID);
                String[] spinnerVal1 = new String[al_Chapter.size()];
                String[] items1 = al_Chapter.toArray(spinnerVal1);
                spinnerArrayAdapterChapter = new MySpinnerAdapter(getActivity(), R.layout.spinnertext, Arrays.asList(items1),fontlang);
                sp_chapter.setAdapter(spinnerArrayAdapterChapter);

                // Records the testament, book and chapter now shown, with the book and chapter
                // both set to 1.
                obj.iSelectdBible = obj.sSelectedBibleNo;
                obj.iSelectedId = 1;
                obj.iSelectedChapter = 1;

                LoadSentence();

            } catch (Exception err) {
                Log.e("Err is ", "  " + err);
                // The fragment can be detached by the time the task finishes, so the toast is
                // skipped when there is no activity.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "No data Found", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Static adapter that applies one Typeface and fixed padding to both the closed spinner view
     * and its drop-down rows.
     */
    private static class MySpinnerAdapter extends ArrayAdapter<String> {
        /**
         * The initializer runs before the constructor body, which then replaces this font with the
         * caller's Typeface.
         */
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "bamini.ttf");
        private MySpinnerAdapter(Context context, int resource, List<String> items,Typeface font) {
            super(context, resource, items);
            this.font = font;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) super.getView(position, convertView,
                    parent);
            tv.setTypeface(font);
            tv.setPadding(10, 15, 10, 15);
            return tv;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView tv1 = (TextView) super.getDropDownView(position,
                    convertView, parent);
            tv1.setTypeface(font);
            tv1.setPadding(10, 15, 10, 15);

            return tv1;
        }
    }

    /**
     * Opens the asset for a testament position and stores the stream in obj for ReadBible to
     * parse.
     */
    void SlectedBible(int iSelectedBibleNo) {
        // Reset first so that a position matching no case leaves the stream null instead of
        // keeping the previous one.
        obj.ipsStream = null;
        try {
            // Language "1" shifts positions 0 and 1 to cases 2 and 3; for example, Tamil position
            // 1 becomes 3 and opens the new-trans New Testament with sSelectedBibleNo set to 1.
            if (obj.sLnaguageSelectId.equalsIgnoreCase("1"))
                iSelectedBibleNo+=2;

            switch (iSelectedBibleNo) {
                case 0:
                    System.out.println("----------------------------------------------------------");
                    System.out.println("111111111111 bible_English_Old_Testoments -----------------");
                    System.out.println("----------------------------------------------------------");
                    obj.sSelectedBibleNo = 0;
                    obj.ipsStream = getActivity().getAssets().open("bible_English_Old_Testoments.xml");
                    break;
                case 1:
                    System.out.println("----------------------------------------------------------");
                    System.out.println("111111111111 bible_English_New_Testoments -----------------");
                    System.out.println("----------------------------------------------------------");
                    obj.sSelectedBibleNo = 1;
                    obj.ipsStream = getActivity().getAssets().open("bible_English_New_Testoments.xml");
                    break;
                case 3:
                    System.out.println("----------------------------------------------------------");
                    System.out.println("22222222 bible_new-trans_new_Testimonts -----------------");
                    System.out.println("----------------------------------------------------------");
                    obj.sSelectedBibleNo = 1;
                    obj.ipsStream = getActivity().getAssets().open("bible_new-trans_new_Testimonts.xml");
                    break;
                case 2:
                    System.out.println("----------------------------------------------------------");
                    System.out.println("2222222 bible_new-trans_old_Testoments -----------------");
                    System.out.println("----------------------------------------------------------");
                    obj.sSelectedBibleNo = 0;
                    obj.ipsStream = getActivity().getAssets().open("bible_new-trans_old_Testoments.xml");
                    break;
            }
            // asycRead reads ipsStreamCopy, so this copy is what ReadBible.getListedChapters
            // receives.
            obj.ipsStreamCopy = obj.ipsStream;
        } catch (Exception ex) {
            // The error is printed and not rethrown, so the caller goes on with whatever stream
            // was set, possibly null.
            System.out.println("Error is " + ex);
        }
    }

    @Override
    public void onClick(View v) {
        // Advances only while a next entry exists; with 5 chapters and position 4 selected, 5 > 5
        // fails and the toast shows. Changing the selection fires the chapter listener, which
        // redraws the verses.
        if (v.getId() == R.id.imageviewbackbtnnext) {
            if (sp_chapter.getAdapter().getCount() > sp_chapter.getSelectedItemPosition() + 1)
                sp_chapter.setSelection(sp_chapter.getSelectedItemPosition() + 1);
            else
                Toast.makeText(getActivity(), "No data Found", Toast.LENGTH_LONG).show();
        }
        if (v.getId() == R.id.imageviewbackbtnprev) {
            if (sp_chapter.getSelectedItemPosition() > 0)
                sp_chapter.setSelection(sp_chapter.getSelectedItemPosition() - 1);
            else
                Toast.makeText(getActivity(), "No data Found", Toast.LENGTH_LONG).show();
        }
        if (v.getId() == R.id.fontplus) {
            // Starting from 20, repeated taps reach 40 and then stop, because 40 is not below 40.
            if (iFontsize < 40) {
                iFontsize += 2;
                for (int i = 1; tv_Sentence != null && i < tv_Sentence.length; i++) {
                    tv_Sentence[i].setTextSize(iFontsize);
                }
            }
        }
        if (v.getId() == R.id.fontminus) {
            // Shrinks in steps of 2 and stops at 18; tv_Sentence can still be null before the
            // first chapter loads, hence the null check.
            if (iFontsize > 18) {
                iFontsize -= 2;
                for (int i = 1; tv_Sentence != null && i < tv_Sentence.length; i++) {
                    tv_Sentence[i].setTextSize(iFontsize);
                }
            }
        }
    }

    /**
     * Maps a zero-based spinner position to the odd index ReadBible expects: 0 becomes 1, 1
     * becomes 3, 2 becomes 5.
     */
    int getIndexLocationMul(int iVal) {
        return iVal * 2 + 1;
    }
}

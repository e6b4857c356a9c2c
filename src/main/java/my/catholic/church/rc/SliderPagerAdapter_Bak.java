/*
 * Builds slider pages the same way as SliderPagerAdapter but has no source switch: every image
 * comes from the three bundled drawables in myImageList. image_arraylist is used only for the page
 * count. Each page is inflated, given a caption colored by position, added to the container and
 * returned as its own key.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SliderPagerAdapter_Bak extends PagerAdapter {

    private LayoutInflater layoutInflater;

    /**
     * Read by position in instantiateItem, so getCount (the size of image_arraylist) must not
     * exceed three here.
     */
    private int[] myImageList = new int[]{R.drawable.one,
            R.drawable.two, R.drawable.three};


    private String[] myTextList = new String[]{"", "", ""};
    ArrayList<String> image_arraylist;
    Activity activity;


    public SliderPagerAdapter_Bak(Activity activity, ArrayList<String> image_arraylist) {
        this.activity = activity;
        this.image_arraylist = image_arraylist;
    }


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Not attached on inflate because addView below attaches it.
        View view = layoutInflater.inflate(R.layout.layout_slider, container, false);
        ImageView imageView = view.findViewById(R.id.im_slider);
        TextView text = view.findViewById(R.id.tv_slidertext);

        text.setText(myTextList[position]);

        // The three captions each get a distinct color, and only the first is bold.
        if (position == 2) {
            text.setTextColor(Color.parseColor("#ffffff"));
        }

        if (position == 1) {
            text.setTextColor(Color.parseColor("#26211D"));
        }

        if (position == 0) {
            text.setTextColor(Color.parseColor("#EECE49"));
            text.setTypeface(text.getTypeface(), Typeface.BOLD);
        }
        // A load failure is swallowed, so the page still appears with the R.drawable.image
        // fallback.
        try {

            Picasso.with(activity.getApplicationContext()).load(myImageList[position]).placeholder(R.drawable.image).error(R.drawable.image).into(imageView);

        } catch (Exception e) {

        }


        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        // The URLs in the list are never loaded; only the list's size matters here.
        return image_arraylist.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


}

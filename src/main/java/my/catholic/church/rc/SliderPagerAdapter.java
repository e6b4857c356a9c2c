/*
 * Builds the pages of an image slider. For each page, instantiateItem inflates layout_slider, sets
 * the caption from myTextList with a color and style chosen by position, and loads the image
 * through Picasso. The sTemp flag passed to the constructor picks the image source: URL strings
 * from image_arraylist, or the bundled drawables in myImageList. Each page view is also the key
 * object that ViewPager tracks: it is added in instantiateItem and removed in destroyItem.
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

public class SliderPagerAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;

    /**
     * Indexed directly by position, so in drawable mode this needs an entry for every page that
     * getCount reports (four here).
     */
    private int[] myImageList = new int[]{R.drawable.one,
            R.drawable.two, R.drawable.three, R.drawable.two};


    private String[] myTextList = new String[]{"", "", "", ""};
    ArrayList<String> image_arraylist;
    Activity activity;

    Boolean sTemp = false;

    public SliderPagerAdapter(Activity activity, ArrayList<String> image_arraylist, boolean temp) {
        this.activity = activity;
        this.image_arraylist = image_arraylist;
        sTemp = temp;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly just before
        // it is returned.
        View view = layoutInflater.inflate(R.layout.layout_slider, container, false);
        ImageView imageView = view.findViewById(R.id.im_slider);
        TextView text = view.findViewById(R.id.tv_slidertext);

        text.setText(myTextList[position]);

        // Positions 0 to 2 each get their own text color, and only position 0 is also bold;
        // position 3 and later keep the layout's color.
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
        // Picasso exceptions are swallowed so the page is still added and returned. Placeholder
        // and error both show R.drawable.image.
        try {

            // Remote images when sTemp is set, otherwise the bundled drawables
            if (sTemp) {
                Picasso.with(activity.getApplicationContext()).load(image_arraylist.get(position)).placeholder(R.drawable.image).error(R.drawable.image).into(imageView);

            } else {
                Picasso.with(activity.getApplicationContext()).load(myImageList[position]).placeholder(R.drawable.image).error(R.drawable.image).into(imageView);
            }


        } catch (Exception e) {

        }


        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        // The count comes from image_arraylist even when the images come from myImageList.
        return image_arraylist.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


}

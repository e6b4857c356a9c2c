/*
 * Keeps two parallel lists that addFragment fills together, so index i gives both a page and its
 * tab title. The pager asks getCount for the page total and calls getItem and getPageTitle by
 * position.
 */
package my.catholic.church.rc;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Tab pager of TabbedDialog and TabbedFragment: the pages in the order added, each titled for the
 * TabLayout.
 */
public class CustomAdapter extends FragmentPagerAdapter {

    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public CustomAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

package tw.com.quaderix.invoice;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment for each of the four
 * sections/tabs/pages.
 */
public class SectionsPagerAdapter
        extends FragmentPagerAdapter {

    protected SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public int getCount() {
        // Show 4 total pages.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        MainActivity.PlaceholderFragment placeholderFragment = new MainActivity.PlaceholderFragment();

        Bundle args = new Bundle();
        // section_number is 1-based: position 0 becomes 1.
        args.putInt("section_number", position + 1);
        placeholderFragment.setArguments(args);

        return placeholderFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "發票清單";
            case 1:
                return "手機條碼";
            case 2:
                return "開獎號碼";
            case 3:
                return "KUJI好康";
        }
        // Positions outside 0 to 3 have no title.
        return null;
    }
}

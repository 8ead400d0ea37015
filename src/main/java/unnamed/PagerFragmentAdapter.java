package unnamed;

import android.support.v4.app.Fragment;

/**
 * Says how many pages a ViewPager has and makes the fragment of each page. The ViewPager adds
 * those fragments through the host kept here.
 */
public abstract class PagerFragmentAdapter {
    private final FragmentHost host;

    public PagerFragmentAdapter(FragmentHost host) {
        this.host = host;
    }

    public final FragmentHost getHost() {
        return host;
    }

    /** The fragment for a page, made once, when that page is first shown. */
    public abstract Fragment getItem(int position);

    public abstract int getCount();
}

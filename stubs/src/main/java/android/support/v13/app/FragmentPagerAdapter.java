package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for android.support.v13.app.FragmentPagerAdapter of the support-v13 library (not
 * served here): a PagerAdapter whose pages are android.app.Fragment objects. A page's fragment is
 * added to the pager under a tag made of the pager id and the position on first use, detached when
 * the pager drops the page and attached again when the page comes back, so every fragment stays
 * in the FragmentManager.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    private FragmentTransaction transaction = null;

    public FragmentPagerAdapter(final FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * The fragment shown at the given position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        final String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return ((Fragment) object).getView() == view;
    }
}

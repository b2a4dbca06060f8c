/*
 * Base for the CRM screens: subclasses set presenter in onCreateView and implement bindViews. On a
 * configuration change this class re-inflates the current layout into the fragment's view and
 * binds it again with the same presenter. It marks the fragment detached in onDetach and tells a
 * ReadyListener, once, that the presenter is ready.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.view;

import android.app.Fragment;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;

/**
 * Base screen
 */
public abstract class BaseFragment extends Fragment {
    public ActionHandler presenter;
    protected ReadyListener listener;
    public boolean detached = false;

    /**
     * Inflate the specified layout into the specified container. The
     * container's child views must be removed before inflating the new layout,
     * because this method is called on orientation changes.
     */
    private void inflateInto(LayoutInflater li, ViewGroup container, int layout) {
        container.removeAllViewsInLayout();
        // Inflating with a root attaches the new views to container and returns container itself,
        // so bindViews searches the container.
        View root = li.inflate(layout, container);
        bindViews(root);

    }

    protected abstract void bindViews(View root);

    public final void setListener(ReadyListener listener) {
        this.listener = listener;
    }

    /**
     * Stays true until a resume finds a listener set. A listener set after the first resume is
     * therefore still told once, on a later resume.
     */
    private boolean notifyPending = true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater li = LayoutInflater.from(getActivity());
        // The delete-to-register screen's id is a string resource, not a layout, so it is mapped
        // to the car list layout; any other id is inflated as a layout.
        if (presenter.getButtonId() == R.string.crm_delete_to_register_screen) {
            inflateInto(li, (ViewGroup) getView(),
                    R.layout.crm_frgmcrm030vin_list);
        } else {
            inflateInto(li, (ViewGroup) getView(), presenter.getButtonId());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (notifyPending && listener != null) {
            listener.onPresenterReady(presenter);
            notifyPending = false;
        }
    }

}

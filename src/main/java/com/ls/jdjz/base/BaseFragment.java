/*
 * Base of the app's fragments. It inflates and binds in onCreateView and unbinds in onDestroyView.
 * It also offers the shared toast and a way to finish the host activity, both of which do nothing
 * once the fragment is detached.
 */
package com.ls.jdjz.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId() and binds the ButterKnife fields; the
 * bindings are cleared in onDestroyView, so the bound fields are null after it.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false here leaves the view unattached to container; the fragment manager adds it to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling mUnbinder makes the unbind run only once per created view.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void showOneToast(String message) {
        if (getActivity() != null) {
            // Uses BaseActivity's shared toast, so messages from fragments and screens replace
            // each other.
            BaseActivity.showOneToast(getActivity(), message);
        }
    }

    /**
     * Finishes the activity that holds this fragment.
     */
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}

/*
 * Base fragment that inflates its layout once, keeps that view in contentView across view
 * re-creation, and logs each lifecycle callback under the subclass's simple class name. Subclasses
 * supply the layout id through getCreateView. onCreateView calls refreshBundle each time it hands
 * out the cached view, and onViewCreated follows with initView and loadData, so the IBaseFragment
 * hooks run in that order for each view creation.
 */
package com.briretra.advert.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class AdBaseFragment extends Fragment implements IBaseFragment {
    protected final String TAG = getClass().getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Inflated root, created once per fragment instance and reused on later onCreateView calls;
     * null until the first inflation succeeds.
     */
    protected View contentView;

    @Override
    public void onAttach(@NonNull Activity activity) {
        Log.d(TAG, "onAttach: // -----------------------------------------------------");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: // -----------------------------------------------------");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: // -----------------------------------------------------");
        try {
            // Reusing the existing view means a fragment coming back from the back stack keeps its
            // widget tree instead of inflating a new one.
            if (contentView == null) {
                // attachToRoot is false because the fragment framework adds the returned view to
                // the container itself; the parent is still passed so the layout root's params are
                // resolved against it.
                contentView = inflater.inflate(getCreateView(), parent, false);
                contentView.setTag(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (contentView != null) {
            // Runs on every view creation, including reuse, before onViewCreated triggers initView
            // and loadData.
            refreshBundle();
            return contentView;
        }
        return super.onCreateView(inflater, parent, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the cached contentView rather than the view parameter; they are the same object
        // whenever onCreateView returned the cached view.
        initView(contentView);
        loadData();
    }

    @Override
    public void refreshBundle() {
        Log.d(TAG, "refreshBunble: // -----------------------------------------------------");
    }

    @Override
    public void initView(View contentView) {
        Log.d(TAG, "initView: // -----------------------------------------------------");
    }

    @Override
    public void loadData() {
        Log.d(TAG, "loadData: // -----------------------------------------------------");
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart: // -----------------------------------------------------");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: // -----------------------------------------------------");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: // -----------------------------------------------------");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: // -----------------------------------------------------");
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView: // -----------------------------------------------------");
        super.onDestroyView();
    }

    /**
     * Looks up a child of the cached root; returns null if the layout has not been inflated or
     * inflation failed.
     */
    protected View findViewById(@IdRes int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }

    @LayoutRes
    protected abstract int getCreateView();

}

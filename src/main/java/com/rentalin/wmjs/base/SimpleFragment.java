/*
 * Base for fragments that supply only a layout id and setup code. onCreateView inflates
 * getLayoutId without attaching to the container, because the fragment manager adds the view.
 * onViewCreated then calls initView, so subclasses can look up their views there.
 */
package com.rentalin.wmjs.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Inflates {@link #getLayoutId()} and calls {@link #initView()} once the view exists. */
public abstract class SimpleFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
}

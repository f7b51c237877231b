/*
 * Abstract Fragment base that makes each subclass a CanScrollVerticallyDelegate, so every subclass
 * must report whether its content can scroll vertically.
 */
package com.zenmemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

public abstract class BaseFragment extends Fragment implements CanScrollVerticallyDelegate {

    static final String ARG_COLOR = "arg.Color";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}

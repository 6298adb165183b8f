/*
 * Fragment whose only job is inflating R.layout.fragment as its view.
 */
package com.meldemex.hongtang.newactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.meldemex.hongtang.R;

public class ChildFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, leaving the fragment manager to attach the view.
        View inflate = inflater.inflate(R.layout.fragment, container, false);
        return inflate;

    }

}

package app.makeup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import norbevel.photoeditor.makeup.face.R;

/**
 * Intro page 3: shows the picture of the face page ("Elevate your face look"). IntroActivity's caption
 * below the pager names the page.
 */
public final class PageFourFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_four, container, false);
    }
}

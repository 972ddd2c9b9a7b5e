package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.R;

/**
 * Recolors the button on every text change.
 */
public final class TextColorWatcher implements TextWatcher {

    /**
     * Trường MainActivity activity — màn hình chính.
     */
    public final MainActivity activity;

    /**
     * Trường TextView view — nút được đổi màu chữ.
     */
    public final TextView view;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param activity màn hình chính
     * @param view nút được đổi màu chữ
     */
    public TextColorWatcher(MainActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both branches apply R.color.loading_animation, so empty and non-empty text give the same
        // color.
        if (s.length() == 0) {
            view.setTextColor(activity.getResources().getColor(R.color.loading_animation));
        } else {
            view.setTextColor(activity.getResources().getColor(R.color.loading_animation));
        }
    }
}

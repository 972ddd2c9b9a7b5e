package app.editor2;

import android.view.View;

public final class TextBackClickListener implements View.OnClickListener {
    public final TextEditFragment2 fragment;

    public TextBackClickListener(TextEditFragment2 textFragment2) {
        this.fragment = textFragment2;
    }

    @Override
    public void onClick(View view) {
        // Goes back from the sub-option row to the filter list and shows the done bar again.
        this.fragment.subAdapterLayout.setVisibility(View.GONE);
        this.fragment.filterList.setVisibility(View.VISIBLE);
        this.fragment.doneLayout.setVisibility(View.VISIBLE);
    }
}

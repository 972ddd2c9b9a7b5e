/*
 * Builds the sticker picker panel over a StickerView supplied by the caller. On view creation it
 * sends a POST request for the sticker category with Volley; SubDataResponseListener then adds one
 * tab per category and sets the pager adapter, while the tab layout and pager keep each other in
 * step. The done button reports true to the listener, and the close button reports false and then
 * removes every sticker from the view. Both buttons are made unclickable for 500 ms after each
 * press.
 */
package app.editor2;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import norbevel.photoeditor.makeup.face.Model.SubDataModel;
import norbevel.photoeditor.makeup.face.R;

import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.StickerView;

import app.listeners.ImageEditingResultCallback;

import java.util.ArrayList;

import com.android.volley.toolbox.Volley;

import com.xiaopo.flying.sticker.Sticker;

public final class StickerDialogFragment extends Fragment {

    public final StickerView stickerView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout doneLayout;
    public ImageView doneTextButton, closeTextButton;
    public StickerListener listener;
    /**
     * Category key sent as the request's main parameter and passed on to the pager adapter.
     */
    public final String stickerKey = "sticker";
    public ArrayList<SubDataModel.Datum> datumList = new ArrayList<>();

    public StickerDialogFragment(StickerView stickerImageView) {

        stickerView = stickerImageView;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.bottom_sticker_edit_dialog, container, false);
        tabLayout = rootView.findViewById(R.id.sub_tab);
        viewPager = rootView.findViewById(R.id.sub_viewpager);
        doneLayout = rootView.findViewById(R.id.li_done);
        doneTextButton = rootView.findViewById(R.id.img_done_text);
        closeTextButton = rootView.findViewById(R.id.img_close_text);
        // Replaced on each view creation because the response listener appends to it and tab i is
        // meant to match entry i.
        datumList = new ArrayList<>();
        // Volley delivers the reply later on the main thread; until then the pager has no adapter.
        Volley.newRequestQueue(requireActivity()).add(new StoreDataRequest(new SubDataResponseListener(this, stickerKey), new ErrorLogListener(), stickerKey));
        doneLayout.setVisibility(View.VISIBLE);
        // Swiping the pager moves the tab indicator, and the tab listener below moves the pager,
        // so the two stay in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tabs are added by the response listener, which sets this limit again once the count is
        // known; ViewPager raises any value below 1 to 1.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        doneTextButton.setOnClickListener(v-> {
                // Disabling the button for 500 ms drops repeated taps; the Handler posts to the
                // looper of the thread that built it, here the main thread.
                doneTextButton.setClickable(false);
                Handler handler = new Handler();
                handler.postDelayed(() ->
                                doneTextButton.setClickable(true),
                        500
                );
                if (listener != null) {
                    ((ImageEditingResultCallback) listener).onBitmapReady(true);
                }
            }
        );


        closeTextButton.setOnClickListener(v-> {
                // The close path calls the listener without a null check, so listener must be set
                // before close is tapped.
                closeTextButton.setClickable(false);
                Handler handler = new Handler();
                handler.postDelayed(() ->
                                closeTextButton.setClickable(true),
                        500
                );
                ((ImageEditingResultCallback) listener).onBitmapReady(false);
                // Remove every sticker and release the one being handled
                stickerView.stickers.clear();
                // The sticker under handling is released and the reference cleared so the view
                // keeps none of the removed stickers.
                Sticker handlingSticker = stickerView.handlingSticker;
                if (handlingSticker != null) {
                    handlingSticker.release();
                    stickerView.handlingSticker = null;
                }
                // invalidate schedules a redraw so the emptied view shows at once.
                stickerView.invalidate();
            });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Told true by done and false by close. It is cast to ImageEditingResultCallback when used.
     */
    public interface StickerListener {
        void onBitmapReady(boolean keep);
    }
}

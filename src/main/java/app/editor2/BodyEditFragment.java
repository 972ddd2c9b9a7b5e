/*
 * Runs the body-editing bottom panel: a horizontal list of five body tools, a second horizontal
 * list fed by a ColorAdapter, a seek bar, undo and redo, close and done. Taps on a tool go to a
 * FaceItemListener holding this fragment and the colour adapter. Undo, redo and visibility news go
 * to panelListener, and finishing goes to callback, which is cast to ImageEditingCallback2. Close
 * and done both step back one level at a time: the face items layer first, then the seek bar
 * layer, then the whole panel. Done on the waist or hips tool applies it only for premium users
 * and otherwise opens the billing screen.
 */
package app.editor2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.makeup.ui.ColorAdapter;
import app.makeup.ui.BodyItemAdapter;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import app.listeners.ImageEditingCallback2;
import norbevel.photoeditor.makeup.face.Activity.PanelHideTask;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.NewAds.Blling.BillingActivity;
import norbevel.photoeditor.makeup.face.R;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import app.state.AppState;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class BodyEditFragment extends Fragment {
    /**
     * The host activity, set in onCreate; imageEditing, by contrast, comes only from the
     * two-argument constructor.
     */
    public ImageEditing activity;
    public BodyItemAdapter adapter;
    /**
     * True from the start of a hideView transition until that transition ends or is paused.
     */
    public boolean animating = false;
    /**
     * Set only by the two-argument constructor; onCreateView builds the colour adapter from it.
     */
    public Context context;
    public LinearLayout eraserLayout;
    public ImageView eraserButton;
    public LinearLayout faceItems;
    public ImageView closeButton;
    public ImageView doneButton;
    public ImageEditing imageEditing;
    public RecyclerView editTextList;
    /**
     * May be null; every call made through it is guarded by a null check.
     */
    public PanelVisibilityListener panelListener;
    /**
     * Must be an ImageEditingCallback2 when set, since done and dismiss cast it to that class.
     */
    public BodyEditCallback callback;
    public CardView showOriginalCard;
    public RecyclerView subItemsList;
    public LinearLayout mainFaceLayout;
    public ImageView minusButton;
    public ImageView plusButton;
    public RangeSeekBarView seekBar;
    /**
     * The picked tool's display name; done compares it, ignoring case, with the waist and hips
     * strings, and dismiss clears it to empty 600 ms later.
     */
    public String selectedItem;
    public RelativeLayout seekBarLayout;
    public RelativeLayout parentLayout;
    public RelativeLayout doneLayout;
    public TextView titleText;
    public ImageView undoButton;
    public ImageView redoButton;
    /** No ad shows in the body panel; the tool picks leave it null. */
    public View adContainer;
    /**
     * Raw list of FaceData, rebuilt on each onCreateView and copied into the tool adapter.
     */
    public final ArrayList faceDataList = new ArrayList();

    public BodyEditFragment(Context context, ImageEditing imageEditing) {
        this.context = context;
        this.imageEditing = imageEditing;
    }

    /**
     * Leaves context and imageEditing null; this is the constructor the framework uses when it
     * recreates the fragment.
     */
    public BodyEditFragment() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireActivity throws if the fragment is not attached, and the cast needs the host to
        // be an ImageEditing.
        this.activity = (ImageEditing) requireActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Not attached to viewGroup here; the fragment framework adds the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.bottom_body_edit_dialog, viewGroup, false);
        this.eraserLayout = (LinearLayout) inflate.findViewById(R.id.li_eraser);
        this.eraserButton = (ImageView) inflate.findViewById(R.id.img_eraser);
        this.showOriginalCard = (CardView) inflate.findViewById(R.id.img_show_original);
        this.mainFaceLayout = (LinearLayout) inflate.findViewById(R.id.li_main_face);
        this.minusButton = (ImageView) inflate.findViewById(R.id.img_minus);
        this.plusButton = (ImageView) inflate.findViewById(R.id.img_plus);
        this.subItemsList = (RecyclerView) inflate.findViewById(R.id.rv_sub_items_face);
        this.seekBar = (RangeSeekBarView) inflate.findViewById(R.id.seekbar_text);
        this.faceItems = (LinearLayout) inflate.findViewById(R.id.face_items);
        this.seekBarLayout = (RelativeLayout) inflate.findViewById(R.id.li_seekbar);
        this.parentLayout = (RelativeLayout) inflate.findViewById(R.id.li_parent);
        this.doneLayout = (RelativeLayout) inflate.findViewById(R.id.li_done);
        this.doneLayout.setVisibility(View.VISIBLE);
        this.closeButton = (ImageView) inflate.findViewById(R.id.img_close_text);
        this.doneButton = (ImageView) inflate.findViewById(R.id.img_done_text);
        this.editTextList = (RecyclerView) inflate.findViewById(R.id.rv_edittext);
        this.subItemsList = (RecyclerView) inflate.findViewById(R.id.rv_sub_items_face);
        this.titleText = (TextView) inflate.findViewById(R.id.txt_selected_title);
        this.undoButton = (ImageView) inflate.findViewById(R.id.img_undo);
        this.redoButton = (ImageView) inflate.findViewById(R.id.img_redo);
        // Undo and redo step the open tool through the steps it has kept.
        this.undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (BodyEditFragment.this.panelListener != null) {
                    BodyEditFragment.this.panelListener.undo();
                }
            }
        });
        this.redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (BodyEditFragment.this.panelListener != null) {
                    BodyEditFragment.this.panelListener.redo();
                }
            }
        });
        // Raises the parent layout above its siblings so the panel draws on top of them.
        this.parentLayout.bringToFront();
        this.editTextList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.mainFaceLayout.setVisibility(View.VISIBLE);
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(getString(R.string.body));
        this.editTextList.setVisibility(View.VISIBLE);
        // The starting pick is the nose string, which matches neither waist nor hips, so done
        // before any pick takes the plain branch.
        this.selectedItem = getString(R.string.nose);
        // Names line up by index with AppState.bodyIconRes; the loop below reads indexes 0 to 4 of
        // both arrays.
        String[] bodyToolNames = {this.activity.getString(R.string.refine), this.activity.getString(R.string.height), this.activity.getString(R.string.waist), this.activity.getString(R.string.hips), this.activity.getString(R.string.paintSkin)};
        this.faceDataList.clear();
        for (int i2 = 0; i2 < 5; i2++) {
            this.faceDataList.add(new FaceData(bodyToolNames[i2], false, Integer.valueOf(AppState.bodyIconRes[i2])));
        }
        this.subItemsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // One ColorAdapter feeds the sub-items list and is also handed to FaceItemListener, so a
        // tool pick can reach the colours shown.
        ColorAdapter colorAdapter = new ColorAdapter(this.context);
        this.subItemsList.setAdapter(colorAdapter);
        this.adapter = new BodyItemAdapter(getActivity());
        this.adapter.listener = new FaceItemListener(this, colorAdapter);
        this.editTextList.setAdapter(this.adapter);
        // Replaces the adapter's items with the five tools and redraws the list.
        BodyItemAdapter bodyItemAdapter = this.adapter;
        bodyItemAdapter.items.clear();
        bodyItemAdapter.items.addAll(this.faceDataList);
        bodyItemAdapter.notifyDataSetChanged();
        this.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Dismiss runs first; the button is then blocked for 500 ms so quick repeat taps
                // are ignored.
                BodyEditFragment.this.dismiss();
                BodyEditFragment.this.closeButton.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    public final void run() {
                        BodyEditFragment.this.closeButton.setClickable(true);
                    }
                }, 500);
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                String str = BodyEditFragment.this.selectedItem;
                // Checks go from the innermost layer out: face items, then the seek bar, then the
                // whole panel.
                if (BodyEditFragment.this.faceItems.getVisibility() == View.VISIBLE) {
                    // Closing the face items layer also hides the seek bar and reports true, as
                    // the other done branches do.
                    BodyEditFragment.this.hideView(BodyEditFragment.this.faceItems);
                    BodyEditFragment.this.hideView(BodyEditFragment.this.seekBarLayout);
                    if (BodyEditFragment.this.panelListener != null) {
                        BodyEditFragment.this.panelListener.onVisibilityChanged(true);
                    }
                } else if (BodyEditFragment.this.seekBarLayout.getVisibility() == View.VISIBLE) {
                    // Waist is a premium tool: without premium, done opens BillingActivity and the
                    // seek bar stays shown.
                    if (BodyEditFragment.this.selectedItem.equalsIgnoreCase(BodyEditFragment.this.getString(R.string.waist))) {
                        if (!AppState.isPremium) {
                            BodyEditFragment.this.startActivity(new Intent(BodyEditFragment.this.getActivity(), BillingActivity.class));
                        } else {
                            BodyEditFragment.this.hideView(BodyEditFragment.this.seekBarLayout);
                            if (BodyEditFragment.this.panelListener != null) {
                                BodyEditFragment.this.panelListener.onVisibilityChanged(true);
                            }
                            if (BodyEditFragment.this.callback != null) {
                                ((ImageEditingCallback2) BodyEditFragment.this.callback).onDone();
                            }
                        }
                    } else if (BodyEditFragment.this.selectedItem.equalsIgnoreCase(BodyEditFragment.this.getString(R.string.hips))) {
                        if (!AppState.isPremium) {
                            BodyEditFragment.this.startActivity(new Intent(BodyEditFragment.this.getActivity(), BillingActivity.class));
                        } else {
                            BodyEditFragment.this.hideView(BodyEditFragment.this.seekBarLayout);
                            if (BodyEditFragment.this.panelListener != null) {
                                BodyEditFragment.this.panelListener.onVisibilityChanged(true);
                            }
                            if (BodyEditFragment.this.callback != null) {
                                ((ImageEditingCallback2) BodyEditFragment.this.callback).onDone();
                            }
                        }
                    } else {
                        BodyEditFragment.this.hideView(BodyEditFragment.this.seekBarLayout);
                        if (BodyEditFragment.this.panelListener != null) {
                            BodyEditFragment.this.panelListener.onVisibilityChanged(true);
                        }
                        if (BodyEditFragment.this.callback != null) {
                            ((ImageEditingCallback2) BodyEditFragment.this.callback).onDone();
                        }
                    }
                } else {
                    // With neither layer shown, done closes the whole panel the same way close
                    // does.
                    BodyEditFragment.this.dismiss();
                }
                // Runs after all three branches, so even the billing path blocks done for 500 ms.
                BodyEditFragment.this.doneButton.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    public final void run() {
                        BodyEditFragment.this.doneButton.setClickable(true);
                    }
                }, 500);
            }
        });
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    public final void dismiss() {
        // The pick is cleared 600 ms later, after the hides below have started, so it still names
        // the tool while they run.
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                BodyEditFragment.this.selectedItem = "";
            }
        }, 600);
        // Same layer order as done, but these visibility changes report false.
        if (this.faceItems.getVisibility() == View.VISIBLE) {
            hideView(this.faceItems);
            hideView(this.seekBarLayout);
            PanelVisibilityListener panelVisibilityListener = this.panelListener;
            if (panelVisibilityListener != null) {
                panelVisibilityListener.onVisibilityChanged(false);
            }
        } else if (this.seekBarLayout.getVisibility() == View.VISIBLE) {
            hideView(this.seekBarLayout);
            PanelVisibilityListener visibilityListener = this.panelListener;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(false);
            }
        } else {
            // Last layer: with no callback nothing happens; otherwise the ImageEditing behind the
            // callback hides the body layout, animates the main and edit bottom bars, and runs
            // PanelHideTask after 500 ms.
            BodyEditCallback bodyEditCallback = this.callback;
            if (bodyEditCallback != null) {
                ImageEditingCallback2 editingCallback = (ImageEditingCallback2) bodyEditCallback;
                ImageEditing editing = editingCallback.editing;
                editing.bodyEditLayout.setVisibility(View.GONE);
                editing.animateViews(editing.mainBottomLayout, editing.editBottomLayout);
                new Handler().postDelayed(new PanelHideTask(editingCallback), 500);
            }
        }
    }

    /**
     * Does nothing if the view is already GONE. The view itself is the transition's scene root, so
     * it must be a ViewGroup; both callers pass layouts.
     */
    public final void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            this.animating = true;
            Transition viewTransition = new AutoTransition();
            viewTransition.addTarget(view);
            viewTransition.addListener(new Transition.TransitionListener() {
                @Override
                public final void onTransitionCancel(Transition transition) {
                }

                @Override
                public final void onTransitionEnd(Transition transition) {
                    BodyEditFragment.this.animating = false;
                }

                @Override
                public final void onTransitionResume(Transition transition) {
                }

                @Override
                public final void onTransitionPause(Transition transition) {
                    // A transition begun on the same view pauses this one.
                    BodyEditFragment.this.animating = false;
                }

                @Override
                public final void onTransitionStart(Transition transition) {
                }
            });
            TransitionManager.beginDelayedTransition((ViewGroup) view, viewTransition);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the bar to a maximum of 80, progress 40 (the midpoint) and value 0.
     */
    public final void resetSeekBar(int i, int i2) {
        this.seekBar.setMax(80);
        this.seekBar.setMaxValue(80);
        this.seekBar.setProgress(40);
        this.seekBar.setValue(0);
    }

    /**
     * Shows the seek bar layer if hidden and turns on its layout transition type 4,
     * LayoutTransition.CHANGING, which needs a LayoutTransition already set on that layout; the
     * title then shows the picked tool.
     */
    public final void showSeekBar() {
        RelativeLayout relativeLayout = this.seekBarLayout;
        if (relativeLayout.getVisibility() != View.VISIBLE) {
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.getLayoutTransition().enableTransitionType(4);
        }
        this.titleText.setText("" + this.selectedItem);
    }

    /**
     * Marker type with no methods; users cast it to ImageEditingCallback2.
     */
    public interface BodyEditCallback {
    }

    /** The open body tool: done applies it, dismiss or another pick drops it. */
    public interface PanelVisibilityListener {
        /**
         * Called with true when done closes a layer and with false when dismiss does.
         */
        void onVisibilityChanged(boolean z);

        /** Goes back one kept step. */
        void undo();

        /** Goes forward again one step that undo went back. */
        void redo();
    }

    /** Takes the body tool list's taps to this fragment; paintTarget is the paint skin's colours. */
    public static final class FaceItemListener implements BodyItemAdapter.OnBodyItemClickListener {
        public final BodyEditFragment fragment;
        public final ColorAdapter paintTarget;

        public FaceItemListener(BodyEditFragment fragment, ColorAdapter paintTarget) {
            this.fragment = fragment;
            this.paintTarget = paintTarget;
        }
    }

    /** Shows the current picture again before a tool starts on it. */
    public final void refreshImage() {
        this.activity.refreshImage();
    }
}

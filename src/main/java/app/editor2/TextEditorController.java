/*
 * Runs the bottom text-editing panel of the image editor. It shows a horizontal toolbar of text
 * options, a sub row that holds either the font list or a color palette, and Done and Close
 * buttons. Each option tap is handled in two passes: the first changes data, either on the hosting
 * ImageEditing activity and its TextEditorManager or in the shared AppState lists. The second pass
 * decides which row is visible. The owner must set listener before the panel is used, because all
 * edits go back through it cast to ImageEditing.TextPanelCallback. Views and adapters exist only
 * after onCreateView, so palette and toolbar loading must come after it.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Editing.Stickers.AutoResizeTextView;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.Model.Text_items_data;
import norbevel.photoeditor.makeup.face.R;

import app.makeup.ui.FaceItemAdapter;
import app.makeup.ui.ColorFontAdapter;
import app.makeup.ui.FontStylePickerAdapter;
import app.editor.TextEditorManager;
import app.editor.TextStyle;
import base.BaseActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import app.state.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class TextEditorController extends Fragment {
    /**
     * Context handed to the toolbar and palette adapters. It is set by the three-argument
     * constructor, and onCreate sets it to the editor activity only when restoring from saved
     * state.
     */
    public BaseActivity host;
    public FaceItemAdapter faceAdapter;
    public ColorFontAdapter colorAdapter;
    public FontStylePickerAdapter fontAdapter;
    /**
     * Container for the sub row. Font, color, bg, gradient, stroke and enabled-underline taps show
     * it, while italic, c_space, opacity and disabled-underline taps hide it.
     */
    public LinearLayout subAdapterLayout;
    /**
     * editTextRecycler is the option toolbar. colorRecycler and subAdapterRecycler both live
     * inside subAdapterLayout and are swapped, so at most one of palette and font list shows after
     * a tap.
     */
    public RecyclerView colorRecycler, editTextRecycler, subAdapterRecycler;
    public ImageView closeImage, doneImage;
    public RelativeLayout doneLayout;
    /**
     * Set from outside. Every use casts it to ImageEditing.TextPanelCallback, and onDetach clears
     * it. updatePanelVisibility dereferences it without a check, so it must be set before any
     * option is tapped.
     */
    public EditorCallback listener;
    public ImageEditing editor;
    /**
     * When true, taps leave toolbar selection unchanged, font and color and all data edits in the
     * first pass are skipped, and Done does nothing. Add, Update, Close and the row switching of
     * the second pass still run. It also picks the compact toolbar.
     */
    public boolean readOnly;
    /**
     * When true, onAttach asks the listener to add text at once, the same call a tap on Add makes.
     */
    public boolean notifyOnAttach;
    /**
     * Backing list for the toolbar. loadToolbarItems clears and refills it on every call and hands
     * it to faceAdapter.
     */
    public final ArrayList items = new ArrayList();

    /**
     * Declares no methods. Every use in this class casts it to ImageEditing.TextPanelCallback, so
     * another implementation would cause a ClassCastException when used.
     */
    public interface EditorCallback {
    }

    /**
     * Only readOnly survives recreation through onSaveInstanceState. notifyOnAttach and host come
     * from this constructor alone.
     */
    public TextEditorController(BaseActivity baseActivity, boolean readOnly, boolean notifyOnAttach) {
        this.host = baseActivity;
        this.readOnly = readOnly;
        this.notifyOnAttach = notifyOnAttach;
    }

    /**
     * Needed by the fragment framework to recreate the panel. notifyOnAttach stays false, and host
     * is set in onCreate only when a saved state exists.
     */
    public TextEditorController() {
    }

    /**
     * Walks every palette entry once, sets its selected flag, and then refreshes the adapter a
     * single time. Several entries with the same color would all end up selected.
     */
    public final void selectColorItem(int color, boolean gradient) {
        ColorFontAdapter colorFontAdapter = this.colorAdapter;
        // Before setupColorPalette has created a palette, colorAdapter is null and the call does
        // nothing.
        if (colorFontAdapter != null) {
            for (int i2 = 0; i2 < colorFontAdapter.items.size(); i2++) {
                // The solid path parses each entry's name with Color.parseColor, which throws
                // IllegalArgumentException on text it cannot parse. Entry names therefore have to
                // be color strings, as the solid palette provides.
                if (!gradient) {
                    if (color == Color.parseColor(((FaceData) this.colorAdapter.items.get(i2)).getItem_name())) {
                        ((FaceData) this.colorAdapter.items.get(i2)).setSelected(true);
                    } else {
                        ((FaceData) this.colorAdapter.items.get(i2)).setSelected(false);
                    }
                } else if (ImageEditing.currentTextItem.getGradianColor() != null) {
                    if (ImageEditing.currentTextItem.getGradianColor() == ImageEditing.currentTextItem.getGradianColor()) {
                        ((FaceData) this.colorAdapter.items.get(i2)).setSelected(true);
                    } else {
                        ((FaceData) this.colorAdapter.items.get(i2)).setSelected(false);
                    }
                }
            }
            // One refresh after all flags are set redraws the whole palette.
            this.colorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both branches keep the toolbar and the Done row visible. The only difference is whether the
     * sub row container is shown, and callers then choose which row inside it is visible.
     */
    public final void updatePanelVisibility(boolean hideSubPanel) {
        if (hideSubPanel) {
            this.subAdapterLayout.setVisibility(View.GONE);
            this.editTextRecycler.setVisibility(View.VISIBLE);
            this.doneLayout.setVisibility(View.VISIBLE);
        } else {
            this.subAdapterLayout.setVisibility(View.VISIBLE);
            this.doneLayout.setVisibility(View.VISIBLE);
            this.editTextRecycler.setVisibility(View.VISIBLE);
        }
        listener.getClass();
    }

    // Type 1 shows gradient presets, any other type the solid color palette.
    public final void setupColorPalette(int type, String option) {
        // A new adapter is built on every call. It replaces the earlier palette and its click
        // handler, and the TextOptionSelector is bound to this option and type.
        ColorFontAdapter colorFontAdapter = new ColorFontAdapter(this.host, type);
        this.colorAdapter = colorFontAdapter;
        this.colorRecycler.setAdapter(colorFontAdapter);
        this.colorAdapter.listener = new TextOptionSelector(this, option, type);
        // The entries are collected first and then copied into the adapter, so the old palette
        // stays visible until the swap.
        ArrayList list = new ArrayList();
        String black = "#000000";
        String white = "#ffffff";
        if (type == 1) {
            // Eight gradient entries. Indices 0 through 6 each pick a fixed set of three color
            // strings, and index 7 falls through to the last arm, which repeats white three times.
            // All have empty names and none starts selected.
            for (int i2 = 0; i2 < 8; i2++) {
                String[] colors = i2 == 0 ? new String[]{"#fc4d35", "#f03d4f", "#e32d69"} : i2 == 1 ? new String[]{"#f0a123", "#efb435", "#edd04f"} : i2 == 2 ? new String[]{"#5a565b", "#7e7c74", "#c8c9a7"} : i2 == 3 ? new String[]{"#a1066a", "#830665", "#700462"} : i2 == 4 ? new String[]{"#da658f", "#ab89af", "#7baed1"} : i2 == 5 ? new String[]{"#164979", "#658595", "#c2cbb2"} : i2 == 6 ? new String[]{"#55a658", "#6ea855", "#8ca950"} : new String[]{white, white, white};
                if (i2 == 0) {
                    list.add(new FaceData("", colors, false));
                } else {
                    list.add(new FaceData("", colors, false));
                }
            }
        } else {
            // Twenty-seven solid colors, with white first and black second.
            String[] solidColors = {white, black, "#3897f1", "#70c04f", "#fdcb5c", "#fc8d33", "#ee4957", "#d1076a", "#a207ba", "#ed0014", "#ed858e", "#ffd3d4", "#fedbb3", "#ffc482", "#d29046", "#99643a", "#432324", "#1c4928", "#262626", "#363636", "#555555", "#737373", "#999999", "#b2b2b2", "#c7c7c7", "#dbdbdb", "#efefef"};
            int i3 = 0;
            // The bound matches the array length. Only the first entry, white, starts selected,
            // and selectColorItem may move that selection below.
            while (i3 < 27) {
                if (i3 == 0) {
                    list.add(new FaceData(solidColors[i3], true));
                } else {
                    list.add(new FaceData(solidColors[i3], false));
                }
                i3++;
            }
        }
        ColorFontAdapter colorPaletteAdapter = this.colorAdapter;
        // Clearing before adding keeps the palette from growing when the same option is tapped
        // again.
        colorPaletteAdapter.items.clear();
        colorPaletteAdapter.items.addAll(list);
        colorPaletteAdapter.notifyDataSetChanged();
        // Passed only on the gradient path, where selectColorItem ignores the color argument.
        int parseColor = Color.parseColor("#000000");
        // Only the solid palette gets a preselection here. With no current text item, white stays
        // selected.
        if (type != 1) {
            if (ImageEditing.currentTextItem != null) {
                // The option is matched against localized strings without regard to case, the same
                // strings the toolbar entries are built from.
                if (option.equalsIgnoreCase(getString(R.string.color))) {
                    selectColorItem(ImageEditing.currentTextItem.getColor(), false);
                } else if (option.equalsIgnoreCase(getString(R.string.underline))) {
                    // An empty underline color means none is stored. Skipping it avoids
                    // Color.parseColor throwing on an empty string.
                    if (!ImageEditing.currentTextItem.getUnderLineColor().equalsIgnoreCase("")) {
                        selectColorItem(Color.parseColor(ImageEditing.currentTextItem.getUnderLineColor()), false);
                    }
                } else if (option.equalsIgnoreCase(getString(R.string.stroke))) {
                    // getStrokeColor already returns an int, so it needs no parsing or empty
                    // check.
                    selectColorItem(ImageEditing.currentTextItem.getStrokeColor(), false);
                } else if (option.equalsIgnoreCase(getString(R.string.bg))) {
                    // The background color gets the same empty check as the underline color before
                    // it is parsed.
                    if (!ImageEditing.currentTextItem.getBackgroundColor().equalsIgnoreCase("")) {
                        selectColorItem(Color.parseColor(ImageEditing.currentTextItem.getBackgroundColor()), false);
                    }
                } else if (option.equalsIgnoreCase(getString(R.string.gradient))) {
                    if (ImageEditing.currentTextItem.getGradianColor() != null) {
                        selectColorItem(parseColor, true);
                    }
                }
            }
        }
    }

    public final void loadToolbarItems(boolean compact) {
        // Ten options in edit order. Entry i takes its icon from AppState.editModeIcons[i], so
        // that array needs at least ten entries in this order. For example, font is index 2 and
        // uses editModeIcons[2].
        String[] fullOptions = {this.editor.getString(R.string.add), this.editor.getString(R.string.update), this.editor.getString(R.string.font), this.editor.getString(R.string.color), this.editor.getString(R.string.underline), this.editor.getString(R.string.italic), this.editor.getString(R.string.stroke), this.editor.getString(R.string.bg), this.editor.getString(R.string.gradient), this.editor.getString(R.string.opacity)};
        // The same options without Update. Icons come from AppState.addModeIcons by position, so
        // font is index 1 here and uses addModeIcons[1].
        String[] compactOptions = {this.editor.getString(R.string.add), this.editor.getString(R.string.font), this.editor.getString(R.string.color), this.editor.getString(R.string.underline), this.editor.getString(R.string.italic), this.editor.getString(R.string.stroke), this.editor.getString(R.string.bg), this.editor.getString(R.string.gradient), this.editor.getString(R.string.opacity)};
        ArrayList list = this.items;
        // Clearing keeps repeated calls from appending a second copy of the options.
        list.clear();
        if (compact) {
            for (int i = 0; i < compactOptions.length; i++) {
                list.add(new FaceData(compactOptions[i], false, Integer.valueOf(AppState.addModeIcons[i])));
            }
            // faceAdapter is created in onCreateView, so this method must not run before the view
            // exists.
            this.faceAdapter.setItems(list);
            return;
        }
        for (int i2 = 0; i2 < fullOptions.length; i2++) {
            list.add(new FaceData(fullOptions[i2], false, Integer.valueOf(AppState.editModeIcons[i2])));
        }
        this.faceAdapter.setItems(list);
    }

    @Override
    public final void onAttach(Context context) {
        // Attach happens before onCreate, so applyText fires only if the owner set listener before
        // adding the fragment.
        super.onAttach(context);
        if (this.notifyOnAttach) {
            EditorCallback callback = this.listener;
            if (callback != null) {
                ((ImageEditing.TextPanelCallback) callback).applyText(true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireActivity throws IllegalStateException if the fragment is not attached, and the
        // cast requires the host activity to be ImageEditing.
        this.editor = (ImageEditing) requireActivity();
        // Recreated by the system through the no-argument constructor, the panel takes the
        // hosting editor as host and gets readOnly back from its saved state.
        if (bundle != null) {
            this.host = this.editor;
            this.readOnly = bundle.getBoolean("readOnly");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only readOnly is saved. Everything else, including listener, has to be supplied again by
        // the owner.
        bundle.putBoolean("readOnly", this.readOnly);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.bottom_text_edit_dialog_1, viewGroup, false);
        this.doneLayout = (RelativeLayout) inflate.findViewById(R.id.li_done);
        this.doneLayout.setVisibility(View.VISIBLE);
        this.closeImage = inflate.findViewById(R.id.img_close_text);
        this.doneImage = inflate.findViewById(R.id.img_done_text);
        this.editTextRecycler = (RecyclerView) inflate.findViewById(R.id.rv_edittext);
        this.subAdapterLayout = (LinearLayout) inflate.findViewById(R.id.li_subAdapter);
        this.subAdapterRecycler = (RecyclerView) inflate.findViewById(R.id.rv_sub_adapter);
        this.colorRecycler = (RecyclerView) inflate.findViewById(R.id.rv_sub_color);
        RecyclerView recyclerView = this.colorRecycler;
        // All three rows scroll horizontally.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.editTextRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.subAdapterRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A new font adapter is built each time the view is created, and its selection starts
        // fresh.
        this.fontAdapter = new FontStylePickerAdapter(getContext());
        // colorAdapter is still null on the first creation, so the palette row stays empty until a
        // color-type option calls setupColorPalette.
        this.colorRecycler.setAdapter(this.colorAdapter);
        this.subAdapterRecycler.setAdapter(this.fontAdapter);
        // Uses host, which is null if the no-argument constructor ran without saved state.
        this.faceAdapter = new FaceItemAdapter(this.host);
        // Each tap runs two chains in order. The first changes selection and data, and the second,
        // starting at the bg check below, switches rows and may open a palette. Both chains read
        // the same option name.
        this.faceAdapter.listener = new FaceItemAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(String str) {
                TextEditorController textEditorController = TextEditorController.this;
                // Highlights the tapped entry by case-insensitive name match and clears every
                // other entry. Read-only panels keep their highlight unchanged.
                if (!textEditorController.readOnly) {
                    for (int i = 0; i < textEditorController.faceAdapter.items.size(); i++) {
                        if (str.equalsIgnoreCase(((FaceData) textEditorController.faceAdapter.items.get(i)).getItem_name())) {
                            ((FaceData) textEditorController.faceAdapter.items.get(i)).setSelected(true);
                        } else {
                            ((FaceData) textEditorController.faceAdapter.items.get(i)).setSelected(false);
                        }
                    }
                    textEditorController.faceAdapter.notifyDataSetChanged();
                }
                if (str.equalsIgnoreCase(TextEditorController.this.getString(R.string.font))) {
                    if (!TextEditorController.this.readOnly) {
                        // Opens the sub row with the font list and hides the palette.
                        TextEditorController.this.updatePanelVisibility(false);
                        TextEditorController.this.subAdapterRecycler.setVisibility(View.VISIBLE);
                        TextEditorController.this.colorRecycler.setVisibility(View.GONE);
                        TextEditorController.this.subAdapterLayout.setVisibility(View.VISIBLE);
                    }
                } else if (str.equalsIgnoreCase(TextEditorController.this.getString(R.string.color))) {
                    if (!TextEditorController.this.readOnly) {
                        // Opens the solid palette for text color, hides the activity's slider and
                        // records color as the selected tool.
                        TextEditorController.this.updatePanelVisibility(false);
                        TextEditorController.this.subAdapterRecycler.setVisibility(View.GONE);
                        TextEditorController.this.colorRecycler.setVisibility(View.VISIBLE);
                        TextEditorController.this.setupColorPalette(0, str);
                        EditorCallback callback = TextEditorController.this.listener;
                        if (callback != null) {
                            String string = TextEditorController.this.getString(R.string.color);
                            ImageEditing imageEditing = ((ImageEditing.TextPanelCallback) callback).activity;
                            imageEditing.sliderLayout.setVisibility(View.GONE);
                            AppState.selectedTool = string;
                        }
                    }
                } else if (str.equalsIgnoreCase(TextEditorController.this.getString(R.string.add))) {
                    // Add and Update go to the listener even in read-only mode: true adds a new
                    // text, false updates the selected one.
                    EditorCallback callback = TextEditorController.this.listener;
                    if (callback != null) {
                        ((ImageEditing.TextPanelCallback) callback).applyText(true);
                    }
                } else if (str.equalsIgnoreCase(TextEditorController.this.getString(R.string.update))) {
                    EditorCallback callback = TextEditorController.this.listener;
                    if (callback != null) {
                        ((ImageEditing.TextPanelCallback) callback).applyText(false);
                    }
                } else {
                    // Covers the remaining options (italic, bg, gradient, c_space, opacity,
                    // underline, stroke). Each one first hides the slider and option rows and
                    // records the option in AppState.selectedTool.
                    textEditorController = TextEditorController.this;
                    EditorCallback callback = textEditorController.listener;
                    if (callback != null) {
                        // In read-only mode none of the remaining options change data. Only the
                        // second chain's row switching runs.
                        if (!textEditorController.readOnly) {
                            ImageEditing imageEditing = ((ImageEditing.TextPanelCallback) callback).activity;
                            imageEditing.sliderLayout.setVisibility(View.GONE);
                            imageEditing.optionLayout.setVisibility(View.GONE);
                            AppState.selectedTool = str;
                            if (str.equalsIgnoreCase(imageEditing.getString(R.string.italic))) {
                                // The text to apply is the edited text if one exists, otherwise
                                // the default text. Several branches below repeat this choice.
                                String editedText = imageEditing.editedText;
                                if (editedText != null) {
                                    imageEditing.currentText = editedText;
                                } else {
                                    imageEditing.currentText = imageEditing.defaultText;
                                }
                                // Style 2 is Typeface.ITALIC. The activity's italic flag is
                                // flipped on every tap.
                                imageEditing.typeface = Typeface.defaultFromStyle(2);
                                imageEditing.italic = !imageEditing.italic;
                                boolean italic;
                                // The index is checked only against the list size. When it is in
                                // range, the stored item's italic flag is flipped and read back.
                                // Otherwise italic stays false and the text is set to normal
                                // style.
                                if (ImageEditing.selectedIndex < AppState.textItems.size()) {
                                    ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).setItalic(!((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).isItalic());
                                    italic = ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).isItalic();
                                } else {
                                    italic = false;
                                }
                                TextEditorManager textEditorManager = imageEditing.textEditor;
                                View view = imageEditing.selectedView;
                                String text = imageEditing.currentText;
                                int color = imageEditing.textColor;
                                String fontName = imageEditing.currentFont;
                                Typeface typeface = imageEditing.typeface;
                                textEditorManager.getClass();
                                // Looks up the text view inside the selected sticker. Without one,
                                // nothing is applied.
                                AutoResizeTextView autoResizeTextView = (AutoResizeTextView) view.findViewById(R.id.tvPhotoEditorText);
                                try {
                                    if (autoResizeTextView != null) {
                                        ArrayList views = textEditorManager.editableViews;
                                        // Only views registered with the manager and only
                                        // non-empty text are updated, so tapping italic with empty
                                        // text changes the flags but not the view.
                                        if (views.contains(view)) {
                                            if (!TextUtils.isEmpty(text)) {
                                                textEditorManager.editorView.updateViewLayout(view, view.getLayoutParams());
                                                // Converts the view's position into an index for the
                                                // manager's parallel lists by subtracting
                                                // removedCount. For example, a view at position 5
                                                // with 2 removed maps to index 3.
                                                int index = views.indexOf(view) - textEditorManager.removedCount;
                                                Objects.toString(autoResizeTextView.getText());
                                                Objects.toString(typeface);
                                                // Italic keeps the current typeface and adds style
                                                // 2. Otherwise the typeface is recreated with style
                                                // 0, which is Typeface.NORMAL.
                                                if (italic) {
                                                    autoResizeTextView.setTypeface(autoResizeTextView.getTypeface(), 2);
                                                } else {
                                                    autoResizeTextView.setTypeface(Typeface.create(autoResizeTextView.getTypeface(), 0), 0);
                                                }
                                                // An out-of-range index throws
                                                // IndexOutOfBoundsException here, which the catch
                                                // below absorbs after the typeface has already
                                                // changed.
                                                textEditorManager.texts.set(index, text);
                                                textEditorManager.fontNames.set(index, fontName);
                                                textEditorManager.textSizes.set(index, String.valueOf(color));
                                                int indexOf = views.indexOf(view);
                                                if (indexOf > -1) {
                                                    views.set(indexOf, view);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                    e.printStackTrace();
                                }
                            } else if (str.equalsIgnoreCase(imageEditing.getString(R.string.bg))) {
                                // An empty backgroundColor means no background is set. Otherwise
                                // the background drawable of the sticker's back layout is wrapped
                                // and tinted with the parsed color.
                                if (!imageEditing.backgroundColor.equalsIgnoreCase("")) {
                                    Drawable drawable = DrawableCompat.wrap(imageEditing.selectedView.findViewById(R.id.li_layout_back).getBackground());
                                    int parseInt = Color.parseColor(imageEditing.backgroundColor);
                                    DrawableCompat.setTint(drawable, parseInt);
                                }
                            } else if (!str.equalsIgnoreCase(imageEditing.getString(R.string.gradient))) {
                                // c_space is not among the entries loadToolbarItems creates. When
                                // it is reached, it shows the slider and starts it at 2.
                                if (str.equalsIgnoreCase(imageEditing.getString(R.string.c_space))) {
                                    imageEditing.sliderLayout.setVisibility(View.VISIBLE);
                                    imageEditing.showSlider(4);
                                    String editedText = imageEditing.editedText;
                                    if (editedText != null) {
                                        imageEditing.currentText = editedText;
                                    } else {
                                        imageEditing.currentText = imageEditing.defaultText;
                                    }
                                    imageEditing.valueSlider.setProgress(2);
                                    imageEditing.valueSlider.setValue(2);
                                } else if (str.equalsIgnoreCase(imageEditing.getString(R.string.opacity))) {
                                    // Opacity shows the slider and starts it at 10.
                                    imageEditing.sliderLayout.setVisibility(View.VISIBLE);
                                    imageEditing.showSlider(10);
                                    String editedText = imageEditing.editedText;
                                    if (editedText != null) {
                                        imageEditing.currentText = editedText;
                                    } else {
                                        imageEditing.currentText = imageEditing.defaultText;
                                    }
                                    imageEditing.valueSlider.setProgress(10);
                                    imageEditing.valueSlider.setValue(10);
                                } else if (str.equalsIgnoreCase(imageEditing.getString(R.string.underline))) {
                                    // Toggles underline. Turning it on clears the stored underline
                                    // color on both records, so setupColorPalette makes no
                                    // underline preselection. Turning it off re-applies the text
                                    // style with underline false.
                                    imageEditing.underlineEnabled = !imageEditing.underlineEnabled;
                                    if (imageEditing.underlineEnabled) {
                                        if (ImageEditing.selectedIndex < AppState.textItems.size()) {
                                            ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).setUnderLineColor("");
                                        }
                                        if (ImageEditing.currentTextItem != null) {
                                            ImageEditing.currentTextItem.setUnderLineColor("");
                                        }
                                    } else {
                                        HashMap map = new HashMap<>();
                                        map.put(TextStyle.Attribute.COLOR, ImageEditing.selectedColor);
                                        String editedText = imageEditing.editedText;
                                        if (editedText != null) {
                                            imageEditing.currentText = editedText;
                                        } else {
                                            imageEditing.currentText = imageEditing.defaultText;
                                        }
                                        imageEditing.textEditor.updateTextStyle(imageEditing.selectedView, imageEditing.currentText, imageEditing.textColor, imageEditing.currentFont, imageEditing.typeface, imageEditing.underlineEnabled, 0);
                                    }
                                    // The new flag is written to the current item first. The
                                    // second chain reads it back to decide whether to show the
                                    // underline palette.
                                    // With no text item being edited there is none to write to.
                                    if (ImageEditing.currentTextItem != null) {
                                        ImageEditing.currentTextItem.setUnderLine(imageEditing.underlineEnabled);
                                    }
                                    // Like the italic case, the index is checked only against the
                                    // upper bound.
                                    if (ImageEditing.selectedIndex < AppState.textItems.size()) {
                                        ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).setUnderLine(imageEditing.underlineEnabled);
                                    }
                                } else if (str.equalsIgnoreCase(imageEditing.getString(R.string.stroke))) {
                                    // Stroke shows the slider and starts it at 4, and the second
                                    // chain then opens the solid palette.
                                    imageEditing.sliderLayout.setVisibility(View.VISIBLE);
                                    imageEditing.showSlider(9);
                                    if (imageEditing.editedText != null) {
                                        imageEditing.currentText = imageEditing.editedText;
                                    } else {
                                        imageEditing.currentText = imageEditing.defaultText;
                                    }
                                    imageEditing.valueSlider.setProgress(4);
                                    imageEditing.valueSlider.setValue(4);
                                }
                            }
                        }
                    }
                }
                // This chain runs for every tap, including read-only ones, after the first chain
                // has finished.
                if (str.equalsIgnoreCase(TextEditorController.this.getString(R.string.bg))) {
                    TextEditorController.this.updatePanelVisibility(false);
                    TextEditorController.this.subAdapterRecycler.setVisibility(View.GONE);
                    TextEditorController.this.colorRecycler.setVisibility(View.VISIBLE);
                    // bg, stroke and enabled underline all open the same solid palette type. The
                    // option string decides which stored color gets preselected.
                    TextEditorController.this.setupColorPalette(0, str);
                } else if (str.equalsIgnoreCase(TextEditorController.this.getResources().getString(R.string.gradient))) {
                    TextEditorController.this.updatePanelVisibility(false);
                    TextEditorController.this.subAdapterRecycler.setVisibility(View.GONE);
                    TextEditorController.this.colorRecycler.setVisibility(View.VISIBLE);
                    // Type 1 builds the gradient presets.
                    TextEditorController.this.setupColorPalette(1, str);
                } else if (str.equalsIgnoreCase(TextEditorController.this.getString(R.string.underline))) {
                    // Reads the flag the first chain just wrote. Tapping underline while it is off
                    // sets it on and opens the palette, and tapping again turns it off and hides
                    // the sub row. With no current item, the palette opens.
                    if (ImageEditing.currentTextItem == null || ImageEditing.currentTextItem.isUnderLine()) {
                        TextEditorController.this.updatePanelVisibility(false);
                        TextEditorController.this.subAdapterRecycler.setVisibility(View.GONE);
                        TextEditorController.this.colorRecycler.setVisibility(View.VISIBLE);
                        TextEditorController.this.setupColorPalette(0, str);
                        // Returns so the remaining branches are skipped once the palette is shown.
                        return;
                    }
                    TextEditorController.this.updatePanelVisibility(true);
                    TextEditorController.this.subAdapterRecycler.setVisibility(View.GONE);
                    TextEditorController.this.colorRecycler.setVisibility(View.GONE);
                } else if (str.equalsIgnoreCase(TextEditorController.this.getString(R.string.stroke))) {
                    TextEditorController.this.updatePanelVisibility(false);
                    TextEditorController.this.subAdapterRecycler.setVisibility(View.GONE);
                    TextEditorController.this.colorRecycler.setVisibility(View.VISIBLE);
                    TextEditorController.this.setupColorPalette(0, str);
                } else if (str.equalsIgnoreCase(TextEditorController.this.getString(R.string.italic)) || str.equalsIgnoreCase(TextEditorController.this.getString(R.string.c_space)) || str.equalsIgnoreCase(TextEditorController.this.getString(R.string.opacity))) {
                    TextEditorController.this.updatePanelVisibility(true);
                    TextEditorController.this.subAdapterRecycler.setVisibility(View.GONE);
                    TextEditorController.this.colorRecycler.setVisibility(View.GONE);
                }
            }
        };
        // The toolbar adapter is bound before it is filled, and loadToolbarItems then calls
        // setItems.
        this.editTextRecycler.setAdapter(this.faceAdapter);
        // readOnly also selects the compact toolbar without Update.
        loadToolbarItems(this.readOnly);
        // Applies a picked font to the selected text, stores it in AppState, and then moves the
        // highlight in the font list.
        this.fontAdapter.listener = new FontStylePickerAdapter.FontSelectListener() {
            @Override
            public final void onFontSelected(String str) {
                TextEditorController textEditorController = TextEditorController.this;
                EditorCallback editorCallback = textEditorController.listener;
                if (editorCallback != null) {
                    if (!textEditorController.readOnly) {
                        ImageEditing.TextPanelCallback callback = (ImageEditing.TextPanelCallback) editorCallback;
                        ImageEditing imageEditing = callback.activity;
                        imageEditing.sliderLayout.setVisibility(View.GONE);
                        imageEditing.optionLayout.setVisibility(View.GONE);
                        // The font name itself is recorded as the selected tool.
                        AppState.selectedTool = str;
                        String editedText = imageEditing.editedText;
                        if (editedText != null) {
                            imageEditing.currentText = editedText;
                        } else {
                            imageEditing.currentText = imageEditing.defaultText;
                        }
                        // currentFont is set before the range check, so the activity keeps the
                        // choice even when the index is out of range.
                        imageEditing.currentFont = str;
                        // The font is stored and applied only when selectedTextIndex is inside
                        // AppState.fontPaths. The textItems list is range-checked separately.
                        if (ImageEditing.selectedIndex < AppState.fontPaths.size()) {
                            // fontPaths and the matching text item are updated at the same index,
                            // and textItems gets its own size check.
                            AppState.fontPaths.set(ImageEditing.selectedIndex, imageEditing.currentFont);
                            if (ImageEditing.selectedIndex < AppState.textItems.size()) {
                                ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).setFont_name(imageEditing.currentFont);
                            }
                            if (imageEditing.currentFont != null) {
                                // The name is used as an asset path, and the resulting typeface is
                                // stored under FONT_FAMILY in the callback's style attributes.
                                Typeface fontTypeface = Typeface.createFromAsset(imageEditing.getAssets(), imageEditing.currentFont);
                                callback.textStyle.attributes.put(TextStyle.Attribute.FONT_FAMILY, fontTypeface);
                            }
                            TextEditorManager textEditorManager = imageEditing.textEditor;
                            View view = imageEditing.selectedView;
                            String text = imageEditing.currentText;
                            int color = imageEditing.textColor;
                            String fontName = imageEditing.currentFont;
                            Typeface currentTypeface = imageEditing.typeface;
                            boolean underline = imageEditing.underlineEnabled;
                            boolean italic = imageEditing.italic;
                            textEditorManager.getClass();
                            // Same registration and empty-text rules as the italic branch:
                            // unregistered views and empty text are left alone.
                            AutoResizeTextView textView = (AutoResizeTextView) view.findViewById(R.id.tvPhotoEditorText);
                            if (textView != null) {
                                ArrayList views = textEditorManager.editableViews;
                                try {
                                    if (views.contains(view) && !TextUtils.isEmpty(text)) {
                                        textEditorManager.editorView.updateViewLayout(view, view.getLayoutParams());
                                        // Same offset as in the italic branch, the position in
                                        // views minus removedCount.
                                        int index = views.indexOf(view) - textEditorManager.removedCount;
                                        Objects.toString(textView.getText());
                                        Objects.toString(currentTypeface);
                                        ArrayList<String> fontNames = textEditorManager.fontNames;
                                        Context context = textEditorManager.context;
                                        Typeface typeface;
                                        // Without a chosen font, fall back to the font stored for this text.
                                        if (fontName == null) {
                                            if (fontNames == null) {
                                                typeface = Typeface.createFromAsset(context.getAssets(), "AmaticSC-Regular.ttf");
                                            } else if (fontNames.get(index).contains("/")) {
                                                File file = new File(fontNames.get(index));
                                                file.toString();
                                                if (file.exists()) {
                                                    typeface = Typeface.createFromFile(file);
                                                } else {
                                                    typeface = null;
                                                }
                                            } else {
                                                typeface = null;
                                            }
                                            // The stored name is written back unchanged, so the
                                            // list keeps its earlier font.
                                            fontName = fontNames.get(index);
                                        } else {
                                            // A chosen font is always loaded from the app's assets
                                            // under its name.
                                            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                                        }
                                        if (underline) {
                                            if (italic) {
                                                textView.setTypeface(typeface, 3);
                                            } else {
                                                textView.setTypeface(typeface, 1);
                                            }
                                        } else if (italic) {
                                            textView.setTypeface(typeface, 2);
                                        } else {
                                            textView.setTypeface(typeface);
                                        }
                                        // The text is set again so the view shows the current text
                                        // together with the new typeface.
                                        textView.setText(text);
                                        Objects.toString(typeface);
                                        // The manager's parallel lists are written at the same
                                        // index. Bad indexes land in the catch below after the
                                        // view has already changed.
                                        textEditorManager.texts.set(index, text);
                                        fontNames.set(index, fontName);
                                        textEditorManager.textSizes.set(index, String.valueOf(color));
                                        int indexOf = views.indexOf(view);
                                        if (indexOf > -1) {
                                            views.set(indexOf, view);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The highlight moves to the picked font, matched by case-insensitive
                        // name, even when the index check above skipped applying it.
                        if (TextEditorController.this.fontAdapter != null) {
                            for (int i = 0; i < TextEditorController.this.fontAdapter.fonts.size(); i++) {
                                if (TextEditorController.this.fontAdapter.fonts.get(i).name.equalsIgnoreCase(str)) {
                                    TextEditorController.this.fontAdapter.fonts.get(i).setSelected(true);
                                } else {
                                    TextEditorController.this.fontAdapter.fonts.get(i).setSelected(false);
                                }
                            }
                            TextEditorController.this.fontAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        // Done confirms the edits by closing the panel with true.
        this.doneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextEditorController textEditorController = TextEditorController.this;
                // The button is disabled before the read-only check, so even a read-only tap
                // blocks it for 500 ms.
                textEditorController.doneImage.setClickable(false);
                // Re-enable after a short delay to ignore repeated taps.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TextEditorController.this.doneImage.setClickable(true);
                    }
                }, 500);
                // In read-only mode Done closes nothing.
                EditorCallback callback = textEditorController.listener;
                if (callback != null && !textEditorController.readOnly) {
                    ((ImageEditing.TextPanelCallback) callback).closeTextPanel(true);
                }
            }
        });

        // Close closes the panel with false and, unlike Done, runs in read-only mode too.
        this.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextEditorController textEditorController = TextEditorController.this;
                // Same 500 ms lockout as Done, so a double tap sends only one close.
                textEditorController.closeImage.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TextEditorController.this.closeImage.setClickable(true);
                    }
                }, 500);
                EditorCallback callback = textEditorController.listener;
                if (callback != null) {
                    ((ImageEditing.TextPanelCallback) callback).closeTextPanel(false);
                }
            }
        });
        return inflate;
    }

    @Override
    public final void onDetach() {
        // Clearing before detaching makes the null checks in later click handlers skip their calls
        // instead of reaching the old activity.
        this.listener = null;
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // No further setup. All views and handlers are wired in onCreateView.
        super.onViewCreated(view, bundle);
    }
}

/*
 * Lists selectable languages mixed with ad slots in one RecyclerView and picks each row's type
 * from the item's runtime class. A NativeAd gets a native ad card, an Integer gets a local ad
 * container, and anything else is cast to LanguageModel. languageCode holds the chosen code, and
 * binding compares each row's code to it to pick the selected or unselected icon. Tapping a
 * language row updates languageCode, writes that row's code through the activity's preference
 * editor, and rebinds everything. The native ad row is wired field by field and then handed its
 * NativeAd.
 */
package app.makeup.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Activity.LanguageActivity;
import norbevel.photoeditor.makeup.face.Activity.LanguageActivityListener;
import norbevel.photoeditor.makeup.face.Model.LanguageModel;
import norbevel.photoeditor.makeup.face.R;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Objects;

public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set from the constructor. It must be non-null, because bind calls equalsIgnoreCase on it.
     */
    public String languageCode;

    public static final class LocalAdHolder extends RecyclerView.ViewHolder {

        public final FrameLayout adContainer;

        public LocalAdHolder(View itemView) {
            super(itemView);
            adContainer = (FrameLayout) itemView.findViewById(R.id.local_ads);
        }
    }

    public static final class NativeAdHolder extends RecyclerView.ViewHolder {

        public final NativeAdView adView;

        public NativeAdHolder(View view) {
            super(view);
            adView = (NativeAdView) view.findViewById(R.id.ad_view_listt2);
        }
    }

    public interface LanguageSelectListener {
    }

    public final class LanguageHolder extends RecyclerView.ViewHolder {

        public final ImageView selectImage;
        public final ImageView flagImage;
        public final TextView languageName;

        public LanguageHolder(View view) {
            super(view);
            flagImage = (ImageView) view.findViewById(R.id.img_flag);
            selectImage = (ImageView) view.findViewById(R.id.img_select);
            languageName = (TextView) view.findViewById(R.id.txt_language);
        }
    }


    public final LanguageActivity activity;
    /**
     * Typed as LanguageSelectListener but cast to LanguageActivityListener in the click handler to
     * reach its activity field.
     */
    public final LanguageSelectListener listener;

    /**
     * Shared with the caller. The click handler reads the code from the activity's languageList at
     * the same index i, so the two lists must line up by position.
     */
    public final ArrayList<Object> items;

    public LanguageAdapter(LanguageActivity activity, String str, ArrayList items, LanguageActivityListener languageActivityListener) {

        this.activity = activity;
        this.items = items;
        this.listener = languageActivityListener;
        this.languageCode = str;
    }
    // 1: native ad, 3: local ad slot, 2: language row
    @Override
    public int getItemViewType(int i) {
        Object obj = this.items.get(i);
        if (obj instanceof NativeAd) {
            return 1;
        }
        // Any object that is neither a NativeAd nor an Integer counts as a language row and must
        // be a LanguageModel for the cast in bind.
        return obj instanceof Integer ? 3 : 2;
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        // Branches on the same view types as onCreateViewHolder, so each cast below matches the
        // holder created for that type.
        if (getItemViewType(i) != 1) {
            if (getItemViewType(i) != 3) {
                LanguageHolder languageHolder = (LanguageHolder) viewHolder;
                LanguageModel languageModel = (LanguageModel) this.items.get(i);
                languageHolder.languageName.setText(languageModel.getLanguage_name());
                languageHolder.flagImage.setImageResource(languageModel.getFlag_image());
                // The match ignores case, so a stored code that differs only in letter case still
                // marks the row selected.
                if (this.languageCode.equalsIgnoreCase(languageModel.getLanguage_code())) {
                    languageHolder.selectImage.setImageResource(R.drawable.ic_selected);
                } else {
                    languageHolder.selectImage.setImageResource(R.drawable.ic_select);
                }
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // languageModel and i are captured from this bind, and the tapped code
                        // becomes the adapter's languageCode before the rebind.
                        String language_code = languageModel.getLanguage_code();
                        LanguageAdapter languageAdapter = LanguageAdapter.this;
                        languageAdapter.languageCode = language_code;
                        LanguageActivity languageActivity = ((LanguageActivityListener) languageAdapter.listener).activity;
                        // The saved code comes from the activity's languageList at index i, not
                        // from languageModel.
                        String selectedCode = ((LanguageModel) languageActivity.languageList.get(i)).getLanguage_code();
                        // putString only stages the value in the editor; it is persisted only by a
                        // later apply or commit on that editor.
                        languageActivity.editor.putString("check_language", selectedCode);
                        languageActivity.preferences.getBoolean("checkkk", false);
                        // Rebinds every row, so the old selection's icon reverts to unselected and
                        // the new one shows as selected.
                        languageAdapter.notifyDataSetChanged();
                    }
                };
                languageHolder.itemView.setOnClickListener(clickListener);
            } else if (this.items.get(i) instanceof Integer) {
                Integer num = (Integer) this.items.get(i);
                LocalAdHolder localAdHolder = (LocalAdHolder) viewHolder;
                FrameLayout frameLayout = localAdHolder.adContainer;
                // The container is shown and given a no-op click listener, which makes it
                // clickable so that taps on the slot do nothing.
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setOnClickListener(new EmptyClickListener());
            }
        } else if (this.items.get(i) instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) this.items.get(i);
            NativeAdView nativeAdView = ((NativeAdHolder) viewHolder).adView;
            // All asset views are registered first, and setNativeAd is called last, after each
            // asset has been filled.
            nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
            if (nativeAdView.getMediaView() != null) {
                // NativeAdSizeCheck runs one second later, giving the media view time to be laid
                // out and measured.
                nativeAdView.getMediaView().postDelayed(new NativeAdSizeCheck(this, nativeAdView), 1000);
            }
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
            // Each asset is filled in its own try block, so a missing view or failed cast for one
            // asset is printed and skipped while the others still bind.
            try {
                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A null asset hides its view. INVISIBLE keeps the view's space in the layout,
                // while the icon uses GONE and gives its space up.
                if (nativeAd.getBody() == null) {
                    nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                if (nativeAd.getCallToAction() == null) {
                    // requireNonNull throws when the layout lacks this view, and the surrounding
                    // catch turns that into a printed stack trace.
                    Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.INVISIBLE);
                } else {
                    Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                if (nativeAd.getIcon() == null) {
                    Objects.requireNonNull(nativeAdView.getIconView()).setVisibility(View.GONE);
                } else {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            try {
                if (nativeAd.getPrice() == null) {
                    Objects.requireNonNull(nativeAdView.getPriceView()).setVisibility(View.INVISIBLE);
                } else {
                    Objects.requireNonNull(nativeAdView.getPriceView()).setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            try {
                if (nativeAd.getStarRating() == null) {
                    Objects.requireNonNull(nativeAdView.getStarRatingView()).setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) Objects.requireNonNull(nativeAdView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            try {
                if (nativeAd.getAdvertiser() == null) {
                    nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            } catch (Exception e7) {
                e7.printStackTrace();
            }
            nativeAdView.setNativeAd(nativeAd);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 1 gets the native ad layout, 3 gets the local ad layout, and every other
        // value, which getItemViewType only returns as 2, gets the language row.
        if (i != 1) {
            if (i != 3) {
                return new LanguageHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_language, viewGroup, false));
            }
            return new LocalAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_ads_view, viewGroup, false));
        }
        return new NativeAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.language_ads, viewGroup, false));
    }

}

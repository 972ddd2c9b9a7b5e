/*
 * Runs a paywall screen with an auto-scrolling banner, four plan rows priced from product details
 * cached in SettingsHolder, and close, restore, privacy and buy actions. onCreate builds a
 * BillingClient whose purchase listener and connection callback both feed handlePurchase, the
 * latter through restorePurchases. handlePurchase marks the app premium, blanks the AdConfig ad
 * ids and acknowledges unacknowledged purchases on this activity's client. Clicks are routed
 * through onClick, which maps each row to a plan index, lets selectPlan set the product id and
 * highlight, and launches purchases on SettingsHolder's client rather than this activity's.
 */
package norbevel.photoeditor.makeup.face.NewAds.Blling;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import ads2.AdConfig;

import norbevel.photoeditor.makeup.face.MoreApp.AutoScrollViewPager;
import norbevel.photoeditor.makeup.face.R;

import billing.SettingsHolder;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import app.state.AppState;

import androidx.appcompat.app.AppCompatActivity;

import app.makeup.ui.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BillingActivity extends AppCompatActivity implements View.OnClickListener {
   /**
    * Product id looked up in SettingsHolder's maps when buying; "norbevel_lifetime" selects the
    * in-app path, any other value the subscription path.
    */
   public String selectedProductId = "norbevel_lifetime";
   public BillingClient billingClient;
   /**
    * Plan index as set in onClick: 0 lifetime, 1 one month, 2 six months, 3 one year; the buy
    * handler treats -1 as no selection.
    */
   public int selectedPlan = 2;
   public AutoScrollViewPager viewPager;
   public TextView txtLifetime;
   public TextView txtOneMonth;
   public TextView txtSixMonth;
   public TextView txtOneYear;
   public ImageView imgClose;
   public TextView txtPrivacy;
   public TextView txtRestore;
   public LinearLayout linearLifetime;
   public LinearLayout linearOneMonth;
   public LinearLayout linearSixMonth;
   public LinearLayout linearOneYear;
   public RadioButton radioLifetime;
   /**
    * Kept so restorePurchases can build a replacement client that reports to the same listener.
    */
   public PurchasesUpdatedListener purchasesUpdatedListener;
   public TextView txtBuy;
   /**
    * One shared callback used for every acknowledgement this activity sends.
    */
   public final AcknowledgeCallback acknowledgeCallback = new AcknowledgeCallback();

   @Override
   public final void onCreate(Bundle bundle) {
      // Draw the status bar background ourselves and make it transparent
      Window window = this.getWindow();
      window.addFlags(Integer.MIN_VALUE);
      window.clearFlags(67108864);
      window.setStatusBarColor(this.getResources().getColor(R.color.transparent));
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_billing);
      this.viewPager = (AutoScrollViewPager)this.findViewById(R.id.viewPager);
      // Pages advance every 3000 ms (3 seconds), wrap from the last page back to the first, and
      // stop once the user touches the pager.
      this.viewPager.startAutoScroll();
      this.viewPager.setInterval(3000L);
      this.viewPager.setCycle(true);
      this.viewPager.setStopScrollWhenTouch(true);
      BannerPagerAdapter adapter = new BannerPagerAdapter(this);
      this.viewPager.setAdapter(adapter);

      this.radioLifetime = (RadioButton)this.findViewById(R.id.t_radio_lifetime);
      this.linearLifetime = (LinearLayout)this.findViewById(R.id.t_linear_lifetime);
      this.linearOneMonth = (LinearLayout)this.findViewById(R.id.t_linear_onemonth);
      this.linearSixMonth = (LinearLayout)this.findViewById(R.id.t_linear_sixmonth);
      this.linearOneYear = (LinearLayout)this.findViewById(R.id.t_linear_oneyear);
      this.txtLifetime = (TextView)this.findViewById(R.id.t_txt_lifetime);
      this.txtOneMonth = (TextView)this.findViewById(R.id.t_txt_onemonth);
      this.txtSixMonth = (TextView)this.findViewById(R.id.t_txt_sixmonth);
      this.txtOneYear = (TextView)this.findViewById(R.id.t_txt_oneyear);
      this.txtPrivacy = (TextView)this.findViewById(R.id.txt_privacy);
      this.txtRestore = (TextView)this.findViewById(R.id.txt_restore);
      this.imgClose = (ImageView)this.findViewById(R.id.img_close);
      this.txtBuy = (TextView)this.findViewById(R.id.txt_buy);
      PurchasesUpdatedListener listener = this.purchasesUpdatedListener = new PurchasesUpdatedListener() {
         @Override
         public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            // Only response code 0 (OK) with a non-null list is handled; cancellations and errors
            // are dropped without feedback.
            if(billingResult.getResponseCode() == 0 && list != null) {
               for(Purchase purchase : list) {
                  BillingActivity.handlePurchase(BillingActivity.this, purchase);
               }
            }
         }
      };
      (this.billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(listener).build()).startConnection(new BillingClientStateListener() {
         // Calls restorePurchases whatever the setup result; if the client is still not ready,
         // restorePurchases builds a new client and connects again, so a setup that keeps failing
         // repeats this cycle.
         @Override
         public final void onBillingSetupFinished(BillingResult billingResult) {
            BillingActivity.this.restorePurchases();
         }

         @Override
         public final void onBillingServiceDisconnected() {
         }
      });
      TextView lifetimeView = this.txtLifetime;
      StringBuilder builder = new StringBuilder();
      SettingsHolder holder = SettingsHolder.getInstance();
      String adId = AdConfig.firstAdId;
      // If the lifetime product is missing from the map, the price is empty and the row reads " /
      // One-Time Purchase".
      ProductDetails lifetimeDetails = (ProductDetails)holder.inAppProductMap.get("norbevel_lifetime");
      String price;
      if(lifetimeDetails == null) {
         price = "";
      }
      else {
         String formattedPrice = lifetimeDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
         price = lifetimeDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
      }
      lifetimeView.setText(builder.append(price).append(" / One-Time Purchase").toString());
      // Subscription prices are looked up by the same ids that selectPlan stores, so those ids
      // must match the SettingsHolder keys.
      this.txtOneMonth.setText(SettingsHolder.getInstance().getSubscriptionPrice("one_month"));
      this.txtSixMonth.setText(SettingsHolder.getInstance().getSubscriptionPrice("six_month"));
      this.txtOneYear.setText(SettingsHolder.getInstance().getSubscriptionPrice("one_year"));
      // Every clickable view goes to the one onClick, which switches on the view id.
      this.imgClose.setOnClickListener(this::onClick);
      this.linearLifetime.setOnClickListener(this::onClick);
      this.linearOneMonth.setOnClickListener(this::onClick);
      this.linearSixMonth.setOnClickListener(this::onClick);
      this.linearOneYear.setOnClickListener(this::onClick);
      this.radioLifetime.setOnClickListener(this::onClick);
      this.txtBuy.setOnClickListener(this::onClick);
      this.txtRestore.setOnClickListener(this::onClick);
      this.txtPrivacy.setOnClickListener(this::onClick);
   }

   // A purchased item (state 1) unlocks premium, clears the ad ids and is acknowledged if still pending
   public static void handlePurchase(BillingActivity activity, Purchase purchase) {
      // Purchase state 1 is PURCHASED; pending purchases are skipped here and only count once they
      // arrive again as purchased.
      if(purchase.getPurchaseState() == 1) {
         AppState.isPremium = true;
         // All nine ad ids are blanked, so the premium state and the cleared ids are set together.
         AdConfig.firstAdId = "";
         AdConfig.secondAdId = "";
         AdConfig.thirdAdId = "";
         AdConfig.fourthAdId = "";
         AdConfig.fifthAdId = "";
         AdConfig.seventhAdId = "";
         AdConfig.eighthAdId = "";
         AdConfig.ninthAdId = "";
         AdConfig.sixthAdId = "";
         // Acknowledges only once; purchases found again on restore that are already acknowledged
         // skip the call.
         if(!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
            paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams acknowledgeParams = paramsBuilder.build();
            // Uses this activity's current client, which restorePurchases may have replaced; the
            // result goes to the shared callback.
            activity.billingClient.acknowledgePurchase(acknowledgeParams, activity.acknowledgeCallback);
         }
      }
   }

   /**
    * Each branch sets the product id, gives the chosen row the selected_plan background and the
    * other three search_bg_2; the radio is checked only for lifetime. Values outside 0 to 3 change
    * nothing, and selectedPlan is left to the caller.
    */
   public final void selectPlan(int plan) {
      if(plan == 0) {
         String adId = AdConfig.firstAdId;
         this.selectedProductId = "norbevel_lifetime";
         this.radioLifetime.setChecked(true);
         this.radioLifetime.setButtonDrawable(R.drawable.check);
         this.linearLifetime.setBackground(this.getResources().getDrawable(R.drawable.selected_plan));
         this.linearOneMonth.setBackground(this.getResources().getDrawable(R.drawable.search_bg_2));
         this.linearSixMonth.setBackground(this.getResources().getDrawable(R.drawable.search_bg_2));
         this.linearOneYear.setBackground(this.getResources().getDrawable(R.drawable.search_bg_2));
      }

      if(plan == 1) {
         String adId = AdConfig.firstAdId;
         this.selectedProductId = "one_month";
         this.radioLifetime.setChecked(false);
         this.radioLifetime.setButtonDrawable(R.drawable.un_check);
         this.linearLifetime.setBackground(this.getResources().getDrawable(R.drawable.search_bg_2));
         this.linearOneMonth.setBackground(this.getResources().getDrawable(R.drawable.selected_plan));
         this.linearSixMonth.setBackground(this.getResources().getDrawable(R.drawable.search_bg_2));
         this.linearOneYear.setBackground(this.getResources().getDrawable(R.drawable.search_bg_2));
      }

      if(plan == 2) {
         String adId = AdConfig.firstAdId;
         this.selectedProductId = "six_month";
         this.radioLifetime.setChecked(false);
         this.radioLifetime.setButtonDrawable(R.drawable.un_check);
         this.linearLifetime.setBackground(this.getResources().getDrawable(R.drawable.search_bg_2));
         this.linearOneMonth.setBackground(this.getResources().getDrawable(R.drawable.search_bg_2));
         this.linearSixMonth.setBackground(this.getResources().getDrawable(R.drawable.selected_plan));
         this.linearOneYear.setBackground(this.getResources().getDrawable(R.drawable.search_bg_2));
      }

      if(plan == 3) {
         String adId = AdConfig.firstAdId;
         this.selectedProductId = "one_year";
         this.radioLifetime.setChecked(false);
         this.radioLifetime.setButtonDrawable(R.drawable.un_check);
         this.linearLifetime.setBackground(this.getResources().getDrawable(R.drawable.search_bg_2));
         this.linearOneMonth.setBackground(this.getResources().getDrawable(R.drawable.search_bg_2));
         this.linearSixMonth.setBackground(this.getResources().getDrawable(R.drawable.search_bg_2));
         this.linearOneYear.setBackground(this.getResources().getDrawable(R.drawable.selected_plan));
      }
   }

   // Queries owned purchases when connected, otherwise reconnects and retries
   public final void restorePurchases() {
      // Both queries below are asynchronous and report through handlePurchase; a null or empty
      // result leaves the premium flag as it was and never clears it.
      if(this.billingClient.isReady()) {
         BillingClient inAppClient = this.billingClient;
         QueryPurchasesParams.Builder inAppQuery = QueryPurchasesParams.newBuilder();
         // "inapp" and "subs" are the Play Billing product type strings; one-time and subscription
         // purchases must be queried separately.
         inAppQuery.setProductType("inapp");
         inAppClient.queryPurchasesAsync(inAppQuery.build(), new PurchasesResponseListener() {
            @Override
            public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
               if(list != null && list.size() > 0) {
                  for(Purchase purchase : list) {
                     BillingActivity.handlePurchase(BillingActivity.this, purchase);
                  }
               }
            }
         });
         BillingClient subsClient = this.billingClient;
         QueryPurchasesParams.Builder subsQuery = QueryPurchasesParams.newBuilder();
         subsQuery.setProductType("subs");
         subsClient.queryPurchasesAsync(subsQuery.build(), new PurchasesResponseListener() {
            @Override
            public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
               if(list != null && list.size() > 0) {
                  for(Purchase purchase : list) {
                     BillingActivity.handlePurchase(BillingActivity.this, purchase);
                  }
               }
            }
         });
         // The toast reads isPremium at once, so it reflects purchases handled earlier; the two
         // queries above may report afterwards.
         if(AppState.isPremium) {
            Toast.makeText(this, "Already Purchase", 0).show();
         }
         else {
            Toast.makeText(this, "Not purchase yet ", 0).show();
         }
      }
      else {
         PurchasesUpdatedListener listener = this.purchasesUpdatedListener;
         // Throws if onCreate has not yet set the listener.
         if(listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
         }
         BillingClient client;
         if(listener != null) {
            client = BillingClient.newBuilder(this).enablePendingPurchases().setListener(listener).build();
         }
         else {
            client = BillingClient.newBuilder(this).enablePendingPurchases().build();
         }
         // Replacing the field makes later acknowledgements and restores use the new client.
         this.billingClient = client;
         client.startConnection(new BillingClientStateListener() {
            @Override
            public final void onBillingSetupFinished(BillingResult billingResult) {
               // Retries the whole restore once the new connection is set up, now taking the
               // isReady branch if setup succeeded.
               BillingActivity.this.restorePurchases();
            }

            @Override
            public final void onBillingServiceDisconnected() {
            }
         });
      }
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      switch(id) {
         // Closing just finishes the activity; nothing is bought or saved.
         case R.id.img_close: {
            this.finish();
            break;
         }
         case R.id.t_linear_lifetime: {
            this.selectedPlan = 0;
            this.selectPlan(0);
            break;
         }
         case R.id.t_linear_onemonth: {
            this.selectedPlan = 1;
            this.selectPlan(1);
            break;
         }
         case R.id.t_linear_oneyear: {
            this.selectedPlan = 3;
            this.selectPlan(3);
            break;
         }
         case R.id.t_linear_sixmonth: {
            this.selectedPlan = 2;
            this.selectPlan(2);
            break;
         }
         // The radio button and the lifetime row both select plan 0.
         case R.id.t_radio_lifetime: {
            this.selectedPlan = 0;
            this.selectPlan(0);
            break;
         }
         case R.id.txt_privacy: {
            try {
               // Any failure to open the policy link, such as no app handling the intent, is
               // caught and only printed.
               this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppState.privacyPolicyUrl)));
            }
            catch(Exception ex) {
               ex.printStackTrace();
            }

            break;
         }
         case R.id.txt_restore: {
            this.restorePurchases();
            break;
         }
         case R.id.txt_buy: {
            // Blocks buying when no plan is selected.
            if(this.selectedPlan == -1) {
               Toast.makeText(this, "Please Select Plan", 0).show();
               return;
            }
            // The lifetime id goes through the in-app product map with type 1; every other id is
            // treated as a subscription.
            if(this.selectedProductId.equals("norbevel_lifetime")) {
               SettingsHolder holder = SettingsHolder.getInstance();
               String productId = this.selectedProductId;
               // The null check is on the product list, but the lookup is in the map; a missing
               // entry launches nothing and shows no message.
               if(holder.inAppProducts != null) {
                  ProductDetails details = (ProductDetails)holder.inAppProductMap.get(productId);
                  if(details != null) {
                     // Records the chosen product and type on the shared holder before the flow is
                     // launched.
                     holder.selectedProductId = productId;
                     holder.selectedProductType = 1;
                     BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                     paramsBuilder.setProductDetails(details);
                     if(details.getOneTimePurchaseOfferDetails() != null) {
                        paramsBuilder.setOfferToken(details.getOneTimePurchaseOfferDetails().getOfferToken());
                     }
                     // build() requires both the product details and the offer token.
                     List<BillingFlowParams.ProductDetailsParams> productList = Collections.singletonList(paramsBuilder.build());
                     BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                     // The single-element list is copied into an ArrayList before being handed to
                     // the builder.
                     flowBuilder.setProductDetailsParamsList(new ArrayList<>(productList));
                     BillingFlowParams flowParams = flowBuilder.build();
                     // Launched on the holder's client, so purchase results reach that client's
                     // listener rather than the one built in onCreate.
                     holder.billingClient.launchBillingFlow(this, flowParams);
                  }
               }
            }
            else {
               SettingsHolder holder = SettingsHolder.getInstance();
               String productId = this.selectedProductId;
               if(holder.subsProducts != null) {
                  HashMap subsMap = holder.subsProductMap;
                  ProductDetails details = (ProductDetails)subsMap.get(productId);
                  if(details != null) {
                     // Subscriptions are bought with the token of the last offer
                     List offers = ((ProductDetails)subsMap.get(productId)).getSubscriptionOfferDetails();
                     // size() - 1 picks the last offer; with three offers, index 2 supplies the
                     // token.
                     String offerToken = ((ProductDetails.SubscriptionOfferDetails)offers.get(offers.size() - 1)).getOfferToken();
                     BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                     paramsBuilder.setProductDetails(details);
                     if(details.getOneTimePurchaseOfferDetails() != null) {
                        paramsBuilder.setOfferToken(details.getOneTimePurchaseOfferDetails().getOfferToken());
                     }
                     // This overwrites any one-time token set just above, so the subscription
                     // offer token is always the one used.
                     paramsBuilder.setOfferToken(offerToken);
                     // build() requires both the product details and the offer token.
                     List<BillingFlowParams.ProductDetailsParams> productList = Collections.singletonList(paramsBuilder.build());
                     BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                     flowBuilder.setProductDetailsParamsList(new ArrayList<>(productList));
                     BillingFlowParams flowParams = flowBuilder.build();
                     // As with lifetime, the flow runs on the holder's client and results are
                     // reported to that client's listener.
                     holder.billingClient.launchBillingFlow(this, flowParams);
                  }
               }
            }
            break;
         }
         default: {
            break;
         }
      }
   }
}

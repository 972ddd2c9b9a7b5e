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

import billing.ActionClickListener;
import billing.IndexedClickListener;
import billing.SettingsHolder;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.common.collect.d_2;

import config.AppState;

import f.g_2;

import app.makeup.ui.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import billing.e;
import billing.f_2;
import billing.i_2;
import billing.k_2;
import billing.l_2;
import billing.n_2;

public class BillingActivity extends g_2 implements View.OnClickListener {
   public String selectedProductId = "norbevel_lifetime";
   public r3.c_2 billingClient;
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
   public l_2 purchasesUpdatedListener;
   public TextView txtBuy;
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
      l_2 listener = this.purchasesUpdatedListener = new l_2() {
         @Override
         public final void b(f_2 billingResult, List<Purchase> list) {
            if(billingResult.a == 0 && list != null) {
               for(Purchase purchase : list) {
                  BillingActivity.handlePurchase(BillingActivity.this, purchase);
               }
            }
         }
      };
      (this.billingClient = new r3.c_2(true, this, listener)).k(new r3.d_2() {
         @Override
         public final void a(f_2 billingResult) {
            BillingActivity.this.restorePurchases();
         }

         @Override
         public final void c() {
         }
      });
      TextView lifetimeView = this.txtLifetime;
      StringBuilder builder = new StringBuilder();
      SettingsHolder holder = SettingsHolder.getInstance();
      String adId = AdConfig.firstAdId;
      i_2 lifetimeDetails = (i_2)holder.inAppProductMap.get("norbevel_lifetime");
      String price;
      if(lifetimeDetails == null) {
         price = "";
      }
      else {
         String formattedPrice = lifetimeDetails.a().a;
         price = lifetimeDetails.a().a;
      }
      lifetimeView.setText(builder.append(price).append(" / One-Time Purchase").toString());
      this.txtOneMonth.setText(SettingsHolder.getInstance().getSubscriptionPrice("one_month"));
      this.txtSixMonth.setText(SettingsHolder.getInstance().getSubscriptionPrice("six_month"));
      this.txtOneYear.setText(SettingsHolder.getInstance().getSubscriptionPrice("one_year"));
      this.imgClose.setOnClickListener(new ActionClickListener(this, 0));
      this.linearLifetime.setOnClickListener(new IndexedClickListener(this, 0));
      this.linearOneMonth.setOnClickListener(new IndexedClickListener(this, 0));
      this.linearSixMonth.setOnClickListener(new IndexedClickListener(this, 0));
      this.linearOneYear.setOnClickListener(this::onClick);
      this.radioLifetime.setOnClickListener(new ActionClickListener(this, 1));
      this.txtBuy.setOnClickListener(new IndexedClickListener(this, 1));
      this.txtRestore.setOnClickListener(new IndexedClickListener(this, 1));
      this.txtPrivacy.setOnClickListener(new IndexedClickListener(this, 1));
   }

   // A purchased item (state 1) unlocks premium, clears the ad ids and is acknowledged if still pending
   public static void handlePurchase(BillingActivity activity, Purchase purchase) {
      if(purchase.a() == 1) {
         AppState.isPurchased = true;
         AdConfig.firstAdId = "";
         AdConfig.secondAdId = "";
         AdConfig.thirdAdId = "";
         AdConfig.fourthAdId = "";
         AdConfig.fifthAdId = "";
         AdConfig.seventhAdId = "";
         AdConfig.eighthAdId = "";
         AdConfig.ninthAdId = "";
         AdConfig.sixthAdId = "";
         if(!purchase.c.optBoolean("acknowledged", true)) {
            r3.a_2.a_3 paramsBuilder = new r3.a_2.a_3();
            paramsBuilder.a = purchase.b();
            r3.a_2 acknowledgeParams = paramsBuilder.a();
            activity.billingClient.e(acknowledgeParams, activity.acknowledgeCallback);
         }
      }
   }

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
      if(this.billingClient.g()) {
         r3.c_2 inAppClient = this.billingClient;
         n_2.a_2 inAppQuery = new n_2.a_2();
         inAppQuery.a = "inapp";
         inAppClient.j(inAppQuery.a(), new k_2() {
            @Override
            public final void a(f_2 billingResult, List<Purchase> list) {
               if(list != null && list.size() > 0) {
                  for(Purchase purchase : list) {
                     BillingActivity.handlePurchase(BillingActivity.this, purchase);
                  }
               }
            }
         });
         r3.c_2 subsClient = this.billingClient;
         n_2.a_2 subsQuery = new n_2.a_2();
         subsQuery.a = "subs";
         subsClient.j(subsQuery.a(), new k_2() {
            @Override
            public final void a(f_2 billingResult, List<Purchase> list) {
               if(list != null && list.size() > 0) {
                  for(Purchase purchase : list) {
                     BillingActivity.handlePurchase(BillingActivity.this, purchase);
                  }
               }
            }
         });
         if(AppState.isPurchased) {
            Toast.makeText(this, "Already Purchase", 0).show();
         }
         else {
            Toast.makeText(this, "Not purchase yet ", 0).show();
         }
      }
      else {
         l_2 listener = this.purchasesUpdatedListener;
         if(listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
         }
         r3.c_2 client;
         if(listener != null) {
            client = new r3.c_2(true, this, listener);
         }
         else {
            client = new r3.c_2(true, this);
         }
         this.billingClient = client;
         client.k(new r3.d_2() {
            @Override
            public final void a(f_2 billingResult) {
               BillingActivity.this.restorePurchases();
            }

            @Override
            public final void c() {
            }
         });
      }
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      switch(id) {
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
         case R.id.t_radio_lifetime: {
            this.selectedPlan = 0;
            this.selectPlan(0);
            break;
         }
         case R.id.txt_privacy: {
            try {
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
            if(this.selectedPlan == -1) {
               Toast.makeText(this, "Please Select Plan", 0).show();
               return;
            }
            if(this.selectedProductId.equals("norbevel_lifetime")) {
               SettingsHolder holder = SettingsHolder.getInstance();
               String productId = this.selectedProductId;
               if(holder.inAppProducts != null) {
                  i_2 details = (i_2)holder.inAppProductMap.get(productId);
                  if(details != null) {
                     holder.selectedProductId = productId;
                     holder.selectedProductType = 1;
                     e.b_2.a_2 paramsBuilder = new e.b_2.a_2();
                     paramsBuilder.a = details;
                     if(details.a() != null) {
                        paramsBuilder.b = details.a().d;
                     }
                     zzm.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
                     zzm.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
                     d_2 productList = com.google.common.collect.c_2.f(new e.b_2(paramsBuilder));
                     e.a_2 flowBuilder = new e.a_2();
                     flowBuilder.a = new ArrayList<>(productList);
                     e flowParams = flowBuilder.a();
                     holder.billingClient.h(this, flowParams);
                  }
               }
            }
            else {
               SettingsHolder holder = SettingsHolder.getInstance();
               String productId = this.selectedProductId;
               if(holder.subsProducts != null) {
                  HashMap subsMap = holder.subsProductMap;
                  i_2 details = (i_2)subsMap.get(productId);
                  if(details != null) {
                     // Subscriptions are bought with the token of the last offer
                     List offers = ((i_2)subsMap.get(productId)).h;
                     String offerToken = ((i_2.d_2)offers.get(offers.size() - 1)).a;
                     e.b_2.a_2 paramsBuilder = new e.b_2.a_2();
                     paramsBuilder.a = details;
                     if(details.a() != null) {
                        paramsBuilder.b = details.a().d;
                     }
                     paramsBuilder.b = offerToken;
                     zzm.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
                     zzm.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
                     d_2 productList = com.google.common.collect.c_2.f(new e.b_2(paramsBuilder));
                     e.a_2 flowBuilder = new e.a_2();
                     flowBuilder.a = new ArrayList<>(productList);
                     e flowParams = flowBuilder.a();
                     holder.billingClient.h(this, flowParams);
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

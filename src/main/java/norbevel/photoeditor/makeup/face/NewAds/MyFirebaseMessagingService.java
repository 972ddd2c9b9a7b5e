package norbevel.photoeditor.makeup.face.NewAds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;
import norbevel.photoeditor.makeup.face.R;

import c0.m_2;
import c0.q_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public int notificationId = 0;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        RemoteMessage.Notification v = message.getNotification();
        // Only string values of the payload are in the map.
        Map<String, String> dataMap = message.getData();
        // A data-only message has no notification part: this throws, and no notification is posted.
        Objects.requireNonNull(v);

        Bundle bundle = new Bundle();
        // The "picture" value is passed to SplashActivity_new as an extra. It is null when the
        // payload has no such key.
        bundle.putString("picture", (String) dataMap.getOrDefault("picture", null));

        Intent intent = new Intent(this, SplashActivity_new.class);
        intent.putExtras(bundle);
        // An existing SplashActivity_new at the top is reused, and activities above it are
        // cleared, instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String title = v.getTitle();
        intent.putExtra("notificationname", title);

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        String CHANNEL_ID = getString(R.string.notification_channel_id);
        q_2 notificationBuilder = new q_2(this, CHANNEL_ID);
        notificationBuilder.e(title);
        String body = v.getBody();
        notificationBuilder.d(body);
        notificationBuilder.c(true);
        notificationBuilder.g(RingtoneManager.getDefaultUri(2));
        notificationBuilder.g = pendingIntent;
        notificationBuilder.i = q_2.b("Hello");
        notificationBuilder.f(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification));
        notificationBuilder.s = getResources().getColor(R.color.colorAds);
        Notification notification = notificationBuilder.w;
        notification.ledARGB = Color.RED;
        notification.ledOnMS = 1000;
        notification.ledOffMS = 300;
        // Clearing and then setting the same bit leaves FLAG_SHOW_LIGHTS set.
        notification.flags = notification.flags & ~Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_VIBRATE;
        // The counter is per service instance and starts at 0. It is not the id passed to notify
        // below.
        notificationId++;
        notificationBuilder.j = notificationId;
        notification.icon = R.drawable.ic_notification;

        Bitmap bmp = null;
        try {
            String picture = (String) dataMap.getOrDefault("picture", null);
            // A missing or empty URL skips the download and the picture style. An IOException,
            // including a malformed URL, is printed, and the notification is still posted without
            // the image.
            if (picture == null || "".equals(picture)) {
            } else {
                URL url = new URL(picture);
                InputStream inputStream = url.openConnection().getInputStream();
                bmp = BitmapFactory.decodeStream(inputStream);

                m_2 pictureStyle = new m_2();
                pictureStyle.d = bmp;
                pictureStyle.b = q_2.b(body);
                pictureStyle.c = true;
                notificationBuilder.h(pictureStyle);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating an existing channel id again keeps its
        // importance, light and vibration settings; only name and description may change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.notification_channel_id),
                    "FCM", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Firebase Cloud Messaging");
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Id 0 is fixed, so each message replaces the previously posted notification.
        notificationManager.notify(0, notificationBuilder.a());
    }

    @Override
    public final void onNewToken(String token) {
             // The token is stored under "fb" in the "_" preferences file. apply() writes
             // asynchronously.
             getSharedPreferences("_", MODE_PRIVATE)
                     .edit()
                     .putString("fb", token)
                     .apply();
    }
}

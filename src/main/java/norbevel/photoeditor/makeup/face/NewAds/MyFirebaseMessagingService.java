/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification and keeps the
 * latest registration token in shared preferences. onMessageReceived takes the title and body from
 * the message's notification part and an optional image address from its data map. It builds an
 * intent back to SplashActivity_new carrying both, downloads the image when present for a
 * big-picture style, makes sure the channel exists on Android 8 and up, then posts.
 */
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

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Raised once per message and shown as the notification number. It lives only as long as this
     * service object, so it starts again at 0 when the service is recreated.
     */
    public int notificationId = 0;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();
        // Only string values of the payload are in the map.
        Map<String, String> dataMap = message.getData();
        // A data-only message has no notification part: it is posted without a title and text.

        Bundle bundle = new Bundle();
        bundle.putString("picture", dataMap.getOrDefault("picture", null));

        Intent intent = new Intent(this, SplashActivity_new.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String title = notification == null ? null : notification.getTitle();
        intent.putExtra("notificationname", title);

        // FLAG_ONE_SHOT lets this pending intent be sent only once; from API 31 a target of 31 or
        // more must also say whether it is mutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String CHANNEL_ID = getString(R.string.notification_channel_id);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setContentTitle(title);
        String body = notification == null ? null : notification.getBody();
        notificationBuilder.setContentText(body);
        notificationBuilder.setAutoCancel(true);
        // On Android 8 and up the sound, lights and vibration set on the builder are ignored in
        // favour of the channel's settings.
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentInfo("Hello");
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification));
        notificationBuilder.setColor(getResources().getColor(R.color.colorAds));
        // Red light, 1000 ms on and 300 ms off; FLAG_SHOW_LIGHTS is set with it.
        notificationBuilder.setLights(Color.RED, 1000, 300);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        notificationId++;
        notificationBuilder.setNumber(notificationId);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);

        Bitmap bmp = null;
        try {
            // A missing or empty value skips the download. A malformed address throws
            // MalformedURLException, which is an IOException, so it also ends in the catch and the
            // notification goes out without a picture.
            String picture = dataMap.getOrDefault("picture", null);
            if (picture == null || "".equals(picture)) {
            } else {
                URL url = new URL(picture);
                InputStream inputStream = url.openConnection().getInputStream();
                // decodeStream returns null for data it cannot decode, and that null is passed on
                // to bigPicture.
                bmp = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

                NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                pictureStyle.bigPicture(bmp);
                pictureStyle.setSummaryText(body);
                notificationBuilder.setStyle(pictureStyle);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created on every message before notify, because a channel must exist for the post to
            // show on Android 8 and up; creating an existing id again keeps the user's settings
            // for it.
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
        // Id 0 is used for every post, so each notification replaces the one before;
        // notificationId only feeds setNumber.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public final void onNewToken(String token) {
             // Stores the token under key fb in the private preferences file named _; apply writes
             // it to disk in the background.
             getSharedPreferences("_", MODE_PRIVATE)
                     .edit()
                     .putString("fb", token)
                     .apply();
    }
}

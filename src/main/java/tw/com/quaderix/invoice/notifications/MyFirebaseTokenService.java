/*
 * Firebase Cloud Messaging service that receives incoming push messages and newly issued
 * registration tokens for this app.
 */
package tw.com.quaderix.invoice.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseTokenService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getData().size();
        remoteMessage.getNotification();
    }

    @Override
    public final void onNewToken(String str) {
    }
}

package express.whatson;

import android.app.Application;

import express.whatson.objects.NotificationTicketData;
import express.whatson.objects.User;

/**
 * Holds what a notification opened the app for, until the screen that shows it clears it.
 */
public class MainApp extends Application {

    public static User notificatedUser = null;
    public static NotificationTicketData notificatedTicket = null;

}// end class

/*
 * Pairs a type string with a NotificationPushData payload; no behavior.
 */
package express.whatson.objects;

public class NotificationPush {

    public String type;
    public NotificationPushData data;

}// end class

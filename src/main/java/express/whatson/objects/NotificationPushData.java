/*
 * Payload for a push notification holding cid and iname strings.
 */
package express.whatson.objects;

public class NotificationPushData {

    public String cid;
    public String iname;

}// end class

/*
 * Pairs a type string with a NotificationURLData payload holding a url.
 */
package express.whatson.objects;

public class NotificationURL {

    public String type;
    public NotificationURLData data;

}// end class

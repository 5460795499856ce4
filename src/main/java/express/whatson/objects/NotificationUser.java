/*
 * Pairs a type string with a User object as its data payload.
 */
package express.whatson.objects;

public class NotificationUser {

    public String type;
    public User data;

}// end class

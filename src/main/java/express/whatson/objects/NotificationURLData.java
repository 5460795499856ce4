package express.whatson.objects;

/**
 * Payload holding a single url string, null until set.
 */
public class NotificationURLData {

    public String url;

}// end class

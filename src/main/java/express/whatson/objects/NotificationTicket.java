/*
 * Pairs a type string with a NotificationTicketData payload; fields only.
 */
package express.whatson.objects;

public class NotificationTicket {

    public String type;
    public NotificationTicketData data;

}// end class

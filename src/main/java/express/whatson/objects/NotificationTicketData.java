/*
 * Ticket notification payload: a numeric id plus a title string.
 */
package express.whatson.objects;

public class NotificationTicketData {

    public int id;
    public String title;

}// end class

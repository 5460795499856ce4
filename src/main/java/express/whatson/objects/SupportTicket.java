/*
 * Support ticket record whose comments list is typed by the parameter T.
 */
package express.whatson.objects;

import java.util.List;

public class SupportTicket<T> {

    public int istatus;
    public int itype;
    public String iname;
    public String cid;
    public String cdate;
    public List<T> comments;

}// end class

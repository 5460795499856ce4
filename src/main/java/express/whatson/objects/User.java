/*
 * Plain user record: cid, inumber, iname, iavailability, istatus, connection_id, notification and
 * ipicture, all strings.
 */
package express.whatson.objects;

public class User {

    public String cid;
    public String inumber;
    public String iname;
    public String iavailability;
    public String istatus;
    public String connection_id;
    public String notification;
    public String ipicture;

}// end class

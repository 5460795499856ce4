/*
 * Holds per-user settings as public fields, with ipremium_until kept as a string.
 */
package express.whatson.objects;

public class UserSettings {

    public int inotifications;
    public int followed_count;
    public int iuser_type;
    public String ipremium_until;
    public int has_prev_purchase;

}// end class

/*
 * Holds online, offline and diff values as strings, with no behavior.
 */
package express.whatson.objects;

public class AvailabilityStatus {

    public String online;
    public String offline;
    public String diff;

}// end class

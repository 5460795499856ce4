/*
 * Holds a status string and a time string; no methods or logic.
 */
package express.whatson.objects;

public class Status {

    public String status;
    public String time;

}// end class

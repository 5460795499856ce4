/*
 * Holds a picture string and its time string; plain fields only.
 */
package express.whatson.objects;

public class Pictures {

    public String picture;
    public String time;

}// end class

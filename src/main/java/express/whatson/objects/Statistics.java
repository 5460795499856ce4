/*
 * Plain record of a date with index, online_count and duration integers.
 */
package express.whatson.objects;

public class Statistics {

    public String date;
    public int index;
    public int online_count;
    public int duration;

}// end class

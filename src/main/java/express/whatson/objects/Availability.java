/*
 * Generic titled group carrying a list of child items of type T.
 */
package express.whatson.objects;

import java.util.List;

public class Availability<T> {

    public String title;
    public List<T> children;

}// end class

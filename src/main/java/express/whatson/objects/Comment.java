/*
 * Plain data holder for a comment: author name, email, timestamp and text.
 */
package express.whatson.objects;

public class Comment {
    public String name;
    public String email;
    public String timestamp;
    public String comment;

}// end class

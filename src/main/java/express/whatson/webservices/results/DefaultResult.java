/*
 * Bare status flag and message, with no payload attached.
 */
package express.whatson.webservices.results;

public class DefaultResult {
    public boolean status;
    public String message;
}

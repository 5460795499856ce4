/*
 * Pairs a status flag and message with an integer id.
 */
package express.whatson.webservices.results;

public class DefaultIDResult {
    public boolean status;
    public String message;
    public int id;
}

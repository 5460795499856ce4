/*
 * Pairs a status and a number, both held as strings.
 */
package express.whatson.webservices.results;

public class WebSocketResult {
    public String status;
    public String number;
}

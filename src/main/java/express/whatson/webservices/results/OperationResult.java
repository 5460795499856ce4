/*
 * Status, message, a list of T results, a total kept as text and an integer page count.
 */
package express.whatson.webservices.results;

import java.util.List;

public class OperationResult<T> {
    public boolean status;
    public String message;
    public List<T> results;
    public String total;
    public int totalpages;
}

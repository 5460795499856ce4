/*
 * Holds a status flag and a list of T results, with no message.
 */
package express.whatson.webservices.results;

import java.util.List;

public class DefaultOperationResult<T> {
    public boolean status;
    public List<T> results;
}

/*
 * Wraps a numeric response code with a readable message; a code of zero counts as success and any
 * other code as failure.
 */
package express.whatson.helper;

public class IabResult {
    private int mResponse;
    private String mMessage;

    public IabResult(int response, String message) {
        this.mResponse = response;
        // A null or blank message falls back to IabHelper's description of the code; otherwise
        // that description is appended in parentheses.
        if (message == null || message.trim().length() == 0) {
            this.mMessage = IabHelper.getResponseDesc(response);
        } else {
            this.mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() {
        return this.mResponse;
    }

    public String getMessage() {
        return this.mMessage;
    }

    public boolean isSuccess() {
        return this.mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + getMessage();
    }
}

package express.whatson.utils;

import android.util.Log;

import com.google.gson.Gson;

/**
 * The JSON parser that every server call shares, and the log of failed calls.
 */
public class WebServiceUtils {

    public static Gson gson = new Gson();

    public static void serviceOnFailure(String message) {
        Log.e("WEBSERVICE", "Service failure : " + message);
    }
}

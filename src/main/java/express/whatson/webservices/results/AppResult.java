/*
 * Groups a status flag and message with app and user settings in public fields.
 */
package express.whatson.webservices.results;

import express.whatson.objects.AppSettings;
import express.whatson.objects.UserSettings;

public class AppResult {
    public boolean status;
    public String message;
    public AppSettings app;
    public UserSettings user;
}

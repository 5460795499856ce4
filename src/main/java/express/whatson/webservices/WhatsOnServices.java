package express.whatson.webservices;

import express.whatson.MainActivity;
import express.whatson.R;
import express.whatson.utils.WebServiceUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The server's calls; each posts its parameters as a form to the address in R.string.server_url.
 */
public class WhatsOnServices {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * params holds names and values in turn.
     */
    private Call post(String path, String... params) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            body.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder()
                .url(MainActivity.activity.getString(R.string.server_url) + path)
                .post(body.build())
                .build();
        return client.newCall(request);
    }

    public Call callAppSettings() {
        return post("app_settings");
    }

    public Call callFollowedUserList() {
        return post("users");
    }

    public Call callUpdateUserNotifications(String connectionId, String name, String notification) {
        return post("update_user", "connection_id", connectionId, "iname", name, "notification", notification);
    }

    public Call callFollowUser(String name, String number) {
        return post("follow", "iname", name, "inumber", number);
    }

    public Call callPicturesList(String number) {
        return post("pictures", "inumber", number);
    }

    public Call callStatistics(String number, String type) {
        return post("statistics", "inumber", number, "type", type);
    }

    public Call callPurchase(String sku) {
        return post("purchase", "sku", sku);
    }

    public void updateNotification(boolean notification) {
        post("update_notification", "inotifications", notification ? "1" : "0").enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WebServiceUtils.serviceOnFailure(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    public WebSocket openSocket(WebSocketListener listener) {
        Request request = new Request.Builder().url(MainActivity.activity.getString(R.string.socket_url)).build();
        return client.newWebSocket(request, listener);
    }
}

/* Small working replacement for the whatsOn server (not to be had here), on 127.0.0.1 only. */
package whatsonserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import express.whatson.objects.AppSettings;
import express.whatson.objects.Pictures;
import express.whatson.objects.Statistics;
import express.whatson.objects.User;
import express.whatson.objects.UserSettings;
import express.whatson.objects.WebSocketRegisterMap;
import express.whatson.webservices.results.AppResult;
import express.whatson.webservices.results.DefaultIDResult;
import express.whatson.webservices.results.DefaultOperationResult;
import express.whatson.webservices.results.DefaultResult;
import express.whatson.webservices.results.OperationResult;
import express.whatson.webservices.results.WebSocketResult;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

/**
 * The app's one account in memory, loaded from a seed file: HTTP calls posted as forms on a port,
 * answered in the app's result shapes, and the status socket on the next port.
 * Run: WhatsOnServer [seed file] [port], by default stubs/seed.json and 8080.
 */
public class WhatsOnServer {

    /** The seed file's shape. */
    static class Data {
        AppSettings app;
        UserSettings user;
        List<User> users;
        Map<String, List<Pictures>> pictures;
        /** Each number's online sessions, as [start, end] in "yyyy-MM-dd HH:mm:ss". */
        Map<String, List<String[]>> sessions;
    }

    private static final Gson gson = new Gson();

    private final Data data;
    private HttpServer httpServer;
    private WebSocketServer socketServer;

    public WhatsOnServer(String seedFile) throws IOException {
        Reader reader = new FileReader(seedFile);
        data = gson.fromJson(reader, Data.class);
        reader.close();
    }

    public static void main(String[] args) throws Exception {
        WhatsOnServer server = new WhatsOnServer(args.length > 0 ? args[0] : "stubs/seed.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        server.start(port);
        System.out.println("whatsOn server replacement on http://127.0.0.1:" + port + "/ and ws://127.0.0.1:" + (port + 1) + "/");
    }

    public void start(int port) throws Exception {
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Scanner body = new Scanner(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).useDelimiter("\\A");
                Object answer = answer(exchange.getRequestURI().getPath(), parseForm(body.hasNext() ? body.next() : ""));
                byte[] bytes = gson.toJson(answer).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        httpServer.start();

        final CountDownLatch started = new CountDownLatch(1);
        socketServer = new WebSocketServer(new InetSocketAddress("127.0.0.1", port + 1)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                for (WebSocketResult result : register(gson.fromJson(message, WebSocketRegisterMap.class))) {
                    conn.send(gson.toJson(result));
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                ex.printStackTrace();
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        socketServer.setReuseAddr(true);
        socketServer.start();
        started.await();
    }

    public void stop() throws InterruptedException {
        httpServer.stop(0);
        socketServer.stop(1000);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        return form;
    }

    private User findUser(String key, String value) {
        for (User user : data.users) {
            if (value != null && value.equals(key.equals("inumber") ? user.inumber : user.connection_id)) {
                return user;
            }
        }
        return null;
    }

    private static DefaultResult result(boolean status, String message) {
        DefaultResult result = new DefaultResult();
        result.status = status;
        result.message = message;
        return result;
    }

    synchronized Object answer(String path, Map<String, String> form) {
        if (path.equals("/app_settings")) {
            AppResult result = new AppResult();
            result.status = true;
            result.app = data.app;
            result.user = data.user;
            data.user.followed_count = data.users.size();
            return result;
        } else if (path.equals("/users")) {
            DefaultOperationResult<User> result = new DefaultOperationResult<User>();
            result.status = true;
            result.results = data.users;
            return result;
        } else if (path.equals("/update_user")) {
            User user = findUser("connection_id", form.get("connection_id"));
            if (user == null) {
                return result(false, "No followed user has this connection.");
            }
            user.iname = form.get("iname");
            user.notification = form.get("notification");
            return result(true, "Updated.");
        } else if (path.equals("/follow")) {
            return follow(form.get("iname"), form.get("inumber"));
        } else if (path.equals("/pictures")) {
            List<Pictures> pictures = data.pictures.get(form.get("inumber"));
            OperationResult<Pictures> result = new OperationResult<Pictures>();
            result.status = true;
            result.results = pictures != null ? pictures : new ArrayList<Pictures>();
            result.total = String.valueOf(result.results.size());
            result.totalpages = 1;
            return result;
        } else if (path.equals("/statistics")) {
            DefaultOperationResult<Statistics> result = new DefaultOperationResult<Statistics>();
            result.status = true;
            result.results = statistics(form.get("inumber"));
            return result;
        } else if (path.equals("/update_notification")) {
            data.user.inotifications = Integer.parseInt(form.get("inotifications"));
            return result(true, "Saved.");
        } else if (path.equals("/purchase")) {
            data.user.iuser_type = 1;
            return result(true, "Premium: " + form.get("sku"));
        }
        return null;
    }

    private DefaultIDResult follow(String name, String number) {
        DefaultIDResult result = new DefaultIDResult();
        if (data.user.iuser_type != 1 && data.users.size() >= data.app.ipremium_limit) {
            result.message = "Without premium you can follow " + data.app.ipremium_limit + " contacts.";
        } else if (findUser("inumber", number) != null) {
            result.message = number + " is followed already.";
        } else {
            User user = new User();
            user.iname = name;
            user.inumber = number;
            user.iavailability = "offline";
            user.notification = "1";
            result.id = data.users.size() + 1;
            while (findUser("connection_id", String.valueOf(result.id)) != null) {
                result.id++;
            }
            user.connection_id = String.valueOf(result.id);
            data.users.add(user);
            result.status = true;
        }
        return result;
    }

    /**
     * One row a day with sessions: index 1 (Monday) to 7 (Sunday), the sessions' count and their
     * seconds online.
     */
    private List<Statistics> statistics(String number) {
        Map<String, Statistics> days = new TreeMap<String, Statistics>();
        List<String[]> sessions = data.sessions.get(number);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            for (String[] session : sessions != null ? sessions : new ArrayList<String[]>()) {
                Calendar start = Calendar.getInstance();
                start.setTime(format.parse(session[0]));
                long seconds = (format.parse(session[1]).getTime() - start.getTimeInMillis()) / 1000;
                String date = session[0].substring(0, 10);
                Statistics day = days.get(date);
                if (day == null) {
                    day = new Statistics();
                    day.date = date;
                    day.index = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
                    days.put(date, day);
                }
                day.online_count++;
                day.duration += seconds;
            }
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("Bad session in the seed file", e);
        }
        return new ArrayList<Statistics>(days.values());
    }

    synchronized List<WebSocketResult> register(WebSocketRegisterMap registerMap) {
        List<WebSocketResult> results = new ArrayList<WebSocketResult>();
        for (String number : registerMap.numbers) {
            User user = findUser("inumber", number);
            if (user != null) {
                WebSocketResult result = new WebSocketResult();
                result.status = user.iavailability;
                result.number = number;
                results.add(result);
            }
        }
        return results;
    }
}

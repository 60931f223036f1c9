// Stand-in for the resource site's update API: GET /legacy/update.php?resource=N answers, as plain
// text, the version published for N, or nothing. Start: java updateapi.UpdateApi PORT N=VERSION...
package updateapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UpdateApi
{

    public static HttpServer start(int port, String... versions) throws IOException
    {
        Map<String, String> published = new HashMap<>();
        for (String version : versions) {
            String[] pair = version.split("=", 2);
            published.put("resource=" + pair[0], pair[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/legacy/update.php", exchange -> {
            byte[] body = published.getOrDefault(exchange.getRequestURI().getQuery(), "").getBytes();
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException
    {
        start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
    }
}

// Stand-in for the activation server that DYActivationDlg asks, a licence check: it always refuses.
// Every request is answered {"errorCode":1,"errorMsg":"..."} naming the code it was sent; no code passes.
package activation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationServer {
    private final HttpServer mServer;

    // nPort 0 takes any free port
    public ActivationServer(int nPort) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", nPort), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String szCode = "";
                String szQuery = exchange.getRequestURI().getRawQuery();
                for (String szPair : szQuery == null ? new String[0] : szQuery.split("&")) {
                    if (szPair.startsWith("code=")) {
                        szCode = URLDecoder.decode(szPair.substring(5), "UTF-8");
                    }
                }
                JSONObject objResp = new JSONObject();
                try {
                    objResp.put("errorCode", 1);
                    objResp.put("errorMsg", "activation code " + szCode + " is not valid");
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                byte[] body = objResp.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/activate";
    }

    public void stop() {
        mServer.stop(0);
    }
}

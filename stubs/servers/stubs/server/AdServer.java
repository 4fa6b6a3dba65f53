// Stand-in for the ad server (dev.adserver.example:7347, setting server.ad): POST /ad_fetch with a
// JSON body {"device_id", "os"} lists the banner ads of its own list that have not ended yet, and
// GET /img/<id>.png serves each ad's picture, a plain PNG of the ad's colour.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests are served by handle, which routes on the path and method. The ads list and the devices
 * list only ever grow, and ads keep the order they were added in.
 */
public final class AdServer extends LocalServer {
    public final List<Ad> ads = new ArrayList<>();
    /** The device ids that asked for ads, in order. */
    public final List<String> devices = new ArrayList<>();

    public static final class Ad {
        public final String id;
        /** "yyyy-MM-dd HH:mm:ss". */
        public final String start;
        /**
         * Uses the same text format as start. An ad is listed while this text is not earlier than
         * the current time in that format. The format has fixed width, so comparing the text
         * orders it by time.
         */
        public final String end;
        public final int priority;
        public final String linkUrl;
        /**
         * Packed 0xRRGGBB colour that every pixel of the ad's picture gets.
         */
        public final int rgb;

        Ad(String id, String start, String end, int priority, String linkUrl, int rgb) {
            this.id = id;
            this.start = start;
            this.end = end;
            this.priority = priority;
            this.linkUrl = linkUrl;
            this.rgb = rgb;
        }
    }

    /**
     * Ids are not checked for duplicates. When two ads share an id, find returns the first one
     * added.
     */
    public Ad addAd(String id, String start, String end, int priority, String linkUrl, int rgb) {
        Ad ad = new Ad(id, start, end, priority, linkUrl, rgb);
        ads.add(ad);
        return ad;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // The reply defaults to a 404 text reply naming the path. Only the two routes below
        // replace it, so a GET to /ad_fetch is a 404 too.
        int status = 404;
        byte[] out = ("no " + path).getBytes(StandardCharsets.UTF_8);
        String type = "text/plain";
        try {
            if (path.equals("/ad_fetch") && exchange.getRequestMethod().equals("POST")) {
                // A missing device_id or os makes getString throw JSONException, which is answered
                // with 400. The device is recorded before os is read, so a body that lacks only os
                // still adds an entry.
                JSONObject ask = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                devices.add(ask.getString("device_id"));
                out = list(ask.getString("os")).toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json";
                status = 200;
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                // substring(5, length - 4) strips "/img/" and ".png", so "/img/a1.png" looks up
                // "a1". An unknown id keeps the 404.
                Ad ad = find(path.substring(5, path.length() - 4));
                if (ad != null) {
                    out = png(ad.rgb);
                    type = "image/png";
                    status = 200;
                }
            }
        } catch (JSONException e) {
            status = 400;
            out = ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, status, type, out);
    }

    /**
     * Only the os "Android" gets any ads; any other value gives {"ads":[]}. Start dates are not
     * compared, so ads that have not begun yet are listed as well.
     */
    private synchronized JSONObject list(String os) throws JSONException {
        JSONArray list = new JSONArray();
        // This uses the server's default time zone, in the same pattern as Ad.start and Ad.end.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (Ad ad : ads) {
            if (os.equals("Android") && ad.end.compareTo(now) >= 0) {
                JSONObject json = new JSONObject();
                json.put("id", ad.id);
                json.put("start_date", ad.start);
                json.put("end_date", ad.end);
                json.put("priority", ad.priority);
                json.put("linkurl", ad.linkUrl);
                // The picture link points back at this server's own /img route.
                json.put("imgurl", url() + "/img/" + ad.id + ".png");
                list.put(json);
            }
        }
        return new JSONObject().put("ads", list);
    }

    private synchronized Ad find(String id) {
        for (Ad ad : ads) {
            if (ad.id.equals(id)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Builds a 32×8 image of a single colour. TYPE_INT_RGB drops any alpha bits in rgb.
     */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(32, 8, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}

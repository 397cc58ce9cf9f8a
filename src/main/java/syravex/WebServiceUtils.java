package syravex;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads interactions, and the number of them, from the BioGRID REST web service. The filter is
 * sent as the query string built by FilterAttributes.getWSParams. Every failure (no connection,
 * an answer other than 200, an answer that can't be read) gives null, which callers must handle.
 */
public class WebServiceUtils {

    private static final int CONNECT_TIMEOUT = 10000; // ms
    private static final int READ_TIMEOUT = 60000; // ms
    private static final String TAB2_HEADER_START = "#BioGRID Interaction ID";

    /**
     * Returns at most max interactions kept by the filter, starting at the start-th one (from 0),
     * in the order the service gives them. The answer is an optional tab2 header line then one
     * tab2 line (24 or 28 columns) per interaction; blank lines are skipped. Returns null when
     * the service can't be reached, answers other than 200, or a line is not a tab2 line.
     */
    public static List<Interaction> getIntsFromWS(FilterAttributes fa, String url, int start, int max) {
        String body = get(url + fa.getWSParams() + "&start=" + start + "&max=" + max);
        if (body == null) {
            return null;
        }
        List<Interaction> interactions = new ArrayList<Interaction>();
        for (String line : BiogridUtilities.splitByLineSep(body)) {
            if (line.trim().isEmpty() || line.split("\t")[0].equals(TAB2_HEADER_START)) {
                continue;
            }
            Interaction interaction;
            try {
                interaction = BiogridUtilities.tab2ToInteraction(line);
            } catch (RuntimeException e) { // e.g. a score that is not a number
                return null;
            }
            if (interaction == null) {
                return null;
            }
            interactions.add(interaction);
        }
        return interactions;
    }

    /**
     * Returns the number of interactions the filter keeps, or null when the service can't be
     * reached, answers other than 200, or the answer is not an integer.
     */
    public static Integer getCountFromWS(FilterAttributes fa, String url) {
        String body = get(url + "/count" + fa.getWSParams());
        if (body == null) {
            return null;
        }
        try {
            return Integer.valueOf(body.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * GETs the address and returns the body of a 200 answer as UTF-8 text, or null for any other
     * answer or an IOException. Characters a URI may not hold, such as the "|" that getWSParams
     * puts between list items, are percent-escaped first.
     */
    private static String get(String address) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(escapeIllegal(address)).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Percent-escapes (as UTF-8) spaces, control and non-ASCII characters and the ASCII
     * characters not allowed in a URI, leaving everything else, '%' escapes included, as it is.
     */
    private static String escapeIllegal(String address) {
        StringBuilder sb = new StringBuilder();
        for (byte b : address.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c > 32 && c < 127 && "\"<>\\^`{}|".indexOf(c) < 0) {
                sb.append((char) c);
            } else {
                sb.append(String.format("%%%02X", c));
            }
        }
        return sb.toString();
    }
}

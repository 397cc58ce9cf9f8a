// Stands in for the BioGRID REST web service, which can't be reached here: it serves the
// interactions of a local tab2 file, filtered and paged as the plug-in's web service mode
// (syravex.WebServiceUtils) asks for them.
package biogridws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import syravex.BiogridUtilities;
import syravex.FilterAttributes;
import syravex.Interaction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A small HTTP server answering GET PATH (one page of the interactions a filter keeps, as tab2
 * text with its header) and GET PATH/count (how many interactions the filter keeps). The filter
 * comes as the query string of FilterAttributes.getWSParams, plus start and max on PATH; every
 * parameter is required. A request it can't read gets 400, an unknown path 404.
 */
public class BiogridRestService {

    public static final String PATH = "/BiogridRestService/resources/interactions";

    private final List<Interaction> interactions = new ArrayList<Interaction>();
    private final Map<String, Integer> pmidCounts = new HashMap<String, Integer>();
    private final HttpServer server;

    /**
     * Reads tab2File (the lines tab2ToInteraction parses; others, the header included, are
     * skipped) and starts serving on port, on all interfaces; port 0 picks a free one.
     */
    public BiogridRestService(int port, File tab2File) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(tab2File, StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith("#BioGRID Interaction ID")) {
                    continue;
                }
                Interaction interaction;
                try {
                    interaction = BiogridUtilities.tab2ToInteraction(line);
                } catch (RuntimeException e) { // e.g. a score that is not a number
                    continue;
                }
                if (interaction != null) {
                    interactions.add(interaction);
                    pmidCounts.merge(interaction.getPmid(), 1, Integer::sum);
                }
            }
        } finally {
            br.close();
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The port served on, the actual one when 0 was asked for. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * args[0] the port, args[1] the tab2 file. Prints the URL served and runs until killed.
     */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: BiogridRestService <port> <tab2 file>");
            System.exit(2);
        }
        BiogridRestService service = new BiogridRestService(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("http://localhost:" + service.getPort() + PATH);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean count = path.equals(PATH + "/count");
            if (!count && !path.equals(PATH)) {
                send(exchange, 404, "Not found: " + path);
                return;
            }
            if (!exchange.getRequestMethod().equals("GET")) {
                send(exchange, 405, "Only GET is supported");
                return;
            }
            FilterAttributes fa;
            int start = 0, max = 0;
            try {
                Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
                fa = toFilter(params);
                if (!count) {
                    start = integer(params, "start");
                    max = integer(params, "max");
                    if (max < 0) {
                        throw new IllegalArgumentException("max is negative: " + max);
                    }
                }
            } catch (IllegalArgumentException e) {
                send(exchange, 400, "Bad request: " + e.getMessage());
                return;
            }
            List<Interaction> kept = new ArrayList<Interaction>();
            for (Interaction interaction : interactions) {
                if (!BiogridUtilities.interactionExclude(fa, interaction, pmidCounts)) {
                    kept.add(interaction);
                }
            }
            if (count) {
                send(exchange, 200, Integer.toString(kept.size()));
                return;
            }
            StringBuilder sb = new StringBuilder(BiogridUtilities.getHeader("tab2")).append("\n");
            for (Object interaction : BiogridUtilities.getLimitedList(kept, start, max)) {
                sb.append(((Interaction) interaction).getTab2String()).append("\n");
            }
            send(exchange, 200, sb.toString());
        } catch (RuntimeException e) {
            send(exchange, 500, "Server error: " + e);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    /**
     * Splits the raw query into name/value pairs and decodes the %xx escapes of each; '+' stays
     * a '+' (getWSParams sends it unescaped). A malformed escape throws IllegalArgumentException.
     */
    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (!pair.isEmpty()) {
                String[] nameValue = pair.split("=", 2);
                params.put(decode(nameValue[0]), nameValue.length > 1 ? decode(nameValue[1]) : "");
            }
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Builds the filter from the getWSParams keys, all of them required. */
    private static FilterAttributes toFilter(Map<String, String> p) {
        FilterAttributes fa = new FilterAttributes();
        fa.setInterSpeciesExcluded(bool(p, "interSpeciesExcluded"));
        fa.setSelfInteractionsExcluded(bool(p, "selfInteractionsExcluded"));
        fa.setHtpThreshold(integer(p, "htpThreshold"));
        fa.setExcludedEvidenceCodes(list(p, "evidenceList"));
        fa.setIncludeEvidence(bool(p, "includeEvidence"));
        fa.setIncludedGenes(list(p, "geneList"));
        fa.setOrfNamesSelected(bool(p, "searchIds"));
        fa.setOfficialSymbolsSelected(bool(p, "searchNames"));
        fa.setAliasesSelected(bool(p, "searchSynonyms"));
        fa.setExcludeProteins(bool(p, "excludeGenes"));
        fa.setIncludeInteractors(bool(p, "includeInteractors"));
        fa.setIncludeInteractorInteractions(bool(p, "includeInteractorInteractions"));
        fa.setPaperList(list(p, "pubmedList"));
        fa.setExcludePapers(bool(p, "excludePubmeds"));
        fa.setTaxId(required(p, "taxId"));
        fa.setSourceDatabaseList(new HashSet<String>(list(p, "sourceDatabaseList")));
        fa.setSourceDatabaseIdList(list(p, "sourceDatabaseIdList"));
        fa.setIdentifierTypeList(list(p, "additionalIdentifierTypes"));
        return fa;
    }

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing parameter " + name);
        }
        return value;
    }

    private static int integer(Map<String, String> p, String name) {
        String value = required(p, name);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not an integer: " + value);
        }
    }

    private static boolean bool(Map<String, String> p, String name) {
        String value = required(p, name);
        if (!value.equals("true") && !value.equals("false")) {
            throw new IllegalArgumentException(name + " is not true or false: " + value);
        }
        return value.equals("true");
    }

    /** A "|"-joined value as a list, empty items dropped. */
    private static ArrayList<String> list(Map<String, String> p, String name) {
        ArrayList<String> items = new ArrayList<String>(BiogridUtilities.pipedStringToList(required(p, name)));
        BiogridUtilities.removeEmptyStringList(items);
        return items;
    }
}

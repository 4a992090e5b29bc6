package newsbackend;

/**
 * Stand-in for the web pages of the app's region and state pickers (R.string.region_selection_url,
 * state_selection_url), served on a {@link NewsBackend}: GET /regionselection lists the regions
 * (ids are the indexes of the app's R.array.regions), up to two of them picked, and reports the
 * picks through the app's bridge appBridge.setRegion1/setRegion2 ("false" for none); the app shows
 * its stored picks with setRegions(id1, id2). Where the bridge has confirm/cancel (the page opened
 * from the news card) the page shows those buttons too. GET /stateselection offers bw, rp and both
 * (appBridge.setBL); the app marks its stored state with setBLStr(state).
 */
public class SelectionPages {

    static final String[] REGIONS = {"", "Stuttgart", "Mainz", "Freiburg", "Karlsruhe", "Koblenz", "Trier"};

    private static final String REGION_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Regionen</title></head><body>"
            + "<p>Bis zu zwei Regionen</p><div id=\"list\"></div><div id=\"buttons\"></div><script>\n"
            + "var names = %s; var picked = [false, false];\n"
            + "function show() { var html = '';\n"
            + "  for (var id = 1; id < names.length; id++) { html += '<p><label><input type=\"checkbox\" onclick=\"pick(' + id + ')\"'\n"
            + "    + (picked.indexOf(id) >= 0 ? ' checked' : '') + '> ' + names[id] + '</label></p>'; }\n"
            + "  document.getElementById('list').innerHTML = html; }\n"
            + "function setRegions(region1, region2) { picked = [region1 || false, region2 || false]; show(); }\n"
            + "function pick(id) {\n"
            + "  if (picked[0] === id) { picked = [picked[1], false]; } else if (picked[1] === id) { picked[1] = false; }\n"
            + "  else if (!picked[0]) { picked[0] = id; } else { picked[1] = id; }\n"
            + "  appBridge.setRegion1(String(picked[0])); appBridge.setRegion2(String(picked[1])); show(); }\n"
            + "if (window.appBridge && appBridge.confirm) { document.getElementById('buttons').innerHTML =\n"
            + "  '<button onclick=\"appBridge.confirm()\">OK</button> <button onclick=\"appBridge.cancel()\">Abbrechen</button>'; }\n"
            + "show();\n</script></body></html>";

    private static final String STATE_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Bundesland</title></head><body>"
            + "<div id=\"list\"></div><script>\n"
            + "var states = [['bw', 'Baden-W\u00fcrttemberg'], ['rp', 'Rheinland-Pfalz'], ['bwrp', 'Beide']]; var picked = 'none';\n"
            + "function show() { var html = '';\n"
            + "  for (var i = 0; i < states.length; i++) { html += '<p><label><input type=\"radio\" name=\"bl\" onclick=\"pick(\\'' + states[i][0] + '\\')\"'\n"
            + "    + (picked === states[i][0] ? ' checked' : '') + '> ' + states[i][1] + '</label></p>'; }\n"
            + "  document.getElementById('list').innerHTML = html; }\n"
            + "function setBLStr(state) { picked = state; show(); }\n"
            + "function pick(state) { picked = state; appBridge.setBL(state); show(); }\n"
            + "show();\n</script></body></html>";

    /** Registers both pages on backend (its constructor does). */
    public static void register(NewsBackend backend) {
        StringBuilder names = new StringBuilder("[");
        for (String name : REGIONS) {
            names.append(names.length() > 1 ? ", " : "").append('"').append(name).append('"');
        }
        String regionPage = String.format(REGION_PAGE, names.append("]"));
        backend.handle("/regionselection", exchange -> respondHtml(exchange, regionPage));
        backend.handle("/stateselection", exchange -> respondHtml(exchange, STATE_PAGE));
    }

    private static void respondHtml(com.sun.net.httpserver.HttpExchange exchange, String page) throws java.io.IOException {
        byte[] bytes = page.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

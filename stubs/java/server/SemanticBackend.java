// Stand-in for the app's backend (see README): the semantic it serves and the doAction answers it
// computes from that semantic, the request and the per-operation table beside it.
package server;

import br.com.sytezo.mob.framework.semantic.Deserializer;
import br.com.sytezo.mob.framework.semantic.SHelper;
import br.com.sytezo.mob.framework.semantic.map.CRUD;
import br.com.sytezo.mob.framework.semantic.map.MapBuilder;
import br.com.sytezo.mob.framework.semantic.map.MapCenter;
import br.com.sytezo.mob.framework.semantic.map.MapCircle;
import br.com.sytezo.mob.framework.semantic.map.MapLiveness;
import br.com.sytezo.mob.framework.semantic.map.MapPoint;
import br.com.sytezo.mob.framework.semantic.map.MapRoute;
import br.com.sytezo.mob.framework.semantic.map.MapSetting;
import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mob.framework.semantic.model.MPart;
import br.com.sytezo.mob.framework.semantic.model.MPlugin;
import br.com.sytezo.mob.framework.semantic.model.Message;
import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mob.framework.semantic.model.Part;
import br.com.sytezo.mob.framework.semantic.model.Semantic;
import br.com.sytezo.mob.framework.semantic.model.TypeP;
import br.com.sytezo.mob.framework.semantic.model.Update;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonString;
import javax.json.JsonValue;

class SemanticBackend {

    private final String semanticText;
    private final Semantic semantic;
    private final SHelper helper;
    private final JsonObject table;
    /** Element ids that only appear under another element (in its b, or in a plugin). */
    private final Set<String> children = new HashSet<>();
    private final Set<String> autocompleteTypes = new HashSet<>();
    /** Each element's keys ("k" beside "v", as tabs and device rows carry), which the framework's reader skips. */
    private final Map<String, List<String>> keys = new HashMap<>();

    /**
     * @param server this server's own base URL (scheme, host and port), put in for ${server}
     */
    SemanticBackend(String server) throws IOException {
        String text = resource("semantic.json").replace("${server}", server);
        semanticText = text.replace("\"${map}\"", Json.createValue(map(server)).toString());
        JsonObject json = read(semanticText);
        semantic = Deserializer.deserializeSemantic(json);
        // SHelper keeps the first semantic of a service for good; a restart on another address
        // must not look up the old one.
        SHelper.instances.remove(semantic.getId().getService());
        helper = SHelper.getSHelper(semantic);
        table = read(resource("operations.json"));

        for (MElement me : semantic.getMe()) {
            children.addAll(me.getB());
        }
        for (MPlugin plugin : semantic.getPlugin()) {
            for (MElement me : plugin.getMe()) {
                children.add(me.getN());
            }
        }
        // The framework's reader skips acT, so those type names come from the file itself.
        if (json.containsKey("acT")) {
            for (JsonValue type : json.getJsonArray("acT")) {
                autocompleteTypes.add(((JsonObject) type).getString("n"));
            }
        }
        List<JsonObject> all = new ArrayList<>(json.getJsonArray("me").getValuesAs(JsonObject.class));
        for (JsonObject plugin : json.getJsonArray("plugin").getValuesAs(JsonObject.class)) {
            all.addAll(plugin.getJsonArray("me").getValuesAs(JsonObject.class));
        }
        for (JsonObject me : all) {
            if (me.containsKey("k")) {
                keys.put(me.getString("n"), me.getJsonArray("k").getValuesAs(JsonString::getString));
            }
        }
    }

    String version() {
        return semantic.getId().getVersion();
    }

    String getSemanticResponse() {
        return "{\"out\":" + semanticText + "}";
    }

    /**
     * Answers a doAction body ({"in": message}). Throws IllegalArgumentException when the body is
     * not a doAction of this semantic.
     */
    String doAction(String body) {
        JsonObject in = read(body).getJsonObject("in");
        if (in == null) {
            throw new IllegalArgumentException("no \"in\" message");
        }
        String service = text(in, "service");
        String operation = text(in, "operation");
        String name = helper.getOperationName(service, operation);
        if (name == null) {
            throw new IllegalArgumentException("unknown operation " + service + "/" + operation);
        }
        Operation op = helper.getOperationBinder().get(name);
        List<Element> sent = sentElements(in);
        MElement trigger = trigger(operation);

        Message out = new Message();
        out.setService(service);
        out.setOperation(operation);
        Part part = SHelper.addPart(out);
        part.setT(TypeP.D);

        if (trigger != null && autocompleteTypes.contains(trigger.getT())) {
            Element typed = SHelper.select(sent, trigger.getN());
            String prefix = typed == null || typed.getV() == null ? "" : typed.getV().toLowerCase(Locale.ROOT);
            for (String v : trigger.getV()) {
                if (v.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                    SHelper.addElement(trigger.getN(), v, part);
                }
            }
            return write(out);
        }

        JsonObject rule = table.containsKey(name) ? table.getJsonObject(name) : JsonValue.EMPTY_JSON_OBJECT;
        MPart pob = helper.getMPartBinder().get(op.getPob());
        List<Element> elements = outputElements(pob, sent);
        String update = rule.getString("update", null);
        if (update != null) {
            String id = rule.getString("id", trigger == null ? null : trigger.getN());
            if (id == null) {
                throw new IllegalStateException("no element to update for " + name);
            }
            for (Element e : elements) {
                if (update.equals("a")) {
                    SHelper.appendWithK(id, e.getN(), e.getV(), e.getK(), part);
                } else {
                    SHelper.reloadWithKAndLayouts(id, e.getN(), e.getV(), e.getK(), null, null, part);
                }
            }
        } else {
            part.setD(pob.getD() != null ? pob.getD() : op.getD());
            part.setBc(rule.getString("bc", null));
            part.setTbc(rule.getString("tbc", null));
            part.setTtc(rule.getString("ttc", null));
            part.getE().addAll(elements);
            if (rule.getBoolean("alert", false)) {
                part.setT(TypeP.A);
            }
            out.setScreen(rule.getString("screen", name));
        }
        if (rule.getBoolean("clean", false)) {
            out.setClean(true);
        }
        if (rule.getBoolean("kill", false)) {
            out.setKill(true);
        }
        if (rule.containsKey("invalids")) {
            for (JsonString screen : rule.getJsonArray("invalids").getValuesAs(JsonString.class)) {
                out.getInvalids().add(screen.getString());
            }
        }
        return write(out);
    }

    /**
     * One element per id of the output part, in order. The n-th occurrence of an id takes the
     * n-th value the request sent under that id, else the definition's n-th value (and key), else
     * its first.
     */
    private List<Element> outputElements(MPart pob, List<Element> sent) {
        List<Element> result = new ArrayList<>();
        Map<String, Integer> seen = new HashMap<>();
        for (String n : pob.getEb()) {
            int i = seen.merge(n, 1, Integer::sum) - 1;
            MElement me = helper.getMElementBinder().get(n);
            if (me == null) {
                throw new IllegalStateException("no element " + n + " in the semantic");
            }
            Element e = new Element();
            e.setN(n);
            List<Element> got = SHelper.selectList(sent, n);
            if (i < got.size() && got.get(i).getV() != null) {
                e.setV(got.get(i).getV());
                e.setK(got.get(i).getK());
            } else {
                List<String> v = me.getV();
                e.setV(v.isEmpty() ? "" : v.get(i < v.size() ? i : 0));
                List<String> k = keys.get(n);
                if (k != null) {
                    e.setK(k.get(i < k.size() ? i : 0));
                }
            }
            // Labels go with elements that stand on their own, not with options, cells or rows.
            if (!me.getD().isEmpty() && !children.contains(n)) {
                e.setD(me.getD());
            }
            // The definition's messages (mandatory, pattern) go out with the element.
            e.setMm(me.getMm());
            e.setMr(me.getMr());
            result.add(e);
        }
        return result;
    }

    /** The first element (top-level, then plugin) whose op is this operation. */
    private MElement trigger(String operation) {
        List<MElement> all = new ArrayList<>(semantic.getMe());
        for (MPlugin plugin : semantic.getPlugin()) {
            all.addAll(plugin.getMe());
        }
        for (MElement me : all) {
            if (operation.equals(me.getOp())) {
                return me;
            }
        }
        return null;
    }

    private static List<Element> sentElements(JsonObject in) {
        List<Element> result = new ArrayList<>();
        if (!in.containsKey("part")) {
            return result;
        }
        for (JsonObject part : in.getJsonArray("part").getValuesAs(JsonObject.class)) {
            if (!part.containsKey("e")) {
                continue;
            }
            for (JsonObject je : part.getJsonArray("e").getValuesAs(JsonObject.class)) {
                Element e = new Element();
                e.setN(text(je, "n"));
                e.setD(text(je, "d"));
                e.setV(text(je, "v"));
                e.setK(text(je, "k"));
                result.add(e);
            }
        }
        return result;
    }

    /** A member as text, like the app's reader (numbers and booleans too); null when absent. */
    private static String text(JsonObject o, String key) {
        JsonValue v = o.get(key);
        if (v == null || v.getValueType() == JsonValue.ValueType.NULL) {
            return null;
        }
        return v instanceof JsonString ? ((JsonString) v).getString() : v.toString();
    }

    private static String write(Message m) {
        JsonObjectBuilder out = Json.createObjectBuilder()
                .add("service", m.getService())
                .add("operation", m.getOperation())
                .add("success", Boolean.TRUE.equals(m.isSuccess()));
        if (m.getScreen() != null) {
            out.add("screen", m.getScreen());
        }
        if (Boolean.TRUE.equals(m.isClean())) {
            out.add("clean", true);
        }
        if (Boolean.TRUE.equals(m.isKill())) {
            out.add("kill", true);
        }
        if (!m.getInvalids().isEmpty()) {
            out.add("invalids", Json.createArrayBuilder(m.getInvalids()));
        }
        JsonArrayBuilder parts = Json.createArrayBuilder();
        for (Part p : m.getPart()) {
            JsonObjectBuilder part = Json.createObjectBuilder().add("d", p.getD()).add("t", p.getT().value());
            addPresent(part, new String[][]{{"bc", p.getBc()}, {"tbc", p.getTbc()}, {"ttc", p.getTtc()}});
            if (!p.getE().isEmpty()) {
                part.add("e", write(p.getE()));
            }
            if (!p.getU().isEmpty()) {
                JsonArrayBuilder updates = Json.createArrayBuilder();
                for (Update u : p.getU()) {
                    updates.add(Json.createObjectBuilder().add("id", u.getId()).add("t", u.getT().value())
                            .add("e", write(u.getE())));
                }
                part.add("u", updates);
            }
            parts.add(part);
        }
        out.add("part", parts);
        return Json.createObjectBuilder().add("out", out).build().toString();
    }

    private static JsonArrayBuilder write(List<Element> elements) {
        JsonArrayBuilder array = Json.createArrayBuilder();
        for (Element e : elements) {
            JsonObjectBuilder o = Json.createObjectBuilder().add("n", e.getN());
            addPresent(o, new String[][]{{"d", e.getD()}, {"v", e.getV()}, {"k", e.getK()}, {"mm", e.getMm()}, {"mr", e.getMr()}});
            array.add(o);
        }
        return array;
    }

    /** Adds each key whose value is not null. */
    private static void addPresent(JsonObjectBuilder o, String[][] optional) {
        for (String[] kv : optional) {
            if (kv[1] != null) {
                o.add(kv[0], kv[1]);
            }
        }
    }

    /** The map element's value: MapBuilder's JSON for a small map around Campinas. */
    private static String map(String server) {
        String pin = server + "/static/pin.png";
        List<MapPoint> points = Arrays.asList(
                new MapPoint(CRUD.C, 1, -22.9056, -47.0608, "gw-1", pin, "Gateway", "Main gateway", pin, "Check in", "checkin"),
                new MapPoint(CRUD.C, 2, -22.8170, -47.0690, "hub-2", pin, "Sensor hub", "Campus hub", pin, null, null));
        List<MapRoute> routes = Collections.singletonList(
                new MapRoute(CRUD.C, 1, "3F51B5", 5, 1, 2, 0, 0, 0, 0));
        List<MapCircle> circles = Collections.singletonList(
                new MapCircle(CRUD.C, 1, -22.9056, -47.0608, 500, "4CAF50", 2));
        return MapBuilder.buildMap(new MapSetting(new MapCenter(-22.87, -47.06, 12, CRUD.C)),
                points, routes, circles, new MapLiveness(false, null), null, null);
    }

    private static JsonObject read(String text) {
        return Json.createReader(new StringReader(text)).readObject();
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = SemanticBackend.class.getResourceAsStream("/server/" + name)) {
            if (in == null) {
                throw new IOException("missing resource server/" + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

/*
 * Tests the semantic framework library from one JSON template. semantic() fills in the handler's
 * service, its version, the txt type's max length and a second string type's name, then
 * Deserializer builds a Semantic from it. The tests cover reading and rejecting input, CheckDiff's
 * patches and their JSON round trip, SHelper lookups, and the JSON that MapBuilder writes.
 */
package br.com.sytezo.mob.framework.semantic;

import static org.junit.Assert.*;

import br.com.sytezo.mob.framework.semantic.map.*;
import br.com.sytezo.mob.framework.semantic.model.*;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.json.Json;
import javax.json.JsonObject;

import org.junit.Test;

/** The framework library's jobs: read, diff and patch semantics, look things up, build maps. */
public class FrameworkLibraryTest {

    /**
     * Placeholders in format order are service, version, the ml of txt, and the second strT name;
     * e_grp binds e_name and e_gone, and e_gone has no element of its own.
     */
    private static final String SEMANTIC = "{\"id\":{\"n\":\"h\",\"d\":\"Handler\",\"service\":\"%s\",\"isHead\":true,\"version\":\"%s\"},"
            + "\"lo\":[{\"n\":\"big\",\"s\":\"l\",\"a\":\"c\",\"b\":true}],"
            + "\"strT\":[{\"n\":\"txt\",\"ml\":%d},{\"n\":\"%s\"}],"
            + "\"me\":[{\"n\":\"e_name\",\"d\":\"Name\",\"t\":\"txt\",\"ld\":\"big\",\"w\":true,\"mm\":\"Name is mandatory\",\"mr\":\"Name is invalid\",\"v\":[\"Ann\"]},"
            + "{\"n\":\"e_grp\",\"d\":\"Group\",\"b\":[\"e_name\",\"e_gone\"]}],"
            + "\"mp\":[{\"n\":\"p_out\",\"eb\":[\"e_name\"]}],"
            + "\"op\":[{\"n\":\"home\",\"d\":\"Home\",\"service\":\"svc\",\"operation\":\"start\",\"begin\":true,\"pob\":\"p_out\"}],"
            + "\"rel\":[{\"fob\":\"h\",\"tob\":[\"home\"],\"t\":\"m\"}]}";

    private static Semantic semantic(String service, String version, int maxLength, String extraType) {
        return Deserializer.deserializeSemantic(read(String.format(SEMANTIC, service, version, maxLength, extraType)));
    }

    private static JsonObject read(String json) {
        return Json.createReader(new StringReader(json)).readObject();
    }

    @Test
    public void deserializerReadsASemantic() {
        Semantic s = semantic("read", "3", 10, "other");
        assertEquals("3", s.getId().getVersion());
        Layout big = s.getLo().get(0);
        assertEquals(FontSize.L, big.getS());
        assertEquals(Alignment.C, big.getA());
        assertTrue(big.isB());
        MElement name = s.getMe().get(0);
        assertEquals("Name is mandatory", name.getMm());
        assertEquals("Name is invalid", name.getMr());
        assertEquals(Arrays.asList("Ann"), name.getV());
        assertTrue(s.getOp().get(0).isBegin());
        assertEquals(TypeRel.M, s.getRel().get(0).getT());
    }

    @Test
    public void deserializerRejectsUnknownLayoutTokensAndMissingSections() {
        // An uppercase "L" font size makes the deserializer throw IllegalArgumentException, and
        // renaming the me key hides the elements and gives a NullPointerException.
        String upper = String.format(SEMANTIC, "bad", "1", 1, "x").replace("\"s\":\"l\"", "\"s\":\"L\"");
        assertThrows(IllegalArgumentException.class, () -> Deserializer.deserializeSemantic(read(upper)));
        String noElements = String.format(SEMANTIC, "bad", "1", 1, "x").replace("\"me\":", "\"me_\":");
        assertThrows(NullPointerException.class, () -> Deserializer.deserializeSemantic(read(noElements)));
    }

    @Test
    public void diffIsWrittenAsPatchJsonAndReadBack() {
        // The fillings differ in txt's max length (10 and 20) and the second type's name (gone and
        // added), yet the expected patch holds only strT entries.
        Semantic before = semantic("diff1", "1", 10, "gone");
        Semantic after = semantic("diff2", "2", 20, "added");
        List<SemanticPatch> patches = CheckDiff.checkSemanticUpdate(before, after);

        JsonObject json = Serializer.serializePatch(patches);
        // The order is create, update, delete: added is new, txt's ml became 20, and gone was
        // removed; each entry carries s false.
        assertEquals("{\"semPatch\":[{\"type\":\"c\",\"strT\":[{\"n\":\"added\",\"s\":false}]},"
                + "{\"type\":\"u\",\"strT\":[{\"n\":\"txt\",\"s\":false,\"ml\":20}]},"
                + "{\"type\":\"d\",\"strT\":[{\"n\":\"gone\",\"s\":false}]}]}", json.toString());

        // Reading the string back keeps that order, so index 1 is the update and index 2 the
        // delete.
        List<SemanticPatch> readBack = Deserializer.getSemanticPatchList(json.toString());
        assertEquals(SemPatchType.U, readBack.get(1).getType());
        assertEquals(Integer.valueOf(20), readBack.get(1).getStrT().get(0).getMl());
        assertEquals("gone", readBack.get(2).getStrT().get(0).getN());
    }

    @Test
    public void sameSemanticsGiveNoPatch() {
        // Semantics that differ only in service give no patch, so serializePatch returns null;
        // JSON without semPatch makes getSemanticPatchList throw.
        assertNull(Serializer.serializePatch(CheckDiff.checkSemanticUpdate(semantic("same1", "1", 5, "x"), semantic("same2", "1", 5, "x"))));
        assertThrows(NullPointerException.class, () -> Deserializer.getSemanticPatchList("{\"other\":[]}"));
    }

    @Test
    public void helperLooksUpOperationsPartsAndChildren() {
        SHelper helper = SHelper.getSHelper(semantic("lookup", "1", 1, "x"));
        assertEquals("home", helper.getOperationName("svc", "start"));
        assertNull(helper.getOperationName("svc", "unknown"));
        // home's output part p_out binds e_name only, so e_grp is not a part child, and an unknown
        // operation gives false rather than an error.
        assertTrue(helper.isPartsSon("home", "e_name"));
        assertFalse(helper.isPartsSon("home", "e_grp"));
        assertFalse(helper.isPartsSon("nowhere", "e_name"));
        assertTrue(helper.isSon("e_name", "e_grp"));
        assertFalse(helper.isSon("e_grp", "e_name"));
        // The binder maps e_grp to e_name and e_gone; e_gone has no element, so its slot in the
        // array is null.
        MElement[] children = helper.getMElement(helper.getMElementBinder().get("e_grp"));
        assertEquals("e_name", children[0].getN());
        assertNull(children[1]);
    }

    @Test
    public void mapBuilderWritesRoutesByIdOrCoordinates() {
        MapSetting setting = new MapSetting(new MapCenter(-23.5, -46.6, 12f, CRUD.C));
        MapPoint a = new MapPoint(CRUD.C, 1, -23.5, -46.6, "A", "a.png", "Start", "First", "ai.png", "Open", "open");
        MapPoint b = new MapPoint(CRUD.U, 2, -23.6, -46.7, "B", "b.png", "End", "Last", "bi.png", "Label only", null);
        // byId names points 1 and 2, and its JSON has des but no coordinates; byCoordinates has -1
        // as its second id, and its JSON has coordinates such as dlt but no src.
        MapRoute byId = new MapRoute(CRUD.C, 7, "ff0000", 3f, 1, 2, 0, 0, 0, 0);
        MapRoute byCoordinates = new MapRoute(CRUD.D, 8, "00ff00", 2f, 1, -1, -23.5, -46.6, -23.6, -46.7);
        MapCircle circle = new MapCircle(CRUD.C, 9, -23.5, -46.6, 150, "0000ff", 1f);

        JsonObject map = read(MapBuilder.buildMap(setting, Arrays.asList(a, b), Arrays.asList(byId, byCoordinates),
                Collections.singletonList(circle), new MapLiveness(true, null), new MapUpdate("http://127.0.0.1/map", 30), "{\"k\":1}"));
        assertEquals("C", map.getJsonObject("s").getJsonObject("c").getString("cd"));
        // Point b has no operation, so its info action object is written empty.
        assertEquals("open", map.getJsonArray("p").getJsonObject(0).getJsonObject("info").getJsonObject("a").getString("op"));
        assertTrue(map.getJsonArray("p").getJsonObject(1).getJsonObject("info").getJsonObject("a").isEmpty());
        JsonObject first = map.getJsonArray("r").getJsonObject(0), second = map.getJsonArray("r").getJsonObject(1);
        assertEquals(2, first.getInt("des"));
        assertFalse(first.containsKey("slt"));
        assertFalse(second.containsKey("src"));
        assertEquals(-23.6, second.getJsonNumber("dlt").doubleValue(), 0);
        assertEquals(150, map.getJsonArray("crc").getJsonObject(0).getInt("r"));
        // Liveness on with a null image writes no im key.
        assertFalse(map.getJsonObject("l").containsKey("im"));
        assertEquals(30, map.getJsonObject("u").getInt("f"));
        // The extra JSON is kept as a plain string under ex.
        assertEquals("{\"k\":1}", map.getString("ex"));

        // With update and extra null, the keys u and ex are left out, and liveness off with an
        // image writes im.
        JsonObject plain = read(MapBuilder.buildMap(setting, Collections.<MapPoint>emptyList(), Collections.<MapRoute>emptyList(),
                Collections.<MapCircle>emptyList(), new MapLiveness(false, "live.png"), null, null));
        assertFalse(plain.containsKey("u"));
        assertFalse(plain.containsKey("ex"));
        assertEquals("live.png", plain.getJsonObject("l").getString("im"));
    }
}

/*
 * Turns a JSON text, or JSON objects the caller has already parsed, into model objects created by
 * one shared ObjectFactory, walking the JSON tree from the top down. getSemanticPatchList parses
 * the text, takes the "semPatch" array and passes each object to deserializeSemanticPatch, while
 * deserializeSemantic fills a Semantic the same way from an object the caller supplies. Both hand
 * each keyed array to a pair of methods: an ...Array method loops over the JSON array and appends,
 * in order, to the live list returned by the model's getter, and a single-object method copies
 * required keys unconditionally and optional keys only when they are present. No state is kept
 * between calls apart from the factory. A missing required key or a value of the wrong JSON type
 * surfaces as an unchecked exception from the javax.json accessors; the field is not skipped.
 */
package br.com.sytezo.mob.framework.semantic;

import br.com.sytezo.mob.framework.semantic.model.AdType;
import br.com.sytezo.mob.framework.semantic.model.AgendaType;
import br.com.sytezo.mob.framework.semantic.model.Alias;
import br.com.sytezo.mob.framework.semantic.model.Alignment;
import br.com.sytezo.mob.framework.semantic.model.BnrType;
import br.com.sytezo.mob.framework.semantic.model.BtnType;
import br.com.sytezo.mob.framework.semantic.model.ChType;
import br.com.sytezo.mob.framework.semantic.model.CtcType;
import br.com.sytezo.mob.framework.semantic.model.DateType;
import br.com.sytezo.mob.framework.semantic.model.EmType;
import br.com.sytezo.mob.framework.semantic.model.FontSize;
import br.com.sytezo.mob.framework.semantic.model.GeoType;
import br.com.sytezo.mob.framework.semantic.model.GrpType;
import br.com.sytezo.mob.framework.semantic.model.Handler;
import br.com.sytezo.mob.framework.semantic.model.IdType;
import br.com.sytezo.mob.framework.semantic.model.ImSource;
import br.com.sytezo.mob.framework.semantic.model.ImType;
import br.com.sytezo.mob.framework.semantic.model.Layout;
import br.com.sytezo.mob.framework.semantic.model.LnType;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mob.framework.semantic.model.MPart;
import br.com.sytezo.mob.framework.semantic.model.MPlugin;
import br.com.sytezo.mob.framework.semantic.model.MapType;
import br.com.sytezo.mob.framework.semantic.model.ObjectFactory;
import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mob.framework.semantic.model.PlayAd;
import br.com.sytezo.mob.framework.semantic.model.QualityIm;
import br.com.sytezo.mob.framework.semantic.model.Relation;
import br.com.sytezo.mob.framework.semantic.model.SemPatchType;
import br.com.sytezo.mob.framework.semantic.model.Semantic;
import br.com.sytezo.mob.framework.semantic.model.SemanticPatch;
import br.com.sytezo.mob.framework.semantic.model.StatConfig;
import br.com.sytezo.mob.framework.semantic.model.StrType;
import br.com.sytezo.mob.framework.semantic.model.SwType;
import br.com.sytezo.mob.framework.semantic.model.TbType;
import br.com.sytezo.mob.framework.semantic.model.TtsType;
import br.com.sytezo.mob.framework.semantic.model.TypeAd;
import br.com.sytezo.mob.framework.semantic.model.TypeC;
import br.com.sytezo.mob.framework.semantic.model.TypeChD;
import br.com.sytezo.mob.framework.semantic.model.TypeG;
import br.com.sytezo.mob.framework.semantic.model.TypeIm;
import br.com.sytezo.mob.framework.semantic.model.TypeOp;
import br.com.sytezo.mob.framework.semantic.model.TypeRel;
import br.com.sytezo.mob.framework.semantic.model.TypeStr;
import br.com.sytezo.mob.framework.semantic.model.TypeTts;
import br.com.sytezo.mob.framework.semantic.model.TypeWv;
import br.com.sytezo.mob.framework.semantic.model.UrlType;
import br.com.sytezo.mob.framework.semantic.model.ValuedOperationBinder;
import br.com.sytezo.mob.framework.semantic.model.WvType;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonException;
import javax.json.JsonObject;
import javax.json.JsonReader;

/**
 * All members are static, so callers use the class without an instance. If an element fails
 * partway through an array, the target list keeps every element appended before the failure.
 */
public class Deserializer {

	/**
	 * The one factory that creates every model object in this class, including the nested
	 * StatConfig.Sst.
	 */
	private static final ObjectFactory objectFactory = new ObjectFactory();

	/**
	 * The root must be a JSON object with a "semPatch" array. If that key is absent, getJsonArray
	 * returns null and the loop in deserializeSemanticPatchArray throws NullPointerException.
	 * Malformed text fails in readObject with a JsonParsingException before any patch is built. A
	 * root with two objects under "semPatch" yields a new two-element list in the same order.
	 */
	public static List<SemanticPatch> getSemanticPatchList(String jsonString) {
		List<SemanticPatch> semanticPatchList = new ArrayList<SemanticPatch>();
		JsonReader reader = Json.createReader(new StringReader(jsonString));
		JsonObject jsonObject = reader.readObject();
		// The reader can be closed before the array is read because readObject has already built
		// the whole object tree in memory, and nothing below reads from the reader again.
		reader.close();
		JsonArray semanticPatchJsonArray = jsonObject.getJsonArray("semPatch");
		deserializeSemanticPatchArray(semanticPatchJsonArray, semanticPatchList);
		return semanticPatchList;
	}

	/**
	 * Appends to the caller's list and does not replace it, so earlier entries stay ahead of the
	 * new ones. Every element must be a JSON object, or getJsonObject throws ClassCastException.
	 */
	public static void deserializeSemanticPatchArray(JsonArray semanticPatchJsonArray, List<SemanticPatch> semanticPatchList) {
		for (int i = 0; i < semanticPatchJsonArray.size(); i++) {
			semanticPatchList.add(deserializeSemanticPatch(semanticPatchJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * Only "type" is required. The handler, the stat block and every array, including me, mp, op
	 * and rel, are read only when their key is present, so an object holding just a type yields a
	 * patch whose lists receive nothing.
	 */
	public static SemanticPatch deserializeSemanticPatch(JsonObject semanticPatchJson) throws JsonException {
		SemanticPatch semanticPatchJaxb = objectFactory.createSemanticPatch();
		// The type string is converted through SemPatchType.fromValue. A missing "type" makes
		// getString throw NullPointerException before any other field is set.
		semanticPatchJaxb.setType(SemPatchType.fromValue(semanticPatchJson.getString("type")));
		if (semanticPatchJson.containsKey("id")) {
			// The JSON key is "id", but the value is stored as the patch's handler. It goes
			// through the same Handler parsing that Semantic uses for its id.
			semanticPatchJaxb.setHandler(deserializeHandler(semanticPatchJson.getJsonObject("id")));
		}
		if (semanticPatchJson.containsKey("stat")) {
			semanticPatchJaxb.setStat(deserializeStatConfig(semanticPatchJson.getJsonObject("stat")));
		}
		// Set unconditionally, so every patch built here is flagged non-empty, even when no arrays
		// follow.
		semanticPatchJaxb.setEmpty(false);

		if (semanticPatchJson.containsKey("lo")) {
			// Each getter returns the model's own list, which the array helper fills in place. The
			// blocks below follow the same pattern, each with its own key and element parser.
			deserializeLayoutArray(semanticPatchJson.getJsonArray("lo"), semanticPatchJaxb.getLo());
		}
		if (semanticPatchJson.containsKey("btnT")) {
			deserializeBtnTypeArray(semanticPatchJson.getJsonArray("btnT"), semanticPatchJaxb.getBtnT());
		}
		if (semanticPatchJson.containsKey("grpT")) {
			deserializeGrpTypeArray(semanticPatchJson.getJsonArray("grpT"), semanticPatchJaxb.getGrpT());
		}
		if (semanticPatchJson.containsKey("idT")) {
			deserializeIdTypeArray(semanticPatchJson.getJsonArray("idT"), semanticPatchJaxb.getIdT());
		}
		if (semanticPatchJson.containsKey("imT")) {
			deserializeImTypeArray(semanticPatchJson.getJsonArray("imT"), semanticPatchJaxb.getImT());
		}
		if (semanticPatchJson.containsKey("adT")) {
			deserializeAdTypeArray(semanticPatchJson.getJsonArray("adT"), semanticPatchJaxb.getAdT());
		}
		if (semanticPatchJson.containsKey("tbT")) {
			deserializeTbTypeArray(semanticPatchJson.getJsonArray("tbT"), semanticPatchJaxb.getTbT());
		}
		if (semanticPatchJson.containsKey("ctcT")) {
			deserializeCtcTypeArray(semanticPatchJson.getJsonArray("ctcT"), semanticPatchJaxb.getCtcT());
		}
		if (semanticPatchJson.containsKey("bnrT")) {
			deserializeBnrTypeArray(semanticPatchJson.getJsonArray("bnrT"), semanticPatchJaxb.getBnrT());
		}
		if (semanticPatchJson.containsKey("lnT")) {
			deserializeLnTypeArray(semanticPatchJson.getJsonArray("lnT"), semanticPatchJaxb.getLnT());
		}
		if (semanticPatchJson.containsKey("strT")) {
			deserializeStrTypeArray(semanticPatchJson.getJsonArray("strT"), semanticPatchJaxb.getStrT());
		}
		if (semanticPatchJson.containsKey("ttsT")) {
			deserializeTtsTypeArray(semanticPatchJson.getJsonArray("ttsT"), semanticPatchJaxb.getTtsT());
		}
		if (semanticPatchJson.containsKey("urlT")) {
			deserializeUrlTypeArray(semanticPatchJson.getJsonArray("urlT"), semanticPatchJaxb.getUrlT());
		}
		if (semanticPatchJson.containsKey("chT")) {
			deserializeChTypeArray(semanticPatchJson.getJsonArray("chT"), semanticPatchJaxb.getChT());
		}
		if (semanticPatchJson.containsKey("agT")) {
			deserializeAgendaTypeArray(semanticPatchJson.getJsonArray("agT"), semanticPatchJaxb.getAgT());
		}
		if (semanticPatchJson.containsKey("epT")) {
			deserializeEmTypeArray(semanticPatchJson.getJsonArray("epT"), semanticPatchJaxb.getEpT());
		}
		if (semanticPatchJson.containsKey("wvT")) {
			deserializeWvTypeArray(semanticPatchJson.getJsonArray("wvT"), semanticPatchJaxb.getWvT());
		}
		if (semanticPatchJson.containsKey("geoT")) {
			deserializeGeoTypeArray(semanticPatchJson.getJsonArray("geoT"), semanticPatchJaxb.getGeoT());
		}
		if (semanticPatchJson.containsKey("mapT")) {
			deserializeMapTypeArray(semanticPatchJson.getJsonArray("mapT"), semanticPatchJaxb.getMapT());
		}
		if (semanticPatchJson.containsKey("swT")) {
			deserializeSwTypeArray(semanticPatchJson.getJsonArray("swT"), semanticPatchJaxb.getSwT());
		}
		if (semanticPatchJson.containsKey("dtT")) {
			deserializeDtTypeArray(semanticPatchJson.getJsonArray("dtT"), semanticPatchJaxb.getDtT());
		}
		if (semanticPatchJson.containsKey("plugin")) {
			deserializePluginArray(semanticPatchJson.getJsonArray("plugin"), semanticPatchJaxb.getPlugin());
		}

		// These four arrays are optional in a patch, whereas deserializeSemantic reads them
		// without a presence check.
		if (semanticPatchJson.containsKey("me")) {
			deserializeMElementArray(semanticPatchJson.getJsonArray("me"), semanticPatchJaxb.getMe());
		}
		if (semanticPatchJson.containsKey("mp")) {
			deserializeMPartArray(semanticPatchJson.getJsonArray("mp"), semanticPatchJaxb.getMp());
		}
		if (semanticPatchJson.containsKey("op")) {
			deserializeOperationArray(semanticPatchJson.getJsonArray("op"), semanticPatchJaxb.getOp());
		}
		if (semanticPatchJson.containsKey("rel")) {
			deserializeRelationArray(semanticPatchJson.getJsonArray("rel"), semanticPatchJaxb.getRel());
		}
		return semanticPatchJaxb;
	}

	/**
	 * Requires "id", "me", "mp", "op" and "rel". A missing "id" gives a null JsonObject, so
	 * deserializeHandler throws NullPointerException, and a missing array fails at size() inside
	 * its helper. The type-list keys and "stat" are optional, as in deserializeSemanticPatch, but
	 * no type or empty flag is set here.
	 */
	public static Semantic deserializeSemantic(JsonObject semanticJson) throws JsonException {
		Semantic semanticJaxb = objectFactory.createSemantic();
		// The id object is stored through setId here, whereas a patch stores the same shape
		// through setHandler.
		semanticJaxb.setId(deserializeHandler(semanticJson.getJsonObject("id")));

		if (semanticJson.containsKey("lo")) {
			deserializeLayoutArray(semanticJson.getJsonArray("lo"), semanticJaxb.getLo());
		}
		if (semanticJson.containsKey("btnT")) {
			deserializeBtnTypeArray(semanticJson.getJsonArray("btnT"), semanticJaxb.getBtnT());
		}
		if (semanticJson.containsKey("grpT")) {
			deserializeGrpTypeArray(semanticJson.getJsonArray("grpT"), semanticJaxb.getGrpT());
		}
		if (semanticJson.containsKey("idT")) {
			deserializeIdTypeArray(semanticJson.getJsonArray("idT"), semanticJaxb.getIdT());
		}
		if (semanticJson.containsKey("imT")) {
			deserializeImTypeArray(semanticJson.getJsonArray("imT"), semanticJaxb.getImT());
		}
		if (semanticJson.containsKey("adT")) {
			deserializeAdTypeArray(semanticJson.getJsonArray("adT"), semanticJaxb.getAdT());
		}
		if (semanticJson.containsKey("tbT")) {
			deserializeTbTypeArray(semanticJson.getJsonArray("tbT"), semanticJaxb.getTbT());
		}
		if (semanticJson.containsKey("ctcT")) {
			deserializeCtcTypeArray(semanticJson.getJsonArray("ctcT"), semanticJaxb.getCtcT());
		}
		if (semanticJson.containsKey("bnrT")) {
			deserializeBnrTypeArray(semanticJson.getJsonArray("bnrT"), semanticJaxb.getBnrT());
		}
		if (semanticJson.containsKey("lnT")) {
			deserializeLnTypeArray(semanticJson.getJsonArray("lnT"), semanticJaxb.getLnT());
		}
		if (semanticJson.containsKey("strT")) {
			deserializeStrTypeArray(semanticJson.getJsonArray("strT"), semanticJaxb.getStrT());
		}
		if (semanticJson.containsKey("ttsT")) {
			deserializeTtsTypeArray(semanticJson.getJsonArray("ttsT"), semanticJaxb.getTtsT());
		}
		if (semanticJson.containsKey("urlT")) {
			deserializeUrlTypeArray(semanticJson.getJsonArray("urlT"), semanticJaxb.getUrlT());
		}
		if (semanticJson.containsKey("chT")) {
			deserializeChTypeArray(semanticJson.getJsonArray("chT"), semanticJaxb.getChT());
		}
		if (semanticJson.containsKey("agT")) {
			deserializeAgendaTypeArray(semanticJson.getJsonArray("agT"), semanticJaxb.getAgT());
		}
		if (semanticJson.containsKey("epT")) {
			deserializeEmTypeArray(semanticJson.getJsonArray("epT"), semanticJaxb.getEpT());
		}
		if (semanticJson.containsKey("wvT")) {
			deserializeWvTypeArray(semanticJson.getJsonArray("wvT"), semanticJaxb.getWvT());
		}
		if (semanticJson.containsKey("geoT")) {
			deserializeGeoTypeArray(semanticJson.getJsonArray("geoT"), semanticJaxb.getGeoT());
		}
		if (semanticJson.containsKey("mapT")) {
			deserializeMapTypeArray(semanticJson.getJsonArray("mapT"), semanticJaxb.getMapT());
		}
		if (semanticJson.containsKey("swT")) {
			deserializeSwTypeArray(semanticJson.getJsonArray("swT"), semanticJaxb.getSwT());
		}
		if (semanticJson.containsKey("dtT")) {
			deserializeDtTypeArray(semanticJson.getJsonArray("dtT"), semanticJaxb.getDtT());
		}
		if (semanticJson.containsKey("plugin")) {
			deserializePluginArray(semanticJson.getJsonArray("plugin"), semanticJaxb.getPlugin());
		}
		// "stat" must hold a JSON object when present; any other value type makes getJsonObject
		// throw ClassCastException.
		if (semanticJson.containsKey("stat"))
		{
			semanticJaxb.setStat(deserializeStatConfig(semanticJson.getJsonObject("stat")));
		}

		// Read unconditionally, so a semantic without any one of these four arrays cannot be
		// deserialized. An empty array is accepted and adds nothing.
		deserializeMElementArray(semanticJson.getJsonArray("me"), semanticJaxb.getMe());
		deserializeMPartArray(semanticJson.getJsonArray("mp"), semanticJaxb.getMp());
		deserializeOperationArray(semanticJson.getJsonArray("op"), semanticJaxb.getOp());
		deserializeRelationArray(semanticJson.getJsonArray("rel"), semanticJaxb.getRel());

		return semanticJaxb;
	}

	/**
	 * Requires the string keys "n", "d" and "service" and the boolean "isHead"; the other keys are
	 * copied only when present. A key present with a JSON null value still passes containsKey, so
	 * getString then throws ClassCastException and does not skip the key.
	 */
	public static Handler deserializeHandler(JsonObject handlerJson) throws JsonException {
		Handler handlerJaxb = objectFactory.createHandler();
		handlerJaxb.setN(handlerJson.getString("n"));
		handlerJaxb.setD(handlerJson.getString("d"));
		if (handlerJson.containsKey("l")) {
			handlerJaxb.setL(handlerJson.getString("l"));
		}
		handlerJaxb.setService(handlerJson.getString("service"));
		if (handlerJson.containsKey("saddress")) {
			handlerJaxb.setSaddress(handlerJson.getString("saddress"));
		}
		if (handlerJson.containsKey("aaddress")) {
			handlerJaxb.setAaddress(handlerJson.getString("aaddress"));
		}
		if (handlerJson.containsKey("gaddress")) {
			handlerJaxb.setGaddress(handlerJson.getString("gaddress"));
		}
		if (handlerJson.containsKey("image")) {
			handlerJaxb.setImage(handlerJson.getString("image"));
		}
		
		// isHead has no fallback: it must be present and be JSON true or false, unlike the
		// optional booleans elsewhere in this class that fall back to false.
		handlerJaxb.setIsHead(handlerJson.getBoolean("isHead"));
		if (handlerJson.containsKey("version")) {
			handlerJaxb.setVersion(handlerJson.getString("version"));
		}
		
		return handlerJaxb;
	}

	/**
	 * Feeds the "lo" array of both patch and semantic with the same append-in-order contract as
	 * the other array helpers.
	 */
	public static void deserializeLayoutArray(JsonArray layoutJsonArray, List<Layout> layoutList) throws JsonException {
		for (int i = 0; i < layoutJsonArray.size(); i++) {
			layoutList.add(deserializeLayout(layoutJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * Only "n" is required. The strings c, f, bc, w and h are copied as-is, s and a are mapped to
	 * FontSize and Alignment through fromValue, and the booleans b, u and fit are set on every
	 * layout.
	 */
	public static Layout deserializeLayout(JsonObject layoutJson) throws JsonException {
		Layout layoutJaxb = objectFactory.createLayout();
		layoutJaxb.setN(layoutJson.getString("n"));
		if (layoutJson.containsKey("c")) {
			layoutJaxb.setC(layoutJson.getString("c"));
		}
		if (layoutJson.containsKey("f")) {
			layoutJaxb.setF(layoutJson.getString("f"));
		}
		if (layoutJson.containsKey("s")) {
			layoutJaxb.setS(FontSize.fromValue(layoutJson.getString("s")));
		}
		if (layoutJson.containsKey("a")) {
			layoutJaxb.setA(Alignment.fromValue(layoutJson.getString("a")));
		}
		if (layoutJson.containsKey("bc")) {
			layoutJaxb.setBc(layoutJson.getString("bc"));
		}
		if (layoutJson.containsKey("w")) {
			layoutJaxb.setW(layoutJson.getString("w"));
		}
		if (layoutJson.containsKey("h")) {
			layoutJaxb.setH(layoutJson.getString("h"));
		}

		// Writing false when the key is absent means b, u and fit never depend on the model's
		// initial values. For {"n":"x","u":true} the result has b=false, u=true and fit=false.
		if (layoutJson.containsKey("b")) {
			layoutJaxb.setB(layoutJson.getBoolean("b"));
		} else {
			layoutJaxb.setB(false);
		}

		if (layoutJson.containsKey("u")) {
			layoutJaxb.setU(layoutJson.getBoolean("u"));
		} else {
			layoutJaxb.setU(false);
		}

		if (layoutJson.containsKey("fit")) {
			layoutJaxb.setFit(layoutJson.getBoolean("fit"));
		} else {
			layoutJaxb.setFit(false);
		}

		return layoutJaxb;
	}

	public static void deserializeBtnTypeArray(JsonArray btnTypeJsonArray, List<BtnType> btnTypeList) throws JsonException {
		for (int i = 0; i < btnTypeJsonArray.size(); i++) {
			btnTypeList.add(deserializeBtnType(btnTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * For {"n":"ok"} the button's d is set to false, and {"n":"ok","d":true} sets it to true. A d
	 * that is not a JSON boolean throws ClassCastException.
	 */
	public static BtnType deserializeBtnType(JsonObject btnTypeJson) throws JsonException {
		BtnType btnTypeJaxb = objectFactory.createBtnType();
		btnTypeJaxb.setN(btnTypeJson.getString("n"));
		if (btnTypeJson.containsKey("d")) {
			btnTypeJaxb.setD(btnTypeJson.getBoolean("d"));
		} else {
			btnTypeJaxb.setD(false);
		}
		return btnTypeJaxb;
	}

	public static void deserializeGrpTypeArray(JsonArray grpTypeJsonArray, List<GrpType> grpTypeJaxbList) throws JsonException {
		for (int i = 0; i < grpTypeJsonArray.size(); i++) {
			grpTypeJaxbList.add(deserializeGrpType(grpTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * Both "n" and "t" are required, and t is converted to TypeG via fromValue.
	 */
	public static GrpType deserializeGrpType(JsonObject grpTypeJson) throws JsonException {
		GrpType grpTypeJaxb = objectFactory.createGrpType();
		grpTypeJaxb.setN(grpTypeJson.getString("n"));
		grpTypeJaxb.setT(TypeG.fromValue(grpTypeJson.getString("t")));
		return grpTypeJaxb;
	}

	public static void deserializeIdTypeArray(JsonArray idTypeJsonArray, List<IdType> idTypeJaxbList) throws JsonException {
		for (int i = 0; i < idTypeJsonArray.size(); i++) {
			idTypeJaxbList.add(deserializeIdType(idTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * Only the name is carried, and any other keys in the object are ignored. The TbType, LnType,
	 * EmType, GeoType, MapType and SwType parsers below behave the same way.
	 */
	public static IdType deserializeIdType(JsonObject idTypeJson) throws JsonException {
		IdType idTypeJaxb = objectFactory.createIdType();
		idTypeJaxb.setN(idTypeJson.getString("n"));
		return idTypeJaxb;
	}

	public static void deserializeImTypeArray(JsonArray imTypeJsonArray, List<ImType> imTypeJaxbList) throws JsonException {
		for (int i = 0; i < imTypeJsonArray.size(); i++) {
			imTypeJaxbList.add(deserializeImType(imTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * n and t are required, with t converted via TypeIm.fromValue. q and s are optional enum
	 * values; when absent they are left unset, with no default written.
	 */
	public static ImType deserializeImType(JsonObject imTypeJson) throws JsonException {
		ImType imTypeJaxb = objectFactory.createImType();
		imTypeJaxb.setN(imTypeJson.getString("n"));
		imTypeJaxb.setT(TypeIm.fromValue(imTypeJson.getString("t")));
		if (imTypeJson.containsKey("q")) {
			imTypeJaxb.setQ(QualityIm.fromValue(imTypeJson.getString("q")));
		}
		if (imTypeJson.containsKey("s")) {
			imTypeJaxb.setS(ImSource.fromValue(imTypeJson.getString("s")));
		}
		return imTypeJaxb;
	}

	public static void deserializeAdTypeArray(JsonArray adTypeJsonArray, List<AdType> adTypeJaxbList) throws JsonException {
		for (int i = 0; i < adTypeJsonArray.size(); i++) {
			adTypeJaxbList.add(deserializeAdType(adTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * Only n is required. Unlike GrpType and ImType, the t field is optional here, as is p.
	 */
	public static AdType deserializeAdType(JsonObject adTypeJson) throws JsonException {
		AdType adTypeJaxb = objectFactory.createAdType();
		adTypeJaxb.setN(adTypeJson.getString("n"));
		if (adTypeJson.containsKey("t")) {
			adTypeJaxb.setT(TypeAd.fromValue(adTypeJson.getString("t")));
		}
		if (adTypeJson.containsKey("p")) {
			adTypeJaxb.setP(PlayAd.fromValue(adTypeJson.getString("p")));
		}
		return adTypeJaxb;
	}

	public static void deserializeTbTypeArray(JsonArray tbTypeJsonArray, List<TbType> tbTypeJaxbList) throws JsonException {
		for (int i = 0; i < tbTypeJsonArray.size(); i++) {
			tbTypeJaxbList.add(deserializeTbType(tbTypeJsonArray.getJsonObject(i)));
		}
	}

	public static TbType deserializeTbType(JsonObject tbTypeJson) throws JsonException {
		TbType tbTypeJaxb = objectFactory.createTbType();
		tbTypeJaxb.setN(tbTypeJson.getString("n"));
		return tbTypeJaxb;
	}

	public static void deserializeCtcTypeArray(JsonArray ctcTypeJsonArray, List<CtcType> ctcTypeJaxbList) throws JsonException {
		for (int i = 0; i < ctcTypeJsonArray.size(); i++) {
			ctcTypeJaxbList.add(deserializeCtcType(ctcTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * ph is set to false when absent, so every contact entry carries an explicit value.
	 */
	public static CtcType deserializeCtcType(JsonObject ctcTypeJson) throws JsonException {
		CtcType ctcTypeJaxb = objectFactory.createCtcType();
		ctcTypeJaxb.setN(ctcTypeJson.getString("n"));
		if (ctcTypeJson.containsKey("ph")) {
			ctcTypeJaxb.setPh(ctcTypeJson.getBoolean("ph"));
		} else {
			ctcTypeJaxb.setPh(false);
		}
		return ctcTypeJaxb;
	}

	public static void deserializeBnrTypeArray(JsonArray bnrTypeJsonArray, List<BnrType> bnrTypeJaxbList) throws JsonException {
		for (int i = 0; i < bnrTypeJsonArray.size(); i++) {
			bnrTypeJaxbList.add(deserializeBnrType(bnrTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * i is an optional string and is left unset when the key is missing.
	 */
	public static BnrType deserializeBnrType(JsonObject bnrTypeJson) throws JsonException {
		BnrType bnrTypeJaxb = objectFactory.createBnrType();
		bnrTypeJaxb.setN(bnrTypeJson.getString("n"));
		if (bnrTypeJson.containsKey("i")) {
			bnrTypeJaxb.setI(bnrTypeJson.getString("i"));
		}
		return bnrTypeJaxb;
	}

	public static void deserializeLnTypeArray(JsonArray lnTypeJsonArray, List<LnType> lnTypeJaxbList) throws JsonException {
		for (int i = 0; i < lnTypeJsonArray.size(); i++) {
			lnTypeJaxbList.add(deserializeLnType(lnTypeJsonArray.getJsonObject(i)));
		}
	}

	public static LnType deserializeLnType(JsonObject lnTypeJson) throws JsonException {
		LnType lnTypeJaxb = objectFactory.createLnType();
		lnTypeJaxb.setN(lnTypeJson.getString("n"));
		return lnTypeJaxb;
	}

	public static void deserializeStrTypeArray(JsonArray strTypeJsonArray, List<StrType> strTypeJaxbList) throws JsonException {
		for (int i = 0; i < strTypeJsonArray.size(); i++) {
			strTypeJaxbList.add(deserializeStrType(strTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * n is required. re, m and p are optional strings, s falls back to false, and l and ml are
	 * optional integers.
	 */
	public static StrType deserializeStrType(JsonObject strTypeJson) throws JsonException {
		StrType strTypeJaxb = objectFactory.createStrType();
		strTypeJaxb.setN(strTypeJson.getString("n"));
		if (strTypeJson.containsKey("re")) {
			strTypeJaxb.setRe(strTypeJson.getString("re"));
		}
		if (strTypeJson.containsKey("m")) {
			strTypeJaxb.setM(strTypeJson.getString("m"));
		}
		if (strTypeJson.containsKey("p")) {
			strTypeJaxb.setP(strTypeJson.getString("p"));
		}
		if (strTypeJson.containsKey("s")) {
			strTypeJaxb.setS(strTypeJson.getBoolean("s"));
		} else {
			strTypeJaxb.setS(false);
		}
		if (strTypeJson.containsKey("l")) {
			// getInt reads the value as a JsonNumber and takes its intValue, so a fractional value
			// such as 12.9 becomes 12. A quoted "12" throws ClassCastException.
			strTypeJaxb.setL(strTypeJson.getInt("l"));
		}
		if (strTypeJson.containsKey("ml")) {
			strTypeJaxb.setMl(strTypeJson.getInt("ml"));
		}
		return strTypeJaxb;
	}

	public static void deserializeTtsTypeArray(JsonArray ttsTypeJsonArray, List<TtsType> ttsTypeJaxbList) throws JsonException {
		for (int i = 0; i < ttsTypeJsonArray.size(); i++) {
			ttsTypeJaxbList.add(deserializeTtsType(ttsTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * t goes through TypeTts.fromValue and a stays a raw string; both are optional.
	 */
	public static TtsType deserializeTtsType(JsonObject ttsTypeJson) throws JsonException {
		TtsType ttsTypeJaxb = objectFactory.createTtsType();
		ttsTypeJaxb.setN(ttsTypeJson.getString("n"));
		if (ttsTypeJson.containsKey("t")) {
			ttsTypeJaxb.setT(TypeTts.fromValue(ttsTypeJson.getString("t")));
		}
		if (ttsTypeJson.containsKey("a")) {
			ttsTypeJaxb.setA(ttsTypeJson.getString("a"));
		}
		return ttsTypeJaxb;
	}

	public static void deserializeUrlTypeArray(JsonArray urlTypeJsonArray, List<UrlType> urlTypeJaxbList) throws JsonException {
		for (int i = 0; i < urlTypeJsonArray.size(); i++) {
			urlTypeJaxbList.add(deserializeUrlType(urlTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * wv falls back to false when absent, so {"n":"u"} yields wv=false.
	 */
	public static UrlType deserializeUrlType(JsonObject urlTypeJson) throws JsonException {
		UrlType urlTypeJaxb = objectFactory.createUrlType();
		urlTypeJaxb.setN(urlTypeJson.getString("n"));
		if (urlTypeJson.containsKey("wv")) {
			urlTypeJaxb.setWv(urlTypeJson.getBoolean("wv"));
		} else {
			urlTypeJaxb.setWv(false);
		}
		return urlTypeJaxb;
	}

	public static void deserializeChTypeArray(JsonArray chTypeJsonArray, List<ChType> chTypeList) throws JsonException {
		for (int i = 0; i < chTypeJsonArray.size(); i++) {
			chTypeList.add(deserializeChType(chTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * c and d are mapped to two different enums, TypeC and TypeChD, and each is optional.
	 */
	public static ChType deserializeChType(JsonObject chTypeJson) throws JsonException {
		ChType chTypeJaxb = objectFactory.createChType();
		chTypeJaxb.setN(chTypeJson.getString("n"));
		if (chTypeJson.containsKey("c")) {
			chTypeJaxb.setC(TypeC.fromValue(chTypeJson.getString("c")));
		}
		if (chTypeJson.containsKey("d")) {
			chTypeJaxb.setD(TypeChD.fromValue(chTypeJson.getString("d")));
		}
		return chTypeJaxb;
	}

	public static void deserializeAgendaTypeArray(JsonArray agTypeJsonArray, List<AgendaType> agendaTypeList) throws JsonException {
		for (int i = 0; i < agTypeJsonArray.size(); i++) {
			agendaTypeList.add(deserializeAgendaType(agTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * dt and vt share the TypeStr enum. Either may be absent, and it is then left unset.
	 */
	public static AgendaType deserializeAgendaType(JsonObject agTypeJson) throws JsonException {
		AgendaType agendaType = objectFactory.createAgendaType();
		agendaType.setN(agTypeJson.getString("n"));
		if (agTypeJson.containsKey("dt")) {
			agendaType.setDt(TypeStr.fromValue(agTypeJson.getString("dt")));
		}
		if (agTypeJson.containsKey("vt")) {
			agendaType.setVt(TypeStr.fromValue(agTypeJson.getString("vt")));
		}
		return agendaType;
	}
	
	public static void deserializeEmTypeArray(JsonArray emTypeJsonArray, List<EmType> emTypeList) throws JsonException {
		for (int i = 0; i < emTypeJsonArray.size(); i++) {
			emTypeList.add(deserializeEmType(emTypeJsonArray.getJsonObject(i)));
		}
	}
	
	public static EmType deserializeEmType(JsonObject emTypeJson) throws JsonException {
		EmType emType = objectFactory.createEmType();
		emType.setN(emTypeJson.getString("n"));
		return emType;
	}

	public static void deserializeWvTypeArray(JsonArray wvTypeJsonArray, List<WvType> wvTypeList) throws JsonException {
		for (int i = 0; i < wvTypeJsonArray.size(); i++) {
			wvTypeList.add(deserializeWvType(wvTypeJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * t is required here, unlike the optional t of AdType and TtsType.
	 */
	public static WvType deserializeWvType(JsonObject wvTypeJson) throws JsonException {
		WvType wvType = objectFactory.createWvType();
		wvType.setN(wvTypeJson.getString("n"));
		wvType.setT(TypeWv.fromValue(wvTypeJson.getString("t")));
		return wvType;
	}

	public static void deserializeGeoTypeArray(JsonArray geoTypeJsonArray, List<GeoType> geoTypeList) throws JsonException {
		for (int i = 0; i < geoTypeJsonArray.size(); i++) {
			geoTypeList.add(deserializeGeoType(geoTypeJsonArray.getJsonObject(i)));
		}
	}

	public static GeoType deserializeGeoType(JsonObject geoTypeJson) throws JsonException {
		GeoType geoType = objectFactory.createGeoType();
		geoType.setN(geoTypeJson.getString("n"));
		return geoType;
	}

	public static void deserializeMapTypeArray(JsonArray mapTypeJsonArray, List<MapType> mapTypeList) throws JsonException {
		for (int i = 0; i < mapTypeJsonArray.size(); i++) {
			mapTypeList.add(deserializeMapType(mapTypeJsonArray.getJsonObject(i)));
		}
	}

	public static MapType deserializeMapType(JsonObject mapTypeJson) throws JsonException {
		MapType mapType = objectFactory.createMapType();
		mapType.setN(mapTypeJson.getString("n"));
		return mapType;
	}

	public static void deserializeSwTypeArray(JsonArray swTypeJsonArray, List<SwType> swTypeList) throws JsonException {
		for (int i = 0; i < swTypeJsonArray.size(); i++) {
			swTypeList.add(deserializeSwType(swTypeJsonArray.getJsonObject(i)));
		}
	}

	public static SwType deserializeSwType(JsonObject swTypeJson) throws JsonException {
		SwType swType = objectFactory.createSwType();
		swType.setN(swTypeJson.getString("n"));
		return swType;
	}

	/**
	 * fd, min and max are kept as raw strings; no date parsing and no comparison of min with max
	 * happens here.
	 */
	public static DateType deserializeDtType(JsonObject dateTypeJson) throws JsonException {
		DateType dateType = objectFactory.createDateType();
		dateType.setN(dateTypeJson.getString("n"));
		if (dateTypeJson.containsKey("fd")) {
			dateType.setFd(dateTypeJson.getString("fd"));
		}
		if (dateTypeJson.containsKey("min")) {
			dateType.setMin(dateTypeJson.getString("min"));
		}
		if (dateTypeJson.containsKey("max")) {
			dateType.setMax(dateTypeJson.getString("max"));
		}
		return dateType;
	}

	/**
	 * Feeds the "dtT" array of both patch and semantic. Its element parser is the
	 * deserializeDtType method declared just above.
	 */
	public static void deserializeDtTypeArray(JsonArray dtTypeJsonArray, List<DateType> dateTypeList) throws JsonException {
		for (int i = 0; i < dtTypeJsonArray.size(); i++) {
			dateTypeList.add(deserializeDtType(dtTypeJsonArray.getJsonObject(i)));
		}
	}

	public static void deserializeMElementArray(JsonArray mElementJsonArray, List<MElement> mElementJaxbList) throws JsonException {
		for (int i = 0; i < mElementJsonArray.size(); i++) {
			mElementJaxbList.add(deserializeMElement(mElementJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * n and d are required strings. w and hd are set on every element (false when absent), while s
	 * is set only when present. "a" holds alias objects, and "v" and "b" hold plain strings
	 * appended in order.
	 */
	public static MElement deserializeMElement(JsonObject mElementJson) throws JsonException {
		MElement mElementJaxb = objectFactory.createMElement();
		mElementJaxb.setN(mElementJson.getString("n"));
		mElementJaxb.setD(mElementJson.getString("d"));
		if (mElementJson.containsKey("t")) {
			mElementJaxb.setT(mElementJson.getString("t"));
		}
		if (mElementJson.containsKey("ld")) {
			mElementJaxb.setLd(mElementJson.getString("ld"));
		}
		if (mElementJson.containsKey("lv")) {
			mElementJaxb.setLv(mElementJson.getString("lv"));
		}
		if (mElementJson.containsKey("m")) {
			mElementJaxb.setM(mElementJson.getString("m"));
		}
		if (mElementJson.containsKey("w")) {
			mElementJaxb.setW(mElementJson.getBoolean("w"));
		} else {
			mElementJaxb.setW(false);
		}
		if (mElementJson.containsKey("a")) {
			deserializeAliasArray(mElementJson.getJsonArray("a"), mElementJaxb.getA());
		}

		if (mElementJson.containsKey("hd")) {
			mElementJaxb.setHd(mElementJson.getBoolean("hd"));
		} else {
			mElementJaxb.setHd(false);
		}

		// Each entry of v must be a JSON string; getString(i) throws ClassCastException for
		// numbers or objects. For ["a",1], "a" is added before the failure on the second entry.
		if (mElementJson.containsKey("v")) {
			JsonArray vJsonArray = mElementJson.getJsonArray("v");
			for (int i = 0; i < vJsonArray.size(); i++) {
				mElementJaxb.getV().add(vJsonArray.getString(i));
			}
		}
		if (mElementJson.containsKey("b")) {
			JsonArray bJsonArray = mElementJson.getJsonArray("b");
			for (int i = 0; i < bJsonArray.size(); i++) {
				mElementJaxb.getB().add(bJsonArray.getString(i));
			}
		}
		if (mElementJson.containsKey("op")) {
			mElementJaxb.setOp(mElementJson.getString("op"));
		}

		if (mElementJson.containsKey("pb")) {
			mElementJaxb.setPb(mElementJson.getString("pb"));
		}
		if (mElementJson.containsKey("mm")) {
			mElementJaxb.setMm(mElementJson.getString("mm"));
		}
		if (mElementJson.containsKey("mr")) {
			mElementJaxb.setMr(mElementJson.getString("mr"));
		}
		// There is no else branch, so when s is absent the model keeps its own initial value,
		// unlike w and hd above.
		if (mElementJson.containsKey("s")) {
			mElementJaxb.setS(mElementJson.getBoolean("s"));
		}

		return mElementJaxb;
	}

	public static void deserializeAliasArray(JsonArray aliasJsonArray, List<Alias> aliasJaxbList) throws JsonException {
		for (int i = 0; i < aliasJsonArray.size(); i++) {
			aliasJaxbList.add(deserializeAlias(aliasJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * Both n and service are required strings, so a missing key throws NullPointerException.
	 */
	public static Alias deserializeAlias(JsonObject aliasJson) throws JsonException {
		Alias aliasJaxb = objectFactory.createAlias();
		aliasJaxb.setN(aliasJson.getString("n"));
		aliasJaxb.setService(aliasJson.getString("service"));
		return aliasJaxb;
	}

	public static void deserializeMPartArray(JsonArray mPartJsonArray, List<MPart> mPartJaxbList) throws JsonException {
		for (int i = 0; i < mPartJsonArray.size(); i++) {
			mPartJaxbList.add(deserializeMPart(mPartJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * Only n is required. d is an optional string, and eb is a list of strings appended in order.
	 */
	public static MPart deserializeMPart(JsonObject mPartJson) throws JsonException {
		MPart mPartJaxb = objectFactory.createMPart();
		mPartJaxb.setN(mPartJson.getString("n"));

		if (mPartJson.containsKey("d")) {
			mPartJaxb.setD(mPartJson.getString("d"));
		}

		if (mPartJson.containsKey("eb")) {
			JsonArray ebJsonArray = mPartJson.getJsonArray("eb");
			for (int i = 0; i < ebJsonArray.size(); i++) {
				mPartJaxb.getEb().add(ebJsonArray.getString(i));
			}
		}
		return mPartJaxb;
	}

	public static void deserializeOperationArray(JsonArray operationJsonArray, List<Operation> operationJaxbList) throws JsonException {
		for (int i = 0; i < operationJsonArray.size(); i++) {
			operationJaxbList.add(deserializeOperation(operationJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * n, d, service and operation are required strings. begin falls back to false, while final and
	 * u are set only when present. pib and pob are optional strings, and t is mapped to TypeOp.
	 */
	public static Operation deserializeOperation(JsonObject operationJson) throws JsonException {
		Operation operationJaxb = objectFactory.createOperation();
		operationJaxb.setN(operationJson.getString("n"));
		operationJaxb.setD(operationJson.getString("d"));
		operationJaxb.setService(operationJson.getString("service"));
		operationJaxb.setOperation(operationJson.getString("operation"));
		if (operationJson.containsKey("icon")) {
			operationJaxb.setIcon(operationJson.getString("icon"));
		}
		if (operationJson.containsKey("begin")) {
			operationJaxb.setBegin(operationJson.getBoolean("begin"));
		} else {
			operationJaxb.setBegin(false);
		}
		// The JSON key "final" reaches the model through setFinal. When the key is absent the
		// model's value is left untouched.
		if (operationJson.containsKey("final")) {
			operationJaxb.setFinal(operationJson.getBoolean("final"));
		}
		if (operationJson.containsKey("u")) {
			operationJaxb.setU(operationJson.getBoolean("u"));
		}
		if (operationJson.containsKey("pib")) {
			operationJaxb.setPib(operationJson.getString("pib"));
		}
		if (operationJson.containsKey("pob")) {
			operationJaxb.setPob(operationJson.getString("pob"));
		}
		if (operationJson.containsKey("t")) {
			operationJaxb.setT(TypeOp.fromValue(operationJson.getString("t")));
		}
		return operationJaxb;
	}

	public static void deserializeRelationArray(JsonArray relationJsonArray, List<Relation> relationJaxbList) throws JsonException {
		for (int i = 0; i < relationJsonArray.size(); i++) {
			relationJaxbList.add(deserializeRelation(relationJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * Every key is optional, so {} yields a Relation with nothing set and no list entries added.
	 * tob is a list of strings, opBinder a list of nested binder objects, and t is mapped to
	 * TypeRel.
	 */
	public static Relation deserializeRelation(JsonObject relationJson) throws JsonException {
		Relation relationJaxb = objectFactory.createRelation();

		if (relationJson.containsKey("fob")) {
			relationJaxb.setFob(relationJson.getString("fob"));
		}
		if (relationJson.containsKey("tob")) {
			JsonArray tobJsonArray = relationJson.getJsonArray("tob");
			for (int i = 0; i < tobJsonArray.size(); i++) {
				relationJaxb.getTob().add(tobJsonArray.getString(i));
			}
		}
		if (relationJson.containsKey("tag")) {
			relationJaxb.setTag(relationJson.getString("tag"));
		}
		if (relationJson.containsKey("opBinder")) {
			deserializeValuedOperationBinderArray(relationJson.getJsonArray("opBinder"), relationJaxb.getOpBinder());
		}
		if (relationJson.containsKey("t")) {
			relationJaxb.setT(TypeRel.fromValue(relationJson.getString("t")));
		}
		return relationJaxb;
	}

	public static void deserializeValuedOperationBinderArray(JsonArray vobJsonArray, List<ValuedOperationBinder> vobJaxbList) throws JsonException {
		for (int i = 0; i < vobJsonArray.size(); i++) {
			vobJaxbList.add(deserializeValuedOperationBinder(vobJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * Both v and opb are required. opb is read without a containsKey check, so a binder without it
	 * throws NullPointerException at size().
	 */
	public static ValuedOperationBinder deserializeValuedOperationBinder(JsonObject vobJson) throws JsonException {
		ValuedOperationBinder vobJaxb = objectFactory.createValuedOperationBinder();
		vobJaxb.setV(vobJson.getString("v"));
		JsonArray opbJsonArray = vobJson.getJsonArray("opb");
		for (int i = 0; i < opbJsonArray.size(); i++) {
			vobJaxb.getOpb().add(opbJsonArray.getString(i));
		}
		return vobJaxb;
	}

	public static void deserializePluginArray(JsonArray pluginJsonArray, List<MPlugin> pluginList) throws JsonException {
		for (int i = 0; i < pluginJsonArray.size(); i++) {
			pluginList.add(deserializePlugin(pluginJsonArray.getJsonObject(i)));
		}
	}

	/**
	 * id arrives as a JSON string and is converted with Integer.parseInt. {"id":"42"} sets 42, a
	 * non-numeric string throws NumberFormatException, and a JSON number throws ClassCastException
	 * from getString. The plugin's me entries are parsed with the same MElement code as the top
	 * level.
	 */
	public static MPlugin deserializePlugin(JsonObject pluginJson) throws JsonException {
		MPlugin mPlugin = objectFactory.createMPlugin();
		if (pluginJson.containsKey("id")) {
			mPlugin.setId(Integer.parseInt(pluginJson.getString("id")));
		}
		if (pluginJson.containsKey("n")) {
			mPlugin.setN(pluginJson.getString("n"));
		}
		if (pluginJson.containsKey("me")) {
			deserializeMElementArray(pluginJson.getJsonArray("me"), mPlugin.getMe());
		}
		return mPlugin;
	}

	/**
	 * Every key is optional, and only present keys are set. add is a string and freq a long; every
	 * other top-level key is a boolean. sst is a nested object turned into StatConfig.Sst and
	 * attached only when its key exists.
	 */
	public static StatConfig deserializeStatConfig(JsonObject jsonObject) throws JsonException {

		StatConfig statConfig = objectFactory.createStatConfig();
		if (jsonObject.containsKey("sst")) {
			// The cast requires sst to be a JSON object; any other value type throws
			// ClassCastException.
			JsonObject jo = (JsonObject) jsonObject.get("sst");

			StatConfig.Sst sst = objectFactory.createStatConfigSst();

			if (jo.containsKey("col")) {
				sst.setCol(jo.getBoolean("col"));
			}

			if (jo.containsKey("idt")) {
				// longValue truncates a fractional number, so 1500.7 becomes 1500. For a number
				// beyond the long range, only the low-order 64 bits are kept.
				sst.setIdt(jo.getJsonNumber("idt").longValue());
			}

			statConfig.setSst(sst);
		}

		if (jsonObject.containsKey("get")) {
			statConfig.setGet(jsonObject.getBoolean("get"));
		}

		if (jsonObject.containsKey("scv")) {
			statConfig.setScv(jsonObject.getBoolean("scv"));
		}

		if (jsonObject.containsKey("err")) {
			statConfig.setErr(jsonObject.getBoolean("err"));
		}

		if (jsonObject.containsKey("st")) {
			statConfig.setSt(jsonObject.getBoolean("st"));
		}
		if (jsonObject.containsKey("clk")) {
			statConfig.setClk(jsonObject.getBoolean("clk"));
		}
		if (jsonObject.containsKey("add")) {
			statConfig.setAdd(jsonObject.getString("add"));
		}
		if (jsonObject.containsKey("vst")) {
			statConfig.setVst(jsonObject.getBoolean("vst"));
		}
		if (jsonObject.containsKey("freq")) {
			// freq uses the same longValue conversion as idt, so the same truncation applies.
			statConfig.setFreq(jsonObject.getJsonNumber("freq").longValue());
		}
		return statConfig;
	}
}

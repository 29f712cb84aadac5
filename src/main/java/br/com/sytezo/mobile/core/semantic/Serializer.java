/*
 * Converts between org.json trees and the semantic model objects, in both directions. Reading a
 * screen description starts at deserializeGetSemanticResponse, which passes the "out" object to
 * deserializeSemantic. That method calls one array helper per kind of entry; each helper loops
 * over its JSON array and appends what the matching single-object reader returns to a list taken
 * from the model's getter. For the action exchange, serializeDoAction and serializeMessage build
 * outgoing JSON, and deserializeDoActionResponse and deserializeMessage read replies. Every method
 * is static and shares only the model factory, so calls keep no state between them and need no
 * fixed order.
 */
package br.com.sytezo.mobile.core.semantic;

import br.com.sytezo.mob.framework.semantic.model.AdType;
import br.com.sytezo.mob.framework.semantic.model.AgendaType;
import br.com.sytezo.mob.framework.semantic.model.Alias;
import br.com.sytezo.mob.framework.semantic.model.Alignment;
import br.com.sytezo.mob.framework.semantic.model.AsrType;
import br.com.sytezo.mob.framework.semantic.model.AutoCType;
import br.com.sytezo.mob.framework.semantic.model.BnrType;
import br.com.sytezo.mob.framework.semantic.model.BtnType;
import br.com.sytezo.mob.framework.semantic.model.ChType;
import br.com.sytezo.mob.framework.semantic.model.CtcType;
import br.com.sytezo.mob.framework.semantic.model.DateType;
import br.com.sytezo.mob.framework.semantic.model.DoAction;
import br.com.sytezo.mob.framework.semantic.model.DoActionResponse;
import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.EmType;
import br.com.sytezo.mob.framework.semantic.model.FontSize;
import br.com.sytezo.mob.framework.semantic.model.GeoType;
import br.com.sytezo.mob.framework.semantic.model.GetSemanticResponse;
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
import br.com.sytezo.mob.framework.semantic.model.Message;
import br.com.sytezo.mob.framework.semantic.model.ObjectFactory;
import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mob.framework.semantic.model.Part;
import br.com.sytezo.mob.framework.semantic.model.PlayAd;
import br.com.sytezo.mob.framework.semantic.model.QualityIm;
import br.com.sytezo.mob.framework.semantic.model.Relation;
import br.com.sytezo.mob.framework.semantic.model.Semantic;
import br.com.sytezo.mob.framework.semantic.model.StatConfig;
import br.com.sytezo.mob.framework.semantic.model.StrType;
import br.com.sytezo.mob.framework.semantic.model.SwType;
import br.com.sytezo.mob.framework.semantic.model.TbType;
import br.com.sytezo.mob.framework.semantic.model.TtsType;
import br.com.sytezo.mob.framework.semantic.model.TypeAd;
import br.com.sytezo.mob.framework.semantic.model.TypeAsr;
import br.com.sytezo.mob.framework.semantic.model.TypeC;
import br.com.sytezo.mob.framework.semantic.model.TypeChD;
import br.com.sytezo.mob.framework.semantic.model.TypeD;
import br.com.sytezo.mob.framework.semantic.model.TypeG;
import br.com.sytezo.mob.framework.semantic.model.TypeIm;
import br.com.sytezo.mob.framework.semantic.model.TypeOp;
import br.com.sytezo.mob.framework.semantic.model.TypeP;
import br.com.sytezo.mob.framework.semantic.model.TypeRel;
import br.com.sytezo.mob.framework.semantic.model.TypeSampleRate;
import br.com.sytezo.mob.framework.semantic.model.TypeStr;
import br.com.sytezo.mob.framework.semantic.model.TypeTts;
import br.com.sytezo.mob.framework.semantic.model.TypeU;
import br.com.sytezo.mob.framework.semantic.model.TypeWv;
import br.com.sytezo.mob.framework.semantic.model.Update;
import br.com.sytezo.mob.framework.semantic.model.UrlType;
import br.com.sytezo.mob.framework.semantic.model.ValuedOperationBinder;
import br.com.sytezo.mob.framework.semantic.model.WvType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no instance state, so any method can be called on its own. A JSONException thrown
 * by any nested reader is not caught anywhere below; it travels up to the top-level caller, and
 * the partly built model is dropped.
 */
public class Serializer {

	/**
	 * One factory is shared by every reader. Each reader asks it for the model object it is about
	 * to fill, sets fields on that object key by key, and returns it.
	 */
	private static final ObjectFactory jsonObjectFactory = new ObjectFactory();

	/*
	 * Deserialization
	 */

	public static GetSemanticResponse deserializeGetSemanticResponse(
			JSONObject getSemanticResponseJson) throws JSONException {

		// Create a JAXB object
		GetSemanticResponse getSemanticResponseJaxb = jsonObjectFactory
				.createGetSemanticResponse();

		// Populate it
		getSemanticResponseJaxb
				.setOut(deserializeSemantic(getSemanticResponseJson
						.getJSONObject("out")));

		// Return
		return getSemanticResponseJaxb;
	}

	/**
	 * Builds the whole screen model from one JSON object. "id", "me", "mp", "op" and "rel" are
	 * read without a has check, so getJSONObject or getJSONArray throws JSONException when any of
	 * them is missing. Every other key is read only when has reports it, and an absent key simply
	 * leaves that part of the Semantic untouched.
	 */
	public static Semantic deserializeSemantic(JSONObject semanticJson)
			throws JSONException {

		// Create a JAXB object
		Semantic semanticJaxb = jsonObjectFactory.createSemantic();

		// Populate it
		semanticJaxb.setId(deserializeHandler(semanticJson
				.getJSONObject("id")));

		// The optional collections are filled by appending to the list each getter returns, never
		// through a setter. Items therefore arrive in JSON array order, and an absent key adds
		// nothing to that list.
		if (semanticJson.has("lo")) {
			deserializeLayoutArray(semanticJson.getJSONArray("lo"),
					semanticJaxb.getLo());
		}
		if (semanticJson.has("btnT")) {
			deserializeBtnTypeArray(semanticJson.getJSONArray("btnT"),
					semanticJaxb.getBtnT());
		}
		if (semanticJson.has("grpT")) {
			deserializeGrpTypeArray(semanticJson.getJSONArray("grpT"),
					semanticJaxb.getGrpT());
		}
		if (semanticJson.has("idT")) {
			deserializeIdTypeArray(semanticJson.getJSONArray("idT"),
					semanticJaxb.getIdT());
		}
		if (semanticJson.has("imT")) {
			deserializeImTypeArray(semanticJson.getJSONArray("imT"),
					semanticJaxb.getImT());
		}
		if (semanticJson.has("adT")) {
			deserializeAdTypeArray(semanticJson.getJSONArray("adT"),
					semanticJaxb.getAdT());
		}
		if (semanticJson.has("tbT")) {
			deserializeTbTypeArray(semanticJson.getJSONArray("tbT"),
					semanticJaxb.getTbT());
		}
		if (semanticJson.has("ctcT")) {
			deserializeCtcTypeArray(semanticJson.getJSONArray("ctcT"),
					semanticJaxb.getCtcT());
		}
		if (semanticJson.has("bnrT")) {
			deserializeBnrTypeArray(semanticJson.getJSONArray("bnrT"),
					semanticJaxb.getBnrT());
		}
		if (semanticJson.has("lnT")) {
			deserializeLnTypeArray(semanticJson.getJSONArray("lnT"),
					semanticJaxb.getLnT());
		}
		if (semanticJson.has("strT")) {
			deserializeStrTypeArray(semanticJson.getJSONArray("strT"),
					semanticJaxb.getStrT());
		}
		if (semanticJson.has("ttsT")) {
			deserializeTtsTypeArray(semanticJson.getJSONArray("ttsT"),
					semanticJaxb.getTtsT());
		}
		if (semanticJson.has("urlT")) {
			deserializeUrlTypeArray(semanticJson.getJSONArray("urlT"),
					semanticJaxb.getUrlT());
		}
		if (semanticJson.has("chT")) {
			deserializeChTypeArray(semanticJson.getJSONArray("chT"),
					semanticJaxb.getChT());
		}
		// The JSON keys do not always echo the reader names. "agT" feeds the AgendaType reader,
		// "epT" feeds the EmType reader and, further down, "acT" feeds the autocomplete reader, so
		// match on the key string when adding a new entry kind.
		if (semanticJson.has("agT")) {
			deserializeAgendaTypeArray(semanticJson.getJSONArray("agT"),
					semanticJaxb.getAgT());
		}
		if (semanticJson.has("epT")) {
			deserializeEmTypeArray(semanticJson.getJSONArray("epT"),
					semanticJaxb.getEpT());
		}
		if (semanticJson.has("wvT")) {
			deserializeWvTypeArray(semanticJson.getJSONArray("wvT"),
					semanticJaxb.getWvT());
		}
		if (semanticJson.has("geoT")) {
			deserializeGeoTypeArray(semanticJson.getJSONArray("geoT"),
					semanticJaxb.getGeoT());
		}
		if (semanticJson.has("mapT")) {
			deserializeMapTypeArray(semanticJson.getJSONArray("mapT"),
					semanticJaxb.getMapT());
		}
		if (semanticJson.has("swT")) {
			deserializeSwTypeArray(semanticJson.getJSONArray("swT"),
					semanticJaxb.getSwT());
		}
		if (semanticJson.has("dtT")) {
			deserializeDtTypeArray(semanticJson.getJSONArray("dtT"),
					semanticJaxb.getDtT());
		}
		if (semanticJson.has("acT")) {
			deserializeAutocompleteTypeArray(semanticJson.getJSONArray("acT"),
					semanticJaxb.getAcT());
		}
		if (semanticJson.has("asrT")) {
			deserializeAsrTypeArray(semanticJson.getJSONArray("asrT"),
					semanticJaxb.getAsrT());
		}
		// Each plugin carries its own "me" array, which goes through the same element reader as
		// the mandatory top-level "me" list read at the end of this method.
		if (semanticJson.has("plugin")) {
			deserializePluginArray(semanticJson.getJSONArray("plugin"),
					semanticJaxb.getPlugin());
		}
		// "stat" is a single object rather than an array, so its result is passed to a setter
		// instead of being appended to a list.
		if (semanticJson.has("stat")) {
			semanticJaxb
					.setStat(deserializeStatConfig(semanticJson
							.getJSONObject("stat")));
		}

		// These four arrays are mandatory. Because they come after all the optional lists, a
		// document that lacks one of them fails only after the optional lists have already been
		// filled, and that Semantic is then discarded with the exception.
		deserializeMElementArray(semanticJson.getJSONArray("me"),
				semanticJaxb.getMe());
		deserializeMPartArray(semanticJson.getJSONArray("mp"),
				semanticJaxb.getMp());
		deserializeOperationArray(semanticJson.getJSONArray("op"),
				semanticJaxb.getOp());
		deserializeRelationArray(semanticJson.getJSONArray("rel"),
				semanticJaxb.getRel());

		// Return
		return semanticJaxb;
	}

	/**
	 * "n", "d", "service" and "isHead" must be present, or the getString and getBoolean calls
	 * throw JSONException. "l", "saddress", "aaddress", "gaddress", "image" and "version" are
	 * optional strings, left unset when missing.
	 */
	public static Handler deserializeHandler(JSONObject handlerJson)
			throws JSONException {

		// Create a JAXB object
		Handler handlerJaxb = jsonObjectFactory.createHandler();

		// Populate it
		handlerJaxb.setN(handlerJson.getString("n"));
		handlerJaxb.setD(handlerJson.getString("d"));
		if (handlerJson.has("l")) {
			handlerJaxb.setL(handlerJson.getString("l"));
		}
		handlerJaxb.setService(handlerJson.getString("service"));
		if (handlerJson.has("saddress")) {
			handlerJaxb.setSaddress(handlerJson.getString("saddress"));
		}
		if (handlerJson.has("aaddress")) {
			handlerJaxb.setAaddress(handlerJson.getString("aaddress"));
		}
		if (handlerJson.has("gaddress")) {
			handlerJaxb.setGaddress(handlerJson.getString("gaddress"));
		}
		if (handlerJson.has("image")) {
			handlerJaxb.setImage(handlerJson.getString("image"));
		}
		// isHead gets no fallback value. Several flags elsewhere in this class default to false
		// when their key is absent, but here a missing key stops the whole semantic read.
		handlerJaxb.setIsHead(handlerJson.getBoolean("isHead"));
		if (handlerJson.has("version")) {
			handlerJaxb.setVersion(handlerJson.getString("version"));
		}

		// Return
		return handlerJaxb;
	}

	/**
	 * Appends one Layout for each array element, keeping the array order. An empty array adds
	 * nothing, and an element that is not an object makes getJSONObject throw. The other array
	 * helpers in this class that read objects use this same loop.
	 */
	public static void deserializeLayoutArray(JSONArray layoutJsonArray,
			List<Layout> layoutList) throws JSONException {
		for (int i = 0; i < layoutJsonArray.length(); ++i) {
			layoutList.add(deserializeLayout(layoutJsonArray.getJSONObject(i)));
		}
	}

	/**
	 * Every key is optional, so an empty JSON object yields a Layout whose strings and enums are
	 * unset and whose four flags are false. This reader serves the screen's "lo" list and also the
	 * "ld" and "lv" objects nested inside an Element.
	 */
	public static Layout deserializeLayout(JSONObject layoutJson)
			throws JSONException {
		// Create a JAXB object
		Layout layoutJaxb = jsonObjectFactory.createLayout();

		// Populate it
		if (layoutJson.has("n")) {
			layoutJaxb.setN(layoutJson.getString("n"));
		}
		if (layoutJson.has("c")) {
			layoutJaxb.setC(layoutJson.getString("c"));
		}
		if (layoutJson.has("f")) {
			layoutJaxb.setF(layoutJson.getString("f"));
		}
		if (layoutJson.has("s")) {
			// The text is lower-cased before the enum lookup, so the JSON may write the size or
			// alignment in any letter case, as long as the lower-cased text matches what fromValue
			// accepts.
			layoutJaxb.setS(FontSize.fromValue(layoutJson.getString("s")
					.toLowerCase()));
		}
		if (layoutJson.has("a")) {
			layoutJaxb.setA(Alignment.fromValue(layoutJson.getString("a")
					.toLowerCase()));
		}
		if (layoutJson.has("bc")) {
			layoutJaxb.setBc(layoutJson.getString("bc"));
		}
		if (layoutJson.has("w")) {
			layoutJaxb.setW(layoutJson.getString("w"));
		}
		if (layoutJson.has("h")) {
			layoutJaxb.setH(layoutJson.getString("h"));
		}

		// Each of the four flags is always assigned here: a missing key becomes false. After this
		// reader runs, b, u, i and fit never keep whatever value the factory left in them.
		if (layoutJson.has("b")) {
			layoutJaxb.setB(layoutJson.getBoolean("b"));
		} else {
			layoutJaxb.setB(false);
		}

		if (layoutJson.has("u")) {
			layoutJaxb.setU(layoutJson.getBoolean("u"));
		} else {
			layoutJaxb.setU(false);
		}

		if (layoutJson.has("i")) {
			layoutJaxb.setI(layoutJson.getBoolean("i"));
		} else {
			layoutJaxb.setI(false);
		}

		if (layoutJson.has("fit")) {
			layoutJaxb.setFit(layoutJson.getBoolean("fit"));
		} else {
			layoutJaxb.setFit(false);
		}

		// Return
		return layoutJaxb;
	}

	public static void deserializeBtnTypeArray(JSONArray btnTypeJsonArray,
			List<BtnType> btnTypeList) throws JSONException {
		for (int i = 0; i < btnTypeJsonArray.length(); ++i) {
			btnTypeList.add(deserializeBtnType(btnTypeJsonArray.getJSONObject(i)));
		}
	}

	/**
	 * "n" is required. "d" is read as a boolean and becomes false when absent, so a button object
	 * with only "n" comes out with d set to false.
	 */
	public static BtnType deserializeBtnType(JSONObject btnTypeJson)
			throws JSONException {

		// Create a JAXB object
		BtnType btnTypeJaxb = jsonObjectFactory.createBtnType();

		// Populate it
		btnTypeJaxb.setN(btnTypeJson.getString("n"));

		if (btnTypeJson.has("d")) {
			btnTypeJaxb.setD(btnTypeJson.getBoolean("d"));
		} else {
			btnTypeJaxb.setD(false);
		}

		// Return
		return btnTypeJaxb;
	}

	public static void deserializeGrpTypeArray(JSONArray grpTypeJsonArray,
			List<GrpType> grpTypeJaxbList) throws JSONException {
		for (int i = 0; i < grpTypeJsonArray.length(); ++i) {
			grpTypeJaxbList.add(deserializeGrpType(grpTypeJsonArray
					.getJSONObject(i)));
		}
	}

	public static GrpType deserializeGrpType(JSONObject grpTypeJson)
			throws JSONException {
		// Create a JAXB opject
		GrpType grpTypeJaxb = jsonObjectFactory.createGrpType();

		// Populate it
		grpTypeJaxb.setN(grpTypeJson.getString("n"));
		// The group kind "t" has no has guard, so a group entry without it throws. Its text is
		// lower-cased before the TypeG lookup.
		grpTypeJaxb.setT(TypeG.fromValue(grpTypeJson.getString("t")
				.toLowerCase()));

		// Return
		return grpTypeJaxb;
	}

	public static void deserializeIdTypeArray(JSONArray idTypeJsonArray,
			List<IdType> idTypeJaxbList) throws JSONException {
		for (int i = 0; i < idTypeJsonArray.length(); ++i) {
			idTypeJaxbList
					.add(deserializeIdType(idTypeJsonArray.getJSONObject(i)));
		}
	}

	public static IdType deserializeIdType(JSONObject idTypeJson)
			throws JSONException {
		// Create a JAXB object
		IdType idTypeJaxb = jsonObjectFactory.createIdType();

		// Populate it
		idTypeJaxb.setN(idTypeJson.getString("n"));

		// Return
		return idTypeJaxb;
	}

	public static void deserializeImTypeArray(JSONArray imTypeJsonArray,
			List<ImType> imTypeJaxbList) throws JSONException {
		for (int i = 0; i < imTypeJsonArray.length(); ++i) {
			imTypeJaxbList
					.add(deserializeImType(imTypeJsonArray.getJSONObject(i)));
		}
	}

	public static ImType deserializeImType(JSONObject imTypeJson)
			throws JSONException {
		// Create a JAXB object
		ImType imTypeJaxb = jsonObjectFactory.createImType();

		// Populate it
		imTypeJaxb.setN(imTypeJson.getString("n"));
		// The image kind "t" is required and resolved through TypeIm. Quality "q" and source "s"
		// are optional and go through their own enums, each lower-cased first.
		imTypeJaxb.setT(TypeIm
				.fromValue(imTypeJson.getString("t").toLowerCase()));
		if (imTypeJson.has("q")) {
			imTypeJaxb.setQ(QualityIm.fromValue(imTypeJson.getString("q")
					.toLowerCase()));
		}
		if (imTypeJson.has("s")) {
			imTypeJaxb.setS(ImSource.fromValue(imTypeJson.getString("s")
					.toLowerCase()));
		}

		// Return
		return imTypeJaxb;
	}

	public static void deserializeAdTypeArray(JSONArray adTypeJsonArray,
			List<AdType> adTypeJaxbList) throws JSONException {

		for (int i = 0; i < adTypeJsonArray.length(); ++i) {
			adTypeJaxbList
					.add(deserializeAdType(adTypeJsonArray.getJSONObject(i)));
		}

	}

	public static AdType deserializeAdType(JSONObject adTypeJson)
			throws JSONException {
		// Create a JAXB object
		AdType adTypeJaxb = jsonObjectFactory.createAdType();

		// Populate it
		adTypeJaxb.setN(adTypeJson.getString("n"));
		// Both enum keys of an ad entry are optional. Only "n" must be present, and a missing "t"
		// or "p" leaves that field unset.
		if (adTypeJson.has("t")) {
			adTypeJaxb.setT(TypeAd.fromValue(adTypeJson.getString("t")
					.toLowerCase()));
		}
		if (adTypeJson.has("p")) {
			adTypeJaxb.setP(PlayAd.fromValue(adTypeJson.getString("p")
					.toLowerCase()));
		}

		// Return
		return adTypeJaxb;
	}

	public static void deserializeTbTypeArray(JSONArray tbTypeJsonArray,
			List<TbType> tbTypeJaxbList) throws JSONException {
		for (int i = 0; i < tbTypeJsonArray.length(); ++i) {
			tbTypeJaxbList
					.add(deserializeTbType(tbTypeJsonArray.getJSONObject(i)));
		}
	}

	public static TbType deserializeTbType(JSONObject tbTypeJson)
			throws JSONException {
		// Create a JAXB object
		TbType tbTypeJaxb = jsonObjectFactory.createTbType();

		// Populate it
		tbTypeJaxb.setN(tbTypeJson.getString("n"));

		// Return
		return tbTypeJaxb;
	}

	public static void deserializeCtcTypeArray(JSONArray ctcTypeJsonArray,
			List<CtcType> ctcTypeJaxbList) throws JSONException {

		for (int i = 0; i < ctcTypeJsonArray.length(); ++i) {
			ctcTypeJaxbList
					.add(deserializeCtcType(ctcTypeJsonArray.getJSONObject(i)));
		}

	}

	public static CtcType deserializeCtcType(JSONObject ctcTypeJson)
			throws JSONException {
		// Create a JAXB opject
		CtcType ctcTypeJaxb = jsonObjectFactory.createCtcType();

		// Populate it
		ctcTypeJaxb.setN(ctcTypeJson.getString("n"));
		// "ph" defaults to false, so every contact entry leaves this reader with an explicit flag
		// value.
		if (ctcTypeJson.has("ph")) {
			ctcTypeJaxb.setPh(ctcTypeJson.getBoolean("ph"));
		} else {
			ctcTypeJaxb.setPh(false);
		}

		// Return
		return ctcTypeJaxb;
	}

	public static void deserializeBnrTypeArray(JSONArray bnrTypeJsonArray,
			List<BnrType> bnrTypeJaxbList) throws JSONException {
		for (int i = 0; i < bnrTypeJsonArray.length(); ++i) {
			bnrTypeJaxbList
					.add(deserializeBnrType(bnrTypeJsonArray.getJSONObject(i)));
		}
	}

	public static BnrType deserializeBnrType(JSONObject bnrTypeJson)
			throws JSONException {
		// Create a JAXB object
		BnrType bnrTypeJaxb = jsonObjectFactory.createBnrType();

		// Populate it
		bnrTypeJaxb.setN(bnrTypeJson.getString("n"));
		// "i" is copied as plain text and is not checked or converted in any way.
		if (bnrTypeJson.has("i")) {
			bnrTypeJaxb.setI(bnrTypeJson.getString("i"));
		}

		// Return
		return bnrTypeJaxb;
	}

	public static void deserializeLnTypeArray(JSONArray lnTypeJsonArray,
			List<LnType> lnTypeJaxbList) throws JSONException {
		for (int i = 0; i < lnTypeJsonArray.length(); ++i) {
			lnTypeJaxbList
					.add(deserializeLnType(lnTypeJsonArray.getJSONObject(i)));
		}
	}

	public static LnType deserializeLnType(JSONObject lnTypeJson)
			throws JSONException {
		// Create a JAXB object
		LnType lnTypeJaxb = jsonObjectFactory.createLnType();

		// Populate it
		lnTypeJaxb.setN(lnTypeJson.getString("n"));

		// Return
		return lnTypeJaxb;
	}

	public static void deserializeStrTypeArray(JSONArray strTypeJsonArray,
			List<StrType> strTypeJaxbList) throws JSONException {
		for (int i = 0; i < strTypeJsonArray.length(); ++i) {
			strTypeJaxbList
					.add(deserializeStrType(strTypeJsonArray.getJSONObject(i)));
		}
	}

	/**
	 * "n" is required. "re", "m" and "p" are optional strings, and "s" falls back to false. "l"
	 * and "ml" are read with getInt and stay unset when absent, so an input such as
	 * {"n":"x","ml":20} sets only n, s as false and ml as 20.
	 */
	public static StrType deserializeStrType(JSONObject strTypeJson)
			throws JSONException {
		// Create a JAXB object
		StrType strTypeJaxb = jsonObjectFactory.createStrType();

		// Populate it
		strTypeJaxb.setN(strTypeJson.getString("n"));
		if (strTypeJson.has("re")) {
			strTypeJaxb.setRe(strTypeJson.getString("re"));
		}
		if (strTypeJson.has("m")) {
			strTypeJaxb.setM(strTypeJson.getString("m"));
		}
		if (strTypeJson.has("p")) {
			strTypeJaxb.setP(strTypeJson.getString("p"));
		}

		if (strTypeJson.has("s")) {
			strTypeJaxb.setS(strTypeJson.getBoolean("s"));
		} else {
			strTypeJaxb.setS(false);
		}
		if (strTypeJson.has("l")) {
			strTypeJaxb.setL(strTypeJson.getInt("l"));
		}

		if (strTypeJson.has("ml")) {
			strTypeJaxb.setMl(strTypeJson.getInt("ml"));
		}

		// Return
		return strTypeJaxb;
	}

	public static void deserializeTtsTypeArray(JSONArray ttsTypeJsonArray,
			List<TtsType> ttsTypeJaxbList) throws JSONException {
		for (int i = 0; i < ttsTypeJsonArray.length(); ++i) {
			ttsTypeJaxbList
					.add(deserializeTtsType(ttsTypeJsonArray.getJSONObject(i)));
		}
	}

	public static TtsType deserializeTtsType(JSONObject ttsTypeJson)
			throws JSONException {
		// Create a JAXB object
		TtsType ttsTypeJaxb = jsonObjectFactory.createTtsType();

		// Populate it
		ttsTypeJaxb.setN(ttsTypeJson.getString("n"));

		// Every key after "n" is optional. "t" is the only one converted to an enum, and "a",
		// "vl", "vc" and "r" are kept as raw strings.
		if (ttsTypeJson.has("t")) {
			ttsTypeJaxb.setT(TypeTts.fromValue(ttsTypeJson.getString("t")
					.toLowerCase()));
		}
		if (ttsTypeJson.has("a")) {
			ttsTypeJaxb.setA(ttsTypeJson.getString("a"));
		}
		if (ttsTypeJson.has("vl")) {
			ttsTypeJaxb.setVl(ttsTypeJson.getString("vl"));
		}
		if (ttsTypeJson.has("vc")) {
			ttsTypeJaxb.setVc(ttsTypeJson.getString("vc"));
		}
		if (ttsTypeJson.has("r")) {
			ttsTypeJaxb.setR(ttsTypeJson.getString("r"));
		}

		// Return
		return ttsTypeJaxb;
	}

	public static void deserializeUrlTypeArray(JSONArray urlTypeJsonArray,
			List<UrlType> urlTypeJaxbList) throws JSONException {

		for (int i = 0; i < urlTypeJsonArray.length(); ++i) {
			urlTypeJaxbList
					.add(deserializeUrlType(urlTypeJsonArray.getJSONObject(i)));
		}

	}

	public static UrlType deserializeUrlType(JSONObject urlTypeJson)
			throws JSONException {
		// Create a JAXB object
		UrlType urlTypeJaxb = jsonObjectFactory.createUrlType();

		// Populate it
		urlTypeJaxb.setN(urlTypeJson.getString("n"));
		// "wv" becomes false when absent, as with the other defaulted flags.
		if (urlTypeJson.has("wv")) {
			urlTypeJaxb.setWv(urlTypeJson.getBoolean("wv"));
		} else {
			urlTypeJaxb.setWv(false);
		}

		// Return
		return urlTypeJaxb;
	}

	public static void deserializeChTypeArray(JSONArray chTypeJsonArray,
			List<ChType> chTypeList) throws JSONException {
		for (int i = 0; i < chTypeJsonArray.length(); ++i) {
			chTypeList.add(deserializeChType(chTypeJsonArray.getJSONObject(i)));
		}
	}

	public static ChType deserializeChType(JSONObject chTypeJson)
			throws JSONException {

		// Create a JAXB object
		ChType chTypeJaxb = jsonObjectFactory.createChType();

		// Populate it
		chTypeJaxb.setN(chTypeJson.getString("n"));
		// "c" and "d" are resolved through two different enums, TypeC and TypeChD, and each is
		// lower-cased first.
		if (chTypeJson.has("c")) {
			chTypeJaxb.setC(TypeC.fromValue(chTypeJson.getString("c")
					.toLowerCase()));
		}
		if (chTypeJson.has("d")) {
			chTypeJaxb.setD(TypeChD.fromValue(chTypeJson.getString("d")
					.toLowerCase()));
		}

		// Return
		return chTypeJaxb;
	}

	public static void deserializeAgendaTypeArray(JSONArray agTypeJsonArray,
			List<AgendaType> agendaTypeList) throws JSONException {
		for (int i = 0; i < agTypeJsonArray.length(); i++) {
			agendaTypeList
					.add(deserializeAgendaType(agTypeJsonArray.getJSONObject(i)));
		}
	}

	/**
	 * Both "dt" and "vt" resolve through the same TypeStr enum. Either one can be absent
	 * independently of the other.
	 */
	public static AgendaType deserializeAgendaType(JSONObject agTypeJson)
			throws JSONException {
		AgendaType agendaType = jsonObjectFactory.createAgendaType();
		agendaType.setN(agTypeJson.getString("n"));
		if (agTypeJson.has("dt")) {
			agendaType.setDt(TypeStr.fromValue(agTypeJson.getString("dt")
					.toLowerCase()));
		}
		if (agTypeJson.has("vt")) {
			agendaType.setVt(TypeStr.fromValue(agTypeJson.getString("vt")
					.toLowerCase()));
		}

		return agendaType;
	}

	public static void deserializeEmTypeArray(JSONArray emTypeJsonArray,
			List<EmType> emTypeList) throws JSONException {
		for (int i = 0; i < emTypeJsonArray.length(); i++) {
			emTypeList
					.add(deserializeEmType(emTypeJsonArray.getJSONObject(i)));
		}
	}

	public static EmType deserializeEmType(JSONObject emTypeJson)
			throws JSONException {
		EmType emType = jsonObjectFactory.createEmType();

		// Only "n" is read; any other key on this object is ignored.
		emType.setN(emTypeJson.getString("n"));

		return emType;
	}

	public static void deserializeWvTypeArray(JSONArray wvTypeJsonArray,
			List<WvType> wvTypeList) throws JSONException {
		for (int i = 0; i < wvTypeJsonArray.length(); i++) {
			wvTypeList.add(deserializeWvType(wvTypeJsonArray.getJSONObject(i)));
		}
	}

	public static WvType deserializeWvType(JSONObject wvTypeJson)
			throws JSONException {
		WvType wvType = jsonObjectFactory.createWvType();

		wvType.setN(wvTypeJson.getString("n"));
		// Unlike most enum keys in this class, "t" is required here and has no has guard.
		wvType.setT(TypeWv.fromValue(wvTypeJson.getString("t")
				.toLowerCase()));

		return wvType;
	}

	public static void deserializeGeoTypeArray(JSONArray geoTypeJsonArray,
			List<GeoType> geoTypeList) throws JSONException {
		for (int i = 0; i < geoTypeJsonArray.length(); i++) {
			geoTypeList
					.add(deserializeGeoType(geoTypeJsonArray.getJSONObject(i)));
		}
	}

	public static GeoType deserializeGeoType(JSONObject geoTypeJson)
			throws JSONException {
		GeoType geoType = jsonObjectFactory.createGeoType();

		geoType.setN(geoTypeJson.getString("n"));

		return geoType;
	}

	public static void deserializeMapTypeArray(JSONArray mapTypeJsonArray,
			List<MapType> mapTypeList) throws JSONException {
		for (int i = 0; i < mapTypeJsonArray.length(); ++i) {
			mapTypeList.add(deserializeMapType(mapTypeJsonArray.getJSONObject(i)));
		}
	}

	public static MapType deserializeMapType(JSONObject mapTypeJson)
			throws JSONException {
		MapType mapType = jsonObjectFactory.createMapType();

		mapType.setN(mapTypeJson.getString("n"));

		// "fs" has no false fallback. When the key is absent the field keeps whatever the factory
		// gave it, unlike the flags that other readers always set.
		if (mapTypeJson.has("fs")) {
			mapType.setFs(mapTypeJson.getBoolean("fs")); // true ou false...
		}

		return mapType;
	}

	public static void deserializeSwTypeArray(JSONArray swTypeJsonArray,
			List<SwType> swTypeList) throws JSONException {
		for (int i = 0; i < swTypeJsonArray.length(); i++) {
			swTypeList.add(deserializeSwType(swTypeJsonArray.getJSONObject(i)));
		}
	}

	public static SwType deserializeSwType(JSONObject swTypeJson)
			throws JSONException {
		SwType swType = jsonObjectFactory.createSwType();

		swType.setN(swTypeJson.getString("n"));

		return swType;
	}

	/**
	 * The date and time strings "fd", "ft", "min" and "max" are copied as text with no parsing
	 * here, so their format is checked, if at all, wherever the model is used.
	 */
	public static DateType deserializeDtType(JSONObject dateTypeJson)
			throws JSONException {
		DateType dateType = jsonObjectFactory.createDateType();

		dateType.setN(dateTypeJson.getString("n"));

		if (dateTypeJson.has("fd")) {
			dateType.setFd(dateTypeJson.getString("fd"));
		}

		if (dateTypeJson.has("ft")) {
			dateType.setFt(dateTypeJson.getString("ft"));
		}

		if (dateTypeJson.has("min")) {
			dateType.setMin(dateTypeJson.getString("min"));
		}

		if (dateTypeJson.has("max")) {
			dateType.setMax(dateTypeJson.getString("max"));
		}

		if (dateTypeJson.has("t")) {
			dateType.setT(TypeD.fromValue(dateTypeJson.getString("t")
					.toLowerCase()));
		}

		return dateType;
	}

	public static void deserializeDtTypeArray(JSONArray dtTypeJsonArray,
			List<DateType> dateTypeList) throws JSONException {
		for (int i = 0; i < dtTypeJsonArray.length(); ++i) {
			dateTypeList.add(deserializeDtType(dtTypeJsonArray.getJSONObject(i)));
		}
	}

	public static AutoCType deserializeAutocompleteType(
			JSONObject autocompleteTypeJson) throws JSONException {
		AutoCType autoCType = jsonObjectFactory.createAutoCType();

		autoCType.setN(autocompleteTypeJson.getString("n"));
		// "c" is fetched as a string and converted with Integer.valueOf, so {"c":"3"} gives 3.
		// Text that is not a whole number throws NumberFormatException, which is unchecked and is
		// not a JSONException, so callers catching only JSONException do not see it.
		autoCType.setC(Integer.valueOf(autocompleteTypeJson.getString("c")));

		if (autocompleteTypeJson.has("re")) {
			autoCType.setRe(autocompleteTypeJson.getString("re"));
		}
		if (autocompleteTypeJson.has("m")) {
			autoCType.setM(autocompleteTypeJson.getString("m"));
		}
		if (autocompleteTypeJson.has("p")) {
			autoCType.setP(autocompleteTypeJson.getString("p"));
		}

		// The remaining keys follow the same rules as the string-type reader: "s" falls back to
		// false, and "l" and "ml" are ints left unset when absent.
		if (autocompleteTypeJson.has("s")) {
			autoCType.setS(autocompleteTypeJson.getBoolean("s"));
		} else {
			autoCType.setS(false);
		}
		if (autocompleteTypeJson.has("l")) {
			autoCType.setL(autocompleteTypeJson.getInt("l"));
		}
		if (autocompleteTypeJson.has("ml")) {
			autoCType.setMl(autocompleteTypeJson.getInt("ml"));
		}

		return autoCType;
	}

	public static void deserializeAutocompleteTypeArray(
			JSONArray autocompleteTypeJsonArray, List<AutoCType> autoCTypeList)
			throws JSONException {
		for (int i = 0; i < autocompleteTypeJsonArray.length(); ++i) {
			autoCTypeList
					.add(deserializeAutocompleteType(autocompleteTypeJsonArray
							.getJSONObject(i)));
		}
	}

	/**
	 * This helper is used for the screen's mandatory "me" list and also for each plugin's optional
	 * "me" list, so a change in deserializeMElement affects both.
	 */
	public static void deserializeMElementArray(JSONArray mElementJsonArray,
			List<MElement> mElementJaxbList) throws JSONException {
		for (int i = 0; i < mElementJsonArray.length(); ++i) {
			mElementJaxbList.add(deserializeMElement(mElementJsonArray
					.getJSONObject(i)));
		}
	}

	public static void deserializeAsrTypeArray(JSONArray asrTypeJsonArray,
			List<AsrType> asrTypeList) throws JSONException {
		for (int i = 0; i < asrTypeJsonArray.length(); i++) {
			asrTypeList.add(deserializeAsrType(asrTypeJsonArray.getJSONObject(i)));
		}
	}

	/**
	 * Every key is optional, including "n", which most other readers require. An empty object
	 * gives an AsrType with only end set, to false. "t" and "sr" go through enum lookups on
	 * lower-cased text.
	 */
	public static AsrType deserializeAsrType(JSONObject asrTypeJson)
			throws JSONException {
		AsrType asrType = jsonObjectFactory.createAsrType();

		if (asrTypeJson.has("n")) {
			asrType.setN(asrTypeJson.getString("n"));
		}
		if (asrTypeJson.has("t")) {
			asrType.setT(TypeAsr.fromValue(asrTypeJson.getString("t")
					.toLowerCase()));
		}
		if (asrTypeJson.has("a")) {
			asrType.setA(asrTypeJson.getString("a"));
		}
		if (asrTypeJson.has("sr")) {
			asrType.setSr(TypeSampleRate.fromValue(asrTypeJson.getString("sr")
					.toLowerCase()));
		}
		if (asrTypeJson.has("end")) {
			asrType.setEnd(asrTypeJson.getBoolean("end"));
		} else {
			asrType.setEnd(false);
		}
		if (asrTypeJson.has("lang")) {
			asrType.setLang(asrTypeJson.getString("lang"));
		}
		if (asrTypeJson.has("u")) {
			asrType.setU(asrTypeJson.getString("u"));
		}
		if (asrTypeJson.has("p")) {
			asrType.setP(asrTypeJson.getString("p"));
		}

		return asrType;
	}

	/**
	 * "n" and "d" are required. "w" and "hd" fall back to false, while "s" is set only when
	 * present. "a" holds alias objects, and "v" and "b" hold plain strings.
	 */
	public static MElement deserializeMElement(JSONObject mElementJson)
			throws JSONException {
		// Create a JAXB object
		MElement mElementJaxb = jsonObjectFactory.createMElement();

		// Populate it
		mElementJaxb.setN(mElementJson.getString("n"));
		mElementJaxb.setD(mElementJson.getString("d"));
		if (mElementJson.has("t")) {
			mElementJaxb.setT(mElementJson.getString("t"));
		}
		if (mElementJson.has("ld")) {
			mElementJaxb.setLd(mElementJson.getString("ld"));
		}
		if (mElementJson.has("lv")) {
			mElementJaxb.setLv(mElementJson.getString("lv"));
		}
		if (mElementJson.has("m")) {
			mElementJaxb.setM(mElementJson.getString("m"));
		}

		if (mElementJson.has("w")) {
			mElementJaxb.setW(mElementJson.getBoolean("w"));
		} else {
			mElementJaxb.setW(false);
		}

		// Aliases are appended to the list from getA. Each alias object needs both "n" and
		// "service", so one incomplete alias stops the whole element.
		if (mElementJson.has("a")) {
			deserializeAliasArray(mElementJson.getJSONArray("a"),
					mElementJaxb.getA());
		}
		if (mElementJson.has("hd")) {
			mElementJaxb.setHd(mElementJson.getBoolean("hd"));
		} else {
			mElementJaxb.setHd(false);
		}
		// Each item goes through getString and is appended in array order. An empty array leaves
		// the list as it was.
		if (mElementJson.has("v")) {
			JSONArray vJsonArray = mElementJson.getJSONArray("v");
			for (int i = 0; i < vJsonArray.length(); ++i) {
				mElementJaxb.getV().add(vJsonArray.getString(i));
			}
		}
		if (mElementJson.has("b")) {
			JSONArray bJsonArray = mElementJson.getJSONArray("b");
			for (int i = 0; i < bJsonArray.length(); ++i) {
				mElementJaxb.getB().add(bJsonArray.getString(i));
			}
		}
		if (mElementJson.has("op")) {
			mElementJaxb.setOp(mElementJson.getString("op"));
		}
		if (mElementJson.has("pb")) {
			mElementJaxb.setPb(mElementJson.getString("pb"));
		}

		if (mElementJson.has("mm")){
			mElementJaxb.setMm(mElementJson.getString("mm"));
		}
		
		if (mElementJson.has("mr")){
			mElementJaxb.setMr(mElementJson.getString("mr"));
		}
		
		// Unlike "w" and "hd" above, "s" gets no false fallback and stays unset when the key is
		// missing.
		if (mElementJson.has("s")){
			mElementJaxb.setS(mElementJson.getBoolean("s"));
		}

		// Return
		return mElementJaxb;
	}

	public static void deserializeAliasArray(JSONArray aliasJsonArray,
			List<Alias> aliasJaxbList) throws JSONException {
		for (int i = 0; i < aliasJsonArray.length(); ++i) {
			aliasJaxbList.add(deserializeAlias(aliasJsonArray.getJSONObject(i)));
		}
	}

	public static Alias deserializeAlias(JSONObject aliasJson)
			throws JSONException {
		// Create a JAXB object
		Alias aliasJaxb = jsonObjectFactory.createAlias();

		// Populate it
		aliasJaxb.setN(aliasJson.getString("n"));
		// Both keys are mandatory, so getString throws JSONException when either one is missing.
		aliasJaxb.setService(aliasJson.getString("service"));

		// Return
		return aliasJaxb;
	}

	public static void deserializeMPartArray(JSONArray mPartJsonArray,
			List<MPart> mPartJaxbList) throws JSONException {
		for (int i = 0; i < mPartJsonArray.length(); ++i) {
			mPartJaxbList
					.add(deserializeMPart(mPartJsonArray.getJSONObject(i)));
		}
	}

	/**
	 * "n" is required, "d" is optional, and "eb" is an optional array of strings. Its strings are
	 * appended, in array order, to the list from getEb.
	 */
	public static MPart deserializeMPart(JSONObject mPartJson)
			throws JSONException {
		// Create a JAXB object
		MPart mPartJaxb = jsonObjectFactory.createMPart();

		// Populate it
		mPartJaxb.setN(mPartJson.getString("n"));
		if (mPartJson.has("d")) {
			mPartJaxb.setD(mPartJson.getString("d"));
		}

		if (mPartJson.has("eb")) {
			JSONArray ebJsonArray = mPartJson.getJSONArray("eb");
			for (int i = 0; i < ebJsonArray.length(); ++i) {
				mPartJaxb.getEb().add(ebJsonArray.getString(i));
			}
		}

		// Return
		return mPartJaxb;
	}

	public static void deserializeOperationArray(JSONArray operationJsonArray,
			List<Operation> operationJaxbList) throws JSONException {
		for (int i = 0; i < operationJsonArray.length(); ++i) {
			operationJaxbList.add(deserializeOperation(operationJsonArray
					.getJSONObject(i)));
		}
	}

	/**
	 * "n", "d", "service" and "operation" are required. "begin", "final" and "local" default to
	 * false, while "u" and "offline" stay unset when absent.
	 */
	public static Operation deserializeOperation(JSONObject operationJson)
			throws JSONException {
		// Create a JAXB object
		Operation operationJaxb = jsonObjectFactory.createOperation();

		// Populate it
		operationJaxb.setN(operationJson.getString("n"));
		operationJaxb.setD(operationJson.getString("d"));
		operationJaxb.setService(operationJson.getString("service"));
		operationJaxb.setOperation(operationJson.getString("operation"));
		if (operationJson.has("icon")) {
			operationJaxb.setIcon(operationJson.getString("icon"));
		}
		if (operationJson.has("begin")) {
			operationJaxb.setBegin(operationJson.getBoolean("begin"));
		} else {
			operationJaxb.setBegin(false);
		}
		if (operationJson.has("final")) {
			operationJaxb.setFinal(operationJson.getBoolean("final"));
		} else {
			operationJaxb.setFinal(false);
		}
		if (operationJson.has("u")) {
			operationJaxb.setU(operationJson.getBoolean("u"));
		}
		if (operationJson.has("pib")) {
			operationJaxb.setPib(operationJson.getString("pib"));
		}
		if (operationJson.has("pob")) {
			operationJaxb.setPob(operationJson.getString("pob"));
		}
		if (operationJson.has("t")) {
			// The operation kind is optional and is lower-cased before the TypeOp lookup.
			operationJaxb.setT(TypeOp.fromValue(operationJson.getString("t")
					.toLowerCase()));
		}

		if (operationJson.has("local")) {
			operationJaxb.setLocal(operationJson.getBoolean("local"));
		} else {
			operationJaxb.setLocal(false);
		}
		if (operationJson.has("offline")) {
			operationJaxb.setOffline(operationJson.getBoolean("offline"));
		}
		// Return
		return operationJaxb;
	}

	public static void deserializeRelationArray(JSONArray relationJsonArray,
			List<Relation> relationJaxbList) throws JSONException {
		for (int i = 0; i < relationJsonArray.length(); ++i) {
			relationJaxbList.add(deserializeRelation(relationJsonArray
					.getJSONObject(i)));
		}
	}

	/**
	 * Every key is optional, so an empty object yields a Relation with nothing set. "tob" is a
	 * list of strings. "opBinder" is a list of objects, each needing its own "v" and "opb".
	 */
	public static Relation deserializeRelation(JSONObject relationJson)
			throws JSONException {
		// Create a JAXB object
		Relation relationJaxb = jsonObjectFactory.createRelation();

		// Populate it
		if (relationJson.has("fob")) {
			relationJaxb.setFob(relationJson.getString("fob"));
		}
		if (relationJson.has("tob")) {
			JSONArray tobJsonArray = relationJson.getJSONArray("tob");
			for (int i = 0; i < tobJsonArray.length(); ++i) {
				relationJaxb.getTob().add(tobJsonArray.getString(i));
			}
		}
		if (relationJson.has("tag")) {
			relationJaxb.setTag(relationJson.getString("tag"));
		}
		if (relationJson.has("opBinder")) {
			deserializeValuedOperationBinderArray(
					relationJson.getJSONArray("opBinder"),
					relationJaxb.getOpBinder());
		}
		if (relationJson.has("t")) {
			relationJaxb.setT(TypeRel.fromValue(relationJson.getString("t")
					.toLowerCase()));
		}

		// Return
		return relationJaxb;
	}

	public static void deserializeValuedOperationBinderArray(
			JSONArray vobJsonArray, List<ValuedOperationBinder> vobJaxbList)
			throws JSONException {
		for (int i = 0; i < vobJsonArray.length(); ++i) {
			vobJaxbList.add(deserializeValuedOperationBinder(vobJsonArray
					.getJSONObject(i)));
		}
	}

	/**
	 * "v" and "opb" are both mandatory. The "opb" strings are appended in order, and an empty
	 * "opb" array leaves the binder with an empty list.
	 */
	public static ValuedOperationBinder deserializeValuedOperationBinder(
			JSONObject vobJson) throws JSONException {
		// Create a JAXB object
		ValuedOperationBinder vobJaxb = jsonObjectFactory
				.createValuedOperationBinder();

		// Populate it
		vobJaxb.setV(vobJson.getString("v"));
		JSONArray opbJsonArray = vobJson.getJSONArray("opb");
		for (int i = 0; i < opbJsonArray.length(); ++i) {
			vobJaxb.getOpb().add(opbJsonArray.getString(i));
		}

		// Return
		return vobJaxb;
	}

	public static void deserializePluginArray(JSONArray pluginJsonArray,
			List<MPlugin> pluginList) throws JSONException {
		for (int i = 0; i < pluginJsonArray.length(); ++i) {
			pluginList.add(deserializePlugin(pluginJsonArray.getJSONObject(i)));
		}
	}

	public static MPlugin deserializePlugin(JSONObject pluginJson)
			throws JSONException {
		// Create a JAXB object
		MPlugin mPlugin = jsonObjectFactory.createMPlugin();

		// Populate it
		if (pluginJson.has("id")) {
			// The id is fetched as text and parsed with Integer.parseInt, so "7" becomes 7.
			// Non-numeric text throws NumberFormatException rather than JSONException, as in the
			// autocomplete reader.
			mPlugin.setId(Integer.parseInt(pluginJson.getString("id")));
		}
		if (pluginJson.has("n")) {
			mPlugin.setN(pluginJson.getString("n"));
		}
		// Plugin elements use the same element reader as the screen, so "n" and "d" are required
		// on each one.
		if (pluginJson.has("me")) {
			deserializeMElementArray(pluginJson.getJSONArray("me"),
					mPlugin.getMe());
		}

		// Return
		return mPlugin;
	}

	/*
	 * Serialization
	 */

	public static JSONObject serializeDoAction(DoAction doActionJaxb)
			throws JSONException {

		// Outgoing requests wrap the message under "in", while both response methods below use
		// "out".
		JSONObject doActionJson = new JSONObject();

		// Populate it
		doActionJson.put("in", serializeMessage(doActionJaxb.getIn()));

		// Return
		return doActionJson;
	}

	/**
	 * Writes "service", "operation", "osName" and "osVersion" without a check; org.json's put
	 * drops a key whose value is null, so a null getter leaves that key out. "kill" is never
	 * written, although deserializeMessage reads it.
	 */
	public static JSONObject serializeMessage(Message messageJaxb)
			throws JSONException {
		JSONObject messageJson = new JSONObject();

		// Populate it
		messageJson.put("service", messageJaxb.getService());
		messageJson.put("operation", messageJaxb.getOperation());

		// deserializeMessage never reads these two keys back, so they travel in one direction
		// only.
		messageJson.put("osName", messageJaxb.getOsName());
		messageJson.put("osVersion", messageJaxb.getOsVersion());

		// Optional entries are omitted when null or empty
		if (messageJaxb.isSuccess() != null) {
			messageJson.put("success", messageJaxb.isSuccess().booleanValue());
		}
		if (messageJaxb.getPlat() != null) {
			messageJson.put("plat", messageJaxb.getPlat());
		}
		if (messageJaxb.getScreen() != null) {
			messageJson.put("screen", messageJaxb.getScreen());
		}
		if (messageJaxb.isClean() != null) {
			messageJson.put("clean", messageJaxb.isClean().booleanValue());
		}
		if (messageJaxb.isLocal() != null) {
			messageJson.put("local", messageJaxb.isLocal().booleanValue());
		}
		// Because deserializeMessage sets success, clean and local to false when absent, a message
		// read and then written again always carries all three keys, for example "success": false.
		if (messageJaxb.getPart().size() >= 1) {
			messageJson.put("part", serializePartArray(messageJaxb.getPart()));
		}
		if (messageJaxb.getInvalids().size() >= 1) {
			messageJson.put("invalids",
					serializeInvalids(messageJaxb.getInvalids()));
		}

		// Return
		return messageJson;
	}

	/**
	 * Keeps the list order, so the i-th Part becomes the i-th array entry. The caller sends an
	 * empty list only when it calls this directly, because serializeMessage skips empty lists.
	 */
	public static JSONArray serializePartArray(List<Part> partJaxbList)
			throws JSONException {
		JSONArray partJsonArray = new JSONArray();
		for (Part partJaxb : partJaxbList) {
			partJsonArray.put(serializePart(partJaxb));
		}

		return partJsonArray;
	}

	public static JSONObject serializePart(Part partJaxb) throws JSONException {
		JSONObject partJson = new JSONObject();

		// "d" is put without a null check, and org.json's put drops the key when the value is
		// null. Only "d", "e" and "t" are written; "bc", "ttc", "tbc" and "u", which
		// deserializePart reads, are not sent.
		partJson.put("d", partJaxb.getD());
		if (partJaxb.getE().size() >= 1) {
			partJson.put("e", serializeElementArray(partJaxb.getE()));
		}
		// With no type set, the default written is TypeP.D's text, the same default
		// deserializePart applies when "t" is missing. Reading that text back relies on TypeP's
		// toString and fromValue agreeing after lower-casing.
		if (partJaxb.getT() != null) {
			partJson.put("t", partJaxb.getT().toString());
		} else {
			partJson.put("t", TypeP.D.toString());
		}

		return partJson;
	}

	/**
	 * This method declares no JSONException, since putting a String into the array throws no
	 * checked exception. Strings are copied in list order.
	 */
	public static JSONArray serializeInvalids(List<String> invalidsList) {
		JSONArray invalidsJsonArray = new JSONArray();
		for (String invalid : invalidsList) {
			invalidsJsonArray.put(invalid);
		}
		return invalidsJsonArray;
	}

	public static JSONArray serializeElementArray(List<Element> elementJaxbList)
			throws JSONException {
		JSONArray elementJsonArray = new JSONArray();
		for (Element elementJaxb : elementJaxbList) {
			elementJsonArray.put(serializeElement(elementJaxb));
		}
		return elementJsonArray;
	}

	/**
	 * Each of "n", "d", "v" and "k" is written only when non-null, so an Element with all four
	 * null becomes an empty object. "mm", "mr", "ld" and "lv", which deserializeElement reads, are
	 * not written.
	 */
	public static JSONObject serializeElement(Element elementJaxb)
			throws JSONException {
		JSONObject elementJson = new JSONObject();
		if (elementJaxb.getN() != null) {
			elementJson.put("n", elementJaxb.getN());
		}
		if (elementJaxb.getD() != null) {
			elementJson.put("d", elementJaxb.getD());
		}
		if (elementJaxb.getV() != null) {
			elementJson.put("v", elementJaxb.getV());
		}
		if (elementJaxb.getK() != null) {
			elementJson.put("k", elementJaxb.getK());
		}

		return elementJson;
	}

	/**
	 * "out" is required and must be an object, otherwise getJSONObject throws JSONException before
	 * any message field is read.
	 */
	public static DoActionResponse deserializeDoActionResponse(
			JSONObject doActionResponseJson) throws JSONException {

		// Create a JAXB object
		DoActionResponse doActionResponseJaxb = jsonObjectFactory
				.createDoActionResponse();

		// Populate it
		doActionResponseJaxb.setOut(deserializeMessage(doActionResponseJson
				.getJSONObject("out")));

		// Return
		return doActionResponseJaxb;
	}

	/**
	 * "service" and "operation" are required. "success", "clean", "kill" and "local" fall back to
	 * false, so each of them is always set after this reader. "plat" and "screen" stay unset when
	 * absent, and "part" and "invalids" are appended to the lists from their getters.
	 */
	public static Message deserializeMessage(JSONObject messageJson)
			throws JSONException {

		// Create a JAXB object
		Message messageJaxb = jsonObjectFactory.createMessage();

		// Populate it
		messageJaxb.setService(messageJson.getString("service"));
		messageJaxb.setOperation(messageJson.getString("operation"));
		if (messageJson.has("success")) {
			messageJaxb.setSuccess(messageJson.getBoolean("success"));
		} else {
			messageJaxb.setSuccess(false);
		}
		if (messageJson.has("plat")) {
			messageJaxb.setPlat(messageJson.getString("plat"));
		}
		if (messageJson.has("part")) {
			deserializePartArray(messageJson.getJSONArray("part"),
					messageJaxb.getPart());
		}
		if (messageJson.has("clean")) {
			messageJaxb.setClean(messageJson.getBoolean("clean"));
		} else {
			messageJaxb.setClean(false);
		}

		if (messageJson.has("kill")) {
			messageJaxb.setKill(messageJson.getBoolean("kill"));
		} else {
			messageJaxb.setKill(false);
		}
		if (messageJson.has("screen")) {
			messageJaxb.setScreen(messageJson.getString("screen"));
		}
		if (messageJson.has("invalids")) {
			deserializeInvalidsArray(messageJson.getJSONArray("invalids"),
					messageJaxb.getInvalids());
		}
		if (messageJson.has("local")) {
			messageJaxb.setLocal(messageJson.getBoolean("local"));
		} else {
			messageJaxb.setLocal(false);
		}
		// Return
		return messageJaxb;
	}

	/**
	 * Each entry goes through getString and is appended in array order, so the caller's list keeps
	 * any entries it already held.
	 */
	public static void deserializeInvalidsArray(JSONArray invalidsJsonArray,
			List<String> invalidsList) throws JSONException {
		for (int i = 0; i < invalidsJsonArray.length(); ++i) {
			invalidsList.add(invalidsJsonArray.getString(i));
		}
	}

	public static void deserializePartArray(JSONArray partJsonArray,
			List<Part> partJaxbList) throws JSONException {
		for (int i = 0; i < partJsonArray.length(); ++i) {
			partJaxbList.add(deserializePart(partJsonArray.getJSONObject(i)));
		}
	}

	/**
	 * Every key is optional. "t" defaults to TypeP.D when missing, so a Part read here always has
	 * a type. "u" holds update objects read by deserializeUpdate.
	 */
	public static Part deserializePart(JSONObject partJson)
			throws JSONException {
		// Create a JAXB object
		Part partJaxb = jsonObjectFactory.createPart();

		// Populate it
		if (partJson.has("d")) {
			partJaxb.setD(partJson.getString("d"));
		}
		if (partJson.has("e")) {
			deserializeElementArray(partJson.getJSONArray("e"),
					partJaxb.getE());
		}
		if (partJson.has("u")) {
			deserializeUpdateArray(partJson.getJSONArray("u"),
					partJaxb.getU());
		}
		if (partJson.has("t")) {
			// The type text is lower-cased before the lookup, which matches how serializePart
			// writes TypeP's text back out.
			partJaxb.setT(TypeP.fromValue(partJson.getString("t").toLowerCase()));
		} else {
			partJaxb.setT(TypeP.D);
		}
		if (partJson.has("bc")) {
			partJaxb.setBc(partJson.getString("bc"));
		}
		if (partJson.has("ttc")) {
			partJaxb.setTtc(partJson.getString("ttc"));
		}
		if (partJson.has("tbc")) {
			partJaxb.setTbc(partJson.getString("tbc"));
		}

		// Return
		return partJaxb;
	}

	public static void deserializeElementArray(JSONArray elementJsonArray,
			List<Element> elementJaxbList) throws JSONException {
		for (int i = 0; i < elementJsonArray.length(); ++i) {
			elementJaxbList.add(deserializeElement(elementJsonArray
					.getJSONObject(i)));
		}
	}

	/**
	 * Each object of the array is read by deserializeUpdate.
	 */
	public static void deserializeUpdateArray(JSONArray updateJsonArray,
			List<Update> updateList) throws JSONException {
		for (int i = 0; i < updateJsonArray.length(); ++i) {
			updateList.add(deserializeUpdate(updateJsonArray.getJSONObject(i)));
		}
	}

	/**
	 * Every key is optional. "ld" and "lv" are whole objects read by deserializeLayout, so their
	 * b, u, i and fit flags default to false even when the JSON sets none of them.
	 */
	public static Element deserializeElement(JSONObject elementJson)
			throws JSONException {
		// Create a JAXB object
		Element elementJaxb = jsonObjectFactory.createElement();

		// Populate it
		if (elementJson.has("n")) {
			elementJaxb.setN(elementJson.getString("n"));
		}
		if (elementJson.has("d")) {
			elementJaxb.setD(elementJson.getString("d"));
		}
		if (elementJson.has("v")) {
			elementJaxb.setV(elementJson.getString("v"));
		}
		if (elementJson.has("k")) {
			elementJaxb.setK(elementJson.getString("k"));
		}
		
		if (elementJson.has("mm")){
			elementJaxb.setMm(elementJson.getString("mm"));
		}
		
		if (elementJson.has("mr")){
			elementJaxb.setMr(elementJson.getString("mr"));
		}

		if (elementJson.has("ld")) {
			elementJaxb.setLd(deserializeLayout(elementJson
					.getJSONObject("ld")));
		}
		if (elementJson.has("lv")) {
			elementJaxb.setLv(deserializeLayout(elementJson
					.getJSONObject("lv")));
		}

		// Return
		return elementJaxb;
	}

	/**
	 * All three keys are optional, and "e" reuses the element array reader, so each nested element
	 * follows the same optional-key rules.
	 */
	public static Update deserializeUpdate(JSONObject updateJson)
			throws JSONException {

		Update update = jsonObjectFactory.createUpdate();

		if (updateJson.has("id")) {
			update.setId(updateJson.getString("id"));
		}

		if (updateJson.has("t")) {
			update.setT(TypeU.fromValue(updateJson.getString("t")
					.toLowerCase()));
		}

		if (updateJson.has("e")) {
			deserializeElementArray(updateJson.getJSONArray("e"),
					update.getE());
		}

		return update;
	}

	/**
	 * Mirrors deserializeDoActionResponse under the same "out" key. Because serializeMessage skips
	 * "kill" and deserializeMessage skips "osName" and "osVersion", a message written here and
	 * read back does not come out identical.
	 */
	public static JSONObject serializeDoActionResponse(
			DoActionResponse doActionResponseJaxb) throws JSONException {
		JSONObject doActionResponseJson = new JSONObject();

		// Populate it
		doActionResponseJson.put("out",
				serializeMessage(doActionResponseJaxb.getOut()));

		// Return
		return doActionResponseJson;
	}
	
	/**
	 * Every key is optional, and none of the flags gets a false fallback. A missing key leaves
	 * that field as the factory created it, and an empty object yields a StatConfig with nothing
	 * set.
	 */
	public static StatConfig deserializeStatConfig(JSONObject statConfigJson)
			throws JSONException {
		
		StatConfig statConfig = jsonObjectFactory.createStatConfig();
		
		if(statConfigJson.has("sst")){
			// Fetched with get and a cast instead of getJSONObject, so a non-object value fails
			// with ClassCastException instead of JSONException.
			JSONObject sstJson = (JSONObject) statConfigJson.get("sst");
			
			StatConfig.Sst sst = jsonObjectFactory.createStatConfigSst();
			
			if(sstJson.has("col")){
				sst.setCol(sstJson.getBoolean("col"));
			}
			if(sstJson.has("idt")){
				// "idt" is read with getLong, like "freq" further down, so {"idt": 30} sets 30 as
				// a long value.
				sst.setIdt(sstJson.getLong("idt"));
			}
			
			// The sst object is attached only when the "sst" key exists. An empty "sst" object
			// still produces an Sst with col and idt unset.
			statConfig.setSst(sst);
		}
		if(statConfigJson.has("get")){
			statConfig.setGet(statConfigJson.getBoolean("get"));
		}
		if(statConfigJson.has("scv")){
			statConfig.setScv(statConfigJson.getBoolean("scv"));
		}
		if(statConfigJson.has("err")){
			statConfig.setErr(statConfigJson.getBoolean("err"));
		}
		if(statConfigJson.has("st")){
			statConfig.setSt(statConfigJson.getBoolean("st"));
		}
		if(statConfigJson.has("clk")){
			statConfig.setClk(statConfigJson.getBoolean("clk"));
		}
		if(statConfigJson.has("add")){
			// "add" is the only string among these keys and is copied as given, without any
			// parsing.
			statConfig.setAdd(statConfigJson.getString("add"));
		}
		if(statConfigJson.has("vst")){
			statConfig.setVst(statConfigJson.getBoolean("vst"));
		}
		if(statConfigJson.has("freq")){
			statConfig.setFreq(statConfigJson.getLong("freq"));
		}
		
		
		return statConfig;
		
	}

}

/*
 * Turns a list of SemanticPatch model objects into one JSON object of the form {"semPatch":[...]},
 * using the javax.json builders. serializePatch walks the patches, skips those whose isEmpty() is
 * true, and writes each patch's type. For each of the twenty element lists on a patch it calls the
 * matching array method, which calls the per-element object method once for each element, in list
 * order. Element methods add only the properties that are not null, under short keys, and some
 * values go through value() first. Every builder is local to its call, so the methods share no
 * state and can be called in any order.
 */
package br.com.sytezo.mob.framework.semantic;

import br.com.sytezo.mob.framework.semantic.model.AdType;
import br.com.sytezo.mob.framework.semantic.model.AgendaType;
import br.com.sytezo.mob.framework.semantic.model.BnrType;
import br.com.sytezo.mob.framework.semantic.model.BtnType;
import br.com.sytezo.mob.framework.semantic.model.ChType;
import br.com.sytezo.mob.framework.semantic.model.CtcType;
import br.com.sytezo.mob.framework.semantic.model.DateType;
import br.com.sytezo.mob.framework.semantic.model.EmType;
import br.com.sytezo.mob.framework.semantic.model.GeoType;
import br.com.sytezo.mob.framework.semantic.model.GrpType;
import br.com.sytezo.mob.framework.semantic.model.IdType;
import br.com.sytezo.mob.framework.semantic.model.ImType;
import br.com.sytezo.mob.framework.semantic.model.LnType;
import br.com.sytezo.mob.framework.semantic.model.MapType;
import br.com.sytezo.mob.framework.semantic.model.SemanticPatch;
import br.com.sytezo.mob.framework.semantic.model.StrType;
import br.com.sytezo.mob.framework.semantic.model.SwType;
import br.com.sytezo.mob.framework.semantic.model.TbType;
import br.com.sytezo.mob.framework.semantic.model.TtsType;
import br.com.sytezo.mob.framework.semantic.model.UrlType;
import br.com.sytezo.mob.framework.semantic.model.WvType;

import java.util.List;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Holds only static methods and no fields, so any method can be called directly without setup.
 */
public class Serializer {

	/**
	 * Builds the whole payload. The list and every list a patch returns must be non-null, because
	 * the for-each loops iterate them directly. Each non-empty patch's getType() must also be
	 * non-null. Example: given [emptyPatch, patchWithOneAdType], the first is skipped and the
	 * result is {"semPatch":[{"type":..., "adT":[{...}]}]}. The method returns null instead of an
	 * object when no patch survives.
	 */
	public static JsonObject serializePatch(List<SemanticPatch> semanticPatchList) {

		JsonArrayBuilder semanticPatchArray = Json.createArrayBuilder();
		// This first builder is never filled. Each iteration replaces it, so every patch object
		// starts with no keys and none leak from the previous patch.
		JsonObjectBuilder semanticPatchJson = Json.createObjectBuilder();
		JsonObjectBuilder completePatch = Json.createObjectBuilder();
		
		// Create the SemanticPatch json
		for(SemanticPatch semPatch : semanticPatchList) {
			// A patch that reports itself empty is dropped outright and gets no "type" entry.
			// Element lists are only read for patches that pass this check.
			if (!semPatch.isEmpty()) {

				semanticPatchJson = Json.createObjectBuilder();
				// The string written under "type" is whatever value() returns. A patch with a null
				// type fails here, before any of its element lists are read.
				semanticPatchJson.add("type", semPatch.getType().value());
				
				// All twenty arrays are built before any is attached. An empty list gives an empty
				// array, which the checks below then leave out.
				JsonArray adTypeArray = serializeAdTypeArray(semPatch.getAdT());
				JsonArray agendaTypeArray = serializeAgendaTypeArray(semPatch.getAgT());
				JsonArray btnTypeArray = serializeBtnTypeArray(semPatch.getBtnT());
				JsonArray bnrTypeArray = serializeBnrTypeArray(semPatch.getBnrT());
				JsonArray chTypeArray = serializeChTypeArray(semPatch.getChT());
				JsonArray ctcTypeArray = serializeCtcTypeArray(semPatch.getCtcT());
				JsonArray dateTypeArray = serializeDateTypeArray(semPatch.getDtT());
				JsonArray emTypeArray = serializeEmTypeArray(semPatch.getEpT());
				JsonArray geoTypeArray = serializeGeoTypeArray(semPatch.getGeoT());
				JsonArray grpTypeArray = serializeGrpTypeArray(semPatch.getGrpT());
				JsonArray idTypeArray = serializeIdTypeArray(semPatch.getIdT());
				JsonArray imTypeArray = serializeImTypeArray(semPatch.getImT());
				JsonArray lnTypeArray = serializeLnTypeArray(semPatch.getLnT());
				JsonArray mapTypeArray = serializeMapTypeArray(semPatch.getMapT());
				JsonArray strTypeArray = serializeStrTypeArray(semPatch.getStrT());
				JsonArray swTypeArray = serializeSwTypeArray(semPatch.getSwT());
				JsonArray tbTypeArray = serializeTbTypeArray(semPatch.getTbT());
				JsonArray ttsTypeArray = serializeTtsTypeArray(semPatch.getTtsT());
				JsonArray urlTypeArray = serializeUrlTypeArray(semPatch.getUrlT());
				JsonArray wvTypeArray = serializeWvTypeArray(semPatch.getWvT());
				
				// Only non-empty arrays become keys, so a patch holding just one AdType serializes
				// as {"type":..., "adT":[...]}. The keys follow the getter names rather than the
				// class names, for example "dtT" for DateType and "epT" for EmType. Key insertion
				// follows the order of these lines.
				if (!adTypeArray.isEmpty())	semanticPatchJson.add("adT", adTypeArray);
				if (!agendaTypeArray.isEmpty())	semanticPatchJson.add("agT", agendaTypeArray);
				if (!btnTypeArray.isEmpty())	semanticPatchJson.add("btnT", btnTypeArray);
				if (!bnrTypeArray.isEmpty()) semanticPatchJson.add("bnrT", bnrTypeArray);
				if (!chTypeArray.isEmpty())	semanticPatchJson.add("chT", chTypeArray);
				if (!ctcTypeArray.isEmpty())	semanticPatchJson.add("ctcT", ctcTypeArray);
				if (!dateTypeArray.isEmpty()) semanticPatchJson.add("dtT", dateTypeArray);
				if (!emTypeArray.isEmpty())	semanticPatchJson.add("epT", emTypeArray);
				if (!geoTypeArray.isEmpty()) semanticPatchJson.add("geoT", geoTypeArray);
				if (!grpTypeArray.isEmpty())	semanticPatchJson.add("grpT", grpTypeArray);
				if (!idTypeArray.isEmpty())	semanticPatchJson.add("idT", idTypeArray);
				if (!imTypeArray.isEmpty())	semanticPatchJson.add("imT", imTypeArray);
				if (!lnTypeArray.isEmpty())	semanticPatchJson.add("lnT", lnTypeArray);
				if (!mapTypeArray.isEmpty()) semanticPatchJson.add("mapT", mapTypeArray);
				if (!strTypeArray.isEmpty()) semanticPatchJson.add("strT", strTypeArray);
				if (!swTypeArray.isEmpty()) semanticPatchJson.add("swT", swTypeArray);
				if (!tbTypeArray.isEmpty())	semanticPatchJson.add("tbT", tbTypeArray);
				if (!ttsTypeArray.isEmpty())	semanticPatchJson.add("ttsT", ttsTypeArray);
				if (!urlTypeArray.isEmpty())	semanticPatchJson.add("urlT", urlTypeArray);
				if (!wvTypeArray.isEmpty())	semanticPatchJson.add("wvT", wvTypeArray);
				
				// The finished patch object is appended in input order, so output positions match
				// the surviving patches' order in the list.
				semanticPatchArray.add(semanticPatchJson.build());
			}
		}
		
		// Create the object to be sent back
		JsonArray semanticArray = semanticPatchArray.build();
		// Stays null unless at least one patch produced an object. Callers must check for null
		// before using the result.
		JsonObject object = null;
		
		// Example: an empty input list, or a list where every patch is empty, leaves semanticArray
		// with size 0. Then the "semPatch" key is never added and null is returned.
		if( !semanticArray.isEmpty() ) {
			completePatch.add("semPatch", semanticArray);
			object = completePatch.build();
		}
		
		return object;
	}


	/**
	 * Maps each AdType to an object, keeping list order. A null element in the list would fail
	 * inside serializeAdType when its getters are called. The other array methods below follow
	 * this same pattern.
	 */
	public static JsonArray serializeAdTypeArray(List<AdType> adTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(AdType adType : adTypeList) {
			elementJsonArray.add(serializeAdType(adType));
		}
		
		return elementJsonArray.build();
	}

	/**
	 * Writes "n" as returned, while "p" and "t" are written through value(). An AdType whose three
	 * properties are all null still yields {}, and that {} counts as an array element. As a
	 * result, a list of such elements still makes "adT" appear in the patch.
	 */
	public static JsonObject serializeAdType(AdType adType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (adType.getN() != null) elementJson.add("n", adType.getN());
		if (adType.getP() != null) elementJson.add("p", adType.getP().value());
		if (adType.getT() != null) elementJson.add("t", adType.getT().value());
		
		return elementJson.build();
	}
	
	
	/**
	 * Same loop as the other array methods; an empty list yields [] and a null list throws when
	 * iterated.
	 */
	public static JsonArray serializeAgendaTypeArray(List<AgendaType> agendaTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(AgendaType agendaType : agendaTypeList) {
			elementJsonArray.add(serializeAgendaType(agendaType));
		}
		
		return elementJsonArray.build();
	}
	
	/**
	 * "n" is written raw, while "dt" and "vt" are converted through value() before being added.
	 */
	public static JsonObject serializeAgendaType(AgendaType agendaType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (agendaType.getN() != null) elementJson.add("n", agendaType.getN());
		if (agendaType.getDt() != null) elementJson.add("dt", agendaType.getDt().value());
		if (agendaType.getVt() != null) elementJson.add("vt", agendaType.getVt().value());
		
		return elementJson.build();
	}
	
	
	/**
	 * Produces the array that serializePatch stores under "btnT" when it is non-empty.
	 */
	public static JsonArray serializeBtnTypeArray(List<BtnType> btnTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(BtnType btnType : btnTypeList) {
			elementJsonArray.add(serializeBtnType(btnType));
		}
		
		return elementJsonArray.build();
	}

	public static JsonObject serializeBtnType(BtnType btnType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (btnType.getN() != null) elementJson.add("n", btnType.getN());
		// The flag is added only when it is set. The output therefore tells "d":false apart from
		// an absent "d", which means the flag was never given.
		if (btnType.isD() != null) elementJson.add("d", btnType.isD());
		
		return elementJson.build();
	}
	
	
	public static JsonArray serializeBnrTypeArray(List<BnrType> bnrTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(BnrType bnrType : bnrTypeList) {
			elementJsonArray.add(serializeBnrType(bnrType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeBnrType(BnrType bnrType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (bnrType.getN() != null) elementJson.add("n", bnrType.getN());
		// "i" is written as returned, without a value() conversion.
		if (bnrType.getI() != null) elementJson.add("i", bnrType.getI());
		
		return elementJson.build();
	}
	
	
	/**
	 * Array for "chT"; elements keep their list order.
	 */
	public static JsonArray serializeChTypeArray(List<ChType> chTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(ChType chType : chTypeList) {
			elementJsonArray.add(serializeChType(chType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeChType(ChType chType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (chType.getN() != null) elementJson.add("n", chType.getN());
		// Both "c" and "d" go through value(); a null on either just omits that key.
		if (chType.getC() != null) elementJson.add("c", chType.getC().value());
		if (chType.getD() != null) elementJson.add("d", chType.getD().value());
		
		return elementJson.build();
	}
	
	
	public static JsonArray serializeCtcTypeArray(List<CtcType> ctcTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(CtcType ctcType : ctcTypeList) {
			elementJsonArray.add(serializeCtcType(ctcType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeCtcType(CtcType ctcType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (ctcType.getN() != null) elementJson.add("n", ctcType.getN());
		// "ph" follows the same null rule as the other flags: it is written only when set, so
		// false and missing differ.
		if (ctcType.isPh() != null) elementJson.add("ph", ctcType.isPh());
		
		return elementJson.build();
	}
	
	
	public static JsonArray serializeDateTypeArray(List<DateType> dateTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(DateType dateType : dateTypeList) {
			elementJsonArray.add(serializeDateType(dateType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeDateType(DateType dateType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (dateType.getN() != null) elementJson.add("n", dateType.getN());
		// "fd", "max" and "min" are written as returned. Each is independent, so a DateType can
		// carry a bound on one side only, such as just "min".
		if (dateType.getFd() != null) elementJson.add("fd", dateType.getFd());
		if (dateType.getMax() != null) elementJson.add("max", dateType.getMax());
		if (dateType.getMin() != null) elementJson.add("min", dateType.getMin());
		
		return elementJson.build();
	}
	
	
	public static JsonArray serializeEmTypeArray(List<EmType> emTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(EmType emType : emTypeList) {
			elementJsonArray.add(serializeEmType(emType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeEmType(EmType emType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		// Only "n" exists here, so an EmType with a null name serializes as {} and still counts
		// toward a non-empty "epT".
		if (emType.getN() != null) elementJson.add("n", emType.getN());
		
		return elementJson.build();
	}
	
	
	public static JsonArray serializeGeoTypeArray(List<GeoType> geoTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(GeoType geoType : geoTypeList) {
			elementJsonArray.add(serializeGeoType(geoType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeGeoType(GeoType geoType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		// Like the other name-only types, the element is either {"n":...} or {}.
		if (geoType.getN() != null) elementJson.add("n", geoType.getN());
		
		return elementJson.build();
	}
	
	
	public static JsonArray serializeGrpTypeArray(List<GrpType> grpTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(GrpType grpType : grpTypeList) {
			elementJsonArray.add(serializeGrpType(grpType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeGrpType(GrpType grpType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (grpType.getN() != null) elementJson.add("n", grpType.getN());
		// "t" is converted through value(), the same as the "t" of AdType.
		if (grpType.getT() != null) elementJson.add("t", grpType.getT().value());
		
		return elementJson.build();
	}
	
	
	/**
	 * Array for "idT"; an element with no name still adds an {} entry.
	 */
	public static JsonArray serializeIdTypeArray(List<IdType> idTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(IdType idType : idTypeList) {
			elementJsonArray.add(serializeIdType(idType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeIdType(IdType idType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		// Name-only element; the output is either {"n":...} or {}.
		if (idType.getN() != null) elementJson.add("n", idType.getN());
		
		return elementJson.build();
	}
	
	
	public static JsonArray serializeImTypeArray(List<ImType> imTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(ImType imType : imTypeList) {
			elementJsonArray.add(serializeImType(imType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeImType(ImType imType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (imType.getN() != null) elementJson.add("n", imType.getN());
		// "q", "s" and "t" all go through value(). That makes ImType the element with the most
		// converted properties.
		if (imType.getQ() != null) elementJson.add("q", imType.getQ().value());
		if (imType.getS() != null) elementJson.add("s", imType.getS().value());
		if (imType.getT() != null) elementJson.add("t", imType.getT().value());
		
		return elementJson.build();
	}
	
	public static JsonArray serializeLnTypeArray(List<LnType> lnTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(LnType lnType : lnTypeList) {
			elementJsonArray.add(serializeLnType(lnType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeLnType(LnType lnType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		// Name-only element, written under "n" when set.
		if (lnType.getN() != null) elementJson.add("n", lnType.getN());
		
		return elementJson.build();
	}
	
	
	public static JsonArray serializeMapTypeArray(List<MapType> mapTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(MapType mapType : mapTypeList) {
			elementJsonArray.add(serializeMapType(mapType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeMapType(MapType mapType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (mapType.getN() != null) elementJson.add("n", mapType.getN());
		// "fs" is written only when set, so false and absent stay distinct.
		if (mapType.isFs() != null) elementJson.add("fs", mapType.isFs());
		
		return elementJson.build();
	}
	
	
	public static JsonArray serializeStrTypeArray(List<StrType> strTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(StrType strType : strTypeList) {
			elementJsonArray.add(serializeStrType(strType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeStrType(StrType strType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		// StrType has the most properties: "n", the "s" flag, and "l", "m", "ml", "p" and "re".
		// None of them goes through value(). Here "p" is written raw, unlike AdType's "p", so the
		// same key gets different handling depending on the element type.
		if (strType.getN() != null) elementJson.add("n", strType.getN());
		if (strType.isS() != null) elementJson.add("s", strType.isS());
		if (strType.getL() != null) elementJson.add("l", strType.getL());
		if (strType.getM() != null) elementJson.add("m", strType.getM());
		if (strType.getMl() != null) elementJson.add("ml", strType.getMl());
		if (strType.getP() != null) elementJson.add("p", strType.getP());
		if (strType.getRe() != null) elementJson.add("re", strType.getRe());
		
		return elementJson.build();
	}
	
	
	public static JsonArray serializeSwTypeArray(List<SwType> swTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(SwType swType : swTypeList) {
			elementJsonArray.add(serializeSwType(swType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeSwType(SwType swType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		// Name-only element, written under "n" when set.
		if (swType.getN() != null) elementJson.add("n", swType.getN());
		
		return elementJson.build();
	}
	
	
	public static JsonArray serializeTbTypeArray(List<TbType> tbTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(TbType tbType : tbTypeList) {
			elementJsonArray.add(serializeTbType(tbType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeTbType(TbType tbType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		// Name-only element, written under "n" when set.
		if (tbType.getN() != null) elementJson.add("n", tbType.getN());
		
		return elementJson.build();
	}
	
	
	public static JsonArray serializeTtsTypeArray(List<TtsType> ttsTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(TtsType ttsType : ttsTypeList) {
			elementJsonArray.add(serializeTtsType(ttsType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeTtsType(TtsType ttsType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (ttsType.getN() != null) elementJson.add("n", ttsType.getN());
		// "a" is written raw, while "t" on the next line goes through value().
		if (ttsType.getA() != null) elementJson.add("a", ttsType.getA());
		if (ttsType.getT() != null) elementJson.add("t", ttsType.getT().value());
		
		return elementJson.build();
	}
	
	
	/**
	 * Array for "urlT", built with the same loop as the others.
	 */
	public static JsonArray serializeUrlTypeArray(List<UrlType> urlTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(UrlType urlType : urlTypeList) {
			elementJsonArray.add(serializeUrlType(urlType));
		}
		
		return elementJsonArray.build();
	}

	public static JsonObject serializeUrlType(UrlType urlType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (urlType.getN() != null) elementJson.add("n", urlType.getN());
		// "wv" is added only when set. It is a property inside a UrlType and is separate from the
		// patch-level "wvT" array.
		if (urlType.isWv() != null) elementJson.add("wv", urlType.isWv());
		
		return elementJson.build();
	}
	
	
	/**
	 * Last of the twenty array methods. Its result goes under "wvT" when non-empty.
	 */
	public static JsonArray serializeWvTypeArray(List<WvType> wvTypeList) {
		JsonArrayBuilder elementJsonArray = Json.createArrayBuilder();
		
		for(WvType wvType : wvTypeList) {
			elementJsonArray.add(serializeWvType(wvType));
		}
		
		return elementJsonArray.build();
	}
	
	public static JsonObject serializeWvType(WvType wvType) {
		JsonObjectBuilder elementJson = Json.createObjectBuilder();
		
		if (wvType.getN() != null) elementJson.add("n", wvType.getN());
		// "t" is converted through value(), and a null "t" just leaves the key out of the element.
		if (wvType.getT() != null) elementJson.add("t", wvType.getT().value());
		
		return elementJson.build();
	}

}

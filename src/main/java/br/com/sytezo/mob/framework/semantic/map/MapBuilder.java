/*
 * Turns a map description into one compact JSON string with javax.json. buildMap reads the center,
 * the liveness flag, the optional update, and the lists of points, routes and circles. It builds
 * one nested object for each element, keyed by the short names in MapConstants, and writes the
 * result through a StringWriter. Each element carries its CRUD constant name under the shared cd
 * key, so the receiver knows whether to create, read, update or delete it. Optional parts are
 * added only when present, because the javax.json builders reject null values.
 */
package br.com.sytezo.mob.framework.semantic.map;

import java.io.StringWriter;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonWriter;

public class MapBuilder {

	/**
	 * setting, liveness and all three lists must be non-null, because they are dereferenced or
	 * iterated directly; update and extras may be null and are then left out.
	 */
	public static String buildMap(MapSetting setting, List<MapPoint> points, List<MapRoute> routes, List<MapCircle> circles, 
			MapLiveness liveness,
			MapUpdate update, String extras) {		

		JsonObject centerObject = Json.createObjectBuilder()
				.add(MapConstants.CENTER_LAT_TAG, setting.getCenter().getLatitude())
				.add(MapConstants.CENTER_LONG_TAG, setting.getCenter().getLongitude())
				.add(MapConstants.CENTER_ZOOM_TAG, setting.getCenter().getZoom())
				.add(MapConstants.CRUD_TAG, setting.getCenter().getCrud().name())
				.build();

		JsonObjectBuilder livenessObject = Json.createObjectBuilder()
				.add(MapConstants.LIVENESS_BOOLEAN_TAG, liveness.isLive());
		if(liveness.getImg() != null){
			livenessObject.add(MapConstants.LIVENESS_IMG_TAG, liveness.getImg());
		}

		JsonObject updateObject = null;
		if(update != null){
			updateObject = Json.createObjectBuilder()
					.add(MapConstants.UPDATE_WEB_SERVICE_TAG, update.getWs())
					.add(MapConstants.UPDATE_FREQUENCY_TAG, update.getFreq())
					.build();
		}

		JsonArrayBuilder pointsArray = Json.createArrayBuilder();
		for(MapPoint p : points){
			JsonObjectBuilder actionObject = Json.createObjectBuilder();
			// The action keys are written only when both label and operation are set; otherwise
			// the info object still gets an empty action object.
			if(p.getActionLabel() != null && p.getActionOperation() != null){
				actionObject.add(MapConstants.POINT_ACTION_LABEL_TAG, p.getActionLabel());
				actionObject.add(MapConstants.POINT_ACTION_OP_TAG, p.getActionOperation());
			}
			pointsArray.add(Json.createObjectBuilder()
					.add(MapConstants.CRUD_TAG, p.getCrud().name())
					.add(MapConstants.POINT_ID_TAG, p.getId())
					.add(MapConstants.POINT_LAT_TAG, p.getLatitude())
					.add(MapConstants.POINT_LONG_TAG, p.getLongitude())
					.add(MapConstants.POINT_V_TAG, p.getV())
					.add(MapConstants.POINT_IMG_TAG, p.getImage())
					.add(MapConstants.POINT_INFO_TAG,
							Json.createObjectBuilder()
							.add(MapConstants.POINT_TITLE_TAG, p.getTitle())
							.add(MapConstants.POINT_DESCRIPTION_TAG, p.getDescription())
							.add(MapConstants.POINT_INFO_IMG_TAG, p.getInfoImage())
							.add(MapConstants.POINT_ACTION_TAG, actionObject)
							.build()));
		}

		JsonArrayBuilder routesArray = Json.createArrayBuilder();
		for(MapRoute r : routes){
			JsonObjectBuilder routeObject = Json.createObjectBuilder()
					.add(MapConstants.CRUD_TAG, r.getCrud().name())
					.add(MapConstants.ROUTES_ID_TAG, r.getId())
					.add(MapConstants.ROUTES_COLOR_TAG, r.getColor())
					.add(MapConstants.ROUTES_WIDTH_TAG, r.getWidth());
			// A route is given either by point ids or by coordinates, with -1 marking a missing
			// id, so source 3 with destiny -1 falls back to the four coordinate fields.
			if((r.getSource() != -1) && (r.getDestiny() != -1)){
				routeObject
					.add(MapConstants.ROUTES_SOURCE_ID_TAG, r.getSource())
					.add(MapConstants.ROUTES_DESTINY_ID_TAG, r.getDestiny());
			}
			else{
				routeObject
					.add(MapConstants.ROUTES_SOURCE_LAT_TAG, r.getLatSrc())
					.add(MapConstants.ROUTES_SOURCE_LONG_TAG, r.getLonSrc())
					.add(MapConstants.ROUTES_DESTINY_LAT_TAG, r.getLatDst())
					.add(MapConstants.ROUTES_DESTINY_LONG_TAG, r.getLonDst());
			}
			routesArray.add(routeObject);
		}

		JsonArrayBuilder circlesArray = Json.createArrayBuilder();
		for(MapCircle c : circles){
			circlesArray.add(Json.createObjectBuilder()
					.add(MapConstants.CRUD_TAG, c.getCrud().name())
					.add(MapConstants.CIRCLES_ID_TAG, c.getId())
					.add(MapConstants.CIRCLE_LAT_TAG, c.getLatitude())
					.add(MapConstants.CIRCLE_LONG_TAG, c.getLongitude())
					.add(MapConstants.CIRCLE_RADIUS_TAG, c.getRadius())
					.add(MapConstants.CIRCLE_COLOR_TAG, c.getColor())
					.add(MapConstants.CIRCLE_WIDTH_TAG, c.getWidth()));
		}

		// In the top-level layout, setting holds only the center, while points, routes and circles
		// are arrays even when their lists are empty.
		JsonObjectBuilder mapObjectBuilder = Json.createObjectBuilder()
				.add(MapConstants.SETTING_TAG, Json.createObjectBuilder().add(MapConstants.CENTER_TAG, centerObject))
				.add(MapConstants.POINTS_TAG, pointsArray)
				.add(MapConstants.ROUTES_TAG, routesArray)
				.add(MapConstants.CIRCLES_TAG, circlesArray)
				.add(MapConstants.LIVENESS_TAG, livenessObject.build());
		if(updateObject != null)
			mapObjectBuilder.add(MapConstants.UPDATE_TAG, updateObject);
		// extras goes in as a JSON string value, not as a nested object.
		if(extras != null)
			mapObjectBuilder.add(MapConstants.EXTRAS_TAG, extras);
		
		JsonObject mapObject = mapObjectBuilder.build();
		
		// The writer must be closed before the buffer is read so that all output is written; the
		// text is also echoed to standard output.
		StringWriter stringWriter = new StringWriter();
		JsonWriter writer = Json.createWriter(stringWriter);
		writer.writeObject(mapObject);
		writer.close();

		System.out.println(stringWriter.getBuffer().toString());

		return stringWriter.getBuffer().toString();
	}

}

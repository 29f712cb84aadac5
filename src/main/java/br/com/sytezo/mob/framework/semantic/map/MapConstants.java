/*
 * Holds the short JSON key names that MapBuilder uses for each part of the map. Several names
 * repeat, such as lat, long, id, im, cl, w, r and l. This works only because each repeat sits in a
 * different nested object, since javax.json keeps just the last value added for a key within one
 * object. Any new key must differ from the other keys used in the same object.
 */
package br.com.sytezo.mob.framework.semantic.map;

public class MapConstants {
	
	public static final String SETTING_TAG                = "s";
	public static final String FULL_SCREEN_TAG            = "fs";
	public static final String CENTER_TAG                 = "c";
	public static final String CENTER_LAT_TAG             = "lat";
	public static final String CENTER_LONG_TAG            = "long";
	public static final String CENTER_ZOOM_TAG            = "z";
	public static final String CRUD_TAG                   = "cd";
	public static final String POINTS_TAG                 = "p";
	public static final String POINT_LAT_TAG              = "lat";
	public static final String POINT_LONG_TAG             = "long";
	public static final String POINT_INFO_TAG             = "info";
	public static final String POINT_ID_TAG               = "id";
	public static final String POINT_IMG_TAG              = "im";
	public static final String POINT_TITLE_TAG            = "t";
	public static final String POINT_DESCRIPTION_TAG      = "d";
	/**
	 * Same key as POINT_IMG_TAG, but placed inside the info object, so the two point images do not
	 * collide.
	 */
	public static final String POINT_INFO_IMG_TAG         = "im";
	public static final String POINT_V_TAG                = "v";
	public static final String POINT_ACTION_TAG           = "a";
	public static final String POINT_ACTION_LABEL_TAG     = "lb";
	public static final String POINT_ACTION_OP_TAG        = "op";
	public static final String ROUTES_TAG                 = "r";
	public static final String ROUTES_ID_TAG              = "id";
	public static final String ROUTES_SOURCE_ID_TAG       = "src";
	public static final String ROUTES_DESTINY_ID_TAG      = "des";
	public static final String ROUTES_SOURCE_LAT_TAG      = "slt";
	public static final String ROUTES_SOURCE_LONG_TAG     = "slg";
	public static final String ROUTES_DESTINY_LAT_TAG     = "dlt";
	public static final String ROUTES_DESTINY_LONG_TAG    = "dlg";
	public static final String ROUTES_COLOR_TAG           = "cl";
	public static final String ROUTES_WIDTH_TAG           = "w";
	public static final String CIRCLES_TAG				  = "crc";
	public static final String CIRCLES_ID_TAG             = "id";
	public static final String CIRCLE_LAT_TAG             = "lat";
	public static final String CIRCLE_LONG_TAG            = "long";
	/**
	 * Shares r with ROUTES_TAG; the radius lives inside each circle object, while the routes array
	 * sits at the top level.
	 */
	public static final String CIRCLE_RADIUS_TAG          = "r";
	public static final String CIRCLE_COLOR_TAG           = "cl";
	public static final String CIRCLE_WIDTH_TAG           = "w";
	public static final String LIVENESS_TAG                   = "l";
	/**
	 * Shares l with LIVENESS_TAG: the outer key names the liveness object, and this one names the
	 * boolean inside it.
	 */
	public static final String LIVENESS_BOOLEAN_TAG           = "l";
	public static final String LIVENESS_IMG_TAG               = "im";
	public static final String UPDATE_TAG                 = "u";
	public static final String UPDATE_WEB_SERVICE_TAG     = "ws";
	public static final String UPDATE_FREQUENCY_TAG       = "f";
	public static final String EXTRAS_TAG                 = "ex";
}

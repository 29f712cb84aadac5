/*
 * Immutable map center: the constructor stores latitude, longitude, zoom and a CRUD value once,
 * and the getters only read them back. No value is checked, so out-of-range coordinates pass
 * through unchanged.
 */
package br.com.sytezo.mob.framework.semantic.map;

/**
 * Center of a map: position, zoom and its own CRUD value.
 */
public class MapCenter {

	private final double latitude;
	private final double longitude;
	private final float zoom;
	private final CRUD crud;

	public MapCenter(double latitude, double longitude, float zoom, CRUD crud) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.zoom = zoom;
		this.crud = crud;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getZoom() {
		return zoom;
	}

	public CRUD getCrud() {
		return crud;
	}

}

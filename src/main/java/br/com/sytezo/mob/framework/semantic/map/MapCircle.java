/*
 * Immutable circle record: the constructor stores every field once and each getter returns its
 * field unchanged, with no check on radius, color or width.
 */
package br.com.sytezo.mob.framework.semantic.map;

/**
 * A circle around a position, radius in meters.
 */
public class MapCircle {

	private final CRUD crud;
	private final int id;
	private final double latitude;
	private final double longitude;
	private final double radius;
	private final String color;
	private final float width;

	/**
	 * The CRUD value comes first, before id; a null color or a negative radius is stored as given.
	 */
	public MapCircle(CRUD crud, int id, double latitude, double longitude, double radius, String color, float width) {
		this.crud = crud;
		this.id = id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.color = color;
		this.width = width;
	}

	public CRUD getCrud() {
		return crud;
	}

	public int getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getRadius() {
		return radius;
	}

	public String getColor() {
		return color;
	}

	public float getWidth() {
		return width;
	}

}

/*
 * Immutable route record: the constructor stores the style (color and width), two point ids and
 * two coordinate pairs, and the getters return them unchanged. Ids and coordinates are both always
 * stored, whichever one the route uses.
 */
package br.com.sytezo.mob.framework.semantic.map;

/**
 * A route between two point ids, or, when either id is -1, between two coordinates.
 */
public class MapRoute {

	private final CRUD crud;
	private final int id;
	private final String color;
	private final float width;
	/**
	 * Point ids; with source 3 and destiny -1 the route is taken from the four coordinates below,
	 * which callers must then fill in.
	 */
	private final int source;
	private final int destiny;
	private final double latSrc;
	private final double lonSrc;
	private final double latDst;
	private final double lonDst;

	public MapRoute(CRUD crud, int id, String color, float width, int source, int destiny, double latSrc, double lonSrc, double latDst, double lonDst) {
		this.crud = crud;
		this.id = id;
		this.color = color;
		this.width = width;
		this.source = source;
		this.destiny = destiny;
		this.latSrc = latSrc;
		this.lonSrc = lonSrc;
		this.latDst = latDst;
		this.lonDst = lonDst;
	}

	public CRUD getCrud() {
		return crud;
	}

	public int getId() {
		return id;
	}

	public String getColor() {
		return color;
	}

	public float getWidth() {
		return width;
	}

	public int getSource() {
		return source;
	}

	public int getDestiny() {
		return destiny;
	}

	public double getLatSrc() {
		return latSrc;
	}

	public double getLonSrc() {
		return lonSrc;
	}

	public double getLatDst() {
		return latDst;
	}

	public double getLonDst() {
		return lonDst;
	}

}

package br.com.sytezo.mob.framework.semantic.map;

/**
 * It defines the CRUD operations applied to map elements (center, points, routes and circles)
 *
 */
public enum CRUD {
	/**
	 * C - creates an element.
	 */
	C,
	/**
	 * R - reads an element.
	 */
	R,
	/**
	 * U - updates an element's properties.
	 */
	U,
	/**
	 * D - deletes an element.
	 */
	D;
}

/*
 * Immutable marker record: the constructor takes eleven values in field order and the getters
 * return them unchanged, so nothing here derives, checks or copies anything. Seven of the
 * arguments are adjacent Strings, so a swapped pair still compiles and is stored silently.
 */
package br.com.sytezo.mob.framework.semantic.map;

/**
 * A marker: position, value, image, info window (title, description, image) and an optional action (label and operation, both or none).
 */
public class MapPoint {

	private final CRUD crud;
	private final int id;
	private final double latitude;
	private final double longitude;
	private final String v;
	private final String image;
	private final String title;
	private final String description;
	private final String infoImage;
	/**
	 * Callers must pass actionLabel and actionOperation together, both set or both null; nothing
	 * in this class enforces that pairing.
	 */
	private final String actionLabel;
	private final String actionOperation;

	/**
	 * Argument order matches the field order: crud, id, the coordinates, then the Strings from v
	 * to actionOperation.
	 */
	public MapPoint(CRUD crud, int id, double latitude, double longitude, String v, String image, String title, String description, String infoImage, String actionLabel, String actionOperation) {
		this.crud = crud;
		this.id = id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.v = v;
		this.image = image;
		this.title = title;
		this.description = description;
		this.infoImage = infoImage;
		this.actionLabel = actionLabel;
		this.actionOperation = actionOperation;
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

	public String getV() {
		return v;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getInfoImage() {
		return infoImage;
	}

	public String getActionLabel() {
		return actionLabel;
	}

	public String getActionOperation() {
		return actionOperation;
	}

}

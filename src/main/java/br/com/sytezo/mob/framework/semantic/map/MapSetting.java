package br.com.sytezo.mob.framework.semantic.map;

/**
 * Map settings; MapBuilder writes only the center.
 */
public class MapSetting {

	private final MapCenter center;

	public MapSetting(MapCenter center) {
		this.center = center;
	}

	public MapCenter getCenter() {
		return center;
	}

}

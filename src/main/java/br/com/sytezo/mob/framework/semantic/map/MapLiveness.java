package br.com.sytezo.mob.framework.semantic.map;

/**
 * Whether the map shows live data, with an optional image (null leaves it out).
 */
public class MapLiveness {

	private final boolean live;
	private final String img;

	public MapLiveness(boolean live, String img) {
		this.live = live;
		this.img = img;
	}

	public boolean isLive() {
		return live;
	}

	public String getImg() {
		return img;
	}

}

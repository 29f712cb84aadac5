package br.com.sytezo.mob.framework.semantic.map;

/**
 * Where and how often (freq) the client fetches map updates (ws, a web-service address).
 */
public class MapUpdate {

	private final String ws;
	private final int freq;

	public MapUpdate(String ws, int freq) {
		this.ws = ws;
		this.freq = freq;
	}

	public String getWs() {
		return ws;
	}

	public int getFreq() {
		return freq;
	}

}

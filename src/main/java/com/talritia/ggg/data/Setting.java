package com.talritia.ggg.data;

/**
 * The row of the setting table: music volume and effect level, each 0 to 100 as text. Filled by
 * DatabaseManager through the setters named after the columns.
 */
public final class Setting {
	/**
	 * Both stay null until DatabaseManager calls the setters, so parse them as numbers only after
	 * that.
	 */
	private String volume;
	private String effect;

	public final String getVolume() {
		return volume;
	}

	public final void setVolume(String s) {
		volume = s;
	}

	public final String getEffect() {
		return effect;
	}

	public final void setEffect(String s) {
		effect = s;
	}
}

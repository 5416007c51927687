package com.talritia.ggg.data;

/**
 * Holds message fields; only the title has a getter here.
 */
public final class Message2 {
	private String title;
	private String subtitle;
	private int count;
	private String summary;
	private int priority;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String s) {
		title = s;
	}

	public final void setSubtitle(String s) {
		subtitle = s;
	}

	public final void setCount(int i) {
		count = i;
	}

	public final void setSummary(String s) {
		summary = s;
	}

	public final void setPriority(int i) {
		priority = i;
	}
}

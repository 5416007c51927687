/*
 * Holds a lobby table's name, id, avatar and status; AppData.findTableById matches on id, and rank
 * starts at Integer.MAX_VALUE.
 */
package com.talritia.ggg.data;

public final class TableInfo {
	private String name;
	private int id;
	private String avatar;
	private String status;
	public String tag = "";
	private int rank = Integer.MAX_VALUE;

	public final void setStatus(String s) {
		status = s;
	}
	
	public final int getId(){
	    return id;
	}
	
	public final String getAvatar(){
	    return avatar;
	}
	
	public final void setAvatar(String s){
	    avatar = s;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String s) {
		name = s;
	}
}

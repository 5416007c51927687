/*
 * Holds one seat's player record as plain fields behind getters and setters, with no checks on the
 * values stored. GameHelper.fillBotPlayers fills one record per seat, findPlayerIndex matches
 * records by id, and getSeatOffset works from pid. A record from the server needs init before
 * display, so that a missing tag falls back to the name.
 */
package com.talritia.ggg.data;

import android.graphics.Bitmap;

/**
 * Seat or player record; avatarType defaults to 1, and other fields stay at zero or null until set.
 */
public final class PlayerInfo
{
    private int id;
    private String name;
    /**
     * Defaults to 1, the value fillBotPlayers also sets for every seat.
     */
    private int avatarType = 1;
    private String nickname;
    /**
     * fillBotPlayers treats 0 as no avatar chosen and uses 5 for the local seat in that case.
     */
    private int avatarId;
    private String city;
    /**
     * Starts as an empty string rather than null, as mood does, so it can be read before any
     * setter runs.
     */
    private String location = "";
    /**
     * Null until setTag or init; fillBotPlayers checks it for null and empty before using it as
     * the local seat's name.
     */
    private String tag;
    private long chips;
    /**
     * Seat number 1-5 compared with AppData's pid by getSeatOffset; unlike id, which
     * findPlayerIndex matches, it fixes where the seat sits on screen.
     */
    private int pid;
    private int played;
    private int won;
    private String facebookId;
    private int userType;
    private int status;
    private boolean online;
    private int exp;
	private Bitmap avatar;
    private String mood = "";
    private int vip;
    private boolean robot;
    private String imei;
	
	public final Bitmap getAvatar(){
		return avatar;
	}
	
	public final void setAvatar(Bitmap bitmap){
		avatar = bitmap;
	}

    public final int getUserType()
    {
        return userType;
    }

    public final void setUserType(int i)
    {
        userType = i;
    }

    public final String getFacebookId()
    {
        return facebookId;
    }

    public final void setFacebookId(String s)
    {
        facebookId = s;
    }

    public final void setIdle()
    {
        // 5 is the only status value this class writes.
        status = 5;
    }

    public final long getChips()
    {
        return chips;
    }

    public final int getAvatarId()
    {
        return avatarId;
    }

    public final String getName()
    {
        return name;
    }

    public final String getLocation()
    {
        return location;
    }

    public final String getTag()
    {
        return tag;
    }

    public final int getPid()
    {
        return pid;
    }

    public final int getPlayed()
    {
        return played;
    }

    public final String getCity()
    {
        return city;
    }

    public final int getId()
    {
        return id;
    }

    public final int getWon()
    {
        return won;
    }

    /**
     * Chips are a long while the other counts are int, so only chip totals may exceed the int range.
     */
    public final void setChips(long l)
    {
        chips = l;
    }

    public final void setAvatarType(int i)
    {
        avatarType = i;
    }

    public final void setNickname(String s)
    {
        nickname = s;
    }

    public final void setAvatarId(int i)
    {
        avatarId = i;
    }

    public final void setName(String s)
    {
        name = s;
    }

    public final void setLocation(String s)
    {
        location = s;
    }

    public final void setTag(String s)
    {
        tag = s;
    }

    public final void setPid(int i)
    {
        pid = i;
    }

    public final void setPlayed(int i)
    {
        played = i;
    }

    public final void setCity(String s)
    {
        city = s;
    }

    public final void setId(int i)
    {
        id = i;
    }

    public final void setExp(int i)
    {
        exp = i;
    }

    public final void setWon(int i)
    {
        won = i;
    }

    public final void setOnline(boolean bl)
    {
        online = bl;
    }

    public final int getAvatarType()
    {
        return avatarType;
    }

    public final String getMood()
    {
        return mood;
    }

    public final void setMood(String s)
    {
        mood = s;
    }

    public final void setVip(int i)
    {
        vip = i;
    }

    public final void setRobot(boolean bl)
    {
        robot = bl;
    }

    public final void setImei(String s)
    {
        imei = s;
    }

    /**
     * Readies a player who joined from the server: the seat shows the tag, so a player sent
     * without one shows the login name.
     */
    public final void init()
    {
        if (tag == null)
            tag = name;
    }
}

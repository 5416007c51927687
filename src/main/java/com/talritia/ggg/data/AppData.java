/*
 * Keeps the client's shared game state in one lazily created instance: the local player, a
 * five-slot seat list, the table list and current table, turn values such as next player, top
 * discard, declarer and wild card, and screen scale factors. Callers reach it through getInstance
 * and must call initData before the seat list or table list are used, since both are null until
 * then. GameHelper reads the seat list and pid from here for seat arithmetic and bot seating.
 */
package com.talritia.ggg.data;

import android.graphics.Bitmap;

import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.AppLogger;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import sfs2x.client.entities.Room;

public final class AppData
{
	/**
	 * Built on the first getInstance call and reused after that; the private constructor leaves
	 * getInstance as the only way to get one.
	 */
	private static AppData instance; 
    public static Bitmap[] chipImages = new Bitmap[24];

    public String tableName = "C1000";
    /**
     * Null until initData, which fills it with five null slots for seats 0-4;
     * GameHelper.fillBotPlayers fills them with set, which needs those slots to exist.
     */
    public Vector<PlayerInfo> players;
    public String lastMessage = "";
    
    public Room room = null;
    public float uiScale = 1.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public String nickname = "";
    public SFSObject lobbyData = null;
    public List<String[]> pendingRequests = new ArrayList<String[]>();
    private int screenWidth;
    private int screenHeight;
    public PlayerInfo myPlayer;
    private TableInfo currentTable;
    private ArrayList<PublicNotice> notices;
    /**
     * Only resetMyPid writes this field, so it reads 0 until that call.
     */
    private int myPid;
    private ArrayList<TableInfo> tables;
    public Map<String, Object> cache = new HashMap<String, Object>();
    private int nextPlayer;
    private int topDiscard;
    private int declarer;
    private int wildCard;
    private Vector<ScrollMessage> messages;
    
    public static AppData getInstance()
    {
    	if(instance == null)
    		instance = new AppData();
    	return instance;
    }
    
    private AppData(){	
    	
    }

    public final int getDeclarer()
    {
        return declarer;
    }

    public final void setDeclarer(int declarer)
    {
        this.declarer = declarer;
    }

    public final int getTopDiscard()
    {
        return topDiscard;
    }

    public final void setTopDiscard(int topDiscard)
    {
        this.topDiscard = topDiscard;
    }

    public final int getWildCard()
    {
        return wildCard;
    }

    public final void setWildCard(int wildCard)
    {
        this.wildCard = wildCard;
    }

    public final int getNextPlayer()
    {
        return nextPlayer;
    }

    public final void setNextPlayer(int nextPlayer)
    {
        this.nextPlayer = nextPlayer;
    }

    public final TableInfo getCurrentTable()
    {
        return currentTable;
    }

    public final TableInfo findTableById(int tableId)
    {
        // Before initData the list is null, so a lookup returns null instead of throwing.
        if (tables == null || tables.size() <= 0)
            return null;
        
        for (int i = 0; i < tables.size(); i++)
        {
            TableInfo table = tables.get(i);
            if (table.getId() == tableId)
                return table;
        }
        return null;
    }

    public final int getMyPid()
    {
        return myPid;
    }

    public static Setting loadSetting()
    {
        // Returns the first row of the setting table, or null when the query returns null or no
        // rows.
        ArrayList<?> list = DatabaseManager.getInstance().query("select * from setting", com.talritia.ggg.data.Setting.class);
        if (list != null && list.size() > 0)
            return (Setting)list.get(0);
        else
            return null;
    }

    public final PlayerInfo getMyPlayer()
    {
        return myPlayer;
    }

    public final void initData()
    {
        myPlayer = new PlayerInfo();
        tables = new ArrayList<TableInfo>();
        notices = new ArrayList<PublicNotice>();
        players = new Vector<PlayerInfo>();
        // Five null slots give fixed indexes 0-4 that findPlayerIndex can scan and fillBotPlayers
        // can set.
        players.add(null);
        players.add(null);
        players.add(null);
        players.add(null);
        players.add(null);
        AppLogger.error("AppData~初始化", "AppData初始化");
        messages = new Vector<ScrollMessage>();
    }

    public final void setCurrentTable(TableInfo table)
    {
        currentTable = table;
    }

    /**
     * Resets myPid to 1; getSeatOffset measures seats relative to this value.
     */
    public final void resetMyPid()
    {
        myPid = 1;
    }

    public final void setUiScale(float f)
    {
        uiScale = f;
    }

    public final void setScaleX(float f)
    {
        scaleX = f;
    }

    public final void setScaleY(float f)
    {
        scaleY = f;
    }

    public final void setScreenHeight(int i)
    {
        screenHeight = i;
    }

    public final void setScreenWidth(int i)
    {
        screenWidth = i;
    }
}

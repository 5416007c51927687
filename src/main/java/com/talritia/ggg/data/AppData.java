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

/**
 * Lazily created process-wide singleton. It is not synchronized, so first access should happen on
 * one thread.
 */
public final class AppData
{
	private static AppData instance; 
    /**
     * Fixed at 24 slots and shared across all instances.
     */
    public static Bitmap[] chipImages = new Bitmap[24];

    public String tableName = "C1000";
    /**
     * Null until initData runs. It then always holds five slots, which may be null, and code
     * indexes them directly.
     */
    public Vector<PlayerInfo> players;
    public String lastMessage = "";
    
    public Room room = null;
    public float uiScale = 1.0f;
    public float bgScale = 1.0f;
    public float cardScale = 1.0f;
    public String nickname = "";
    public SFSObject lobbyData = null;
    public List<String[]> pendingRequests = new ArrayList<String[]>();
    private int gameStep;
    private int turnIndex;
    public PlayerInfo myPlayer;
    private Player currentTable;
    private ArrayList<PublicNotice> notices;
    private int state;
    private ArrayList<Player> tables;
    public Map<String, Object> cache = new HashMap<String, Object>();
    private int pendingRounds;
    private int betLevel;
    private int lastAction;
    private int dealerIndex;
    private Vector<Message2> messages;
    
    public static AppData getInstance()
    {
    	if(instance == null)
    		instance = new AppData();
    	return instance;
    }
    
    private AppData(){	
    	
    }

    public final int getLastAction()
    {
        return lastAction;
    }

    public final void setLastAction(int lastAction)
    {
        this.lastAction = lastAction;
    }

    public final int getBetLevel()
    {
        return betLevel;
    }

    public final void setBetLevel(int betLevel)
    {
        this.betLevel = betLevel;
    }

    public final int getDealerIndex()
    {
        return dealerIndex;
    }

    public final void setDealerIndex(int dealerIndex)
    {
        this.dealerIndex = dealerIndex;
    }

    public final int getPendingRounds()
    {
        return pendingRounds;
    }

    public final void setPendingRounds(int pendingRounds)
    {
        this.pendingRounds = pendingRounds;
    }

    public final Player getCurrentTable()
    {
        return currentTable;
    }

    /**
     * Linear search by id that returns null for no tables or no match. It assumes no null entries
     * in the list.
     */
    public final Player findTableById(int tableId)
    {
        if (tables == null || tables.size() <= 0)
            return null;
        
        for (int i = 0; i < tables.size(); i++)
        {
            Player table = tables.get(i);
            if (table.getId() == tableId)
                return table;
        }
        return null;
    }

    public final int getState()
    {
        return state;
    }

    /**
     * Returns the first row of the setting table, or null when the table is empty or the query
     * returns null.
     */
    public static Setting loadSetting()
    {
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

    /**
     * Must run before players, tables or notices are used. It replaces any previous lists,
     * dropping earlier state.
     */
    public final void initData()
    {
        myPlayer = new PlayerInfo();
        tables = new ArrayList<Player>();
        notices = new ArrayList<PublicNotice>();
        players = new Vector<PlayerInfo>();
        players.add(null);
        players.add(null);
        players.add(null);
        players.add(null);
        players.add(null);
        AppLogger.error("AppData~初始化", "AppData初始化");
        messages = new Vector<Message2>();
    }

    public final void setCurrentTable(Player table)
    {
        currentTable = table;
    }

    /**
     * Resets state to 1; getSeatOffset measures seats relative to this value.
     */
    public final void resetState()
    {
        state = 1;
    }

    public final void setUiScale(float f)
    {
        uiScale = f;
    }

    public final void setBgScale(float f)
    {
        bgScale = f;
    }

    public final void setCardScale(float f)
    {
        cardScale = f;
    }

    public final void setTurnIndex(int i)
    {
        turnIndex = i;
    }

    public final void setGameStep(int i)
    {
        gameStep = i;
    }
}

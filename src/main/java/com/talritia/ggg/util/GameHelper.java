/*
 * Static helpers for the table screen. They turn pids into screen seats relative to AppData's pid,
 * fill AppData's five seat slots with the local player and random bots, convert units, format chip
 * totals and draw chip stacks on a bitmap. Other helpers count daily uses in system settings and
 * open a recharge dialog past a limit, log analytics events, and hash text with a key taken from
 * the app's signing certificate. Seat helpers need AppData.initData to have run first. The
 * settings and signature helpers need CurrentActivity.activity to be set.
 */
package com.talritia.ggg.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.provider.Settings;

import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.audio.CurrentActivity;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.PlayerInfo;
import com.talritia.rummy.offline.R;
import com.talritia.rummy.offline.cards.CardImageCache;
import com.talritia.rummy.offline.deal.RummyConstants;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public final class GameHelper
{
    public static Random random = new Random(System.currentTimeMillis());

    /**
     * Maps a pid to a seat relative to AppData.getMyPid(), wrapping over
     * five seats: with my pid 3, pid 1 gives aux -2 and offset 3. Any difference outside -4..4
     * falls back to 0.
     */
    public static int getSeatOffset(int pid)
    {
        int aux = pid - AppData.getInstance().getMyPid();
        int offset = 0;
        if (aux == 0)
            offset = 0;
        else if (aux == 1 || aux == -4)
            offset = 1;
        else if (aux == 2 || aux == -3)
            offset = 2;
        else if (aux == 3 || aux == -2)
            offset = 3;
        else if (aux == 4 || aux == -1)
            offset = 4;

        return offset;
    }

    public static int findPlayerIndex(int playerId)
    {
        // Scans the seat slots in order, skipping empty ones, and returns the slot index 0-4 of
        // the first id match, or -1.
        AppData appData = AppData.getInstance();
        for (int i = 0; i < appData.players.size(); i++)
        {
            if (appData.players.get(i) != null && appData.players.get(i).getId() == playerId)
                return i;
        }
        return -1;
    }

    public static int fillBotPlayers(Context context)
    {
        AppData appData = AppData.getInstance();
        String[] locs = context.getResources().getStringArray(R.array.location_names);
        // A random start seat from 0 to 4: a value 0-99 taken mod 5; it is only returned, and the
        // seats filled below do not depend on it.
        int startFrom = ((int)(Math.random()*100))%5;
        for (int i = 0; i < 5; i++)
        {
            PlayerInfo player = new PlayerInfo();
            player.setChips(10000000);
            player.setExp(0);
            player.setPlayed(0);
            player.setId(100+i);
            player.setAvatarType(1);
            player.setCity(locs[(int)(Math.random()*locs.length)]);
            String myName = "Myself";
            // Slot 0 is the local player: it keeps the player's tag and avatar when set, else
            // "Myself" and avatar 5.
            if(i==0){
            	if(appData.getMyPlayer()!=null&&appData.getMyPlayer().getTag()!=null
            			&&appData.getMyPlayer().getTag().length()>0)
            		myName = appData.getMyPlayer().getTag();
            	player.setTag(myName);
            	if(appData.getMyPlayer()!=null&&appData.getMyPlayer().getAvatarId()!=0)
            		player.setAvatarId(appData.getMyPlayer().getAvatarId());
            	else
            		player.setAvatarId(5);
            }
            else{
            	// Names are drawn at random with repeats allowed, so two bots can share a name;
            	// the avatar is the name index mod 8 plus 1, giving 1 to 8.
            	int index = (int)(Math.random()*RummyConstants.playerNames.length);
            	player.setTag(RummyConstants.playerNames[index]);
            	player.setAvatarId(index%8+1);
            }
            player.setWon(0);
            // Pids are 1..5 by slot, so each seat gets a distinct value.
            player.setPid(i+1);
            player.setFacebookId("");
            player.setLocation("");
            player.setName("");
            player.setNickname("");
            player.setUserType(0);
            player.setIdle();
            
            // set needs the five slots made by AppData.initData, or it throws.
            appData.players.set(i, player);
        }
        
        return startFrom;
    }

    public static float spToPx(Context context, Float dp)
    {
        // Uses scaledDensity, so the result follows the user's font size setting as well as screen
        // density.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return dp * scale;
    }
    
    /**
     * The chip gift part is dropped once the FirstPay_CAPSA setting equals 1. A lastMessage longer
     * than 3 characters is shown after "Customer Tel: ".
     */
    public static String buildRechargeMessage(int amount, String locationAmount)
    {
        // The gift is bonusA times 10000 chips, so a bonusA of 5 promises 50000.
        String message = "Quick recharge "+amount+" Rs,  "+locationAmount+",  also you will get a gift of "+GameConfig.bonusA*10000+" chips.";
        if (Settings.System.getInt(CurrentActivity.activity.getContentResolver(), "FirstPay_CAPSA", 0) == 1) {
            message = "Quick recharge "+amount+"Rs,  "+locationAmount;
        }
        String contact = GameConfig.lastMessage;
        if(contact!=null&&contact.length()>3)
        	contact = "Customer Tel: "+contact;
        message = message+"\nEntering recharge page...\n"+contact;
        return message;
    }
    
    public static void showRechargeDialog(String message, String eventName)
    {
    	HashMap<String, String> broEvent = new HashMap<String, String>();
        broEvent.put("location_amount", eventName);
        EventTracker.logEventWithParams("pay_step_0", broEvent);
        // Both buttons only dismiss the dialog.
        AlertDialogManager.show(message, R.drawable.btn_define, R.drawable.btn_cancel, new CloseClickListener(), new RetryClickListener());
    }
    
    public static int incrementDailyUsage(Activity activity) {
        // Get today's date (year month day): yyyyMMdd
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String text = format.format(new Date(System.currentTimeMillis()));
        format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String today = format.format(new Date(System.currentTimeMillis()));

        // Get previous usage times
        String historyInfo = Settings.System.getString(activity.getContentResolver(), "djUsed_CAPSA");

        int usageTimes = 0;
        // With OpenDJ_CAPSA set to 1 the stored count is ignored, so each call stores and returns
        // 1.
        if (Settings.System.getInt(activity.getContentResolver(), "OpenDJ_CAPSA", 0)==1){
        	usageTimes=0;
        }else if (historyInfo != null) {
            String[] infos = historyInfo.split("_");
            // A count from an earlier day is dropped, so the counter restarts at 1 each day: a
            // stored count of 3 for today becomes 4.
            if (infos[0].equals(today)) {
                usageTimes = Integer.parseInt(infos[1]);
            }
        }
        
        // Increase one time
        usageTimes++;
        Settings.System.putString(activity.getContentResolver(), "djUsed_CAPSA", text+"_"+usageTimes);
        
        // Check if is the maximum times
        if (usageTimes > RummyConstants.maxBet) {
            String message = String.format(activity.getString(R.string.recharge_message), RummyConstants.maxBet, GameConfig.bonusA);
            int amount = GameConfig.bonusA;
            String eventName = activity.getClass().getSimpleName() + "_" + amount;
            showRechargeDialog(message, eventName);
        }

        return usageTimes;
    }
    
    public static void recordSituation(final Context context, final String groundName)
    {
        SharedPreferences pref = context.getSharedPreferences("CAPSA", Context.MODE_PRIVATE);
        // The user_active event fires once per install, guarded by a flag keyed by package name.
        if (pref.getInt(context.getPackageName() + "_active", 0) == 0) {
            EventTracker.logEvent("user_active");
            pref.edit().putInt(context.getPackageName() + "_active", 1).commit();
        }
        
        HashMap<String, String> broEvent = new HashMap<String, String>();
        broEvent.put("ground_name", groundName);
        EventTracker.logEventWithParams("situation_step_2", broEvent);
        
        broEvent = new HashMap<String, String>();
        broEvent.put("ground_name", groundName);
        EventTracker.logEventWithParams("situation_ground_count", broEvent);
        
        // The count persists across launches, so the milestone events below fire only on the 1st,
        // 5th and 10th calls ever.
        int count = pref.getInt("situation_count", 0);
        count++;
        pref.edit().putInt("situation_count", count).commit();
        
        if (count == 1) {
            EventTracker.logEvent("situation_count_1");
        }
        else if (count == 5) {
            EventTracker.logEvent("situation_count_5");
        }
        else if (count == 10) {
            EventTracker.logEvent("situation_count_10");
        }
    }
    
    public static String signatureMd5(String data) {
        // Hashes the hex modulus of the app's signing key, an underscore and the data, so the same
        // data gives the same hash only under the same signing certificate.
        return md5Hex(getSignatureKey() + "_" + data);
    }
    
    private static String getSignatureKey() {
        String str = null;
        try {
            Signature sig =
                    CurrentActivity.activity.getPackageManager().getPackageInfo(
                            CurrentActivity.activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            String r = parseModulus(sig.toByteArray());
            if (r != null) {
                str = r;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return str;
    }
    
    private static String parseModulus(byte[] data) {
        String modulus = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert =
                    (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(data));
            
            RSAPublicKey publicKey = (RSAPublicKey) cert.getPublicKey();
            // toString(16) gives the modulus in lowercase hex with no leading zeros.
            modulus = publicKey.getModulus().toString(16); // 备注：16位进制
        }
        catch (CertificateException e) {
            e.printStackTrace();
        }
        
        return modulus;
    }
    
    private static String md5Hex(String md5) {
        // getBytes uses the platform's default charset, so text outside ASCII hashes to whatever
        // bytes that charset gives.
        byte[] src = md5.getBytes();
        StringBuffer md5str = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(src);
            byte[] digest = md.digest();
            int digestInt;
            for (int i = 0; i < digest.length; i++) {
                digestInt = digest[i];
                // Java bytes are signed, so -1 becomes 255 and prints as ff; values below 16 get a
                // leading 0, so 10 prints as 0a and every byte takes two digits.
                if (digestInt < 0) {
                    digestInt += 256;
                }
                if (digestInt < 16) {
                    md5str.append("0");
                }
                md5str.append(Integer.toHexString(digestInt));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // If the digest fails, the string built so far, possibly empty, is returned.
        return md5str.toString();
    }

    public static int nextIndex(int i)
    {
        // Steps through pids 1-5 and wraps: 5 gives 1, and any value from 1 to 4 gives the next
        // one.
        int nextIndex = i + 1;
        if (nextIndex > 5)
            nextIndex = 1;

        return nextIndex;
    }

	public static String formatChips(long chips) {
		String strChips = chips+"";
		NumberFormat formatter = NumberFormat.getInstance();
		// Whole millions and thousands are cut off by integer division: 2,500,000 shows as 2M,
		// 150,000 as 150k, and exactly 1,000,000 falls to the k branch as 1,000k with locale
		// grouping.
		if(chips>1000000)
			strChips = formatter.format(chips/1000000)+"M";
		else if(chips>100000)
			strChips = formatter.format(chips/1000)+"k";
		else
			strChips = formatter.format(chips);
		return strChips;
	}
	
	public static Bitmap drawChipStack(int value, Bitmap bmp) {
        CardImageCache cache = CardImageCache.getInstance();

        int[] chipDenoms = new int[6];
        int chipCols = 0;
        // Splits value greedily from the largest coin level down, storing the count per level and
        // carrying the remainder; anything below the smallest level is not drawn, and coinLevels
        // must have at most six entries to fit chipDenoms.
        for (int i = RummyConstants.coinLevels.length - 1; i >= 0; i--) {
            int mod = value / RummyConstants.coinLevels[i];
            if (mod > 0) {
                // Adds one column per 12 chips plus one for a partial stack, as drawChipColumn
                // reserves them, once mod exceeds 12.
                if (mod > 12) {
                    chipCols += mod / 12;
                    if (mod % 12 > 0) {
                        chipCols++;
                    }
                }
                else {
                    chipCols++;
                }
                chipDenoms[i] = mod;
                value = value % RummyConstants.coinLevels[i];
            }
        }
        
        Canvas canvas = new Canvas(bmp);
        // clear canvas
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        
        float w = 0.0f;
        // Every column is taken as wide as chip image 1, so the stack is centered as a whole; a
        // wider total gives a negative startX.
        int totalWidth = chipCols * cache.chipImages[1].getWidth();
        float startX = (bmp.getWidth() - totalWidth) / 2.0f;
        
        // Draws from the lowest index up, each denomination's columns starting where the previous
        // one's reserved width ended.
        for (int i = 0; i < chipDenoms.length; i++) {
            if (chipDenoms[i] > 0) {
                w += drawChipColumn(i, chipDenoms[i], canvas, startX+w);
            }
        }
        
        return bmp;
    }
	
	/**
	 * Draws count chips rising 3px each from y=33, starting a new column every 12 chips, and
	 * returns the width reserved for this denomination.
	 */
	private static float drawChipColumn(int denom, int count, Canvas canvas, float startX) {
        CardImageCache cache = CardImageCache.getInstance();

        int cols = 1;
        if (count > 12) {
            // For 25 chips, 25 / 12 gives 2 with 1 left over, so 3 columns; 12 chips stay at 1
            // column and 24 give 2.
            cols = count / 12;
            if (count % 12 > 0)
               cols++;
        }

        float offsetY = 33;
        float w = cols * cache.chipImages[1].getWidth();
        float offsetX = 0.0f;
        for (int i = 0; i < count; i++) {
            if (i > 0 && i % 12 == 0) {
                offsetX += cache.chipImages[1].getWidth();
                offsetY = 33;
            }
            
            canvas.drawBitmap(cache.chipImages[denom], startX + offsetX, offsetY, null);
            // The twelfth chip in a column is drawn at y 0, the top of the bitmap, before the next
            // column resets to 33.
            offsetY -= 3;
        }

        return w;
    }
	
	/**
	 * Maps a seat's panel or gift badge view id to that seat's index 0-4. Unknown ids give -1.
	 */
	public static int toSeatIndex(int resId) {
        int index = -1;
        
        switch (resId) {
        case R.id.player_panel1:
        case R.id.player_chip1:
            index = 0;
            break;
        case R.id.player_panel2:
        case R.id.player_chip2:
            index = 1;
            break;
        case R.id.player_panel3:
        case R.id.player_chip3:
            index = 2;
            break;
        case R.id.player_panel4:
        case R.id.player_chip4:
            index = 3;
            break;
        case R.id.player_panel5:
        case R.id.player_chip5:
            index = 4;
            break;
        }
        
        return index;
    }
	
	public static int dpToPx(Context context, float dp)
	{
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the cast rounds positive results to the nearest pixel: 3dp at density
	    // 1.5 gives 4.5 + 0.5, so 5.
	    return (int) (dp * scale + 0.5f);
	}
}

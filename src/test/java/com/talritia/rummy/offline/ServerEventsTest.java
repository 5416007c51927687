/*
 * Drives the launched table with server messages shaped the way the SmartFox client delivers them,
 * then checks seats, player data, toasts, dialogs, timers and stored preferences. Each test calls
 * launch first. For a server command, extension wraps the command name and an SFSObject built by
 * params into an extensionResponse event, dispatches it on the table, and idles the main looper.
 * Other events, such as chat and invitation replies, are dispatched directly with their own
 * argument maps. Players are read from AppData by a zero-based index while seat panels are
 * numbered from one, so index 2 is shown on panel 3.
 */
package com.talritia.rummy.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.audio.LoadingManager;
import com.talritia.ggg.data.AppData;
import com.talritia.rummy.offline.dialog.DeclareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.User;

/** What a server sends reaches the table as the SmartFox client delivers it: through dispatch. */
public class ServerEventsTest extends TableTest {

	/**
	 * The event carries the command under "cmd" and its data under "params". The 100 ms idle lets
	 * whatever the table posts to the main looper run, so the assertions that follow see its
	 * result.
	 */
	private void extension(String cmd, SFSObject params) {
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("cmd", cmd);
		args.put("params", params);
		table.dispatch(new BaseEvent("extensionResponse", args));
		idle(100);
	}

	/**
	 * Reads alternating key and value pairs and stores each with the SFSObject put method that
	 * matches its boxed type. Any value that is not a Long, String or Boolean is cast to Integer,
	 * so 5000L is stored as a long and 0 as an int. An odd-length list ends in an
	 * ArrayIndexOutOfBoundsException, and a value such as a Double ends in a ClassCastException.
	 */
	private static SFSObject params(Object... keysAndValues) {
		SFSObject params = new SFSObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			String key = (String) keysAndValues[i];
			Object value = keysAndValues[i + 1];
			if (value instanceof Long) {
				params.putLong(key, (Long) value);
			} else if (value instanceof String) {
				params.putUtfString(key, (String) value);
			} else if (value instanceof Boolean) {
				params.putBool(key, (Boolean) value);
			} else {
				params.putInt(key, (Integer) value);
			}
		}
		return params;
	}

	/**
	 * Finds the seat panel first and then the child id inside it, because the same playerName and
	 * conis ids are looked up within each panel.
	 */
	private String seatText(int panel, int id) {
		return ((TextView) table.findViewById(panel).findViewById(id)).getText().toString();
	}

	/**
	 * Reads the newest toast's winMsgL text, which is a different view from the view_toast_tv that
	 * lastToast reads.
	 */
	private static String bubble() {
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) toast.getView().findViewById(R.id.winMsgL)).getText().toString();
	}

	@Test
	public void playersLeaveAndJoinChatAndTheTickerRuns() throws Exception {
		launch();
		settle();
		// The test expects uid 102 to be the player at index 2, so leaving empties that slot and
		// blanks the name on panel 3.
		extension("PLAYERLEFTROOM", params("uid", 102));
		assertNull(AppData.getInstance().players.get(2));
		assertEquals("", seatText(R.id.player_panel3, R.id.playerName));

		// The joining player takes the freed slot. The coin value 5000L must appear grouped as
		// 5,000, and the signature must become the player's mood.
		extension("NEWPLAYERJOINED", params("coin", 5000L, "vip", 0, "played", 12, "uid", 300, "explevel", 3,
				"signature", "Here to win", "name", "Priya", "winned", 4, "image", 3, "pid", 3, "fid", "4242",
				"usertype", 1, "isrobot", false));
		assertEquals("Priya", seatText(R.id.player_panel3, R.id.playerName));
		assertEquals("5,000", seatText(R.id.player_panel3, R.id.conis));
		assertEquals("Here to win", AppData.getInstance().players.get(2).getMood());

		HashMap<String, Object> chat = new HashMap<String, Object>();
		chat.put("sender", new User("Priya"));
		chat.put("message", "hello table");
		table.dispatch(new BaseEvent("publicMessage", chat));
		idle(100);
		assertEquals("hello table", bubble());

		// The pending request pairs the invitee's user name, "priya", with the display name the
		// toast shows. Reply 0 must produce the accepted message.
		AppData.getInstance().pendingRequests.add(new String[] { "priya", "Priya" });
		HashMap<String, Object> reply = new HashMap<String, Object>();
		reply.put("invitee", new User("priya"));
		reply.put("reply", 0);
		table.dispatch(new BaseEvent("invitationReply", reply));
		idle(100);
		assertEquals("Priya accepted your invitation.", lastToast());

		extension("SCROLLMSG", params("senderuid", 300, "sendername", "Priya", "receiveruid", 100,
				"receivername", "Myself", "content", "Priya won 5000 chips!"));
		TextView ticker = table.findViewById(R.id.tv_scroll_text);
		assertEquals(View.VISIBLE, ticker.getVisibility());
		assertEquals("Priya won 5000 chips!", ticker.getText().toString());
		// The screenshot is taken 3 s after the ticker appears. After another 30 s of looper time,
		// the ticker must be hidden again.
		idle(3000);
		screenshot(table.getWindow().getDecorView(), "joined");
		idle(30000);
		assertEquals(View.INVISIBLE, ticker.getVisibility());
	}

	@Test
	public void matchNewsShowToasts() throws Exception {
		launch();
		extension("MATCHSUCCESSMSG", params("content", "Match joined"));
		assertEquals("Match joined", lastToast());
		extension("MYMATCHRANK", params("myrank", 3, "playercount", 20));
		assertEquals("Your rank:3/20", lastToast());
	}

	@Test
	public void theChestsChipsFlyToMySeatAndItsTimerRestarts() throws Exception {
		// The default zone is saved here and restored in finally, so later tests run with the
		// JVM's own zone.
		TimeZone zone = TimeZone.getDefault();
		// India's half-hour offset
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			launch();
			// The level is set to 2 before the result arrives, and the stored chest count is then
			// expected to end in _3, one past it.
			table.chestLevel = 2;
			extension("MONEYBOXRESULT", params("coin", 200L));
			idle(2500);
			// 10000200 is the 200 chips won plus the 10,000,000 the seat is expected to hold at
			// launch.
			assertEquals(10000200, AppData.getInstance().players.get(0).getChips());
			// Formatted as yyyyMMdd in the zone set above, for comparison with the stored
			// date_chestsnum value.
			String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
			assertEquals(today + "_3", table.getSharedPreferences("CAPSA", Context.MODE_PRIVATE)
					.getString("date_chestsnum", null));
			assertTrue(table.chestTimer != null);
			// chest 3 opens in two minutes
			String clock = table.chestTimeText.getText().toString();
			// The pattern accepts 01:xx or 02:xx, so it holds however many seconds of the wait
			// have already gone.
			assertTrue(clock, clock.matches("0[12]:[0-5][0-9]"));

			// the clock stops with the table
			controller.pause().stop().destroy();
			// After the activity is destroyed, 3 s of looper time must leave the clock text
			// unchanged.
			idle(3000);
			assertEquals(clock, table.chestTimeText.getText().toString());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void aCancelledDeclareAndATimeoutPassTheTurn() throws Exception {
		launch();
		// A declare from pid 3 must open a DeclareDialog, taken here as the latest dialog
		// Robolectric recorded.
		extension("DECLARED", params("declarer", 3, "card", 7));
		DeclareDialog declare = (DeclareDialog) ShadowDialog.getLatestDialog();
		assertTrue(declare.isShowing());
		// Cancelling hands the turn to nextplayer 4: panel 4's timer shows, and it is no longer my
		// turn.
		extension("DECLARECANCELED", params("declarer", 3, "nextplayer", 4));
		assertFalse(declare.isShowing());
		assertEquals(4, AppData.getInstance().getNextPlayer());
		assertEquals(View.VISIBLE, table.findViewById(R.id.player_panel4).findViewById(R.id.node_timer).getVisibility());
		assertFalse(table.isMyTurn());

		// A timeout moves the visible timer from panel 4 to panel 5 as the next player becomes 5.
		extension("TIMEOUT", params("nextplayer", 5));
		assertEquals(5, AppData.getInstance().getNextPlayer());
		assertEquals(View.VISIBLE, table.findViewById(R.id.player_panel5).findViewById(R.id.node_timer).getVisibility());
		assertEquals(View.INVISIBLE, table.findViewById(R.id.player_panel4).findViewById(R.id.node_timer).getVisibility());
	}

	@Test
	public void aGiftResultUpdatesTheSendersChips() throws Exception {
		launch();
		// The sender's chips change, not the receiver's. Sender 102 is index 2, and panel 3 must
		// show 7,777 after 2 s.
		extension("SENDGIFTRESULT", params("senderid", 102, "receiverid", 100, "usercoin", 7777L, "gid", 3));
		idle(2000);
		assertEquals(7777, AppData.getInstance().players.get(2).getChips());
		assertEquals("7,777", seatText(R.id.player_panel3, R.id.conis));
	}

	@Test
	public void aRechargeResultClosesTheLoadingSpinner() throws Exception {
		launch();
		// The spinner is shown by hand first, so the assertion shows that the RECHARGE response is
		// what closes it.
		LoadingManager.getDialog().show();
		extension("RECHARGE", params("serialno", "A1", "keycode", "K1"));
		assertFalse(LoadingManager.getDialog().isShowing());
	}
}

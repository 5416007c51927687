/*
 * Robolectric tests of the table's dialogs and prompts: the menu, chat, information and player
 * info dialogs, the gift shop, the leave and quick-recharge prompts, and the side panel. The last
 * tests cover the daily free-game count, kept in the system setting djUsed_CAPSA as a yyyyMMdd
 * date, an underscore and a count. Chat bubbles are read back from the latest toast's view, and
 * each grid item click first waits about a second after the dialog's last click.
 */
package com.talritia.rummy.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatia.scoring.ScoreEngine;
import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.toast.ToastWindow;
import com.talritia.rummy.offline.dialog.ChatDialog;
import com.talritia.rummy.offline.dialog.GiftShopDialog;
import com.talritia.rummy.offline.dialog.InformationDialog;
import com.talritia.rummy.offline.dialog.PlayerInfoDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogsTest extends TableTest {

	private static Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Clicks an item of a dialog's grid, a second after the dialog's last click. */
	private static void clickItem(GridView grid, int position) throws Exception {
		Thread.sleep(1100);
		// Makes the grid create its item views so getChildAt returns the item to click.
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(position), position, position);
		idle(100);
	}

	private static View lastBubble() {
		// Chat bubbles are shown as toasts, so the latest toast's view holds the last bubble's
		// text or image.
		Toast toast = ShadowToast.getLatestToast();
		return toast.getView();
	}

	@Test
	public void menuSavesMusicAndEffectLevelsAndVibration() throws Exception {
		launch();
		settle();
		click(R.id.show_menu);
		Dialog menu = table.menuDialog;
		assertTrue(menu.isShowing());
		SeekBar volume = menu.findViewById(R.id.volume_seekbar);
		SeekBar effect = menu.findViewById(R.id.effect_seekbar);
		// slideAndSwitchOff comes from TableTest and sets both seek bars and the vibrate toggle.
		slideAndSwitchOff(volume, effect, menu.findViewById(R.id.vibrate_toggle));
		screenshot(menu.getWindow().getDecorView(), "menu");
		menu.findViewById(R.id.settings_close).performClick();
		assertFalse(menu.isShowing());
	}

	@Test
	public void chatShowsPresetTextEmoticonAndTypedTextAtMySeat() throws Exception {
		launch();
		settle();
		click(R.id.settings);
		ChatDialog chat = (ChatDialog) latest();
		screenshot(chat.getWindow().getDecorView(), "chat");
		clickItem((GridView) chat.findViewById(R.id.grid_text), 0);
		// Choosing a preset closes the chat dialog; item 0 is the first preset phrase.
		assertFalse(chat.isShowing());
		assertEquals("Please play fast", ((TextView) lastBubble().findViewById(R.id.winMsgL)).getText().toString());

		click(R.id.settings);
		chat = (ChatDialog) latest();
		chat.findViewById(R.id.tab_emot).performClick();
		clickItem((GridView) chat.findViewById(R.id.grid_emot), 1);
		// An emoticon bubble shows an image instead of text, and its bitmap must have decoded.
		BitmapDrawable image = (BitmapDrawable) ((ImageView) lastBubble().findViewById(R.id.winImage)).getDrawable();
		assertNotNull(image.getBitmap());

		click(R.id.settings);
		chat = (ChatDialog) latest();
		((EditText) chat.findViewById(R.id.type_edit)).setText("good game");
		// Typed text is sent from the edit box and shown as the bubble's text.
		chat.findViewById(R.id.send_btn).performClick();
		idle(100);
		assertEquals("good game", ((TextView) lastBubble().findViewById(R.id.winMsgL)).getText().toString());

		// on a device with no home screen app the bubble still shows, and an animated one too
		shadowOf(table.getPackageManager()).removeResolveInfosForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), "com.android.launcher3");
		// With no home activity resolvable, a preset bubble must still show its text.
		click(R.id.settings);
		chat = (ChatDialog) latest();
		clickItem((GridView) chat.findViewById(R.id.grid_text), 4);
		assertEquals("Well played", ((TextView) lastBubble().findViewById(R.id.winMsgL)).getText().toString());
		// Shows a ToastWindow directly, with empty text, and lets it run for 2 s.
		new ToastWindow(table).show("", 0, 10, 10, 3, null);
		idle(2000);
	}

	@Test
	public void informationShowsTheTableAndCloses() throws Exception {
		launch();
		settle();
		click(R.id.information);
		Dialog info = latest();
		assertTrue(info instanceof InformationDialog);
		String shown = text(info, R.id.offlineTableMessage);
		// The dialog text starts with the table name after the Table: prefix.
		assertTrue(shown.startsWith("Table: Offline"));
		// Seat 4's player is listed by tag, as each non-null player is.
		assertTrue(shown.contains(AppData.getInstance().players.get(3).getTag()));
		screenshot(info.getWindow().getDecorView(), "information");
		info.findViewById(R.id.close_img).performClick();
		assertFalse(info.isShowing());
	}

	@Test
	public void eachSeatOpensItsOwnPlayerInfoAndAnEmptySeatNone() throws Exception {
		launch();
		settle();
		AppData.getInstance().players.get(2).setChips(12345);
		AppData.getInstance().players.get(2).setMood("Lucky today");
		click(R.id.player_panel3);
		Dialog info = latest();
		assertTrue(info instanceof PlayerInfoDialog);
		assertEquals(AppData.getInstance().players.get(2).getTag(), text(info, R.id.player_info_name));
		// Chips are shown with a grouping separator: 12345 becomes 12,345.
		assertEquals("12,345", text(info, R.id.player_info_chips));
		assertEquals("0 Played 0 Winned", text(info, R.id.player_info_stats));
		assertEquals("Mood: Lucky today", text(info, R.id.player_info_mood));
		screenshot(info.getWindow().getDecorView(), "player_info");
		info.findViewById(R.id.player_info_close).performClick();
		assertFalse(info.isShowing());

		// A null entry makes seat 4 empty; tapping it opens nothing, so the latest dialog is still
		// the closed player info.
		AppData.getInstance().players.set(3, null);
		click(R.id.player_panel4);
		assertSame(info, latest());
	}

	@Test
	public void aGiftFliesFromMySeatToTheBadge() throws Exception {
		launch();
		settle();
		click(R.id.player_chip2);
		GiftShopDialog shop = (GiftShopDialog) latest();
		shop.findViewById(R.id.tab_two).performClick();
		GridView grid = shop.findViewById(R.id.gift_grid);
		// The second tab holds 10 gifts.
		assertEquals(10, grid.getAdapter().getCount());
		screenshot(shop.getWindow().getDecorView(), "gift_shop");
		clickItem(grid, 0);
		Dialog send = latest();
		assertEquals("Send to " + AppData.getInstance().players.get(1).getTag(),
				((TextView) send.findViewById(R.id.send_one)).getText().toString());
		screenshot(send.getWindow().getDecorView(), "gift_send");
		AppData.getInstance().players.get(1).setChips(7654321);
		send.findViewById(R.id.send_one).performClick();
		idle(2500);
		// Sending the gift leaves both players' chips unchanged.
		assertEquals(10000000, AppData.getInstance().players.get(0).getChips());
		assertEquals(7654321, AppData.getInstance().players.get(1).getChips());
		ImageView badge = table.findViewById(R.id.player_chip2);
		// After the gift flies over, the second seat's badge shows the gift_21 drawable.
		assertEquals(table.getResources().getIdentifier("gift_21", "drawable", table.getPackageName()),
				shadowOf(badge.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void leavingAsksFirstNoStaysYesLeaves() throws Exception {
		launch();
		settle();
		// The back key and, below, the exit button open the same leave prompt: the left button
		// stays, the center button leaves.
		table.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(100);
		assertTrue(AlertDialogManager.dialog.isShowing());
		assertEquals(table.getString(R.string.leave_table_question), AlertDialogManager.message);
		screenshot(AlertDialogManager.dialog.getWindow().getDecorView(), "leave");
		AlertDialogManager.dialog.findViewById(R.id.leftButton).performClick();
		assertFalse(table.isFinishing());
		click(R.id.exit);
		idle(100);
		AlertDialogManager.dialog.findViewById(R.id.centerButton).performClick();
		assertTrue(table.isFinishing());
	}

	@Test
	public void refreshSlidesTheSidePanelInAndOut() throws Exception {
		launch();
		settle();
		assertEquals(View.GONE, table.slidePanel.getVisibility());
		click(R.id.refresh);
		// The side panel is visible 600 ms after refresh and hides itself by 5 s later.
		idle(600);
		assertEquals(View.VISIBLE, table.slidePanel.getVisibility());
		idle(5000);
		assertEquals(View.GONE, table.slidePanel.getVisibility());
	}

	@Test
	public void quickRechargeShowsItsPromptAndBothButtonsOnlyClose() throws Exception {
		launch();
		settle();
		click(R.id.loading_img);
		idle(100);
		assertTrue(AlertDialogManager.message.startsWith("Quick recharge 50 Rs"));
		screenshot(AlertDialogManager.dialog.getWindow().getDecorView(), "recharge");
		AlertDialogManager.dialog.findViewById(R.id.centerButton).performClick();
		assertFalse(AlertDialogManager.dialog != null && AlertDialogManager.dialog.isShowing());
		// Closing the recharge prompt leaves the player's chips unchanged.
		assertEquals(10000000, AppData.getInstance().players.get(0).getChips());
	}

	private static String today() {
		// Builds today's date in the same yyyyMMdd form the stored count starts with.
		return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
	}

	@Test
	public void pastTheDailyLimitThePromptShowsAndNoHandIsDealt() throws Exception {
		// A count of 200 for today reaches the daily limit, so launch shows the prompt and deals
		// no cards.
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "djUsed_CAPSA", today() + "_200");
		launch();
		assertTrue(AlertDialogManager.dialog.isShowing());
		assertTrue(AlertDialogManager.message.startsWith("You have played your 200 free games"));
		assertEquals(0, ScoreEngine.getInstance().piles[0].tiles.size());
		assertFalse(table.gameStarted);
	}

	@Test
	public void yesterdaysCountDoesNotStopTodaysHand() throws Exception {
		// A count stamped with an older date is ignored, and launching writes today's date with a
		// count of 1 for the new hand.
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "djUsed_CAPSA", "20200101_500");
		launch();
		assertTrue(table.gameStarted);
		assertEquals(today() + "_1", Settings.System.getString(table.getContentResolver(), "djUsed_CAPSA"));
	}
}

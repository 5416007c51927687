/*
 * Launches the table from the launcher intent and checks the opening deal. It expects five tagged
 * players, a 13-card hand in ScoreEngine's piles[0], bitmaps on the discard and pile buttons, a
 * started game on my turn, and the offline-table notice with its side panel. The side panel must
 * be gone after 5 s of looper time.
 */
package com.talritia.rummy.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fendatia.scoring.ScoreEngine;
import com.talritia.ggg.data.AppData;
import com.talritia.rummy.offline.dialog.OfflineTableDialog;

import org.junit.Test;

public class StartTest extends TableTest {

	@Test
	public void launcherDealsFiveSeatsAndStartsMyTurn() throws Exception {
		launch();
		for (int i = 0; i < 5; i++) {
			assertNotNull(AppData.getInstance().players.get(i).getTag());
		}
		assertEquals(13, ScoreEngine.getInstance().piles[0].tiles.size());
		assertNotNull(((BitmapDrawable) table.discardIcon.getDrawable()).getBitmap());
		assertNotNull(((BitmapDrawable) table.chowButton.getDrawable()).getBitmap());
		assertTrue(table.gameStarted);
		assertTrue(table.isMyTurn());
		// the first opens show the offline-table notice with the side panel
		assertNotNull(OfflineTableDialog.getInstance());
		assertEquals(View.VISIBLE, table.slidePanel.getVisibility());
		// Five seconds is the same wait settle uses, which is long enough for the side panel to
		// go.
		idle(5000);
		assertEquals(View.GONE, table.slidePanel.getVisibility());
	}
}

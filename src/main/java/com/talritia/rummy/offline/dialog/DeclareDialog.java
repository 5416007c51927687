/*
 * Lets the local player split the cards of ScoreEngine pile 0 into up to four melds while a
 * countdown runs, then hands the melds to the game controller. Tapping cards in the hand
 * (DeclareTouchListener) toggles their selection. Pressing Declare moves the selected, not yet
 * declared cards into the first free meld slot with a shrink-and-slide animation. Tapping a meld
 * area (MeldClickListener) sends its cards back to the hand. Screen positions of cards and areas
 * are captured once, on the first window focus change, and shared with those listeners through
 * package-private fields. When the melds hold 13 cards, Confirm replaces Declare and passes the
 * melds to onHandResult.
 */
package com.talritia.rummy.offline.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.AppLogger;
import com.talritia.ggg.util.GameHelper;
import com.talritia.rummy.offline.R;
import com.talritia.rummy.offline.activity.BaseGameActivity;
import com.talritia.rummy.offline.cards.CardImageCache;
import com.fendatia.scoring.Card;
import com.fendatia.scoring.ScoreEngine;

import java.util.ArrayList;
import java.util.Vector;

@SuppressLint("Instantiatable")
public class DeclareDialog extends Dialog implements android.view.View.OnClickListener {

	private AppData gameData;

	/**
	 * The 13 card buttons in layout order. Button i shows cards.get(i), so cards may hold no more
	 * than 13 entries.
	 */
	ArrayList<ImageButton> cardButtons = new ArrayList();

	/**
	 * Assigned the pile's own list, so the selected and declared flags set here land on the game's
	 * Card objects.
	 */
	ArrayList<Card> cards = new ArrayList();
	/**
	 * Resting (x, y) screen position of each card button, filled once in onWindowFocusChanged. It
	 * is the origin for the meld animations and for the touch listener's relayout.
	 */
	public ArrayList<int[]> cardLocations = new ArrayList();

	public ArrayList<Integer> selectedIndices = new ArrayList();

	private ArrayList<ImageView> declareAreaViews = new ArrayList();

	private ImageView topCardView;
	TextView countdownText;

	/**
	 * Four slots, one per declare area, each null while free. A filled slot holds the cards of one
	 * meld in hand order.
	 */
	Vector<ArrayList<Card>> melds;
	Vector<ArrayList<Integer>> meldIndices; // 用于记录每个组合里牌的下标

	private View.OnTouchListener cardTouchListener;
	private View.OnClickListener meldClickListener;

	private CardImageCache cardBitmaps;

	int downX;
	int downY;

	int downRawX;
	int downRawY;

	int startRawX;
	int startRawY;

	int touchedIndex;

	ArrayList<ImageView> meldViews = new ArrayList();
	private ArrayList<ImageView> meldIconViews = new ArrayList();
	private ArrayList<TextView> meldStatusViews = new ArrayList();

	ArrayList<int[]> declareAreaLocations = new ArrayList<int[]>();
	/**
	 * Makes onWindowFocusChanged capture positions and attach touch listeners only on its first
	 * call.
	 */
	private boolean locationsCaptured = false;

	private int handTop;
	private int handBottom;
	int cardHeight;
	int cardWidth;
	int slotWidth;
	private int slotHeight;
	int declareAreaWidth;
	private int declareAreaHeight;

	private Button declareButton;
	private Button confirmButton;

	/**
	 * Value shown on the countdown. DeclareCountdownHandler lowers it once per second and never
	 * below 0.
	 */
	int secondsLeft = 50;

	DeclareCountdownHandler countdownHandler;

	private Context context;

	public DeclareDialog(Context context) {
		super(context, R.style.DeclareDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.declare_dialog);

		cards = ScoreEngine.getInstance().piles[0].tiles;

		cardBitmaps = CardImageCache.getInstance();
		gameData = AppData.getInstance();

		melds = new Vector<ArrayList<Card>>();
		meldIndices = new Vector<ArrayList<Integer>>();
		countdownHandler = new DeclareCountdownHandler(this);
		// Pre-fills four null slots so that set(i, ...) works and findFreeMeldSlot can find the
		// first null. The count matches the four declare and meld areas.
		for (int in = 0; in < 4; in++) {
			melds.add(null);
			meldIndices.add(null);
		}
		cardTouchListener = new DeclareTouchListener(this);
		meldClickListener = new MeldClickListener(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDone = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back key shows the exit confirmation
			SoundManager.getInstance().playEffect(R.raw.sfx_1d);
			// Shows a yes/no leave-table alert instead of closing the dialog. isDone stays false
			// on this path.
			AlertDialogManager.show(context.getString(R.string.leave_table_question), R.drawable.btn_yes, R.drawable.btn_no,
					new ExitClickListener(this), new CancelClickListener(this));

		} else {
			isDone = super.onKeyDown(keyCode, event);
		}
		return isDone;
	}

	/**
	 * onCreate()后首先执行，然后再执行 onWindowFocusChanged()
	 */
	private void initViews() {
		cardButtons.add((ImageButton) findViewById(R.id.land_card_1));
		cardButtons.add((ImageButton) findViewById(R.id.land_card_2));
		cardButtons.add((ImageButton) findViewById(R.id.land_card_3));
		cardButtons.add((ImageButton) findViewById(R.id.land_card_4));
		cardButtons.add((ImageButton) findViewById(R.id.land_card_5));
		cardButtons.add((ImageButton) findViewById(R.id.land_card_6));
		cardButtons.add((ImageButton) findViewById(R.id.land_card_7));
		cardButtons.add((ImageButton) findViewById(R.id.land_card_8));
		cardButtons.add((ImageButton) findViewById(R.id.land_card_9));
		cardButtons.add((ImageButton) findViewById(R.id.land_card_10));
		cardButtons.add((ImageButton) findViewById(R.id.land_card_11));
		cardButtons.add((ImageButton) findViewById(R.id.land_card_12));
		cardButtons.add((ImageButton) findViewById(R.id.land_card_13));

		// Clears any selection left on the Card objects and shows each card's bitmap by its id.
		// Buttons past cards.size() keep their layout image.
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).setSelected(false);
			cardButtons.get(i).setImageBitmap(cardBitmaps.cardImages[cards.get(i).getId().intValue()]);
		}

		declareAreaViews.add((ImageView) findViewById(R.id.land_declare_area_1));
		declareAreaViews.add((ImageView) findViewById(R.id.land_declare_area_2));
		declareAreaViews.add((ImageView) findViewById(R.id.land_declare_area_3));
		declareAreaViews.add((ImageView) findViewById(R.id.land_declare_area_4));

		declareButton = (Button) findViewById(R.id.declare_button);
		declareButton.setOnClickListener(this);

		confirmButton = (Button) findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);

		// 放在declareAreaViews后面
		meldViews.add((ImageView) findViewById(R.id.land_meld_area_1));
		meldViews.add((ImageView) findViewById(R.id.land_meld_area_2));
		meldViews.add((ImageView) findViewById(R.id.land_meld_area_3));
		meldViews.add((ImageView) findViewById(R.id.land_meld_area_4));
		for (int i = 0; i < meldViews.size(); i++) {
			meldViews.get(i).setOnClickListener(meldClickListener);
		}

		// slot 0 stays empty
		meldIconViews.add(null);
		meldIconViews.add((ImageView) findViewById(R.id.meld_1_icon));
		meldIconViews.add((ImageView) findViewById(R.id.meld_2_icon));
		meldIconViews.add((ImageView) findViewById(R.id.meld_3_icon));
		meldIconViews.add((ImageView) findViewById(R.id.meld_4_icon));

		meldStatusViews.add(null);
		meldStatusViews.add((TextView) findViewById(R.id.meld_1_txt));
		meldStatusViews.add((TextView) findViewById(R.id.meld_2_txt));
		meldStatusViews.add((TextView) findViewById(R.id.meld_3_txt));
		meldStatusViews.add((TextView) findViewById(R.id.meld_4_txt));

		// Starts at 1 to skip the local player. Each seat offset indexes meldIconViews and
		// meldStatusViews, whose slot 0 is null, so it has to be 1 to 4.
		for (int i = 1; i < gameData.players.size(); i++) {
			if (gameData.players.get(i) != null) {
				int offset = GameHelper.getSeatOffset(gameData.players.get(i).getPid());
				meldIconViews.get(offset).setImageBitmap(cardBitmaps.roundedFaceImages[gameData.players.get(offset).getAvatarId()]);
				meldStatusViews.get(offset).setText("Declaring");
			}
		}

		topCardView = (ImageView) findViewById(R.id.top_card_view);
		topCardView.setImageBitmap(cardBitmaps.cardImages[gameData.getWildCard()]);

		countdownText = (TextView) findViewById(R.id.countdown);
		countdownText.setText(secondsLeft + "");
		// Starts the once-a-second tick; DeclareCountdownHandler reposts itself on each tick.
		countdownHandler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * 在onResume()后面执行.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Views have no size or screen position until laid out, so capture waits for focus. Touch
		// listeners are attached only afterwards, so a touch never reads an empty cardLocations.
		if (!locationsCaptured) {
			locationsCaptured = true;

			// 获取每张牌的位置
			for (int i = 0; i < cardButtons.size(); i++) {
				int location[] = new int[2];
				cardButtons.get(i).getLocationOnScreen(location);
				cardLocations.add(location);
			}

			// 获取每张牌宽高
			handTop = cardLocations.get(0)[1];
			// Every card is taken to be the size of button 0, so slotWidth equals cardWidth.
			cardHeight = cardButtons.get(0).getHeight();
			cardWidth = cardButtons.get(0).getWidth();
			handBottom = handTop + cardHeight;

			// 获取每个展示的矩形区域的宽高
			declareAreaWidth = declareAreaViews.get(0).getWidth();
			declareAreaHeight = declareAreaViews.get(0).getHeight();

			// 获取牌槽位的大小
			slotWidth = cardButtons.get(0).getWidth();
			slotHeight = cardButtons.get(0).getHeight();

			for (int i = 0; i < cardButtons.size(); i++) {
				cardButtons.get(i).setOnTouchListener(cardTouchListener);
			}
			// 获取Declare Area的位置
			for (int i = 0; i < declareAreaViews.size(); i++) {
				int location[] = new int[2];
				declareAreaViews.get(i).getLocationOnScreen(location);
				declareAreaLocations.add(location);
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View v) {
		ArrayList<Card> sets;
		AnimationSet animSet;
		switch (v.getId()) {
		case R.id.declare_button:

			// Gathers cards selected in the hand but not yet in a meld, in hand order.
			sets = new ArrayList();
			for (int i = 0; i < cards.size(); i++) {
				if (cards.get(i).isSelected() && !cards.get(i).isDeclared()) {
					sets.add(cards.get(i));
				}
			}
			// 总宽度=左边距+每张牌加上间隙的宽度+1个完整的牌宽度
			int initSpacing = slotWidth / 2 + 5;
			int setWidth = 20 + (sets.size() - 1) * initSpacing + slotWidth / 2;
			// Example: slotWidth 80 gives initSpacing 45, and for 4 cards setWidth is 20 + 3*45 +
			// 40 = 195. In a 150 px wide area, spacing drops to (150 - 20) / 4 = 32.
			if (declareAreaWidth < setWidth) {
				initSpacing = (declareAreaWidth - 20) / sets.size();
			}
			// A meld needs at least 3 cards, except for a final group that brings the declared
			// total to exactly 13, and a free area of the four. With no cards selected, sets is
			// empty; the width check above would then divide by zero if the area is narrower than
			// 20 + slotWidth/2 - initSpacing.
			int meldIndex = findFreeMeldSlot();
			if (((sets.size() > 2) || (countDeclaredCards() + sets.size() == 13)) && meldIndex != -1) {
				Animation anim;
				// The meld is stored before allCardsDeclared counts the slots.
				// collectSelectedIndices then marks these cards declared, so the next Declare
				// press skips them.
				melds.set(meldIndex, sets);
				meldIndices.set(meldIndex, collectSelectedIndices());
				if (allCardsDeclared()) {
					declareButton.setVisibility(View.GONE);
					confirmButton.setVisibility(View.VISIBLE);
				}

				// Each card shrinks to half size and slides so its left edge lands 10 px into the
				// area plus i spacings, and a quarter card height plus 2.5 dp below the area's
				// top. fillAfter keeps it drawn there while the button's layout stays in its hand
				// slot.
				for (int i = 0; i < sets.size(); i++) {
					int index = cards.indexOf(sets.get(i));
					int spacing = initSpacing;
					animSet = new AnimationSet(false);
					anim = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f);
					Animation anim2 = new TranslateAnimation(0, declareAreaLocations.get(meldIndex)[0] + 10 + i * spacing - cardLocations.get(index)[0], 0,
							declareAreaLocations.get(meldIndex)[1] - cardLocations.get(index)[1] + cardHeight / 4 + GameHelper.dpToPx(context, 2.5f));
					animSet.addAnimation(anim);
					animSet.addAnimation(anim2);
					animSet.setDuration(1500);
					animSet.setFillAfter(true);
					cardButtons.get(index).startAnimation(animSet);
				}
			}
			break;
		case R.id.confirm_button:
			// Hiding Confirm and the meld areas stops further presses or meld taps from changing
			// the melds after they are reported.
			confirmButton.setVisibility(View.INVISIBLE);
			for (int i = 0; i < meldViews.size(); i++) {
				meldViews.get(i).setVisibility(View.INVISIBLE);
			}
			// Passes the melds Vector itself with the local player's pid. Slots that were never
			// filled are still null in it.
			BaseGameActivity.getInstance().gameController.onHandResult(gameData.getMyPid(), melds);
			break;
		}
	}

	/**
	 * Returns the button's position in cardButtons, compared by equals, or -1 if it is not a card
	 * button.
	 */
	public final int indexOfCard(View cardButton) {
		int index = -1;
		for (int i = 0; i < cardButtons.size(); i++) {
			if (cardButton.equals(cardButtons.get(i))) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Returns hand indices of the cards being declared and sets their declared flag as it goes. It
	 * must run after sets was built, since both read the same flags.
	 */
	private ArrayList<Integer> collectSelectedIndices() {
		ArrayList<Integer> indices = new ArrayList();
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).isSelected() && !cards.get(i).isDeclared()) {
				// 防止下次重复使用该张牌.
				cards.get(i).setDeclared(true);
				indices.add(Integer.valueOf(i));
			}
		}
		return indices;
	}

	/**
	 * Find a free slot in the declare area to place the selected cards.
	 * 找出melds上第一个为空的下标.
	 */
	private int findFreeMeldSlot() {
		int meldIndex = -1;
		for (int i = 0; i < melds.size(); i++) {
			if (melds.get(i) == null) {
				meldIndex = i;
				break;
			}
		}
		return meldIndex;
	}

	/**
	 * Sums the sizes of the filled slots. Together with the current press, this decides whether a
	 * final group shorter than 3 is accepted.
	 */
	private int countDeclaredCards() {
		int total = 0;
		for (int i = 0; i < melds.size(); i++) {
			if (melds.get(i) != null) {
				total += melds.get(i).size();
			}
		}
		return total;
	}

	/**
	 * Same sum as countDeclaredCards, logging each meld size. It is true only at exactly 13.
	 */
	private boolean allCardsDeclared() {
		int declaredCount = 0;
		for (int i = 0; i < melds.size(); i++) {
			if (melds.get(i) != null) {
				declaredCount += melds.get(i).size();
				AppLogger.info("每组展示的牌的张数:", melds.get(i).size() + "~");
			}
		}
		return (declaredCount == 13) ? true : false;
	}

	/**
	 * 标记该玩家已展示.
	 */
	public final void markDeclared(int playerIndex) {
		// playerIndex indexes meldStatusViews, whose slot 0 is null, so it must be 1 to 4.
		meldStatusViews.get(playerIndex).setText("Declared");
	}
}

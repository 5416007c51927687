/*
 * Runs the rummy table screen. onCreate binds five seat panels, fourteen hand-card buttons, the
 * action buttons and the chest panel, then starts the chest countdown. Server events reach
 * onServerEvent, which updates the shared AppData and ScoreEngine state and posts numbered
 * messages through sendMessage to ActivityMessageHandler, so most view changes run later on that
 * handler's queue. Screen positions of the hand and seats are measured once, on first window
 * focus; arrangeHand and the card touch handling depend on them, and a deal that arrived earlier
 * is replayed at that point. Clicks are throttled to one per 300 ms, and turn actions are gated by
 * isMyTurn, canAct and the hand size.
 */
package com.talritia.rummy.offline.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.audio.LoadingManager;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.PlayerInfo;
import com.talritia.ggg.toast.ToastUtil;
import com.talritia.ggg.util.AppLogger;
import com.talritia.ggg.util.EventTracker;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameHelper;
import com.talritia.ggg.view.AutoScrollTextView;
import com.talritia.ggg.view.SquareProgressView;
import com.talritia.rummy.offline.R;
import com.talritia.rummy.offline.cards.CardImageCache;
import com.talritia.rummy.offline.cards.TablePositions;
import com.talritia.rummy.offline.deal.GameActionListener;
import com.talritia.rummy.offline.deal.GameMessageHandler;
import com.talritia.rummy.offline.deal.RummyConstants;
import com.talritia.rummy.offline.dialog.ChatDialog;
import com.talritia.rummy.offline.dialog.DeclareDialog;
import com.talritia.rummy.offline.dialog.GameResultDialog;
import com.talritia.rummy.offline.dialog.GiftShopDialog;
import com.talritia.rummy.offline.dialog.InformationDialog;
import com.talritia.rummy.offline.dialog.PlayerInfoDialog;
import com.talritia.rummy.offline.dialog.SettingsDialog;
import com.fendatia.scoring.Card;
import com.fendatia.scoring.CardCatalog;
import com.fendatia.scoring.ScoreEngine;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.User;

/**
 * One listener serves every clickable view through onClick's switch on the view id. The same
 * object receives the chest panel's slide animation callbacks.
 */
public class BaseGameActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {
	public static ISFSObject sharedParams;
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
	 * after destruction; leaveGame finishes the activity through it.
	 */
	public static BaseGameActivity instance;
	public static int resetDelay = 10;
	private final String tag = this.getClass().getSimpleName();
	/**
	 * Set by INITDEALT and cleared by resetFlags and leaveGame. With gameStarted it decides
	 * whether first focus must replay a deal that could not be drawn yet.
	 */
	private boolean dealtFlag;
	private SoundManager soundPlayer;
	
	public GameConfig gameConfig;
	
	public boolean gameStarted;
	public ScoreEngine cardGame;
	public AppData dataModel;
	public GameActionListener gameController;
	/**
	 * Becomes null in onDestroy; sendMessage checks for that, so messages posted after destruction
	 * are dropped.
	 */
	public ActivityMessageHandler handler;
	
	private TablePositions assetLoader;
	CardImageCache cardImages;
	
	RelativeLayout rootLayout;//根节点  
	RelativeLayout cardContainer;
	public ImageView animIcon;
	public LinearLayout slidePanel;
	/**
	 * When false, both the back key and the exit button show a toast instead of the leave-table
	 * question.
	 */
	Boolean exitOnBack = true;
	int stepCount = 0;
	
	View.OnTouchListener cardTouchListener;
	
	public boolean infoShown = false;
	public boolean layoutMeasured = false;
	/**
	 * Holds the fourteen hand buttons in layout order. Index i matches tile i of pile 0 in
	 * arrangeHand and entry i of handLocations.
	 */
	public ArrayList<ImageButton> handButtons = new ArrayList<ImageButton>();
	/**
	 * Screen positions of the hand buttons, appended once in onWindowFocusChanged; it stays empty
	 * until the first focus.
	 */
	public ArrayList<int[]> handLocations = new ArrayList<int[] >();
	public ArrayList<Integer> slotButtons = new ArrayList<Integer>();
	
	LinearLayout discardPanel;
	public LinearLayout chestPanel;
	public TextView chestTimeText;
	public ImageView chestButton;
	
	
	public ImageView drawButton;
	public ImageView chowButton;
	public ImageView showButton;
	public ImageView discardIcon;
	public ImageView wildIcon;
	public TextView statusText;
	
	/**
	 * Seat arrays are indexed by seat offset 0 to 4. Index 0 has no status icon, no invite button
	 * and no gift listener, so any code that touches those arrays skips it.
	 */
	private TextView[] nameViews;
	private TextView[] chipViews;
	private Button[] seatButtons;
	private ImageView[] statusIcons;
	private ImageView[] seatAvatars;
	SquareProgressView[] timerViews;
	ImageView[] seatBadges;
	
	private ImageView refreshButton;//刷新
	private ImageView menuButton;
	private ImageView settingsButton;
	private ImageView infoButton;//资讯
	private ImageView exitButton;//退出
	private ImageView loadingAnim;//等待动画图标位置
	
	private Button sortButton;
	private RelativeLayout[] seatLayouts;
	AutoScrollTextView scrollText;
	
	DeclareDialog declareDialog;
	GameResultDialog resultDialog;
	
	private int playerCount;//用户数
	private Bitmap[] cardBitmapCache = new Bitmap[5];
	private Vibrator vibrator;
	
	/**
	 * These coordinate tables are filled in onWindowFocusChanged from getLocationOnScreen. Each
	 * entry is [x, y] in screen pixels.
	 */
	public int[][] playerBadgeLocations;
	public int[][] avatarLocations;
	public int[][] discardLocations;
	
	int touchOffsetX, touchOffsetY;
	public int[] chestLocation;
	public int[] drawLocation;
	public int[] chowLocation;
	public int[] showLocation;

	/**
	 * The last player-details dialog opened from a seat panel. It is kept so leaveGame and
	 * onDestroy can dismiss it.
	 */
	private PlayerInfoDialog activeDialog;
	private int startMode;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		instance = this;
		dataModel = AppData.getInstance();
		gameConfig = GameConfig.getInstance();
		cardImages = CardImageCache.getInstance();
		assetLoader = TablePositions.getInstance();
		cardGame = ScoreEngine.getInstance();
		// Piles must exist before any deal is handled; resetTable initialises them again between
		// games.
		cardGame.initPiles();
		
		
		soundPlayer = SoundManager.getInstance();
		soundPlayer.streamId = R.raw.main_music;
		
		// The handler has to exist before resetFlags runs near the end of onCreate, because
		// resetFlags calls handler.removeMessages.
		handler = new ActivityMessageHandler(this);

		fromSplash = getIntent().getBooleanExtra("fromSplash", false);
		
		this.menuDialog = new SettingsDialog(this);
		this.startMode = 1;
		
		cardTouchListener = new CardTouchListener(this);
		
		// setContentView has to come before every findViewById below, or each lookup returns null.
		setContentView(R.layout.game_table);
		rootLayout = (RelativeLayout)this.findViewById(R.id.layout_root);
		refreshButton = (ImageView)this.findViewById(R.id.refresh);
		infoButton = (ImageView)this.findViewById(R.id.information);
		settingsButton = (ImageView)this.findViewById(R.id.settings);
		menuButton = (ImageView)this.findViewById(R.id.show_menu);
		exitButton = (ImageView)this.findViewById(R.id.exit);
		slidePanel = (LinearLayout)this.findViewById(R.id.slide_panel);
		chestPanel = (LinearLayout)this.findViewById(R.id.chest_panel);
		refreshButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		
		chestButton = (ImageView)this.findViewById(R.id.chest_btn);
		//倒计时时间
		this.chestTimeText = (TextView)this.findViewById(R.id.time_txt);
		
		//点击开启宝箱
		this.chestButton.setOnClickListener(this);
		drawButton = (ImageView)this.findViewById(R.id.button_bet);
		drawLocation = new int[2];
		drawButton.setOnClickListener(this);
		chowButton = (ImageView)this.findViewById(R.id.button_fold);
		chowLocation = new int[2];
		chowButton.setOnClickListener(this);
		showButton = (ImageView)this.findViewById(R.id.button_show);
		showButton.setOnClickListener(this);
		showLocation = new int[2];
		loadingAnim = (ImageView)this.findViewById(R.id.loading_img);
		loadingAnim.setOnClickListener(this);
		
		//给五个用户点击事件
		seatLayouts = new RelativeLayout[5];
		seatLayouts[0] = (RelativeLayout)findViewById(R.id.player_panel1);
		seatLayouts[1] = (RelativeLayout)findViewById(R.id.player_panel2);
		seatLayouts[2] = (RelativeLayout)findViewById(R.id.player_panel3);
		seatLayouts[3] = (RelativeLayout)findViewById(R.id.player_panel4);
		seatLayouts[4] = (RelativeLayout)findViewById(R.id.player_panel5);
		nameViews = new TextView[5];
		chipViews = new TextView[5];
		seatAvatars = new ImageView[5];
		timerViews = new SquareProgressView[5];
		// Every seat panel uses the same child ids, so each lookup is scoped to seatLayouts[i].
		// Each action timer starts at zero progress.
		for(int i=0; i<5; i++) {
			nameViews[i] = (TextView)seatLayouts[i].findViewById(R.id.playerName);//用户名
			chipViews[i] = (TextView)seatLayouts[i].findViewById(R.id.conis);//筹码
			seatAvatars[i] = (ImageView)seatLayouts[i].findViewById(R.id.player_keyImage);//头像
			timerViews[i] = (SquareProgressView)seatLayouts[i].findViewById(R.id.node_timer);//行动进度
			seatLayouts[i].setOnClickListener(this);
			timerViews[i].setProgress(0d);
			timerViews[i].refresh();
		}
		
		scrollText = (AutoScrollTextView) findViewById(R.id.tv_scroll_text);
		// Scrolling starts only when the view reports a positive rate and is not in the middle of
		// measuring.
		if(scrollText.getScrollRate() > 0 && !scrollText.isOnMeasure) {
			scrollText.setScreenWidth(getWindowManager());
			scrollText.beginScroll();
		}
		seatBadges = new ImageView[5];
		seatBadges[0] = (ImageView)findViewById(R.id.player_chip1);
		seatBadges[1] = (ImageView)findViewById(R.id.player_chip2);
		seatBadges[2] = (ImageView)findViewById(R.id.player_chip3);
		seatBadges[3] = (ImageView)findViewById(R.id.player_chip4);
		seatBadges[4] = (ImageView)findViewById(R.id.player_chip5);
		// Seat 0 gets an empty badge and no click listener, so the gift shop can open only for
		// seats 1 to 4.
		seatBadges[0].setImageBitmap(null);
		seatBadges[1].setOnClickListener(this);
		seatBadges[2].setOnClickListener(this);
		seatBadges[3].setOnClickListener(this);
		seatBadges[4].setOnClickListener(this);
		
		playerBadgeLocations = new int[5][2];
		avatarLocations = new int[5][2];
		chestLocation = new int[2];
		giftViews = new ImageView[5];
		giftViews[0] = (ImageView)findViewById(R.id.c0);
		giftViews[1] = (ImageView)findViewById(R.id.c1);
		giftViews[2] = (ImageView)findViewById(R.id.c2);
		giftViews[3] = (ImageView)findViewById(R.id.c3);
		giftViews[4] = (ImageView)findViewById(R.id.c4);
		statusText = (TextView)findViewById(R.id.status_txt);
		cardContainer = (RelativeLayout)this.findViewById(R.id.hand_panel);
		resetHandButtons();
		
		sortButton = (Button)findViewById(R.id.sort_btn);
		sortButton.setOnClickListener(this);
		discardIcon = (ImageView)findViewById(R.id.dis_icon);
		animIcon = (ImageView)findViewById(R.id.anim_icon);
		discardPanel = (LinearLayout)findViewById(R.id.sort_panel);
		discardPanel.setOnClickListener(this);
		
		statusIcons = new ImageView[5];
		// statusIcons[0] stays null. refreshSeat and the measuring loop in onWindowFocusChanged
		// both skip index 0.
		statusIcons[1] = (ImageView)findViewById(R.id.si2);
		statusIcons[2] = (ImageView)findViewById(R.id.si3);
		statusIcons[3] = (ImageView)findViewById(R.id.si4);
		statusIcons[4] = (ImageView)findViewById(R.id.si5);
		discardLocations = new int[5][2];
		wildIcon = (ImageView)findViewById(R.id.wild_icon);
		
		seatButtons = new Button[5];
		// Seat 0 has no invite button; refreshSeat only touches seatButtons at non-zero positions.
		seatButtons[0] = null;
		seatButtons[1] = (Button)seatLayouts[1].findViewById(R.id.player_button);
		seatButtons[2] = (Button)seatLayouts[2].findViewById(R.id.player_button);
		seatButtons[3] = (Button)seatLayouts[3].findViewById(R.id.player_button);
		seatButtons[4] = (Button)seatLayouts[4].findViewById(R.id.player_button);
		seatButtons[1].setOnClickListener(this);
		seatButtons[2].setOnClickListener(this);
		seatButtons[3].setOnClickListener(this);
		seatButtons[4].setOnClickListener(this);
		
		// Flags are reset before the seats are drawn. Both steps need the handler and the views
		// bound above.
		resetFlags();
		refreshAllSeats();
		
		// Reads today's chest progress from preferences and either starts the countdown or marks a
		// waiting chest ready.
		this.startChestTimer(this);//开启宝箱倒计时
		
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE); 

		//统计进入牌桌
		UMGameAgent.startLevel(AppData.getInstance().getCurrentTable().getName());
	}
	
	/**
	 * Clears both deal flags and drops any pending message 12, the tick that startTurnTimer posts.
	 * Without this, an old turn countdown would keep running into a new deal or a result.
	 */
	private void resetFlags() {
		dealtFlag = false;
		gameStarted = false;
		
		//行动的倒计时
		handler.removeMessages(12);
	}
	
	public boolean fromSplash = false;
	/** Set by an offline table, which needs no server to leave. */
	public boolean standalone;

	@Override
	protected void onResume() {
		AppLogger.error("onresume","执行onresume方法");
		super.onResume();
	}

	public static BaseGameActivity getInstance() {
		return instance;
	}

	/**
	 * Clearing first lets resetTable call this again without the list growing to 28 entries. The
	 * buttons are added in hand order, then every image is blanked.
	 */
	private void resetHandButtons() {
		if(handButtons.size() > 0)
					handButtons.clear();
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand1));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand2));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand3));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand4));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand5));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand6));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand7));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand8));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand9));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand10));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand11));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand12));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand13));
		handButtons.add((ImageButton)cardContainer.findViewById(R.id.player_myhand14));
		
		for(int i=0; i<handButtons.size(); i++) {
			handButtons.get(i).setImageBitmap(null);
		}
	}
	
	int handTop;
	int handBottom;
	int handHeight;
	int handWidth;
	int downRawY;
	int dragSlot;
	int dragSlotX;
	int dragSlotY;
	int downRawX;
	
	@Override
	public void onWindowFocusChanged(boolean param) {
		// Screen positions are only valid after the first layout, so they are taken once, on the
		// first focus, and layoutMeasured keeps later focus changes from repeating it.
		if(!layoutMeasured) {
			try {			
				//等待的旋转动画
				AnimationDrawable animat = (AnimationDrawable)loadingAnim.getDrawable();
				animat.start();
			} catch(Exception e) {
				e.printStackTrace();
			}			
			
			layoutMeasured = true;
			chestButton.getLocationOnScreen(chestLocation);
			
			// Assumes players has at most five entries, the size of avatarLocations and
			// seatAvatars.
			for(int i=0; i<dataModel.players.size(); i++) {
				int[] loc = new int[2];
				seatAvatars[i].getLocationOnScreen(loc);//用户圆形头像的绝对位置
				avatarLocations[i][0] = loc[0];
				avatarLocations[i][1] = loc[1];
			}
			
			for(int i=0; i<seatBadges.length; i++) {
				int[] loc = new int[2];
				seatBadges[i].getLocationOnScreen(loc);
				playerBadgeLocations[i][0] = loc[0];
				playerBadgeLocations[i][1] = loc[1];
			}
			
			// handLocations is appended only here, so arrangeHand and the drag code rely on
			// exactly one measurement of fourteen positions.
			for(int i=0; i<handButtons.size(); i++) {
				int[] loc = new int[2];
				handButtons.get(i).getLocationOnScreen(loc);//获取的是每张手牌的坐标
				handLocations.add(loc);
			}
			
			// Starts at 1 because statusIcons[0] is null.
			for(int i=1; i<statusIcons.length; i++) {
				statusIcons[i].getLocationOnScreen(discardLocations[i]);
			}
			
			handTop = handLocations.get(0)[1];
			AppLogger.error("手牌距离顶部:", handTop+"~");
			handHeight = handButtons.get(0).getHeight();
			handWidth = handButtons.get(0).getWidth();
			
			AppLogger.error("手牌宽度:", handWidth+"~"+handHeight);
			//手牌底端位置
			handBottom = handTop+handHeight;
			
			drawButton.getLocationOnScreen(drawLocation);
			chowButton.getLocationOnScreen(chowLocation);
			
			// Touch listeners are attached only now, so dragging never runs against empty position
			// lists.
			for(int i=0; i<handButtons.size(); i++) {
				handButtons.get(i).setOnTouchListener(cardTouchListener);
			}
			// A deal that arrived before the hand was measured could not be shown: show it now.
			if(dealtFlag && !gameStarted) {
				sendMessage(6, null, 4, 0);
			}
		}
		
		// The launch-count check runs once per activity. The count stored under "CAPSA" goes
		// 0→1→2→3, so message 44 is posted on at most three entries to a table, 30 ms after focus.
		if(!infoShown) {
			infoShown = true;
			SharedPreferences spfs = this.getSharedPreferences("CAPSA", Context.MODE_PRIVATE);
			if(spfs.getInt("infoDialogOpenTime", 0) < 3) {
				SharedPreferences.Editor editor = spfs.edit();
				editor.putInt("infoDialogOpenTime", spfs.getInt("infoDialogOpenTime", 0) + 1);
				editor.commit();
				this.sendMessage(44, Integer.valueOf(0), 0, 30);
			}
		}
		
		super.onWindowFocusChanged(param);
	}	
	
	/**
	 * Redraws every seat in players, whether occupied or empty.
	 */
	public final void refreshAllSeats() {
		for(int i=0; i<dataModel.players.size(); i++) {
			AppLogger.error("打印初始化用户信息：", i+"~");
			refreshSeat(i);
		}
	}
	
	/**
	 * An occupied seat shows the player's tag, formatted chips and round avatar; getAvatarId must
	 * be a valid index into roundedFaceImages. An empty seat is cleared to the empty-seat image.
	 */
	public final void refreshSeat(int seatPos) {
		if(dataModel.players.get(seatPos)!=null) {
			
			nameViews[seatPos].setText(dataModel.players.get(seatPos).getTag());
			chipViews[seatPos].setText(GameHelper.formatChips(dataModel.players.get(seatPos).getChips()));
			seatAvatars[seatPos].setImageBitmap(cardImages.roundedFaceImages[dataModel.players.get(seatPos).getAvatarId()]);
			if(seatPos!=0) {
				seatBadges[seatPos].setVisibility(View.VISIBLE);
				statusIcons[seatPos].setVisibility(View.VISIBLE);
			}
		} else {
			nameViews[seatPos].setText("");//用户名
			chipViews[seatPos].setText("");//筹码
			seatAvatars[seatPos].setImageResource(R.drawable.seat_empty);//头像
			if(seatPos!=0) {
				seatBadges[seatPos].setVisibility(View.INVISIBLE);
				statusIcons[seatPos].setVisibility(View.INVISIBLE);
			}
			
			//控制空座位上的按钮
			if(!restoring) {
				if(dataModel.players.get(seatPos)==null&&dataModel.getMyPlayer().getLocation().equals("facebook")) {
					if(seatPos!=0){
						seatButtons[seatPos].setVisibility(View.VISIBLE);
					}
				} else {
					if(seatPos!=0){
						seatButtons[seatPos].setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}
		
	/**
	 * Cancels pending message 23, then slides the chest panel right by 85% of its own width over
	 * 500 ms. chestState 2 makes onAnimationEnd clear animating and hide slidePanel.
	 */
	public final void slideOutPanel() {
		handler.removeMessages(23);
		
		TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0.85f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		trans.setDuration(500);
		chestState = 2;
		chestPanel.setAnimation(trans);
		chestPanel.startAnimation(trans);
		trans.setAnimationListener(this);
	}
	
	//按当前手牌数据重新摆放手牌
	public final void arrangeHand() {
		// Tiles of pile 0 fill the first buttons and the rest are blanked. For example, 13 tiles
		// show on buttons 0 to 12 and button 13 is empty. The measured positions must exist, or
		// handLocations.get fails.
		for(int i=0; i<handButtons.size(); i++) {
			if(i<cardGame.piles[0].tiles.size()) {
				handButtons.get(i).setImageBitmap(cardImages.cardImages[cardGame.piles[0].tiles.get(i).getId()]);
			} else {
				handButtons.get(i).setImageBitmap(null);
			}
			handButtons.get(i).setSelected(false);
			
			// Puts each button back at its measured position. This undoes any offset left from
			// dragging or raising a card, then bringToFront restores the left-to-right stacking.
			handButtons.get(i).layout(handLocations.get(i)[0], handLocations.get(i)[1], 
					handLocations.get(i)[0]+handWidth, handLocations.get(i)[1]+handHeight);
			handButtons.get(i).setTranslationY(0);
			handButtons.get(i).bringToFront();//将选中的子项置于其父元素的顶部。 
			handButtons.get(i).postInvalidate();//在非UI线程中将View的相关数据结构的Invalidate标志位置true。用于在非UI线程中对自身进行重绘。
		}
		// Any re-layout hides the discard panel, so a selection has to be made again before
		// discarding.
		discardPanel.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * It is my turn when the next player's pid is mine.
	 */
	public final boolean isMyTurn() {
		if(dataModel.getMyPid() == dataModel.getNextPlayer()) 
			return true;
		
		return false;
	}
	
	/**
	 * Returns the hand slot of a touched view, or -1 when the view is not one of the hand buttons.
	 */
	public final int indexOfHandButton(View who) {
		for(int i=0; i<this.handButtons.size(); i++) {
			if(who.equals(handButtons.get(i))){
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onServerEvent(BaseEvent event) {
		// The loading prompt closes on any server event, before the event type is checked.
		LoadingManager.dismiss();//关闭等待提示
		
		if(event.getType().equalsIgnoreCase("publicMessage")) {
			User u = (User)event.getArguments().get("sender");
			String loginName = u.getName();
			// Chat is matched to a seat by login name, and only the first match is used. The
			// message text goes out as message 19 with the sender's seat offset.
			for(int jj=0; jj<dataModel.players.size(); jj++) {
				if(isSeatOccupied(jj)) {
					PlayerInfo pp = dataModel.players.get(jj);
					if(pp!=null && pp.getName()!=null && pp.getName().equals(loginName)) {
						int distance = GameHelper.getSeatOffset(pp.getPid());
						this.sendMessage(19, event.getArguments().get("message").toString(), distance, 0);
						AppLogger.error(this.tag, "接到"+distance+"发送的消息："+event.getArguments().get("message").toString());
						return;
					}
				}
			}
		} else if(event.getType().equalsIgnoreCase("invitationReply")) {
			User invitee = (User)event.getArguments().get("invitee");
			// A reply of 0 produces the accepted text; any other value produces the refusal. In
			// pendingRequests, entry [0] is compared with the invitee's name and entry [1] goes
			// into the text; only the first matching request is reported.
			int reply = ((Integer)event.getArguments().get("reply")).intValue();
			if(reply==0) {
				for(int i=0; i<dataModel.pendingRequests.size(); i++) {
					if(dataModel.pendingRequests.get(i)[0].equals(invitee.getName())) {
						this.sendMessage(10, new StringBuilder().append(dataModel.pendingRequests.get(i)[1]).append(" accepted your invitation.").toString(), 0, 10);
						break;
					}
				}
			} else {
				for(int i=0; i<dataModel.pendingRequests.size(); i++) {
					if(dataModel.pendingRequests.get(i)[0].equals(invitee.getName())) {
						this.sendMessage(10, new StringBuilder().append(dataModel.pendingRequests.get(i)[1]).append(" didn't accept your invitation.").toString(), 0, 10);
						break;
					}
				}
			}
		} else if(event.getType().equalsIgnoreCase("extensionResponse")) {
			//服务器自定义事件
			AppLogger.error("自定义事件", "自定义事件");
			// Every cmd below is tested with a separate if rather than else-if. Each event is
			// still checked against every name, and only the one equal to cmd runs.
			ISFSObject mm = ((SFSObject)event.getArguments().get("params"));
			
			String actionName = (String) event.getArguments().get("cmd");
			AppLogger.error("自定义事件", actionName+"");
            if(actionName.equals("NEWPLAYERJOINED")) {//有人进入房间
				AppLogger.error("Game1Activity有人进入牌桌", "有人进入牌桌~~~~~");
				//创建玩家的信息
				AppData appData =  AppData.getInstance();
				PlayerInfo player = new PlayerInfo();
				player.setChips(mm.getLong("coin").longValue());
				player.setVip(mm.getInt("vip").intValue());
				player.setPlayed(mm.getInt("played").intValue());
				player.setId(mm.getInt("uid").intValue());
				player.setExp(mm.getInt("explevel").intValue());
				player.setMood(mm.getUtfString("signature"));
				player.setName(mm.getUtfString("name"));
				player.setWon(mm.getInt("winned").intValue());
				player.setAvatarId(mm.getInt("image").intValue());
				player.setPid(mm.getInt("pid").intValue());
				player.setFacebookId(mm.getUtfString("fid"));
				player.setUserType(mm.getInt("usertype").intValue());
				// isrobot and imei are optional keys; every other key read above must be present,
				// or the getter returns null and unboxing fails.
				if(mm.containsKey("isrobot")){
					player.setRobot(mm.getBool("isrobot").booleanValue());
				}
				if(mm.containsKey("imei")){
					player.setImei(mm.getUtfString("imei"));
				}
				player.init();
				// The new player is stored at the seat offset derived from the pid, replacing
				// whatever was there.
				appData.players.set(GameHelper.getSeatOffset(mm.getInt("pid").intValue()), player);
				
				
				int seat = GameHelper.getSeatOffset(mm.getInt("pid").intValue());
				// When a usertype 1 player has no avatar yet, a separate loader thread fetches the
				// photo for that seat.
				if(isSeatOccupied(seat)&&dataModel.players.get(seat).getUserType()==1&&dataModel.players.get(seat).getAvatar()==null&&isSeatOccupied(seat)){
					PlayerInfo theFace = dataModel.players.get(seat);
					FacebookPhotoLoader fLoader = new FacebookPhotoLoader(this, theFace, seat);
					fLoader.start();
				}
				// Unlike most messages, arg1 here carries the pid rather than a seat offset.
				sendMessage(3, null, mm.getInt("pid").intValue(), 0);
			}
			if(actionName.equals("SCROLLMSG")){//滚动消息
                //****判断客户端是否有这个游戏，如果没有就不显示****
                boolean isShow = true;
                // A gid that is absent or 0 always shows. A nonzero gid shows only if this client
                // knows a table with that id.
                if(mm.containsKey("gid")){
                	if(mm.getInt("gid").intValue() != 0){
	                	if(AppData.getInstance().findTableById(mm.getInt("gid").intValue()) == null){
	                		isShow = false;
	                	}
                	}
                }
                if(isShow){
                	this.sendMessage(26, mm,0, 10);
                }
            }
			if(actionName.equals("INITDEALT")) {
				// a new deal, also after the deck ran out or a refused show, is started again
				resetFlags();
				dealtFlag = true;
				// a refused declare is followed by a new deal: its declare dialog closes
				if(declareDialog != null && declareDialog.isShowing()) {
					declareDialog.dismiss();
				}
				// The piles are not cleared here: the dealer starts each deal with fresh piles and
				// keeps the robots' groups in them.
				this.playerCount = GameMessageHandler.dealCards(mm);
				AppLogger.debug("playernums~init_deal", playerCount+"");
				// before the hand is measured, the replay on window focus shows the deal
				if(!handLocations.isEmpty()) {
					sendMessage(6, null, 4, 0);
				}
			}
			if(actionName.equals("GAMESTARTED")) {
				gameStarted = true;
				sendMessage(2, null, 0, 10);
			}
			if(actionName.equals("DEALT")) {
				// Draws, chows and discards all go through message 6 and are told apart by arg1:
				// 11, 9 and 10 respectively.
				sendMessage(6, mm, 11, 10);
			}
			if(actionName.equals("CHOWED")) {
				sendMessage(6, mm, 9, 10);
			}
			if(actionName.equals("DISCARDED")) {
				AppLogger.error("自定义事件","有人打牌、pid:");
				sendMessage(6, mm, 10, 0);
			}
			if(actionName.equals("DECLARED")) {
				// The declarer pid is stored before message 4 is posted, so the handler reads the
				// new value.
				dataModel.setDeclarer(mm.getInt("declarer").intValue());
				sendMessage(4, null, 0, 0);
			}
			if(actionName.equals("FINISHED")) {
				AppLogger.error("收到摆牌完成", "pid:"+mm.getInt("pid"));
				// The finishing player's pid is turned into a seat offset for the handler.
				int offset = GameHelper.getSeatOffset(mm.getInt("pid").intValue());
				sendMessage(5, mm, offset, 0);
			}
			if(actionName.equals("DECLARECANCELED")) {
				int offset = GameHelper.getSeatOffset(mm.getInt("declarer").intValue());
				// The next player is updated before the message is posted, so isMyTurn already
				// reflects the new turn when the handler runs.
				dataModel.setNextPlayer(mm.getInt("nextplayer").intValue());
				sendMessage(8, null, offset, 10);
			}
			if(actionName.equals("TIMEOUT")) {
				dataModel.setNextPlayer(mm.getInt("nextplayer").intValue());
				sendMessage(7, null, GameHelper.getSeatOffset(mm.getInt("nextplayer").intValue()), 0);
			}
			
			if(actionName.equals("MATCHSUCCESSMSG")) {
				sendMessage(10, mm.getUtfString("content"), 0, 0);
			}
			
			if(actionName.equals("MYMATCHRANK")) {
				// For example, myrank 3 and playercount 20 give "Your rank:3/20", which is stored
				// as the table status and shown.
				String content = "Your rank:"+mm.getInt("myrank")+"/"
				+mm.getInt("playercount");
				dataModel.getCurrentTable().setStatus(content);
				sendMessage(10, content, 0, 0);
			}
			
			if(actionName.equals("GAMERESULT")) {
				AppLogger.error("收到游戏结果", "收到游戏结果");
				GameHelper.recordSituation(this, dataModel.getCurrentTable().getName());
				// resetFlags stops the turn timer, and the scores are updated before the two
				// messages are posted. Both have zero delay, so the handler queue runs message 6
				// before message 11.
				this.resetFlags();
				GameMessageHandler.updateScores(mm);
				sendMessage(6, mm, 2, 0);
				sendMessage(11, mm, 0, 0);
			}
			
			if(actionName.equals("PLAYERLEFTROOM")) {
				int offset = GameMessageHandler.removePlayer(mm);
				// removePlayer returns -1 when the leaving player had no seat, and then nothing is
				// redrawn.
				if(offset!=-1) {
					sendMessage(14, null, offset, 10);
				}
			}
			
			if(actionName.equals("MONEYBOXRESULT")) {
				long addCoin = mm.getLong("coin").longValue();
				sendMessage(6, null, 8, 0);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
				Date date = new Date();
				String today = sdf.format(date);
				// Records that the next chest is number chestLevel+1 today, for example
				// "<today>_4" after chest 3. The waiting-chest flag is cleared so startChestTimer
				// starts a fresh countdown.
				String countStr = today+"_"+(chestLevel+1);
				getSharedPreferences("CAPSA", Context.MODE_PRIVATE).edit().putString("date_chestsnum", countStr)
                        .putInt("date_havechests", 0).commit();
                sendMessage(41, null, 0, 0);
			}
			
			if(actionName.equals("SENDGIFTRESULT")) {
				int i = 0;
				int seatPos = -1;
				for(i=0; i<dataModel.players.size(); i++) {
					if(isSeatOccupied(i)) {
						//找到赠送者所在的座位
						if(mm.getInt("senderid").intValue()==dataModel.players.get(i).getPid())
						{
							seatPos = i;
							break;
						}
					}
				}
				// Message 24 is posted even when the sender has no seat.
				sendMessage(24, mm, 0, 10);
				long update = mm.getLong("usercoin").longValue();
				// Chips are not updated when the sender has no seat, or when the sender is at seat
				// 0 and restoring is false.
				if((seatPos==0&&!this.restoring)||seatPos==-1) {
					return;
				}
				if(dataModel.players.get(seatPos)==null) {
					return;
				}
				dataModel.players.get(seatPos).setChips(update);//更新用户的筹码
			}
			
		}
	}
		
	@Override
	protected void onDestroy() {
		//统计结束
		UMGameAgent.finishLevel(AppData.getInstance().getCurrentTable().getName());
		dismissActiveDialog();
		if(this.handler!=null) {
			// Drops every pending message and callback before the handler reference is cleared, so
			// no queued work touches views after destruction.
			handler.removeCallbacksAndMessages(null);
		}
		instance = null;
		handler = null;
		
		// Recycled bitmaps are nulled, and so is the array itself, so nothing can draw them
		// afterwards.
		for(int i=0; i<cardBitmapCache.length; i++) {
			if(cardBitmapCache[i]!=null && !cardBitmapCache[i].isRecycled()) {
				cardBitmapCache[i].recycle();
				cardBitmapCache[i] = null;
			}
		}
		cardBitmapCache = null;
		
		// Cancelling the chest countdown stops its ticks, which would otherwise keep updating
		// views of a destroyed activity.
		if(chestTimer!=null) {
			chestTimer.cancel();
		}
		chestTimer = null; 
		super.onDestroy();
	}
	
	/**
	 * Returns the table to its empty state in a fixed order: piles, discard image, timers, flags,
	 * seats and hand buttons. Only then is a new deal requested. gameController must be non-null
	 * when players exist.
	 */
	public final void resetTable() {
		
		
		cardGame.initPiles();
		discardIcon.setImageBitmap(null);
		for(int i=0; i<timerViews.length; i++) {
			timerViews[i].setVisibility(View.INVISIBLE);
		}
		
		this.resetFlags();
		this.refreshAllSeats();
		this.resetHandButtons();

		if(dataModel!=null && dataModel.players!=null) {
			AppLogger.error("请求发牌", "请求发牌~");
			gameController.requestDeal();
		}

		//场次统计
		HashMap<String,String> hm = new HashMap<String,String>();
		//场次名称
		hm.put("ground_name", AppData.getInstance().getCurrentTable().getName());
		// Counts one game started at this table, under the table's name.
		EventTracker.logEventWithParams("situation_ground_count",hm);
	}
	
	public final void startTurnTimer() {
		// Only one tick chain may run, so any earlier message 12 is removed first.
		this.handler.removeMessages(12);
		
		turnTimeLeft = 20;
		for(int i=0; i<dataModel.players.size(); i++) {
			// Only the seat whose pid equals the next player shows its timer, reset to zero. All
			// other seats' timers are hidden.
			if(isSeatOccupied(i) && dataModel.players.get(i).getPid() == this.dataModel.getNextPlayer()) {
				this.timerViews[i].setVisibility(View.VISIBLE);
				this.timerViews[i].setProgress(0d);
			} else {
				this.timerViews[i].setVisibility(View.INVISIBLE);
			}
		}
		// The first tick comes after 50 ms; at that rate 20 ticks make one second of the 20 in
		// turnTimeLeft.
		this.handler.sendEmptyMessageDelayed(12, 50);
	}
	
	
	public int turnTimeLeft;//进度条
	/** 50 ms ticks of the current second of the turn timer. */
	int timerTicks;
	boolean turnEnded;
	
	
	public final boolean isPlayerSeated(int idx) {
		return isSeatOccupied(idx);
	}
	
	public final void sendMessage(int actionId, Object obj, int idx, int delay) {
		// A fresh Message is built on each call. arg1 carries a seat, pid or action code depending
		// on the sender, arg2 is always 0, and delay is in milliseconds.
		Message msg = new Message();
		msg.obj = obj;
		msg.what = actionId;
		msg.arg1 = idx;
		msg.arg2 = 0;
		
		if(this.handler != null) {
			this.handler.sendMessageDelayed(msg, delay);
		}
	}
	
	
	//点击手机上的back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key super is not called, so the default finish does not happen; leaving
		// goes only through confirmExit.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.getInstance().playEffect(R.raw.sfx_1d);
			if(exitOnBack){
			    confirmExit();
			}else{
				ToastUtil.showLongToast(this, getString(R.string.cannot_leave_now));
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Clears the deal flags and all queued messages, then empties all five seats in the shared
	 * AppData. players must have at least five entries. The activity is finished through the
	 * static instance.
	 */
	public final void leaveGame() {
		dismissActiveDialog();
		//初始化数据
		this.dealtFlag = false;
		this.gameStarted = false;
		if(this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}
		if(dataModel!=null&&dataModel.players!=null){
			dataModel.players.set(0, null);
			dataModel.players.set(1, null);
			dataModel.players.set(2, null);
			dataModel.players.set(3, null);
			dataModel.players.set(4, null);
		}
		
		
		instance.finish();
	}
	
	private void dismissActiveDialog() {
		// Dismissing can throw when the dialog's window is already gone; the exception is only
		// printed.
		try {
			if(activeDialog!=null && activeDialog.isShowing()) {
				activeDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 屏蔽300毫秒内的多次点击
	 */
	public long lastClickTime;
	@Override
	public void onClick(View v) {
		long time = System.currentTimeMillis();
		// lastClickTime advances only on accepted clicks. For example, clicks at 1000, 1200 and
		// 1350 ms: the second is ignored and the third passes, being 350 ms after 1000.
		if (time - lastClickTime < 300) {
			AppLogger.error("按钮点击事件屏蔽", "间隔时间太短");
		}else{
			lastClickTime = time;
			switch(v.getId()){
			case R.id.button_bet:
				//只有是自己行动的时候才起作用
				if(this.isMyTurn() && this.canAct && this.cardGame.piles[0].tiles.size()==13){
					canAct = false;
					gameController.drawCard(dataModel.getMyPid());
				}
				break;
			case R.id.button_fold://chow
				
				// Taking the discard has the same gate as drawing: my turn, canAct set and 13
				// cards.
				if(this.isMyTurn() && this.canAct && this.cardGame.piles[0].tiles.size()==13){
					// Taking the card is refused when its value equals the current wild value from
					// ScoreEngine. Choosing "Go On" hands the decision to TakeDiscardClickListener.
					if(ScoreEngine.laiziValue == CardCatalog.rankTable[dataModel.getTopDiscard()]){
						AlertDialog	d = new AlertDialog.Builder(this)
						.setTitle("CHOW")
						.setMessage("You can't take this card as wildcard.")
						.setPositiveButton("Go On", new TakeDiscardClickListener(this))
						.setNegativeButton("Cancel", new CancelClickListener(this))
						.show();
						break;
					}
					
					//大小鬼不能直接吃牌
					if(dataModel.getTopDiscard()>=53){
						AlertDialog	d = new AlertDialog.Builder(this)
						.setTitle("CHOW")
						.setMessage("You can't pick up the joker.")
						.setNegativeButton("Cancel", new DismissClickListener(this))
						.show();
						break;
					}
					
					canAct = false;
					gameController.takeDiscard(dataModel.getMyPid()); 
				}
				break;
			case R.id.button_show://摆牌
				// Declaring needs 14 cards and exactly one selected card, which is passed to the
				// confirm listener. arrangeHand runs in either case, so the selection is cleared.
				if(this.isMyTurn() && this.cardGame.piles[0].tiles.size()==14){
					List<Card> selectCards = getSelectedCards();
					//摆牌前弹出提示
					if(selectCards.size()==1){
						AlertDialog	d = new AlertDialog.Builder(this)
						.setTitle("DECLARE")
						.setMessage("Do you want to declard?")
						.setPositiveButton("Yes", new ConfirmDeclareClickListener(this, selectCards))
						.setNegativeButton("No", new OkClickListener(this))
						.show();
					}
					
					arrangeHand();
				}
				break;
			case R.id.sort_panel://打出选中的牌
				if(this.isMyTurn() && this.cardGame.piles[0].tiles.size()==14){
					List<Card> selectCards = getSelectedCards();
					if(selectCards.size()==1){
						// The selected card leaves the local hand before the controller is told.
						// With zero or several cards selected nothing is discarded; the panel
						// still hides and the hand is redrawn.
						cardGame.piles[0].tiles.removeAll(selectCards);
						gameController.discard(dataModel.getMyPid(), selectCards.get(0).getId());
					}
					discardPanel.setVisibility(View.INVISIBLE);
					arrangeHand();
				}
				break;
            case R.id.loading_img:
                    SoundManager.getInstance().playEffect(R.raw.shortpress);
                    int bonusA = GameConfig.bonusA;
                    String rechargeMessage = GameHelper.buildRechargeMessage(bonusA, this.getString(R.string.quick_recharge_text));

                   // The transaction id joins the table id, "QUICK" and the bonus. For example,
                   // table 7 and bonus 100 give "7_QUICK_100".
                   String txId = AppData.getInstance().getCurrentTable().getId()+"_"+"QUICK_"+bonusA;
                    String txName = txId + " "+this.getString(R.string.quick_recharge_name);
                    GameHelper.showRechargeDialog(rechargeMessage, txId);
                    break;
                //宝箱
			case R.id.chest_btn:
				AppLogger.error("点击宝箱", this.chestReady+"~"+this.chestLevel);
				// A chest can be opened only once it is ready and while fewer than 11 have been
				// reached. chestReady is cleared first, so a second tap does nothing.
				if(chestReady&&chestLevel<11) {
					
					chestReady = false;
					int addCoin = RummyConstants.rankScores[chestLevel];
					ISFSObject moneyBox = new SFSObject();
					moneyBox.putInt("tid", 5);
					moneyBox.putInt("addcoin", addCoin);
					// The signature is an MD5 computed over the decimal text of the coin amount.
					moneyBox.putUtfString("sign", GameHelper.signatureMd5(addCoin+""));
					
				}
				break;
			case R.id.sort_btn://整理手牌
				try {
					// arrangeTiles reorders pile 0 and the buttons are redrawn to match. Any
					// exception from sorting is printed and leaves the hand as it was.
					cardGame.arrangeTiles();
					AppLogger.error("排序之后的手牌长度", cardGame.piles[0].tiles.size()+"~");
					arrangeHand();
				} catch (Exception err) {
					err.printStackTrace();
				}
				break;
            case R.id.refresh:
                SoundManager.getInstance().playEffect(R.raw.shortpress);
                // The top-bar buttons do nothing while the chest panel is animating.
                if(!this.animating) {
                    this.sendMessage(6, null, 3, 10);
                }
                break;
            case R.id.information:
                if(!this.animating) {
                    SoundManager.getInstance().playEffect(R.raw.sfx_10);
                    this.handler.removeMessages(23);
                    // Each tap removes the pending message 23 and posts it again 4000 ms later, so
                    // repeated taps push it back. For example, taps at 0 and 3000 ms make it fire
                    // at 7000 ms.
                    this.sendMessage(23, null, 0, 4000);
                    InformationDialog p3 = new InformationDialog(this);
                    p3.show();
                }
                break;
            case R.id.settings:
                if(!this.animating) {
                    SoundManager.getInstance().playEffect(R.raw.sfx_0d);
                    if(handler!=null){
                        this.handler.removeMessages(23);
                    }
                    this.sendMessage(23, null, 0, 4000);
                    ChatDialog p1 = new ChatDialog(this);
                    p1.setCanceledOnTouchOutside(true);
                    p1.show();
                }
                break;
            case R.id.show_menu:
                if(!this.animating) {
                    SoundManager.getInstance().playEffect(R.raw.sfx_12);
                    if(handler!=null){
                        this.handler.removeMessages(23);
                    }
                    this.sendMessage(23, null, 0, 4000);
                    this.menuDialog.setCanceledOnTouchOutside(true);
                    this.menuDialog.show();
                }
                break;
            case R.id.exit:
                if(!this.animating){
                    SoundManager.getInstance().playEffect(R.raw.sfx_1d);
                    if(handler!=null){
                        this.handler.removeMessages(23);
                    }
                    this.sendMessage(23, null, 0, 4000);
                    if(exitOnBack){
                        confirmExit();
                    }else{
                        ToastUtil.showLongToast(this, getString(R.string.cannot_leave_now));
                    }
                }
				break;
			default:
				if(v.getId() == R.id.player_panel1
						|| v.getId()==R.id.player_panel2
						|| v.getId()==R.id.player_panel3
						|| v.getId()==R.id.player_panel4
						|| v.getId()==R.id.player_panel5
						){
					// toSeatIndex must give a non-negative seat. The details dialog opens only for
					// an occupied seat, and it is kept so it can be dismissed on leave or destroy.
					if((GameHelper.toSeatIndex(v.getId()) >= 0) && isSeatOccupied(GameHelper.toSeatIndex(v.getId()))){
						activeDialog = new PlayerInfoDialog(this, GameHelper.toSeatIndex(v.getId()));
						activeDialog.show();
					}
				}else if(v.getId() == R.id.player_chip2
						|| v.getId()==R.id.player_chip3
						|| v.getId()==R.id.player_chip4
						|| v.getId()==R.id.player_chip5
						){
					if((GameHelper.toSeatIndex(v.getId()) >= 0)){
						AppLogger.error("点击礼物盒子", "点击礼物盒子");
						GiftShopDialog p2 = new GiftShopDialog(this, GameHelper.toSeatIndex(v.getId()));
						p2.setCanceledOnTouchOutside(true);
						p2.show();
					}
				}else if(v.getId() == R.id.player_button) {
					// The invite button only reacts when no requests are pending; it then reports
					// that there are no friends.
					if(dataModel.pendingRequests.size()==0) {
						this.sendMessage(10, "You have no friends.", 0, 0);
						return;
					}
				}
				break;
			}
			
			
		}
	}
	
	//退出游戏界面时的弹窗
	private void confirmExit() {
		// Yes leads to LeaveTableClickListener and No to StayClickListener, each given this
		// activity.
		AlertDialogManager.show(getString(R.string.leave_table_question), 
				R.drawable.btn_yes, R.drawable.btn_no, new com.talritia.rummy.offline.activity.LeaveTableClickListener(this), new com.talritia.rummy.offline.activity.StayClickListener(this));
	}
	
	public final boolean isSeatOccupied(int idx) {		
		// The check is null-safe on dataModel and on players but not on the index; idx must be
		// within the list.
		if(dataModel!=null && dataModel.players!=null && dataModel.players.get(idx)!=null) {
			return true;
		}
		
		return false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Both slide states clear animating, which re-enables the top-bar buttons. State 2 also
		// hides slidePanel; any other state changes nothing.
		if(this.chestState == 1) {
			animating = false;
		} else if(chestState == 2) {
			animating = false;
			slidePanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	/**
	 * 开始动画
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		// Only the state-1 animation schedules message 23, 4000 ms after it starts.
		if(this.chestState == 1) {
			this.sendMessage(23, null, 0, 4000);
		}
		
	}
	
	public boolean animating;
	
    //开启宝箱倒计时
    final void startChestTimer(BaseGameActivity nodeHandler) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
        Date date = new Date();
        String today = sdf.format(date);
        int countReq = 1;
        SimpleDateFormat sdf2 = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // The clock shows a span of time, so no zone offset may be added to it.
        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));

        int countChests = 0;
        SharedPreferences pref = getSharedPreferences("CAPSA", Context.MODE_PRIVATE);
        String cc = pref.getString("date_chestsnum", null);
        countChests = pref.getInt("date_havechests", 0);
        if(cc == null){
        	cc = "0_1";
        }
        AppLogger.error("宝箱", cc);
        String[] values = cc.split("_");
        if(values[0].equals(today)) {
            countReq = Integer.parseInt(values[1]);//第几个宝箱
        } else {
            countChests = 0;
        }
        
        //最多11个
        if(countReq<11) {
            // multipliers must have at least 11 entries. The wait is the multiplier in minutes
            // plus one second; for example, a multiplier of 2 gives 2*60*1000+1000 = 121000 ms.
            int timR = (int)(RummyConstants.multipliers[countReq]*60*1000+1*1000);//到下一个宝箱的时间
            // A chest that is already waiting needs no countdown. The clock shows 00:00, the chest
            // is marked ready at this level, and message 42 is posted.
            if(countChests==1){
                if(chestTimer!=null) {
                	chestTimer.cancel();
                	chestTimer = null;
                }
                nodeHandler.chestTimeText.setText(sdf2.format(new Date(0)));
                nodeHandler.chestReady = true;
                nodeHandler.chestLevel = countReq;
                nodeHandler.sendMessage(42, null, 0, 0);
            } else {
            	if(chestTimer!=null) {
            		chestTimer.cancel();
            	}
            	chestTimer = null;
            	// Any earlier timer is cancelled so only one countdown runs. ClockTimer gets timR
            	// as both the total and the tick interval.
            	chestTimer = new ClockTimer(this, timR, timR, nodeHandler, sdf2, countReq).start();
            }
        } else {
            nodeHandler.chestButton.setVisibility(View.INVISIBLE);
            nodeHandler.chestTimeText.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Converts a fixed 30 dp to pixels with rounding. For example, density 2.0 gives 60 px and
     * density 1.5 gives 45 px.
     */
    public static int dpToPx(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (30f * scale + 0.5f);
    }

	/**
	 * Gates drawing and taking the discard; onClick clears it when a request is sent.
	 */
	boolean canAct = false;
	public CountDownTimer chestTimer;

	ImageView[] giftViews;
	/**
	 * When true, refreshSeat leaves invite buttons unchanged and SENDGIFTRESULT also updates seat
	 * 0's chips.
	 */
	public boolean restoring = false;
	
	public String[] levelLabels = {"00","01", "02", "03", "04", "05", "06", "07", "08", "09", "10"};
	public SettingsDialog menuDialog;
	/**
	 * chestReady and chestLevel are set by startChestTimer and read when the chest is tapped.
	 * chestState selects what the panel animation callbacks do.
	 */
	public boolean chestReady;
	public int chestLevel;//第几个宝箱
	public int chestState;

	/**
	 * Builds a new list of the selected tiles in hand order, so callers can remove them from the
	 * hand without changing the list they loop over.
	 */
	private List<Card> getSelectedCards() {
		List<Card> selectCards = new ArrayList<Card>();
		for(int i=0; i<cardGame.piles[0].tiles.size(); i++){
			if(cardGame.piles[0].tiles.get(i).isSelected()){
				selectCards.add(cardGame.piles[0].tiles.get(i));
			}
		}
		
		return selectCards;
	}
	
}

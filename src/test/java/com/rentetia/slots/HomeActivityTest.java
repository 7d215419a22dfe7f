/*
 * Drives the game screen through Robolectric with DeviceSurface standing in for the display, so
 * the game thread really runs and draws. enter builds the activity for a level, and startSurface
 * then makes the surface calls that a device would make. After that, await polls the thread's
 * state while running what it posts to the main looper. The reflective helpers read and write
 * private GameThread fields and run its reward rule directly on chosen stops. The static bet
 * fields on HomeActivity are set before each test, so every test starts from 1 line and 1 coin
 * unless it chooses otherwise.
 */
package com.rentetia.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi", shadows = DeviceSurface.class)
public class HomeActivityTest {

	private ActivityController<HomeActivity> controller;

	private final List<GameView> boards = new ArrayList<GameView>();

	@Before
	public void setUp() {
		Host.supplyMedia();
		// HomeActivity keeps the chosen lines and coins in statics, so they are set here and not
		// inherited from whatever ran before.
		HomeActivity.line = 1;
		HomeActivity.currentCoins = 1;
	}

	@After
	public void stopSurfaces() {
		// Each board that startSurface started gets its surfaceDestroyed call, the way a device
		// tears the surface down.
		for (GameView board : boards) {
			board.surfaceDestroyed(board.getHolder());
		}
	}

	private HomeActivity enter(int level) {
		// The level goes in as a string extra; level 0 is the first level.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
				.putExtra(LevelFragment.EXTRA_MISSION, String.valueOf(level));
		controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		// Runs what the activity posted while it was being created, so the views show their first
		// values.
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	/** What the device does once the game's surface exists. */
	private GameView.GameThread startSurface(HomeActivity activity) {
		GameView board = activity.gameBoard;
		SurfaceHolder holder = board.getHolder();
		// Created comes before changed, the order a device uses; surfaceChanged is given the
		// board's laid-out size.
		board.surfaceCreated(holder);
		board.surfaceChanged(holder, PixelFormat.RGBA_8888, board.getWidth(), board.getHeight());
		boards.add(board);
		return board.getThread();
	}

	private static Object get(Object thread, String name) {
		try {
			// Only fields declared on GameThread itself are found here. A missing name or a failed
			// access ends the test as an AssertionError.
			Field field = GameView.GameThread.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(thread);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void set(Object thread, String name, int value) {
		try {
			Field field = GameView.GameThread.class.getDeclaredField(name);
			field.setAccessible(true);
			field.setInt(thread, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static int mode(GameView.GameThread thread) {
		// mMode is read as a boxed Integer and unboxed, which gives the STATE_ constants compared
		// in the tests.
		return (Integer) get(thread, "mMode");
	}

	/** Waits for the game thread, letting the main looper show what it posts meanwhile. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Any wait is capped at 30 seconds, so a thread that never reaches the condition fails the
		// test rather than hanging it.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The sleep gives the game thread time to run; idling the looper then applies the UI
			// updates it posted.
			Thread.sleep(2);
			ShadowLooper.idleMainLooper();
		}
	}

	private static String text(HomeActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean shown(HomeActivity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** A line's payout per coin, as the rules say: three alike, symbol 9 standing in for any. */
	private static int line(int level, int a, int b, int c) {
		// Works by finding the first non-wild symbol: every other symbol must be that one or a 9.
		// For example, (9, 5, 5) pays symbol 5's rate, which is 8 at level 0, while (4, 5, 5) pays
		// 0. If all three are 9, the loop finds nothing and the wild's own rate is paid.
		int wild = 9;
		int[] symbols = {a, b, c};
		for (int s : symbols) {
			if (s != wild) {
				for (int t : symbols) {
					if (t != wild && t != s) {
						return 0;
					}
				}
				return LevelItem.getPayout(level, s);
			}
		}
		return LevelItem.getPayout(level, wild);
	}

	@Test
	public void enterShowsTheLevelsReelsBalanceAndWelcomeUntilClosed() throws Exception {
		HomeActivity activity = enter(2);
		GameView.GameThread thread = startSurface(activity);
		// At level 2 the slot at reel 1, position 0 holds symbol 6, and its image comes from that
		// level's set.
		Symbol symbol = thread.reels.get(1)[0];
		assertEquals(R.drawable.symbol2_6, shadowOf(symbol.getDrawable()).getCreatedFromResId());
		assertEquals(6, symbol.getSymbol());
		// The balance label is filled in after the thread starts, hence the wait; a fresh install
		// holds 100.
		await(() -> text(activity, R.id.coinValue).equals("$100"));
		assertEquals("BET", text(activity, R.id.TextView06));
		// Before any win, the win field shows the bet: 1 line times 1 coin is $1.
		assertEquals("$1", text(activity, R.id.winValue));
		assertTrue(shown(activity, R.id.popupWindow));
		assertEquals("Welcome", text(activity, R.id.popupTitle));

		activity.closePayouts(null);
		assertFalse(shown(activity, R.id.popup));
		assertFalse(shown(activity, R.id.popupWindow));
		// Welcome was closed, so pausing and resuming must not bring it back.
		controller.pause().resume();
		assertFalse(shown(activity, R.id.popupWindow));

		// Back is handled by the game screen: it finishes and opens the launcher screen.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void betButtonsCycleLinesAndCoinsAndShowTheBet() {
		HomeActivity activity = enter(0);
		GameView.GameThread thread = activity.gameBoard.getThread();
		// Lines go 1, 2, 3, 4, 5 and wrap to 1. With 1 coin, the bet shown equals the lines.
		for (int expected : new int[] {2, 3, 4, 5, 1}) {
			activity.linesClick(null);
			assertEquals(String.valueOf(expected), text(activity, R.id.linesValue));
			assertEquals(expected, thread.bettinglines);
			assertEquals("$" + expected, text(activity, R.id.winValue));
		}
		// One more click sets 2 lines, so each coin step below shows a bet of coins times 2.
		activity.linesClick(null);
		// Coins step through 1, 2, 5, 10, 25, 50 and wrap to 1.
		for (int expected : new int[] {2, 5, 10, 25, 50, 1}) {
			activity.coinsClick(null);
			assertEquals(String.valueOf(expected), text(activity, R.id.coinsValue));
			assertEquals("BET", text(activity, R.id.TextView06));
			assertEquals("$" + expected * 2, text(activity, R.id.winValue));
		}
		// Coins go back to 2, so max sets 5 lines and the bet reads 5 times 2, which is $10.
		activity.coinsClick(null);
		activity.maxClick(null);
		assertEquals(5, HomeActivity.line);
		assertEquals("5", text(activity, R.id.linesValue));
		assertEquals("$10", text(activity, R.id.betValue));
	}

	@Test
	public void spinTakesTheBetAndPaysTheLinesTheReelsStopOn() throws Exception {
		// The bet that an earlier visit chose: 2 coins on 5 lines.
		HomeActivity.currentCoins = 2;
		HomeActivity.line = 5;
		HomeActivity activity = enter(1);
		activity.closePayouts(null);
		GameView.GameThread thread = activity.gameBoard.getThread();
		// Each reel gets 33 symbols, every third one the wild 9 and the rest symbol 4. Whatever
		// the stops, every line then shows only 4s and 9s, and line() pays any such line, which is
		// what makes win > 0 certain.
		for (int reel = 0; reel < 3; reel++) {
			for (int i = 0; i < 33; i++) {
				thread.reels.get(reel)[i] = new Symbol(i % 3 == 0 ? 9 : 4, 1, activity, 192);
			}
		}
		// The reels are replaced before the surface starts, so the thread spins the rigged reels.
		startSurface(activity);
		await(() -> text(activity, R.id.TextView06).equals("BET"));
		assertEquals("$10", text(activity, R.id.winValue));
		assertEquals("5", text(activity, R.id.linesValue));
		assertEquals("2", text(activity, R.id.coinsValue));
		assertEquals(5, thread.bettinglines);
		activity.spinIt(null);
		// The spin takes the whole bet at once: 100 minus 10 leaves 90.
		assertEquals(90, SharedPrefsManager.getTotalCoins(activity));
		// A notification shade takes the focus mid-spin and gives it back: the spin goes on.
		activity.gameBoard.onWindowFocusChanged(false);
		// Losing focus pauses the thread mid-spin; regaining it must carry the spin on to its
		// reward.
		assertEquals(GameView.GameThread.STATE_PAUSE, mode(thread));
		activity.gameBoard.onWindowFocusChanged(true);

		await(() -> mode(thread) == GameView.GameThread.STATE_REWARD);
		List<int[]> stops = thread.result;
		// The five terms follow the line numbers: middle row, top, bottom, top-left to
		// bottom-right, then bottom-left to top-right. Each term is multiplied by 10, this test's
		// whole bet.
		int win = 10 * (line(1, stops.get(0)[1], stops.get(1)[1], stops.get(2)[1])
				+ line(1, stops.get(0)[0], stops.get(1)[0], stops.get(2)[0])
				+ line(1, stops.get(0)[2], stops.get(1)[2], stops.get(2)[2])
				+ line(1, stops.get(0)[0], stops.get(1)[1], stops.get(2)[2])
				+ line(1, stops.get(0)[2], stops.get(1)[1], stops.get(2)[0]));
		assertTrue(win > 0);
		// The win is credited by the time the thread enters reward, before the labels show it.
		assertEquals(90 + win, SharedPrefsManager.getTotalCoins(activity));
		await(() -> text(activity, R.id.winValue).equals("$" + win));
		assertEquals("WIN", text(activity, R.id.TextView06));
		assertEquals("$" + (90 + win), text(activity, R.id.coinValue));

		// A new spin is only tried once the thread is back at rest, and it goes straight to
		// spin-up.
		await(() -> mode(thread) == GameView.GameThread.STATE_REST);
		activity.spinIt(null);
		assertEquals(GameView.GameThread.STATE_SPINUP, mode(thread));
	}

	@Test
	public void spinWithoutCreditsShowsThePopupAndSpinsNothing() {
		HomeActivity activity = enter(0);
		activity.closePayouts(null);
		// The balance is emptied after entering, so the screen's first display still shows the
		// default 100.
		SharedPrefsManager.setTotalCoins(activity, 0);
		activity.spinIt(null);
		assertTrue(shown(activity, R.id.popupWindow));
		assertEquals("No credits", text(activity, R.id.popupTitle));
		// A refused spin leaves the thread at rest and the balance at 0.
		assertEquals(GameView.GameThread.STATE_REST, mode(activity.gameBoard.getThread()));
		assertEquals(0, SharedPrefsManager.getTotalCoins(activity));
	}

	@Test
	public void payTableShowsTheLevelsSymbolsPayoutsAndWild() {
		HomeActivity activity = enter(3);
		activity.closePayouts(null);
		activity.showPayouts(null);
		ShadowLooper.idleMainLooper();
		assertTrue(shown(activity, R.id.payoutWindow));
		GridView table = (GridView) activity.findViewById(R.id.gridView1);
		// Eleven symbols, 0 to 10, each with its own row.
		assertEquals(11, table.getAdapter().getCount());
		View wild = table.getAdapter().getView(9, null, table);
		assertEquals("WILD", ((TextView) wild.findViewById(R.id.special)).getText().toString());
		// At level 3 the wild pays 140 and symbol 0 pays 12, the values LevelItemTest expects.
		assertEquals("140", ((TextView) wild.findViewById(R.id.value)).getText().toString());
		assertEquals(R.drawable.symbol3_9, shadowOf(((android.widget.ImageView) wild.findViewById(R.id.symbol))
				.getDrawable()).getCreatedFromResId());
		View first = table.getAdapter().getView(0, null, table);
		assertEquals("12", ((TextView) first.findViewById(R.id.value)).getText().toString());
		// Only the wild row shows a special label; the others show an empty string.
		assertEquals("", ((TextView) first.findViewById(R.id.special)).getText().toString());

		activity.closePayouts(null);
		assertFalse(shown(activity, R.id.payoutWindow));
		assertFalse(shown(activity, R.id.popup));
	}

	@Test
	public void musicClickFlipsTheMusicFromTheGame() {
		HomeActivity activity = enter(0);
		// The music plays on entry because the music setting defaults to on.
		assertTrue(Host.music().isPlaying());
		assertEquals(R.drawable.soundbtn, MainActivityTest.imageOf(activity.getWindow().getDecorView(), R.id.soundButton));
		activity.musicClick(null);
		assertFalse(SharedPrefsManager.playMusic(activity));
		assertFalse(Host.music().isPlaying());
		assertEquals(R.drawable.soundbtnoff, MainActivityTest.imageOf(activity.getWindow().getDecorView(), R.id.soundButton));
		activity.musicClick(null);
		assertTrue(Host.music().isPlaying());
		assertEquals(R.drawable.soundbtn, MainActivityTest.imageOf(activity.getWindow().getDecorView(), R.id.soundButton));
	}

	@Test
	public void leavingTheScreenPausesTheGameAndStopsTheMusic() {
		HomeActivity activity = enter(0);
		GameView.GameThread thread = activity.gameBoard.getThread();
		controller.pause();
		// Pausing the activity pauses the game thread and stops the music.
		assertEquals(GameView.GameThread.STATE_PAUSE, mode(thread));
		assertFalse(Host.music().isPlaying());
	}

	/** Runs the game's own reward rule on chosen stops: rows[reel] = {top, middle, bottom}. */
	private int reward(GameView.GameThread thread, int lines, int bet, int[]... rows) throws Exception {
		// The list is cleared first, so afterwards it holds only what this run of calc_reward
		// records.
		thread.playinglines.clear();
		for (int reel = 0; reel < 3; reel++) {
			for (int row = 0; row < 3; row++) {
				// result takes the chosen symbol numbers. resultSymbols takes the reel's own
				// Symbol objects at rows 0 to 2, whose numbers need not match.
				thread.result.get(reel)[row] = rows[reel][row];
				thread.resultSymbols.get(reel)[row] = thread.reels.get(reel)[row];
			}
		}
		set(thread, "playing_lines", lines);
		set(thread, "currentBet", bet);
		// calc_reward is private, so it is looked up and opened by reflection; its result is read
		// back from currentWin.
		Method calc = GameView.GameThread.class.getDeclaredMethod("calc_reward");
		calc.setAccessible(true);
		calc.invoke(thread);
		return (Integer) get(thread, "currentWin");
	}

	@Test
	public void linesCountOnlyForTheLinesPlayed() throws Exception {
		GameView.GameThread thread = enter(0).gameBoard.getThread();
		int[] all = {4, 4, 4};
		// Symbol 4 pays 7 per coin at level 0, so one line pays 7, three lines pay 21, and five
		// lines at 2 coins pay 5 times 7 times 2, which is 70.
		assertEquals(7, reward(thread, 1, 1, all, all, all));
		assertEquals(Arrays.asList(1), thread.playinglines);
		assertEquals(21, reward(thread, 3, 1, all, all, all));
		assertEquals(Arrays.asList(1, 2, 3), thread.playinglines);
		assertEquals(70, reward(thread, 5, 2, all, all, all));
		assertEquals(Arrays.asList(1, 2, 3, 4, 5), thread.playinglines);
		assertEquals(8, reward(thread, 5, 1, new int[] {5, 0, 1}, new int[] {2, 5, 3}, new int[] {6, 7, 5}));
		assertEquals(Arrays.asList(4), thread.playinglines);
		reward(thread, 5, 1, new int[] {1, 0, 5}, new int[] {2, 5, 3}, new int[] {5, 7, 6});
		assertEquals(Arrays.asList(5), thread.playinglines);
		// The same winning diagonal as before pays 0 when only 3 lines are played.
		assertEquals(0, reward(thread, 3, 1, new int[] {5, 0, 1}, new int[] {2, 5, 3}, new int[] {6, 7, 5}));
	}

	@Test
	public void symbolNineStandsInForTheOtherSymbols() throws Exception {
		GameView.GameThread thread = enter(0).gameBoard.getThread();
		// One or two 9s among 5s make each middle line count as three 5s, worth 8 at level 0.
		int[][] lines = {{9, 5, 5}, {5, 9, 5}, {5, 5, 9}, {9, 9, 5}, {9, 5, 9}, {5, 9, 9}};
		for (int[] l : lines) {
			assertEquals(Arrays.toString(l), 8, reward(thread, 1, 1,
					new int[] {0, l[0], 1}, new int[] {2, l[1], 3}, new int[] {6, l[2], 7}));
		}
		// Three wilds pay the wild's own rate, 35, not another symbol's.
		assertEquals(35, reward(thread, 1, 1, new int[] {0, 9, 1}, new int[] {2, 9, 3}, new int[] {6, 9, 7}));
		// A wild cannot join two different symbols: 9, 5, 6 pays nothing, and neither does 4, 5,
		// 5.
		assertEquals(0, reward(thread, 1, 1, new int[] {0, 9, 1}, new int[] {2, 5, 3}, new int[] {6, 6, 7}));
		assertEquals(0, reward(thread, 1, 1, new int[] {0, 4, 1}, new int[] {2, 5, 3}, new int[] {6, 5, 7}));
	}
}

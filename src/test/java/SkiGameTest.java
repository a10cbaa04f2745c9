/*
 * Drives SkiGame by calling step by hand rather than through its thread, so each test sets exactly
 * how many tenths pass. Keys go through keyPressed and keyReleased with the key code of each game
 * action. Screens are then checked with the inherited current.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/**
 * The race on Kranjska Gora, driven step by step and by the keys. The skier starts at x 50; its
 * first flag is at {68, 100}, its first hill at {16, 96} and its first tree at {50, 200}.
 */
public class SkiGameTest extends Phone
{
	private SkiGame game;

	@Before
	public void startOnTheFirstTrack()
	{
		game = new SkiGame(midlet, menu);
		game.setTrack(0);
	}

	private void press(int action)
	{
		// getKeyCode gives a key for the action, and getGameAction in keyPressed maps it back.
		game.keyPressed(game.getKeyCode(action));
	}

	private void release(int action)
	{
		game.keyReleased(game.getKeyCode(action));
	}

	private void steps(int count)
	{
		for (int i = 0; i < count; i++)
		{
			game.step();
		}
	}

	/**
	 * Right of every tree and hill at x 80, at full speed: 250 steps, and 13 of 15 flags missed
	 */
	@Test
	public void runReachesTheFinishAndATopFiveTimeGetsAName() throws Exception
	{
		// Two UPs raise speed from 2 to 4; ten steps with RIGHT held move x from 50 to 80. 250
		// steps plus 13 × 30 gives 640, "64.0s", which beats only 79.8s, the fifth place.
		press(Canvas.UP);
		press(Canvas.UP);
		press(Canvas.RIGHT);
		steps(10);
		release(Canvas.RIGHT);
		steps(239);
		assertSame(menu, current());
		steps(1);
		Alert alert = (Alert) current();
		assertEquals("Your time: 64.0s", alert.getString());
		dismiss(alert);
		assertTrue(current() instanceof NameEntryForm);
	}

	@Test
	public void slowTimeLeadsToTheMainMenu() throws Exception
	{
		// Speed 1 takes 1000 steps; with 13 missed flags that is 1000 + 390 = 1390, "139.0s",
		// which beats no entry.
		press(Canvas.DOWN);
		press(Canvas.RIGHT);
		steps(10);
		release(Canvas.RIGHT);
		steps(990);
		Alert alert = (Alert) current();
		assertEquals("Your time: 139.0s", alert.getString());
		dismiss(alert);
		assertSame(menu, current());
	}

	@Test
	public void missedFlagAddsThePenaltyAndPassedOneDoesNot()
	{
		// 50 steps at speed 2 reach y 100, passing the flag 18 across, so it costs 30. Six steps
		// right move x to 68, right under it.
		steps(50);
		assertEquals(50 + 30, game.time);

		game.setTrack(0);
		press(Canvas.RIGHT);
		steps(6);
		release(Canvas.RIGHT);
		steps(44);
		assertEquals(50, game.time);
	}

	@Test
	public void treeEndsTheRunWithNoNameEntry() throws Exception
	{
		// y reaches 198 after 99 steps; the 100th reaches 200, where the tree sits right under x
		// 50. The further step must leave time unchanged.
		steps(99);
		assertSame(menu, current());
		steps(1);
		Alert alert = (Alert) current();
		assertEquals("Crash", alert.getTitle());
		int time = game.time;
		steps(1);
		assertEquals(time, game.time);
		dismiss(alert);
		assertSame(menu, current());
	}

	@Test
	public void hillTakesTheKeysAwayForAWhile()
	{
		// Eleven steps left move x to 17. By step 48 y reaches 96, and the hill at x 16 is 1
		// across.
		press(Canvas.LEFT);
		steps(11);
		release(Canvas.LEFT);
		steps(37);
		assertEquals(17, game.x);

		press(Canvas.RIGHT);
		press(Canvas.UP);
		// The throw ends after these 10 steps, with x still 17 and the held UP ignored. The next
		// step moves right by 3, and UP works again.
		steps(10);
		assertEquals(17, game.x);
		assertEquals(2, game.speed);
		steps(1);
		assertEquals(20, game.x);
		press(Canvas.UP);
		assertEquals(3, game.speed);
	}

	@Test
	public void speedStaysBetweenItsBounds()
	{
		for (int i = 0; i < 5; i++)
		{
			press(Canvas.DOWN);
		}
		assertEquals(1, game.speed);
		for (int i = 0; i < 5; i++)
		{
			press(Canvas.UP);
		}
		assertEquals(4, game.speed);
	}
}

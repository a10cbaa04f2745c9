/*
 * Runs a downhill race on a Canvas: while shown, a thread calls step every 100 ms and repaints.
 * Key events set the sideways direction and the speed that step reads. setTrack picks the track
 * from TrackMenu's static arrays and resets the state that step, the key handlers and paint share.
 * step moves the skier, adds flag penalties and lets hills throw him. A tree or reaching the track
 * length ends the run with an alert; after a finish the alert leads to NameEntryForm for a top
 * five time, else back to the menu.
 */
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The race: the skier goes down the track picked in TrackMenu, past its flags, trees and hills.
 * Positions are in track units: x across the slope, y down it; time is in tenths of a second.
 */
public class SkiGame extends Canvas implements Runnable
{
	/** Track units across: the track data is made for a screen about this wide */
	private static final int WIDTH = 101;
	/**
	 * Speed is in track units down the slope per step; UP and DOWN change it by one within these
	 * bounds.
	 */
	private static final int MIN_SPEED = 1;
	private static final int MAX_SPEED = 4;
	/** How far across the skier moves in a step while LEFT or RIGHT is held */
	private static final int SIDE_STEP = 3;
	/** Passing a flag farther across than this misses it */
	private static final int FLAG_WIDTH = 8;
	private static final int HILL_WIDTH = 8;
	private static final int TREE_WIDTH = 3;
	/** Penalty time of a missed flag, 3.0s */
	private static final int PENALTY = 30;
	/** Steps that a hill of strength 100 throws the skier */
	private static final int THROW_STEPS = 10;

	private Ski midlet;
	private MainMenu menu;
	/**
	 * The loop in run goes on only while this holds that loop's own thread, so setting it to
	 * another value or null stops the loop after its current step.
	 */
	private Thread thread;

	/**
	 * Index into TrackMenu.flags, hills, trees and trackLengths and into Scores.trackScores.
	 */
	private int track;
	/**
	 * Kept between 0 and WIDTH - 1 by step.
	 */
	int x;
	private int y;
	int speed;
	/** Steps taken plus penalties */
	int time;
	/** -1, 0 or 1 while LEFT, no key or RIGHT is held */
	private int move;
	/** How far across the skier goes in a step */
	private int sway;
	/** Steps left in which a hill throws the skier and the keys do nothing */
	private int thrown;
	/**
	 * Set by end; from then on step returns at once, so a run ends only once.
	 */
	private boolean over;

	public SkiGame(Ski midlet, MainMenu menu)
	{
		this.midlet = midlet;
		this.menu = menu;
	}

	/**
	 * Starts a fresh run on the given track
	 */
	public void setTrack(int track)
	{
		this.track = track;
		// 101 / 2 gives 50 in integer division.
		x = WIDTH / 2;
		y = 0;
		// (1 + 4) / 2 gives 2.
		speed = (MIN_SPEED + MAX_SPEED) / 2;
		time = 0;
		move = 0;
		sway = 0;
		thrown = 0;
		over = false;
	}

	/**
	 * One step of the run, a tenth of a second
	 */
	void step()
	{
		if (over)
			return;

		// While a hill throws him, sway keeps the value the hill left, so held LEFT or RIGHT has
		// no effect until thrown reaches 0.
		if (thrown > 0)
			thrown--;
		else
			sway = move * SIDE_STEP;
		// The band between lastY (exclusive) and the new y (inclusive) is what across checks, so
		// no item is passed twice.
		int lastY = y;
		y += speed;
		// Clamped, so running into a side stops at 0 or 100 rather than leaving the track.
		x = Math.max(0, Math.min(WIDTH - 1, x + sway));
		time++;

		int[][] flags = TrackMenu.flags[track];
		for (int i = 0; i < flags.length; i++)
		{
			// across gives -1 for a flag not passed in this step, which never exceeds FLAG_WIDTH.
			// From x 50, the flag at x 68 is 18 across, so 30 is added; exactly 8 across still
			// counts as passed.
			if (across(flags[i], lastY) > FLAG_WIDTH)
				time += PENALTY;
		}
		int[][] hills = TrackMenu.hills[track];
		for (int i = 0; i < hills.length; i++)
		{
			int distance = across(hills[i], lastY);
			if (distance >= 0 && distance <= HILL_WIDTH)
			{
				// The strength in percent sets how long, and the push adds to the way he had
				thrown = hills[i][2] * THROW_STEPS / 100;
				// The push is added once. Later steps reuse this sway unchanged until thrown runs
				// out, so it adds to x in each of those steps.
				sway += hills[i][3];
			}
		}
		int[][] trees = TrackMenu.trees[track];
		for (int i = 0; i < trees.length; i++)
		{
			int distance = across(trees[i], lastY);
			// Checked after flags and hills, and end returns here, so a crash never reaches the
			// finish check below.
			if (distance >= 0 && distance <= TREE_WIDTH)
			{
				end(new Alert("Crash", "You hit a tree!", null, AlertType.ERROR), menu);
				return;
			}
		}

		// For example, at speed 4 on a track 1000 long the skier gets there in 250 steps.
		if (y >= TrackMenu.trackLengths[track])
		{
			// A top five time gets a name, at the place ScoreFile.addScore will put it
			Displayable next = menu;
			Vector scores = Scores.trackScores[track];
			// Goes through at most the first five entries in their stored order and stops at the
			// first one whose time this run ties or beats. A tie goes ahead of the old entry. With
			// time 640 against 353, 428, 548, 633 and 798, i is 4. If no entry is matched, next
			// stays the menu.
			for (int i = 0; i < 5 && i < scores.size(); i++)
			{
				if (time <= ((ScoreEntry) scores.elementAt(i)).time)
				{
					next = new NameEntryForm(midlet, menu, i, time, i + 1);
					break;
				}
			}
			end(new Alert("Finish", "Your time: " + timeText(), null, AlertType.INFO), next);
		}
	}

	/**
	 * How far across the skier was from an item whose y he passed in the last step, else -1
	 */
	private int across(int[] item, int lastY)
	{
		// The strict lower bound means an item at y 0 is never passed, since every run starts at y
		// 0.
		if (item[1] > lastY && item[1] <= y)
			return Math.abs(item[0] - x);
		return -1;
	}

	private void end(Alert alert, Displayable next)
	{
		over = true;
		// Stops the loop in run after the step now in progress.
		thread = null;
		alert.setTimeout(Alert.FOREVER);
		// With an alert and a next screen, the display shows next once the alert is dismissed;
		// FOREVER means only the user closes it.
		Display.getDisplay(midlet).setCurrent(alert, next);
	}

	private String timeText()
	{
		// time is never negative, so 640 gives "64.0s" and 353 gives "35.3s".
		return (time / 10) + "." + (time % 10) + "s";
	}

	protected void keyPressed(int keyCode)
	{
		// getGameAction maps the phone's key to LEFT, RIGHT, UP or DOWN. LEFT and RIGHT set move
		// even while thrown, taking effect when the throw ends.
		int action = getGameAction(keyCode);
		if (action == LEFT)
			move = -1;
		else if (action == RIGHT)
			move = 1;
		else if (action == UP && thrown == 0)
			speed = Math.min(speed + 1, MAX_SPEED);
		else if (action == DOWN && thrown == 0)
			speed = Math.max(speed - 1, MIN_SPEED);
	}

	protected void keyReleased(int keyCode)
	{
		int action = getGameAction(keyCode);
		// Releasing either key clears move, even if the other is still held.
		if (action == LEFT || action == RIGHT)
			move = 0;
	}

	protected void showNotify()
	{
		// Each show starts a new thread. Any old loop sees that thread no longer holds it and
		// ends.
		thread = new Thread(this);
		thread.start();
	}

	protected void hideNotify()
	{
		thread = null;
	}

	public void run()
	{
		Thread current = Thread.currentThread();
		while (thread == current)
		{
			step();
			repaint();
			try
			{
				// One step per 100 ms makes a step a tenth of a second, ignoring the time spent in
				// step and repaint.
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * Track units to pixels
	 */
	private int scale(int units)
	{
		// Multiplying first keeps precision: on a screen 202 pixels wide, x 50 becomes 100.
		return units * getWidth() / WIDTH;
	}

	protected void paint(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();
		// The skier stays a quarter down the screen and the track moves up past him
		int top = h / 4;
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, h);

		// A red line at the finish, placed as far below the skier as the distance left to go.
		int finish = top + scale(TrackMenu.trackLengths[track] - y);
		g.setColor(0xFF0000);
		g.fillRect(0, finish, w, 2);

		// Drawn in this order, so flags lie on top of trees and trees on top of hills.
		int[][][] items = {TrackMenu.hills[track], TrackMenu.trees[track], TrackMenu.flags[track]};
		for (int kind = 0; kind < items.length; kind++)
		{
			for (int i = 0; i < items[kind].length; i++)
			{
				int px = scale(items[kind][i][0]);
				int py = top + scale(items[kind][i][1] - y);
				// Skips items above the screen or more than 10 units below its bottom.
				if (py < 0 || py > h + scale(10))
					continue;
				if (kind == 0)
				{
					// Hill: a grey bump
					g.setColor(0xB0B0B0);
					g.fillArc(px - scale(8), py - scale(3), scale(16), scale(6), 0, 180);
				}
				else if (kind == 1)
				{
					// Tree: a green crown on a brown trunk
					g.setColor(0x804000);
					g.fillRect(px - 1, py - scale(3), 3, scale(3));
					g.setColor(0x008000);
					g.fillArc(px - scale(3), py - scale(10), scale(6), scale(8), 0, 360);
				}
				else
				{
					// Flag: a pole with a blue pennant
					g.setColor(0x000000);
					g.drawLine(px, py, px, py - scale(8));
					g.setColor(0x0000FF);
					g.fillRect(px + 1, py - scale(8), scale(4), scale(3));
				}
			}
		}

		// Skier: two skis and a body, red while a hill throws him
		int sx = scale(x);
		g.setColor(thrown > 0 ? 0xFF0000 : 0x000000);
		g.drawLine(sx - scale(2), top - scale(5), sx - scale(2), top + scale(2));
		g.drawLine(sx + scale(2), top - scale(5), sx + scale(2), top + scale(2));
		g.fillRect(sx - scale(1), top - scale(6), scale(2) + 1, scale(5));

		g.setColor(0x000000);
		// The running time, penalties included, in the top left corner.
		g.drawString(timeText(), 1, 1, Graphics.TOP | Graphics.LEFT);
	}
}

/*
 * Exercises the menu flow and the score file on the MIDlet as Phone starts it. The tests cover the
 * defaults written when score.dat is missing, saved scores surviving a restart, the menu's alerts
 * and track list, the name form's two commands, Exit, and a score file too short to read. Each
 * test compares ScoreFile.getScoresText with DEFAULT_TABLE or checks which screen current shows
 * after a command or dismiss.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The menu jobs, on the MIDlet as the host starts it; score.dat lies in the folder the tests run in.
 */
public class SkiTest extends Phone
{
	/**
	 * Each track's name, then five ranked lines with times in seconds and one decimal, then a
	 * blank line.
	 */
	private static final String DEFAULT_TABLE =
		"Kranjska Gora (SLO):\n1. Speedy 35.3s\n2. Jack 42.8s\n3. Rocky 54.8s\n4. Helmut 63.3s\n5. Snail 79.8s\n\n"
		+ "Reit im Winkl (D):\n1. Speedy 29.7s\n2. Helmut 34.2s\n3. Jack 41.2s\n4. Rocky 56.8s\n5. Snail 69.6s\n\n"
		+ "Zugspitze (D):\n1. Speedy 37.4s\n2. Helmut 46.2s\n3. Rocky 52.3s\n4. Jack 68.7s\n5. Snail 81.2s\n\n";

	@Test
	public void startShowsMenuWritesDefaultsAndKeepsSavedScores() throws Exception
	{
		// Phone deleted the file before start, so a non-empty file shows start wrote the defaults.
		assertTrue(new File("score.dat").length() > 0);
		assertEquals(DEFAULT_TABLE, ScoreFile.getScoresText());

		// 300 tenths on track 0 beats 35.3s, so Ann goes first. The second start must read that
		// back from the file.
		ScoreFile.addScore(300, 0, "Ann");
		start();
		assertTrue(current() instanceof MainMenu);
		assertTrue(ScoreFile.getScoresText().startsWith("Kranjska Gora (SLO):\n1. Ann 30.0s\n2. Speedy 35.3s\n"));
	}

	@Test
	public void topScoringShowsEveryTrackAndLeadsBack() throws Exception
	{
		command(menu, "Top scoring");
		Alert alert = (Alert) current();
		assertEquals("Top scoring", alert.getTitle());
		assertEquals(DEFAULT_TABLE, alert.getString());
		// Listing the table leaves each track's five entries as they were
		assertEquals(5, Scores.trackScores[0].size());
		dismiss(alert);
		assertSame(menu, current());
	}

	@Test
	public void helpAndAboutShowTheirAlertAndLeadBack() throws Exception
	{
		String[] labels = {"Help", "About"};
		for (int i = 0; i < labels.length; i++)
		{
			command(menu, labels[i]);
			Alert alert = (Alert) current();
			assertEquals(labels[i], alert.getTitle());
			dismiss(alert);
			assertSame(menu, current());
		}
	}

	@Test
	public void playListsTracksGoesBackAndStartsThePickedTrack() throws Exception
	{
		command(menu, "Play");
		TrackMenu tracks = (TrackMenu) current();
		assertEquals(3, tracks.size());
		// backCommand is used directly because it is a field of TrackMenu.
		tracks.commandAction(tracks.backCommand, tracks);
		assertSame(menu, current());

		command(menu, "Play");
		tracks = (TrackMenu) current();
		// Picking index 2 must set Scores.selectedTrack to 2 and show the game.
		tracks.setSelectedIndex(2, true);
		tracks.commandAction(List.SELECT_COMMAND, tracks);
		assertEquals(2, Scores.selectedTrack);
		assertTrue(current() instanceof SkiGame);
		// Hiding the game stops its loop
		Display.getDisplay(midlet).setCurrent(menu);
		assertSame(menu, current());
	}

	@Test
	public void nameEntrySendSavesTheTimeInPlaceAndDontSendSavesNothing() throws Exception
	{
		// Track 1, with place 2, time 400 and rank 3 as NameEntryForm arguments.
		Scores.selectedTrack = 1;
		NameEntryForm form = new NameEntryForm(midlet, menu, 2, 400, 3);
		((TextField) form.get(0)).setString("Ann");
		command(form, "Don't send");
		assertSame(menu, current());
		// Don't send must leave the table as written at start.
		assertEquals(DEFAULT_TABLE, ScoreFile.getScoresText());

		form = new NameEntryForm(midlet, menu, 2, 400, 3);
		((TextField) form.get(0)).setString("Ann");
		command(form, "Send");
		assertSame(menu, current());
		// Send puts Ann third with 40.0s, moves Jack and Rocky down and pushes Snail out of the
		// five.
		assertTrue(ScoreFile.getScoresText().contains(
			"Reit im Winkl (D):\n1. Speedy 29.7s\n2. Helmut 34.2s\n3. Ann 40.0s\n4. Jack 41.2s\n5. Rocky 56.8s\n\n"));
	}

	@Test
	public void exitDestroysTheMidlet() throws Exception
	{
		command(menu, "Exit");
		// Once the MIDlet is destroyed, the host's current MIDlet is no longer a Ski.
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Ski);
	}

	@Test
	public void shortScoreFileLeadsToTheDefaultTable() throws Exception
	{
		FileOutputStream out = new FileOutputStream("score.dat");
		// Four bytes, fewer than the saved table needs, so the restart must fall back to the
		// defaults.
		out.write(new byte[] {0, 6, 'S', 'p'});
		out.close();
		start();
		assertEquals(DEFAULT_TABLE, ScoreFile.getScoresText());
	}
}

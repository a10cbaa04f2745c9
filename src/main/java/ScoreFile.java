import com.siemens.mp.io.File;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * Saving scoreboard to file
 */
public class ScoreFile
{
	public static final String SERVER_URL =
		"http://203.0.113.13:8080/Games/servlet/ISkiingServlet";

	/**
	 * Adds new entry to score board
	 * @param time Ski time
	 * @param track Track index 0..2
	 * @param name Name of the player
	 */
	public static void addScore(int time, int track, String name)
	{
		ScoreEntry newEntry = new ScoreEntry();
		newEntry.name = name;
		newEntry.time = time;

		if (Scores.trackScores[track] == null)
			Scores.trackScores[track] = new Vector();

		// Iterate through elements and find proper place for this
		int n = Scores.trackScores[track].size();
		for (int i = 0; i < n; i++)
		{
			ScoreEntry entry = (ScoreEntry) Scores.trackScores[track].elementAt(i);
			if (newEntry.time <= entry.time)
			{
	 			// Insert new item before
				Scores.trackScores[track].insertElementAt(newEntry, i);
				break;
			}
			else
			{
				if (Scores.trackScores[track].size() > 5)
				{
					// Remove item beyond the top five
					Scores.trackScores[track].removeElementAt(5);
				}
			}
		}

		// Save scores immediately
		saveScores();
	}

	/**
	 * Called once for score table initialization
	 */
	public static void writeDefaultScores()
	{
		try
		{
			File scoreFile = new File();
			// The handle returned by open is passed to every later call and is closed in finally
			// even if writing throws.
			int openFilePtr = scoreFile.open("score.dat");
			try
			{
				// Set file pointer to the beginning
				scoreFile.seek(openFilePtr, 0);

				// Store all scores - UTF name, int score
				ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(byteOut);

				// Scores for track Kranjska Gora
				out.writeUTF("Speedy");
				out.writeInt(353);
				out.writeUTF("Jack");
				out.writeInt(428);
				out.writeUTF("Rocky");
				out.writeInt(548);
				out.writeUTF("Helmut");
				out.writeInt(633);
				out.writeUTF("Snail");
				out.writeInt(798);

				// Scores for track Reit Im Winkl
				out.writeUTF("Speedy");
				out.writeInt(297);
				out.writeUTF("Helmut");
				out.writeInt(342);
				out.writeUTF("Jack");
				out.writeInt(412);
				out.writeUTF("Rocky");
				out.writeInt(568);
				out.writeUTF("Snail");
				out.writeInt(696);

				// Scores for track Zugspitze
				out.writeUTF("Speedy");
				out.writeInt(374);
				out.writeUTF("Helmut");
				out.writeInt(462);
				out.writeUTF("Rocky");
				out.writeInt(523);
				out.writeUTF("Jack");
				out.writeInt(687);
				out.writeUTF("Snail");
				out.writeInt(812);

				byte[] data = byteOut.toByteArray();
				scoreFile.write(openFilePtr, data, 0, data.length);
			}
			finally
			{
				scoreFile.close(openFilePtr);
			}
		}
		catch (Exception e)
		{
			// Errors are only printed; callers carry on as if the write succeeded.
			System.out.println(e.getClass());
		}
	}

	/**
	 * Saves score data to file
	 */
	public static void saveScores()
	{
		try
		{
			// Remove old file and open new (cleared)
			File.delete("score.dat");
			// Deleting first means no bytes of a longer earlier file remain after the new data.
			File scoreFile = new File();
			int openFilePtr = scoreFile.open("score.dat");
			try
			{
				// Set file pointer to the beginning
				scoreFile.seek(openFilePtr, 0);
				ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(byteOut);
				for (int track = 0; track < Scores.trackScores.length; track++)
				{
					// Always write five entries per track
					int n = 5;
					// With fewer than five entries, elementAt throws before the write, and the
					// catch below only prints it.
					for (int i = 0; i < n; i++)
					{
						ScoreEntry currentEntry = (ScoreEntry) Scores.trackScores[track].elementAt(i);
						out.writeUTF(currentEntry.name);
						out.writeInt(currentEntry.time);
					}
				}
				byte[] data = byteOut.toByteArray();
				scoreFile.write(openFilePtr, data, 0, data.length);
			}
			finally
			{
				scoreFile.close(openFilePtr);
			}
		}
		catch (Exception e)
		{
			System.out.println(e.getClass());
		}
	}

	/**
	 * Loads scores from file
	 */
	public static void loadScores()
	{
		try
		{
			File scoreFile = new File();
			int openFilePtr = scoreFile.open("score.dat");
			try
			{
				// Set file pointer to the beginning
				scoreFile.seek(openFilePtr, 0);
				// The whole file is read into memory and then parsed.
				byte[] data = new byte[scoreFile.length(openFilePtr)];
				scoreFile.read(openFilePtr, data, 0, data.length);
				ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
				DataInputStream in = new DataInputStream(byteIn);
				for (int track = 0; track < Scores.trackScores.length; track++)
				{
					// Needs a non-null vector per track, which getScoresText creates first. A
					// short file raises an exception while reading; the tracks already read keep
					// their entries and the later ones stay empty.
					Scores.trackScores[track].removeAllElements();
					for (int i = 0; i < 5; i++)
					{
						ScoreEntry entry = new ScoreEntry();
						entry.name = in.readUTF();
						entry.time = in.readInt();
						Scores.trackScores[track].addElement(entry);
					}
				}
			}
			finally
			{
				scoreFile.close(openFilePtr);
			}
		}
		catch (Exception e)
		{
			System.out.println(e.getClass());
		}
	}

	/**
	 * Reloads the scores and returns them as text
	 */
	public static String getScoresText()
	{
		// Initialize internal vector buffer
		for (int track = 0; track < TrackMenu.trackNames.length; track++)
		{
			// Fresh vectors discard the entries held in memory, and give loadScores non-null
			// targets.
			Scores.trackScores[track] = new Vector();
		}

		loadScores();
		StringBuffer scoreText = new StringBuffer();
		for (int track = 0; track < TrackMenu.trackNames.length; track++)
		{
			scoreText.append(TrackMenu.trackNames[track] + ":\n");
			int n = Scores.trackScores[track].size();
			for (int i = 0; i < n; i++)
			{
				ScoreEntry entry = (ScoreEntry) Scores.trackScores[track].elementAt(i);
				// Times are tenths of a second: 353 shows as "35.3s".
				scoreText.append((i + 1) + ". " + entry.name + " " + (entry.time / 10) + "." + (entry.time % 10) + "s\n");
			}
			scoreText.append("\n");
		}
		return scoreText.toString();
	}
}

import java.util.Vector;

/**
 * Scores and player names, they are saved in file for each track
 * and are loaded into instances of vectors here
 */
public class Scores
{
	public static int selectedTrack;
	public static String[] playerNames = null;
	/**
	 * One vector per track, in the order of TrackMenu.trackNames; slots stay null until the scores
	 * are loaded.
	 */
	public static Vector[] trackScores = new Vector[TrackMenu.trackNames.length];
}

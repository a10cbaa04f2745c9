/**
 * One line of a track's score table: the player's name and the time in tenths of a second
 */
public class ScoreEntry
{
	public String name;
	/**
	 * SkiGame counts a finish as top five when its time is at most this.
	 */
	public int time;
}

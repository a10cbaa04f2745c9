/*
 * Lists the ski tracks to choose from and holds static per-track data: lengths, hill, tree and
 * flag tables, all indexed in trackNames order. In each hill and tree table, the second value of
 * every row stays below that track's length; for example, the last hill on the first track is at
 * 960, under its length of 1000. Choosing a track stores its index in Scores.selectedTrack, passes
 * it to the game through setTrack and shows the game; Back returns to the main menu.
 * Scores.trackScores is sized from trackNames, so every per-track table must keep the same number
 * of tracks.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Menu used to select an item.
 * Skiing track is selected here
 */
public class TrackMenu extends List implements CommandListener
{
	private Ski midlet;
	private SkiGame game;
	private MainMenu menu;

	Command backCommand = new Command("Back", Command.SCREEN, 1);

	// Track Name - Menu
	public static String trackNames[] = {"Kranjska Gora (SLO)", "Reit im Winkl (D)", "Zugspitze (D)",};

	// Track length
	public static final int trackLengths[] = {1000, 800, 1300};

	// Track Hill - Profile
	public static final int hills[][][] =
	{
		{
			{16, 96, 100, 0},
			{56, 192, 100, 0},
			{24, 288, 100, 0},
			{64, 384, 100, 0},
			{24, 480, 100, 0},
			{66, 576, 100, 0},
			{64, 672, 100, 0},
			{16, 768, 100, 0},
			{62, 864, 100, 0},
			{32, 960, 100, 0}
		},
		{
			{58, 30, 100, 0},
			{36, 100, 100, 0},
			{67, 196, 100, 0},
			{44, 295, 100, 0},
			{15, 395, 100, 0},
			{42, 505, 100, 0},
			{5, 605, 100, 0},
			{67, 750, 100, 0}
		},
		{
			{40, 100, 100, 0},
			{30, 180, 100, 0},
			{10, 288, 100, 0},
			{25, 384, 100, 0},
			{60, 480, 100, 0},
			{70, 576, 100, 0},
			{70, 672, 100, 0},
			{40, 768, 100, 0},
			{25, 864, 100, 0},
			{35, 960, 100, 0},
			{48, 1120, 100, 0},
			{58, 1220, 100, 0}
		}
	};

	// Track Tree - Profile
	public static final int[][][] trees =
	{
		{
			{50, 200},
			{42, 220},
			{22, 230},
			{32, 245},
			{24, 260},
			{16, 300},
			{60, 400},
			{28, 530},
			{66, 600},
			{20, 670},
			{48, 790},
			{32, 810},
		},
		{
			{61, 20},
			{42, 80},
			{46, 120},
			{34, 130},
			{57, 150},
			{75, 230},
			{50, 260},
			{36, 315},
			{40, 335},
			{20, 415},
			{50, 525},
			{35, 540},
			{26, 575},
			{39, 645},
			{15, 665},
			{40, 675},
			{74, 710},
			{60, 770},
		},
		{
			{50, 200},
			{42, 220},
			{22, 230},
			{32, 245},
			{24, 260},
			{16, 300},
			{60, 400},
			{28, 530},
			{66, 600},
			{20, 670},
			{48, 790},
			{32, 810},
			{32, 930},
			{40, 948},
			{49, 1180},
			{40, 1270},
		}
	};

	// Track Flags - Profile
	public static final int[][][] flags =
	{
		{
			{68, 100},
			{75, 110},
			{20, 170},
			{70, 210},
			{64, 230},
			{16, 250},
			{32, 432},
			{80, 500},
			{20, 510},
			{16, 580},
			{56, 580},
			{32, 600},
			{64, 740},
			{32, 870},
			{56, 970},
		},
		{
			{60, 80},
			{39, 180},
			{74, 285},
			{45, 385},
			{74, 500},
			{65, 575},
			{28, 595},
			{20, 710},
			{45, 730},
			{50, 760},
			{80, 765},
		},
		{
			{68, 100},
			{75, 110},
			{20, 170},
			{70, 210},
			{64, 230},
			{16, 250},
			{32, 432},
			{80, 500},
			{20, 510},
			{16, 580},
			{56, 580},
			{32, 600},
			{64, 740},
			{50, 870},
			{56, 970},
			{30, 1070},
			{25, 1170},
		}
	};

	/*
	 * Constructor
	 */
	public TrackMenu(Ski midlet, SkiGame game, MainMenu menu)
	{
		// IMPLICIT makes selecting a row send SELECT_COMMAND to the listener, so no separate
		// choose command is needed. The rows follow trackNames order, so the selected index is
		// valid in every per-track table.
		super("Track:", Choice.IMPLICIT, trackNames, null);
		this.midlet = midlet;
		this.game = game;
		this.menu = menu;
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable d)
	{
		if (command.equals(SELECT_COMMAND))
		{
			// This is set before the game starts so that a later NameEntryForm files its score
			// under this track. The index is in 0..2 because the list has one row per entry in
			// trackNames.
			Scores.selectedTrack = getSelectedIndex();
			game.setTrack(getSelectedIndex());
			Display.getDisplay(midlet).setCurrent(game);
		}
		else
		{
			// Back is matched by identity against this instance's own command; any other command
			// does nothing.
			if (command == backCommand)
			{
				// To MainMenu
				Display.getDisplay(midlet).setCurrent(menu);
			}
		}
	}
}

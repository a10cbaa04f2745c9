import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;

/**
 * Main menu of J2ME Ski MIDlet
 */
public class MainMenu extends Form implements CommandListener
{
	private Ski midlet;
	private SkiGame game;

	private Command playCommand;
	private Command topScoringCommand;
	private Command helpCommand;
	private Command aboutCommand;
	private Command exitCommand;
	private Alert helpAlert;
	private Alert aboutAlert;
	private Alert spareAlert;

	private List spareList;

	private Image jambaImage;
	private Image websiteImage;

	/**
	 * Constructor of MainMenu
	 */
	public MainMenu(Ski midlet)
	{
		// The constructor loads the scores, writes the defaults when none load, then builds the
		// game and the menu.
		super("i-Skiing");
		this.midlet = midlet;

		// Check scores table
		ScoreFile.getScoresText();
		// loadScores stops silently on a missing or short file, so an empty first track means
		// there was no usable score file.
		if (Scores.trackScores[0].size() == 0)
		{
			ScoreFile.writeDefaultScores();
			// Default scores have been written, reload now
			ScoreFile.getScoresText();
		}

		// Load logo images
		try
		{
			// If either image fails to load, the error is only printed and the menu is still
			// built.
			jambaImage = Image.createImage("/jamba.png");
			websiteImage = Image.createImage("/www.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// One game instance is built here and shared by every TrackMenu opened from this menu.
		game = new SkiGame(midlet, this);

		append(new ImageItem(null, jambaImage, ImageItem.LAYOUT_CENTER, null));
		append("Powered by Peakway\n\n(c)2001, Snowline Games");

		ImageItem websiteItem = new ImageItem(null, websiteImage, ImageItem.LAYOUT_CENTER, null);
		append(websiteItem);

		helpAlert = new Alert("Help",
			"Key commands: LEFT and RIGHT to move. UP and DOWN to speed up and slow down.\n\n" +
			"Misssed flags bring you penalty times. Hills will throw you uncontrollably. Don't hit into the tree!\n\n" +
			"If you make to Top 5, your name can be maximally 5 characters long.\n\n",
			null, AlertType.INFO);
		// FOREVER keeps the alert up until it is dismissed, and setCurrent(alert) then returns to
		// this form, the one shown when a command fires. setCurrent(alert, this) is not used: it
		// shows the alert at once, and the emulator's command menu then puts this form back over it.
		helpAlert.setTimeout(Alert.FOREVER);

		aboutAlert = new Alert("About",
			"(c)2000-2001, Snowline Games d.o.o.",
			null, AlertType.INFO);
		aboutAlert.setTimeout(Alert.FOREVER);

		// J2ME Commands
		playCommand = new Command("Play", Command.SCREEN, 1);
		topScoringCommand = new Command("Top scoring", Command.SCREEN, 2);
		helpCommand = new Command("Help", Command.SCREEN, 3);
		aboutCommand = new Command("About", Command.SCREEN, 4);
		exitCommand = new Command("Exit", Command.SCREEN, 5);

		addCommand(playCommand);
		addCommand(topScoringCommand);
		addCommand(helpCommand);
		addCommand(aboutCommand);
		addCommand(exitCommand);

		setCommandListener(this);
	}

	/**
	 * Handles the menu commands
	 */
	public void commandAction(Command c, Displayable s)
	{
		// Dispatch is by label text, not by Command reference.
		String label = c.getLabel();

		if (c == List.SELECT_COMMAND)
		{
		}

		if (label.equals("Top scoring"))
		{
			// The scores are reloaded from the file each time, so the alert shows the last saved
			// state.
			String scores = ScoreFile.getScoresText();
			Alert scoreAlert = new Alert("Top scoring", scores, null, AlertType.INFO);
			scoreAlert.setTimeout(Alert.FOREVER);
			Display.getDisplay(midlet).setCurrent(scoreAlert);
			Runtime.getRuntime().gc();
		}
		if (label.equals("Help"))
		{
			Display.getDisplay(midlet).setCurrent(helpAlert);
			Runtime.getRuntime().gc();
		}
		if (label.equals("About"))
		{
			Display.getDisplay(midlet).setCurrent(aboutAlert);
			Runtime.getRuntime().gc();
		}
		// Labels are distinct, so at most one branch runs even though only Exit and Play are
		// chained with else.
		if (label.equals("Exit"))
		{
			midlet.exit();
		}
		else if (label.equals("Play"))
		{
			Runtime.getRuntime().gc();
			// A fresh track list is built on every Play, reusing the single game.
			TrackMenu trackMenu = new TrackMenu(midlet, game, this);
			Display.getDisplay(midlet).setCurrent(trackMenu);
		}
	}
}

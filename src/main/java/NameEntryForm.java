/*
 * Collects a player's name of at most five characters after a run, then either records the run's
 * time under that name or discards it. Both commands return to the form passed in as parent.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class NameEntryForm extends Form implements CommandListener
{
	private Ski midlet;
	private Form parentForm;
	private TextField nameField;
	private int position;
	private int time;
	private int rank;

	public NameEntryForm(Ski midlet, Form parentForm, int position, int time, int rank)
	{
		super("Adding new score");
		this.midlet = midlet;
		this.parentForm = parentForm;
		this.position = position;
		this.time = time;
		this.rank = rank;
		nameField = new TextField("Name:", "", 5, TextField.ANY);
		append(nameField);
		addCommand(new Command("Send", Command.SCREEN, 1));
		addCommand(new Command("Don't send", Command.SCREEN, 2));
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		String label = c.getLabel();
		if (label.equals("Send"))
		{
			// The track comes from the shared Scores.selectedTrack, which TrackMenu sets when a
			// track is chosen, not from a constructor argument. addScore also writes the whole
			// table to the file at once.
			ScoreFile.addScore(time, Scores.selectedTrack, nameField.getString());
			Display.getDisplay(midlet).setCurrent(parentForm);
			Runtime.getRuntime().gc();
		}
		else
		{
			Display.getDisplay(midlet).setCurrent(parentForm);
		}
	}
}

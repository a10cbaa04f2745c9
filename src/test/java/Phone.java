/*
 * Base for the MIDlet tests. Before each test it deletes score.dat and boots Ski through the
 * Headless host, using an in-memory record store and the system class loader, and keeps the MIDlet
 * and the MainMenu it shows first. Subclasses read the shown screen with current, fire commands
 * straight into a screen's listener with command, and close alerts with dismiss.
 */
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in the test JVM as MicroEmulator's headless host does, with no score.dat in
 * the folder the tests run in, and works its screens.
 */
abstract class Phone
{
	protected Ski midlet;
	protected MainMenu menu;

	@Before
	public void startWithNoScoreFile() throws Exception
	{
		// delete returns false when no file is there, and that is ignored.
		new File("score.dat").delete();
		start();
		menu = (MainMenu) current();
	}

	protected void start()
	{
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Ski"});
		midlet = (Ski) MIDletBridge.getCurrentMIDlet();
	}

	/**
	 * The screen shown once the display's event queue has run
	 */
	protected Displayable current() throws InterruptedException
	{
		// callSerially runs after the events already queued, so waiting for it lets pending
		// setCurrent calls land. await gives up after 5 seconds without failing, and the screen
		// current then is returned.
		CountDownLatch queueRan = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(queueRan::countDown);
		queueRan.await(5, TimeUnit.SECONDS);
		return Display.getDisplay(midlet).getCurrent();
	}

	protected void command(CommandListener screen, String label)
	{
		// Builds a fresh Command with the given label instead of using the screen's own object, so
		// it only works for listeners that go by the label.
		screen.commandAction(new Command(label, Command.SCREEN, 1), (Displayable) screen);
	}

	protected void dismiss(Alert alert)
	{
		// Goes through the display's command handling with DISMISS_COMMAND, so the screen given
		// with the alert in setCurrent comes next.
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, alert);
	}
}

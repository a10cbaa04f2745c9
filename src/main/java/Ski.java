import com.siemens.mp.game.Light;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * J2ME Ski MIDlet, entry point.
 */
public class Ski extends MIDlet
{
	public void startApp()
	{
		// Turn on light and show the main menu
		Light.setLightOn();
		MainMenu mainMenu = new MainMenu(this);
		Display.getDisplay(this).setCurrent(mainMenu);
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
	}

	public void exit()
	{
		// Turns off the light that startApp switched on, before the platform is told the MIDlet is
		// finished.
		Light.setLightOff();
		destroyApp(false);
		notifyDestroyed();
	}
}

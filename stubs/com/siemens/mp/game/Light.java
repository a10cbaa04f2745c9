/*
 * Both calls do nothing here, unlike on Siemens phones, where they switch the display backlight.
 */
package com.siemens.mp.game;

/**
 * Stand-in for the Siemens phone's backlight, a device the emulator does not have: the calls do
 * nothing.
 */
public class Light
{
	public static void setLightOn()
	{
	}

	public static void setLightOff()
	{
	}
}

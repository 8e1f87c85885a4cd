package app.tasks;

/** How hungry or bored the kitten is, as its game messages tell. */
public enum Intensity
{
	NONE,
	SOME,
	EXTREME
}

package gg.normetro.basics.crafting;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.MenuAction;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Production;
import net.unethicalite.client.Static;

/**
 * A {@link Task} responsible for creating the glass from our sand and soda ash
 */
@TaskDesc(name = "Making molten glass")
public class MakeGlassTask extends Task
{
    private int lastAnimation;

    @Override
    public boolean run()
    {
        int currentTick = Static.getClient().getTickCount();
        // Remember the last tick we were animating or moving
        if (nonZero(Players.getLocal().isAnimating() ? 1 : 0) || nonZero(Players.getLocal().isMoving() ? 1 : 0))
        {
            lastAnimation = currentTick;
        }

        // Wait until we have been idle for a few ticks
        if ((currentTick - lastAnimation) < 4)
        {
            return false;
        }

        if (nonZero(Production.isOpen() ? 1 : 0))
        {
            Production.choosePreviousOption();
            lastAnimation = currentTick;
            return true;
        }

        TileObject furnace = TileObjects.getNearest(29662);
        if (isNull(furnace))
        {
            return false;
        }
        furnace.interact(29662, MenuAction.GAME_OBJECT_SECOND_OPTION.getId(), furnace.menuPoint().getX(), furnace.menuPoint().getY());
        return true;
    }

    private static boolean nonZero(int value)
    {
        return value != 0;
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }
}

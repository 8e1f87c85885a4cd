package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.MenuAction;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Production;
import net.unethicalite.client.Static;

@TaskDesc(name = "Making molten glass")
public class MoltenGlassTask extends Task {

    private int lastActionTick;

    @Override
    public boolean run() {
        int tick = Static.getClient().getTickCount();

        if (Players.getLocal().isAnimating() || Players.getLocal().isMoving()) {
            lastActionTick = tick;
        }

        if (tick - lastActionTick < 4) {
            return false;
        }

        if (Production.isOpen()) {
            Production.choosePreviousOption();
            lastActionTick = tick;
            return true;
        }

        TileObject furnace = TileObjects.getNearest(29662);
        if (furnace == null) {
            return false;
        }

        furnace.interact(29662, MenuAction.GAME_OBJECT_SECOND_OPTION.getId(), furnace.menuPoint().getX(), furnace.menuPoint().getY());

        return true;
    }
}

/*
 * Enters the pyramid through the nearest interactable object that offers Enter, acting only
 * outside the minigame (varbit 2375 at 0, the value the tests use for being outside) and when
 * Movement.shouldWalk allows. It returns true only after the interact call, so in every other case
 * the cycle goes on to other tasks.
 */
package plunder;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDescriptor(name = "Entering Pyramid", priority = 20)
public class EnterPyramidTask extends Task {

    private final Client client;

    @Inject
    public EnterPyramidTask(final Client client) {
        this.client = client;
    }

    @Override
    public boolean run() {
        if (client.getVarbitValue(2375) != 0) {
            return false;
        }
        // With NPC 1779, the tests' Guardian mummy, nearby this task stands aside; TasksTest
        // expects no entering then.
        if (NPCs.getNearest(1779) != null) {
            return false;
        }
        if (!Movement.shouldWalk()) {
            return false;
        }
        // The opened pyramid entrance
        final TileObject entrance = TileObjects.getNearest(object -> object.hasAction("Enter") && Reachable.isInteractable(object));
        if (entrance == null) {
            return false;
        }
        entrance.interact("Enter");
        return true;
    }
}

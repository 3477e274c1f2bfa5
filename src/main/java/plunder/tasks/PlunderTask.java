package plunder.tasks;

import gg.normetro.client.plugins.fw.Task;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

public abstract class PlunderTask extends Task
{
    protected final PlunderObjectTracker context;
    protected final Client client;

    private static int[] intConstants;

    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = 2375;
        intConstants[1] = 0;
        intConstants[2] = 2365;
        intConstants[3] = 1;
        intConstants[4] = 25;
        intConstants[5] = 5;
    }

    static
    {
        initIntConstants();
    }

    public boolean run()
    {
        if (isZero(client.getVarbitValue(2375)))
        {
            return intConstants[1] != 0;
        }
        if (isEqual(client.getVarbitValue(2365), 1))
        {
            return intConstants[1] != 0;
        }
        NPC npc = NPCs.getNearest(n -> {
            int isInteracting = intConstants[1];
            int notInteracting = intConstants[3];
            if (isSameReference(n.getInteracting(), Players.getLocal()))
            {
                isInteracting = notInteracting;
            }
            return (isInteracting & 1) != 0;
        });

        // Turn run on above 25 energy, or above 5 while an NPC targets the player
        if (isZero(Movement.isRunEnabled() ? 1 : 0) && (!isLessOrEqual(Movement.getRunEnergy(), intConstants[4]) || nonNull(npc) && isGreater(Movement.getRunEnergy(), intConstants[5])))
        {
            Movement.toggleRun();
        }
        if (isZero(Movement.isRunEnabled() ? 1 : 0) && nonZero(Players.getLocal().isMoving() ? 1 : 0))
        {
            return intConstants[1] != 0;
        }

        return runPlunderStep();
    }

    public abstract boolean runPlunderStep();

    protected PlunderTask(PlunderObjectTracker context, Client client)
    {
        this.context = context;
        this.client = client;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isLessOrEqual(int first, int second)
    {
        return first <= second;
    }

    private static boolean isEqual(int first, int second)
    {
        return first == second;
    }

    private static boolean nonZero(int value)
    {
        return value != 0;
    }

    private static boolean isGreater(int first, int second)
    {
        return first > second;
    }

    private static boolean nonNull(Object object)
    {
        return object != null;
    }

    private static boolean isSameReference(Object Object1, Object Object2)
    {
        return Object1 == Object2;
    }

}

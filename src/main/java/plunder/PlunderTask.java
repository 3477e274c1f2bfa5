/*
 * Gates every plunder task on game state before handing control to the subclass's attemptPlunder.
 * run() first reads two varbits and stops early if the first is zero or the second equals one. It
 * then switches run on when conditions allow, and waits while the player is walking with run still
 * off. Only after these checks does it return whatever attemptPlunder returns. All constants sit
 * in taskNumbers, which the static initializer fills once at class load.
 */
package plunder;

import gg.normetro.client.plugins.fw.Task;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

public abstract class PlunderTask extends Task {

    /**
     * Lookup table for every number run() uses; index 1 holds 0, so each "taskNumbers[1] != 0"
     * evaluates to false.
     */
    private static int[] taskNumbers;

    // Varbit ids, small constants and run energy thresholds
    private static void initNumbers() {
        PlunderTask.taskNumbers = new int[6];
        PlunderTask.taskNumbers[0] = 2375;
        PlunderTask.taskNumbers[1] = 0;
        PlunderTask.taskNumbers[2] = 2365;
        PlunderTask.taskNumbers[3] = 1;
        PlunderTask.taskNumbers[4] = 25;
        PlunderTask.taskNumbers[5] = 5;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    public abstract boolean attemptPlunder();

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    static {
        // Runs at class load, so taskNumbers is filled before any run() call indexes it.
        initNumbers();
    }

    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }

    /**
     * Shared tracker that subclasses query for canPlunder checks and objectIds.
     */
    protected final PlunderTracker data;
    protected final Client client;

    protected PlunderTask(final PlunderTracker data, final Client client) {
        this.data = data;
        this.client = client;
    }

    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isSame(final Object value, final Object other) {
        return value == other;
    }

    @Override
    public boolean run() {
        // A zero in the first varbit skips this cycle, returning false because taskNumbers[1] is
        // 0.
        if (isZero(this.client.getVarbitValue(PlunderTask.taskNumbers[0]))) {
            return PlunderTask.taskNumbers[1] != 0;
        }
        // The cycle is also skipped when the second varbit reads exactly 1.
        if (isEqual(this.client.getVarbitValue(PlunderTask.taskNumbers[2]), PlunderTask.taskNumbers[3])) {
            return PlunderTask.taskNumbers[1] != 0;
        }
        // Nearest NPC whose interaction target is the local player, compared by reference.
        final NPC nearest = NPCs.getNearest(npc -> PlunderTask.isSame(npc.getInteracting(), Players.getLocal()));
        // Toggles only while run is off: energy 30 passes the first test (30 > 25); energy 10
        // passes only if an NPC is interacting (10 > 5); energy 10 with no such NPC leaves run
        // off.
        if (isZero(Movement.isRunEnabled() ? 1 : 0) && (!isAtMost(Movement.getRunEnergy(), PlunderTask.taskNumbers[4])
                || isNotNull(nearest) && isGreaterThan(Movement.getRunEnergy(), PlunderTask.taskNumbers[5]))) {
            Movement.toggleRun();
        }
        // With run off and the player still moving, returns false so the subclass issues no new
        // action mid-walk.
        if (isZero(Movement.isRunEnabled() ? 1 : 0) && isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
            return PlunderTask.taskNumbers[1] != 0;
        }
        return this.attemptPlunder();
    }
}

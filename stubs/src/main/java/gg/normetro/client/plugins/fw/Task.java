// Stand-in for the plug-in framework: one job of a plug-in, tried once a cycle.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	private int ticksToSleep;

	/**
	 * Does the job's next step; true when it acted, which ends the cycle.
	 */
	public abstract boolean run();

	/**
	 * The task sits out that many cycles.
	 */
	protected void sleep(int ticks)
	{
		ticksToSleep = ticks;
	}

	/**
	 * True while the task sits out this cycle; counts that cycle off.
	 */
	boolean sitsOut()
	{
		if (ticksToSleep > 0)
		{
			ticksToSleep--;
			return true;
		}
		return false;
	}
}

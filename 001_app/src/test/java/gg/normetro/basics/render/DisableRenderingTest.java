/*
 * Checks that starting "DisableRendering" swaps the world's draw callbacks for a
 * NoOpDrawCallbacks, and that stopping it puts the earlier instance back.
 */
package gg.normetro.basics.render;

import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.tasks.NoOpDrawCallbacks;
import gg.normetro.client.Squire;
import net.runelite.api.hooks.DrawCallbacks;
import org.junit.jupiter.api.Test;
import stub.World;

class DisableRenderingTest
{
	@Test
	void drawsNothingWhileOnAndPutsTheEarlierCallbacksBack() throws Exception
	{
		World world = world();
		// The earlier callbacks are themselves a NoOpDrawCallbacks, so only the identity check
		// after stop tells the restored object apart from a new one.
		DrawCallbacks earlier = new NoOpDrawCallbacks();
		world.drawCallbacks = earlier;
		Squire.start(world, "DisableRendering");
		assertInstanceOf(NoOpDrawCallbacks.class, world.drawCallbacks);
		Squire.stop();
		assertSame(earlier, world.drawCallbacks);
	}
}

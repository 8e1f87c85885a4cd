// Stand-in for the game client's API.
package net.runelite.api.hooks;

import net.runelite.api.Projection;
import net.runelite.api.Renderable;
import net.runelite.api.Scene;
import net.runelite.api.SceneTileModel;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Texture;

public interface DrawCallbacks
{
	void draw(int overlayColor);

	void drawScenePaint(Scene scene, SceneTilePaint paint, int plane, int tileX, int tileY);

	void drawSceneTileModel(Scene scene, SceneTileModel model, int tileX, int tileY);

	void draw(Projection projection, Scene scene, Renderable renderable, int orientation, int x, int y, int z, long hash);

	void drawScene(double cameraX, double cameraY, double cameraZ, double cameraPitch, double cameraYaw, int plane);

	void postDrawScene();

	void animate(Texture texture, int diff);

	void loadScene(Scene scene);

	void swapScene(Scene scene);
}

/*
 * Implements each DrawCallbacks hook shown here with an empty body. A client handed this object
 * does no scene loading, painting, tile-model drawing, texture animation or per-renderable drawing
 * through it.
 */
package app.tasks;

import net.runelite.api.Projection;
import net.runelite.api.Renderable;
import net.runelite.api.Scene;
import net.runelite.api.SceneTileModel;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Texture;
import net.runelite.api.hooks.DrawCallbacks;

public class NoOpDrawCallbacks implements DrawCallbacks
{
	@Override
	public void draw(int yaw)
	{
	}

	@Override
	public void loadScene(Scene scene)
	{
	}

	@Override
	public void swapScene(Scene scene)
	{
	}

	/**
	 * Camera position, angles and plane are all ignored, so nothing is drawn for any plane.
	 */
	@Override
	public void drawScene(double cameraX, double cameraY, double cameraZ, double cameraPitch, double cameraYaw, int plane)
	{
	}

	@Override
	public void postDrawScene()
	{
	}

	@Override
	public void animate(Texture texture, int diff)
	{
	}

	@Override
	public void drawScenePaint(Scene scene, SceneTilePaint paint, int plane, int tileX, int tileY)
	{
	}

	@Override
	public void drawSceneTileModel(Scene scene, SceneTileModel tileModel, int tileX, int tileY)
	{
	}

	/**
	 * The per-renderable overload ignores its projection, coordinates and hash as well.
	 */
	@Override
	public void draw(Projection projection, Scene scene, Renderable renderable, int orientation, int x, int y, int z, long hash)
	{
	}
}

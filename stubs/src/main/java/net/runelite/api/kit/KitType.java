// Stand-in for the game client's API.
package net.runelite.api.kit;

public enum KitType
{
	HEAD, CAPE, AMULET, WEAPON, TORSO, SHIELD, ARMS, LEGS, HAIR, HANDS, BOOTS, JAW
}

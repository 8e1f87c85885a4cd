package gg.normetro.basics.ectofuntus;

/** Bones and the bonemeal they are ground into. */
public enum Bones
{
	BONES(526, 4255),
	BIG_BONES(532, 4257),
	DRAGON_BONES(536, 4261);

	public final int itemId;
	public final int groundItemId;

	Bones(int itemId, int groundItemId)
	{
		this.itemId = itemId;
		this.groundItemId = groundItemId;
	}
}

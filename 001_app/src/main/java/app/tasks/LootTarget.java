package app.tasks;

import net.runelite.api.coords.WorldPoint;

public class LootTarget
{

    private static int[] constants;

    static
    {
        initConstants();
    }

    private WorldPoint location;
    private int quantity;

    @Override
    public String toString()
    {
        return "LootTarget(location=" + this.getLocation() + ", quantity=" + this.getQuantity() + ")";
    }

    protected boolean canEqual(Object other)
    {
        return other instanceof LootTarget;
    }

    @Override
    public int hashCode()
    {
        int PRIME = constants[2];
        int result = constants[0];
        result = result * PRIME + this.getQuantity();
        WorldPoint thisLocation = this.getLocation();
        result = result * PRIME + (thisLocation == null ? constants[3] : thisLocation.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return constants[0] != 0;
        }
        if (!(o instanceof LootTarget))
        {
            return constants[1] != 0;
        }
        final LootTarget other = (LootTarget) o;
        if (!other.canEqual(this))
        {
            return constants[1] != 0;
        }
        if (this.getQuantity() != other.getQuantity())
        {
            return constants[1] != 0;
        }
        WorldPoint thisLocation = this.getLocation();
        WorldPoint otherLocation = other.getLocation();
        if (thisLocation == null ? otherLocation != null : !thisLocation.equals(otherLocation))
        {
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    private static void initConstants()
    {
        constants = new int[4];
        constants[0] = 1;
        constants[1] = 0;
        // Hash multiplier and the hash used for a null location
        constants[2] = 59;
        constants[3] = 43;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public WorldPoint getLocation()
    {
        return location;
    }

    public void setLocation(WorldPoint location)
    {
        this.location = location;
    }
}

/*
 * Holds one loot drop: item name, drop time, quantity, item value and alch value. It has plain
 * setters, getters and a toString. equals and hashCode both use all five fields, so objects that
 * are equal always hash the same. They run through small static predicates and a constants table
 * filled in the static block. In that table, constants[0] is 1 and stands for true, constants[1]
 * is 0 and stands for false, 59 is the hash multiplier, and 43 is the hash used for a null field.
 */
package app.tasks;

import java.time.Instant;

public class CerberusLootTarget
{
    @Override
    public String toString()
    {
        return "LootTarget(itemName=" + this.getItemName() + ", dropTime=" + this.getDropTime() + ", quantity=" + this.getQuantity() + ", itemValue=" + this.getItemValue() + ", alchValue=" + this.getAlchValue() + ")";
    }

    private static boolean isNotNull(Object value)
    {
        return value != null;
    }

    public void setItemName(final String itemName)
    {
        this.itemName = itemName;
    }

    /**
     * Checks reference identity, not equals.
     */
    private static boolean isSame(Object first, Object second)
    {
        return first == second;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    public Instant getDropTime()
    {
        return this.dropTime;
    }

    public void setAlchValue(final int alchValue)
    {
        this.alchValue = alchValue;
    }

    protected boolean canEqual(final Object o)
    {
        return o instanceof CerberusLootTarget;
    }

    @Override
    public boolean equals(final Object o)
    {
        // The same reference is always equal to itself.
        if (isSame(o, this))
        {
            return constants[0] != 0;
        }
        // Anything that is not a CerberusLootTarget, null included, is unequal.
        if (isZero(o instanceof CerberusLootTarget ? 1 : 0))
        {
            return constants[1] != 0;
        }
        final CerberusLootTarget other = (CerberusLootTarget) o;
        // The reverse canEqual check keeps equals symmetric when a subclass narrows canEqual.
        if (isZero(other.canEqual(this) ? 1 : 0))
        {
            return constants[1] != 0;
        }
        // The int fields are compared first. The first one that differs returns false.
        if (notEqual(this.getQuantity(), other.getQuantity()))
        {
            return constants[1] != 0;
        }
        if (notEqual(this.getItemValue(), other.getItemValue()))
        {
            return constants[1] != 0;
        }
        if (notEqual(this.getAlchValue(), other.getAlchValue()))
        {
            return constants[1] != 0;
        }
        final String itemName = this.getItemName();
        final String otherItemName = other.getItemName();
        // The comparison handles null: two null names count as equal, and a null name against a
        // non-null one does not.
        if (isNull(itemName))
        {
            if (isNotNull(otherItemName))
            {
                "".length();
                if (-" ".length() >= "  ".length())
                {
                    return ((0x43 ^ 0x2) & ~(0xF8 ^ 0xBA) & 1) != 0;
                }
                return constants[1] != 0;
            }
        }
        else if (isZero(itemName.equals(otherItemName) ? 1 : 0))
        {
            return constants[1] != 0;
        }
        final Instant dropTime = this.getDropTime();
        final Instant otherDropTime = other.getDropTime();
        // Drop times use the same null rule as the name, then Instant.equals.
        if (isNull(dropTime))
        {
            if (isNotNull(otherDropTime))
            {
                "".length();
                if ("   ".length() > "   ".length())
                {
                    return ((((194 ^ 177 ^ (127 ^ 101)) & (0x7E ^ 0x59)) ^ -" ".length()) & 1) != 0;
                }
                return constants[1] != 0;
            }
        }
        else if (isZero(dropTime.equals(otherDropTime) ? 1 : 0))
        {
            return constants[1] != 0;
        }
        // All five fields matched.
        return constants[0] != 0;
    }

    public void setDropTime(final Instant dropTime)
    {
        this.dropTime = dropTime;
    }

    public void setItemValue(final int itemValue)
    {
        this.itemValue = itemValue;
    }

    public void setQuantity(final int quantity)
    {
        this.quantity = quantity;
    }

    public int getItemValue()
    {
        return this.itemValue;
    }

    @Override
    public int hashCode()
    {
        // The hash starts at 59.
        int result = constants[2];
        // Quantity enters as a factor: 59 * (59 + quantity) + itemValue. For quantity 2 and item
        // value 100, this gives 59 * 61 + 100 = 3699.
        result = result * (constants[0] * constants[2] + this.getQuantity()) + this.getItemValue();
        // Continuing the example with alch value 40: 3699 * 59 + 40 = 218281. Larger values wrap
        // around as int overflow.
        result = result * constants[2] + this.getAlchValue();
        final String itemName = this.getItemName();
        int itemNameBase = result * constants[2];
        int itemNameHash;
        if (isNull(itemName))
        {
            // A null name adds 43 in place of a string hash.
            itemNameHash = constants[3];
            "".length();
            if ("   ".length() > "   ".length())
            {
                return (0x5E ^ 0x31 ^ (0x60 ^ 0x7B)) & (0x4 ^ 0xC0 ^ (0xF2 ^ 0x99) ^ -" ".length());
            }
        }
        else
        {
            itemNameHash = itemName.hashCode();
        }
        result = itemNameBase + itemNameHash;
        final Instant dropTime = this.getDropTime();
        final int dropTimeBase = result * constants[2];
        int dropTimeHash;
        if (isNull(dropTime))
        {
            // A null drop time likewise adds 43.
            dropTimeHash = constants[3];
            "".length();
            if ("  ".length() == 0)
            {
                return (0x7F ^ 0x4A ^ (0x61 ^ 0x2B)) & (0x0 ^ 0x63);
            }
        }
        else
        {
            dropTimeHash = dropTime.hashCode();
        }
        result = dropTimeBase + dropTimeHash;
        return result;
    }

    static
    {
        initConstants();
    }

    private static boolean notEqual(final int first, final int second)
    {
        return first != second;
    }

    public int getAlchValue()
    {
        return this.alchValue;
    }

    public int getQuantity()
    {
        return this.quantity;
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    /**
     * Index 0 is 1 (true and a multiplier), index 1 is 0 (false), index 2 is the multiplier 59,
     * and index 3 is the hash used for null.
     */
    private static void initConstants()
    {
        constants = new int[4];
        constants[0] = " ".length();
        constants[1] = 0;
        constants[2] = 59;
        constants[3] = 43;
    }

    public String getItemName()
    {
        return this.itemName;
    }

    /**
     * Declared after the static block but without an initializer, so the array set by
     * initConstants is kept.
     */
    private static int[] constants;
    private String itemName;
    private Instant dropTime;
    private int quantity;
    private int itemValue;
    private int alchValue;

}

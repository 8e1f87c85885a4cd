/*
 * Pairs each tree type with the in-game name of its logs and the name of the tree object.
 */
package gg.normetro.basics.chopburn;

public enum TreeType
{
    NORMAL("Logs", "Tree"),
    OAK("Oak logs", "Oak tree"),
    WILLOW("Willow logs", "Willow tree"),
    MAPLE("Maple logs", "Maple tree"),
    YEW("Yew logs", "Yew tree"),
    MAGIC("Magic logs", "Magic tree");

    private final String logName;
    private final String treeName;

    TreeType(String logName, String treeName)
    {
        this.logName = logName;
        this.treeName = treeName;
    }

    public String getLogName()
    {
        return logName;
    }

    public String getTreeName()
    {
        return treeName;
    }
}

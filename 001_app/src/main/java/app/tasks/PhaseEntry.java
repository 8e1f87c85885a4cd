package app.tasks;

public class PhaseEntry
{
  private final int index;
  private final AttackStyle style;

  public int getIndex()
  {
    return this.index;
  }

  public PhaseEntry(int index, AttackStyle style) {
    this.index = index;
    this.style = style;
  }

  public AttackStyle getStyle()
  {
    return this.style;
  }
}

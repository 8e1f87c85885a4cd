/*
 * Immutable pair of a tick number and an attack style, both fixed in the constructor.
 */
package app.tasks;

public class PhaseEntry
{
  private final int tick;
  private final AttackStyle style;

  public int getTick()
  {
    return this.tick;
  }

  public PhaseEntry(int tick, AttackStyle style) {
    this.tick = tick;
    this.style = style;
  }

  public AttackStyle getStyle()
  {
    return this.style;
  }
}

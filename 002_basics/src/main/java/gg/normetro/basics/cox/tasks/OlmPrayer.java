/*
 * A Task whose run takes no action and always returns false.
 */
package gg.normetro.basics.cox.tasks;

import gg.normetro.client.plugins.fw.Task;

public class OlmPrayer extends Task
{
    @Override
    public boolean run()
    {
        return false;
    }
}

package com.hp.ipg.toolbox.healer;

/**
 * Base of every healer action: a caller runs an action with execute(), and
 * each subclass does its work in doAction().
 */
public abstract class BaseHealerAction {

    /**
     * Runs this action; an exception from doAction reaches the caller.
     * @return the result of doAction
     * @throws Exception
     */
    public boolean execute() throws Exception {
        // Every action's work goes through here, so a step added here runs for each action that
        // does not override execute.
        boolean result = doAction();

        return result;
    }

    /**
     * Does the work of this action.
     * @return true, if successful
     * @throws Exception
     */
    protected abstract boolean doAction() throws Exception;
}

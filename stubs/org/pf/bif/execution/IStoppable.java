// Stand-in for the library interface org.pf.bif.execution.IStoppable, written from this project's calls.
package org.pf.bif.execution;

/**
 * Marks something that runs and can be stopped. No member of it is called here.
 */
public interface IStoppable
{
}

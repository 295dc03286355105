package org.pf.tools.cda.base.model.util;

import org.pf.bif.execution.IStoppable;

/**
 * This interface is a marker interface that only serves to combine the
 * IStoppable and Runnable interface types.
 * 
 */
public interface IStoppableRunnable extends IStoppable, Runnable {
}

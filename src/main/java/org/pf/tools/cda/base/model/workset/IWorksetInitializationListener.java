package org.pf.tools.cda.base.model.workset;

import org.pf.tools.cda.base.model.Workset;

/**
 * Implementors of this interface are notified on certain lifecycle events throughout the initialization phase of a
 * {@link Workset}.
 */
public interface IWorksetInitializationListener
  {
    /**
     * Types of initialization events, a {@link IWorksetInitializationListener} instance may be notified about.
     */
    public enum EventType
      {
        /**
         * Lookup, scanning and resolving each have PRE, STARTED and POST constants. ABORTED
         * belongs to no phase. Reordering changes ordinal() and compareTo results.
         */
        PRE_CONTAINER_LOOKUP, CONTAINER_LOOKUP_STARTED, POST_CONTAINER_LOOKUP, PRE_CONTAINER_SCANNING, CONTAINER_SCANNING_STARTED, POST_CONTAINER_SCANNING, PRE_DEPENDENCY_RESOLVING, DEPENDENCY_RESOLVING_STARTED, POST_DEPENDENCY_RESOLVING, ABORTED
      }

    /**
     * Lifecycle event notification.
     * 
     * @param eventType
     *            The event's type.
     * @param workset
     *            The workset orchestrating the initialization notifying about the event.
     */
    void initializationEvent(IWorksetInitializationListener.EventType eventType, Workset workset);
  }

package org.pf.tools.cda.base.model.workset;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.pf.bif.lifecycle.IReleasable;

/**
 * Simple purpose object cache.
 */
public class StructuredCache
  {

    /**
     * Map of maps.
     */
    private Map cache = null;

    protected Map getCache()
      {
        return cache;
      }

    protected void setCache(Map newValue)
      {
        cache = newValue;
      }

    /**
     * Constructor.
     */
    public StructuredCache()
      {
        setCache(new HashMap());
      }

    /**
     * Stores an object.
     * 
     * @param section
     *            The name of the cache slot where to store.
     * @param key
     *            The cache key.
     * @param value
     *            The value.
     */
    public void store(String section, Object key, Object value)
      {
        // Creates the section on first store, so storing never fails for an unknown section.
        Map slot = getSlot(section);
        slot.put(key, value);
      }

    /**
     * Retrieves an object from the cache. If the section does not exist, the method will be a valid call returning a
     * null value.
     * 
     * @param section
     *            The name of the cache slot from where to retrieve.
     * @param key
     *            The cache key.
     * @return The value behind the key or null if it does not exist.
     */
    public Object find(String section, Object key)
      {
        // Uses findSlot, not getSlot, so looking up an unknown section does not create it.
        Map slot = findSlot(section);
        if (slot != null)
            return slot.get(key);
        else
            return null;
      }

    /**
     * Removes an object from the cache and returns it.
     * 
     * @param section
     *            The name of the cache slot from where to remove.
     * @param key
     *            The cache key.
     * @return The removed value or null if it does not exist.
     */
    public Object remove(String section, Object key)
      {
        Map slot = findSlot(section);
        if (slot != null)
            return slot.remove(key);
        else
            return null;
      }

    /**
     * Clears the cache.
     */
    public void clear()
      {
        Set slotNames = getCache().keySet();
        // Names are copied first so the key set is not iterated while clearSection writes into the
        // same map.
        String sectionNames[] = new String[slotNames.size()];
        slotNames.toArray(sectionNames);
        for (int i = 0; i < sectionNames.length; i++)
          {
            clearSection(sectionNames[i]);
          }
        // Afterwards no section remains, not even the empty slots clearSection just registered.
        getCache().clear();
      }

    /**
     * Releases all releasable values of the given section and replaces it by an empty slot.
     */
    public void clearSection(String section)
      {
        Map slot = findSlot(section);
        if (slot != null)
          {
            Iterator iter = slot.entrySet().iterator();
            while (iter.hasNext())
              {
                Map.Entry entry = (Map.Entry) iter.next();
                Object value = entry.getValue();
                // Only values are released, never keys. A value stored under several keys is
                // released once per key.
                if (value instanceof IReleasable)
                  {
                    IReleasable releasable = (IReleasable) value;
                    releasable.release();
                  }
              }
            // The old slot is replaced, not emptied. A caller still holding the old map sees its
            // released entries.
            createSlot(section);
          }
      }

    /**
     * Creates a slot suiting this cache's requirements.
     */
    protected Map newSlot()
      {
        // Override to change the map type used for every section.
        return new HashMap();
      }

    /**
     * Returns a cache slot for the given cache section name.
     * 
     * @param slotName
     *            The name of the cache slot to retrieve. Cannot be null.
     * @return An initialized cache slot.
     */
    protected Map getSlot(String slotName)
      {
        Map slot = findSlot(slotName);
        if (slot == null)
            slot = createSlot(slotName);
        return slot;
      }

    /**
     * Looks up the cache slot of the given name.
     */
    protected Map findSlot(String slotName)
      {
        // The cast relies on setSlot being the only writer to the cache map.
        return (Map) getCache().get(slotName);
      }

    /**
     * Registers the given slot under the given name.
     */
    protected void setSlot(String slotName, Map slot)
      {
        getCache().put(slotName, slot);
      }

    /**
     * Creates and registers an empty slot.
     */
    protected Map createSlot(String slotName)
      {
        Map slot = newSlot();
        setSlot(slotName, slot);
        return slot;
      }
  }

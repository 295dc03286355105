package org.pf.tools.cda.base.model.workset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pf.text.StringUtil;
import org.pf.textx.UnknownVariableException;
import org.pf.textx.VariableContainer;
import org.pf.util.NamedText;
import org.pf.util.NamedTextList;

/**
 * Variable container.
 */
public class Variables extends NamedTextList implements VariableContainer
  {
    /**
     * C'tor.
     */
    public Variables()
      {
        super();
      }

    /**
     * Copies all contained instances into a new container.
     */
    public Variables copy()
      {
        Variables copy = new Variables();
        Iterator iter = getList().iterator();
        while (iter.hasNext())
          {
            NamedText element = (NamedText) iter.next();
            // Elements are copied because setValue changes a NamedText in place. Sharing them
            // would let one container's changes show in the other.
            copy.add(element.copy());
          }
        return copy;
      }

    /** 
     * Removes the variable with the given name.
     */
    @Override
    public void removeVariable(String varName)
      {
        remove(varName);
      }

    /**
     * Sets the value of the named variable.
     */
    @Override
    public void setValue(String varName, String value)
      {
        NamedText varDef = findNamedText(varName);
        if (varDef == null)
          {
            // Unknown names are appended and known ones updated in place, so this method never
            // adds duplicates and keeps first-definition order.
            add(varName, value);
          }
        else
          {
            varDef.text(value);
          }
      }

    /**
     * Sets the value of the named variable.
     */
    @Override
    public void setValueFor(String varName, Object value)
      {
        // Non-string values, including null, are ignored without error.
        if (value instanceof String)
            setValue(varName, (String) value);
      }

    /**
     * Retrieves the value of the variable with the given name.
     */
    @Override
    public Object getValue(String varName) throws UnknownVariableException
      {
        // A null text is reported as an unknown variable.
        String text = textAt(varName);
        if (text == null)
            throw new UnknownVariableException(varName);
        return text;
      }

    /**
     * Tests whether a variable is known or not.
     */
    @Override
    public boolean isKnownVariable(String varName)
      {
        return findNamedText(varName) != null;
      }

    /**
     * Returns a set of variable names known.
     */
    @Override
    public Set knownVariableNames()
      {
        // The HashSet drops list order and merges duplicate names.
        return new HashSet(variableNameList());
      }

    /**
     * Adds all variable definitions contained in the given map whose keys and values are strings.
     */
    public void addFrom(Map vars)
      {
        Iterator entries = vars.entrySet().iterator();
        while (entries.hasNext())
          {
            Map.Entry entry = (Map.Entry) entries.next();
            Object key = entry.getKey();
            // Non-string keys are skipped. Values go through setValueFor, so non-string values are
            // skipped too.
            if (key instanceof String)
                setValueFor((String) key, entry.getValue());
          }
      }

    /**
     * Returns all variable names as array.
     */
    public String[] getVariableNames()
      {
        return str().asStrings(variableNameList());
      }

    /**
     * Returns all variables names as List.
     */
    protected List variableNameList()
      {
        // Keeps list order and any duplicate names.
        List list = new ArrayList(this.size());
        Iterator iter = getList().iterator();
        while (iter.hasNext())
          {
            NamedText element = (NamedText) iter.next();
            list.add(element.name());
          }
        return list;
      }

    /**
     * Retrieves the value for the variable of the given name.
     */
    protected String getValueAsString(String name)
      {
        try
          {
            return (String) getValue(name);
          }
        catch (UnknownVariableException e)
          {
            // Unknown variables become "", so a missing variable cannot be told apart from one
            // whose value is "".
            return "";
          }
      }

    /**
     * Returns a string array containing String representations of objects contained in the collection.
     */
    protected String[] asStringArray(Collection coll)
      {
        return str().asStrings(coll);
      }

    protected StringUtil str()
      {
        return StringUtil.current();
      }
  }

package org.pf.tools.cda.base.model.workset;

import java.util.Map;

import org.pf.text.StringUtil;
import org.pf.textx.GlobalLocalPlaceholderReplacement;
import org.pf.textx.TextReplacementException;

/**
 * Variable context and variable replacement engine special for Workset related needs.
 */
public class VariablePool extends GlobalLocalPlaceholderReplacement
  {
    private static final int DEFAULT_REPLACEMENTS = 5;
    private static final String VAR_START_DELIMITER = "{";
    private static final String VAR_END_DELIMITER = "}";

    /**
     * C'tor.
     */
    public VariablePool()
      {
        super();

        // Lets '.' appear inside variable names.
        getTextEngine().setSpecialNameCharacters(".");
        getTextEngine().setVarStartDelimiter(VAR_START_DELIMITER.charAt(0));
        getTextEngine().setVarEndDelimiter(VAR_END_DELIMITER.charAt(0));
        // Both contexts must hold Variables, since getLocalVariables and getGlobalVariables cast
        // to it.
        newGlobalContext(new Variables());
        newLocalContext(new Variables());
      }

    @Override
    public String replace(String text) throws TextReplacementException
      {
        String result = text;
        // Each pass expands one level of nesting. With a={b}, b={c}, c=x, "{a}" becomes "{b}",
        // then "{c}", then "x". Cycles stop after getReplacements() passes.
        for (int i = 0; i < getReplacements(); i++)
          {
            result = super.replace(result);
          }
        return result;
      }

    /**
     * Returns the local context variables.
     */
    public Variables getLocalVariables()
      {
        return (Variables) getLocalVars();
      }

    /**
     * Returns the global context variables.
     */
    public Variables getGlobalVariables()
      {
        return (Variables) getGlobalVars();
      }

    /**
     * Copies and returns this variable context keeping the global variable context, but copying the local one.
     * 
     * @return The copy.
     */
    public VariablePool copy()
      {
        VariablePool copy = new VariablePool();
        // The local context is copied but the global one is shared, so global changes made through
        // the copy affect this pool too.
        copy.newLocalContext(getLocalVariables().copy());
        copy.newGlobalContext(getGlobalVars());
        return copy;
      }

    /**
     * Tests for equality to another VariablePool by comparing local variable values if contained variable names and
     * their values match.
     */
    public boolean isEqual(VariablePool varPool)
      {
        // Only local variables are compared and global ones are ignored. A null value on either
        // side counts as unequal.
        if (getLocalVariables().size() != varPool.getLocalVariables().size())
            return false;
        String names[] = getLocalVariables().getVariableNames();
        for (int i = 0; i < names.length; i++)
          {
            Object ownValue = getLocalVariables().valueAt(names[i]);
            Object otherValue = varPool.getLocalVariables().valueAt(names[i]);
            if (ownValue == null || otherValue == null)
                return false;
            else if (!ownValue.equals(otherValue))
                return false;
          }
        return true;
      }

    /**
     * <p>Replaces all occurrences of local variable values in the given text by the corresponding variable
     * placeholders.
     *
     * <p>This method is a helper method for making constants transparent to the user.
     *
     * @param text Text to process.
     * @return Text with local variable values replaced by their placeholders.
     */
    public String fillInVariables(String text)
      {
        String resultText = text;
        Map<String, String> local = getLocalVariables().asHashMap();
        // HashMap order is unspecified. When one value contains another, e.g. "/x" and "/x/y", the
        // result can depend on which is replaced first.
        for (Map.Entry<String, String> entry : local.entrySet())
          {
            String variable = VAR_START_DELIMITER + entry.getKey() + VAR_END_DELIMITER;
            resultText = StringUtil.current().replaceAll(resultText, entry.getValue(), variable);
          }
        return resultText;
      }

    /**
     * The number of replacement cycles.
     */
    protected int getReplacements()
      {
        // Override to change the number of passes in replace.
        return DEFAULT_REPLACEMENTS;
      }
  }

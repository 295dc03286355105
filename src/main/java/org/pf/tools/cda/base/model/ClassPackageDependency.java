/*
 * Models a directed dependency from a source package to a target package and derives the
 * class-level dependencies behind it. getClassDependencies walks each class of the source, and
 * collectDependenciesToTarget pairs that class with each class it refers to whose package equals
 * the target. The result is rebuilt on every call rather than cached.
 */
package org.pf.tools.cda.base.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClassPackageDependency extends AnalyzableElementDependency<ClassPackage, ClassPackage>
{
   // -------------------------------------------------------------
   // Public API
   // -------------------------------------------------------------
   private ClassPackage source = null;

   /**
    * @return Returns the source.
    */
   public ClassPackage getSource()
   {
      return source;
   }

   protected void setSource(ClassPackage newValue)
   {
      source = newValue;
   }

   private ClassPackage target = null;

   /**
    * @return Returns the target.
    */
   public ClassPackage getTarget()
   {
      return target;
   }

   protected void setTarget(ClassPackage newValue)
   {
      target = newValue;
   }

   public ClassPackageDependency(ClassPackage fromPackage, ClassPackage toPackage)
   {
      super();
      setSource(fromPackage);
      setTarget(toPackage);
   }

   @Override
   public ClassInformationDependency[] getClassDependencies()
   {
      // The source's class count only sets the initial capacity, because a class may add no
      // entries or several.
      List result = new ArrayList(getSource().getNumberOfContainedClasses());
      ClassInformation[] classInfos = getSource().getClassInfos();
      for (int i = 0; i < classInfos.length; i++)
      {
         collectDependenciesToTarget(result, classInfos[i]);
      }
      return ClassInformationDependency.collectionToArray(result);
   }

   @Override
   public ClassPackage getSourceElement()
   {
      return getSource();
   }

   @Override
   public ClassPackage getTargetElement()
   {
      return getTarget();
   }

   // -------------------------------------------------------------
   // Other methods
   // -------------------------------------------------------------
   protected void collectDependenciesToTarget(Collection result, ClassInformation classInfo)
   {
      ClassInformation[] referredClasses = classInfo.getReferredClassesArray();
      for (int i = 0; i < referredClasses.length; i++)
      {
         // ClassPackage.equals compares name and container, so a class referring to two classes of
         // the target adds two entries, one per referred class.
         if (getTarget().equals(referredClasses[i].getClassPackage()))
         {
            result.add(new ClassInformationDependency(classInfo, referredClasses[i]));
         }
      }
   }
}

/*
 * Keeps a list of ContainerInfo entries keyed by a name suffix derived from each ClassContainer,
 * so callers can look up or lazily create the info for a container. The suffix is the container's
 * short display string, computed with a static class-folder pattern filter shared by all
 * instances; archives get a leading "/". Because lookups compare suffixes, calling
 * setClassFolderNames after entries exist may change later suffixes so that earlier entries no
 * longer match.
 */
package org.pf.tools.cda.base.model.workset;

import java.util.ArrayList;
import java.util.List;

import org.pf.text.StringPatternCollection;
import org.pf.text.StringUtil;
import org.pf.tools.cda.base.model.ClassContainer;

/**
 * Wrapper for ContainerInfo instances.
 */
public class ClasspathMetadata
  {

    private static final String[] CLASS_FOLDER_PATTERNS = new String[]{ "bin", "classes", "class", "target"};
    private static StringPatternCollection classFolderNamesFilter = new StringPatternCollection(CLASS_FOLDER_PATTERNS);

    private List<ContainerInfo> containerMetaInfo = new ArrayList<ContainerInfo>();

    /**
     * Getter property for container meta info instances.
     */
    public List<ContainerInfo> getContainerMetaInfo()
      {
        return containerMetaInfo;
      }

    /**
     * Setter property for container meta info instances.
     */
    public void setContainerMetaInfo(List<ContainerInfo> newValue)
      {
        containerMetaInfo = newValue;
      }

    public static void setClassFolderNames(String... folderNames)
      {
        // Only a non-empty name list replaces the filter; otherwise the current patterns stay in
        // effect.
        if (StringUtil.current().notNullOrEmpty(folderNames))
            classFolderNamesFilter = new StringPatternCollection(folderNames);
      }

    /**
     * Adds a ContainerInfo instance.
     */
    public void addContainerInfo(ContainerInfo info)
      {
        if (info != null)
            getContainerMetaInfo().add(info);
      }

    public ContainerInfo findOrCreate(ClassContainer container)
      {
        String suffix = getNameSuffixOf(container);
        ContainerInfo containerInfo = find(suffix);
        // A new entry is created and registered only on a miss, so repeated calls for the same
        // container return the one shared instance.
        if (containerInfo == null)
          {
            containerInfo = new ContainerInfo(suffix);
            addContainerInfo(containerInfo);
          }
        return containerInfo;
      }

    public ContainerInfo find(ClassContainer container)
      {
        return find(getNameSuffixOf(container));
      }

    public boolean isEmpty()
      {
        return getContainerMetaInfo().isEmpty();
      }

    /**
     * Retrieves a previously stored container info.
     * 
     * @param nameSuffix
     *            The name suffix (see {@link #getNameSuffixOf(ClassContainer)}) of the container the info instance
     *            belongs to.
     * @return The container info. NULL if not found.
     */
    protected ContainerInfo find(String nameSuffix)
      {
        for (ContainerInfo containerInfo : getContainerMetaInfo())
          {
            // equals is called on the argument, so a null suffix throws NullPointerException; the
            // first matching entry wins if duplicates were added.
            if (nameSuffix.equals(containerInfo.getNameSuffix()))
              {
                return containerInfo;
              }
          }
        return null;
      }

    protected String getNameSuffixOf(ClassContainer container)
      {
        String suffix = container.shortDisplayString(classFolderNamesFilter);
        // The "/" prefix keeps an archive and a folder with the same short display string under
        // separate entries.
        if (container.isArchive())
          {
            suffix = "/" + suffix;
          }
        return suffix;
      }
  }

/*
 * Records a class file's major and minor version numbers and maps them to the lowest Java release
 * that can load that file. Versions are ordered by major number first and minor number second. Two
 * versions are equal only when both numbers match. The shared Version constants are returned as
 * they are, not built on each call.
 */
package org.pf.tools.cda.base.model;

import org.pf.text.Version;

public class ClassFileVersion {
    
    /**
     * Returned by getMinimumJVMVersion for any major number that is not in the table below.
     */
    private static final Version JAVA_UNKNOWN = new Version("?.?");
    private static final Version JAVA_1_0_2   = new Version("1.0.2");
    private static final Version JAVA_1_1     = new Version("1.1");
    private static final Version JAVA_1_2     = new Version("1.2");
    private static final Version JAVA_1_3     = new Version("1.3");
    private static final Version JAVA_1_4     = new Version("1.4");
    private static final Version JAVA_1_5     = new Version("1.5");
    private static final Version JAVA_1_6     = new Version("1.6");
    private static final Version JAVA_1_7     = new Version("1.7");
    private static final Version JAVA_1_8     = new Version("1.8");

    private int majorVersion;
    
    private int minorVersion;
    
    public ClassFileVersion(int major, int minor) {
        majorVersion = major;
        minorVersion = minor;
    }

    public String toString() {
        return "ClassFileVersion(" + asString() + ")";
    }

    /**
     * Joins major and minor with a dot, so major 50 with minor 0 gives "50.0".
     */
    public String asString() {
        StringBuffer buffer = new StringBuffer(10);
        buffer.append(majorVersion);
        buffer.append('.');
        buffer.append(minorVersion);
        return buffer.toString();
    }

    public Version getMinimumJVMVersion() {
        switch (majorVersion) {
            // Major 0x2d (45) is the only number split by minor: minor 3 or lower yields 1.0.2 and
            // minor 4 or higher yields 1.1. Each later major maps to exactly one release.
            case 0x2d:
                if (minorVersion > 0x03) {
                    return JAVA_1_1;
                }
                else {
                    return JAVA_1_0_2;
                }
            case 0x2e:
                return JAVA_1_2;
            case 0x2f:
                return JAVA_1_3;
            case 0x30:
                return JAVA_1_4;
            case 0x31:
                return JAVA_1_5;
            case 0x32:
                return JAVA_1_6;
            case 0x33:
                return JAVA_1_7;
            case 0x34:
                return JAVA_1_8;
        }
        return JAVA_UNKNOWN;
    }

    /**
     * A null argument counts as lower. The minor number decides only when the majors match, so
     * 50.5 against 51.0 is false and 51.1 against 51.0 is true.
     */
    public boolean isGreaterThan(ClassFileVersion version) {
        if (version == null) {
            return true;
        }
        if (this.majorVersion > version.majorVersion) {
            return true;
        }
        if (this.majorVersion < version.majorVersion) {
            return false;
        }
        return (this.minorVersion > version.minorVersion);
    }

    public boolean equals(Object obj) {
        if (obj instanceof ClassFileVersion) {
            ClassFileVersion version = (ClassFileVersion)obj;
            return (this.majorVersion == version.majorVersion) && (this.minorVersion == version.minorVersion);
        }
        return false;
    }
    
    /**
     * Packs both numbers into one int, so 52.0 hashes to 52000 and 52.3 to 52003. Equal versions
     * always give equal hashes.
     */
    public int hashCode() {
        return this.majorVersion * 1000 + minorVersion;
    }
    
}

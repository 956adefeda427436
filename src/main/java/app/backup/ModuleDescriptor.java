package app.backup;

import java.util.List;

/**
 * Shared descriptor instances holding two lists and a revision that
 * starts unset (-1).
 */
public final class ModuleDescriptor extends DescriptorBase {


    public static final ModuleDescriptor primary;
    public static final ModuleDescriptor secondary;


    static {
        // Both shared instances are created once, when the class is initialized.
        primary = new ModuleDescriptor();
        secondary = new ModuleDescriptor();
    }


    public List items;
    public List extraItems;
    /**
     * Holds -1 until a revision is assigned.
     */
    public int revision = -1;
}

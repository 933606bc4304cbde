package fr.zalrolor.kernel.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * The extension of a chosen file replaces that of its name only, whatever the dots of its folder.
 */
class AbstractZalroLorFileFilterTest {

    @Test
    void extensionReplacesThatOfTheNameNotOfTheFolder() {
        final AbstractZalroLorFileFilter filter = new AbstractZalroLorFileFilter() {
        };
        filter.setExt(".ddf");
        // The folder name holds a dot, so looking for the extension over the whole path would cut
        // inside the folder.
        final File folder = new File("/home/first.last");
        assertEquals(new File(folder, "plan.ddf"), filter.treatExtension(new File(folder, "plan.xml")));
        // A name without an extension gets the extension added.
        assertEquals(new File(folder, "plan.ddf"), filter.treatExtension(new File(folder, "plan")));
    }
}

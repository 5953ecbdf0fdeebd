// Stand-in for the framework's runtime layout service.
package com.e1c.chassis.app.runtime.internal;

import com.e1c.chassis.app.runtime.api.IRuntimeLayout;

import java.nio.file.Path;

/**
 * The component root is the system property component.root, else the working directory.
 */
public class RuntimeLayout implements IRuntimeLayout {

    @Override
    public Path componentRoot() {
        return Path.of(System.getProperty("component.root", ""));
    }
}

// Stand-in for the framework's com.e1c.chassis.app.runtime.api.IRuntimeLayout.
package com.e1c.chassis.app.runtime.api;

import java.nio.file.Path;

/**
 * Where the component's files are.
 */
public interface IRuntimeLayout {

    /**
     * @return The component's root directory.
     */
    Path componentRoot();
}

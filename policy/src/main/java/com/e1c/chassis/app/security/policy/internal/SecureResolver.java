/*
 * Resolves variables in configured paths against exactly two properties: instance.root and
 * component.root. The component root comes from the single runtime layout service found in this
 * module's layer, looked up once at construction.
 */
package com.e1c.chassis.app.security.policy.internal;

import com.e1c.annotations.Nonnull;
import com.e1c.chassis.app.runtime.api.IRuntimeLayout;
import com.e1c.chassis.gears.string.Resolver;

import java.nio.file.Path;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

class SecureResolver extends Resolver {

    private static final String COMPONENT_ROOT = "component.root";

    private final Map<String, String> secureProperties;

    SecureResolver(Path instanceRoot) {
        // Construction fails with IllegalStateException if the layout service is missing or
        // ambiguous.
        Path componentRoot = getLayout().componentRoot();
        // Only these properties are available for resolution
        this.secureProperties = Map.of(
                "instance.root", instanceRoot.toString(),
                COMPONENT_ROOT, componentRoot.toAbsolutePath().toString()
        );
    }

    @Nonnull
    private IRuntimeLayout getLayout() {
        ServiceLoader<IRuntimeLayout> loader = ServiceLoader
                .load(getClass().getModule().getLayer(), IRuntimeLayout.class);

        Iterator<IRuntimeLayout> it = loader.iterator();
        if (!it.hasNext()) {
            throw new IllegalStateException(IMessagesList.Messages.cannotLookupRuntimeLayout());
        }

        var service = it.next();
        // A second implementation is rejected instead of picking one of them.
        if (it.hasNext()) {
            throw new IllegalStateException(IMessagesList.Messages.multipleImplementationsOfRuntimeLayout());
        }

        return service;
    }

    @Override
    public String resolve(String source) {
        return resolve(source, secureProperties);
    }
}

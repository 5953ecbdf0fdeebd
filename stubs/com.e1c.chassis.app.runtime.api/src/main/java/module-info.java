/**
 * Stand-in for the framework module com.e1c.chassis.app.runtime.api, with the one runtime layout
 * service.
 */
module com.e1c.chassis.app.runtime.api {
    exports com.e1c.chassis.app.runtime.api;

    provides com.e1c.chassis.app.runtime.api.IRuntimeLayout
            with com.e1c.chassis.app.runtime.internal.RuntimeLayout;
}

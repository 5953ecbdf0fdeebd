/**
 * Stand-in for the framework module com.e1c.chassis.app.instance.api:
 * the component requires it, but uses nothing of it.
 */
module com.e1c.chassis.app.instance.api {
}

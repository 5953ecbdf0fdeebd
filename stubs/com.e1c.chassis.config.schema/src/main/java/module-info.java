/**
 * Stand-in for the framework module com.e1c.chassis.config.schema:
 * the component requires it, but uses nothing of it.
 */
module com.e1c.chassis.config.schema {
}

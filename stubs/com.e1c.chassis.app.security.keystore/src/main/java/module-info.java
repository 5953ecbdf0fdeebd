/**
 * Stand-in for the framework module com.e1c.chassis.app.security.keystore:
 * the component requires it, but uses nothing of it.
 */
module com.e1c.chassis.app.security.keystore {
}

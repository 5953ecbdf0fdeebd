/**
 * The config beans of the application's security settings.
 */
module com.e1c.chassis.app.security.config {
    exports com.e1c.chassis.app.security.config;
}

/**
 * Stand-in for the framework module com.e1c.g5i18n: messages are the default strings of their
 * interfaces.
 */
module com.e1c.g5i18n {
    exports com.e1c.g5.i18n;
}
